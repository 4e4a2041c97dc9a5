/*
 * Inflates the product screen and wires its three tappable rows to the MyWallet, Commission and
 * WalletUse activities, one row each. It also gives the two lists their layout managers: the
 * advertisement list scrolls sideways and the parlour list scrolls down. It sends no network calls
 * and keeps no state beyond the view references looked up once in onCreateView.
 */
package com.zenvavik.blushparlour.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvavik.blushparlour.Activity.Commission;
import com.zenvavik.blushparlour.Activity.MyWallet;
import com.zenvavik.blushparlour.Activity.WalletUse;
import com.zenvavik.blushparlour.R;

public class Product_Fragment  extends Fragment {
    /**
     * Row and list references are filled once from the inflated layout, so the ids passed to
     * findViewById must exist in product_fragment or the later calls on these fields will fail.
     */
    private LinearLayout ll_my_wallet,ll_commission,ll_wallet_use;
    private RecyclerView rv_advertisement,rv_parlour_home;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_fragment,container,false);


        ll_my_wallet=(LinearLayout)view.findViewById(R.id.ll_my_wallet);
        ll_commission=(LinearLayout)view.findViewById(R.id.ll_commission);
        ll_wallet_use=(LinearLayout)view.findViewById(R.id.ll_wallet_use);
        rv_advertisement=(RecyclerView)view.findViewById(R.id.rv_advertise);
        rv_parlour_home=(RecyclerView)view.findViewById(R.id.rv_parlour);

        // LinearLayout.HORIZONTAL has the same value as LinearLayoutManager's horizontal constant,
        // so this list lays out side by side, unreversed.
        rv_advertisement.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayout.HORIZONTAL,false));
        rv_parlour_home.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Each row only opens its own activity with a bare intent and passes no extras, so the
        // target screen has to load its own data.
        ll_my_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyWallet.class);
                startActivity(intent);
            }
        });

        ll_commission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Commission.class);
                startActivity(intent);
            }
        });

        ll_wallet_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WalletUse.class);
                startActivity(intent);
            }
        });

        return view;
        }

    }
