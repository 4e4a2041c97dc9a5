/*
 * Shows a list of videos, each row with a title, a thumbnail and a purchase button, built from a
 * DataModel list that the adapter reads but never changes. Tapping the thumbnail copies that row's
 * video details into static fields of ConstantData and opens FullScreenVideo with an intent that
 * carries no extras. Tapping the button asks the user to confirm. On Yes, it adds the video to the
 * cart through DBHelper unless the video is already there, and after a successful insert it raises
 * the number in the cart badge TextView passed in by the host screen.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavik.blushparlour.Activity.FullScreenVideo;
import com.zenvavik.blushparlour.Custom.DBHelper;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The Activity is used for Picasso loads, dialogs, toasts and starting FullScreenVideo; st is only
 * copied into ConstantData.st when a thumbnail is tapped.
 */
public class TestMediaAdapter extends RecyclerView.Adapter<TestMediaAdapter.sub_category_RecyclerViewHolder>{
    private Activity context;
    private ArrayList<DataModel> dataModelArrayList;
    private String st;
    /**
     * Cart badge owned by the host screen; this adapter rewrites its text after each successful
     * insert, so the badge must hold a plain integer.
     */
    TextView txt_notification_count;
    String artist_id;

    public TestMediaAdapter(Activity context, ArrayList<DataModel> dataModelArrayList, String st,TextView txt_notification_count,String artist_id) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
        this.st=st;
        this.txt_notification_count=txt_notification_count;
        this.artist_id=artist_id;
    }

    @NonNull
    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_item_artist_video,parent,false);
        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final sub_category_RecyclerViewHolder holder, final int position) {
        holder.txt_name_title.setText(dataModelArrayList.get(position).getVideo_name());
        // Placeholder and error use the same drawable, so a row looks the same while its thumbnail
        // loads and after a failed load.
        Picasso.with(context)
                .load(dataModelArrayList.get(position).getVideo_thumbnail())
                .placeholder(R.drawable.image_place)
                .error(R.drawable.image_place)
                .into(holder.img_place);
        holder.img_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The details go through static ConstantData fields, so they hold the last tapped
                // video until another tap overwrites them; posi stores the row index as text, e.g.
                // the third row becomes "2".
                ConstantData.VideoStatus="0";
                ConstantData.VideoThumbline=dataModelArrayList.get(position).getVideo_thumbnail();
                ConstantData.url= dataModelArrayList.get(position).getVideo_url();
                ConstantData.total_view=dataModelArrayList.get(position).getTotal_view();
                ConstantData.st=st;
                ConstantData.posi=String.valueOf(position);
                ConstantData.video_id=dataModelArrayList.get(position).getVideo_id();
                ConstantData.video_name=dataModelArrayList.get(position).getVideo_name();
                ConstantData.video_price=dataModelArrayList.get(position).getVideo_price();
                ConstantData.video_day=dataModelArrayList.get(position).getVideo_day();
                ConstantData.video_button=dataModelArrayList.get(position).getButton();
                Intent intent=new Intent(context,FullScreenVideo.class);
                context.startActivity(intent);
            }
        });
        holder.btn_purchase.setText(dataModelArrayList.get(position).getButton());

        // A label of "play" in any case, e.g. "Play", disables the button; the else branch is
        // needed because a recycled holder may still be disabled from an earlier row.
        if(dataModelArrayList.get(position).getButton().equalsIgnoreCase("play")){
            holder.btn_purchase.setEnabled(false);
        }else{
            holder.btn_purchase.setEnabled(true);
        }
        holder.btn_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to add this item in cart list?");
                // The dialog can only be closed with No or Yes; a back press or a tap outside it
                // does nothing.
                builder.setCancelable(false);
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // A new DBHelper is made on each Yes tap; the existence check comes first
                        // so the same video id is not inserted twice.
                        DBHelper dbHelper=new DBHelper(context);
                        String check = dbHelper.checkAlreadyExist(dataModelArrayList.get(position).getVideo_id());
                        // A result of "1" means the video id is already in the cart; any other
                        // value leads to an insert.
                        if(check.equalsIgnoreCase("1")){
                            Toast.makeText(context,"Data is already exists in cart",Toast.LENGTH_SHORT).show();
                        }else{
                            boolean status=dbHelper.insertData(dataModelArrayList.get(position).getVideo_name(),dataModelArrayList.get(position).getVideo_id(),dataModelArrayList.get(position).getVideo_price(),dataModelArrayList.get(position).getVideo_day());
                            if(status){
                                // The badge text is parsed, incremented and written back, e.g. "3"
                                // becomes "4"; it is only touched when insertData reports success.
                                Integer count=Integer.parseInt(txt_notification_count.getText().toString());
                                count=count+1;
                                txt_notification_count.setText(""+count);
                                Toast.makeText(context,"Item successfully added into cart",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(context,"Something went wrong..Please try again",Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder{
        private TextView txt_name_title;
        Button btn_purchase;
        ImageView img_place;

        public sub_category_RecyclerViewHolder(View view) {
            super(view);
            txt_name_title=view.findViewById(R.id.txt_name_title);
            btn_purchase=view.findViewById(R.id.btn_purchase);
            img_place=view.findViewById(R.id.img_place);
        }
    }
}
