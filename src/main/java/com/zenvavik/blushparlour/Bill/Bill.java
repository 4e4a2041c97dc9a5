/*
 * Builds a bill for a customer in two on-screen steps. In the first step the user looks up a
 * customer by mobile number or by user code through a dialog. A server lookup fills in the name,
 * code and wallet balance, saves them to shared preferences, and then loads the salon's service
 * list into a spinner. In the second step the user adds service and price pairs to three parallel
 * lists shown in a ListView, picks whether to use the wallet, and submits. Submitting totals the
 * prices, takes ten percent off and passes everything to BillDetailTotal. The back button returns
 * from the second step to the first and clears all the collected lines.
 */
package com.zenvavik.blushparlour.Bill;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.zenvavik.blushparlour.Activity.BillDetailTotal;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.zenvavik.blushparlour.Utils.WordUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bill extends AppCompatActivity {
    EditText Pr;
    Object[] mStringPriceArray;
    Object[] mStringNameArray;
    TextView text;
    LinearLayout spin;
    ListView listView;
    ArrayList<String> list = new ArrayList<>();
    ArrayList<String> Price = new ArrayList<>();
    TextView titlebar;
    private String TAG = Bill.class.getSimpleName();
    /**
     * Wallet balance of the looked-up customer, kept as text. It starts at "1", so the submit
     * button stays enabled until a lookup sets it. The string "0" is the only value that can
     * disable submit.
     */
    String registeruserwallet = "1";
    /**
     * parlour_id is read from shared preferences in onCreate. walt_pric is the wallet balance cut
     * to a whole number after a lookup, and sum reads it.
     */
    Integer parlour_id, walt_pric;
    /**
     * Server id of the customer found by the last lookup. It is passed to BillDetailTotal as
     * manage_id_.
     */
    String manage_id_ = "0";
    /**
     * Set to "1" or "0" by the wallet checkbox and forwarded as customer_wallet_use.
     */
    String walt_use = "0";
    private LinearLayout layoutdesign;
    EditText Price1;
    Button submit;
    /**
     * Number of service lines added. add raises it, a list tap lowers it, and submit refuses to go
     * on while it is 0.
     */
    int serviceCount = 0;
    int i;
    ArrayList<String> Service;
    ArrayList<Integer> ServiceId;
    CheckBox usewallet;
    SharedPreferences sharedPreferences;
    String enteredPrice;
    ImageButton add;
    /**
     * price, totalPrice and list are parallel: index k of each describes the same bill line. They
     * must be added to and removed from together, which the add and item-click handlers do.
     */
    ArrayList<String> price = new ArrayList<>();
    ArrayList<Integer> totalPrice = new ArrayList<>();
    ArrayList<HashMap<String, String>> rows;
    Spinner spinner;
    ArrayAdapter aa;
    TextView name;
    SimpleAdapter adapter;
    Integer customer_wallet_use;
    String service, code;
    /**
     * Choice from the radio buttons, "1" for yes and "0" for no. It starts at "1".
     */
    String typ = "1";
    /**
     * "1" while the service step is showing. onBackPressed uses it to go back a step instead of
     * closing the activity.
     */
    String backStatus = "0";
    private ImageView img_back;
    /**
     * Holds the lookup's "billcreate" value. The string "no" blocks the Next button with "Package
     * expire".
     */
    private String nobillcreate = "";

    private LinearLayout ll_ckeck_user, ll_select_services;
    private EditText edt_mobile_no, edt_usercode, edt_usercode_detail;
    private Button btn_next;
    private TextView txt_user_name, txt_wallet;

    /**
     * Handles both radio buttons. Each branch records typ only if its button is now checked, then
     * runs the same check. Submit is disabled only when the wallet text is "0" and typ is "0". For
     * example, with a wallet of "0" and "no" tapped, submit turns off and a toast appears. With
     * "yes" tapped, or any other wallet value, submit turns back on.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_no:
                if (checked) {
                    typ = "0";
                }
                if (registeruserwallet.equalsIgnoreCase("0")) {
                    if (typ.equalsIgnoreCase("0")) {
                        submit.setEnabled(false);
                        Toast.makeText(this, "Your wallet amount is 0", Toast.LENGTH_SHORT).show();
                    } else {
                        submit.setEnabled(true);
                    }
                } else {
                    submit.setEnabled(true);
                }
                break;
            case R.id.radio_yes:
                if (checked) {
                    typ = "1";
                }
                if (registeruserwallet.equalsIgnoreCase("0")) {
                    if (typ.equalsIgnoreCase("0")) {
                        submit.setEnabled(false);
                        Toast.makeText(this, "Your wallet amount is 0", Toast.LENGTH_SHORT).show();
                    } else {
                        submit.setEnabled(true);
                    }
                } else {
                    submit.setEnabled(true);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the stored customer id, which is 0 if the key is missing. The lookup later writes
        // it back under register_customer_id.
        sharedPreferences = getSharedPreferences("myprefereddata", MODE_PRIVATE);
        parlour_id = sharedPreferences.getInt("Palour_customer_id", 0);

        setContentView(R.layout.activity_bill);
        edt_mobile_no = findViewById(R.id.edt_mobile_no);
        layoutdesign = findViewById(R.id.layoutdesign);
        edt_usercode = findViewById(R.id.edt_usercode);
        edt_usercode_detail = findViewById(R.id.edt_usercode_detail);
        ll_ckeck_user = findViewById(R.id.ll_ckeck_user);
        ll_select_services = findViewById(R.id.ll_select_services);
        btn_next = findViewById(R.id.btn_next);
        txt_user_name = findViewById(R.id.txt_user_name);
        txt_wallet = findViewById(R.id.txt_wallet);

        // The ads SDK is initialised with the app id before the banner is asked to load.
        MobileAds.initialize(this, getResources().getString(R.string.ad_mob_id));
        displayBannerAds();

        // Guards the move to the service step. The checks run in order: an expired package, an
        // empty mobile field, an empty code field, and then a mobile number that
        // ConstantData.isMobNo rejects. Only when all of them pass does it set backStatus to "1"
        // and swap the visible panels.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nobillcreate.equalsIgnoreCase("no")) {
                    Toast.makeText(Bill.this, "Package expire", Toast.LENGTH_SHORT).show();
                } else if (edt_mobile_no.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(Bill.this, "Please enter mobile no.", Toast.LENGTH_SHORT).show();
                } else if (edt_usercode.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(Bill.this, "Please enter user code", Toast.LENGTH_SHORT).show();
                } else if (!ConstantData.isMobNo(edt_mobile_no.getText().toString())) {
                    Toast.makeText(Bill.this, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();
                } else {
                    backStatus = "1";
                    ll_ckeck_user.setVisibility(View.GONE);
                    ll_select_services.setVisibility(View.VISIBLE);
                }
            }
        });
        // Empty listeners on the two panels. They make each panel take its own taps, so nothing is
        // done on click.
        ll_ckeck_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ll_select_services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Tapping the user code field opens a dialog instead of typing in place. The code entered
        // there is sent to the customer search with an empty manage_mobile parameter.
        edt_usercode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View mView = layoutInflaterAndroid.inflate(R.layout.dialog_for_code, null, true);
                final EditText edt_code = mView.findViewById(R.id.edt_code);
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(Bill.this);
                alertDialogBuilderUserInput.setView(mView);
                alertDialogBuilderUserInput
                        .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                            // Left empty on purpose. A builder listener would close the dialog on
                            // any tap, so the real handler is attached after show().
                            public void onClick(DialogInterface dialog, int id) {
                                // Overridden after show() so the dialog stays open on empty input
                            }
                        })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                })
                ;
                // create alert dialog
                final AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                // show it
                alertDialog.show();
                // Only back or Cancel can close the dialog, so a stray tap outside cannot drop a
                // lookup halfway.
                alertDialog.setCanceledOnTouchOutside(false);


                // getButton returns the button only once the dialog has been shown. That is why
                // this lookup comes after show().
                Button theButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                theButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A non-blank code is copied into the form and looked up. The dialog is
                        // closed later by Volly_request_get_code, and only if the lookup succeeds.
                        // A blank code shakes the field and shows an error, and the dialog stays
                        // open.
                        if (!Boolean.valueOf(edt_code.getText().toString().trim().isEmpty())) {
                            edt_usercode.setText("" + edt_code.getText().toString().trim());
                            // The login manager id comes from Pref under manage_id_login. Both
                            // query values are URL-encoded with Uri.encode.
                            Volly_request_get_code("https://salon-backend.example/api/hp_services/parlour-customer-search-by-mobile.php?manage_by_id=" + Uri.encode(Pref.getStringValue(Bill.this, "manage_id_login", "")) + "&manage_mobile=&manage_code=" + Uri.encode(edt_code.getText().toString()), alertDialog, edt_mobile_no, edt_usercode, txt_wallet, txt_user_name, edt_usercode_detail);
                        } else {
                            Animation shake = AnimationUtils.loadAnimation(Bill.this, R.anim.shake);
                            edt_code.setError("Field can't be empty");
                            edt_code.startAnimation(shake);
                        }
                    }
                });
            }
        });

        // Works like the user code dialog, but searches by mobile number and leaves manage_code
        // empty.
        edt_mobile_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View mView = layoutInflaterAndroid.inflate(R.layout.dialog_for_mobile_no, null, true);
                final EditText edt_mobile = mView.findViewById(R.id.edt_mobile);
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(Bill.this);
                alertDialogBuilderUserInput.setView(mView);
                alertDialogBuilderUserInput
                        .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Overridden after show() so the dialog stays open on empty input
                            }
                        })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                })
                ;
                // create alert dialog
                final AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                // show it
                alertDialog.show();
                alertDialog.setCanceledOnTouchOutside(false);

                Button theButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                theButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The trimmed mobile number is shown in the form and used for the lookup.
                        // The dialog stays open while the entry is blank.
                        if (!Boolean.valueOf(edt_mobile.getText().toString().trim().isEmpty())) {
                            edt_mobile_no.setText("" + edt_mobile.getText().toString().trim());
                            Volly_request_get_code("https://salon-backend.example/api/hp_services/parlour-customer-search-by-mobile.php?manage_by_id=" + Uri.encode(Pref.getStringValue(Bill.this, "manage_id_login", "")) + "&manage_mobile=" + Uri.encode(edt_mobile.getText().toString()) + "&manage_code=", alertDialog, edt_mobile_no, edt_usercode, txt_wallet, txt_user_name, edt_usercode_detail);
                        } else {
                            Animation shake = AnimationUtils.loadAnimation(Bill.this, R.anim.shake);
                            edt_mobile.setError("Field can't be empty");
                            edt_mobile.startAnimation(shake);
                        }
                    }
                });
            }
        });

        // Also holds the header text for this screen.
        titlebar = findViewById(R.id.titlebar);
        titlebar.setText("Create bill");

        img_back = findViewById(R.id.img_back);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the header's back arrow follows the same
                // two-step rules as the system back key.
                onBackPressed();
            }
        });

        submit = findViewById(R.id.submit);
        add = findViewById(R.id.add);
        spinner = findViewById(R.id.spinner);
        Price1 = findViewById(R.id.price);
        name = findViewById(R.id.name);
        text = findViewById(R.id.text);
        listView = findViewById(R.id.listitem);
        usewallet = findViewById(R.id.usewallet);
        // layoutdesign is found a second time here as spin. It stays invisible until a lookup
        // succeeds and makes it visible.
        spin = findViewById(R.id.layoutdesign);
        spin.setVisibility(View.INVISIBLE);
        Pr = findViewById(R.id.price);
        // Adds one bill line. The hint entry "Select" and an empty price are both refused with an
        // alert. Otherwise the service name and the price text are appended to list and price. The
        // price is parsed with Integer.valueOf into totalPrice, and the displayed rows are rebuilt
        // from arrays of the two lists.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enteredPrice = Price1.getText().toString();
                if (spinner.getSelectedItem().toString().trim().equalsIgnoreCase("Select")) {
                    ConstantData.displayAlert("Alert..!!", "Please Select Service", Bill.this);
                    return;
                } else if (Price1.getText().toString().equalsIgnoreCase("")) {
                    ConstantData.displayAlert("Alert..!!", "Please Enter Price", Bill.this);
                } else {
                    serviceCount++;
                    list.add(spinner.getSelectedItem().toString());
                    mStringNameArray = list.toArray();
                    price.add(enteredPrice);
                    totalPrice.add(Integer.valueOf(enteredPrice));
                    mStringPriceArray = price.toArray();
                    // All three loops share the field i. The innermost loop leaves i at the price
                    // count, so each outer loop runs once. rows ends up with one name and price
                    // map for each line, paired by index.
                    for (i = 0; i < mStringPriceArray.length; i++) {
                        rows = new ArrayList<HashMap<String, String>>();
                        for (i = 0; i < mStringNameArray.length; i++) {
                            for (i = 0; i < mStringPriceArray.length; i++) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("name", "  " + mStringNameArray[i]);
                                map.put("price", "  " + mStringPriceArray[i]);
                                rows.add(map);
                            }
                        }

                        // The keys in data map to the views R.id.name and R.id.price in
                        // R.layout.layout. The adapter is replaced on every add.
                        String[] data = {"name", "price"};
                        adapter = new SimpleAdapter(Bill.this, rows, R.layout.layout, data,
                                new int[]{R.id.name, R.id.price});
                        listView.setAdapter(adapter);
                        // After a line is added, the entry widgets are cleared and the spinner
                        // returns to the hidden "Select" hint, ready for the next line.
                        ConstantData.clearForm((ViewGroup) findViewById(R.id.spin));
                        spinner.setSelection(0);
                    }
                }
            }
        });


        // Keeps customer_wallet_use and walt_use in step with the checkbox. Only walt_use is sent
        // on to the next screen.
        usewallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Is the view now checked?
                boolean checked = ((CheckBox) view).isChecked();
                if (checked) {
                    customer_wallet_use = 1;
                    walt_use = "1";
                } else {
                    customer_wallet_use = 0;
                    walt_use = "0";
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                rows.remove(adapter.getItem(position));
                price.remove(position);
                list.remove(position);
                totalPrice.remove(position);
                adapter.notifyDataSetChanged();
                serviceCount--;
            }
        });

        // Submit reads the code again from the field. It needs a non-empty code and at least one
        // line, then hands totalPrice to sum, which opens the detail screen.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                code = edt_usercode.getText().toString();
                if (code.equalsIgnoreCase("")) {
                    ConstantData.displayAlert("Alert..!!", "Please Enter UserCode", Bill.this);
                } else {
                    if (serviceCount == 0) {
                        ConstantData.displayAlert("Alert..!!", "Please Select Service and Add Price", Bill.this);
                    } else {
                        sum(totalPrice);
                    }
                }
            }
        });
    }

    /**
     * Runs a customer search GET with Volley. A progress dialog is shown first and stays up
     * through the service fetch that follows a success. The dialog that was passed in is dismissed
     * only on a found customer, so the user can correct the entry after a failed search. The five
     * views passed in are filled from the response.
     */
    private void Volly_request_get_code(String url, final DialogInterface dialog, final EditText mobile, final EditText UserCode, final TextView wallet, final TextView username, final EditText UserCodeDetail) {

        final ProgressDialog progressDialog_ = new ProgressDialog(Bill.this);
        progressDialog_.setMessage("Please Wait ..!!");
        progressDialog_.setCanceledOnTouchOutside(false);
        progressDialog_.show();

        //Creating a string request
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // status "1" means a customer was found. Any other status closes the
                            // progress dialog and shows the server's msg.
                            if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                                // The wallet value is read in one of three ways. A plain "0" is
                                // used as is. Any other avilablecommission is read as an array,
                                // and its first element's manage_commission is used. If the key is
                                // absent, registeruserwallet keeps whatever value it had before.
                                if (jsonObject.has("avilablecommission")) {
                                    if (jsonObject.getString("avilablecommission").equalsIgnoreCase("0")) {

                                        registeruserwallet = jsonObject.getString("avilablecommission") + "";

                                        JSONObject object = jsonObject.getJSONObject("user");
                                        String manage_name = object.getString("manage_name");
                                        String manage_code = object.getString("manage_code");
                                        String Mobile = object.getString("manage_mobile");
                                        mobile.setText(Mobile);
                                        nobillcreate = jsonObject.getString("billcreate");
                                        manage_id_ = object.getString("manage_id") + "";
                                        // The balance text is parsed as a float and truncated
                                        // toward zero. For example, "125.75" becomes walt_pric
                                        // 125, while the label still shows "125.75".
                                        float walletAmount = Float.valueOf(registeruserwallet);
                                        walt_pric = (int) walletAmount;
                                        UserCode.setText(manage_code);
                                        wallet.setText(" \u20B9 " + registeruserwallet);
                                        username.setText(manage_name);
                                        UserCodeDetail.setText(manage_code);
                                        dialog.dismiss();

                                        // Saves the found customer's name, code, wallet text and
                                        // the parlour id for other screens. apply() writes in the
                                        // background.
                                        sharedPreferences = getSharedPreferences("myprefereddata", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("registerusername", manage_name);
                                        editor.putString("registeruserrefcode_", manage_code);
                                        editor.putInt("register_customer_id", parlour_id);
                                        editor.putString("registeruserwallet", registeruserwallet);
                                        editor.apply();

                                        spin.setVisibility(View.VISIBLE);
                                        // The service list is fetched next. fetchArea is given the
                                        // progress dialog so it can close it once the services
                                        // arrive.
                                        fetchArea(progressDialog_);
                                        // Applies the same submit rule as the radio buttons to the
                                        // fresh balance, so a zero wallet combined with "no"
                                        // disables submit at once.
                                        if (registeruserwallet.equalsIgnoreCase("0")) {
                                            if (typ.equalsIgnoreCase("0")) {
                                                submit.setEnabled(false);
                                                Toast.makeText(Bill.this, "Your wallet amount is 0", Toast.LENGTH_SHORT).show();
                                            } else {
                                                submit.setEnabled(true);
                                            }
                                        } else {
                                            submit.setEnabled(true);
                                        }
                                    } else {
                                        // Here avilablecommission is an array, and only its first
                                        // entry is read. If the array is empty, getJSONObject(0)
                                        // throws and the catch below shows the exception message.
                                        JSONArray avilablecommission = jsonObject.getJSONArray("avilablecommission");
                                        JSONObject jsonObject1 = avilablecommission.getJSONObject(0);
                                        registeruserwallet = jsonObject1.getString("manage_commission") + "";

                                        JSONObject object = jsonObject.getJSONObject("user");
                                        String manage_name = object.getString("manage_name");
                                        String manage_code = object.getString("manage_code");
                                        nobillcreate = jsonObject.getString("billcreate");

                                        String Mobile = object.getString("manage_mobile");
                                        mobile.setText(Mobile);
                                        manage_id_ = object.getString("manage_id") + "";
                                        float walletAmount = Float.valueOf(registeruserwallet);
                                        walt_pric = (int) walletAmount;
                                        UserCode.setText(manage_code);
                                        wallet.setText(" \u20B9 " + registeruserwallet);
                                        username.setText(manage_name);
                                        UserCodeDetail.setText(manage_code);
                                        dialog.dismiss();
                                        sharedPreferences = getSharedPreferences("myprefereddata", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("registerusername", manage_name);
                                        editor.putString("registeruserrefcode_", manage_code);
                                        editor.putInt("register_customer_id", parlour_id);
                                        editor.putString("registeruserwallet", registeruserwallet);
                                        editor.apply();

                                        spin.setVisibility(View.VISIBLE);
                                        fetchArea(progressDialog_);
                                        if (registeruserwallet.equalsIgnoreCase("0")) {
                                            if (typ.equalsIgnoreCase("0")) {
                                                submit.setEnabled(false);
                                                Toast.makeText(Bill.this, "Your wallet amount is 0", Toast.LENGTH_SHORT).show();
                                            } else {
                                                submit.setEnabled(true);
                                            }
                                        } else {
                                            submit.setEnabled(true);
                                        }
                                    }
                                } else {
                                    JSONObject object = jsonObject.getJSONObject("user");
                                    String manage_name = object.getString("manage_name");
                                    String manage_code = object.getString("manage_code");
                                    nobillcreate = jsonObject.getString("billcreate");
                                    String Mobile = object.getString("manage_mobile");
                                    mobile.setText(Mobile);
                                    manage_id_ = object.getString("manage_id") + "";
                                    // In this branch the response has no wallet figure, so the
                                    // balance comes from the earlier registeruserwallet. That is
                                    // "1" if no lookup has set it.
                                    float walletAmount = Float.valueOf(registeruserwallet);
                                    walt_pric = (int) walletAmount;
                                    UserCode.setText(manage_code);
                                    wallet.setText(" \u20B9 " + registeruserwallet);
                                    username.setText(manage_name);
                                    UserCodeDetail.setText(manage_code);
                                    dialog.dismiss();
                                    sharedPreferences = getSharedPreferences("myprefereddata", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("registerusername", manage_name);
                                    editor.putString("registeruserrefcode_", manage_code);
                                    editor.putInt("register_customer_id", parlour_id);
                                    editor.putString("registeruserwallet", registeruserwallet);
                                    editor.apply();

                                    spin.setVisibility(View.VISIBLE);
                                    fetchArea(progressDialog_);
                                    if (registeruserwallet.equalsIgnoreCase("0")) {
                                        if (typ.equalsIgnoreCase("0")) {
                                            submit.setEnabled(false);
                                            Toast.makeText(Bill.this, "Your wallet amount is 0", Toast.LENGTH_SHORT).show();
                                        } else {
                                            submit.setEnabled(true);
                                        }
                                    } else {
                                        submit.setEnabled(true);
                                    }
                                }
                            } else {
                                progressDialog_.dismiss();
                                String msg = jsonObject.getString("msg");
                                Toast.makeText(Bill.this, "" + msg, Toast.LENGTH_LONG).show();
                            }


                        } catch (JSONException e) {
                            // Any missing key or malformed JSON ends up here and is shown as a
                            // toast of the exception text.
                            Toast.makeText(Bill.this, e.getMessage().trim(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //displaying the error in toast if occurrs
                        Toast.makeText(Bill.this, error.toString(), Toast.LENGTH_SHORT).show();

                    }
                }) {
            // Returns an empty map, so the request adds no form fields. Everything the server
            // needs is in the URL's query string.
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }
        };
        // Allows a 120 second timeout with one retry, and a backoff multiplier of 1.0 so the retry
        // keeps the same timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        //Adding request to the queue
        requestQueue.add(stringRequest);
    }


    /**
     * Loads the salon's services with AQuery for the manager stored under manage_id_login. It
     * first checks ConstantData.isInternetConnected and shows an alert when offline. On status "1"
     * it rebuilds Service with "Select" at index 0 and hands off to spinnerdata. On any other
     * status it locks the entry widgets and submit, and shows the server's msg.
     */
    public void fetchArea(final ProgressDialog progressDialog_) {
        AQuery aQuery = new AQuery(Bill.this);
        String area_url = "https://salon-backend.example/api/hp_services/parlour-service.php?manage_by_id=" + Uri.encode(Pref.getStringValue(this, "manage_id_login", ""));

        if (ConstantData.isInternetConnected(Bill.this)) {
            aQuery.ajax(area_url, null, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {

                    // A null json means the request failed. The lists are left unchanged, but the
                    // progress dialog below is still closed.
                    if (json != null) {
                        try {
                            if (json.getString("status").equalsIgnoreCase("1")) {

                                // Service is one longer than ServiceId because of the hint.
                                // ServiceId holds the loop positions 0 to n-1, not ids from the
                                // server.
                                Service = new ArrayList<String>();
                                Service.add("Select");
                                ServiceId = new ArrayList<>();
                                JSONArray services = json.getJSONArray("services");
                                for (int i = 0; i < services.length(); i++) {
                                    JSONObject jsonObject = services.getJSONObject(i);
                                    ServiceId.add(i);
                                    Service.add(WordUtils.capitalizeFully(jsonObject.getString("manage_product_name")));
                                }
                                spinnerdata();
                            } else {
                                // With no usable services, the spinner, add button, price field
                                // and submit are all made inert, so no bill can be started.
                                layoutdesign.setFocusable(false);
                                layoutdesign.setClickable(false);
                                layoutdesign.setEnabled(false);
                                spinner.setClickable(false);
                                add.setClickable(false);
                                Price1.setClickable(false);
                                Price1.setEnabled(false);
                                submit.setEnabled(false);
                                submit.setClickable(false);
                                ConstantData.displayAlert("Alert...!!", json.getString("msg"), Bill.this);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Closes the progress dialog that the customer search opened. This happens
                    // whether or not the JSON could be read.
                    progressDialog_.dismiss();
                }
            });
        } else {
            ConstantData.displayAlert("Alert..!!", "Please check your internet Connectivity", Bill.this);
        }
    }

    /**
     * Binds Service to the spinner. Entry 0 is "Select", and it acts as a hint: it shows in the
     * closed spinner but cannot be picked from the drop-down.
     */
    public void spinnerdata() {
        if (!Service.isEmpty()) {
            aa = new ArrayAdapter(Bill.this, R.layout.spinner_item, R.id.text, Service) {

                @Override
                public boolean isEnabled(int position) {
                    // Only position 0 is disabled, so tapping it in the open list does nothing.
                    if (position == 0) {
                        // Disable the first item from Spinner
                        // First item will be use for hint

                        return false;
                    } else {
                        return true;
                    }
                }

                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view;

                    // The hint row is swapped for a zero-height TextView with visibility GONE, so
                    // no space is left for it in the drop-down.
                    if (position == 0) {

                        // Hide the hint item in the drop-down list
                        TextView tv = new TextView(getContext());
                        tv.setHeight(0);
                        tv.setVisibility(View.GONE);
                        view = tv;
                    } else {
                        // Passing null instead of convertView makes a fresh row. Otherwise the
                        // hidden TextView made for position 0 could be recycled and reused for a
                        // real service.
                        view = super.getDropDownView(position, null, parent);
                    }
                    // Turns off the vertical scroll bar on the drop-down's parent view each time a
                    // row is built.
                    parent.setVerticalScrollBarEnabled(false);
                    return view;
                }
            };
            aa.setDropDownViewResource(R.layout.spinner_item);
            spinner.setAdapter(aa);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // service holds the chosen name, and the add handler reads the selection again
                    // from the spinner. The chosen item's text is shown in white.
                    spinner.setSelection(position);
                    service = spinner.getSelectedItem().toString();
                    ((TextView) view).setTextColor(Color.parseColor("#ffffff"));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        // From the service step, back returns to the customer step. It empties both input fields,
        // replaces the price, totalPrice and list collections, resets the counter and flag, and
        // detaches the list adapter. The wallet and customer fields from the last lookup are kept.
        // From the first step the activity closes as usual.
        if (backStatus.equalsIgnoreCase("1")) {
            ll_ckeck_user.setVisibility(View.VISIBLE);
            ll_select_services.setVisibility(View.GONE);
            edt_mobile_no.setText("");
            edt_usercode.setText("");

            price.clear();
            price = null;
            price = new ArrayList<>();
            totalPrice.clear();
            totalPrice = null;
            totalPrice = new ArrayList<>();
            enteredPrice = "";
            mStringPriceArray = null;
            list.clear();
            list = null;
            list = new ArrayList<>();
            service = "";
            mStringNameArray = null;
            serviceCount = 0;
            backStatus = "0";
            listView.setAdapter(null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adds up the line prices, takes 10% off and rounds to get the grand total. It then opens
     * BillDetailTotal with the totals, the lines, the wallet and customer details and the radio
     * and checkbox choices. It returns the undiscounted sum. For example, prices 300 and 205 give
     * a sum of 505, a discount of 50.5 and 454.5 after the discount. Math.round turns that into a
     * grand total of 455.
     */
    public int sum(List<Integer> totalPrice) {
        Integer sum = 0;
        for (Integer i : totalPrice) {
            sum += i;
        }
        Float total, discount;
        // The sum is converted to Float by going through its String form. Both total and discount
        // are Float values built this way.
        total = Float.parseFloat(String.valueOf(sum));
        discount = (Float.parseFloat(String.valueOf(sum))) * 10 / 100;
        Float discountedTotal = total - discount;
        int roundedTotal = Math.round(discountedTotal);
        Integer grandTotal = Integer.valueOf(roundedTotal);
        if (grandTotal > walt_pric) {
            if (grandTotal >= walt_pric) {
                Integer.valueOf(grandTotal - walt_pric);
            }
        }
        Intent intent = new Intent(this, BillDetailTotal.class);
        // Every value is sent as a String except list and price, which go as String ArrayLists.
        // The discount is sent as a Float string such as "50.5".
        intent.putExtra("total_pr", sum.toString());
        intent.putExtra("dicountText", discount.toString());
        // walt_pric is set only by a successful lookup. Submit can only be reached after the Next
        // step, and that step needs both fields to be filled in.
        intent.putExtra("walt_pric", walt_pric.toString());
        intent.putExtra("grdttl", grandTotal.toString());
        intent.putExtra("code", code.toString());
        intent.putExtra("customer_wallet_use", walt_use);
        intent.putExtra("list", list);
        intent.putExtra("price", price);
        intent.putExtra("type", typ);
        intent.putExtra("manage_id_", manage_id_);
        intent.putExtra("registeruserwallet_", registeruserwallet);
        intent.putExtra("edt_mobile_no_", edt_mobile_no.getText().toString().trim() + "");
        startActivity(intent);
        return sum;
    }


    /**
     * Builds a default ad request and loads it into the banner view with id parlour_bill_ad.
     */
    public void displayBannerAds() {
        AdView mAdView = (AdView) findViewById(R.id.parlour_bill_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
