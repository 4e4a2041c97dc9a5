/*
 * Shows the signed-in user's video cart, prices it, and posts it as an order. onCreate binds the
 * summary views and starts a wallet request. That request's success handler then does most of the
 * work: it reads the cart rows from the local database into the model list and three parallel
 * lists, wires the buttons and adapter, and computes the totals. Offer percentages come from
 * Cart_Database, and the wallet amount is subtracted. Removing a row in the adapter deletes it
 * from the database and recomputes the same totals. Submitting sends the parallel lists to the
 * order endpoint and clears the local cart on success.
 */
package com.zenvavik.blushparlour.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Custom.Cart_Database;
import com.zenvavik.blushparlour.Custom.DBHelper;
import com.zenvavik.blushparlour.Custom.MySingleton;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartList extends AppCompatActivity {

    LinearLayout ll_total_data,ll_layout;
    NestedScrollView nested_scroll;
    Button btn_submit;
    /**
     * Rows shown by the adapter. The adapter keeps this same list instance, so its removals shrink
     * this field too.
     */
    private ArrayList<DataModel> dataModelArrayList = new ArrayList<>();
    /**
     * These three lists and dataModelArrayList are filled in the same cursor order and must stay
     * index-aligned. Row i in the adapter is entry i here, and removals delete the same index from
     * all four.
     */
    ArrayList<String> video_id_ary = new ArrayList<>();
    ArrayList<String> video_price_ary = new ArrayList<>();
    ArrayList<String> video_day_ary = new ArrayList<>();
    private TextView titlebar,txt_grand_total,txt_discount,txt_wallet,txt_total_price,txt_lbl_discount;
    private RelativeLayout rl_data_not_found;
    DBHelper dbHelper;
    Cursor cursor;
    private ImageView img_back;
    private RecyclerView rv_items;
    Cart_Database cart_database;
    /**
     * Number of items in the cart. It is used as the key for the offer lookup, so the discount
     * depends on how many items remain.
     */
    Integer totalCartItem = 0;
    /**
     * Wallet balance as text, set from the wallet response. It is subtracted from the grand total
     * and sent as wallet_amount with the order.
     */
    String walletAmount = "";
    /**
     * Undiscounted sum of the cart prices, recomputed by sumArray after loading and after each
     * removal.
     */
    Integer totalAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_list);
        cart_database = new Cart_Database(this);
        // The request goes out before the views below are found. Volley delivers responses on the
        // main thread, so the handler cannot run until onCreate has returned and these fields are
        // set.
        getWalletAmount("https://salon-app.example/hp_services/video-wallet.php?manage_id=" + Pref.getStringValue(CartList.this, "manage_id_login",""));
        img_back = findViewById(R.id.img_back);
        titlebar = findViewById(R.id.titlebar);
        ll_layout = findViewById(R.id.ll_layout);
        btn_submit = findViewById(R.id.btn_submit);
        txt_total_price = findViewById(R.id.txt_total_price);
        txt_discount = findViewById(R.id.txt_discount);
        txt_wallet = findViewById(R.id.txt_wallet);
        txt_grand_total = findViewById(R.id.txt_grand_total);
        txt_lbl_discount = findViewById(R.id.txt_lbl_discount);
        ll_total_data = findViewById(R.id.ll_total_data);
        nested_scroll = findViewById(R.id.nested_scroll);
    }

    /**
     * Adds the prices as integers, for example ["100","250"] gives 350, and an empty list gives 0.
     * A price that is not a plain integer string makes Integer.parseInt throw
     * NumberFormatException.
     */
    private Integer sumArray() {
        Integer sum = 0;
        if(!video_price_ary.isEmpty()) {
            for (int i = 0; i < video_price_ary.size(); i++) {
                sum = sum + Integer.parseInt(video_price_ary.get(i));
            }
        }
        return sum;
    }

    public void submitData(){
        ConstantData.showProgress(CartList.this);

        // The device's ANDROID_ID is sent with the order as device_id.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The JSON arrays are built when submitData runs, from the current contents of the
        // parallel lists. getParams later turns each one into JSON text such as ["12","15"].
        final JSONArray arrayId = new JSONArray(video_id_ary);
        final JSONArray arrayPrice = new JSONArray(video_price_ary);
        final JSONArray arrayDay = new JSONArray(video_day_ary);

        RequestQueue requestQueue = Volley.newRequestQueue(CartList.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://salon-app.example/hp_services/video-order.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a status of "1" counts as success. Any other value shows the
                            // server's msg and leaves the cart unchanged.
                            if(jsonObject.getString("status").equalsIgnoreCase("1")){
                                Toast.makeText(CartList.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                // On success the local cart table is dropped and the screen
                                // closes. This uses dbHelper, which is created only in the wallet
                                // response handler.
                                dbHelper.deleteDatabase(CartList.this);

                                onBackPressed();
                            } else {
                                ConstantData.dismissProgress();
                                Toast.makeText(CartList.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ConstantData.dismissProgress();
                            // A reply that is not JSON, or lacks status or msg, lands here. The
                            // progress indicator is dismissed and a generic message is shown.
                            Toast.makeText(CartList.this, "Something went wrong..Please try again", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ConstantData.dismissProgress();
                        Toast.makeText(CartList.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // All values are sent as form fields. The manage id comes from the same preference
                // key used for the wallet URL.
                params.put("manage_id", Pref.getStringValue(CartList.this, "manage_id_login",""));
                params.put("video_id", String.valueOf(arrayId));
                params.put("video_price", String.valueOf(arrayPrice));
                params.put("video_day", String.valueOf(arrayDay));
                params.put("wallet_amount", walletAmount);
                params.put("device_id",deviceId);
                return params;
            }
        };
        // 120000 ms timeout, one retry, backoff multiplier 1.0. This gives a slow order call time
        // to finish instead of failing after the default timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        // Caching is turned off so a repeated submit always reaches the server.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);


    }

    /**
     * Loads the wallet balance, then builds the whole cart screen in the success handler. If the
     * request fails, only a toast appears: the list, the totals and the submit and back listeners
     * are never set up, and dbHelper stays null.
     */
    public void getWalletAmount(String url){

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.v("dfasdf",response);
                            JSONObject jsonObject = new JSONObject(response);
                            // optDouble falls back to 0 when wallet is missing or not numeric.
                            // String.valueOf then gives text such as "0.0" or "150.0".
                            walletAmount = String.valueOf(jsonObject.optDouble("wallet", 0));
                            txt_wallet.setText(""+walletAmount);
                            if(walletAmount.equalsIgnoreCase("")){
                                walletAmount = "0";
                                txt_wallet.setText("0");
                            }

                            // dbHelper is created here, so the remove and submit paths can use it
                            // only after this response has arrived.
                            dbHelper = new DBHelper(CartList.this);
                            cursor = dbHelper.getAllData();

                            titlebar.setText("My Cart");

                            img_back.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onBackPressed();
                                }
                            });

                            rv_items = (RecyclerView) findViewById(R.id.rv_items);
                            rl_data_not_found = findViewById(R.id.rl_data_not_found);

                            rv_items.setLayoutManager(new LinearLayoutManager(CartList.this));
                            if (cursor != null) {
                                // Each cart row becomes one DataModel and one entry in each
                                // parallel list, in cursor order.
                                if (cursor.getCount() > 0) {
                                    while (cursor.moveToNext()) {
                                        DataModel dataModel = new DataModel();
                                        dataModel.setVideo_name(cursor.getString(cursor.getColumnIndex("video_name")));
                                        dataModel.setVideo_id(cursor.getString(cursor.getColumnIndex("video_id")));
                                        dataModel.setVideo_price(cursor.getString(cursor.getColumnIndex("video_price")));
                                        dataModel.setVideo_day(cursor.getString(cursor.getColumnIndex("video_day")));
                                        dataModelArrayList.add(dataModel);
                                        video_id_ary.add(cursor.getString(cursor.getColumnIndex("video_id")));
                                        video_price_ary.add(cursor.getString(cursor.getColumnIndex("video_price")));
                                        video_day_ary.add(cursor.getString(cursor.getColumnIndex("video_day")));
                                    }
                                } else {
                                    // An empty cart hides the list and the totals and shows the
                                    // not-found layout. The totals code below is then skipped,
                                    // because video_id_ary stays empty.
                                    ll_layout.setVisibility(View.GONE);
                                    ll_total_data.setVisibility(View.GONE);
                                    nested_scroll.setVisibility(View.GONE);
                                    rl_data_not_found.setVisibility(View.VISIBLE);
                                }
                            }


                            btn_submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Submitting an empty cart shows an alert instead of sending a
                                    // request.
                                    if(video_id_ary.size() != 0){
                                        submitData();
                                    } else {
                                        ConstantData.displayAlert("", "Your cart is empty",CartList.this);
                                    }
                                }
                            });


                            Cart_AdapterList cart_adapterList = new Cart_AdapterList(CartList.this, dataModelArrayList);
                            rv_items.setAdapter(cart_adapterList);

                            totalAmount = sumArray();
                            txt_total_price.setText("" + totalAmount);
                            if (!video_id_ary.isEmpty()) {
                                totalCartItem = video_id_ary.size();

                                // Looks up an offer row keyed by the number of items in the cart.
                                // If no row is found, the no-offer branch below is used.
                                Cursor offerCursor = cart_database.getDatabyOfferCount(String.valueOf(totalCartItem));
                                if (offerCursor != null) {
                                    if (offerCursor.moveToFirst()) {

                                        do {
                                            if (offerCursor.getCount() > 0) {
                                                String offer_count = offerCursor.getString(offerCursor.getColumnIndex("offer_count"));
                                                String offer_discount = offerCursor.getString(offerCursor.getColumnIndex("offer_discount"));
                                                txt_lbl_discount.setText("Discount (" + offer_discount + "%)");
                                                // The discount is a percentage of the sum. For
                                                // example, a total of 1000 with offer_discount 10
                                                // gives 100.
                                                Double discount = (Double.parseDouble(String.valueOf(totalAmount)) * Double.parseDouble(offer_discount)) / 100;

                                                txt_discount.setText("" + Math.round(discount));


                                                Double grand_total = 0.0;
                                                if (!walletAmount.equalsIgnoreCase("") && !walletAmount.equalsIgnoreCase("0")) {

                                                    // The wallet is subtracted after the discount. For
                                                    // example, 1000 − 100 − 50.0 gives 850.0, shown
                                                    // rounded as 850.
                                                    grand_total = (Double.parseDouble(String.valueOf(totalAmount)) - discount) - Double.parseDouble(walletAmount);
                                                    txt_wallet.setText("" + walletAmount);
                                                } else {
                                                    grand_total = Double.parseDouble(String.valueOf(totalAmount)) - discount;
                                                    txt_wallet.setText("0");
                                                }
                                                txt_grand_total.setText("" + Math.round(grand_total));
                                            } else {
                                                txt_lbl_discount.setText("Discount (0%)");
                                                txt_discount.setText("0");
                                                txt_wallet.setText("0");
                                                txt_grand_total.setText("" + totalAmount);
                                            }
                                        } while (cursor.moveToNext());

                                    } else {
                                        // With no matching offer, the discount is shown as 0 and
                                        // only the wallet is taken off the total.
                                        txt_lbl_discount.setText("Discount (0%)");
                                        txt_discount.setText("0");
                                        txt_wallet.setText("0");
                                        txt_grand_total.setText("" + totalAmount);

                                        Double grand_total = 0.0;
                                        if (!walletAmount.equalsIgnoreCase("") && !walletAmount.equalsIgnoreCase("0")) {

                                            // For example, a total of 1000 and a wallet of 150.0
                                            // give 850.0, shown as 850.
                                            grand_total = Double.parseDouble(String.valueOf(totalAmount)) - Double.parseDouble(walletAmount);
                                            txt_wallet.setText("" + walletAmount);

                                        } else {
                                            grand_total = Double.parseDouble(String.valueOf(totalAmount));
                                            txt_wallet.setText("0");
                                        }
                                        txt_grand_total.setText("" + Math.round(grand_total));
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CartList.this, "Something went wrong..Please try again", Toast.LENGTH_SHORT).show();
            }
        });
        // A 3000 ms timeout with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // This uses the app's shared queue, whereas submitData creates a new queue for each order.
        MySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Binds cart rows and handles removal. Because it is an inner class, it updates the activity's
     * parallel lists, totals and summary views directly.
     */
    public class Cart_AdapterList extends RecyclerView.Adapter<Cart_AdapterList.sub_category_RecyclerViewHolder> {

        private Context context;
        private ArrayList<DataModel> dataModelArrayList_;

        /**
         * The list is stored by reference, so the activity's dataModelArrayList and this adapter's
         * list are the same object.
         */
        Cart_AdapterList(Context context, ArrayList<DataModel> dataModelArrayList_) {
            this.context = context;
            this.dataModelArrayList_ = dataModelArrayList_;
        }

        @Override
        public Cart_AdapterList.sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_item_cart, parent, false);
            return new Cart_AdapterList.sub_category_RecyclerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final Cart_AdapterList.sub_category_RecyclerViewHolder holder, final int position) {
            // The label is numbered from 1, so position 0 shows "1. ".
            Integer count = position + 1;

            holder.txt_count.setText(count + ". ");
            holder.txt_video_name.setText(dataModelArrayList_.get(position).getVideo_name());
            holder.txt_price.setText(dataModelArrayList_.get(position).getVideo_price());
            holder.txt_day.setText(dataModelArrayList_.get(position).getVideo_day());

            holder.img_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure you want to remove this item?");
                    builder.setCancelable(false);
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The id is read before the lists shrink, so the database row that is
                            // deleted matches the clicked position.
                            dbHelper.deleteDataUsingId("" + video_id_ary.get(position));
                            video_id_ary.remove(position);
                            video_price_ary.remove(position);
                            video_day_ary.remove(position);

                            // Removes the row from the shared model list after the parallel lists,
                            // which keeps all four at the same length.
                            removeItem(position);
                            // The totals are recomputed the same way as after the first load, with
                            // the offer looked up again for the new item count.
                            totalAmount = sumArray();
                            txt_total_price.setText("" + totalAmount);
                            if (!video_id_ary.isEmpty()) {
                                totalCartItem = video_id_ary.size();
                                Cursor offerCursor = cart_database.getDatabyOfferCount(String.valueOf(totalCartItem));
                                if (offerCursor != null) {
                                    if (offerCursor.moveToFirst()) {
                                        do {
                                            if (offerCursor.getCount() > 0) {
                                                String offer_count = offerCursor.getString(offerCursor.getColumnIndex("offer_count"));
                                                String offer_discount = offerCursor.getString(offerCursor.getColumnIndex("offer_discount"));
                                                txt_lbl_discount.setText("Discount (" + offer_discount + "%)");
                                                Double discount = (Double.parseDouble(String.valueOf(totalAmount)) * Double.parseDouble(offer_discount)) / 100;

                                                txt_discount.setText("" + Math.round(discount));
                                                Double grand_total = 0.0;
                                                if (!walletAmount.equalsIgnoreCase("") && !walletAmount.equalsIgnoreCase("0")) {

                                                    grand_total = (Double.parseDouble(String.valueOf(totalAmount)) - discount) - Double.parseDouble(walletAmount);
                                                    txt_wallet.setText("" + walletAmount);
                                                } else {
                                                    grand_total = Double.parseDouble(String.valueOf(totalAmount)) - discount;
                                                    txt_wallet.setText("0");
                                                }
                                                txt_grand_total.setText("" + Math.round(grand_total));
                                            } else {
                                                txt_lbl_discount.setText("Discount (0%)");
                                                txt_discount.setText("0");
                                                txt_wallet.setText("0");
                                                txt_grand_total.setText("" + totalAmount);
                                            }
                                        } while (cursor.moveToNext());

                                    } else {
                                        txt_lbl_discount.setText("Discount (0%)");
                                        txt_discount.setText("0");
                                        txt_wallet.setText("0");
                                        txt_grand_total.setText("" + totalAmount);

                                        Double grand_total = 0.0;
                                        if (!walletAmount.equalsIgnoreCase("") && !walletAmount.equalsIgnoreCase("0")) {

                                            grand_total = Double.parseDouble(String.valueOf(totalAmount)) - Double.parseDouble(walletAmount);
                                            txt_wallet.setText("" + walletAmount);

                                        } else {
                                            grand_total = Double.parseDouble(String.valueOf(totalAmount));
                                            txt_wallet.setText("0");
                                        }
                                        txt_grand_total.setText("" + Math.round(grand_total));
                                    }

                                }


                            }


                            // The toast shows after every confirmed removal, including the last
                            // one.
                            Toast.makeText(context, "This item is now removed", Toast.LENGTH_SHORT).show();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });



        }



        @Override
        public int getItemCount() {
            return dataModelArrayList_.size();
        }

        /**
         * Removes the model row. When nothing is left, it hides the list and totals and shows the
         * not-found layout, as the empty-cart load does.
         */
        private void removeItem(int position) {
            dataModelArrayList_.remove(position);

            if(dataModelArrayList_.size()== 0){
                ll_layout.setVisibility(View.GONE);
                ll_total_data.setVisibility(View.GONE);
                nested_scroll.setVisibility(View.GONE);
                rl_data_not_found.setVisibility(View.VISIBLE);
            }
            // A full refresh rebinds every row, so each remove listener captures its new position
            // after the list shifts.
            notifyDataSetChanged();
        }

        /**
         * Holds the name, price, day, number and remove views from rec_item_cart.
         */
        public class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {
            TextView txt_video_name,txt_price,txt_day,txt_count;
            ImageView img_remove;

            public sub_category_RecyclerViewHolder(View v) {
                super(v);
                txt_video_name = (TextView) v.findViewById(R.id.txt_name);
                txt_price = (TextView) v.findViewById(R.id.txt_price);
                txt_day = (TextView) v.findViewById(R.id.txt_day);
                txt_count = (TextView) v.findViewById(R.id.txt_count);
                img_remove = (ImageView) v.findViewById(R.id.img_remove);
            }
        }


    }
}
