/*
 * Lists the logged-in account's streaming orders. onCreateView binds the views and immediately
 * calls getSeminarOrders with a URL built from the stored manage_id_login value. The Volley
 * response callback then rebuilds dataModelArrayList and hands it to a StreamingVideoAdapter on
 * rv_items. A non-cancelable progress dialog covers the request: the success path dismisses it
 * before parsing, and the error path dismisses it after showing the Volley message as a Toast.
 * rl_data_not_found is switched on or off according to the reply's status field.
 */
package com.zenvavik.blushparlour.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.StreamingVideoAdapter;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySeminar_Fragment extends Fragment {

    /**
     * view is looked up only by id and is only ever hidden, so its type beyond View never matters
     * here.
     */
    View root_view, view;
    /**
     * Replaced by a new list on every response, so a reload never appends to earlier rows; the
     * adapter is given this same list instance.
     */
    private ArrayList<DataModel> dataModelArrayList;
    private RecyclerView rv_items;
    private TextView txt_tittle, titlebar;
    private RelativeLayout rl_data_not_found;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        root_view = inflater.inflate(R.layout.fragment_my_seminar, container, false);
        txt_tittle = (TextView) root_view.findViewById(R.id.txt_tittle);
        view = root_view.findViewById(R.id.view);

        rv_items = (RecyclerView) root_view.findViewById(R.id.rv_items);
        rl_data_not_found = (RelativeLayout) root_view.findViewById(R.id.rl_data_not_found);
        rv_items.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The request starts while the view is being created, so every recreation of the view
        // fetches again, using whatever login id Pref holds at that moment.
        getSeminarOrders("https://salon-api.example/app/hp_services/streaming-order-detail.php?manage_id=" + Pref.getStringValue(getActivity(), "manage_id_login", ""));

        return root_view;
    }

    /**
     * Shows a blocking dialog, sends one GET for url on a fresh queue, and leaves the rest to the
     * two callbacks; nothing is returned, and the list and adapter change only when the reply
     * arrives.
     */
    public void getSeminarOrders(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait..");
        progressDialog.setTitle("Processing..");
        // The back key cannot dismiss the dialog, so it closes only through a dismiss call in one
        // of the callbacks.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A new RequestQueue is created on each call instead of a shared one.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        // The list is emptied before parsing, so a zero status still ends with an
                        // adapter that has no rows.
                        dataModelArrayList = new ArrayList<DataModel>();
                        try {
                            String status = response.getString("status");
                            // The status is compared as text: "0" means no orders, and any other
                            // value, such as "1", falls through to reading the data array.
                            if (status.equalsIgnoreCase("0")) {
                                rl_data_not_found.setVisibility(View.VISIBLE);
                            } else {
                                rl_data_not_found.setVisibility(View.GONE);
                                if (("" + response.getString("status")).equalsIgnoreCase("0")) {
                                    rl_data_not_found.setVisibility(View.VISIBLE);
                                    view.setVisibility(View.GONE);
                                    txt_tittle.setVisibility(View.GONE);
                                } else {
                                    rl_data_not_found.setVisibility(View.GONE);
                                    JSONArray jsonArray = response.getJSONArray("data");

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        try {
                                            // Each entry has its own try block, so an entry that
                                            // lacks any of the five keys is skipped while the rest
                                            // are kept; for example, three entries where the
                                            // second has no streaming_price give two rows.
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            String order_no = "" + jsonObject.getString("order_no");
                                            String order_date = "" + jsonObject.getString("order_date");
                                            String manage_name = jsonObject.getString("manage_name");
                                            String manage_code = "" + jsonObject.getString("manage_code");
                                            String streaming_price = "" + jsonObject.getString("streaming_price");
                                            DataModel dataModel = new DataModel();
                                            // Mapping as the adapter reads it: order_no goes to
                                            // bill_no_per, order_date to date_per, manage_name to
                                            // name_per, streaming_price to product_price, and
                                            // manage_code to bill_total_per.
                                            dataModel.setManage_bill_no_per(order_no);
                                            dataModel.setManage_date_per(order_date);
                                            dataModel.setManage_name_per(manage_name);
                                            dataModel.setManage_product_price(streaming_price);
                                            dataModel.setManage_bill_total_per(manage_code);
                                            dataModelArrayList.add(dataModel);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // This runs after both status branches, so the RecyclerView always
                            // gets a new adapter, even an empty one, whenever status could be
                            // read.
                            StreamingVideoAdapter adapter = new StreamingVideoAdapter(getActivity(), dataModelArrayList);
                            rv_items.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The Toast needs a live context, so the callback stops here once the
                        // fragment is no longer attached to an activity.
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        Log.v("errors", String.valueOf(error));
                    }
                }
        );
        // Volley waits 120000 ms for the first try and allows one retry; with a backoff multiplier
        // of 1 the retry's timeout grows by 120000 × 1, to 240000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000, 1, 1f));
        // Caching is off, so each call goes to the network instead of reusing a stored reply.
        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);
    }
}
