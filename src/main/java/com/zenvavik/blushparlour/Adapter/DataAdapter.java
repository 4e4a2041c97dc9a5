/*
 * Shows UserModel entries with endless-scroll paging. A null entry in the list stands for a
 * loading row with an indeterminate progress bar, and any other entry is bound to name and code
 * text. When the RecyclerView uses a LinearLayoutManager, a scroll listener fires the
 * OnLoadMoreListener once the last visible row comes within visibleThreshold of the end. It then
 * sets loading so that it does not fire again, and setLoaded must be called after each load, or no
 * further load is ever requested.
 */
package com.zenvavik.blushparlour.Adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvavik.blushparlour.Custom.OnLoadMoreListener;
import com.zenvavik.blushparlour.Custom.UserModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;
import java.util.List;

public class DataAdapter extends RecyclerView.Adapter {

    /**
     * Holder for a real user row; student keeps the model last bound to it.
     */
    public static class StudentViewHolder extends RecyclerView.ViewHolder {
        public UserModel student;
        public TextView txt_ref_username, txt_ref_code;
        public StudentViewHolder(View v) {
            super(v);
            txt_ref_username = (TextView) v.findViewById(R.id.txt_ref_username);
            txt_ref_code = (TextView) v.findViewById(R.id.txt_ref_code);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }



    /**
     * Holder for the placeholder row that getItemViewType picks for a null list entry.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    private List<UserModel> userList;

    private OnLoadMoreListener onLoadMoreListener;

    /**
     * View type codes: a non-null entry maps to VIEW_ITEM and a null entry maps to VIEW_PROG.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * The number of rows from the end at which a load is requested. For example, with 20 items and
     * the last visible index at 15, 20 <= 15 + 5 holds, so a load fires.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Guards against repeated onLoadMore calls while one load is pending; it is cleared only by
     * setLoaded.
     */
    private boolean loading;

    public DataAdapter(List<UserModel> users, RecyclerView recyclerView) {
        userList = users;

        // The scroll listener is added only for a LinearLayoutManager; with any other layout
        // manager onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // The counts are re-read on every scroll event, so items added since the last
                    // event are included.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // Near the end of the list: request more items
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // loading is set even when no listener is registered, so a listener set
                        // later gets no call until setLoaded runs.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is decided by whether the entry itself is null, which is how the placeholder
        // row is marked.
        return userList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.myreferral_rec_item, parent, false);

            vh = new StudentViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class matches the view type chosen in onCreateViewHolder, so a
        // non-StudentViewHolder here is always a ProgressViewHolder.
        if (holder instanceof StudentViewHolder) {
            UserModel singleUser = userList.get(position);
            ((StudentViewHolder) holder).txt_ref_username.setText(singleUser.getName());
            ((StudentViewHolder) holder).txt_ref_code.setText(singleUser.getCode());

            ((StudentViewHolder) holder).student = singleUser;
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Re-arms the scroll listener so that the next approach to the end can request another page.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    /**
     * Copies the given entries into a new list, so later changes to the argument do not reach the
     * adapter, and the list passed to the constructor stops driving it. loading is not reset here.
     */
    public void setFilter(List<UserModel> users) {
        userList = new ArrayList<>();
        userList.addAll(users);
        notifyDataSetChanged();
    }
}
