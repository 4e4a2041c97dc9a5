/*
 * Lists upcoming live streams from DataModel entries, showing the title, artist, description,
 * price, a start date rebuilt as day-month-year, the start time and a thumbnail. The text of each
 * row's button comes from the model's getButton value and controls the row. For "play", the
 * payment layout is hidden, a confirmation text is shown and the button is disabled; otherwise the
 * payment layout is shown. Tapping a "Book Now" button passes the stream id and price to
 * LiveVideoCallBack.getPaymentParameters, leaving payment to whoever implements the callback.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.interfaces.LiveVideoCallBack;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Future_LiveVideoAdapter extends RecyclerView.Adapter<Future_LiveVideoAdapter.sub_category_RecyclerViewHolder> {
    private Activity context;
    private ArrayList<DataModel> dataModelArrayList;
    private String st;
    /**
     * Receives the stream id and price when a "Book Now" button is tapped.
     */
    public LiveVideoCallBack liveVideoCallBack;
    String orderId = "";
    String customerIdPaytm = "";

    public Future_LiveVideoAdapter(Activity context, ArrayList<DataModel> dataModelArrayList, String st, LiveVideoCallBack liveVideoCallBack) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
        this.st = st;
        this.liveVideoCallBack = liveVideoCallBack;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.final_future_rec_item_live, parent, false);
        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final sub_category_RecyclerViewHolder holder, final int position) {
        // Expects a year-month-day string with dashes, so after splitting, index 0 is the year, 1
        // the month and 2 the day. A string with fewer than three parts throws, and so does a null
        // date.
        String date = dataModelArrayList.get(position).getStreaming_sdate();
        String day = date.split("-")[2];
        String monyh = date.split("-")[1];
        String year = date.split("-")[0];
        holder.txt_name_title.setText(dataModelArrayList.get(position).getStreaming_name());
        holder.tvArtist.setText(dataModelArrayList.get(position).getArtist_name());
        holder.tvDescription.setText(dataModelArrayList.get(position).getStreaming_des());
        holder.tvPrice.setText(dataModelArrayList.get(position).getStreaming_price() + " Rs.");
        // The split parts are rejoined in day-month-year order, the same order getFormattedDate
        // produces, but without parsing, so any string with at least three dash parts is shown
        // unchanged in content.
        holder.txt_start_time.setText("Start date " + day + "-" + monyh + "-" + year);
        holder.txt_time.setText("Time " + dataModelArrayList.get(position).getStreaming_start_time());
        Picasso.with(context).load(dataModelArrayList.get(position).getStreaming_thumbnail()).placeholder(R.drawable.image_place).error(R.drawable.image_place).into(holder.img_place);

        holder.btn_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's current text decides the action, compared ignoring case and
                // surrounding spaces. "count down" and any text other than "Book Now" or "play" do
                // nothing.
                if (!holder.btn_purchase.getText().toString().trim().equalsIgnoreCase("count down")) {
                    if (holder.btn_purchase.getText().toString().trim().equalsIgnoreCase("Book Now")) {
                        // The id and price are read from the list at tap time, using the position
                        // captured at bind time.
                        liveVideoCallBack.getPaymentParameters(dataModelArrayList.get(position).getStreaming_id(), dataModelArrayList.get(position).getStreaming_price());

                    } else if (holder.btn_purchase.getText().toString().trim().equalsIgnoreCase("play")) {
                        Toast.makeText(context, "You can play this video on " + getFormattedDate(dataModelArrayList.get(position).getStreaming_sdate()), Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

        // tvConfirm is visible only on rows whose button text is "play"; tapping it shows the
        // start date as dd-MM-yyyy.
        holder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "You can play this video on " + getFormattedDate(dataModelArrayList.get(position).getStreaming_sdate()), Toast.LENGTH_SHORT).show();
            }
        });

        // The text is set after the listeners, but the listener reads it only on a click, so it
        // always acts on the model's value.
        holder.btn_purchase.setText(dataModelArrayList.get(position).getButton());

        // Both branches set all three view states because holders are recycled. Without this, a
        // row first bound as "play" would keep its hidden payment layout and disabled button when
        // reused for a bookable stream.
        if (dataModelArrayList.get(position).getButton().equalsIgnoreCase("play")) {
            holder.layoutPayment.setVisibility(View.GONE);
            holder.tvConfirm.setVisibility(View.VISIBLE);
            holder.btn_purchase.setEnabled(false);
        } else {
            holder.btn_purchase.setEnabled(true);
            holder.tvConfirm.setVisibility(View.GONE);
            holder.layoutPayment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView img_place;
        private TextView txt_name_title;
        private TextView txt_end_time;
        private TextView txt_start_time;
        private TextView txt_time;
        private TextView tvArtist, tvDescription, tvPrice;
        TextView tvConfirm;
        LinearLayout layoutPayment;
        TextView btn_purchase;

        public sub_category_RecyclerViewHolder(View itemView) {
            super(itemView);
            txt_name_title = (TextView) itemView.findViewById(R.id.txt_name_title);
            txt_time = (TextView) itemView.findViewById(R.id.txt_time);
            txt_start_time = (TextView) itemView.findViewById(R.id.txt_start_time);
            btn_purchase = (TextView) itemView.findViewById(R.id.btn_purchase);
            img_place = (ImageView) itemView.findViewById(R.id.img_place);
            tvArtist = (TextView) itemView.findViewById(R.id.txt_artist_name);
            tvDescription = (TextView) itemView.findViewById(R.id.txt_desc);
            tvPrice = (TextView) itemView.findViewById(R.id.txt_price);
            layoutPayment = (LinearLayout) itemView.findViewById(R.id.layout_payment);
            tvConfirm = (TextView) itemView.findViewById(R.id.tv_confirm);
        }
    }

    /**
     * Parses the string as yyyy-MM-dd and reformats it as dd-MM-yyyy, both in the default time
     * zone, so the day does not shift. If parsing fails, the stack trace is printed and the input
     * is returned unchanged. SimpleDateFormat is lenient by default, so an out-of-range day or
     * month rolls over instead of failing.
     */
    public String getFormattedDate(String dateStr) {
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = curFormater.parse(dateStr);
            SimpleDateFormat postFormater = new SimpleDateFormat("dd-MM-yyyy");
            dateStr = postFormater.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }
}
