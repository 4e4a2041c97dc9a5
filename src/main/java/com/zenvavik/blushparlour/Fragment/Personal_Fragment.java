/*
 * Lists the personal commission bills for the logged-in account, filtered by the manage_by_id
 * currently held in ConstantData. onCreateView builds the request URL from both ids and calls
 * getAll_personal_data. The success callback parses the personalcomm array into DataModel rows
 * with bill number, date, name, code, bill total, commission and percentage, and hands them to a
 * Personal_Adapter on rv_items. rl_data_not_found is shown for a zero status, a "No Data" marker
 * or a malformed reply, and a non-cancelable dialog covers the request.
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
import com.zenvavik.blushparlour.FragmentAdapter.Personal_Adapter;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Personal_Fragment extends Fragment {
    /**
     * Replaced by a fresh list on each response and passed directly to the adapter.
     */
    private ArrayList<DataModel> dataModelArrayList;
    private RelativeLayout rl_data_not_found;
    private RecyclerView rv_items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        rv_items = (RecyclerView) view.findViewById(R.id.rv_items);
        rl_data_not_found = (RelativeLayout) view.findViewById(R.id.rl_data_not_found);
        // The layout manager is attached before the request, so the adapter can render as soon as
        // it is set.
        rv_items.setLayoutManager(new LinearLayoutManager(getActivity()));
        // ConstantData.manage_by_id is a static field read at this moment, so the rows follow
        // whatever value it holds when the view is created, not when the reply arrives.
        getAll_personal_data("https://salon-api.example/app/hp_services/customer-commission-parlour-wise.php?manage_id=" + Pref.getStringValue(getActivity(), "manage_id_login", "") + "&manage_by_id=" + ConstantData.manage_by_id);
        return view;
    }

    /**
     * Shows a blocking dialog, sends a single GET on a newly created queue, and leaves the list,
     * adapter and empty-state view to the callbacks.
     */
    public void getAll_personal_data(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait..");
        progressDialog.setTitle("Processing..");
        // The dialog cannot be cancelled by the back key, so only the callbacks close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // This returns early once the fragment has no activity, which keeps
                        // getActivity().getApplicationContext() below from being called without
                        // one.
                        if (getActivity() == null) return;
                        dataModelArrayList = new ArrayList<>();
                        try {
                            String status = response.getString("status");
                            // For "0" nothing is parsed, but the adapter line still runs with the
                            // empty list, which clears earlier rows.
                            if (status.equalsIgnoreCase("0")) {
                                rl_data_not_found.setVisibility(View.VISIBLE);
                            } else {

                                rl_data_not_found.setVisibility(View.GONE);
                                // If personalcomm is missing entirely, the list stays empty and
                                // the empty-state view stays hidden.
                                if (response.has("personalcomm")) {
                                    // personalcomm arrives either as the text "No Data" or as an
                                    // array; Android's getString returns an array's JSON text, so
                                    // this check handles both.
                                    if (response.getString("personalcomm").equalsIgnoreCase("No Data")) {
                                        rl_data_not_found.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_data_not_found.setVisibility(View.GONE);
                                        JSONArray jsonArray = response.getJSONArray("personalcomm");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // Each entry is parsed in its own try block, so an
                                            // entry missing any of the seven keys is dropped
                                            // alone; for example, four entries where one lacks
                                            // manage_commission_percentage give three rows.
                                            try {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                String manage_bill_no = jsonObject.getString("manage_bill_no");
                                                String manage_date = jsonObject.getString("manage_date");
                                                String manage_name = jsonObject.getString("manage_name");
                                                String manage_code = jsonObject.getString("manage_code");
                                                String manage_bill_total = jsonObject.getString("manage_bill_total");
                                                String manage_commission = jsonObject.getString("manage_commission");
                                                String manage_commission_percentage = jsonObject.getString("manage_commission_percentage");
                                                DataModel dataModel = new DataModel();
                                                // The _per setters hold the bill fields that
                                                // Personal_Adapter reads; manage_commission and
                                                // manage_commission_percentage are stored as the
                                                // text the server sent and are not converted to
                                                // numbers.
                                                dataModel.setManage_bill_no_per(manage_bill_no);
                                                dataModel.setManage_date_per(manage_date);
                                                dataModel.setManage_name_per(manage_name);
                                                dataModel.setManage_code_per(manage_code);
                                                dataModel.setManage_bill_total_per(manage_bill_total);
                                                dataModel.setManage_commission_per(manage_commission);
                                                dataModel.setManage_commission_percentage_per(manage_commission_percentage);
                                                dataModelArrayList.add(dataModel);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            // The application context is passed to the adapter, not the activity.
                            Personal_Adapter adapter = new Personal_Adapter(getActivity().getApplicationContext(), dataModelArrayList);
                            rv_items.setAdapter(adapter);

                            // The dialog stays up until the adapter is attached.
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing status, or a personalcomm value that is neither the marker
                            // nor an array, shows the empty-state view and closes the dialog,
                            // leaving the old adapter in place.
                            rl_data_not_found.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors only close the dialog and log the error; the empty-state
                        // view and existing rows are left as they are.
                        progressDialog.dismiss();
                        Log.v("errors", String.valueOf(error));
                    }
                }
        );
        // The first try waits 120000 ms and one retry is allowed; a backoff multiplier of 1
        // doubles the retry's timeout to 240000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000, 1, 1f));
        // The request goes out with Volley's default caching, because setShouldCache is not
        // called.
        queue.add(jsonObjectRequest);
    }
}
