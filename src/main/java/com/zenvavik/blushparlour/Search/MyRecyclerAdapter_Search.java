/*
 * Lists place suggestions in a RecyclerView, each row showing a main line and a secondary line
 * from a single row layout. setFilter replaces the shown list with a copy of the new results and
 * redraws it. getItemCount keeps the RecyclerView and the not-found layout in step with whether
 * the list is empty.
 */
package com.zenvavik.blushparlour.Search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Model.AddressDataWithPlace;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;
import java.util.List;

public class MyRecyclerAdapter_Search extends RecyclerView.Adapter<MyRecyclerAdapter_Search.ViewHolder> {

    Context context;
    List<AddressDataWithPlace> list;
    RecyclerView rv_search;
    LinearLayout llNotFound;

    public MyRecyclerAdapter_Search(Context context, List<AddressDataWithPlace> list, RecyclerView rv_search, LinearLayout llNotFound) {
        this.context = context;
        this.list = list;
        this.rv_search = rv_search;
        this.llNotFound = llNotFound;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_list_item_api, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // There is only one view type, so every position binds both lines from the entry at that
        // index.
        holder.txt_main_text.setText(list.get(position).getMain_text());

        holder.secondary_text.setText(list.get(position).getSecondary_text());
    }

    @Override
    public int getItemCount() {
        // Runs on each count query, so visibility follows the current list. An empty list hides
        // the RecyclerView while keeping its space and shows llNotFound; a non-empty list reverses
        // this and makes llNotFound GONE.
        if (list.size() == 0) {
            rv_search.setVisibility(View.INVISIBLE);
            llNotFound.setVisibility(View.VISIBLE);
        } else {
            rv_search.setVisibility(View.VISIBLE);
            llNotFound.setVisibility(View.GONE);
        }
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_main_text, secondary_text;

        public ViewHolder(View v) {
            super(v);
            txt_main_text = (TextView) v.findViewById(R.id.txt_main_text);
            secondary_text = (TextView) v.findViewById(R.id.secondary_text);

        }
    }

    public void setFilter(List<AddressDataWithPlace> newList) {
        // Copying into a fresh ArrayList means later changes to newList do not alter what the
        // adapter shows. The list passed to the constructor is no longer referenced.
        list = new ArrayList<>();
        list.addAll(newList);
        // Forces a full redraw; the recount updates the empty-state views as well.
        notifyDataSetChanged();
    }
}
