/*
 * Lists products by name, rupee-prefixed price and image, and opens DetailOfProduct for the tapped
 * row. Rows are read straight from the DataModel list passed to the constructor, which must be
 * non-null because getItemCount reads its size.
 */
package com.zenvavik.blushparlour.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Activity.DetailOfProduct;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AllCategoryProducts_Adapter extends RecyclerView.Adapter<AllCategoryProducts_Adapter.sub_category_RecyclerViewHolder> {

    private ArrayList<DataModel> dataModelArrayList;

    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_pass_data;
        private ImageView img_ad;
        private TextView txt_ad_name, tvTitle_price;

        public sub_category_RecyclerViewHolder(View v) {
            super(v);
            txt_ad_name = (TextView) v.findViewById(R.id.txt_ad_name);
            tvTitle_price = (TextView) v.findViewById(R.id.tvTitle_price);
            ll_pass_data = (LinearLayout) v.findViewById(R.id.ll_pass_data);
            img_ad = (ImageView) v.findViewById(R.id.img_ad);
        }
    }

    private Context context;

    public AllCategoryProducts_Adapter(Context context, ArrayList<DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, as RecyclerView adds the
        // row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rec_item_all_category_products, parent, false);

        return new sub_category_RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {
        holder.txt_ad_name.setText(dataModelArrayList.get(position).getManage_product_name());
        // The price text follows the symbol as given: a price of "250" shows as "₹ 250".
        holder.tvTitle_price.setText("₹ " + dataModelArrayList.get(position).getManage_product_price());
        Picasso.with(context).load(dataModelArrayList.get(position).getManage_product_image()).placeholder(R.drawable.image_place).into(holder.img_ad);
        // The listener uses the position passed to this bind, so it reads whichever item sat there
        // when the row was last bound.
        holder.ll_pass_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DetailOfProduct receives the product id under "manage_product_id" and the
                // product name under "name".
                Intent intent = new Intent(context, DetailOfProduct.class);
                intent.putExtra("manage_product_id", dataModelArrayList.get(position).getManage_product_id());
                intent.putExtra("name", dataModelArrayList.get(position).getManage_product_name());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }
}
