/*
 * Shows the logged-in account's video purchases. onCreateView sets up rv_history and immediately
 * calls Volly_request with the stored manage_id_login value. The response callback builds
 * VideoBill_DataModel rows from the video_bill array and attaches them through an
 * OrderListAllVideo_Adapter. rl_sorry is shown for a non-"1" status, for a "No Data" marker and
 * for any network error.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.OrderListAllVideo_Adapter;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.VideoBill_DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVideo_Fragment extends Fragment {
    View root_view;
    private RecyclerView rv_history;
    private RelativeLayout rl_sorry;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Rebuilt on each response and passed directly to the adapter.
     */
    private ArrayList<VideoBill_DataModel> dataModelArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_my_video, container, false);

        rv_history = (RecyclerView) root_view.findViewById(R.id.rv_history);
        rl_sorry = (RelativeLayout) root_view.findViewById(R.id.rl_sorry);

        // Allowed because the list's own size does not follow its content here.
        rv_history.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        rv_history.setLayoutManager(layoutManager);

        // The fetch runs on every view creation, and the id is read from Pref at that moment.
        Volly_request("https://salon-api.example/app/hp_services/video-order-list.php?manage_id=" + Pref.getStringValue(getActivity(), "manage_id_login", ""));
        return root_view;
    }

    public void Volly_request(String url) {
        final ProgressDialog progressDialog_ = new ProgressDialog(getActivity());
        progressDialog_.setMessage("Please Wait ..!!");
        // Only touches outside the dialog are blocked; a ProgressDialog stays cancelable by
        // default, so the back key can still close it.
        progressDialog_.setCanceledOnTouchOutside(false);
        progressDialog_.show();
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed before any parsing, so a parse failure cannot
                        // leave it on screen; the later dismiss call then does nothing.
                        progressDialog_.dismiss();
                        dataModelArrayList = new ArrayList<>();
                        try {
                            String STATUS = response.getString("status");
                            // Only status "1" leads to rows; any other value shows rl_sorry and
                            // attaches an empty adapter.
                            if (STATUS.equalsIgnoreCase("1")) {

                                rl_sorry.setVisibility(View.GONE);
                                // If video_bill is absent, the list stays empty while rl_sorry
                                // stays hidden.
                                if (response.has("video_bill")) {

                                    // video_bill can be the text "No Data" or an array. On
                                    // Android, getString turns an array into its JSON text, so
                                    // this single comparison covers both shapes.
                                    if (response.getString("video_bill").equalsIgnoreCase("No Data")){
                                        rl_sorry.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        rl_sorry.setVisibility(View.GONE);
                                        JSONArray jsonArray = response.getJSONArray("video_bill");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // There is no try block per entry: one entry missing a
                                            // field throws to the outer catch, which skips setting
                                            // the adapter for the whole reply.
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                            VideoBill_DataModel dataModel = new VideoBill_DataModel();
                                            dataModel.setVideo_order_no(jsonObject.getString("video_order_no"));
                                            dataModel.setVideo_purchase_date(jsonObject.getString("video_purchase_date"));
                                            dataModel.setManage_name(jsonObject.getString("manage_name"));
                                            dataModel.setManage_code(jsonObject.getString("manage_code"));
                                            dataModel.setTotal("" + jsonObject.getString("total"));
                                            dataModelArrayList.add(dataModel);
                                        }
                                    }
                                }
                            } else {
                                rl_sorry.setVisibility(View.VISIBLE);
                            }
                            // This runs for every status whose JSON parses, so earlier rows are
                            // always replaced.
                            OrderListAllVideo_Adapter adapter = new OrderListAllVideo_Adapter(getActivity(), dataModelArrayList);
                            rv_history.setAdapter(adapter);
                            progressDialog_.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure shows rl_sorry but leaves any existing adapter and
                        // rows in place.
                        rl_sorry.setVisibility(View.VISIBLE);
                        progressDialog_.dismiss();
                        Log.v("errors", String.valueOf(error));
                    }
                }
        );
        // Timeout is 120000 ms with one retry; a multiplier of 1 doubles the timeout to 240000 ms
        // for that retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000, 1, 1f));
        // Volley's default caching stays on for this request because setShouldCache is not called
        // here.
        queue.add(jsonObjectRequest);
    }
}
