/*
 * Lists video purchase orders, one row per VideoBill_DataModel showing the buyer name, user code,
 * total, purchase date and order number. Each row has two tappable texts: one opens the order's
 * video history and the other its invoice preview. Both pass the same order number as the
 * video_order_no extra. The adapter keeps no state besides the activity and the list it was given.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Activity.AllVideoOrderHistory;
import com.zenvavik.blushparlour.Activity.PreviewInvoiceActivity;
import com.zenvavik.blushparlour.Model.VideoBill_DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

public class OrderListAllVideo_Adapter extends RecyclerView.Adapter<OrderListAllVideo_Adapter.sub_category_RecyclerViewHolder> {
    private ArrayList<VideoBill_DataModel> dataModelArrayList;
    private Activity context;
    /**
     * Needs an Activity so the click handlers can start the next screens from it directly.
     */
    public OrderListAllVideo_Adapter(Activity context, ArrayList<VideoBill_DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_list_all_video, viewGroup, false);
        return new sub_category_RecyclerViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {

        // Labels are plain string prefixes: a total of 1200 shows as "₹ 1200", and the purchase
        // date string is shown unchanged.
        holder.txt_name.setText(dataModelArrayList.get(position).getManage_name());
        holder.txt_user_code.setText("User Code : "+dataModelArrayList.get(position).getManage_code());
        holder.txt_amount.setText("₹ "+dataModelArrayList.get(position).getTotal());
        holder.txt_date.setText((dataModelArrayList.get(position).getVideo_purchase_date()));
        holder.txt_order_no.setText("Order No. "+dataModelArrayList.get(position).getVideo_order_no());

        // Opens AllVideoOrderHistory for this row, reading the order number from the item at the
        // position captured at bind time.
        holder.tvNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentAllVideoHistory = new Intent(context, AllVideoOrderHistory.class);
                intentAllVideoHistory.putExtra("video_order_no", dataModelArrayList.get(position).getVideo_order_no());
                context.startActivity(intentAllVideoHistory);
            }
        });
        // Opens PreviewInvoiceActivity with the same video_order_no key, so both screens identify
        // the order in the same way.
        holder.tv_preview_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentPreviewInvoice = new Intent(context, PreviewInvoiceActivity.class);
                intentPreviewInvoice.putExtra("video_order_no", dataModelArrayList.get(position).getVideo_order_no());
                context.startActivity(intentPreviewInvoice);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list size on every call, so the row count follows the list.
        return dataModelArrayList.size();
    }

    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_date,txt_user_code,txt_name,txt_amount,txt_order_no,tv_preview_invoice;
        private LinearLayout ll_main;
        private TextView tvNavigation;



        /**
         * Looks up the row views once; the two tappable texts get their listeners in
         * onBindViewHolder.
         */
        public sub_category_RecyclerViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            txt_date=(TextView)itemLayoutView.findViewById(R.id.txt_date);
            txt_user_code=(TextView)itemLayoutView.findViewById(R.id.txt_user_code);
            txt_name=(TextView)itemLayoutView.findViewById(R.id.txt_name);
            txt_amount=(TextView)itemLayoutView.findViewById(R.id.txt_amount);
            txt_order_no=(TextView)itemLayoutView.findViewById(R.id.txt_order_no);
            ll_main=(LinearLayout)itemLayoutView.findViewById(R.id.ll_main);
            tv_preview_invoice = itemLayoutView.findViewById(R.id.tv_preview_invoice);
            tvNavigation = itemLayoutView.findViewById(R.id.tv_navigate);

        }
    }

}
