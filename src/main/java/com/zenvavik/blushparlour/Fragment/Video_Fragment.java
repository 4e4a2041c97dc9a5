/*
 * Inflates the video hub and turns five rows into launchers for the video cart, orders,
 * commission, video list and history activities. Before wiring them it resets the static
 * ConstantData.fromMyCart flag, and the cart row sets it to "1" just before opening the cart list.
 * The video list row also passes a fixed set of extras, and the other rows send bare intents.
 */
package com.zenvavik.blushparlour.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvavik.blushparlour.Activity.AllVideoCartList;
import com.zenvavik.blushparlour.Activity.AllVideos;
import com.zenvavik.blushparlour.Activity.HistoryActivity;
import com.zenvavik.blushparlour.Activity.OrderListAllVideo;
import com.zenvavik.blushparlour.Activity.VideoCommission;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;

public class Video_Fragment extends Fragment {

    private LinearLayout ll_my_cart,ll_my_order,ll_commission,ll_my_video,ll_history;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video,container,false);

        // Cleared each time the view is built, so the flag only reads "1" after the cart row has
        // been tapped since this screen was last created.
        ConstantData.fromMyCart="";
        ll_my_cart = (LinearLayout)view.findViewById(R.id.ll_my_cart);
        ll_my_order = (LinearLayout)view.findViewById(R.id.ll_my_order);
        ll_commission = (LinearLayout)view.findViewById(R.id.ll_commission);
        ll_my_video = (LinearLayout)view.findViewById(R.id.ll_my_video);
        ll_history = (LinearLayout)view.findViewById(R.id.ll_history);

        ll_my_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before startActivity so the flag is already "1" when the cart activity
                // starts.
                ConstantData.fromMyCart="1";
                Intent intent = new Intent(getActivity(), AllVideoCartList.class);
                startActivity(intent);
            }
        });

        ll_my_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OrderListAllVideo.class);
                startActivity(intent);
            }
        });

        ll_commission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VideoCommission.class);
                startActivity(intent);
            }
        });

        ll_my_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AllVideos.class);
                // These extras are passed on unchanged; all are strings, including "0" and "4", so
                // the receiver has to read them as strings.
                intent.putExtra("statusData", "0");
                intent.putExtra("statusCheck","free");
                intent.putExtra("artist", "");
                intent.putExtra("type", "4");
                startActivity(intent);
            }
        });

        ll_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the order and commission rows, this one opens its screen with no extras.
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }
}
