/*
 * Lists the logged-in customer's own bills, fetched from the wallet endpoint, in a vertical
 * RecyclerView. onCreateView binds the views, builds the URL from the stored manage id and calls
 * getAll_MyOrder. That method shows a blocking progress dialog and queues a Volley GET. The
 * listener reads the "personalbill" array, stores five fields per entry through the _per setters
 * of DataModel and hands the list to MyOrder_Adapter. It shows rl_data_not_found on status "0", on
 * "No Data", or when the JSON cannot be read.
 */
package com.zenvavik.blushparlour.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.FragmentAdapter.MyOrder_Adapter;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrder_Fragment extends Fragment {
    private RecyclerView rv_items;
    private RelativeLayout rl_data_not_found;
    /**
     * This list is rebuilt in full by each response before being passed to the adapter.
     */
    private ArrayList<DataModel> dataModelArrayList;

    public MyOrder_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view= inflater.inflate(R.layout.fragment_my_order, container, false);
        rv_items=view.findViewById(R.id.rv_items);
        rl_data_not_found=view.findViewById(R.id.rl_data_not_found);
        // Rows are stacked vertically; without a layout manager the RecyclerView would show none.
        rv_items.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The URL takes the value Pref returns for manage_id_login. Views are bound above this
        // call because the listener writes to them.
        String url= "https://salon.example/api/hp_services/customer-wallet-my.php?manage_id="+ Pref.getStringValue(getActivity(),"manage_id_login","");
        getAll_MyOrder(url);
        return view;
    }

    public void getAll_MyOrder(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait..");
        progressDialog.setTitle("Processing..");
        // The dialog cannot be cancelled by the user; only the listeners below dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A separate RequestQueue is built for each load, holding only the request added below.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest my_order_request = new JsonObjectRequest(
                Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The listener returns early when the fragment is detached, because the
                        // adapter step below calls getActivity().getApplicationContext().
                        if (getActivity() == null) return;
                        String manage_bill_no;
                        String manage_date;
                        String manage_name;
                        String manage_code;
                        String manage_bill_total;

                        dataModelArrayList=new ArrayList<>();
                        try {
                            // For status "0" the placeholder is shown, and the code continues to
                            // the adapter step with an empty list. A missing "status" goes to the
                            // outer catch.
                            if(response.getString("status").equalsIgnoreCase("0")){
                                rl_data_not_found.setVisibility(View.VISIBLE);
                            }else {
                                rl_data_not_found.setVisibility(View.GONE);
                                // When "personalbill" is absent, no rows are parsed and the
                                // placeholder stays hidden.
                                if(response.has("personalbill")){
                                    // "No Data" comes back as a string rather than an array.
                                    // Checking it first avoids getJSONArray throwing, and the JSON
                                    // text of a real array never matches.
                                    if(response.getString("personalbill").equalsIgnoreCase("No Data")){
                                        rl_data_not_found.setVisibility(View.VISIBLE);
                                    }else {
                                        rl_data_not_found.setVisibility(View.GONE);
                                        JSONArray jArray = response.getJSONArray("personalbill");
                                        for (int i=0; i < jArray.length(); i++) {
                                            // Each entry is parsed on its own; one missing field
                                            // drops only that entry, and the loop continues.
                                            try {
                                                JSONObject oneObject = jArray.getJSONObject(i);
                                                manage_bill_no = oneObject.getString("manage_bill_no");
                                                manage_date = oneObject.getString("manage_date");
                                                manage_name = oneObject.getString("manage_name");
                                                manage_code = oneObject.getString("manage_code");
                                                manage_bill_total = oneObject.getString("manage_bill_total");

                                                DataModel dataModel=new DataModel();
                                                // Bills fill the _per fields, with manage_bill_total
                                                // going into the bill_total_per slot.
                                                dataModel.setManage_bill_no_per(manage_bill_no);
                                                dataModel.setManage_date_per(manage_date);
                                                dataModel.setManage_name_per(manage_name);
                                                dataModel.setManage_code_per(manage_code);
                                                dataModel.setManage_bill_total_per(manage_bill_total);
                                                dataModelArrayList.add(dataModel);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            // Both the status "0" path and the data path end here, installing a
                            // new adapter before the dialog is dismissed.
                            MyOrder_Adapter myOrder_adapter=new MyOrder_Adapter(getActivity().getApplicationContext(),dataModelArrayList);
                            rv_items.setAdapter(myOrder_adapter);
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            rl_data_not_found.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is closed; nothing is logged and the
                // placeholder keeps its current visibility.
                progressDialog.dismiss();

            }
        });
        // 120000 ms for the first attempt and one retry; the retry's timeout grows by 120000 × 1.0
        // to 240000 ms.
        my_order_request.setRetryPolicy(new
                DefaultRetryPolicy(120000,1, 1.0f));
        requestQueue.add(my_order_request);
    }
}
