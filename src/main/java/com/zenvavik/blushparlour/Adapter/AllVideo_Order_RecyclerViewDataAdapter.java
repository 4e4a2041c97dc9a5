/*
 * Renders a list of orders, each row showing order number, purchase date, total, discount with its
 * percentage label, wallet amount and grand total, above a nested vertical list of the order's
 * line items. Every time a row is bound, a new AllVideo_Order_SectionListDataAdapter is built from
 * that order's getAllItemsInSection list and attached to the inner RecyclerView. Inner adapters
 * therefore belong to the order being shown, not to the holder. Purchase dates arrive as
 * dash-separated year-month-day text and are reordered for display.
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

public class AllVideo_Order_RecyclerViewDataAdapter extends RecyclerView.Adapter<AllVideo_Order_RecyclerViewDataAdapter.ItemRowHolder> {

    private ArrayList<Order_SectionDataModel> dataList;
    private Context mContext;

    public AllVideo_Order_RecyclerViewDataAdapter(Context context, ArrayList<Order_SectionDataModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.all_videio_order_list_item, null);

        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {

        final String OrderNo = dataList.get(i).getVideo_order_no();


        // Expects year-month-day separated by dashes, e.g. parts YYYY, MM, DD print as "Date :
        // DD/MM/YYYY"; fewer than three parts throw ArrayIndexOutOfBoundsException.
        String[] aDate = (dataList.get(i).getVideo_purchase_date()).split("-");
        String Date = aDate[2];
        String Month = aDate[1];
        String Year = aDate[0];
        itemRowHolder.txt_date.setText("Date : " + Date + "/" + Month + "/" + Year);

        itemRowHolder.txt_order_no.setText("Order no. " + OrderNo);
        // Amounts are model strings shown as-is; no totals are computed here, so the figures must
        // already agree when they arrive.
        itemRowHolder.txt_total_price.setText(dataList.get(i).getTotal());
        // The offer percentage only labels the row, e.g. 10 gives "Discount (10%)"; the discount
        // amount itself comes precomputed from getDiscount.
        itemRowHolder.txt_lbl_discount.setText("Discount ("+ dataList.get(i).getOffer_discount() + "%)");
        itemRowHolder.txt_discount.setText(dataList.get(i).getDiscount());
        itemRowHolder.txt_wallet.setText(dataList.get(i).getWallet());
        itemRowHolder.txt_grand_total.setText(dataList.get(i).getGrant_total());


        ArrayList<Order_SingleItemModel> singleSectionItems = dataList.get(i).getAllItemsInSection();

        AllVideo_Order_SectionListDataAdapter itemListDataAdapter = new AllVideo_Order_SectionListDataAdapter(mContext, singleSectionItems);

        // Fixed size lets the inner list skip re-measuring itself when its adapter's contents
        // change. A fresh LinearLayoutManager and adapter are attached on each bind, replacing
        // those left from the holder's previous order.
        itemRowHolder.recycler_view_list.setHasFixedSize(true);
        itemRowHolder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView txt_order_no, txt_date, txt_total_price, txt_lbl_discount, txt_discount, txt_wallet, txt_grand_total, txt_total_amount;
        protected RecyclerView recycler_view_list;

        public ItemRowHolder(View view) {
            super(view);

            this.txt_order_no = (TextView) view.findViewById(R.id.txt_order_no);
            this.txt_date = (TextView) view.findViewById(R.id.txt_date);
            this.txt_total_price = (TextView) view.findViewById(R.id.txt_total_price);
            this.txt_lbl_discount = (TextView) view.findViewById(R.id.txt_lbl_discount);
            this.txt_discount = (TextView) view.findViewById(R.id.txt_discount);
            this.txt_wallet = (TextView) view.findViewById(R.id.txt_wallet);
            this.txt_grand_total = (TextView) view.findViewById(R.id.txt_grand_total);
            this.txt_total_amount = (TextView) view.findViewById(R.id.txt_total_amount);
            this.recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        }

    }

}
