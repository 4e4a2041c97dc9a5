/*
 * Fills each row of a list of live-stream offers from DataModel items and sends taps on a row
 * either to payment or to the video player. The row's button label, taken from the item's button
 * text, sets the row's state. "play" shows the play controls and, once the item's current time is
 * past its stream time, the view count; any other label shows the payment layout. The play image,
 * the play text and the button all run the same label check. A live "play" copies the stream's
 * details into ConstantData static fields before VideoPlayerActivity.playVideo starts the player.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavik.blushparlour.Activity.VideoPlayerActivity;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.zenvavik.blushparlour.interfaces.LiveVideoCallBack;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class LiveVideoAdapter extends RecyclerView.Adapter<LiveVideoAdapter.sub_category_RecyclerViewHolder> {

    /**
     * These fields are shared across rows: each bind overwrites them with the parts of that row's
     * start date, so they hold only the last bound row's values.
     */
    String date,month,year;
    private ArrayList<DataModel> dataModelArrayList;
    private Activity context;
    private String st;
    /**
     * Receives timer parameters for rows whose label is play but which are not live yet, and
     * payment parameters when a row labelled Book Now is tapped.
     */
    private LiveVideoCallBack liveVideoCallBack;

    /**
     * Keeps a reference to the caller's list, so the row count and row contents follow that list;
     * st is stored as given.
     */
    public LiveVideoAdapter(Activity context, ArrayList<DataModel> dataModelArrayList, String st, LiveVideoCallBack liveVideoCallBack) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
        this.st=st;
        this.liveVideoCallBack = liveVideoCallBack;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.final_rec_item_live_video, viewGroup, false);
        return new sub_category_RecyclerViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final sub_category_RecyclerViewHolder holder, final int position) {

        // split the start date (yyyy-MM-dd) into its parts
        String str = dataModelArrayList.get(position).getStreaming_sdate();
        // Index 0 is taken as the year and index 2 as the day, so the string needs at least three
        // dash-separated parts and a value A-B-C is shown as C-B-A below.
        String[] parts=str.split("-");
        if(parts!=null)
        {
            date=parts[2];
            month=parts[1];
            year=parts[0];
        }

        holder.txt_name_title.setText(dataModelArrayList.get(position).getStreaming_name());
        holder.tvArtist.setText(dataModelArrayList.get(position).getArtist_name());
        holder.tvDescription.setText(dataModelArrayList.get(position).getStreaming_des());
        // Values are joined as plain text, so a price of 499 shows as "499 Rs.".
        holder.tvPrice.setText(dataModelArrayList.get(position).getStreaming_price()+" Rs.");
        holder.txt_time.setText("Time : " + dataModelArrayList.get(position).getStreaming_start_time());
        // Rebuilt in day-month-year order from the fields set above.
        holder.txt_start_time.setText("Start date " + date+"-"+month+"-"+year);


        // Picasso shows image_place while the thumbnail loads and again if the load fails.
        Picasso.with(context).load(dataModelArrayList.get(position).getStreaming_thumbnail()).placeholder(R.drawable.image_place).error(R.drawable.image_place).into(holder.img_place);
        // The label set here is what the state check below and every click handler read back, so
        // the item's button text alone decides how the row behaves.
        holder.btn_purchase.setText(dataModelArrayList.get(position).getButton());

        // The match ignores case and trims, so " PLAY " also selects the playable state.
        if (holder.btn_purchase.getText().toString().trim().equalsIgnoreCase("play")) {
            holder.layoutPayment.setVisibility(View.GONE);
            holder.imgPlay.setVisibility(View.VISIBLE);
            holder.tvPlayButton.setVisibility(View.VISIBLE);

            String streamingTime = dataModelArrayList.get(position).getStreaming_time();
            String currentTime = dataModelArrayList.get(position).getCurrent_time();

            // Not yet live: the view count is hidden and both raw time strings go to the callback,
            // which is called again on every bind of such a row.
            if (!isVideoOnLive(currentTime, streamingTime)) {
                holder.layoutView.setVisibility(View.GONE);
                liveVideoCallBack.getTimerParameters(currentTime, streamingTime);
            } else {
                holder.layoutView.setVisibility(View.VISIBLE);
                holder.tvTotalViewed.setText(dataModelArrayList.get(position).getTotal_view());
            }
        } else {
            // Any label other than play, including Book Now and count down, shows the payment
            // layout and hides the play controls and the view count.
            holder.layoutPayment.setVisibility(View.VISIBLE);
            holder.imgPlay.setVisibility(View.GONE);
            holder.tvPlayButton.setVisibility(View.GONE);
            holder.layoutView.setVisibility(View.GONE);
        }

        // All three listeners run the same steps on the button's label at tap time. count down and
        // any unknown label do nothing; Book Now sends the streaming id and price to the callback;
        // play starts the stream only if it is live. Each reads the item at the position captured
        // when this row was bound.
        holder.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!holder.btn_purchase.getText().toString().trim().equalsIgnoreCase("count down")) {
                    if (holder.btn_purchase.getText().toString().trim().equalsIgnoreCase("Book Now")) {
                        liveVideoCallBack.getPaymentParameters(dataModelArrayList.get(position).getStreaming_id(), dataModelArrayList.get(position).getStreaming_price());
                    } else if (holder.btn_purchase.getText().toString().trim().equalsIgnoreCase("play")) {

                        String streamingTime = dataModelArrayList.get(position).getStreaming_time();
                        String currentTime = dataModelArrayList.get(position).getCurrent_time();

                        // Liveness comes from the item's stored current and streaming times, not
                        // the device clock, so equal times count as not live and only the toast
                        // appears.
                        if (isVideoOnLive(currentTime, streamingTime)) {
                            // The player details are written to shared static fields before the
                            // player starts, and they are written even when the URL turns out to
                            // be empty.
                            ConstantData.status_live = "";
                            ConstantData.url_live = dataModelArrayList.get(position).getStreaming_url();
                            ConstantData.video_name_live = dataModelArrayList.get(position).getStreaming_name();
                            ConstantData.VideoThumbline_live = dataModelArrayList.get(position).getStreaming_thumbnail();

                            ConstantData.StrimingStartTime_live = dataModelArrayList.get(position).getStreaming_start_time();

                            // Only a non-empty URL launches the player in live mode; an empty one
                            // shows a toast instead.
                            if (!dataModelArrayList.get(position).getStreaming_url().equals(""))
                            {
                                VideoPlayerActivity.playVideo(context, "live", dataModelArrayList.get(position).getStreaming_url());
                            } else {
                                Toast.makeText(context, "No Link Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The toast shows the streaming time string exactly as received.
                            Toast.makeText(context, "Streaming will start on " + streamingTime, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Same steps as the play image handler, for the play text.
        holder.tvPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!holder.btn_purchase.getText().toString().trim().equalsIgnoreCase("count down")) {
                    if (holder.btn_purchase.getText().toString().trim().equalsIgnoreCase("Book Now")) {
                        liveVideoCallBack.getPaymentParameters(dataModelArrayList.get(position).getStreaming_id(), dataModelArrayList.get(position).getStreaming_price());
                    } else if (holder.btn_purchase.getText().toString().trim().equalsIgnoreCase("play")) {
                        String streamingTime = dataModelArrayList.get(position).getStreaming_time();
                        String currentTime = dataModelArrayList.get(position).getCurrent_time();

                        if (isVideoOnLive(currentTime, streamingTime)) {
                            ConstantData.status_live = "";
                            ConstantData.url_live = dataModelArrayList.get(position).getStreaming_url();
                            ConstantData.video_name_live = dataModelArrayList.get(position).getStreaming_name();
                            ConstantData.VideoThumbline_live = dataModelArrayList.get(position).getStreaming_thumbnail();

                            ConstantData.StrimingStartTime_live = dataModelArrayList.get(position).getStreaming_start_time();

                            if (!dataModelArrayList.get(position).getStreaming_url().equals("")) {
                                VideoPlayerActivity.playVideo(context, "live", dataModelArrayList.get(position).getStreaming_url());
                            } else {
                                Toast.makeText(context, "No Link Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "Streaming will start on " + streamingTime, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Same steps for the label button itself, which stays visible in every state; with count
        // down or an unknown label the tap is ignored.
        holder.btn_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!holder.btn_purchase.getText().toString().trim().equalsIgnoreCase("count down")) {
                    if (holder.btn_purchase.getText().toString().trim().equalsIgnoreCase("Book Now")) {
                        liveVideoCallBack.getPaymentParameters(dataModelArrayList.get(position).getStreaming_id(), dataModelArrayList.get(position).getStreaming_price());

                    } else if (holder.btn_purchase.getText().toString().trim().equalsIgnoreCase("play")) {
                        String streamingTime = dataModelArrayList.get(position).getStreaming_time();
                        String currentTime = dataModelArrayList.get(position).getCurrent_time();

                        if (isVideoOnLive(currentTime, streamingTime)) {
                            ConstantData.status_live = "";
                            ConstantData.url_live = dataModelArrayList.get(position).getStreaming_url();
                            ConstantData.video_name_live = dataModelArrayList.get(position).getStreaming_name();
                            ConstantData.VideoThumbline_live = dataModelArrayList.get(position).getStreaming_thumbnail();

                            ConstantData.StrimingStartTime_live = dataModelArrayList.get(position).getStreaming_start_time();

                            if (!dataModelArrayList.get(position).getStreaming_url().equals("")) {
                                VideoPlayerActivity.playVideo(context, "live", dataModelArrayList.get(position).getStreaming_url());
                            } else {
                                Toast.makeText(context, "No Link Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "Streaming will start on " + streamingTime, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list size on every call, so changes to the shared list appear after the
        // adapter is notified.
        return dataModelArrayList.size();
    }


    // true when the current time is past the streaming time
    private boolean isVideoOnLive(String currentTime, String streamingTime) {
        // Both strings must match yyyy-MM-dd HH:mm:ss. One format object parses both in the same
        // default time zone, so the zone has no effect on the comparison.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date current = format.parse(currentTime);
            Date streaming = format.parse(streamingTime);

            int result = current.compareTo(streaming);

            // compareTo is positive only when current is strictly later: current 10:00:01 against
            // streaming 10:00:00 gives true, and identical strings give false.
            if (result > 0) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            // A string that does not parse is logged and the method falls through to false, so
            // that row is treated as not live.
            e.printStackTrace();
        }
        return false;
    }

    /*
    * Get time in hours, minutes and seconds format from milliseconds
    * */
    private String getTimeFromMilliseconds(long millis) {
        // Hours are not wrapped at 24, while minutes and seconds are reduced modulo 60: 3,723,000
        // ms gives 01:02:03 and 90,000,000 ms gives 25:00:00.
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1));
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets text, images,
     * listeners and visibility.
     */
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_name_title, txt_time, txt_remaining_time;
        TextView btn_purchase;
        ImageView img_place;
        LinearLayout ll_head;

        private TextView tvArtist;
        private TextView tvDescription;
        private TextView tvPrice;

        LinearLayout layoutPayment;
        ImageButton imgPlay;
        TextView tvPlayButton;

        private TextView tvTotalViewed;
        LinearLayout layoutView;

        private TextView txt_start_time;

        public sub_category_RecyclerViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            txt_name_title = (TextView) itemLayoutView.findViewById(R.id.txt_name_title);
            txt_time = (TextView) itemLayoutView.findViewById(R.id.txt_time);
            txt_remaining_time = (TextView) itemLayoutView.findViewById(R.id.txt_remaining_time);
            // The button is a TextView, and its text is the row state that the click handlers
            // read.
            btn_purchase = (TextView) itemLayoutView.findViewById(R.id.btn_purchase);
            img_place = (ImageView) itemLayoutView.findViewById(R.id.img_place);
            ll_head = (LinearLayout) itemLayoutView.findViewById(R.id.ll_head);

            tvArtist = itemLayoutView.findViewById(R.id.txt_artist_name);
            tvDescription = itemLayoutView.findViewById(R.id.txt_desc);
            tvPrice = itemLayoutView.findViewById(R.id.txt_price);

            layoutPayment = itemLayoutView.findViewById(R.id.layout_payment);
            imgPlay = itemLayoutView.findViewById(R.id.iv_play_button);
            tvPlayButton = itemLayoutView.findViewById(R.id.tv_play);

            tvTotalViewed = itemLayoutView.findViewById(R.id.txt_total_view);
            layoutView = itemLayoutView.findViewById(R.id.layout_view);

            txt_start_time = itemLayoutView.findViewById(R.id.txt_start_time);

        }
    }

}
