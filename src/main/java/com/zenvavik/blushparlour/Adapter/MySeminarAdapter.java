/*
 * Shows purchased video bills in a RecyclerView, one row per VideoBillDetails_DataModel with its
 * thumbnail, video and artist names, price and expiry date. Rows have no click handling; the
 * adapter only binds data.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavik.blushparlour.Model.VideoBillDetails_DataModel;
import com.zenvavik.blushparlour.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MySeminarAdapter extends RecyclerView.Adapter<MySeminarAdapter.sub_category_RecyclerViewHolder> {
    private ArrayList<VideoBillDetails_DataModel> dataModelArrayList;
    private Activity context;


    /**
     * Keeps the caller's list by reference, so the row count follows its size.
     */
    public MySeminarAdapter(Activity context, ArrayList<VideoBillDetails_DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false so the RecyclerView attaches the row itself.
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.final_all_video_list_item_detail, viewGroup, false);
        return new sub_category_RecyclerViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {

        // fit() waits until the image view is measured and then resizes the thumbnail to its
        // bounds; image_place shows while the image loads.
        Picasso.with(context).load((dataModelArrayList.get(position).getVideo_thumbnail())).
                placeholder(R.drawable.image_place).
                fit().
                into(holder.img_artist);

        holder.txt_video_name.setText(dataModelArrayList.get(position).getVideo_name());
        holder.txt_artist_name.setText(dataModelArrayList.get(position).getArtist_name());
        // Fields are joined as text, so a price of 250 shows as "250 Rs." and the expiry shows as
        // "Exp. " followed by the stored date string.
        holder.txt_price.setText(dataModelArrayList.get(position).getVideo_price()+" Rs.");
        holder.txt_valid.setText("Exp. "+dataModelArrayList.get(position).getVideo_expire_date());

    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_artist;
        private TextView txt_video_name,txt_artist_name,txt_price,txt_valid;


        /**
         * Finds the five views once per holder, so binding only sets content.
         */
        public sub_category_RecyclerViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            txt_video_name=(TextView)itemLayoutView.findViewById(R.id.txt_video_name);
            txt_artist_name=(TextView)itemLayoutView.findViewById(R.id.txt_artist_name);
            txt_price=(TextView)itemLayoutView.findViewById(R.id.txt_price);
            txt_valid=(TextView)itemLayoutView.findViewById(R.id.txt_valid);
            img_artist=(ImageView) itemLayoutView.findViewById(R.id.img_artist);
        }
    }

}
