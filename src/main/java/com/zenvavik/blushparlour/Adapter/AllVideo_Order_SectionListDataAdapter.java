/*
 * Binds one order's line items to cards inflated from all_video_order_list_single_card;
 * AllVideo_Order_RecyclerViewDataAdapter creates it for each order's nested list. Each card shows
 * the video name, the getVideo_day value in the artist-name TextView, the price string and the
 * expiry date reordered from year-month-day to day/month/year.
 */
package com.zenvavik.blushparlour.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavik.blushparlour.Model.Order_SingleItemModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

public class AllVideo_Order_SectionListDataAdapter extends RecyclerView.Adapter<AllVideo_Order_SectionListDataAdapter.SingleItemRowHolder> {

    private ArrayList<Order_SingleItemModel> itemsList;
    private Context mContext;

    public AllVideo_Order_SectionListDataAdapter(Context context, ArrayList<Order_SingleItemModel> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.all_video_order_list_single_card, parent, false);
        return new SingleItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        // The item is read once and reused for every field, so all fields come from the same
        // entry.
        Order_SingleItemModel singleItem = itemsList.get(i);

        holder.txt_video_name.setText(singleItem.getVideo_name());
        holder.txt_artist_name.setText(singleItem.getVideo_day());
        String Date = singleItem.getVideo_expire_date();
        // Same date rule as the order rows: three dash-separated parts are required, e.g.
        // YYYY-MM-DD shows as DD/MM/YYYY. Fewer parts throw ArrayIndexOutOfBoundsException, and a
        // null date throws NullPointerException at split.
        String[] aDate = Date.split("-");
        String Day = aDate[2];
        String Month = aDate[1];
        String Year = aDate[0];
        holder.txt_valid.setText(Day+"/"+Month+"/"+Year);
        holder.txt_price.setText(singleItem.getVideo_price());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cards rather than an exception.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView txt_video_name,txt_artist_name,txt_price,txt_valid;
        ImageView img_artist;


        public SingleItemRowHolder(View view) {
            super(view);
            this.img_artist = (ImageView) view.findViewById(R.id.img_artist);
            this.txt_video_name = (TextView) view.findViewById(R.id.txt_video_name);
            this.txt_artist_name = (TextView) view.findViewById(R.id.txt_artist_name);
            this.txt_price = (TextView) view.findViewById(R.id.txt_price);
            this.txt_valid = (TextView) view.findViewById(R.id.txt_valid);

        }

    }

}
