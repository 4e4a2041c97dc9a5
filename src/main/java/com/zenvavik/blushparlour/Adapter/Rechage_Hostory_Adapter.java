/*
 * Lists recharge history entries, binding each DataModel to a recycleitem_recharge_history row.
 * Each row shows a package date and start and end dates with text labels.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

public class Rechage_Hostory_Adapter extends RecyclerView.Adapter<Rechage_Hostory_Adapter.sub_category_RecyclerViewHolder> {

    private Activity context;
    private ArrayList<DataModel> dataModelArrayList;

    public Rechage_Hostory_Adapter(Activity con, ArrayList<DataModel> dataModelArrayList) {
        this.context = con;
        this.dataModelArrayList = dataModelArrayList;
    }

    @NonNull
    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleitem_recharge_history, parent, false);
        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final sub_category_RecyclerViewHolder holder, final int position) {

        // Concatenating with "" turns any value the getter returns into a String, and a null value
        // shows as "null" instead of throwing.
        holder.txt_man_date.setText("" + dataModelArrayList.get(position).getManage_package_date());

        // A label is placed before each value, so X displays as "Start date = X" and Y as "End
        // date = Y".
        holder.txt_s_date.setText("Start date = "+dataModelArrayList.get(position).getManage_package_sdate());
        holder.txt_e_date.setText("End date = "+dataModelArrayList.get(position).getManage_package_edate());

    }

    @Override
    public int getItemCount() {
        // The list is read without a null check, so it must be non-null.
        return dataModelArrayList.size();
    }

    /**
     * Static holder that resolves the three date views once per inflated row.
     */
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_man_date,txt_s_date,txt_e_date;

        public sub_category_RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_man_date = itemView.findViewById(R.id.txt_man_date);
            txt_s_date = itemView.findViewById(R.id.txt_s_date);
            txt_e_date = itemView.findViewById(R.id.txt_e_date);


        }
    }
}
