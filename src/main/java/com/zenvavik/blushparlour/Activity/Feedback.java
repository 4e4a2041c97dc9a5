/*
 * Collects a name, mobile number, email and message, checks them in a fixed order, and sends them
 * to the inquiry service. The submit click copies the four EditText values into fields, and
 * sendFeedback reads those fields to build the request URL, so they must be set before it runs.
 * Only the first failing check raises an alert. When every check passes, the request is sent if
 * ConstantData reports a connection, and the JSON reply is mapped with Gson to FeedbackJsonResult
 * to decide between clearing the form and showing the server's message.
 */
package com.zenvavik.blushparlour.Activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Feedback extends AppCompatActivity {
    TextView titlebar;
    private ImageView img_back;
    Button buttonSubmit;
    EditText fname, fmobile, femail, msg;
    /**
     * Overwritten on every submit click before validation, so they always hold the text present at
     * the last tap.
     */
    String userName, userMobile, usermsg, userEmail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        titlebar = (TextView) findViewById(R.id.titlebar);
        img_back = (ImageView) findViewById(R.id.img_back);
        titlebar.setText("Feedback");
        fname = (EditText) findViewById(R.id.fname);
        fmobile = (EditText) findViewById(R.id.fmobile);
        msg = (EditText) findViewById(R.id.msg);
        femail = (EditText) findViewById(R.id.femail);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        buttonSubmit = (Button) findViewById(R.id.buttonSubmit);
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = fname.getText().toString();

                userMobile = fmobile.getText().toString();

                usermsg = msg.getText().toString();

                userEmail = femail.getText().toString();

                // The checks run in the order name, mobile, email, message, and the first failing
                // one shows its alert and stops. For example, "Al" passes the empty check but
                // fails the next one, because its length 2 is below 3.
                if (userName.equalsIgnoreCase("")) {
                    ConstantData.displayAlert("Alert..!!", "Please Enter  Name", Feedback.this);

                } else if (userName.length() < 3) {
                    ConstantData.displayAlert("Alert..!!", "Please Enter  Name morethen 3 Character", Feedback.this);

                } else if (userMobile.equalsIgnoreCase("")) {
                    ConstantData.displayAlert("Alert..!!", "Please Enter Mobile Number", Feedback.this);

                } else if (!isMobNo(userMobile)) {
                    ConstantData.displayAlert("Alert..!!", "Please Enter Valid Mobile No.", Feedback.this);

                } else if (userEmail.equalsIgnoreCase("")) {
                    ConstantData.displayAlert("Alert..!!", "Please Enter Email", Feedback.this);

                } else if (!isValidEmail(userEmail)) {
                    ConstantData.displayAlert("Alert..!!", "Please Enter Email Properly", Feedback.this);

                } else if (usermsg.equalsIgnoreCase("")) {
                    ConstantData.displayAlert("Alert..!!", "Please Enter Message", Feedback.this);

                } else {
                    sendFeedback();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void sendFeedback() {
        AQuery aq = new AQuery(Feedback.this);
        Map<String, String> params = new HashMap<String, String>();
        // Each value goes through Uri.encode, so spaces or "&" in the text cannot break the query;
        // a message of "a&b" is sent as "a%26b". The params map passed below stays empty.
        final String Url = "https://parlour.example/app/hp_services/inquiry.php?inquiry_name=" + Uri.encode(userName) + "&inquiry_mobile=" + Uri.encode(userMobile) + "&inquiry_email=" + Uri.encode(userEmail) + "&inquiry_message=" + Uri.encode(usermsg);
        if (ConstantData.isInternetConnected(Feedback.this)) {
            final ProgressDialog pd = new ProgressDialog(Feedback.this);
            pd.setMessage("Please wait..!!");
            pd.show();

            aq.ajax(Url, params, JSONObject.class, new AjaxCallback<JSONObject>() {

                @Override
                public void callback(String url, JSONObject object, AjaxStatus status) {
                    // The dialog is closed first, so it disappears on success, on a server-side
                    // failure and on a null reply alike.
                    pd.dismiss();

                    // A null object means no JSON reply was parsed, and the toast then shows only
                    // the AjaxStatus code.
                    if (object != null) {
                        JsonElement jsonelement = new JsonParser().parse(object.toString());
                        Type feedbackResultType = new TypeToken<FeedbackJsonResult>() {
                        }.getType();
                        FeedbackJsonResult feedbackResult = new Gson().fromJson(jsonelement, feedbackResultType);
                        // Success needs both status "1" and msg "success", compared without regard
                        // to case. A status of "1" with any other msg falls through and shows that
                        // msg.
                        if (feedbackResult.getStatus().equalsIgnoreCase("1") && feedbackResult.getMsg().equalsIgnoreCase("success")) {
                            // Only after a confirmed success are the inputs under the register
                            // view group cleared, so a failed send keeps the user's text.
                            ConstantData.clearForm((ViewGroup) findViewById(R.id.register));
                            ConstantData.displayAlert("Alert...!!", "Send feedback sucessfully", Feedback.this);

                        } else {
                            ConstantData.displayAlert("Alert...!!", feedbackResult.getMsg().toString(), Feedback.this);

                        }
                    } else {
                        Toast.makeText(Feedback.this, "Error:" + status.getCode(), Toast.LENGTH_LONG).show();

                    }

                }

            });
        } else {
            ConstantData.displayAlert("Alert..!!", "Please check your internet Connectivity", this);
        }

    }

    private boolean isMobNo(String mob) {
        // The input must be exactly 10 characters before the platform PHONE pattern is tried.
        // "9876543210" can pass, while "+919876543210" has 13 characters and returns false without
        // reaching the pattern.
        if (mob.length() == 10) {

            Pattern pattern = Patterns.PHONE;
            return pattern.matcher(mob).matches();

        } else {
            return false;
        }
    }

    private boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        java.util.regex.Matcher m = pattern.matcher(email);
        // The returned answer is the platform EMAIL_ADDRESS pattern matched against the whole
        // string.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();

    }

}
