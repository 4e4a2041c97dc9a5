/*
 * Two-tab "My wallet" screen: MyOrder_Fragment under My orders and Parlour_Of_Balance_Fragment
 * under Balance, set up by TabPagerActivity.showTabs.
 */
package com.zenvavik.blushparlour.Activity;

import android.os.Bundle;

import com.zenvavik.blushparlour.Fragment.MyOrder_Fragment;
import com.zenvavik.blushparlour.Fragment.Parlour_Of_Balance_Fragment;

public class MyWallet extends TabPagerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs("My wallet", new MyOrder_Fragment(), "My orders", new Parlour_Of_Balance_Fragment(), "Balance");
    }
}
