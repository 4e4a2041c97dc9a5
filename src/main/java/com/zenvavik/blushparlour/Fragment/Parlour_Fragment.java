/*
 * Acts as a menu of five tiles that each open a separate activity through an explicit Intent with
 * no extras; the fragment holds no data and makes no requests.
 */
package com.zenvavik.blushparlour.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvavik.blushparlour.Activity.CustomerHistory;
import com.zenvavik.blushparlour.Activity.RechargeHistory;
import com.zenvavik.blushparlour.Activity.Users;
import com.zenvavik.blushparlour.Activity.WalletUseCustomer;
import com.zenvavik.blushparlour.Bill.Bill;
import com.zenvavik.blushparlour.R;

public class Parlour_Fragment extends Fragment {

    /**
     * Held as fields only so their click listeners can be set in onCreateView; no other method
     * uses them.
     */
    private LinearLayout ll_create_bill, ll_customer_history, ll_wallet_use, ll_recharge_history, ll_user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view itself.
        View root_view = inflater.inflate(R.layout.parlour_fragment, container, false);

        ll_create_bill = (LinearLayout) root_view.findViewById(R.id.ll_create_bill);
        ll_customer_history = (LinearLayout) root_view.findViewById(R.id.ll_customer_history);
        ll_wallet_use = (LinearLayout) root_view.findViewById(R.id.ll_wallet_use);
        ll_recharge_history = (LinearLayout) root_view.findViewById(R.id.ll_recharge_history);
        ll_user = (LinearLayout) root_view.findViewById(R.id.ll_user);

        // The tile's layout is the touch target, so a tap anywhere inside it starts the bill
        // screen.
        ll_create_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() is the Intent's context, so the started activity runs on top of
                // the host activity's task.
                Intent intent = new Intent(getActivity(), Bill.class);
                startActivity(intent);
            }
        });

        // Each tile follows the same pattern: one explicit Intent and no result is expected back.
        ll_customer_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CustomerHistory.class);
                startActivity(intent);
            }
        });

        ll_wallet_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WalletUseCustomer.class);
                startActivity(intent);
            }
        });

        ll_recharge_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RechargeHistory.class);
                startActivity(intent);
            }
        });
        // The fifth tile opens the user list; adding a tile means adding a layout id and a
        // listener in the same way.
        ll_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Users.class);
                startActivity(intent);
            }
        });
        // Returned after all five listeners are set, so no tile appears without its action.
        return root_view;
    }
}
