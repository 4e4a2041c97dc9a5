/*
 * Shows one image per DataModel, loading each offer image URL with Picasso and showing image_place
 * until it arrives. The list is kept as given, and getItemCount reads its size directly, so it
 * must not be null.
 */
package com.zenvavik.blushparlour.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Advertisement_Adapter extends RecyclerView.Adapter<Advertisement_Adapter.sub_category_RecyclerViewHolder> {

    private ArrayList<DataModel> dataModelArrayList;

    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_ad;
        public sub_category_RecyclerViewHolder(View v) {
            super(v);
            img_ad = (ImageView) v.findViewById(R.id.img_ad);
        }
    }
    private Context context;
    public Advertisement_Adapter(Context context, ArrayList<DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row's layout params apply
        // without adding it to the parent.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.advertice_rec_item, parent, false);

        return new sub_category_RecyclerViewHolder(v);
    }
    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {
        // Picasso cancels any earlier request into the same ImageView, so a recycled holder does
        // not end up showing a previous row's image.
        Picasso.with(context).load(dataModelArrayList.get(position).getOffer_image()).placeholder(R.drawable.image_place).into(holder.img_ad);
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }
}
