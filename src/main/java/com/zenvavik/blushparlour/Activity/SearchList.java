/*
 * Suggests places from the Google Places Autocomplete web service as the user types into a search
 * box. Each non-empty change calls getDataSearch, which sends one Volley request; its reply is
 * parsed into AddressDataWithPlace items and handed to the adapter through setFilter. Empty text
 * clears the adapter and shows the not-found panel instead. The adapter, queue and views set up in
 * onCreate are shared by the listener and the response handler.
 */
package com.zenvavik.blushparlour.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.SearchList_Adapter;
import com.zenvavik.blushparlour.Model.AddressDataWithPlace;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchList extends AppCompatActivity {

    private RecyclerView rv_search;

    /**
     * Kept for the life of the screen; every result set reaches it through setFilter, not by a new
     * adapter.
     */
    SearchList_Adapter adapter;
    /**
     * Only the starting data for the adapter; each request fills its own list.
     */
    private List<AddressDataWithPlace> placeList = new ArrayList<>();
    private EditText etSearch;
    private ImageView imgClose;
    private LinearLayout llNotFound;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_list);

        initView();
        // One queue for the screen; requests are not tagged or cancelled, so earlier replies can
        // still arrive after newer text.
        queue = Volley.newRequestQueue(SearchList.this);
        adapter = new SearchList_Adapter(SearchList.this, placeList, rv_search, llNotFound);
        rv_search.setAdapter(adapter);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon acts like the system back action.
                onBackPressed();

            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text sends no request. It empties and hides the list and shows the not-found panel.
                if (charSequence.toString().equalsIgnoreCase("")) {
                    adapter.setFilter(new ArrayList<AddressDataWithPlace>());
                    rv_search.setVisibility(View.INVISIBLE);
                    llNotFound.setVisibility(View.VISIBLE);
                } else {
                    rv_search.setVisibility(View.VISIBLE);
                    llNotFound.setVisibility(View.GONE);
                    getDataSearch(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        rv_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the list hides the keyboard; returning false lets the list still
                // scroll and handle taps.
                ConstantData.hideSoftKeyboard(SearchList.this);
                return false;
            }
        });
    }

    /**
     * Looks up the views and gives the list a vertical linear layout.
     */
    private void initView() {

        etSearch = findViewById(R.id.etSearch);
        imgClose = findViewById(R.id.imgClose);
        llNotFound = findViewById(R.id.llNotFound);
        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_search.setLayoutManager(layoutManager);

    }

    /**
     * Builds the autocomplete URL for the given text, sends it, and on a matching reply turns each
     * prediction into one AddressDataWithPlace for the adapter.
     */
    private void getDataSearch(final String search) {

        // Each request fills its own list, so a late reply does not add to a newer request's list.
        final List<AddressDataWithPlace> placeList = new ArrayList<>();

        // Percent-escapes the typed text, so spaces and symbols stay part of the input value.
        String input = Uri.encode(search);
        String url_search_places = "https://maps.googleapis.com/maps/api/place/autocomplete/json?key=" + ConstantData.GOOGLE_MAP_API_KEY + "&input=" + input;

        Log.v("url", url_search_places);

        JsonObjectRequest jsObjReq = new JsonObjectRequest(Request.Method.GET,
                url_search_places, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                Log.v("responseGoogleApi", response.toString());
                // A reply for text the box no longer holds is dropped, so a late reply cannot
                // replace the newest query's list.
                if (!search.equals(etSearch.getText().toString())) return;

                try {

                    // Predictions array from the reply; an empty array gives an empty list, which
                    // still reaches setFilter.
                    JSONArray jsonArray = response.getJSONArray("predictions");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        AddressDataWithPlace addressDataWithPlace = new AddressDataWithPlace();

                        JSONObject data = jsonArray.getJSONObject(i);
                        String description = data.getString("description");
                        addressDataWithPlace.setDescription(description);

                        JSONObject structured_formatting = data.getJSONObject("structured_formatting");
                        addressDataWithPlace.setMain_text(structured_formatting.getString("main_text"));

                        // When a prediction has no secondary text, the main text is used twice.
                        // Example: main_text "Central Park" with no secondary_text gives secondary
                        // text "Central Park".
                        if (structured_formatting.has("secondary_text")) {
                            addressDataWithPlace.setSecondary_text(structured_formatting.getString("secondary_text"));
                        } else {
                            addressDataWithPlace.setSecondary_text(structured_formatting.getString("main_text"));
                        }

                        placeList.add(addressDataWithPlace);

                    }

                    // Only reached if every prediction parsed; one bad entry throws to the catch
                    // below, and the adapter keeps its previous contents.
                    adapter.setFilter(placeList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the list keeps whatever it showed before.
                Log.v("error", "" + error.getMessage());
            }
        });
        // Timeout of 120000 ms, two minutes, with Volley's default retry count and backoff.
        jsObjReq.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjReq);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to this screen the keyboard starts hidden.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );
    }
}
