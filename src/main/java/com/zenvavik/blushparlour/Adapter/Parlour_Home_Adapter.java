/*
 * Shows parlours as rows with a name and a logo. Tapping a row stores that parlour's latitude and
 * longitude through Pref under the keys manage_latitude and manage_longitude. onBindViewHolder
 * reads the DataModel at each position, and Picasso loads the logo with a placeholder. The tap
 * handler only writes these two values and starts no navigation, so other code must read the keys
 * for the tap to have any effect.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Parlour_Home_Adapter extends RecyclerView.Adapter<Parlour_Home_Adapter.sub_category_RecyclerViewHolder> {

    private Activity activity;
    private ArrayList<DataModel> dataModelArrayList;

    public Parlour_Home_Adapter(Activity con, ArrayList<DataModel> dataModelArrayList) {
        this.activity = con;
        this.dataModelArrayList = dataModelArrayList;
    }

    @NonNull
    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated against the parent without attaching, so the RecyclerView adds each
        // row itself with the parent's layout params.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parlour_home_rec_item, parent, false);
        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final sub_category_RecyclerViewHolder holder, final int position) {


        holder.txt_parlour_home_name.setText(dataModelArrayList.get(position).getManage_name());

        // Picasso fetches the logo in the background and shows image_place until it loads. Loading
        // into the same recycled ImageView replaces any earlier request for that view.
        Picasso.with(activity)
                .load(dataModelArrayList.get(position).getManage_logo())
                .placeholder(R.drawable.image_place)
                .into(holder.img_parlour_home);

        // The listener is set again on every bind, so a recycled row always responds for the item
        // it currently shows.
        holder.ll_pass_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at the position captured when the row was bound, so an entry
                // must still exist at that index when the tap arrives.
                Pref.setStringValue(activity, "manage_latitude", dataModelArrayList.get(position).getManage_latitude());
                Pref.setStringValue(activity, "manage_longitude", dataModelArrayList.get(position).getManage_longitude());

            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is read without a null check, so a null list throws.
        return dataModelArrayList.size();
    }

    /**
     * Static holder that caches the logo, the name and the tappable container for one row.
     */
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_parlour_home;
        private TextView txt_parlour_home_name;
        private LinearLayout ll_pass_data;

        public sub_category_RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            img_parlour_home = itemView.findViewById(R.id.img_parlour_home);
            txt_parlour_home_name = itemView.findViewById(R.id.txt_parlour_home_name);
            ll_pass_data = itemView.findViewById(R.id.ll_pass_data);

        }
    }
}
