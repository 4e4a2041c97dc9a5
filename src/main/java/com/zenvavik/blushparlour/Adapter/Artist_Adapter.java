/*
 * Shows video cards from DataModel entries using rec_item_artist, each with a thumbnail, name,
 * artist and view count. Tapping the card clears ConstantData.VideoStatus and opens
 * AllVideoFullScreenVideo with the video's name, its id and an "st" extra chosen from the video
 * type. Tapping the separate view-image icon opens a full-screen dialog that loads the same
 * thumbnail into layout_expand_image. Both listeners are rebuilt on every bind and read the list
 * at the position captured then.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Activity.AllVideoFullScreenVideo;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Artist_Adapter extends RecyclerView.Adapter<Artist_Adapter.sub_category_RecyclerViewHolder> {
    private ArrayList<DataModel> dataModelArrayList;
    private Context context;

    public Artist_Adapter(Context context, ArrayList<DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @NonNull
    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rec_item_artist, parent, false);
        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull sub_category_RecyclerViewHolder holder, final int position) {
        Picasso.with(context).load(dataModelArrayList.get(position).getVideo_thumbnail())
                .placeholder(R.drawable.image_place)
                .into(holder.img_artist);
        holder.txt_video_name_name.setText(dataModelArrayList.get(position).getVideo_name());
        holder.txt_artist_name.setText(dataModelArrayList.get(position).getArtist_name());
        holder.txt_total_view.setText(dataModelArrayList.get(position).getTotal_view() + " Views");
        holder.ll_blush_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared static status before launching. AllVideosAdapter writes a
                // different field, VideoStatus_AllVideo, on its own launch path.
                ConstantData.VideoStatus = "";
                Intent in = new Intent(context, AllVideoFullScreenVideo.class);
                // Type "0" maps to "free", and any other value maps to "paid". A null type throws
                // NullPointerException on equals.
                if (dataModelArrayList.get(position).getVideo_type().equals("0")) {
                    in.putExtra("st", "free");
                } else {
                    in.putExtra("st", "paid");
                }
                in.putExtra("video_name",dataModelArrayList.get(position).getVideo_name());
                in.putExtra("video_id",dataModelArrayList.get(position).getVideo_id());
                context.startActivity(in);
            }
        });
        holder.ivViewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Dialog is built on every tap, using a full-screen theme without a title.
                // setCancelable(true) lets the back key dismiss it.
                Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.layout_expand_image);
                // iv_preview must exist in layout_expand_image; otherwise this lookup returns
                // null.
                ImageView ivImage = dialog.findViewById(R.id.iv_preview);

                    // Picasso loads asynchronously, so the dialog is shown right away with the
                    // placeholder, and the thumbnail replaces it when the load completes.
                    Picasso.with(context).load(dataModelArrayList.get(position).getVideo_thumbnail())
                            .placeholder(R.drawable.image_place)
                            .into(ivImage);
                    dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // No null guard, so the constructor's list must be non-null.
        return dataModelArrayList.size();
    }

    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_artist,ivViewImage;
        private TextView txt_video_name_name,txt_artist_name,txt_total_view;
        private LinearLayout ll_blush_video;
        public sub_category_RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            img_artist = itemView.findViewById(R.id.img_artist);
            ll_blush_video = itemView.findViewById(R.id.ll_blush_video);
            txt_video_name_name = itemView.findViewById(R.id.txt_video_name_name);
            txt_artist_name = itemView.findViewById(R.id.txt_artist_name);
            txt_total_view = itemView.findViewById(R.id.txt_total_view);
            ivViewImage = itemView.findViewById(R.id.iv_view_image);
        }
    }
}
