/*
 * Shows related products as rows with a name, a rupee price and an image, and each row opens
 * DetailOfProduct when tapped. Binding reads the DataModel getters ending in _releted at each
 * position. The tap sends the product id and name as the extras "manage_product_id" and "name".
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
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

public class RelatedProducts_Adapter extends RecyclerView.Adapter<RelatedProducts_Adapter.sub_category_RecyclerViewHolder> {

    private Activity context;
    private ArrayList<DataModel> dataModelArrayList;

    public RelatedProducts_Adapter(Activity con, ArrayList<DataModel> dataModelArrayList) {
        this.context = con;
        this.dataModelArrayList = dataModelArrayList;
    }

    @NonNull
    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_item_releted_products, parent, false);
        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final sub_category_RecyclerViewHolder holder, final int position) {

        holder.txt_ad_name.setText(dataModelArrayList.get(position).getManage_product_name_releted());

        holder.tvTitle_price.setText("\u20B9 " + dataModelArrayList.get(position).getManage_product_price_releted());


        // Picasso loads the product image in the background and shows image_place until it
        // arrives; a recycled view drops its earlier request.
        Picasso.with(context)
                .load(dataModelArrayList.get(position).getManage_product_image_releted())
                .placeholder(R.drawable.image_place)
                .into(holder.img_ad);

        // The listener is set on every bind and reads the list at the captured position when
        // tapped, so that entry must still exist then.
        holder.ll_pass_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DetailOfProduct.class);
                // The receiving activity must read the same extra keys, "manage_product_id" and
                // "name", to get the product.
                i.putExtra("manage_product_id", dataModelArrayList.get(position).getManage_product_id_releted());
                i.putExtra("name", dataModelArrayList.get(position).getManage_product_name_releted());
                context.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is read without a null check, so a null list throws here.
        return dataModelArrayList.size();
    }

    /**
     * Static holder that resolves the name, price, image and tappable container once per inflated
     * row.
     */
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_ad_name, tvTitle_price;
        private ImageView img_ad;
        private LinearLayout ll_pass_data;

        public sub_category_RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_ad_name = itemView.findViewById(R.id.txt_ad_name);
            tvTitle_price = itemView.findViewById(R.id.tvTitle_price);
            ll_pass_data = itemView.findViewById(R.id.ll_pass_data);
            img_ad = itemView.findViewById(R.id.img_ad);
        }
    }
}
