/*
 * Runs a live search over shops and products as the user types, showing the matches as one list
 * with a header row before each section. The text box's change listener blanks the list and shows
 * a not-found panel for empty text; otherwise it builds a search URL and calls getData. getData
 * sends the request through the activity's single Volley queue, tagged with the activity, and
 * swaps in a fresh adapter once the reply is parsed. The queue and the list and panel views are
 * shared by the listeners and getData, so initView must run before the adapter and listeners are
 * wired.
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
import com.zenvavik.blushparlour.Model.AddressDataWithPlace;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Search.ContentItem;
import com.zenvavik.blushparlour.Search.Header;
import com.zenvavik.blushparlour.Search.MyRecyclerAdapter;
import com.zenvavik.blushparlour.Search.MyRecyclerAdapter_Search;
import com.zenvavik.blushparlour.Service.ConstantData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

    /**
     * List view for the results; its adapter is replaced on each search, so no field holds the
     * current adapter.
     */
    private RecyclerView rv_search;
    /**
     * First adapter only, built over the empty placeList; the first search response replaces it
     * with a MyRecyclerAdapter.
     */
    MyRecyclerAdapter_Search adapter;
    private List<AddressDataWithPlace> placeList = new ArrayList<>();
    private EditText etSearch;
    private ImageView imgClose;
    private LinearLayout llNotFound;
    /**
     * One queue for the whole activity, so cancelAll with the activity tag can reach earlier
     * searches still pending.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        // Must run first, since the adapter and every listener below use the views it looks up.
        initView();
        queue = Volley.newRequestQueue(this);
        adapter = new MyRecyclerAdapter_Search(SearchActivity.this, placeList, rv_search, llNotFound);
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
                // Empty text sends no request and leaves the old adapter in place; the list is
                // only hidden behind the not-found panel.
                if (charSequence.toString().equalsIgnoreCase("")) {
                    rv_search.setVisibility(View.INVISIBLE);
                    llNotFound.setVisibility(View.VISIBLE);
                } else {
                    rv_search.setVisibility(View.VISIBLE);
                    llNotFound.setVisibility(View.GONE);
                    // Uri.encode percent-escapes the typed text, so spaces and symbols survive as
                    // one query value.
                    String url = "https://salon.example/app/hp_services/parlour-area-product-search.php?search=" + Uri.encode(charSequence.toString());
                    // Each keystroke sends its own request and cancels the one still in
                    // flight, so the list shows the response for the newest text.
                    getData(url);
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
                ConstantData.hideSoftKeyboard(SearchActivity.this);
                return false;
            }
        });

    }

    /**
     * Looks up the views and gives the list a vertical linear layout; the layout manager stays
     * when adapters are swapped later.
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
     * Sends one search request and, on success, rebuilds the list as a header row per section with
     * that section's items below it. The list is emptied at once, so it stays blank until the
     * reply comes.
     */
    private void getData(String url) {

        // Raw list because it mixes Header and ContentItem rows; the adapter tells them apart.
        final ArrayList listItemArrayList = new ArrayList();

        // Detaching the adapter blanks the list while the new request is pending.
        rv_search.setAdapter(null);

        // Parallel arrays: index 0 describes the shop section, index 1 the product section
        final String cat[] = {"Shop", "Product"};
        final String catArrayName[] = {"shop", "product"};
        final String catArrayNotFound[] = {"shop not found", "product not found"};
        final String catVarName[] = {"manage_name", "manage_product_name"};
        final String catVarId[] = {"manage_id", "manage_product_id"};

        final JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response2) {

                // Runs once per section, shop then product, so shop rows always come before
                // product rows.
                for (int i = 0; i <= catArrayName.length - 1; i++) {

                    try {
                        // The server sends a fixed message string instead of an array when a
                        // section has no match; that section then adds neither header nor items.
                        // Example: shop holds two objects and product is "product not found",
                        // which gives Header "Shop" and two shop rows.
                        if (!response2.getString(catArrayName[i]).equalsIgnoreCase(catArrayNotFound[i])) {

                            final Header listItem = new Header();
                            listItem.setHeader(cat[i]);
                            listItemArrayList.add(listItem);

                            JSONArray jsonArray = response2.getJSONArray(catArrayName[i]);

                            for (int j = 0; j < jsonArray.length(); j++) {
                                // Shop rows also carry logo, address, email and coordinates for
                                // the detail screen; product rows carry only id, name and section.
                                if (catArrayName[i].equalsIgnoreCase("shop")) {

                                    final ContentItem listItemTabs = new ContentItem();
                                    JSONObject catJson = jsonArray.getJSONObject(j);
                                    listItemTabs.setVarId(catJson.getString(catVarId[i]));
                                    listItemTabs.setName(catJson.getString(catVarName[i]));
                                    // The server sends only a file name; the fixed folder URL is
                                    // put in front to form a loadable image address.
                                    listItemTabs.setManage_logo("https://salon.example/app/hp_manage/" + catJson.getString("manage_logo"));
                                    listItemTabs.setManage_address(catJson.getString("manage_address"));
                                    listItemTabs.setManage_email(catJson.getString("manage_email"));
                                    listItemTabs.setManage_latitude(catJson.getString("manage_latitude"));
                                    listItemTabs.setManage_longitude(catJson.getString("manage_longitude"));

                                    // The section label is stored on each row so later code can
                                    // tell shop rows from product rows.
                                    listItemTabs.setStatus(cat[i]);
                                    listItemArrayList.add(listItemTabs);

                                } else {

                                    final ContentItem listItemTabs = new ContentItem();
                                    JSONObject catJson = jsonArray.getJSONObject(j);
                                    listItemTabs.setVarId(catJson.getString(catVarId[i]));
                                    listItemTabs.setName(catJson.getString(catVarName[i]));
                                    listItemTabs.setStatus(cat[i]);
                                    listItemArrayList.add(listItemTabs);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A new adapter is built for every reply rather than updating the old one.
                MyRecyclerAdapter adapter = new MyRecyclerAdapter(SearchActivity.this, listItemArrayList, rv_search, llNotFound);
                rv_search.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Failures are only logged; the list stays blank because the adapter was detached
                // before sending.
                Log.v("error", "" + error.getMessage());
            }
        });

        // Timeout of 120000 ms, two minutes, with Volley's default retry count and backoff.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Cancel first, then tag, so the new request is not cancelled along with the older ones.
        queue.cancelAll(this);
        jsObjRequest.setTag(this);
        queue.add(jsObjRequest);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to this screen the keyboard starts hidden rather than popping up over the
        // results.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );
    }
}
