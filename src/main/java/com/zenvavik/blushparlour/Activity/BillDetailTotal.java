/*
 * Shows a bill summary and submits it. onCreate reads the total, wallet amount, wallet-use flag,
 * product names and prices from the launching Intent, and the user's code and name from the
 * "myprefereddata" preferences. It then fills the header, the wallet and payable amounts, and a
 * list of name and price rows. The submit button calls submitData, which encodes the bill fields
 * into a GET URL and sends it with AQuery once ConstantData reports a connection. A response that
 * Gson maps to BillJsonResult with status "1" opens Wallet on a cleared task, and anything else
 * raises an alert.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.zenvavik.blushparlour.Bill.BillJsonResult;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class BillDetailTotal extends AppCompatActivity {

    TextView total_pr, wallet_prc, pay;
    ArrayList<String> productNames;
    Integer walt_pric;
    ArrayList<String> price;
    ListView listView;
    /**
     * These are string extras from the launching Intent. type is sent as the commission and
     * registeruserwallet_ as the wallet amount in submitData.
     */
    String type,edt_mobile_no_,manage_id_,registeruserwallet_, code, customer_wallet_use;
    SimpleAdapter adapter;
    ArrayList<HashMap<String, String>> rows;
    Button btn_submit;
    /**
     * Object arrays made from productNames and price so that the row-building loops can index
     * names and prices directly.
     */
    Object[] mStringNameArray;
    Object[] mStringPriceArray;
    private ImageView img_back;
    TextView titlebar;
    private TextView txt_user_code,txt_name,txt_cur_date,txt_mobile;
    Integer parlour_id;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail_total);

        //Shared preference Part------------------------------------------------
        sharedPreferences = getSharedPreferences("myprefereddata", MODE_PRIVATE);
        parlour_id = sharedPreferences.getInt("Palour_customer_id",0);

        total_pr = (TextView) findViewById(R.id.total_pr);
        wallet_prc = (TextView) findViewById(R.id.wallet_prc);
        pay = (TextView) findViewById(R.id.pay);
        listView = (ListView) findViewById(R.id.listitem);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        img_back = (ImageView) findViewById(R.id.img_back);
        titlebar = (TextView) findViewById(R.id.titlebar);
        titlebar.setText("Invoice");

        txt_user_code = findViewById(R.id.txt_user_code);
        txt_name = findViewById(R.id.txt_name);
        txt_mobile = findViewById(R.id.txt_mobile);

        txt_cur_date = findViewById(R.id.txt_cur_date);
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        // This pattern prints the day as two digits, the month as its short name and the year as
        // four digits, separated by hyphens.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(currentTime);
        txt_cur_date.setText(formattedDate);

        // Both lookups fall back to an empty string, so a missing preference leaves only the "User
        // Code : " label or a blank name.
        txt_user_code.setText("User Code : "+sharedPreferences.getString("registeruserrefcode_",""));
        txt_name.setText(sharedPreferences.getString("registerusername",""));

        Intent bookingIntent = getIntent();
        String total_amount = bookingIntent.getStringExtra("total_pr");
        String wallet_amount = bookingIntent.getStringExtra("walt_pric");
        customer_wallet_use = bookingIntent.getStringExtra("customer_wallet_use");
        type = bookingIntent.getStringExtra("type");
        code = bookingIntent.getStringExtra("code");
        edt_mobile_no_ = bookingIntent.getStringExtra("edt_mobile_no_");
        txt_mobile.setText("+91 "+edt_mobile_no_);
        manage_id_ = bookingIntent.getStringExtra("manage_id_");
        registeruserwallet_ = bookingIntent.getStringExtra("registeruserwallet_");
        // When the flag is "0", both the displayed wallet value and the one sent in submitData
        // become zero, so nothing is deducted. The flag is dereferenced directly, so this extra
        // must be present.
        if (customer_wallet_use.equalsIgnoreCase("0")){
            wallet_amount = "0";
            registeruserwallet_ = "0";
        }
        productNames = (ArrayList<String>) getIntent().getSerializableExtra("list");
        price = (ArrayList<String>) getIntent().getSerializableExtra("price");
        total_pr.setText(" \u20B9 "+total_amount);
        // Both the wallet extra and total_pr must be integer strings, because parseInt throws
        // NumberFormatException on anything else, including null.
        walt_pric = Integer.parseInt(String.valueOf(wallet_amount));

        Integer total_amounts = Integer.parseInt(total_amount);

        // The wallet line is capped at the total. With a total of 500 and a wallet of 200, it
        // shows registeruserwallet_. With a total of 100 and a wallet of 150, it shows 100.
        if (walt_pric<=total_amounts){
            wallet_prc.setText(" \u20B9 "+registeruserwallet_);
        }else if (walt_pric>total_amounts){
            wallet_prc.setText(" \u20B9 "+total_amounts.toString());
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The payable amount never goes below zero. A total of 500 with a wallet of 200 gives 300,
        // and a total of 100 with a wallet of 150, or an equal total and wallet, shows "00".
        if (total_amounts<=walt_pric){
            pay.setText(" \u20B9 00");
        }else if (total_amounts>=walt_pric){
            Integer payable_amount=total_amounts - walt_pric;
            pay.setText(" \u20B9 "+payable_amount.toString());
        }
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitData();
            }
        });


        // Both extras are cast to ArrayList<String> without a check. A missing list makes toArray
        // throw, and the price array's length drives the row loops.
        mStringNameArray = productNames.toArray();
        mStringPriceArray = price.toArray();

        // a single counter drives all three loops, so each name is paired with the price at the same index
        for(int j=0; j<mStringPriceArray.length; j++)
        {
            Log.d("string is", (String) mStringPriceArray[j]);
            rows = new ArrayList<HashMap<String, String>>();
            for (j = 0; j < mStringNameArray.length; j++) {
                for (j = 0; j < mStringPriceArray.length; j++) {

                // creating new HashMap
                HashMap<String, String> hm = new HashMap<String, String>();
                hm.put("name", ""+mStringNameArray[j]);
                hm.put("price", " \u20B9 "+mStringPriceArray[j]);
                rows.add(hm);
                }
            }
            // Keys used in Hashmap
            String[] from = { "name","price"};
            // Ids of views in layout_bill_detail
            int[] to = { R.id.name,R.id.price};
            // Instantiating an adapter to store each items
            adapter = new SimpleAdapter(BillDetailTotal.this, rows, R.layout.layout_bill_detail, from, to);
            // Setting the adapter to the listView
            listView.setAdapter(adapter);
            }
    }

    private void submitData() {
        final AQuery aq = new AQuery(this);
//        manage_product = productNames, manage_bill_price = price
        final String url = "https://salon.example/app/hp_services/parlour-customer-bill-create.php?manage_id="+Uri.encode(manage_id_)+"&manage_by_id="+ Uri.encode(Pref.getStringValue(BillDetailTotal.this,"manage_id_login",""))+"&manage_wallet_amt="+Uri.encode(registeruserwallet_)+"&manage_commission="+Uri.encode(type)+"&manage_product="+Uri.encode(String.valueOf(productNames))+"&manage_bill_price="+Uri.encode(String.valueOf(price));

        // Connectivity is checked before the dialog is shown, so an offline tap only raises an
        // alert and sends nothing.
        if (ConstantData.isInternetConnected(BillDetailTotal.this)) {
            final ProgressDialog progressDialog = new ProgressDialog(BillDetailTotal.this);
            progressDialog.setMessage("Please wait..!!");
            progressDialog.show();
            aq.ajax(url, null, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, final JSONObject jsonObject, final AjaxStatus status) {
                    progressDialog.dismiss();

                    // A null object means AQuery produced no JSON for the call. The AjaxStatus
                    // code is not examined, so every such case gets the same generic alert.
                    if (jsonObject != null) {

                        Log.v("jsonResponse", jsonObject.toString());
                        // The org.json object is reserialised and parsed again by Gson to obtain
                        // the typed BillJsonResult with its status and msg.
                        JsonElement jsonElement = new JsonParser().parse(jsonObject.toString());
                        Type typeClass = new TypeToken<BillJsonResult>() {
                        }.getType();
                        final BillJsonResult volleyJsonResult = new Gson().fromJson(jsonElement, typeClass);

                        if (volleyJsonResult.getStatus().equalsIgnoreCase("1")) {
                            Toast.makeText(BillDetailTotal.this, "Success", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(BillDetailTotal.this, Wallet.class);
                            // NEW_TASK together with CLEAR_TASK drops the existing back stack, so
                            // Back from Wallet does not return to this invoice or the screens that
                            // built it.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        } else {
                            ConstantData.displayAlert("Alert...!!", volleyJsonResult.getMsg().toString(), BillDetailTotal.this);
                        }

                    } else {
                        Log.v("jsonResponse", String.valueOf(jsonObject));
                        ConstantData.displayAlert("Alert...!!", "Something went wrong..Please try again", BillDetailTotal.this);
                    }
                }
            });
        }else {
            ConstantData.displayAlert("Alert..!!", "Please check your internet Connectivity", BillDetailTotal.this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this activity, returning to whichever screen launched it without
        // passing any result.
        finish();
    }
}
