/*
 * Builds the category home list from SectionDataModel rows. Each row gets the section title, a
 * horizontal SectionListDataAdapter of its products or a hidden inner list, and a More button that
 * opens AllCategoryProducts. The constructor's image and id string lists are not shown by this
 * adapter; they are handed unchanged to every inner adapter. Only the section list controls the
 * row count.
 */
package com.zenvavik.blushparlour.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvavik.blushparlour.Activity.AllCategoryProducts;
import com.zenvavik.blushparlour.Model.SectionDataModel;
import com.zenvavik.blushparlour.Model.SingleItemModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

/**
 * Category sections, each with a title, a horizontal item list and a More button.
 * category_id is read by section position, so it needs at least as many entries as dataList.
 */
public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {

    /**
     * Each SectionDataModel supplies one row's header title and its product items.
     */
    private ArrayList<SectionDataModel> dataList;
    private Context mContext;
    private ArrayList<String> category_sub_imagesub, category_sub_idsub, category_id;

    public RecyclerViewDataAdapter(Context context, ArrayList<SectionDataModel> dataList, ArrayList<String> category_sub_imagesub, ArrayList<String> category_sub_idsub, ArrayList<String> category_id) {
        this.dataList = dataList;
        this.mContext = context;
        this.category_sub_imagesub = category_sub_imagesub;
        this.category_sub_idsub = category_sub_idsub;
        this.category_id = category_id;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's root layout params are not taken from the
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder itemRowHolder, final int i) {

        // Declared final so the More button's listener can capture the title and send it as the
        // "name" extra.
        final String sectionName = dataList.get(i).getHeaderTitle();

        // The section must hold at least one item, because the empty-product check below calls
        // get(0), which throws on an empty list.
        ArrayList<SingleItemModel> singleSectionItems = dataList.get(i).getAllItemsInSection();

        itemRowHolder.itemTitle.setText(sectionName);

        // A section whose first product id is empty (a category without products) hides its nested list.
        if (singleSectionItems.get(0).getProductId().equalsIgnoreCase("")) {
            itemRowHolder.recycler_view_list.setVisibility(View.GONE);
        } else {
            // Visibility is set back explicitly because a recycled row may have been hidden by an
            // earlier section that had no products.
            itemRowHolder.recycler_view_list.setVisibility(View.VISIBLE);

            // A new inner adapter is built per bind, so a recycled row shows only the current
            // section's products.
            SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(mContext, singleSectionItems, category_sub_imagesub, category_sub_idsub);

            itemRowHolder.recycler_view_list.setHasFixedSize(true);
            // The inner list scrolls sideways, which lets several products sit in one section row.
            itemRowHolder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);

        }

        // The listener captures the bound position and title. Tapping starts AllCategoryProducts
        // with that section's category id and name.
        itemRowHolder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AllCategoryProducts.class);
                // i is the section position fixed at bind time, so the id comes from the same
                // index as the section shown.
                intent.putExtra("category_id", category_id.get(i));
                intent.putExtra("name", sectionName);
                mContext.startActivity(intent);


            }
        });

    }

    @Override
    public int getItemCount() {
        // A null section list counts as zero rows.
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Holds the title, the nested product list and the More button for one section row.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected RecyclerView recycler_view_list;
        protected Button btnMore;

        public ItemRowHolder(View view) {
            super(view);

            this.itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            this.recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
            this.btnMore = (Button) view.findViewById(R.id.btnMore);

        }

    }

}
