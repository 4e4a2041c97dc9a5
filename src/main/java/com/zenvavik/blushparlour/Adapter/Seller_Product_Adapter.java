/*
 * Lists a seller's products with a Picasso image, name and rupee-prefixed price, and opens a
 * description dialog when a row is tapped. The adapter holds an Activity rather than a plain
 * Context because the tap handler needs its layout inflater and a window to show the dialog on.
 * Rows whose product description is empty ignore the tap, so no empty dialog appears.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Seller_Product_Adapter extends RecyclerView.Adapter<Seller_Product_Adapter.sub_category_RecyclerViewHolder> {

    /**
     * Used both for Picasso and as the owner of the description dialog.
     */
    private Activity context;
    private ArrayList<DataModel> dataModelArrayList;


    public Seller_Product_Adapter(Activity context, ArrayList<DataModel> dataModelArrayList) {
        this.context=context;
        this.dataModelArrayList=dataModelArrayList;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycle_item_seller_product, parent, false);

        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {

        Picasso.with(context)
                .load(dataModelArrayList.get(position)
                        .getProduct_image())
                .placeholder(R.drawable.image_place)
                .into(holder.img_product_image);
        holder.txt_product_name.setText(dataModelArrayList.get(position)
                .getProduct_name());
        holder.txt_product_price.setText("\u20B9 "+dataModelArrayList.get(position)
                .getProduct_price());
        holder.ll_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty description the tap does nothing; any other text builds a fresh
                // Dialog on each tap.
                if (!dataModelArrayList.get(position).getProduct_description().equalsIgnoreCase("")){
                    final Dialog dialog =new Dialog(context);
                    LayoutInflater inflater=context.getLayoutInflater();
                    // Has to come before setContentView, as Android only accepts window features
                    // before the content is set.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Inflated with no parent, since the dialog's window becomes the parent once
                    // setContentView is called.
                    View layout=inflater.inflate(R.layout.dialog_product_description,null);
                    TextView txt_=(TextView)layout.findViewById(R.id.txt_);
                    TextView txt_discription=(TextView)layout.findViewById(R.id.txt_discription);
                    ImageView img_close=(ImageView)layout.findViewById(R.id.img_close);
                    dialog.setContentView(layout);
                    // Touches outside the dialog do not close it; the img_close handler below
                    // dismisses it.
                    dialog.setCanceledOnTouchOutside(false);
                    // txt_ receives the product name and txt_discription the full description.
                    txt_.setText(dataModelArrayList.get(position).getProduct_name());
                    txt_discription.setText(dataModelArrayList.get(position).getProduct_description());
                    img_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads dataModelArrayList directly, and the adapter has no method to replace it, so the
        // list passed at construction is the one shown.
        return dataModelArrayList.size();
    }

    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_product_image;
        private TextView txt_product_name;
        private TextView txt_product_price;

        private LinearLayout ll_product;
        private RelativeLayout rl;
        public sub_category_RecyclerViewHolder(View itemView) {
            super(itemView);
            img_product_image = (ImageView) itemView.findViewById(R.id.img_product_image);
            txt_product_name = (TextView) itemView.findViewById(R.id.txt_product_name);
            txt_product_price = (TextView) itemView.findViewById(R.id.txt_product_price);
            ll_product = (LinearLayout) itemView.findViewById(R.id.ll_product);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }

}
