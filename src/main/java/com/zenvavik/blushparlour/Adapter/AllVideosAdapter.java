/*
 * Lists videos as cards from rec_item_all_videos, showing a banner, name, artist, view count and
 * an optional description. Tapping a card writes the shared static
 * ConstantData.VideoStatus_AllVideo and starts AllVideoFullScreenVideo with the caller's st string
 * plus the tapped video's name and id. The st value and the notification-count TextView come in
 * through the constructor and are the same for every card in one adapter.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Activity.AllVideoFullScreenVideo;
import com.zenvavik.blushparlour.Model.AllVideoModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AllVideosAdapter extends RecyclerView.Adapter<AllVideosAdapter.sub_category_RecyclerViewHolder> {
    private ArrayList<AllVideoModel> dataModelArrayList;
    private Activity context;
    /**
     * Forwarded unchanged as the "st" extra on every launch from this adapter.
     */
    private String st;
    TextView txt_notification_count;

    public AllVideosAdapter(Activity context, ArrayList<AllVideoModel> dataModelArrayList,String st,TextView txt_notification_count) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
        this.st = st;
        this.txt_notification_count = txt_notification_count;
    }

    @NonNull
    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rec_item_all_videos, parent, false);
        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull sub_category_RecyclerViewHolder holder, final int position) {
        // Placeholder and error use the same drawable, so a failed banner download looks the same
        // as one still loading.
        Picasso.with(context).load(dataModelArrayList.get(position).getVideo_banner())
                .placeholder(R.drawable.image_place_long)
                .error(R.drawable.image_place_long)
                .into(holder.img_artist);
        holder.txt_video_name_name.setText(dataModelArrayList.get(position).getVideo_name());
        holder.txt_artist_name.setText(dataModelArrayList.get(position).getArtist_name());
        holder.txt_total_view.setText(dataModelArrayList.get(position).getTotalview() + " Views");
        // An empty description hides its view with GONE so it takes no space. The VISIBLE branch
        // is needed because a recycled holder may still carry GONE from an earlier row.
        if (dataModelArrayList.get(position).getVideo_desc().equalsIgnoreCase("")){
            holder.txt_desc.setVisibility(View.GONE);

        }else{
            holder.txt_desc.setVisibility(View.VISIBLE);
            holder.txt_desc.setText(dataModelArrayList.get(position).getVideo_desc());
        }

        // A new listener is attached on each bind. It captures the bound position and reads the
        // list again at tap time.
        holder.ll_blush_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before startActivity so the value is already in place when the new
                // screen starts; as a static field it is shared app-wide and replaced by the next
                // write.
                ConstantData.VideoStatus_AllVideo = "0";
                Intent in = new Intent(context, AllVideoFullScreenVideo.class);
                in.putExtra("st",st);
                in.putExtra("video_name",dataModelArrayList.get(position).getVideo_name());
                in.putExtra("video_id",dataModelArrayList.get(position).getVideo_id());
                context.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No null guard, so the list passed to the constructor must be non-null.
        return dataModelArrayList.size();
    }

    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder{
        ImageView img_artist;
        TextView txt_video_name_name,txt_artist_name,txt_total_view,txt_desc;
        LinearLayout ll_blush_video;
        public sub_category_RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            img_artist = itemView.findViewById(R.id.img_artist);
            txt_video_name_name = itemView.findViewById(R.id.txt_video_name_name);
            txt_artist_name = itemView.findViewById(R.id.txt_artist_name);
            txt_total_view = itemView.findViewById(R.id.txt_total_view);
            txt_desc = itemView.findViewById(R.id.txt_desc);
            ll_blush_video = itemView.findViewById(R.id.ll_blush_video);
        }
    }
}
