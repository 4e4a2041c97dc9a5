/*
 * Static fields carry video, live-stream, artist, user and cart values between screens, which read
 * and overwrite them directly, so the last writer wins. A single static progress dialog is shared:
 * showProgress closes any earlier one before opening its own, and dismissProgress always clears
 * the reference. post sends a Volley form POST behind that dialog, closes it on reply or error,
 * and passes a status "1" reply to the caller's listener. The other helpers hide the keyboard,
 * check connectivity, test a ten-digit phone number and empty every EditText under a view group.
 */
package com.zenvavik.blushparlour.Service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values the screens hand to each other, and the small dialogs and checks they share.
 */
public class ConstantData {
    public static final String PREF_FILE = "BlushParlourPref";
    public static final String GOOGLE_MAP_API_KEY = "places-api-key";

    /**
     * Each starts as an empty string rather than null, so a screen can compare it before any other
     * screen has written it.
     */
    public static String VideoStatus = "", VideoStatus_AllVideo = "", fromMyCart = "", addAnotherVideo = "",
            adOrNotCart = "", paymentStatus = "";
    public static String description = "", lati = "", longi = "";
    public static String manage_by_id = "", parlour_name = "";
    public static ArrayList<String> CountArraylist = new ArrayList<>(), DisaountArraylist = new ArrayList<>();
    public static ArrayList<String> video_id_ary_ = new ArrayList<>(), video_price_ary_ = new ArrayList<>(),
            video_day_ary_ = new ArrayList<>();
    public static String VideoThumbline = "", url = "", total_view = "", st = "", posi = "",
            video_id = "", video_name = "", video_price = "", video_day = "", video_button = "";
    public static String status_live = "", url_live = "", video_name_live = "", VideoThumbline_live = "",
            StrimingStartTime_live = "", startDate_live = "", endDate_live = "";
    public static String artist_id = "", artist_name = "";
    public static String userName = "", userMobile = "", userPassword = "", userentrefcode = "",
            edt_address = "", image = "";
    public static boolean isVideoComplete = false;

    /**
     * Only one dialog is tracked at a time, and it keeps its activity referenced until
     * dismissProgress nulls it.
     */
    private static ProgressDialog progressDialog;

    public static void displayAlert(String title, String message, Activity activity) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).show();
    }

    public static void showProgress(Activity activity) {
        // Closes a dialog left over from an earlier call, which would otherwise stay on screen
        // with no reference left to dismiss it.
        dismissProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the dialog's window left with its activity
            }
        }
        // Nulled even when the dialog was not showing, so a later call on a finished activity does
        // nothing.
        progressDialog = null;
    }

    /**
     * Posts the form to a script behind the progress dialog: a reply with status "1" goes to done,
     * any other shows its msg in an alert; a failed request shows its message in a toast.
     */
    public static void post(final Activity activity, String url, final Map<String, String> params,
                            final Response.Listener<JSONObject> done) {
        // The dialog opens before the request is queued and both listeners close it, so it stays
        // up across retries.
        showProgress(activity);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgress();
                try {
                    JSONObject reply = new JSONObject(response);
                    // status is compared as text, ignoring case. A reply without status, or a
                    // failing one without msg, throws JSONException. That exception is only
                    // printed, so the user sees no message.
                    if (reply.getString("status").equalsIgnoreCase("1")) {
                        done.onResponse(reply);
                    } else {
                        displayAlert("", reply.getString("msg"), activity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissProgress();
                // The empty-string prefix turns a null error message into the text "null" instead
                // of passing null to the toast.
                Toast.makeText(activity, "" + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the caller's own map, so the form fields are whatever it holds when
                // Volley encodes the body.
                return params;
            }
        };
        // Allows 120000 ms per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        // A new request queue is created for every call rather than shared.
        Volley.newRequestQueue(activity).add(request);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the lack of an active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isMobNo(String mob) {
        // Needs exactly 10 characters that Android's phone pattern accepts: ten digits pass, five
        // fail on length. A null argument throws NullPointerException.
        return mob.length() == 10 && Patterns.PHONE.matcher(mob).matches();
    }

    public static void clearForm(ViewGroup group) {
        // Walks the view tree depth-first, emptying each EditText and recursing into nested
        // groups; all other views are left untouched.
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof EditText) {
                ((EditText) view).setText("");
            } else if (view instanceof ViewGroup) {
                clearForm((ViewGroup) view);
            }
        }
    }
}
