/*
 * Binds Notification.Result items to rows that show a title and description, with a bottom divider
 * on the last row only. Taps and long presses are forwarded to an optional ClickListener set
 * through setListener. setArrayList swaps the backing list and redraws every row.
 */
package com.zenvavik.blushparlour.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavik.blushparlour.Model.Notification;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

public class AdapterNotification extends RecyclerView.Adapter<AdapterNotification.ViewHolder> {

    private Context mContext;
    private ArrayList<Notification.Result> mArrayList;

    private ClickListener mListener;

    public AdapterNotification(Context context, ArrayList<Notification.Result> mArrayList) {
        this.mContext = context;
        this.mArrayList = mArrayList;
    }

    public void setListener(ClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Replaces the list reference and requests a full rebind; passing null yields zero rows
     * through getItemCount.
     */
    public void setArrayList(ArrayList<Notification.Result> mArrayList) {
        this.mArrayList = mArrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_notification, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder mViewHolder, int position) {
        Notification.Result notificationModel = mArrayList.get(position);

        mViewHolder.tvTitle.setText(notificationModel.mTitle);
        mViewHolder.tvDescription.setText(notificationModel.mDescription);

        // Only the last row shows viewBottom: with 3 items, position 2 matches 3 - 1.
        if (mArrayList.size() - 1 == position) {
            mViewHolder.viewBottom.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.viewBottom.setVisibility(View.GONE);
        }

        // The position is read from the holder at click time rather than from the bind argument,
        // so it follows rows that have moved since binding.
        mViewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.OnClick(mArrayList.get(mViewHolder.getAdapterPosition()), mViewHolder.getAdapterPosition());
                }
            }
        });

        mViewHolder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mListener != null) {
                    return mListener.OnLongClick(mArrayList.get(mViewHolder.getAdapterPosition()), mViewHolder.getAdapterPosition());
                }
                // With no listener the long press is not consumed, so default handling continues.
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return mArrayList != null ? mArrayList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView tvTitle, tvDate, tvDescription;
        View viewBottom;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mView = itemView;

            tvTitle = mView.findViewById(R.id.tvTitle);
            tvDate = mView.findViewById(R.id.tvDate);
            tvDescription = mView.findViewById(R.id.tvDescription);
            viewBottom = mView.findViewById(R.id.viewBottom);

        }
    }

    /**
     * Callback for row taps; OnLongClick's return value becomes the long-click result, where true
     * means the event was consumed.
     */
    public interface ClickListener {
        void OnClick(Notification.Result result, int position);

        boolean OnLongClick(Notification.Result result, int position);
    }

}
