/*
 * Loads the account's streams with a GET to ServerLink.streaming and fills two lists from the
 * "live" and "coming" arrays. Both adapters get this activity as their LiveVideoCallBack, and
 * through it they reach getTimerParameters, which starts or keeps the countdown, and
 * getPaymentParameters, which asks the user to book. A priced booking goes through Paytm first;
 * then submitOrder posts it. A finished countdown and each booking reply call getStreaming again,
 * which stops the old countdown and resets loadedAt before the new adapters are set.
 */
package com.zenvavik.blushparlour.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvavik.blushparlour.Adapter.Future_LiveVideoAdapter;
import com.zenvavik.blushparlour.Adapter.LiveVideoAdapter;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.zenvavik.blushparlour.Service.ServerLink;
import com.zenvavik.blushparlour.interfaces.LiveVideoCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Streams running now or today (LiveVideoAdapter) and coming ones (Future_LiveVideoAdapter). A
 * booked stream that has not started counts down on txt_timer; booking goes through payment.
 */
public class LiveVideo extends PaytmCheckout implements LiveVideoCallBack {
    private ImageView img_back;
    private TextView titlebar, txt_timer, txt_no_live, txt_no_coming;
    private RecyclerView rv_live, rv_coming;
    /**
     * At most one countdown runs at a time; the field is null when none runs, and stopTimer,
     * onFinish and getTimerParameters keep it that way.
     */
    private CountDownTimer countDownTimer;
    // elapsedRealtime when the list arrived and when the running countdown ends
    private long loadedAt = 0, timerEnd = 0;
    /**
     * Set by getPaymentParameters and read by submitOrder, which may run much later from paid(),
     * after the payment screen returns.
     */
    String streamingId = "", streamingPrice = "";

    public LiveVideo() {
        // This text is appended to the "Payment failed" alert when a transaction does not go
        // through.
        super("The stream is not booked.");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video);
        img_back = (ImageView) findViewById(R.id.img_back);
        titlebar = (TextView) findViewById(R.id.titlebar);
        txt_timer = (TextView) findViewById(R.id.txt_timer);
        txt_no_live = (TextView) findViewById(R.id.txt_no_live);
        txt_no_coming = (TextView) findViewById(R.id.txt_no_coming);
        rv_live = (RecyclerView) findViewById(R.id.rv_live);
        rv_coming = (RecyclerView) findViewById(R.id.rv_coming);
        titlebar.setText("Live Video");
        rv_live.setLayoutManager(new LinearLayoutManager(this));
        rv_coming.setLayoutManager(new LinearLayoutManager(this));
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The lists load once on create; every later load comes from the countdown's onFinish or
        // from submitOrder.
        getStreaming();
    }

    public void getStreaming() {
        ConstantData.showProgress(this);
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.GET, ServerLink.streaming + "?manage_id="
                + Pref.getStringValue(this, "manage_id_login", ""), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ConstantData.dismissProgress();
                try {
                    JSONObject obj = new JSONObject(response);
                    ArrayList<DataModel> live = parseStreams(obj.getJSONArray("live"));
                    ArrayList<DataModel> coming = parseStreams(obj.getJSONArray("coming"));
                    // The old countdown belongs to the old list, so it is stopped. loadedAt is
                    // reset before the adapters are set, so any timer the new list reports
                    // measures elapsed time from this reply.
                    stopTimer();
                    loadedAt = SystemClock.elapsedRealtime();
                    rv_live.setAdapter(new LiveVideoAdapter(LiveVideo.this, live, "live", LiveVideo.this));
                    rv_coming.setAdapter(new Future_LiveVideoAdapter(LiveVideo.this, coming, "coming", LiveVideo.this));
                    // An empty array shows the matching "none" text in place of the list.
                    txt_no_live.setVisibility(live.size() > 0 ? View.GONE : View.VISIBLE);
                    txt_no_coming.setVisibility(coming.size() > 0 ? View.GONE : View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ConstantData.dismissProgress();
                Toast.makeText(LiveVideo.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // 120 s socket timeout, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Not cached, so a reload after a countdown or a booking sees the server's current state.
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Turns each object into a DataModel. getString throws on any missing key, so one bad entry
     * fails the whole reply. The thumbnail is stored as ServerLink.baseThumbnailneStreamingImage
     * followed by the server's file name.
     */
    private ArrayList<DataModel> parseStreams(JSONArray array) throws JSONException {
        ArrayList<DataModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            DataModel dataModel = new DataModel();
            dataModel.setStreaming_id(o.getString("streaming_id"));
            dataModel.setStreaming_name(o.getString("streaming_name"));
            dataModel.setArtist_name(o.getString("artist_name"));
            dataModel.setStreaming_des(o.getString("streaming_des"));
            dataModel.setStreaming_price(o.getString("streaming_price"));
            dataModel.setStreaming_thumbnail(ServerLink.baseThumbnailneStreamingImage + o.getString("streaming_thumbnail"));
            dataModel.setStreaming_url(o.getString("streaming_url"));
            dataModel.setStreaming_sdate(o.getString("streaming_sdate"));
            dataModel.setStreaming_edate(o.getString("streaming_edate"));
            dataModel.setStreaming_start_time(o.getString("streaming_start_time"));
            dataModel.setStreaming_time(o.getString("streaming_time"));
            dataModel.setCurrent_time(o.getString("current_time"));
            dataModel.setTotal_view(o.getString("total_view"));
            dataModel.setButton(o.getString("button"));
            list.add(dataModel);
        }
        return list;
    }

    /** Counts down to the earliest booked start; both times come from the server's clock. */
    @Override
    public void getTimerParameters(String currentTime, String streamingTime) {
        // Both strings must match this pattern; one that doesn't ends in the catch, and no timer
        // starts.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long remaining;
        try {
            // Remaining time is the server's gap minus the time since the list arrived. For
            // example, a start at 10:05:00, a current time of 10:00:00 and a list loaded 20 s ago
            // give 300000 − 20000 = 280000 ms.
            remaining = format.parse(streamingTime).getTime() - format.parse(currentTime).getTime()
                    - (SystemClock.elapsedRealtime() - loadedAt);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        // end is on the elapsedRealtime clock, so it compares with timerEnd however the device's
        // wall clock is set.
        long end = SystemClock.elapsedRealtime() + remaining;
        // A start already reached is ignored, and a running timer that ends no later than the new
        // one is kept. For example, with a running end 60 s away, a new end 90 s away is dropped,
        // but one 30 s away replaces it.
        if (remaining <= 0 || (countDownTimer != null && timerEnd <= end)) {
            return;
        }
        stopTimer();
        timerEnd = end;
        txt_timer.setVisibility(View.VISIBLE);
        // one second more, so the stream has started when the list is reloaded
        countDownTimer = new CountDownTimer(remaining + 1000, 1000) {
            @Override
            public void onTick(long millis) {
                // For example, millis 3725000 shows 01:02:05. Hours don't wrap, so a start more
                // than a day away shows 25 or more.
                txt_timer.setText("Your stream starts in " + String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                        TimeUnit.MILLISECONDS.toMinutes(millis) % 60, TimeUnit.MILLISECONDS.toSeconds(millis) % 60));
            }

            @Override
            public void onFinish() {
                // Cleared so the reload's stopTimer has nothing to cancel and the new list can
                // start a fresh timer.
                countDownTimer = null;
                txt_timer.setVisibility(View.GONE);
                getStreaming();
            }
        }.start();
    }

    /**
     * Cancels and forgets the countdown and hides its text; with no timer running it only hides
     * the text.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        txt_timer.setVisibility(View.GONE);
    }

    @Override
    public void getPaymentParameters(String streamingId, final String streamingPrice) {
        // Kept in fields because submitOrder may run later, from paid() after the payment screen.
        this.streamingId = streamingId;
        this.streamingPrice = streamingPrice;
        new AlertDialog.Builder(this).setMessage("Book this stream for " + streamingPrice + " Rs.?").setCancelable(true)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A free stream is booked directly
                        if (Double.parseDouble(streamingPrice) > 0) {
                            // The price must parse as a number. Above zero it goes to Paytm, and
                            // paid() then submits the order.
                            Paytm(streamingPrice);
                        } else {
                            // orderId is cleared so an id from an earlier payment on this screen
                            // isn't sent with a free booking.
                            orderId = "";
                            submitOrder();
                        }
                    }
                }).show();
    }

    /**
     * Posts the stored stream id, price and orderId (Paytm's id, or empty for a free stream). The
     * listener given to ConstantData.post shows the reply's msg and reloads the lists so the
     * booking appears.
     */
    public void submitOrder() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("manage_id", Pref.getStringValue(this, "manage_id_login", ""));
        map.put("streaming_id", streamingId);
        map.put("streaming_price", streamingPrice);
        map.put("order_id", orderId);
        ConstantData.post(this, ServerLink.StreamingOrder, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject reply) {
                Toast.makeText(LiveVideo.this, reply.optString("msg"), Toast.LENGTH_SHORT).show();
                getStreaming();
            }
        });
    }

    @Override
    void paid() {
        submitOrder();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so onFinish can't fire after the screen is gone and reload into destroyed
        // views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
