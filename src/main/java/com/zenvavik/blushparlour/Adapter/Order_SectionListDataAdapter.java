/*
 * Lists the items of one order inside a card built by Order_RecyclerViewDataAdapter, with one
 * order_list_single_card row per Order_SingleItemModel. Each row shows a counter starting at 1,
 * then the item's name, its day value, its expiry date reordered from the dash-separated form, and
 * its price.
 */
package com.zenvavik.blushparlour.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavik.blushparlour.Model.Order_SingleItemModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

public class Order_SectionListDataAdapter extends RecyclerView.Adapter<Order_SectionListDataAdapter.SingleItemRowHolder> {

    private ArrayList<Order_SingleItemModel> itemsList;
    private Context context;

    public Order_SectionListDataAdapter(Context context, ArrayList<Order_SingleItemModel> itemsList) {
        this.itemsList = itemsList;
        this.context = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent and attachToRoot false keeps the parent's layout params while
        // leaving attachment to the RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_list_single_card, viewGroup, false);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        Order_SingleItemModel singleItem = itemsList.get(i);
        // The counter is the position plus 1, so the first row shows "1". Prefixing "" makes it a
        // String, so setText does not treat the int as a resource id.
        holder.txt_count.setText("" + (i + 1));
        holder.txt_name.setText(singleItem.getVideo_name());
        holder.txt_day.setText(singleItem.getVideo_day());

        final String exp_date = singleItem.getVideo_expire_date();
        // The expiry date must split on '-' into at least three parts, or indexing the array
        // throws; a null date throws NullPointerException.
        String[] separated = exp_date.split("-");
        String year = separated[2];
        String month = separated[1];
        String date = separated[0];

        // The parts are reversed and joined with slashes: "a-b-c" displays as "c/b/a".
        holder.txt_date.setText(year + "/" + month + "/" + date);
        holder.txt_price.setText(singleItem.getVideo_price());

    }

    @Override
    public int getItemCount() {
        // A null item list yields zero rows instead of an exception.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView txt_count, txt_name, txt_day, txt_date, txt_price;

        public SingleItemRowHolder(View view) {
            super(view);
            this.txt_count = (TextView) view.findViewById(R.id.txt_count);
            this.txt_name = (TextView) view.findViewById(R.id.txt_name);
            this.txt_day = (TextView) view.findViewById(R.id.txt_day);
            this.txt_date = (TextView) view.findViewById(R.id.txt_date);
            this.txt_price = (TextView) view.findViewById(R.id.txt_price);

        }
    }
}
