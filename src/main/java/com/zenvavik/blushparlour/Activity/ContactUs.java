/*
 * Fetches the vendor's contact details from a JSON endpoint and shows them on this screen.
 * onCreate binds the views, sets the title and the back action, then calls getContactUs.
 * getContactUs shows a blocking progress dialog while it loads the details. It fills the logo,
 * name, address, pincode, phone and email fields from the response's contactus object.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.R;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs extends AppCompatActivity {
    TextView SAddress,SMobile,SEmail,txt_name;
    TextView titlebar,pincode;
    ImageView img,img_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        titlebar=(TextView)findViewById(R.id.titlebar);
        img=(ImageView) findViewById(R.id.img);
        img_back=(ImageView)findViewById(R.id.img_back);
        titlebar.setText("ContactUs");
        SAddress=(TextView)findViewById(R.id.SAddress);
        SMobile=(TextView)findViewById(R.id.SMobile);
        SEmail=(TextView)findViewById(R.id.SEmail);
        txt_name=(TextView)findViewById(R.id.txt_name);
        pincode=(TextView)findViewById(R.id.pincode);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getContactUs("https://salon-app.example/hp_services/contact-us.php");
    }

    /**
     * Shows a progress dialog, requests the contact JSON, and fills the views when it arrives. The
     * dialog is dismissed on both success and error.
     */
    public void getContactUs(String url){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Processing..");
        progressDialog.setMessage("Please wait..");
        // Touches outside the dialog do not close it, so it stays up until a response or error
        // arrives.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("contactus");
                    // vendor_logo is a relative path, so it is appended to the account base URL
                    // before Picasso loads it into the image view.
                    Picasso.with(ContactUs.this).load("https://salon-app.example/hp_account/" + jsonObject.getString("vendor_logo"))
                            .into(img);
                    txt_name.setText(jsonObject.getString("vendor_title"));
                    // The address line is city, state and country joined by ", ". The pincode line
                    // repeats the city, then " - " and the pincode.
                    SAddress.setText(jsonObject.getString("vendor_city") +", "+ jsonObject.getString("vendor_state") +", "+jsonObject.getString("vendor_country"));
                    pincode.setText(jsonObject.getString("vendor_city") +" - "+jsonObject.getString("vendor_pincode"));
                    SMobile.setText(jsonObject.getString("vendor_mobile"));
                    SEmail.setText(jsonObject.getString("vendor_email"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed after the try block, so a missing field that throws
                // JSONException still closes it. The fields set before that field keep their
                // values.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // error in getting json
                Toast.makeText(ContactUs.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });

        jsonObjectRequest
                .setRetryPolicy(new DefaultRetryPolicy(2 * 60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling, which finishes the activity.
        super.onBackPressed();
    }
}
