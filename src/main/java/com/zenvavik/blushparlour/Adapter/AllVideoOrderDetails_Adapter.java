/*
 * Binds a list of VideoBillDetails_DataModel entries to rows inflated from
 * final_all_video_list_item_detail, one row per entry and with no click handling.
 * onCreateViewHolder inflates a row and the holder looks up its child views once, and
 * onBindViewHolder then fills those views for the requested position. The thumbnail is loaded
 * through Picasso. The adapter keeps the caller's list reference rather than a copy, so the caller
 * must pass a non-null list and call a notify method after changing it.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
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

public class AllVideoOrderDetails_Adapter extends RecyclerView.Adapter<AllVideoOrderDetails_Adapter.sub_category_RecyclerViewHolder> {
    /**
     * Caller-owned list; getItemCount reads its size directly, so a null list throws
     * NullPointerException on the first layout pass.
     */
    private ArrayList<VideoBillDetails_DataModel> dataModelArrayList;
    private  Activity context;

    public AllVideoOrderDetails_Adapter(Activity context, ArrayList<VideoBillDetails_DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @NonNull
    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.final_all_video_list_item_detail, parent, false);
        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull sub_category_RecyclerViewHolder holder, final int position) {
        // fit() scales the image to the ImageView's measured bounds, so the request waits until
        // the view has been laid out; the placeholder shows until then.
        Picasso.with(context).load(dataModelArrayList.get(position).getVideo_thumbnail())
                .placeholder(R.drawable.image_place)
                .fit()
                .into(holder.img_artist);
        holder.txt_video_name.setText(dataModelArrayList.get(position).getVideo_name());
        holder.txt_artist_name.setText(dataModelArrayList.get(position).getArtist_name());
        // The price string gets a fixed suffix, e.g. 250 is shown as "250 Rs."; no number
        // formatting is applied.
        holder.txt_price.setText(dataModelArrayList.get(position).getVideo_price()+" Rs.");
        // The expiry date is shown exactly as the model returns it, only prefixed with "Exp. ".
        holder.txt_valid.setText("Exp. "+dataModelArrayList.get(position).getVideo_expire_date());
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder{
        private TextView txt_video_name,txt_artist_name,txt_price,txt_valid;
        private ImageView img_artist;
        public sub_category_RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_video_name = itemView.findViewById(R.id.txt_video_name);
            txt_artist_name = itemView.findViewById(R.id.txt_artist_name);
            txt_price = itemView.findViewById(R.id.txt_price);
            txt_valid = itemView.findViewById(R.id.txt_valid);
            img_artist = itemView.findViewById(R.id.img_artist);
        }
    }
}
