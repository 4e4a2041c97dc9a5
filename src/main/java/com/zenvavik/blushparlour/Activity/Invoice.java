/*
 * Shows one customer's bill. onCreate binds the header, totals and item-list views, then
 * getInvoice fetches the bill by the number passed in the launching intent. The JSON reply fills
 * in the customer details, the totals and the wallet row. Its item entries are collected into two
 * parallel lists that become rows of a two-column list. A progress dialog stays up until the
 * request succeeds or fails, and both the back arrow and the system back key just close the
 * screen.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Invoice extends AppCompatActivity {

    /**
     * Filled in the same order as price, so index i of each list belongs to the same bill item;
     * both are replaced with new empty lists on every getInvoice call.
     */
    ArrayList<String> productNames;
    ArrayList<String> price;
    Object[] mStringNameArray;
    Object[] mStringPriceArray;
    TextView total_pr,wallet_prc,pay,txt_oder_no;
    ListView listView;
    /**
     * Holds one map per list row, keyed "name" and "price" to match the keys handed to the
     * adapter.
     */
    ArrayList<HashMap<String, String>> rows;
    SimpleAdapter adapter;
    LinearLayout ll_wallet;
    private ImageView img_back;
    TextView titlebar;
    private TextView txt_user_code, txt_name, txt_mobile, txt_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);

        total_pr=findViewById(R.id.total_pr);
        wallet_prc=findViewById(R.id.wallet_prc);
        pay=findViewById(R.id.pay);
        txt_oder_no=findViewById(R.id.txt_oder_no);
        listView=findViewById(R.id.listitem);
        ll_wallet=findViewById(R.id.ll_wallet);

        img_back=findViewById(R.id.img_back);
        titlebar=findViewById(R.id.titlebar);
        txt_user_code=findViewById(R.id.txt_user_code);
        txt_name=findViewById(R.id.txt_name);
        txt_mobile=findViewById(R.id.txt_mobile);
        txt_date=findViewById(R.id.txt_date);
        // If the intent carries no "manage_bill_no" extra, getStringExtra returns null and the
        // query ends with the text "null".
        getInvoice("https://salon.example/hp_services/customer-invoice.php?manage_bill_no="+getIntent().getStringExtra("manage_bill_no"));

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        titlebar.setText("Invoice");


    }

    /**
     * Returns as soon as the request is queued; the views are filled later in onResponse, which
     * Volley delivers on the main thread.
     */
    public void getInvoice(String url) {
        productNames=new ArrayList<>();
        price=new ArrayList<>();
        final ProgressDialog progressDialog_ = new ProgressDialog(Invoice.this);
        progressDialog_.setTitle("Processing..");
        progressDialog_.setMessage("Please wait..");
        progressDialog_.setCanceledOnTouchOutside(false);
        progressDialog_.show();
        // Creates a fresh request queue on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                // A missing key or wrongly typed value throws here and skips the remaining fields,
                // but rows built from any items already read are still shown below.
                try {

                    JSONArray response1 = response.getJSONArray("personalbilldetail");
                    for (int i = 0; i < response1.length(); i++) {
                        JSONObject obj = response1.getJSONObject(i);

                        productNames.add(obj.getString("manage_product"));
                        price.add(obj.getString("manage_bill_price"));
                    }

                    JSONObject pbill = response.getJSONObject("personalbill");

                    txt_user_code.setText("User Code : " + pbill.getString("manage_code"));
                    txt_date.setText(pbill.getString("manage_date"));
                    txt_name.setText(pbill.getString("manage_name"));
                    txt_mobile.setText(pbill.getString("manage_mobile"));
                    total_pr.setText("₹ "+pbill.getString("manage_bill_total"));
                    // Any value other than "1" (case ignored), such as "0", hides the whole wallet
                    // row rather than showing an amount.
                    if(pbill.getString("manage_wallet_use").equalsIgnoreCase("1")){
                        wallet_prc.setText("₹ "+pbill.getString("manage_wallet_amt"));

                    }else {
                        ll_wallet.setVisibility(View.GONE);

                    }
                    // getInt accepts a JSON number or a numeric string, so "450" is shown as "₹
                    // 450".
                    pay.setText("₹ "+pbill.getInt("manage_bill_pay"));
                    txt_oder_no.setText("Order No. "+pbill.getInt("manage_bill_no"));


                } catch (JSONException e) {
                    e.printStackTrace();

                }

                // With an empty item array, both arrays have length 0, so the loop below never
                // sets an adapter and the list stays as it was.
                mStringNameArray = productNames.toArray();
                mStringPriceArray = price.toArray();
                // All three loops share one counter, so each product is paired with its own price
                for (int i = 0; i < mStringPriceArray.length; i++) {
                    rows = new ArrayList<>();
                    for (i = 0; i < mStringNameArray.length; i++) {
                        for (i = 0; i < mStringPriceArray.length; i++){
                            HashMap<String, String> line = new HashMap<>();
                            line.put("name", "" + mStringNameArray[i]);
                            line.put("price", " ₹ " + mStringPriceArray[i]);
                            rows.add(line);
                        }
                    }

                    String[] ss = new String[]{"name", "price"};
                    // Maps the "name" and "price" keys onto the R.id.name and R.id.price views of
                    // each layout_bill_detail row.
                    adapter = new SimpleAdapter(Invoice.this, rows, R.layout.layout_bill_detail, ss, new int[]{R.id.name, R.id.price});
                    listView.setAdapter(adapter);

                }
                // Dismissed after the list is set, even when parsing threw, so the dialog does not
                // outlive the reply.
                progressDialog_.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog is closed and the error is only logged, leaving the views
                // as they were.
                progressDialog_.dismiss();
                Log.v("errors", String.valueOf(error));

            }
        });
        // Uses a 120000 ms initial timeout with Volley's default retry count and backoff
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {

        // Calls finish() directly, so the toolbar arrow and the back key both close this screen
        // the same way.
        finish();
    }
}
