/*
 * Shows a list of related videos, one row per ReletedVideoModel, with a Picasso-loaded thumbnail,
 * name, optional description, view count and artist. onCreateViewHolder inflates
 * rec_item_releted_video and the holder caches its six views; onBindViewHolder fills them from the
 * list entry at the bound position. A tap on a row goes to the OnItemClickListener set by the
 * caller, together with that row's model, so the owning screen decides what happens. setItems
 * swaps the whole backing list and redraws.
 */
package com.zenvavik.blushparlour.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Model.ReletedVideoModel;
import com.zenvavik.blushparlour.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Releted_videos_Adapter extends RecyclerView.Adapter<Releted_videos_Adapter.sub_category_RecyclerViewHolder> {

    private Context context;
    private ArrayList<ReletedVideoModel> ReletedVideoModelArrayList;

    /**
     * Receives row taps; it has to be set before the first tap, because the click handler in
     * onBindViewHolder calls it without a check.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public Releted_videos_Adapter(Context context, ArrayList<ReletedVideoModel> ReletedVideoModelArrayList) {
        this.context=context;
        this.ReletedVideoModelArrayList=ReletedVideoModelArrayList;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rec_item_releted_video, parent, false);

        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {

        // The placeholder shows while the thumbnail downloads, so a recycled row does not keep the
        // previous video's image.
        Picasso.with(context)
                .load(ReletedVideoModelArrayList.get(position)
                        .getVideo_thumbnail())
                .placeholder(R.drawable.image_place)
                .into(holder.img_artist);
        holder.ll_blush_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v,ReletedVideoModelArrayList.get(position));
            }
        });
        holder.txt_video_name_name.setText(ReletedVideoModelArrayList.get(position)
                .getVideo_name());
        // An empty description collapses the text view with GONE so it takes no space; the else
        // branch sets VISIBLE again because a recycled row may have been hidden for an earlier
        // item.
        if(ReletedVideoModelArrayList.get(position).getVideo_desc().equalsIgnoreCase("")){
            holder.txt_desc.setVisibility(View.GONE);
        }else{
            holder.txt_desc.setVisibility(View.VISIBLE);
            holder.txt_desc.setText(ReletedVideoModelArrayList.get(position).getVideo_desc());
        }

        // The count gets a suffix, e.g. a totalview of 1200 displays as "1200 Views".
        holder.txt_total_view.setText(ReletedVideoModelArrayList.get(position).getTotalview()+" Views");
        holder.txt_artist_name.setText(ReletedVideoModelArrayList.get(position).getArtist_name());
    }

    @Override
    public int getItemCount() {
        return ReletedVideoModelArrayList.size();
    }
    /**
     * Takes the caller's list reference rather than copying it, then notifyDataSetChanged rebinds
     * every visible row.
     */
    public void setItems(ArrayList<ReletedVideoModel> ReletedVideoModelArrayList) {
        this.ReletedVideoModelArrayList = ReletedVideoModelArrayList;
        notifyDataSetChanged();
    }
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_artist;
        private LinearLayout ll_blush_video;

        private TextView txt_video_name_name;
        private TextView txt_total_view;
        private TextView txt_desc;
        private TextView txt_artist_name;

        public sub_category_RecyclerViewHolder(View itemView) {
            super(itemView);
            img_artist = (ImageView) itemView.findViewById(R.id.img_artist);
            ll_blush_video = (LinearLayout) itemView.findViewById(R.id.ll_blush_video);
            txt_video_name_name = (TextView) itemView.findViewById(R.id.txt_video_name_name);
            txt_total_view = (TextView) itemView.findViewById(R.id.txt_total_view);
            txt_desc = (TextView) itemView.findViewById(R.id.txt_desc);
            txt_artist_name = (TextView) itemView.findViewById(R.id.txt_artist_name);
        }
    }
    /**
     * Callback for row taps; obj is the model at the tapped position, so the receiver need not
     * look it up.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, ReletedVideoModel obj);
    }
}
