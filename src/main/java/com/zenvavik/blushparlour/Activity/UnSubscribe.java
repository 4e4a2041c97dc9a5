/*
 * Shows a cancel-subscription screen whose button opens a Yes/No dialog, and only Yes calls
 * cancelSubscription. That method posts the account id saved at sign-in under "manage_id_login" to
 * the cancel endpoint through ConstantData.post. When the reply arrives it shows the server's msg
 * and closes the screen. The back arrow simply runs the normal back action.
 */
package com.zenvavik.blushparlour.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.zenvavik.blushparlour.Service.ServerLink;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks once more, then cancels the running subscription and closes.
 */
public class UnSubscribe extends AppCompatActivity {
    private ImageView img_back;
    private TextView titlebar;
    private Button btn_cancel_subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsubscribe);
        img_back = (ImageView) findViewById(R.id.img_back);
        titlebar = (TextView) findViewById(R.id.titlebar);
        btn_cancel_subscription = (Button) findViewById(R.id.btn_cancel_subscription);
        titlebar.setText("Cancel Subscription");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_cancel_subscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The No button has no listener, so No, a back press or an outside tap (the dialog
                // is cancelable) only closes the dialog and sends no request.
                new AlertDialog.Builder(UnSubscribe.this).setMessage("Are you sure you want to cancel your subscription?")
                        .setCancelable(true).setNegativeButton("No", null)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelSubscription();
                            }
                        }).show();
            }
        });
    }

    /**
     * Sends the id read from preferences, or the default empty string if nobody signed in.
     * optString gives "" when the reply has no msg, and finish runs for any reply that reaches
     * this listener, whatever its content.
     */
    public void cancelSubscription() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("manage_id", Pref.getStringValue(this, "manage_id_login", ""));
        ConstantData.post(this, ServerLink.Service_Subscription_Order_Cancel, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject reply) {
                Toast.makeText(UnSubscribe.this, reply.optString("msg"), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
