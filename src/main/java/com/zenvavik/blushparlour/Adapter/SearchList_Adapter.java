/*
 * Lists place suggestions for a search and, when one is tapped, looks up its coordinates with the
 * Google Places text search web service before closing the screen. Each row shows the main and
 * secondary text of an AddressDataWithPlace. The tap stores the place description in ConstantData
 * and starts getLatLang, whose Volley callbacks write ConstantData.lati and longi and then call
 * onBackPressed on the host activity. The adapter also controls whether the list or the not-found
 * layout is on screen, switching them every time the RecyclerView asks for the item count.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Model.AddressDataWithPlace;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchList_Adapter extends RecyclerView.Adapter<SearchList_Adapter.ViewHolder> {

    Activity activity;
    List<AddressDataWithPlace> list;
    /**
     * rv_search and llNotFound belong to the host layout; getItemCount toggles them so only one of
     * the two is shown.
     */
    RecyclerView rv_search;
    LinearLayout llNotFound;

    public SearchList_Adapter(Activity activity, List<AddressDataWithPlace> items,RecyclerView rv_search,LinearLayout llNotFound) {
        this.activity = activity;
        this.list = items;
        this.rv_search=rv_search;
        this.llNotFound=llNotFound;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_list_item_api, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txt_main_text.setText(list.get(position).getMain_text());
        holder.secondary_text.setText(list.get(position).getSecondary_text());

        holder.ll_search_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The request is queued behind the progress. The progress is dismissed and the screen
            // closes when the reply has set ConstantData.lati and longi, or when the request fails.
            ConstantData.showProgress(activity);
                // Set before the lookup starts, so it holds the tapped description even when the
                // lookup fails.
                ConstantData.description=list.get(position).getDescription();
                getLatLang(list.get(position).getDescription());

            }
        });


    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this whenever it needs the count, so the empty state follows each
        // setFilter: zero rows hides the list (INVISIBLE, keeping its space) and shows llNotFound,
        // and any rows reverse that.
        if (list.size()==0){
            rv_search.setVisibility(View.INVISIBLE);
           llNotFound.setVisibility(View.VISIBLE);
        }else{
            rv_search.setVisibility(View.VISIBLE);
            llNotFound.setVisibility(View.GONE);
        }
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_main_text;
        private TextView secondary_text;
        private LinearLayout ll_search_item;
        public ViewHolder(View itemView) {
            super(itemView);
            txt_main_text = (TextView) itemView.findViewById(R.id.txt_main_text);
            secondary_text = (TextView) itemView.findViewById(R.id.secondary_text);
            ll_search_item = (LinearLayout) itemView.findViewById(R.id.ll_search_item);
        }
    }

    public void setFilter(List<AddressDataWithPlace> items) {
        // Copies into a fresh ArrayList, so later changes to the caller's list do not alter the
        // rows until the next setFilter.
        list = new ArrayList<>();
        list.addAll(items);
        notifyDataSetChanged();
    }

    private void getLatLang(String address) {

        // Uri.encode percent-escapes the description so spaces and commas cannot break the query
        // string.
        String url = "https://maps.googleapis.com/maps/api/place/textsearch/json?query="+Uri.encode(address)+"&key="+ConstantData.GOOGLE_MAP_API_KEY;
        Log.v("url",url);

        RequestQueue queue = Volley.newRequestQueue(activity);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // Only the first result is used. An empty results array makes
                            // getJSONObject(0) throw JSONException, which is caught below, leaving
                            // lati and longi at their earlier values.
                            JSONArray jsonArray = response.getJSONArray("results");
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            JSONObject geometry = jsonObject.getJSONObject("geometry");
                            JSONObject location = geometry.getJSONObject("location");

                            ConstantData.lati =location.getString("lat");
                            ConstantData.longi =location.getString("lng");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after both a parsed reply and a parse failure, so once a reply
                        // arrives the progress is dismissed and the screen is closed.
                        ConstantData.dismissProgress();
                        activity.onBackPressed();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the progress is dismissed and the screen closes as well.
                ConstantData.dismissProgress();
                activity.onBackPressed();
                Log.v("error", "" + error.getMessage());

            }
        });

        // Each attempt has a timeout of 2 * 60 * 1000 = 120000 ms, with one retry and a backoff
        // multiplier of 1, so the retry keeps the same timeout.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 1, 1));

        // Adding request to request queue
        queue.add(jsonObjReq);
    }

}
