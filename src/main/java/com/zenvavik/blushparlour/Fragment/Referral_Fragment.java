/*
 * Fetches the logged-in customer's parlour-wise referral commission rows and shows them in a
 * vertical list. onCreateView binds the list and the empty-state panel, builds the request URL
 * from the stored login id and ConstantData.manage_by_id, then calls getAll_referral_data. That
 * method shows a blocking progress dialog, issues one Volley GET, and on reply maps each
 * "referencecomm" entry into a DataModel before handing the list to Referral_Adapter. The dialog
 * is closed on the paths that reach a dismiss call, and the empty-state panel is shown when status
 * is "0", the data is "No Data" or parsing fails.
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
import com.zenvavik.blushparlour.FragmentAdapter.Referral_Adapter;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Referral_Fragment extends Fragment {

    private RecyclerView rv_items;
    private RelativeLayout rl_data_not_found;
    /**
     * Replaced with a fresh list on every response, so the adapter never sees rows from an earlier
     * load.
     */
    private ArrayList<DataModel> dataModelArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_referral,container,false);

        rv_items = (RecyclerView)view.findViewById(R.id.rv_items);
        rl_data_not_found = (RelativeLayout) view.findViewById(R.id.rl_data_not_found);
        rv_items.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The manage_id comes from saved preferences under "manage_id_login" and manage_by_id from
        // shared static data, so both must be set before this fragment is created.
        String url_commission_totalAmount = "https://salon.example/api/hp_services/"+"customer-commission-parlour-wise.php?manage_id="+Pref.getStringValue(getActivity(),"manage_id_login","")
                +"&manage_by_id="+ ConstantData.manage_by_id;
        getAll_referral_data(url_commission_totalAmount);

        return view;
    }

    /**
     * Runs asynchronously: the method returns at once, and all view updates happen later in the
     * Volley callbacks on the main thread.
     */
    public void getAll_referral_data(String url){
        final ProgressDialog ringProgressDialog = new ProgressDialog(getActivity());
        ringProgressDialog.setMessage("Please wait..");
        ringProgressDialog.setTitle("Processing..");
        // Not cancelable, so the user stays blocked until one of the callbacks below dismisses it.
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.show();
        // A new request queue is built on every call instead of reusing one.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply can arrive after the fragment has left its activity; returning
                        // here avoids calling getActivity().getApplicationContext() on null below.
                        if (getActivity() == null) return;
                        dataModelArrayList = new ArrayList<>();
                        String statusCheck = null;
                        try {
                            statusCheck = response.getString("status");

                            // A status of "0" shows the empty panel and still falls through to set
                            // an empty adapter.
                            if (statusCheck.equalsIgnoreCase("0")){
                                rl_data_not_found.setVisibility(View.VISIBLE);

                            }else {
                                // If the key is missing, the panel keeps whatever visibility it
                                // already had.
                                if (response.has("referencecomm")){
                                    String dataCheck = response.getString("referencecomm");
                                    // getString returns the value as text even when it is an
                                    // array, so this tells a literal "No Data" apart from real
                                    // rows; any other non-array text makes getJSONArray throw,
                                    // landing in the outer catch.
                                    if (dataCheck.equalsIgnoreCase("No Data")) {
                                        rl_data_not_found.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_data_not_found.setVisibility(View.GONE);
                                        JSONArray jsonArray = response.getJSONArray("referencecomm");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // The inner catch skips only a bad entry, so if entry
                                            // 2 of 5 lacks "manage_code", four rows still show.
                                            try {
                                                JSONObject allItem = jsonArray.getJSONObject(i);
                                                String bill_no_ref = allItem.getString("manage_bill_no");
                                                String date_ref = allItem.getString("manage_date");
                                                String m_name_ref = allItem.getString("manage_name");
                                                String m_code_ref = allItem.getString("manage_code");
                                                String bill_total_ref = allItem.getString("manage_bill_total");
                                                String commission_ref = allItem.getString("manage_commission");
                                                String commission_percentage_ref = allItem.getString("manage_commission_percentage");
                                                DataModel dataModel = new DataModel();
                                                dataModel.setManage_bill_no_ref(bill_no_ref);
                                                dataModel.setManage_date_ref(date_ref);
                                                dataModel.setManage_name_ref(m_name_ref);
                                                dataModel.setManage_code_ref(m_code_ref);
                                                dataModel.setManage_bill_total_ref(bill_total_ref);
                                                dataModel.setManage_commission_ref(commission_ref);
                                                dataModel.setManage_commission_percentage_ref(commission_percentage_ref);
                                                dataModelArrayList.add(dataModel);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                    }
                                }

                            // Uses the application context so the adapter does not hold the
                            // activity.
                            Referral_Adapter adapter = new Referral_Adapter(getActivity().getApplicationContext(),dataModelArrayList);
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
                // Network or HTTP failures only close the dialog and log, leaving the list and
                // panel untouched.
                ringProgressDialog.dismiss();
                Log.v("errors",String.valueOf(error));
            }
        });
        // Each attempt waits up to 120000 ms and one retry is allowed; with the default multiplier
        // of 1 the retry's timeout grows to 120000 + 120000 × 1 = 240000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(120*1000,1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }
}
