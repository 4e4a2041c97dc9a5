/*
 * Shows a vertical list of orders. Each order is an order_list_item card with a header and an
 * inner RecyclerView of that order's items. The header holds the order number, a reordered
 * purchase date, the total, discount, wallet and grand total. onBindViewHolder reads one
 * Order_SectionDataModel per position and writes its text fields. It then builds an
 * Order_SectionListDataAdapter over the section's item list and attaches it with a vertical
 * LinearLayoutManager. The amounts appear exactly as the model supplies them; this adapter does no
 * arithmetic on them.
 */
package com.zenvavik.blushparlour.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavik.blushparlour.Model.Order_SectionDataModel;
import com.zenvavik.blushparlour.Model.Order_SingleItemModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

public class Order_RecyclerViewDataAdapter extends RecyclerView.Adapter<Order_RecyclerViewDataAdapter.ItemRowHolder> {

    private ArrayList<Order_SectionDataModel> dataList;
    private Context mContext;

    public Order_RecyclerViewDataAdapter(Context context, ArrayList<Order_SectionDataModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item, null);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {

        // Both values are read once per bind and used only for display.
        final String order_no = dataList.get(i).getVideo_order_no();
        final String purchaseDate = dataList.get(i).getVideo_purchase_date();

        // The purchase date must split on '-' into at least three parts. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and a null date throws NullPointerException.
        String[] separated = purchaseDate.split("-");
        String year = separated[2];
        String month = separated[1];
        String date = separated[0];

        // The three parts are printed in reverse order with slashes, so "a-b-c" displays as "Date
        // : c/b/a".
        itemRowHolder.txt_date.setText("Date : " + year + "/" + month + "/" + date);

        ArrayList<Order_SingleItemModel> singleSectionItems = dataList.get(i).getAllItemsInSection();
        itemRowHolder.itemTitle.setText("Order no. " + order_no);
        itemRowHolder.txt_total_price.setText(dataList.get(i).getTotal());
        // The offer value is wrapped as a percentage label; for example, "10" displays as
        // "Discount (10%)".
        itemRowHolder.txt_lbl_discount.setText("Discount (" + dataList.get(i).getOffer_discount() + "%)");
        itemRowHolder.txt_discount.setText(dataList.get(i).getDiscount());
        itemRowHolder.txt_wallet.setText(dataList.get(i).getWallet());
        itemRowHolder.txt_grand_total.setText(dataList.get(i).getGrant_total());
        // A new inner adapter is built on every bind, so a recycled card never keeps showing a
        // previous order's items.
        Order_SectionListDataAdapter itemListDataAdapter = new Order_SectionListDataAdapter(mContext, singleSectionItems);

        // Fixed size tells the inner list that adapter changes do not change its own dimensions,
        // which saves layout passes.
        itemRowHolder.recycler_view_list.setHasFixedSize(true);
        itemRowHolder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);

    }

    @Override
    public int getItemCount() {
        // A null list is treated as an empty list rather than throwing.
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Holds the header text views and the nested list for one order card; the ids are resolved
     * once when the card is created.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle, txt_date, txt_total_price, txt_lbl_discount, txt_discount, txt_wallet, txt_grand_total;
        protected RecyclerView recycler_view_list;

        public ItemRowHolder(View view) {
            super(view);
            this.itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            this.txt_date = (TextView) view.findViewById(R.id.txt_date);
            this.txt_total_price = (TextView) view.findViewById(R.id.txt_total_price);
            this.txt_lbl_discount = (TextView) view.findViewById(R.id.txt_lbl_discount);
            this.txt_discount = (TextView) view.findViewById(R.id.txt_discount);
            this.txt_wallet = (TextView) view.findViewById(R.id.txt_wallet);
            this.txt_grand_total = (TextView) view.findViewById(R.id.txt_grand_total);
            this.recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        }

    }

}
