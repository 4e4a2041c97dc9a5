/*
 * Lets a new customer pick salon services from a fixed list of 25 names and submits them as a form
 * POST, together with registration details held in ConstantData's static fields. onCreate builds
 * one checkbox per name inside the layout's my_layout container. It also shows the same names in a
 * two-column grid through Services_Adapter, and the checkbox listeners keep the selected list
 * current. Tapping the register button calls submitData, which serialises selected to JSON and
 * posts it. On a success status it saves the returned account fields through Pref and opens Wallet
 * as a fresh task.
 */
package com.zenvavik.blushparlour.Login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Activity.Wallet;
import com.zenvavik.blushparlour.Adapter.Model;
import com.zenvavik.blushparlour.Adapter.Services_Adapter;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceList extends AppCompatActivity {
    RecyclerView rv_service_list;
    /**
     * One Model per service name, filled in onCreate in the same order as services.
     */
    ArrayList<Model> models = new ArrayList<>();

    /**
     * The 25 service labels; index i is shared by the checkbox given id i and by that checkbox's
     * listener.
     */
    private ArrayList<String> services;
    /**
     * Static, so it outlives this activity and is shared by every instance; onCreate appends all
     * service names to it on each creation, regardless of what the checkboxes hold.
     */
    public static ArrayList<String> selected_services = new ArrayList<>();

    Button btnRegister;

    /**
     * Names currently ticked, in the order they were ticked, kept up to date by the checkbox
     * listeners; submitData sends this list, not selected_services.
     */
    ArrayList<String> selected = new ArrayList<>();

    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("myprefereddata", Context.MODE_PRIVATE);
        this.setContentView(R.layout.activity_service_list);
        rv_service_list = (RecyclerView) this.findViewById(R.id.rv_service_list);
        // Two columns, so the 25 names fill 13 rows, the last row holding one.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rv_service_list.setLayoutManager(manager);
        btnRegister = (Button) this.findViewById(R.id.btnRegister);
        services = new ArrayList<>();
        services.add("HAIR CUTING");
        services.add("HAIR COLOURING");
        services.add("GLOBLE HAIR COLOUR");
        services.add("FACIAL");
        services.add("HAIR LIGHTS");
        services.add("REBONDING");
        services.add("HAIR COLOUR");
        services.add("SMOOTHENING");
        services.add("HAIR SPA");
        services.add("BRIDAL MAKE-UP");
        services.add("BLEACH");
        services.add("NAIL ART");
        services.add("WAXING");
        services.add("INING");
        services.add("HAIR WASH");
        services.add("EYEBROW");
        services.add("THREAD");
        services.add("D TAN");
        services.add("HAIR STYLE");
        services.add("INTERNATIONAL HAIR STYLE");
        services.add("OIL MASSAGE");
        services.add("ARTISTIC MEHNDI");
        services.add("CLEAN UP");
        services.add("PERMING");
        services.add("PACKAGE");


        ScrollView sv = new ScrollView(this);

        LinearLayout.LayoutParams scrlParams = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(scrlParams);

        LinearLayout linearLayoutMain = (LinearLayout) findViewById(R.id.my_layout);

        // One checked-by-default checkbox row per service; checked ones go into "selected"
        for (int i = 0; i < services.size(); i++) {
            TableRow row = new TableRow(this);
            row.setId(i);
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            CheckBox check=new CheckBox(this);

            // Copy of i that the anonymous listener can capture, since it may read only
            // effectively final locals.
            final int finalI = i;
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Adds or removes by name; the names in services are distinct, so remove drops
                    // exactly the entry this box added.
                    if (b == true) {
                        selected.add(services.get(finalI));
                    } else {
                        selected.remove(services.get(finalI));
                    }
                }
            });

            // Must come after the listener is attached: this call fires onCheckedChanged, and that
            // is what puts the name into selected. With all 25 ticked, unticking FACIAL leaves 24
            // names.
            check.setChecked(true);
            check.setId(i);

            check.setScaleX(1);
            check.setScaleY(1.3f);
             check.setPadding(0,0,0,0);
            check.setText(services.get(i));
            check.setTextSize(14);

            row.addView(check);
            linearLayoutMain.addView(row);
        }


        for (int i = 0; i < services.size(); i++) {
            Model mm = new Model();
            mm.setService_name(services.get(i));
            models.add(mm);
        }
        // Copies every name whatever the ticks are; on a second creation of this activity the
        // static list would hold 50 entries.
        selected_services.addAll(services);
        Services_Adapter mAdapter = new Services_Adapter(this, services);
        rv_service_list.setAdapter(mAdapter);


        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitData();

            }
        });

    }

    /**
     * Posts the registration and handles the reply on the main thread through Volley's listeners;
     * the progress dialog cannot be cancelled, so each outcome path below dismisses it.
     */
    public void submitData() {

        final ProgressDialog progressDialog_ = new ProgressDialog(ServiceList.this);
        progressDialog_.setMessage("Please Wait..");
        progressDialog_.setCancelable(false);
        progressDialog_.show();

        // For example, ticks on HAIR CUTING and FACIAL give ["HAIR CUTING","FACIAL"], sent as one
        // form field; with nothing ticked it is [].
        JSONArray jsonArray = new JSONArray(selected);
        final String servicesName = jsonArray.toString();
        Log.v("selected_services", jsonArray.toString());


        RequestQueue requestQueue;
        StringRequest stringRequest;

        // A new queue for each submit; nothing else in this class keeps a reference to it.
        requestQueue = Volley.newRequestQueue(this);
        stringRequest = new StringRequest(Request.Method.POST, "https://salon-api.example/hp_services/customer-register.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // status is read as a string and compared ignoring case, so a JSON number 1
                    // also matches after getString converts it; a missing status key throws into
                    // the catch below.
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        JSONObject dataobj = jsonObject.getJSONObject("data");

                        // manage_id must be numeric, or getInt throws into the catch; a failure on
                        // any later key leaves the preferences already written before it in place.
                        String user_id = String.valueOf(dataobj.getInt("manage_id"));
                        Pref.setStringValue(ServiceList.this, "manage_id_login", user_id);
                        Pref.setIntValue(ServiceList.this,"IsLogin",5);
                        Pref.setStringValue(ServiceList.this, "manage_name", dataobj.getString("manage_name"));
                        Pref.setStringValue(ServiceList.this, "manage_mobile", dataobj.getString("manage_mobile"));
                        Pref.setStringValue(ServiceList.this, "manage_address", dataobj.getString("manage_address"));
                        Pref.setStringValue(ServiceList.this, "manage_address1", dataobj.getString("manage_address1"));
                        Pref.setStringValue(ServiceList.this, "manage_password", dataobj.getString("manage_password"));
                        Pref.setStringValue(ServiceList.this, "manage_code", dataobj.getString("manage_code"));
                        Pref.setStringValue(ServiceList.this, "manage_code_ref", dataobj.getString("manage_code_ref"));
                        Pref.setIntValue(ServiceList.this, "manage_type", dataobj.getInt("manage_type"));
                        // Coordinates are stored from ConstantData, the same values sent in the
                        // request, not taken from the response.
                        Pref.setStringValue(ServiceList.this, "manage_latitude", ConstantData.lati);
                        Pref.setStringValue(ServiceList.this, "manage_longitude", ConstantData.longi);

                        progressDialog_.dismiss();
                        // Open the wallet as a new task, clearing the back stack
                        startActivity(new Intent(ServiceList.this, Wallet.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } else {
                        // Any status other than 1 shows the server's msg text; a missing msg key
                        // throws into the catch.
                        progressDialog_.dismiss();
                        ConstantData.displayAlert("Alert...!!",jsonObject.getString("msg"),ServiceList.this);
                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks an expected key or type.
                    progressDialog_.dismiss();
                    Toast.makeText(ServiceList.this, "Data not fetch", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network, timeout or HTTP error: dismiss the dialog and show the error's text.
                progressDialog_.dismiss();
                Toast.makeText(ServiceList.this, "" + volleyError.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                // Fixed account type 0 for this registration path.
                params.put("manage_type", "0");
                params.put("manage_name", ConstantData.userName);
                params.put("manage_mobile", ConstantData.userMobile);
                params.put("manage_address1", ConstantData.description);
                params.put("manage_address", ConstantData.edt_address);
                params.put("manage_password", ConstantData.userPassword);
                params.put("manage_code_ref", ConstantData.userentrefcode);
                params.put("service_name", servicesName);
                params.put("manage_latitude", ConstantData.lati);
                params.put("manage_longitude", ConstantData.longi);
                params.put("manage_logo", ConstantData.image);


                return params;
            }
        };


        // 120000 ms gives each attempt a two-minute timeout, with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);



    }
}
