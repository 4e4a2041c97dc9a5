/*
 * Lists per-entry commission balances for the logged-in account. onCreateView calls
 * getAll_Parlour_balance with a URL built from the stored manage_id_login. The success callback
 * turns each element of the avilablecommission array into a DataModel holding manage_by_id, name,
 * code and commission, then attaches a Parlour_Balance_Adapter to rv_items. rl_data_not_found is
 * shown for a zero status, a "No Data" marker or a malformed reply. A non-cancelable progress
 * dialog covers the request.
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
import com.zenvavik.blushparlour.FragmentAdapter.Parlour_Balance_Adapter;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parlour_Of_Balance_Fragment extends Fragment {
    /**
     * A new list is made for each response, so rows never pile up across reloads.
     */
    private ArrayList<DataModel> dataModelArrayList;
    private RecyclerView rv_items;
    private RelativeLayout rl_data_not_found;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parlour__of__balance, container, false);
        rv_items = (RecyclerView) view.findViewById(R.id.rv_items);
        rl_data_not_found = (RelativeLayout) view.findViewById(R.id.rl_data_not_found);
        // The layout manager is set before the request so rows can be laid out as soon as the
        // adapter arrives.
        rv_items.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The request is sent during view creation, so each recreation of the view fetches the
        // balances again.
        getAll_Parlour_balance("https://salon-api.example/app/hp_services/customer-wallet-my.php?manage_id=" + Pref.getStringValue(getActivity(), "manage_id_login", ""));
        return view;
    }

    /**
     * Shows a blocking dialog, queues a single GET on a new RequestQueue, and leaves all list and
     * view changes to the callbacks.
     */
    public void getAll_Parlour_balance(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait..");
        progressDialog.setTitle("Processing..");
        // The back key cannot close this dialog; it goes away only through the dismiss calls in
        // the callbacks.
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
                        // This early return keeps getActivity().getApplicationContext() further
                        // down from running against a detached fragment.
                        if (getActivity() == null) return;
                        dataModelArrayList = new ArrayList<>();
                        try {
                            String status = response.getString("status");
                            // A status of "0" skips parsing but still reaches the adapter line, so
                            // any earlier rows are cleared.
                            if (status.equalsIgnoreCase("0")) {
                                rl_data_not_found.setVisibility(View.VISIBLE);
                            } else {

                                rl_data_not_found.setVisibility(View.GONE);
                                // avilablecommission may be the text "No Data" or an array; on
                                // Android, getString returns an array's JSON text, so the
                                // comparison works for either shape.
                                if (response.has("avilablecommission")) {
                                    if (response.getString("avilablecommission").equalsIgnoreCase("No Data")) {
                                        rl_data_not_found.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_data_not_found.setVisibility(View.GONE);
                                        JSONArray jsonArray = response.getJSONArray("avilablecommission");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // A try block per entry drops only the entry that
                                            // lacks a key; for example, five entries with one
                                            // missing manage_commission give four rows.
                                            try {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                String manage_by_id = jsonObject.getString("manage_by_id");
                                                String manage_name = jsonObject.getString("manage_name");
                                                String manage_code = jsonObject.getString("manage_code");
                                                String manage_commission = jsonObject.getString("manage_commission");
                                                DataModel dataModel = new DataModel();
                                                // manage_by_id is kept on each row along with the
                                                // _ref name and code fields that the adapter reads.
                                                dataModel.setManage_by_id(manage_by_id);
                                                dataModel.setManage_name_ref(manage_name);
                                                dataModel.setManage_code_ref(manage_code);
                                                dataModel.setManage_commission(manage_commission);
                                                dataModelArrayList.add(dataModel);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            // The adapter gets the application context rather than the activity.
                            Parlour_Balance_Adapter adapter = new Parlour_Balance_Adapter(getActivity().getApplicationContext(), dataModelArrayList);
                            rv_items.setAdapter(adapter);

                            // The dialog is dismissed only after the adapter is in place, so it
                            // stays up while the rows are built.
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing status, or an avilablecommission value that is neither the
                            // marker nor an array, shows the empty-state view and closes the
                            // dialog without replacing the adapter.
                            rl_data_not_found.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error only the dialog is closed; the empty-state view and
                        // any existing rows are not touched.
                        progressDialog.dismiss();
                        Log.v("errors", String.valueOf(error));
                    }
                }
        );
        // 120000 ms for the first try and one retry; the multiplier of 1 raises the retry's
        // timeout to 240000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000, 1, 1f));
        queue.add(jsonObjectRequest);
    }
}
