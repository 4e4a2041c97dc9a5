/*
 * Lets the user type a product name and adds it as a treatment for the logged-in account through a
 * server endpoint. The submit button rejects an empty field with an alert; otherwise
 * addTreatmentRequest sends a GET carrying the manage id from Pref and the URL-encoded name. A
 * reply whose status is "1" shows a success dialog whose OK button closes the screen. Any other
 * status shows the server's msg, and network errors or malformed JSON show a toast.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTreatment extends AppCompatActivity {

    private ImageView img_back;
    private TextView titlebar;
    private EditText edt_product_name;
    private Button buttonSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_treatment);

        //ImageView
        img_back = (ImageView) findViewById(R.id.img_back);

        titlebar = (TextView) findViewById(R.id.titlebar);

        edt_product_name = (EditText) findViewById(R.id.edt_product_name);

        buttonSubmit = (Button) findViewById(R.id.buttonSubmit);

        //set Title
        titlebar.setText("Add Treatment");

        //Button Click Call Function
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen directly; nothing is saved or sent.
                finish();
            }
        });

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; a name made only of spaces passes and
                // is sent as it is.
                if (edt_product_name.getText().toString().equalsIgnoreCase("")){
                    ConstantData.displayAlert("Alert..!!", "Please enter product name", AddTreatment.this);
                }else addTreatmentRequest(edt_product_name.getText().toString());
            }
        });
    }

    private void addTreatmentRequest(final String productName) {
        final ProgressDialog progressDialog = new ProgressDialog(AddTreatment.this);
        progressDialog.setMessage("Please wait..!!");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The name goes through Uri.encode so that spaces and characters such as & do not break
        // the query string. The manage id is appended unencoded, and an empty string is sent when
        // none is stored.
        String url = "https://salon-api.example/app/hp_services/parlour-service-add.php?manage_id=" +
                Pref.getStringValue(AddTreatment.this, "manage_id_login", "")  +"&manage_product_name=" +Uri.encode(productName);
        RequestQueue requestQueue = Volley.newRequestQueue(AddTreatment.this);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The progress dialog is dismissed first so it is gone before any alert or toast
                // appears, whichever branch follows.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException if status is missing; control then jumps to
                    // the catch below, which shows the toast instead of any dialog.
                    if (jsonObject.getString("status").equalsIgnoreCase("1")){
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddTreatment.this);
                        alertDialog.setTitle("Alert...!!");
                        alertDialog.setMessage("Treatment added successfully");
                        alertDialog.setCancelable(true);
                        // Only OK finishes the activity; because the dialog is cancelable, closing
                        // it with back leaves the user on this screen with the name still entered.
                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        final AlertDialog alert = alertDialog.create();
                        // The dialog's buttons exist only once it is shown, so the colour is set
                        // in the show listener; getButton called before show() would return null.
                        alert.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface arg0) {
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.md_pink_800));
                            }
                        });
                        alert.show();
                    }else ConstantData.displayAlert("Alert...!!", jsonObject.getString("msg"), AddTreatment.this);
                } catch (JSONException e) {
                    Toast.makeText(AddTreatment.this, "Data not fetch", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(AddTreatment.this,""+error.toString(),Toast.LENGTH_SHORT).show();
            }
        })
        {
            // The map is empty, and Volley reads it only for POST or PUT bodies, so for this GET
            // all the data rides in the URL.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String>  params = new HashMap<String, String>();
                return params;
            }

        };
        // Each attempt first waits only 3000 ms, far shorter than the 120000 ms the other requests
        // in the document use, with default retries and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(3000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
