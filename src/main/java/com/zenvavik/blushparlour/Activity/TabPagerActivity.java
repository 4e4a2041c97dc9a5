/*
 * onCreate inflates activity_tab_pager, binds the title, pager and tabs, and makes the back arrow
 * call onBackPressed. Subclasses call super.onCreate first and only then showTabs, because
 * showTabs uses the views bound there. showTabs fills a Wallet.ViewPagerAdapters over the support
 * fragment manager with two pages and links the tabs to the pager.
 */
package com.zenvavik.blushparlour.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavik.blushparlour.R;

/**
 * A title row over tabs (activity_tab_pager); a screen calls showTabs with its title and its two fragments.
 */
public abstract class TabPagerActivity extends AppCompatActivity {
    private TextView titlebar;
    private ImageView img_back;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        titlebar = (TextView) findViewById(R.id.titlebar);
        img_back = (ImageView) findViewById(R.id.img_back);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Pages appear in the order added, so the first fragment is the left tab. setupWithViewPager
     * builds the tabs from the adapter, so the adapter must be set first.
     */
    void showTabs(String title, Fragment first, String firstTitle, Fragment second, String secondTitle) {
        titlebar.setText(title);
        Wallet.ViewPagerAdapters adapter = new Wallet.ViewPagerAdapters(getSupportFragmentManager());
        adapter.addFragment(first, firstTitle);
        adapter.addFragment(second, secondTitle);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
