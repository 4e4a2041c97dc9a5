/*
 * Shows one bill as an invoice: the customer header, one row per product with its price, the
 * total, any wallet amount and the amount paid. onCreate binds the views and calls getInvoice with
 * the manage_bill_no extra from the Intent. getInvoice fetches the bill, collects product names
 * and prices into two parallel lists and fills the header TextViews from the personalbill object.
 * It then pairs the two lists into maps for a SimpleAdapter on listView.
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Customer_History_Invoice extends AppCompatActivity {

    private ImageView img_back;
    TextView titlebar;
    TextView txt_user_code,txt_name,txt_mobile,txt_date,total_pr,wallet_prc,pay,txt_oder_no;
    SimpleAdapter adapter;
    /**
     * Rows for the SimpleAdapter; each map holds "name" and "price" keys, matching the from array
     * used in the response listener.
     */
    ArrayList<HashMap<String , String >> mapList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer__history_invoice_activity);
        total_pr=(TextView)findViewById(R.id.total_pr);
        wallet_prc=(TextView)findViewById(R.id.wallet_prc);
        pay=(TextView)findViewById(R.id.pay);
        txt_oder_no=(TextView)findViewById(R.id.txt_oder_no);
        listView=(ListView)findViewById(R.id.listitem);
        ll_wallet=(LinearLayout)findViewById(R.id.ll_wallet);

        img_back=(ImageView)findViewById(R.id.img_back);
        titlebar=(TextView)findViewById(R.id.titlebar);
        txt_user_code=(TextView)findViewById(R.id.txt_user_code);
        txt_name=(TextView)findViewById(R.id.txt_name);
        txt_mobile=(TextView)findViewById(R.id.txt_mobile);
        txt_date=(TextView)findViewById(R.id.txt_date);
        // The bill number comes from the launching Intent; all other data on this screen comes
        // from this one request.
        getInvoice("https://salon-api.example/services/hp_services/customer-invoice.php?manage_bill_no="+getIntent().getStringExtra("manage_bill_no"));

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titlebar.setText("Invoice");
    }

    /**
     * Parallel lists: entry i of productNames and entry i of price come from the same
     * personalbilldetail element.
     */
    ArrayList<String> productNames ;
    ArrayList<String> price;

    /**
     * Resets both lists, shows a progress dialog and queues one GET; the dialog is dismissed after
     * the product list is built on success, or in the error listener.
     */
    public void getInvoice(String url) {
        productNames =new ArrayList<>();
        price=new ArrayList<>();
        final ProgressDialog ringProgressDialog = new ProgressDialog(Customer_History_Invoice.this);
        ringProgressDialog.setTitle("Processing..");
        ringProgressDialog.setMessage("Please wait..");
        ringProgressDialog.setCanceledOnTouchOutside(false);
        ringProgressDialog.show();
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Product lines are read before the header object, so if personalbill
                            // is missing, the products already read are still listed under empty
                            // header fields.
                            JSONArray jsonArray =response.getJSONArray("personalbilldetail");
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject jsonObject =jsonArray.getJSONObject(i);
                                productNames.add(jsonObject.getString("manage_product"));
                                price.add(jsonObject.getString("manage_bill_price"));

                            }
                            JSONObject jsonObject_user =response.getJSONObject("personalbill");

                            txt_user_code.setText("User Code : "+jsonObject_user.getString("manage_code"));
                            txt_date.setText(jsonObject_user.getString("manage_date"));
                            txt_name.setText(jsonObject_user.getString("manage_name"));
                            txt_mobile.setText(jsonObject_user.getString("manage_mobile"));
                            total_pr.setText("₹ "+jsonObject_user.getString("manage_bill_total"));
                            // A manage_wallet_use of "1" (any case) shows manage_wallet_amt; any
                            // other value hides the whole ll_wallet row.
                            if (jsonObject_user.getString("manage_wallet_use").equalsIgnoreCase("1")){
                                wallet_prc.setText("₹ "+jsonObject_user.getString("manage_wallet_amt"));
                            }else {
                                ll_wallet.setVisibility(View.GONE);
                            }
                            pay.setText("₹ "+jsonObject_user.getString("manage_bill_pay"));
                            // getInt also accepts a numeric string, and a non-numeric value throws
                            // here, leaving the order number text unset.
                            txt_oder_no.setText("Order No. "+jsonObject_user.getInt("manage_bill_no"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Converted to arrays for the pairing loop below; this runs even after a
                        // parse failure, with whatever was collected.
                        mStringNameArray = productNames.toArray();
                        mStringPriceArray=price.toArray();
                        // one row per product, paired with its price
                        for (int j=0; j<mStringPriceArray.length;j++){
                            // If no prices were parsed, the outer loop never runs, so no adapter
                            // is set and listView stays empty.
                            mapList= new ArrayList<>();
                            // Walks names and prices in step. With 3 products, this loop adds rows
                            // (0,0), (1,1) and (2,2) and leaves j at 3, so the outer loop ends
                            // after one pass and the adapter is set once.
                            for (int i=0;i<mStringNameArray.length&&j<mStringPriceArray.length;i++,j++){

                                HashMap<String , String >item = new HashMap<>();
                                item.put("name", String.valueOf(mStringNameArray[i]));
                                item.put("price"," ₹ "+ mStringPriceArray[j]);
                                mapList.add(item);}
                            String[] from = {"name","price"};
                            // Maps the "name" and "price" keys onto the R.id.name and R.id.price
                            // views of layout_bill_detail.
                            adapter = new SimpleAdapter( Customer_History_Invoice.this,mapList,R.layout.layout_bill_detail,from, new int[] {R.id.name, R.id.price});
                            listView.setAdapter(adapter);

                        }
                        ringProgressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only logs and closes the dialog; the header and list keep their layout
                        // defaults.
                        Log.v("errors", String.valueOf(error));
                        ringProgressDialog.dismiss();
                    }
                });
        // A two-minute timeout with one retry, as on the other history screens.
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);

        queue.add(jsonObjReq);
    }
    /**
     * Assigned in onCreate before the request is sent, then used by the response listener.
     */
    ListView listView;
    Object[] mStringNameArray;
    Object[] mStringPriceArray;
    LinearLayout ll_wallet;
    @Override
    public void onBackPressed() {
        // Calls finish() directly instead of the default back handling; the toolbar back icon also
        // ends up here.
        finish();
    }
}
