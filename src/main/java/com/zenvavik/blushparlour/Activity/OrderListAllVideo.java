/*
 * Opens a tabbed screen labelled "My orders" whose two tabs show a fresh MyVideo_Fragment as "My
 * videos" and a MySeminar_Fragment as "My seminars".
 */
package com.zenvavik.blushparlour.Activity;

import android.os.Bundle;

import com.zenvavik.blushparlour.Fragment.MyVideo_Fragment;
import com.zenvavik.blushparlour.Fragment.MySeminar_Fragment;

public class OrderListAllVideo extends TabPagerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires this super call before the activity uses its window.
        super.onCreate(savedInstanceState);
        showTabs("My orders", new MyVideo_Fragment(), "My videos", new MySeminar_Fragment(), "My seminars");
    }
}
