/*
 * Shows a fixed string array in a RecyclerView with one header row before it. Position 0 becomes a
 * Button header and positions 1 to data.length become TextView rows, both built in code rather
 * than inflated. getItemViewType picks the type, onCreateViewHolder builds the matching holder,
 * and getItem shifts the position back by one to index the array.
 */
package com.zenvavik.blushparlour.Search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backs the item rows, and its length fixes the row count, so it must not be null.
     */
    String[] data;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public HeaderAdapter(String[] data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any other view type throws, since getItemViewType only ever returns these two constants.
        if (viewType == TYPE_ITEM) {
            return new VHItem(new TextView(parent.getContext()));
        }
        else if (viewType == TYPE_HEADER) {
            return new VHHeader(new Button(parent.getContext()));
        } else
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            String item = getItem(position);
        }
    }

    @Override
    public int getItemCount() {
        // one extra row for the header at position 0
        return 1 + data.length;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    class VHItem extends RecyclerView.ViewHolder {
        TextView title;

        public VHItem(View itemView) {
            super(itemView);
        }
    }
    class VHHeader extends RecyclerView.ViewHolder {
        Button button;

        public VHHeader(View itemView) {
            super(itemView);
        }
    }

    /**
     * Subtracts one for the header, so position 1 reads data[0] and position data.length reads the
     * last element.
     */
    private String getItem(int position) {
        return data[position - 1];
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }
}
