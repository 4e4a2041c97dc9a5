/*
 * Shows subscription periods as start and end dates, each reformatted from the year-month-day text
 * in SubscriptionHistory.Data to day-month-year for display. setArrayList swaps the list and
 * redraws; a null list yields no rows.
 */
package com.zenvavik.blushparlour.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavik.blushparlour.Model.SubscriptionHistory;
import com.zenvavik.blushparlour.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AdapterSubscriptionHistory extends RecyclerView.Adapter<AdapterSubscriptionHistory.ViewHolder> {

    private Context mContext;
    private ArrayList<SubscriptionHistory.Data> mArrayList;

    public AdapterSubscriptionHistory(Context context, ArrayList<SubscriptionHistory.Data> mArrayList) {
        this.mContext = context;
        this.mArrayList = mArrayList;
    }

    /**
     * Replaces the list reference and requests a full rebind of all rows.
     */
    public void setArrayList(ArrayList<SubscriptionHistory.Data> mArrayList) {
        this.mArrayList = mArrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_subscription_history, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        try {

            SubscriptionHistory.Data mData = mArrayList.get(position);

            // The input pattern is yyyy-MM-dd and the output is dd-MM-yyyy, both fixed to English
            // so parsing and digits do not depend on the device locale.
            SimpleDateFormat mSimpleDateFormat_1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat mSimpleDateFormat_2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            // If the start date fails to parse, the end date is not attempted either, and both
            // views keep whatever text the recycled holder last had; the exception is only logged.
            Date mDateStart = mSimpleDateFormat_1.parse(mData.mStartDate);
            viewHolder.tvStartDate.setText(mSimpleDateFormat_2.format(mDateStart));
            Date mDateEnd = mSimpleDateFormat_1.parse(mData.mEndDate);
            viewHolder.tvEndDate.setText(mSimpleDateFormat_2.format(mDateEnd));

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mArrayList != null ? mArrayList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvStartDate, tvEndDate;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvStartDate = itemView.findViewById(R.id.tvStartDate);
            tvEndDate = itemView.findViewById(R.id.tvEndDate);
        }
    }

}
