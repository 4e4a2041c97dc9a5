/*
 * Loads the logged-in customer's wallet-use records and lists them vertically. onCreateView binds
 * the list and the empty-state panel, builds the request URL from the stored login id, and calls
 * getAll_TreatMent. That method blocks the screen with a progress dialog, issues one Volley GET,
 * and maps each "treatment" entry into a DataModel that is handed to TreatMent_Adapter. The
 * empty-state panel is shown for status "0", a "No Data" value or a parse failure, and hidden
 * otherwise.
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
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.FragmentAdapter.TreatMent_Adapter;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreatMent_Fragment extends Fragment {

    private RecyclerView rv_items;
    private RelativeLayout rl_data_not_found;
    /**
     * Rebuilt on each response, so a reload never mixes old and new rows.
     */
    private ArrayList<DataModel> dataModelArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_treat_ment_,container,false);

        rv_items = (RecyclerView)view.findViewById(R.id.rv_items);
        rl_data_not_found = (RelativeLayout) view.findViewById(R.id.rl_data_not_found);
        rv_items.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Only the saved "manage_id_login" value goes into the query, so it must be stored before
        // this screen opens.
        String url_wallet_use = "https://salon.example/api/hp_services/"+"customer-wallet-use.php?manage_id="+Pref.getStringValue(getActivity(),"manage_id_login","");
        getAll_TreatMent(url_wallet_use);

        return view;

    }


    /**
     * Returns right away; the dialog, list and panel are updated later from the Volley callbacks
     * on the main thread.
     */
    public void getAll_TreatMent(String url){
        final ProgressDialog ringProgressDialog = new ProgressDialog(getActivity());
        ringProgressDialog.setMessage("Please wait..");
        ringProgressDialog.setTitle("Processing..");
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.show();
        // A fresh request queue is created for each call.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Guards against the reply arriving after the fragment detached, which
                        // would otherwise fail on getActivity() in the adapter setup below.
                        if (getActivity() == null) return;
                        dataModelArrayList = new ArrayList<>();
                        String statusCheck = null;
                        try {
                            statusCheck = response.getString("status");
                            // Status "0" shows the empty panel but still reaches the adapter line
                            // with an empty list.
                            if (statusCheck.equalsIgnoreCase("0")){
                                rl_data_not_found.setVisibility(View.VISIBLE);
                            }else {
                                // Hidden up front so that a success reply without a "treatment"
                                // key leaves the panel hidden.
                                rl_data_not_found.setVisibility(View.GONE);
                                if (response.has("treatment")) {
                                String dataCheck = response.getString("treatment");
                                // The value reads as text whether it is an array or a string, so
                                // the literal "No Data" is caught here; other plain text makes
                                // getJSONArray throw into the outer catch.
                                if (dataCheck.equalsIgnoreCase("No Data")) {
                                    rl_data_not_found.setVisibility(View.VISIBLE);
                                } else {
                                    rl_data_not_found.setVisibility(View.GONE);
                                    JSONArray jsonArray = response.getJSONArray("treatment");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // A bad entry is skipped on its own, so one entry missing
                                        // "manage_wallet_amt" does not drop the rest.
                                        try {
                                            JSONObject allItem = jsonArray.getJSONObject(i);
                                            String bill_no_per = allItem.getString("manage_bill_no");
                                            String date_per = allItem.getString("manage_date");
                                            String m_name_per = allItem.getString("manage_name");
                                            String m_code_per = allItem.getString("manage_code");
                                            String wallet_amt_per = allItem.getString("manage_wallet_amt");
                                            DataModel dataModel = new DataModel();
                                            dataModel.setManage_bill_no_per(bill_no_per);
                                            dataModel.setManage_date_per(date_per);
                                            dataModel.setManage_name_per(m_name_per);
                                            dataModel.setManage_code_per(m_code_per);
                                            // The wallet amount is stored through the bill-total
                                            // setter of the model, not a wallet-specific one.
                                            dataModel.setManage_bill_total_per(wallet_amt_per);
                                            dataModelArrayList.add(dataModel);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                                }
                            }

                            TreatMent_Adapter adapter = new TreatMent_Adapter(getActivity().getApplicationContext(),dataModelArrayList);
                            rv_items.setAdapter(adapter);
                            ringProgressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            rl_data_not_found.setVisibility(View.VISIBLE);
                            ringProgressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only close the dialog and log; the panel and list stay as they
                // were.
                ringProgressDialog.dismiss();
                Log.v("errors",String.valueOf(error));
            }
        });
        // Timeout 120000 ms and one retry; with a multiplier of 1 the retry waits up to 240000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(120*1000,1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }
}
