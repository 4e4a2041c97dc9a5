/*
 * Entry screen that either forwards a signed-in account to Wallet or lets the user sign in or
 * start registering. Sign-in posts mobile and password with Volley. On status "1" it copies the
 * account fields into Pref, sets the IsLogin marker to 5 that onCreate checks on the next launch,
 * and opens Wallet. Registration is only gathered here: the photo comes from camera or gallery
 * through onActivityResult, the city comes from SearchList through ConstantData.description in
 * onRestart, and btn_next stores everything in ConstantData statics before opening ServiceList.
 * showRegister switches between the two panels, and back from the register panel returns to
 * sign-in.
 */
package com.zenvavik.blushparlour.Login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Activity.ProfileUpdate;
import com.zenvavik.blushparlour.Activity.SearchList;
import com.zenvavik.blushparlour.Activity.Wallet;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.zenvavik.blushparlour.Service.ServerLink;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher. A signed-in account goes straight to Wallet; otherwise the sign-in panel, or the
 * register panel that fills ConstantData for ServiceList.
 */
public class Login extends AppCompatActivity {
    private TextView titlebar, txt_register, txt_login;
    private ImageView img_back, imgGallery;
    private LinearLayout ll_login, ll_register;
    private EditText edt_login_mobile, edt_login_password;
    private EditText registerusername, registerusermobile, registeraddress, edt_address, registeruserpassword, edt_ref_code;
    private Button btn_login, btn_next;
    /**
     * Profile photo from camera or gallery, already resized; it stays null if no photo was picked.
     */
    Bitmap bitmapProfile;
    /**
     * Which picker was launched last: "111" for camera, "222" for gallery, "0" for none.
     * onActivityResult branches on this value, not on the request code alone.
     */
    String currentFile = "0";
    String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 5 is the marker login() writes on success. Returning here skips inflating the layout, so
        // every view field stays null on this path.
        if (Pref.getIntValue(this, "IsLogin", 0) == 5) {
            startActivity(new Intent(Login.this, Wallet.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        titlebar = findViewById(R.id.titlebar);
        img_back = findViewById(R.id.img_back);
        ll_login = findViewById(R.id.ll_login);
        ll_register = findViewById(R.id.ll_register);
        edt_login_mobile = findViewById(R.id.edt_login_mobile);
        edt_login_password = findViewById(R.id.edt_login_password);
        btn_login = findViewById(R.id.btn_login);
        txt_register = findViewById(R.id.txt_register);
        imgGallery = findViewById(R.id.imgGallery);
        registerusername = findViewById(R.id.registerusername);
        registerusermobile = findViewById(R.id.registerusermobile);
        registeraddress = findViewById(R.id.registeraddress);
        edt_address = findViewById(R.id.edt_address);
        registeruserpassword = findViewById(R.id.registeruserpassword);
        edt_ref_code = findViewById(R.id.edt_ref_code);
        btn_next = findViewById(R.id.btn_next);
        txt_login = findViewById(R.id.txt_login);
        titlebar.setText("Login");

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and only the first empty field is reported; values are
                // trimmed, so input of spaces alone counts as empty.
                if (edt_login_mobile.getText().toString().trim().equalsIgnoreCase(""))
                    ConstantData.displayAlert("Alert..!!", "Please Enter Mobile Number", Login.this);
                else if (edt_login_password.getText().toString().trim().equalsIgnoreCase(""))
                    ConstantData.displayAlert("Alert..!!", "Please Enter Password", Login.this);
                else
                    login();
            }
        });
        txt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRegister(true);
            }
        });
        txt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRegister(false);
            }
        });
        registeraddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SearchList puts the chosen place in ConstantData.description, and onRestart
                // copies it into this field on return.
                startActivity(new Intent(Login.this, SearchList.class));
            }
        });
        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without all three permissions, this tap only asks for them; the photo menu opens
                // on a later tap once they are granted.
                if (!ProfileUpdate.hasPermissions(Login.this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(Login.this, PERMISSIONS, 1);
                } else {
                    final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
                    builder.setTitle("Add Photo!");
                    builder.setItems(options, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // The choice is matched by its label text, so renaming an option also
                            // means changing its comparison.
                            if (options[item].equals("Take Photo")) {
                                // Recorded before launching, so onActivityResult knows which
                                // result format to read.
                                currentFile = "111";
                                // Uses request code 20; the result is told apart by currentFile
                                // rather than by this code.
                                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 20);
                            } else if (options[item].equals("Choose from Gallery")) {
                                currentFile = "222";
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                // Uses request code 1, which the gallery branch of
                                // onActivityResult requires.
                                startActivityForResult(Intent.createChooser(intent, "Select Image From Gallery"), 1);
                            } else if (options[item].equals("Cancel")) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();
                }
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same first-empty-field rule as sign-in. The city is compared untrimmed because
                // it is filled from the search screen, and the referral code is optional.
                if (registerusername.getText().toString().trim().equalsIgnoreCase(""))
                    ConstantData.displayAlert("Alert..!!", "Please Enter User Name", Login.this);
                else if (registerusermobile.getText().toString().trim().equalsIgnoreCase(""))
                    ConstantData.displayAlert("Alert..!!", "Please Enter Mobile Number", Login.this);
                else if (registeraddress.getText().toString().equalsIgnoreCase(""))
                    ConstantData.displayAlert("Alert..!!", "Please select city", Login.this);
                else if (edt_address.getText().toString().trim().equalsIgnoreCase(""))
                    ConstantData.displayAlert("Alert..!!", "Please Enter address", Login.this);
                else if (registeruserpassword.getText().toString().trim().equalsIgnoreCase(""))
                    ConstantData.displayAlert("Alert..!!", "Please Enter Password", Login.this);
                else {
                    // The values go into ConstantData statics, which is how ServiceList receives
                    // them; nothing is sent to the server from this screen.
                    ConstantData.userName = registerusername.getText().toString().trim();
                    ConstantData.userMobile = registerusermobile.getText().toString().trim();
                    ConstantData.edt_address = edt_address.getText().toString().trim();
                    ConstantData.userPassword = registeruserpassword.getText().toString().trim();
                    ConstantData.userentrefcode = edt_ref_code.getText().toString().trim();
                    ConstantData.image = ProfileUpdate.getStringImage(bitmapProfile);
                    startActivity(new Intent(Login.this, ServiceList.class));
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Shows exactly one of the two panels and sets the matching title.
     */
    private void showRegister(boolean register) {
        ll_register.setVisibility(register ? View.VISIBLE : View.GONE);
        ll_login.setVisibility(register ? View.GONE : View.VISIBLE);
        titlebar.setText(register ? "Register" : "Login");
    }

    @Override
    public void onBackPressed() {
        // ll_register is null when onCreate took the signed-in early return, so that path just
        // finishes.
        if (ll_register != null && ll_register.getVisibility() == View.VISIBLE)
            showRegister(false);
        else
            finish();
    }

    private void login() {
        ConstantData.showProgress(Login.this);
        // A new queue is built for each attempt instead of using MySingleton's shared one.
        RequestQueue requestQueue = Volley.newRequestQueue(Login.this);
        StringRequest loginRequest = new StringRequest(Request.Method.POST, ServerLink.Login,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status "1" means success; any other status shows the server's msg in
                            // an alert.
                            if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                                JSONObject dataobj = jsonObject.getJSONObject("data");
                                // manage_id arrives as an int and is stored as a string, and
                                // UnSubscribe reads it back under this key.
                                Pref.setStringValue(Login.this, "manage_id_login", String.valueOf(dataobj.getInt("manage_id")));
                                // This marker, written before the remaining fields, sends the next
                                // launch straight to Wallet.
                                Pref.setIntValue(Login.this, "IsLogin", 5);
                                Pref.setStringValue(Login.this, "manage_name", dataobj.getString("manage_name"));
                                Pref.setStringValue(Login.this, "manage_mobile", dataobj.getString("manage_mobile"));
                                Pref.setStringValue(Login.this, "manage_address", dataobj.getString("manage_address"));
                                Pref.setStringValue(Login.this, "manage_address1", dataobj.getString("manage_address1"));
                                Pref.setStringValue(Login.this, "manage_password", dataobj.getString("manage_password"));
                                Pref.setStringValue(Login.this, "manage_code", dataobj.getString("manage_code"));
                                Pref.setStringValue(Login.this, "manage_code_ref", dataobj.getString("manage_code_ref"));
                                // manage_type is kept as an int, unlike the other fields.
                                Pref.setIntValue(Login.this, "manage_type", dataobj.getInt("manage_type"));
                                Pref.setStringValue(Login.this, "manage_latitude", dataobj.getString("manage_latitude"));
                                Pref.setStringValue(Login.this, "manage_longitude", dataobj.getString("manage_longitude"));
                                Pref.setStringValue(Login.this, "manage_email_login", dataobj.getString("manage_email"));
                                Pref.setStringValue(Login.this, "manage_logo", dataobj.getString("manage_logo"));
                                // The progress dialog is dismissed on every outcome: success,
                                // refusal, bad JSON and network error.
                                ConstantData.dismissProgress();
                                startActivity(new Intent(Login.this, Wallet.class));
                                // finish removes Login from the back stack, so pressing back in
                                // Wallet does not return here.
                                finish();
                            } else {
                                ConstantData.dismissProgress();
                                ConstantData.displayAlert("Alert...!!", jsonObject.getString("msg"), Login.this);
                            }
                        } catch (JSONException e) {
                            // getString, getInt and getJSONObject throw when a key is missing or
                            // has the wrong type, and that lands here; keys written to Pref before
                            // the failing one stay written.
                            ConstantData.dismissProgress();
                            Toast.makeText(Login.this, "Data not fetch", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A Volley error, such as a timeout, no connection or an HTTP error
                        // status; its text is shown as is.
                        ConstantData.dismissProgress();
                        Toast.makeText(Login.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("manage_mobile", edt_login_mobile.getText().toString().trim());
                params.put("manage_password", edt_login_password.getText().toString().trim());
                return params;
            }
        };
        // 120000 ms gives each attempt a two-minute timeout, with Volley's default retry count and
        // backoff.
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(loginRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result carries a small bitmap in the "data" extra; if capture is cancelled the
        // extras are missing, and the resulting exception is only logged.
        if (currentFile.equalsIgnoreCase("111")) {
            try {
                bitmapProfile = (Bitmap) data.getExtras().get("data");
                // Resized with 400 as the size argument before it is displayed and before btn_next
                // encodes it.
                bitmapProfile = ProfileUpdate.getResizedBitmap(bitmapProfile, 400);
                imgGallery.setImageBitmap(bitmapProfile);
            } catch (Exception e) {
                Log.v("erroe", e.toString());
            }
        } else if (currentFile.equalsIgnoreCase("222")) {
            // A gallery result is used only with request code 1, RESULT_OK and a content URI;
            // anything else leaves the previous photo.
            if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                try {
                    bitmapProfile = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    bitmapProfile = ProfileUpdate.getResizedBitmap(bitmapProfile, 400);
                    imgGallery.setImageBitmap(bitmapProfile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when returning from SearchList. An empty description means no place was picked, so
        // the field keeps its text. The null check covers the signed-in path, which never looked
        // up the views.
        if (registeraddress != null && !ConstantData.description.equalsIgnoreCase("")) {
            registeraddress.setText(ConstantData.description);
        }
    }
}
