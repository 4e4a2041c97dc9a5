/*
 * Shows service names, each with a checkbox, and mirrors the user's ticks into the static
 * ServiceList.selected_services list of names. The adapter keeps its own checkedPosition list of
 * ticked row positions, so rebinding a recycled row restores the right tick state. The checkbox
 * click handler updates both lists together.
 */
package com.zenvavik.blushparlour.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvavik.blushparlour.Login.ServiceList;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

public class Services_Adapter extends RecyclerView.Adapter<Services_Adapter.sub_category_RecyclerViewHolder> {

    private Context context;
    private ArrayList<String> services=new ArrayList<>();
    private ArrayList<String> selectedServiceList=new ArrayList<>();
    /**
     * Positions of ticked rows, stored as Integer values.
     */
    private ArrayList<Integer> checkedPosition=new ArrayList<>();
    public Services_Adapter(Context context,ArrayList<String> services) {
        this.context=context;
        this.services=services;
        this.selectedServiceList=services;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycle_item_services_list, parent, false);

        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final sub_category_RecyclerViewHolder holder, final int i) {

        holder.txt_service_name.setText(services.get(i));
        // A recycled row shows this service's own tick, not the one its last service had.
        holder.chb_service.setChecked(checkedPosition.contains(i));

        holder.chb_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the CheckBox has already toggled itself, so isChecked
                // reports the new state.
                if (holder.chb_service.isChecked()) {
                    ServiceList.selected_services.add(""+holder.txt_service_name.getText());
                    checkedPosition.add(i);
                }else{
                    // Removes the first entry equal to the row's name from the shared list.
                    ServiceList.selected_services.remove(""+holder.txt_service_name.getText());
                    // Integer.valueOf selects remove(Object), so the value i is removed rather
                    // than the element at index i; with checkedPosition [3, 0], unticking row 0
                    // leaves [3].
                    checkedPosition.remove(Integer.valueOf(i));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return services.size();
    }
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder{
        private TextView txt_service_name;
        private CheckBox chb_service;
        public sub_category_RecyclerViewHolder(View view) {
            super(view);
            txt_service_name=(TextView)view.findViewById(R.id.txt_service_name);
            chb_service=(CheckBox)view.findViewById(R.id.chb_service);
        }
}
}
