/*
 * Lists the videos held in the local cart database, prices them, and pays for them. onCreate first
 * requests the user's wallet balance; its success, parse-failure and error paths all end in
 * refreshCartList, which reloads the rows, rebuilds the shared id, price and day lists and
 * recomputes total, offer discount and amount due. Checkout asks for confirmation and then either
 * requests a server checksum and hands off to the Paytm SDK, or posts the order straight away when
 * nothing is left to pay. A successful Paytm callback also ends in submitData, which sends the
 * lists built by the latest refresh, so a refresh must have run before any submit.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Custom.Cart_Database;
import com.zenvavik.blushparlour.Custom.DBHelper;
import com.zenvavik.blushparlour.Custom.MySingleton;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.CartListModel;
import com.zenvavik.blushparlour.PaytmIntegration.Constants;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.paytm.pgsdk.Log;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideoCartList extends AppCompatActivity implements PaytmPaymentTransactionCallback {
    /**
     * Replaced with a new adapter on each refresh that finds rows, so row views always point at
     * the freshly built list.
     */
    Cart_AdapterList cart_adapter;
    DBHelper dbHelper;
    /**
     * Holds the cursor from the latest dbHelper.getAllData call made in refreshCartList.
     */
    Cursor cursor;
    /**
     * These three static lists are refilled together in refreshCartList, one entry per cart row in
     * cursor order, so index i in each describes the same video; submitData turns them into JSON
     * arrays.
     */
    public static ArrayList<String> video_id_ary;
    public static ArrayList<String> video_price_ary;
    public static ArrayList<String> video_day_ary;
    /**
     * Assigned only in refreshCartList in this class; the submit button and the notice request
     * read its size, so both rely on a refresh having run.
     */
    public static ArrayList<CartListModel> dataModelArrayList;
    NestedScrollView nested_scroll;
    Button btn_submit;
    ImageView img_add_cart;
    LinearLayout ll_total_data, ll_layout;
    private RelativeLayout rl_data_not_found;
    private ImageView img_back;
    private TextView titlebar;
    Integer totalCartItem = 0;
    private TextView txt_grand_total, txt_wallet, txt_total_price, txt_discount, txt_lbl_discount;
    /**
     * Separate from dbHelper: it is queried only by getOfferDiscount for the discount that matches
     * the cart's video count.
     */
    Cart_Database cart_database;
    TextView tvNotice;
    /**
     * Text form of the wallet balance, "0.00" until the wallet request succeeds; refreshCartList
     * parses it with Double.parseDouble and submitData sends it as wallet_amount.
     */
    String walletAmount = "0.00";
    /**
     * Sum of the cart prices before discount, recomputed on every refresh.
     */
    double totalAmount = 0;
    /**
     * Both ids are regenerated on each Paytm call; customerIdPaytm is read again inside the
     * checksum response listener.
     */
    String orderId = "";
    String customerIdPaytm = "";

    private RecyclerView rv_items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video__cart_list);
        // Created before the wallet request is queued because every path out of that request calls
        // refreshCartList, which needs this database.
        cart_database = new Cart_Database(this);
        // Clears the shared cart flag and lists each time the screen opens, so values from an
        // earlier visit are not carried over.
        ConstantData.addAnotherVideo = "";
        ConstantData.video_id_ary_ = new ArrayList<>();
        ConstantData.video_price_ary_ = new ArrayList<>();
        ConstantData.video_day_ary_ = new ArrayList<>();
        dbHelper = new DBHelper(this);
        rv_items = findViewById(R.id.rv_items);
        rl_data_not_found = findViewById(R.id.rl_data_not_found);
        rv_items.setLayoutManager(new LinearLayoutManager(this));
        // The callbacks of this request are delivered on the main thread only after onCreate
        // returns, which is why the views looked up below are ready when refreshCartList touches
        // them.
        getWalletAmount("https://salon-backend.example/services/video-wallet.php?manage_id="
                + Pref.getStringValue(AllVideoCartList.this, "manage_id_login", ""));

        img_back = (ImageView) findViewById(R.id.img_back);
        titlebar = (TextView) findViewById(R.id.titlebar);
        ll_layout = findViewById(R.id.ll_layout);
        btn_submit = findViewById(R.id.btn_submit);
        txt_total_price = (TextView) findViewById(R.id.txt_total_price);
        txt_discount = (TextView) findViewById(R.id.txt_discount);
        txt_wallet = (TextView) findViewById(R.id.txt_wallet);
        txt_grand_total = (TextView) findViewById(R.id.txt_grand_total);
        txt_lbl_discount = (TextView) findViewById(R.id.txt_lbl_discount);
        ll_total_data = findViewById(R.id.ll_total_data);
        nested_scroll = (NestedScrollView) findViewById(R.id.nested_scroll);

        img_add_cart = (ImageView) findViewById(R.id.img_add_cart);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        titlebar.setText("My Cart");

        img_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With fromMyCart equal to "1" a new AllVideos screen is started; otherwise
                // addAnotherVideo is set to "1" and adOrNotCart is cleared before returning to the
                // previous screen, leaving those shared flags for that screen to read.
                if (ConstantData.fromMyCart.equalsIgnoreCase("1")) {
                    Intent intent = new Intent(AllVideoCartList.this, AllVideos.class);
                    startActivity(intent);
                } else {
                    ConstantData.addAnotherVideo = "1";
                    ConstantData.adOrNotCart = "";
                    onBackPressed();
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list rebuilt by the last refresh; an empty cart shows an alert instead
                // of the payment dialog.
                if (dataModelArrayList.size() > 0) {
                    displayConfirmationDialog();
                } else {
                    ConstantData.displayAlert("", "Your cart is empty", AllVideoCartList.this);
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the screen through the same path as the system back key.
                onBackPressed();
            }
        });
    }




    /**
     * Asks before any payment starts; the choice of route depends only on the grand total text
     * that refreshCartList wrote.
     */
    private void displayConfirmationDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(AllVideoCartList.this);
        alert.setMessage("Are you sure you want to proceed for payment?").setCancelable(true).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Nothing left to pay after discount and wallet: place the order directly
                if (Double.parseDouble(txt_grand_total.getText().toString()) > 0) {
                    // The displayed two-decimal text is passed unchanged as the Paytm amount, e.g.
                    // "220.00".
                    Paytm(txt_grand_total.getText().toString());
                } else {
                    submitData();
                }


            }
        });
        // Cancel only dismisses the dialog, so the cart and totals stay as they were.
        final AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    private Integer sumArray() {
        Integer sum = 0;
        if (!video_price_ary.isEmpty()) {
            for (int i = 0; i < video_price_ary.size(); i++) {
                sum = sum + Integer.parseInt(video_price_ary.get(i));
            }
        }
        return sum;
    }

    public void submitData() {
        // The progress indicator is dismissed only on the failure paths below; on success the
        // screen is left via onBackPressed instead.
        ConstantData.showProgress(this);
        // The device's ANDROID_ID is sent along with the order as device_id.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The JSON arrays are built when submitData is called, from the lists of the last refresh;
        // for ids "12" and "15" the video_id field becomes ["12","15"].
        final JSONArray arrayId = new JSONArray(video_id_ary);
        final JSONArray arrayPrice = new JSONArray(video_price_ary);
        final JSONArray arrayDay = new JSONArray(video_day_ary);
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, "https://salon-backend.example/services/video-order.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "1" counts as an accepted order: the local cart is deleted and
                    // the screen closes; any other status shows the server's msg and keeps the
                    // cart.
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(AllVideoCartList.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        dbHelper.deleteDatabase(AllVideoCartList.this);
                        onBackPressed();
                    } else {
                        ConstantData.dismissProgress();
                        Toast.makeText(AllVideoCartList.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ConstantData.dismissProgress();
                    Toast.makeText(AllVideoCartList.this, "Something went wrong..Please try again", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ConstantData.dismissProgress();
                Toast.makeText(AllVideoCartList.this, "" + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {

            // Volley sends these entries as the form-encoded body of the POST.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("manage_id", Pref.getStringValue(AllVideoCartList.this, "manage_id_login", ""));
                map.put("video_id", arrayId.toString());
                map.put("video_price", arrayPrice.toString());
                map.put("video_day", arrayDay.toString());
                // The wallet value goes as it was fetched, for example "150.0", not as the part
                // actually used against the total.
                map.put("wallet_amount", walletAmount);
                map.put("device_id", deviceId);
                return map;
            }
        };

        // The order post gets a 120-second timeout with the default retries and is never served
        // from the Volley cache.
        sr.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        sr.setShouldCache(false);
        queue.add(sr);
    }


    /**
     * Runs only when the grand total is above zero; it asks the server for a checksum and, only if
     * that succeeds, starts the SDK transaction.
     */
    public void Paytm(String finalPriceValue) {
        String id = Pref.getStringValue(this, "manage_id_login", "");
        // Order and customer ids are built from the clock and the stored manage id; a reading of
        // 5000 ms with id 42 gives order id 50000042 and customer id CUST00425000, and the two
        // clock reads may differ by a few milliseconds.
        orderId = System.currentTimeMillis() + "00" + id;
        customerIdPaytm = "CUST00" + id + System.currentTimeMillis();
        final String amount = finalPriceValue;
        // The dialog cannot be cancelled, so the user waits until the checksum response or an
        // error arrives.
        final ProgressDialog progressDialog_checksum = new ProgressDialog(AllVideoCartList.this);
        progressDialog_checksum.setMessage("Please wait...");
        progressDialog_checksum.setCancelable(false);
        progressDialog_checksum.show();
        RequestQueue queue = Volley.newRequestQueue(AllVideoCartList.this);
        // All checksum inputs travel in the URL query string; the request carries no JSON body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "https://salon-backend.example/PaytmKit/generateChecksum.php?"
                        + "order_id=" + orderId
                        + "&amount=" + amount
                        + "&customer_id=" + customerIdPaytm, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    progressDialog_checksum.dismiss();
                    // Payment starts only when payt_STATUS is 1, using the ORDER_ID the server
                    // returns; any other status just closes the dialog with no message.
                    if (response.getInt("payt_STATUS") == 1) {
                        String CHECKSUMHASH = response.getString("CHECKSUMHASH");
                        String ORDER_ID = response.getString("ORDER_ID");
                        initializePaytmPayment(CHECKSUMHASH, ORDER_ID, customerIdPaytm, amount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog_checksum.dismiss();
                Log.v("respop", "" + error.getMessage());
                // Network or server errors are shown as the error's text.
                Toast.makeText(AllVideoCartList.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Same 120-second timeout as the order post, since the checksum call also waits on the
        // backend.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);


    }

    /**
     * Builds the Paytm order parameters and launches the SDK screen; results come back through the
     * PaytmPaymentTransactionCallback methods of this activity.
     */
    private void initializePaytmPayment(String CHECKSUMHASH, String ORDER_ID, String CUST_ID, String TXN_AMOUNT) {
        // Uses the production payment environment, so every transaction started here is a live
        // one.
        PaytmPGService Service = PaytmPGService.getProductionService();

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("ORDER_ID", ORDER_ID);
        paramMap.put("CUST_ID", CUST_ID);
        paramMap.put("INDUSTRY_TYPE_ID", "Retail109");
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("TXN_AMOUNT", TXN_AMOUNT);
        paramMap.put("WEBSITE", "APPPROD");
        // The callback URL is derived from the same ORDER_ID that the checksum was generated for.
        paramMap.put("CALLBACK_URL", Constants.generateCallBackURL(ORDER_ID));
        paramMap.put("CHECKSUMHASH", CHECKSUMHASH); // checksum generated on the server side

        PaytmOrder Order = new PaytmOrder(paramMap);
        Service.initialize(Order, null);
        // This activity is passed both as the launching context and as the callback that receives
        // the outcome.
        Service.startPaymentTransaction(AllVideoCartList.this, true, true, AllVideoCartList.this);

    }

    /**
     * Inner class so row removal can reach dbHelper, refreshCartList and the activity's layout
     * views.
     */
    public class Cart_AdapterList extends RecyclerView.Adapter<Cart_AdapterList.sub_category_RecyclerViewHolder> {
        private Context context;
        /**
         * Holds the list object passed in by refreshCartList, which is the same object as
         * dataModelArrayList at that time.
         */
        private ArrayList<CartListModel> dataModelArrayList_;

        Cart_AdapterList(Context context, ArrayList<CartListModel> dataModelArrayList_) {
            this.context = context;
            this.dataModelArrayList_ = dataModelArrayList_;

        }

        @Override
        public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_itemall_video_cart, parent, false);
            return new sub_category_RecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(sub_category_RecyclerViewHolder holder, int position) {

            holder.txt_video_name.setText(dataModelArrayList_.get(position).getVideo_name());
            // Price is shown as stored, followed by the text " INR.".
            holder.txt_price.setText(dataModelArrayList_.get(position).getVideo_price() + " INR.");
            holder.txt_artist_name.setText(dataModelArrayList_.get(position).getArtist_name());
            // Prefixing an empty string turns the stored day value into text, so a null value
            // shows as "null".
            holder.txt_valid.setText("" + dataModelArrayList_.get(position).getVideo_day());
            // Picasso shows image_place while loading and also when the image fails to load.
            Picasso.with(context)
                    .load(dataModelArrayList_.get(position).getVideo_image())
                    .placeholder(R.drawable.image_place)
                    .error(R.drawable.image_place)
                    .into(holder.img_artist);
            // The listener captures the position this holder was bound at.
            holder.img_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setMessage("Are you sure you want to remove this item?");
                    alert.setCancelable(false);
                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Deletes the row in the database by video id, drops it from the list,
                            // then refreshCartList reloads everything, so totals, discount and
                            // adapter are rebuilt from the database.
                            dbHelper.deleteDataUsingId("" + dataModelArrayList_.get(position).getVideo_id());
                            removeItem(position);
                            refreshCartList();
                            // Shown after the refresh, so the totals are already updated when the
                            // message appears.
                            Toast.makeText(context, "This item is now removed", Toast.LENGTH_SHORT).show();
                        }
                    });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();

                }
            });

        }

        @Override
        public int getItemCount() {
            return dataModelArrayList_.size();
        }

        /**
         * Removes one entry; when it was the last, the content area is hidden and the empty view
         * shown, matching what refreshCartList does for an empty cursor.
         */
        private void removeItem(int postion) {
            dataModelArrayList_.remove(postion);
            if (dataModelArrayList_.size() == 0) {
                ll_layout.setVisibility(View.GONE);
                ll_total_data.setVisibility(View.GONE);
                nested_scroll.setVisibility(View.GONE);
                rl_data_not_found.setVisibility(View.VISIBLE);
                // Resets the button label, which refreshCartList sets again right after this call.
                btn_submit.setText("Pay Now");
            }
        }

        /**
         * Caches the row's views once per holder; txt_days_and_validity is looked up but never set
         * in onBindViewHolder.
         */
        public class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {
            TextView txt_video_name, txt_price, txt_artist_name, txt_days_and_validity, txt_valid;
            ImageView img_remove, img_artist;

            public sub_category_RecyclerViewHolder(View v) {
                super(v);
                txt_video_name = v.findViewById(R.id.txt_video_name);
                txt_price = v.findViewById(R.id.txt_price);
                txt_artist_name = v.findViewById(R.id.txt_artist_name);
                txt_days_and_validity = v.findViewById(R.id.txt_days_and_validity);
                txt_valid = v.findViewById(R.id.txt_valid);
                img_remove = v.findViewById(R.id.img_remove);
                img_artist = v.findViewById(R.id.img_artist);

            }
        }
    }

    /**
     * Fetches the wallet balance behind a blocking dialog and then always refreshes the cart,
     * whether the request succeeds, returns bad JSON or fails.
     */
    public void getWalletAmount(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(AllVideoCartList.this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setTitle("Processing..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringReq = new StringRequest(Request.Method.GET,
                url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            android.util.Log.v("dfasdf", response);
                            JSONObject obj = new JSONObject(response);
                            // getDouble accepts a number or numeric string; 150 becomes "150.0". A
                            // missing or non-numeric wallet value throws, leaving walletAmount at
                            // its previous value.
                            walletAmount = String.valueOf(obj.getDouble("wallet"));
                            txt_wallet.setText("" + walletAmount);
                            if (walletAmount.equalsIgnoreCase("")) {
                                walletAmount = "0.00";
                                txt_wallet.setText(walletAmount);
                            }

                            // The cart is rebuilt only after walletAmount is set, so the grand
                            // total subtracts the fresh balance.
                            refreshCartList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            refreshCartList();
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The notice is requested only for a non-empty cart and uses the item
                        // count and the video id of the last row.
                        if (dataModelArrayList.size() > 0) {
                            getNotice(dataModelArrayList.size(), dataModelArrayList.get(dataModelArrayList.size() - 1).getVideo_id());
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // On a network error the cart is still shown, priced with the wallet value already
                // held, "0.00" on a first open.
                refreshCartList();
            }
        });
        // Short 3-second timeout; the request goes through the shared MySingleton queue, not a new
        // queue.
        stringReq.setRetryPolicy(new DefaultRetryPolicy(3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(AllVideoCartList.this).addToRequestQueue(stringReq);
    }

    /**
     * Rebuilds every list from the database on each call; the old lists are replaced, not cleared,
     * so references taken earlier keep their old contents.
     */
    private void refreshCartList() {
        dataModelArrayList = new ArrayList<>();
        video_id_ary = new ArrayList<>();
        video_price_ary = new ArrayList<>();
        video_day_ary = new ArrayList<>();
        cursor = dbHelper.getAllData();
        // A null cursor leaves the lists empty without switching to the empty view.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    CartListModel cartItem = new CartListModel();
                    cartItem.setVideo_name(cursor.getString(cursor.getColumnIndex("video_name")));
                    cartItem.setArtist_name(cursor.getString(cursor.getColumnIndex("artist_name")));
                    cartItem.setVideo_image(cursor.getString(cursor.getColumnIndex("video_image")));
                    cartItem.setVideo_id(cursor.getString(cursor.getColumnIndex("video_id")));
                    cartItem.setVideo_price(cursor.getString(cursor.getColumnIndex("video_price")));
                    cartItem.setVideo_day(cursor.getString(cursor.getColumnIndex("video_day")));
                    dataModelArrayList.add(cartItem);
                    // Id, price and day are appended in the same pass as the model, keeping all
                    // four lists the same length and order.
                    video_id_ary.add(cursor.getString(cursor.getColumnIndex("video_id")));
                    video_price_ary.add(cursor.getString(cursor.getColumnIndex("video_price")));
                    video_day_ary.add(cursor.getString(cursor.getColumnIndex("video_day")));

                }
            } else {
                ll_layout.setVisibility(View.GONE);
                ll_total_data.setVisibility(View.GONE);
                nested_scroll.setVisibility(View.GONE);
                rl_data_not_found.setVisibility(View.VISIBLE);
            }
        }
        // With no rows the previous adapter stays attached to the RecyclerView.
        if (dataModelArrayList.size() > 0) {
            cart_adapter = new Cart_AdapterList(AllVideoCartList.this, dataModelArrayList);
            rv_items.setAdapter(cart_adapter);

        }

        // Pricing example: prices 100 and 200 with a 10 percent offer for two videos and a wallet
        // of 50 give total 300.00, discount 30.00 and grand total 220.00.
        totalAmount = getTotalAmount(dataModelArrayList);
        txt_total_price.setText(String.format("%.2f", totalAmount));

        // The discount depends only on how many videos are in the cart, not on which ones.
        float offerDiscountPerc = getOfferDiscount(dataModelArrayList.size());
        txt_lbl_discount.setText("Discount (" + String.format("%.2f", offerDiscountPerc) + "%)");
        double totalDiscountAmount = getTotalDiscountAmount(offerDiscountPerc, totalAmount);
        txt_discount.setText(String.format("%.2f", totalDiscountAmount));
        // walletAmount must be numeric here; it is "0.00" or a String.valueOf of a double.
        double grandTotalValue = getGrandTotalAmount(totalDiscountAmount, totalAmount, Double.parseDouble(walletAmount));
        // Locale.US keeps a dot as the decimal mark so displayConfirmationDialog can parse this
        // text back, whatever the device locale; the other amounts use the default locale.
        txt_grand_total.setText(String.format(Locale.US, "%.2f", grandTotalValue));

        // The button shows the amount only when something is left to pay, e.g. "Pay now 220.00
        // Rs.".
        if (grandTotalValue > 0) {
            btn_submit.setText("Pay now " + String.format("%.2f", grandTotalValue) + " Rs.");
        } else {
            btn_submit.setText("Pay now");
        }
    }

    /**
     * Adds each price parsed as a double; an empty list gives 0, and a non-numeric price throws
     * NumberFormatException.
     */
    private double getTotalAmount(ArrayList<CartListModel> dataList) {
        double totalAmount = 0;
        for (CartListModel item : dataList) {
            totalAmount = totalAmount + Double.parseDouble(item.getVideo_price());
        }
        return totalAmount;
    }

    // Discount percentage configured for the given number of videos in the cart
    private float getOfferDiscount(int videnScount) {
        float offerDiscount = 0;
        // The count is matched as a string against the offer table; with no matching row the
        // discount stays 0.
        Cursor cursor = cart_database.getDatabyOfferCount(String.valueOf(videnScount));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    // Only the first matching row's offer_discount is used.
                    offerDiscount = Float.parseFloat(cursor.getString(cursor.getColumnIndex("offer_discount")));
                }
            }
        }
        return offerDiscount;
    }

    private double getTotalDiscountAmount(float offerDiscountPerc, double totalAmount) {
        // A 10 percent offer on 300 gives 300 * 10 / 100 = 30.
        return (totalAmount * offerDiscountPerc) / 100;
    }

    // Wallet balance is applied after the discount; the result never goes below zero
    private double getGrandTotalAmount(double totalDiscount, double totalAmount, double walletAmount) {
        double grandTotalAmount = 0;
        totalAmount = totalAmount - totalDiscount;
        // Example: total 300, discount 30 and wallet 300 leave 270, which is not above 300, so the
        // result is 0; a wallet equal to the net total also gives 0.
        if (totalAmount > walletAmount) {
            grandTotalAmount = totalAmount - walletAmount;
        } else {
            grandTotalAmount = 0;
        }
        return grandTotalAmount;
    }

    /**
     * Fetches a notice for the current cart size and last video id and shows it under the cart.
     */
    private void getNotice(int videosCount, String videoId) {
        String url = "https://salon-backend.example/services/video-notice.php?video_count=" + videosCount + "&video_id=" + videoId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    android.util.Log.v("dfasdf", response);
                    JSONObject obj = new JSONObject(response);
                    // The text changes only when status is "1"; on any other status, a parse
                    // failure or a network error the notice keeps its current text.
                    if (obj.has("status") && obj.getString("status").equalsIgnoreCase("1")) {
                        tvNotice.setText(obj.getString("notice"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Same short timeout and shared queue as the wallet request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(AllVideoCartList.this).addToRequestQueue(stringRequest);
    }

    /**
     * Called by the Paytm SDK with the transaction result bundle.
     */
    @Override
    public void onTransactionResponse(Bundle inResponse) {
        android.util.Log.v("paytmResponse", "" + inResponse);
        if (inResponse != null) {

            // RESPCODE "01" is taken as a successful payment and the order is then posted; any
            // other code shows RESPMSG and closes the screen, leaving the cart in the database.
            if (inResponse.getString("RESPCODE").equals("01")) {
                submitData();
            } else {
                Toast.makeText(AllVideoCartList.this, "" + inResponse.getString("RESPMSG"), Toast.LENGTH_SHORT).show();
                onBackPressed();
            }

        }
    }

    /**
     * This callback and the ones below only show a message; the cart and screen stay as they are.
     */
    @Override
    public void networkNotAvailable() {
        Toast.makeText(AllVideoCartList.this, "Network error", Toast.LENGTH_LONG).show();
    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        Toast.makeText(AllVideoCartList.this, inErrorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) {
        Toast.makeText(AllVideoCartList.this, inErrorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onErrorLoadingWebPage(int iError, String inErrorMessage,
                                      String inFailingUrl) {
        Toast.makeText(AllVideoCartList.this, inErrorMessage, Toast.LENGTH_LONG).show();

    }

    @Override
    public void onBackPressedCancelTransaction() {
        Toast.makeText(AllVideoCartList.this, "Transaction cancel", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
        // Shows the SDK's message followed by the full response bundle's text.
        Toast.makeText(AllVideoCartList.this, inErrorMessage + inResponse.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the shared paymentStatus flag is "1" on return to this screen, the screen closes at
        // once.
        if (ConstantData.paymentStatus.equalsIgnoreCase("1")) {
            onBackPressed();
        }
    }
}
