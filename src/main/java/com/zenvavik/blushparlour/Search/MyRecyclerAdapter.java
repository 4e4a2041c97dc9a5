/*
 * Renders a mixed list of Header and ContentItem entries, using each entry's runtime class to pick
 * the row layout. getItemViewType tests the entry, onCreateViewHolder inflates the header or card
 * layout, and onBindViewHolder casts the same entry back to fill its title. Tapping a content
 * row's name opens either a shop screen, after saving the shop's coordinates in preferences, or a
 * product detail screen, chosen by the item's status. When the list is empty, getItemCount hides
 * the RecyclerView and shows a not-found layout.
 */
package com.zenvavik.blushparlour.Search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Activity.DetailOfProduct;
import com.zenvavik.blushparlour.Activity.ShopDetail;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.R;

import java.util.List;

public class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Entries are read by position with no header offset. Each entry must be a Header or a
     * ContentItem, since every non-Header entry is cast to ContentItem when bound.
     */
    List<ListItem> list;
    /**
     * Views owned by the host screen; getItemCount changes their visibility.
     */
    RecyclerView rv_search;
    LinearLayout llNotFound;

    public MyRecyclerAdapter(Context context, List<ListItem> list, RecyclerView rv_search, LinearLayout llNotFound) {
        this.context = context;
        this.list = list;
        this.rv_search = rv_search;
        this.llNotFound = llNotFound;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than TYPE_HEADER falls through to the card layout.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_header_item, parent, false);
            return new VHHeader(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_single_card_search, parent, false);
            return new VHItem(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder was created for the type of this same entry, so the cast to Header or
        // ContentItem matches the entry's class.
        if (holder instanceof VHHeader) {
            Header currentItem = (Header) list.get(position);
            VHHeader VHheader = (VHHeader) holder;
            VHheader.txtTitle.setText(currentItem.getHeader());

        } else if (holder instanceof VHItem) {
            // Declared final so the click listener below can capture it.
            final ContentItem currentItem = (ContentItem) list.get(position);

            VHItem VHitem = (VHItem) holder;
            VHitem.txtName.setText(currentItem.getName());

            // Only the name text takes taps, not the whole card.
            VHitem.txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The match ignores case, so "shop" or "SHOP" also opens the shop screen, and
                    // any other status goes to the product detail.
                    if (currentItem.getStatus().equalsIgnoreCase("Shop")) {

                        // Coordinates are stored through Pref under fixed keys rather than passed
                        // as intent extras.
                        Pref.setStringValue(context, "manage_latitude", currentItem.getManage_latitude());
                        Pref.setStringValue(context, "manage_longitude", currentItem.getManage_longitude());

                        Intent intent = new Intent(context, ShopDetail.class);
                        // varId is sent as the shop id here and as the product id in the other
                        // branch.
                        intent.putExtra("manage_id", currentItem.getVarId());
                        intent.putExtra("manage_name", currentItem.getName());
                        intent.putExtra("manage_logo", currentItem.getManage_logo());
                        intent.putExtra("manage_address", currentItem.getManage_address());
                        intent.putExtra("manage_email", currentItem.getManage_email());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, DetailOfProduct.class);
                        intent.putExtra("manage_product_id", currentItem.getVarId());
                        intent.putExtra("name", currentItem.getName());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return list.get(position) instanceof Header;
    }

    @Override
    public int getItemCount() {
        // Acts as the empty-state switch: with zero entries it makes the RecyclerView INVISIBLE,
        // which keeps its space, and shows llNotFound.
        if (list.size() == 0) {
            rv_search.setVisibility(View.INVISIBLE);
            llNotFound.setVisibility(View.VISIBLE);
        }
        return list.size();
    }

    class VHItem extends RecyclerView.ViewHolder {
        TextView txtName;

        public VHItem(View itemView) {
            super(itemView);
            // Both holder types look up the same view id, tvTitle, each inside its own inflated
            // layout.
            txtName = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    class VHHeader extends RecyclerView.ViewHolder {
        TextView txtTitle;

        public VHHeader(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }
}
