/*
 * Shows product cards, each with a name, a price and a Picasso image, and opens DetailOfProduct
 * for the tapped product. Two click handlers lead to the same result. One is set on card_view in
 * onBindViewHolder; the other is set on the whole row view once in the holder constructor. Both
 * pass the product id under "manage_product_id" and the name under "name".
 */
package com.zenvavik.blushparlour.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Activity.DetailOfProduct;
import com.zenvavik.blushparlour.Model.SingleItemModel;
import com.zenvavik.blushparlour.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {
    private SharedPreferences sharedPreferences;
    private ArrayList<SingleItemModel> itemsList;
    private Context mContext;
    ArrayList<String> category_sub_imagesub;
    ArrayList<String>  category_sub_idsub;

    public SectionListDataAdapter(Context context, ArrayList<SingleItemModel> itemsList,
                                  ArrayList<String> category_sub_imagesub,
                                  ArrayList<String> category_sub_idsub) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.category_sub_imagesub = category_sub_imagesub;
        this.category_sub_idsub = category_sub_idsub;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {
        // Captured as final so the click handler below opens the product this row was bound to.
        final SingleItemModel singleItem = itemsList.get(i);
        holder.tvTitle.setText(singleItem.getName());
        // The price is prefixed with the rupee sign, e.g. a price of 250 shows as "₹ 250".
        holder.tvTitle_price.setText("\u20B9 "+singleItem.getManage_product_price());

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,DetailOfProduct.class);
                intent.putExtra("manage_product_id",singleItem.getProductId());
                intent.putExtra("name",singleItem.getName());
                mContext.startActivity(intent);
            }
        });
        // Both error and placeholder use image_place, so a failed image looks the same as one
        // still loading.
        Picasso.with(mContext)
                .load(singleItem.getUrl())
                .error(R.drawable.image_place)
                .placeholder(R.drawable.image_place)
                .into(holder.itemImage);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Non-static so onClick can read the adapter's itemsList and mContext.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView tvTitle;
        protected TextView tvTitle_price;
        protected ImageView itemImage;
        private LinearLayout card_view;



        public SingleItemRowHolder(View view) {
            super(view);

            this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.tvTitle_price = (TextView) view.findViewById(R.id.tvTitle_price);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            this.card_view = (LinearLayout) view.findViewById(R.id.card_view);

            // Taps that card_view's own listener does not consume reach this handler.
            view.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's position in the layout at tap time, not a position
            // captured at bind time.
            int itemPosition = getLayoutPosition();
            SingleItemModel singleItem = itemsList.get(itemPosition);
            Intent intent=new Intent(mContext,DetailOfProduct.class);
            intent.putExtra("manage_product_id",singleItem.getProductId());
            intent.putExtra("name",singleItem.getName());
            mContext.startActivity(intent);

        }
    }

}
