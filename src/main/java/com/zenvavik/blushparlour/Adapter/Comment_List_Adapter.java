/*
 * Shows comments in rows from item_rec_comment. Each row has the commenter's name and comment date
 * on one line, the comment text below, and the commenter's logo loaded through Picasso. The
 * adapter only displays data: it holds the caller's list and sets no listeners.
 */
package com.zenvavik.blushparlour.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavik.blushparlour.Model.CommentModel;
import com.zenvavik.blushparlour.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Comment_List_Adapter extends RecyclerView.Adapter<Comment_List_Adapter.sub_category_RecyclerViewHolder> {
    /**
     * Package-private, so classes in this package can reach the list directly. Changes to it
     * appear only after a notify call on the adapter.
     */
    ArrayList<CommentModel> commentModelArrayList;
    private Context context;

    public Comment_List_Adapter(Context context, ArrayList<CommentModel> arrlist) {
        this.context = context;
        this.commentModelArrayList = arrlist;
    }

    @NonNull
    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_rec_comment, parent, false);
        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull sub_category_RecyclerViewHolder holder, int position) {
        // Name and date are joined with a spaced bullet, e.g. name A and date D give "A • D".
        holder.txt_name.setText(commentModelArrayList.get(position).getManage_name() + " • " + commentModelArrayList.get(position).getVideo_comment_date());
        holder.txt_comment.setText(commentModelArrayList.get(position).getVideo_comment());

        // The launcher icon shows while the logo loads and stays in place if the load fails.
        Picasso.with(context).load(commentModelArrayList.get(position).getManage_logo())
                .placeholder(R.drawable.ic_launcher1)
                .error(R.drawable.ic_launcher1)
                .into(holder.img_logo);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read without a guard.
        return commentModelArrayList.size();
    }

    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder{

        private TextView txt_name,txt_comment;
        private ImageView img_logo;

        public sub_category_RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_name = itemView.findViewById(R.id.txt_name);
            txt_comment = itemView.findViewById(R.id.txt_comment);
            img_logo = itemView.findViewById(R.id.img_logo);
        }

    }
}
