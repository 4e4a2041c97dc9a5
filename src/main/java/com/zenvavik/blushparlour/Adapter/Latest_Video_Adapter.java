/*
 * Binds LatestVideoDataModel entries to cards with a Picasso-loaded thumbnail, the video name, the
 * artist and the view count; the inflated layout keeps its own width. Tapping a card opens
 * AllVideoFullScreenVideo with the extras st, video_name and video_id, where st is "free" when the
 * video type is "0" and "paid" otherwise. Tapping the view-image icon shows the thumbnail in a
 * full-screen dialog. The list is used by reference and must be non-null, since getItemCount calls
 * size() on it directly.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Activity.AllVideoFullScreenVideo;
import com.zenvavik.blushparlour.Model.LatestVideoDataModel;
import com.zenvavik.blushparlour.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Latest_Video_Adapter extends RecyclerView.Adapter<Latest_Video_Adapter.sub_category_RecyclerViewHolder> {
    private ArrayList<LatestVideoDataModel> dataModelArrayList;
    private Context context;

    public Latest_Video_Adapter(Context context, ArrayList<LatestVideoDataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_item_artist, parent, false);
        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {
        // The placeholder drawable shows while Picasso fetches the thumbnail URL for the card.
        Picasso.with(context).load(dataModelArrayList.get(position).getVideo_thumbnail()).placeholder(R.drawable.image_place).into(holder.img_artist);
        holder.txt_video_name_name.setText(dataModelArrayList.get(position).getVideo_name());
        holder.txt_artist_name.setText(dataModelArrayList.get(position).getArtist_name());
        // The view count is shown as given by the model, followed by " Views".
        holder.txt_total_view.setText(dataModelArrayList.get(position).getTotal_view() + " Views");


        // The video fields are read from the list at tap time, using the position captured when
        // the row was bound.
        holder.ll_blush_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AllVideoFullScreenVideo.class);
                // getVideoType must be non-null here. Only an exact "0" counts as free, and every
                // other value, including an empty string, is sent as "paid".
                if (dataModelArrayList.get(position).getVideoType().equals("0")) {
                    intent.putExtra("st", "free");
                } else {
                    intent.putExtra("st", "paid");
                }
                // Renaming these extra keys changes what the started activity receives, because
                // they are plain string keys and nothing checks them at compile time.
                intent.putExtra("video_name", dataModelArrayList.get(position).getVideo_name());
                intent.putExtra("video_id", dataModelArrayList.get(position).getVideo_id());
                context.startActivity(intent);
            }
        });

        // A new dialog is built on every tap with a full-screen no-title theme; because it is
        // cancelable, back dismisses it.
        holder.ivViewImage.setOnClickListener(new View.OnClickListener() {
            Dialog dialog;

            @Override
            public void onClick(View v) {
                dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
                // Must come before setContentView, which Android requires for window features.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.layout_expand_image);
                ImageView preview = (ImageView) dialog.findViewById(R.id.iv_preview);
                // Loads the same thumbnail URL as the card into the dialog's preview image, with
                // the same placeholder.
                Picasso.with(context).load(dataModelArrayList.get(position).getVideo_thumbnail()).placeholder(R.drawable.image_place).into(preview);
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    /**
     * Looks up the card's views once per inflated row, so onBindViewHolder only sets content and
     * listeners.
     */
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_artist, ivViewImage;
        private LinearLayout ll_blush_video;
        private TextView txt_video_name_name, txt_artist_name, txt_total_view;


        public sub_category_RecyclerViewHolder(View itemView) {
            super(itemView);
            img_artist = (ImageView) itemView.findViewById(R.id.img_artist);
            ll_blush_video = (LinearLayout) itemView.findViewById(R.id.ll_blush_video);
            txt_video_name_name = (TextView) itemView.findViewById(R.id.txt_video_name_name);
            txt_artist_name = (TextView) itemView.findViewById(R.id.txt_artist_name);
            txt_total_view = (TextView) itemView.findViewById(R.id.txt_total_view);
            ivViewImage = (ImageView) itemView.findViewById(R.id.iv_view_image);
        }
    }

}
