/*
 * Lets a signed-in user edit their profile and send it to the server. onCreate fills the form from
 * values kept in Pref, and the photo view opens a camera or gallery picker. The picked image
 * arrives in onActivityResult, is scaled to 400 px on its longer side and is held in
 * bitmapProfile. The submit button checks the required fields in order and calls submit, which
 * posts every field plus the photo as Base64 JPEG text. A successful reply is written back into
 * Pref under the same keys the form is loaded from, so the next opening shows the saved values;
 * the city field is refilled from ConstantData.description whenever the activity restarts.
 */
package com.zenvavik.blushparlour.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUpdate extends AppCompatActivity {
    private TextView titlebar;
    private ImageView img_back;
    private EditText registerusername, registerusermobile, registeruserpassword, registeremail, registeraddress, edt_address;
    private Button btn_submit;
    /**
     * Stored city text from Pref; it is copied into the city field only when non-empty.
     */
    String manage_address1 = "";
    /**
     * Picked photo after resizing. It stays null until a photo is picked, and in that case
     * getStringImage sends an empty string for manage_logo.
     */
    Bitmap bitmapProfile;
    /**
     * Marks which picker was launched last: "111" for camera, "222" for gallery, "0" for none.
     * onActivityResult branches on this value, not on the request code.
     */
    String currentFile = "0";
    String address;
    String email;
    ImageView imgGallery;
    /**
     * Checked together before the photo picker opens; all three must be granted.
     */
    String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String image_pick = "0";
    /**
     * Snapshot of the email, mobile and city text taken in submit just before the request is
     * queued, and read later by getParams.
     */
    private String strEmail = "";
    private String strAddress = "";
    private String strMobile = "";
    /**
     * Account id from Pref key "manage_id_login", sent back as manage_id.
     */
    private String manage_id = "";
    /**
     * Trimmed name and password captured on each submit click; validation and getParams both use
     * these same values.
     */
    private String userName = "";
    private String userPassword = "";

    /**
     * Returns false as soon as one listed permission is not granted, otherwise true. Below API 23,
     * or with a null context or permission array, the loop is skipped and it returns true, since
     * permissions are granted at install time there.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_update_activity);
        registerusername = findViewById(R.id.registerusername);
        registerusermobile = findViewById(R.id.registerusermobile);
        registeruserpassword = findViewById(R.id.registeruserpassword);
        registeremail = findViewById(R.id.registeremail);
        registeraddress = findViewById(R.id.registeraddress);
        edt_address = findViewById(R.id.edt_address);
        btn_submit = findViewById(R.id.btn_submit);
        img_back = findViewById(R.id.img_back);
        titlebar = findViewById(R.id.titlebar);
        imgGallery = findViewById(R.id.imgGallery);
        // The mobile number comes straight from Pref and is sent back unchanged unless the user
        // edits it.
        registerusermobile.setText(Pref.getStringValue(this, "manage_mobile", ""));
        manage_id = Pref.getStringValue(this, "manage_id_login", "");
        email = Pref.getStringValue(this, "manage_email_login", "");
        address = Pref.getStringValue(this, "manage_address", "");
        manage_address1 = Pref.getStringValue(this, "manage_address1", "");

        // A stored logo URL is loaded with both Picasso caches bypassed, so a newly uploaded logo
        // replaces an older cached one. The placeholder shows while it loads, and on its own when
        // no URL is stored.
        if (!Pref.getStringValue(ProfileUpdate.this, "manage_logo", "").equals("")) {
            Picasso.with(ProfileUpdate.this).load(Pref.getStringValue(ProfileUpdate.this, "manage_logo", "")).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).
                    placeholder(R.drawable.ic_add_a_photo).into(imgGallery);
        } else
            imgGallery.setImageResource(R.drawable.ic_add_a_photo);

        titlebar.setText("Profile Update");

        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If any permission is missing, this tap only asks for them; the picker dialog
                // appears on a later tap once all are granted.
                if (!hasPermissions(ProfileUpdate.this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(ProfileUpdate.this, PERMISSIONS, 1);
                } else {
                    final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProfileUpdate.this);
                    builder.setTitle("Add Photo!");
                    builder.setItems(options, new DialogInterface.OnClickListener() {


                        @Override
                        public void onClick(DialogInterface dialog, int item) {

                            // Choices are matched by their label text, so renaming an option in
                            // the array needs the same change here. The camera returns a small
                            // thumbnail bitmap in the result extras under "data".
                            if (options[item].equals("Take Photo")) {
                                currentFile = "111";
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intent, 20);
                            } else if (options[item].equals("Choose from Gallery")) {
                                // The gallery result comes back as a content Uri under request
                                // code 1, which onActivityResult checks.
                                currentFile = "222";
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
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
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userName = registerusername.getText().toString().trim();
                userPassword = registeruserpassword.getText().toString().trim();
                // Checks run in this order and only the first failing one is shown; email and
                // mobile are not checked here.
                if (registeraddress.getText().toString().equalsIgnoreCase(""))
                    ConstantData.displayAlert("Alert..!!", "Please select city", ProfileUpdate.this);
                else if (edt_address.getText().toString().equalsIgnoreCase(""))
                    ConstantData.displayAlert("Alert..!!", "Please Enter address", ProfileUpdate.this);
                else if (userName.equalsIgnoreCase(""))
                    ConstantData.displayAlert("Alert..!!", "Please Enter User Name", ProfileUpdate.this);
                else if (userPassword.equalsIgnoreCase(""))
                    ConstantData.displayAlert("Alert..!!", "Please Enter Password", ProfileUpdate.this);
                else
                    submit();
            }
        });
        // Empty stored values leave the layout's default text in place.
        if (!email.equalsIgnoreCase(""))
            registeremail.setText(email);
        if (!manage_address1.equalsIgnoreCase(""))
            registeraddress.setText(manage_address1);
        if (!address.equalsIgnoreCase(""))
            edt_address.setText(address);
        registerusername.setText(Pref.getStringValue(ProfileUpdate.this, "manage_name", ""));
        registeruserpassword.setText(Pref.getStringValue(ProfileUpdate.this, "manage_password", ""));
        // The city is chosen on a separate screen rather than typed; onRestart brings the choice
        // back into this field.
        registeraddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfileUpdate.this, SearchList.class);
                startActivity(intent);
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
     * Shows a progress dialog the user cannot cancel, then posts the form. The dialog closes on a
     * JSON error, on a status other than "1" (where the server's "msg" is shown in an alert), on a
     * network error, and after a successful save.
     */
    private void submit() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Please wait..!!");
        pd.setCancelable(false);
        pd.show();
        // Read here because getParams runs later, when Volley builds the request body.
        strEmail = registeremail.getText().toString();
        strMobile = registerusermobile.getText().toString();
        strAddress = registeraddress.getText().toString();
        RequestQueue requestQueue = Volley.newRequestQueue(ProfileUpdate.this);
        StringRequest submitquest = new StringRequest(Request.Method.POST, "https://salon-app.example/services/hp_services/customer-profile-update.php?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status is read as text, so both a numeric 1 and the string "1"
                            // match.
                            if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                                if (jsonObject.has("data")) {
                                    // "data" is read as a string and parsed again, which accepts
                                    // either a nested object or an object encoded as a JSON
                                    // string.
                                    JSONObject data = new JSONObject(jsonObject.getString("data"));

                                    // Each key mirrors one that onCreate reads. If a key is
                                    // missing from "data", JSONException stops the saving there:
                                    // earlier keys stay stored, later ones are skipped, and the
                                    // error toast shows.
                                    Pref.setStringValue(ProfileUpdate.this, "manage_name", data.getString("manage_name"));
                                    Pref.setStringValue(ProfileUpdate.this, "manage_password", data.getString("manage_password"));
                                    Pref.setStringValue(ProfileUpdate.this, "manage_address", data.getString("manage_address"));
                                    Pref.setStringValue(ProfileUpdate.this, "manage_address1", data.getString("manage_address1"));
                                    Pref.setStringValue(ProfileUpdate.this, "manage_email_login", data.getString("manage_email"));
                                    Pref.setStringValue(ProfileUpdate.this, "manage_latitude", data.getString("manage_latitude"));
                                    Pref.setStringValue(ProfileUpdate.this, "manage_longitude", data.getString("manage_longitude"));
                                    Pref.setStringValue(ProfileUpdate.this, "manage_logo", data.getString("manage_logo"));
                                    Toast.makeText(ProfileUpdate.this, "Your profile is updated", Toast.LENGTH_SHORT).show();
                                    onBackPressed();
                                    pd.dismiss();
                                }
                            } else {
                                pd.dismiss();
                                ConstantData.displayAlert("Alert...!!", jsonObject.getString("msg"), ProfileUpdate.this);
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            Toast.makeText(ProfileUpdate.this, "Data not fetch", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Toast.makeText(ProfileUpdate.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("manage_type", "0");
                stringStringMap.put("manage_id", manage_id);
                stringStringMap.put("manage_name", userName);
                stringStringMap.put("manage_address", edt_address.getText().toString());
                stringStringMap.put("manage_address1", strAddress);
                stringStringMap.put("manage_email", strEmail);
                stringStringMap.put("manage_mobile", strMobile);
                stringStringMap.put("manage_password", userPassword);
                stringStringMap.put("manage_latitude", ConstantData.lati);
                stringStringMap.put("manage_longitude", ConstantData.longi);
                stringStringMap.put("manage_logo", getStringImage(bitmapProfile));
                return stringStringMap;
            }
        };
        // A 3 second timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        submitquest.setRetryPolicy(new DefaultRetryPolicy(3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(submitquest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFile.equalsIgnoreCase("111")) {
            try {
                image_pick = "1";
                bitmapProfile = (Bitmap) data.getExtras().get("data");
                bitmapProfile = getResizedBitmap(bitmapProfile, 400);
                imgGallery.setImageBitmap(bitmapProfile);

            } catch (Exception e) {
                Log.v("erroe", e.toString());
            }
        } else if (currentFile.equalsIgnoreCase("222")) {
            if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                try {
                    image_pick = "1";
                    bitmapProfile = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    bitmapProfile = getResizedBitmap(bitmapProfile, 400);
                    imgGallery.setImageBitmap(bitmapProfile);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Scales the image so its longer side equals newHeight and keeps the aspect ratio; the int
     * cast truncates. For example, 800x600 has ratio 1.33 and becomes 400x300, and 600x800 has
     * ratio 0.75 and becomes 300x400. A square has ratio 1, takes the else branch and becomes
     * 400x400.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = newHeight;
            height = (int) ((float) width / bitmapRatio);
        } else {
            height = newHeight;
            width = (int) ((float) height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(
                bm, width, height, true);
    }

    /**
     * Compresses to JPEG at quality 80, then encodes with Base64.DEFAULT, which inserts line
     * breaks into the text. A null bitmap gives an empty string.
     */
    public static String getStringImage(Bitmap bmp) {
        if (bmp != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] imageBytes = baos.toByteArray();
            return Base64.encodeToString(imageBytes, Base64.DEFAULT);
        } else
            return "";
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!ConstantData.description.equalsIgnoreCase("")) {
            registeraddress.setText(ConstantData.description);
        }
    }
}
