/*
 * Lists notifications kept in the local database. getNotificationList reads every row's TITLE and
 * DESCRIPTION through DatabaseHelper into a fresh results list on the shared mNotification model
 * and passes it to AdapterNotification. The first load runs from initViewComponent; later loads
 * come from swipe-to-refresh and from the Clear button after it deletes all rows. The screen
 * switches between the list with a Clear button and an empty-state layout, depending on whether
 * any rows came back.
 */
package com.zenvavik.blushparlour.Activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Adapter.AdapterNotification;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Utils.DatabaseHelper;

import java.util.ArrayList;

public class Notification extends AppCompatActivity {
    private SwipeRefreshLayout swipeView;
    private LinearLayout llEmptyContent;
    private AdapterNotification mAdapter;
    private RecyclerView rvFragNotification;
    /**
     * Fully qualified because this activity's own name, Notification, hides the model class of the
     * same simple name.
     */
    private com.zenvavik.blushparlour.Model.Notification mNotification = new com.zenvavik.blushparlour.Model.Notification();
    private ImageView img_back;
    private TextView tvClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initViewComponent();
    }

    private void initViewComponent() {
        llEmptyContent = (LinearLayout) findViewById(R.id.llEmptyContent);
        swipeView = (SwipeRefreshLayout) findViewById(R.id.swipeView);
        img_back = (ImageView) findViewById(R.id.img_back);
        tvClear=(TextView)findViewById(R.id.tvClear);
        rvFragNotification = (RecyclerView) findViewById(R.id.rvFragNotification);
        // The adapter starts on the model's initial results; each later load that finds rows hands
        // it the new list through setArrayList.
        mAdapter = new AdapterNotification(this, mNotification.results);
        rvFragNotification.setLayoutManager(new GridLayoutManager(this, 1));
        rvFragNotification.setAdapter(mAdapter);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNotificationList();
            }
        });
        // Both handlers are empty; returning false from the long click leaves the event
        // unconsumed.
        mAdapter.setListener(new AdapterNotification.ClickListener() {
            @Override
            public void OnClick(com.zenvavik.blushparlour.Model.Notification.Result mResult, int position) {

            }

            @Override
            public boolean OnLongClick(com.zenvavik.blushparlour.Model.Notification.Result mResult, final int position) {
                return false;
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every stored row is deleted, then the list is reloaded so the empty state and
                // the invisible Clear button show at once.
                DatabaseHelper db=new DatabaseHelper(Notification.this);
                db.deleteAllData();
                getNotificationList();
            }
        });

        // Setting refreshing in code does not fire the refresh listener, so the spinner is turned
        // on by hand and the load is called directly; getNotificationList turns it off.
        swipeView.setRefreshing(true);
        getNotificationList();
    }

    private void getNotificationList() {
        try {
            // A new list on each call keeps refreshes from appending copies of rows already shown.
            mNotification.results = new ArrayList<>();
            DatabaseHelper db=new DatabaseHelper(Notification.this);
            Cursor cursor=db.getAllData();
            // A null or empty cursor skips reading and falls through to the empty state below.
            if(cursor!=null&&cursor.getCount()>0){
                if(cursor.moveToFirst()){
                    do{
                        String title=cursor.getString(cursor.getColumnIndex("TITLE"));
                        String dec=cursor.getString(cursor.getColumnIndex("DESCRIPTION"));

                        com.zenvavik.blushparlour.Model.Notification.Result result=new com.zenvavik.blushparlour.Model.Notification.Result();
                        result.mTitle=title;
                        result.mDescription=dec;
                        mNotification.results.add(result);
                    }while(cursor.moveToNext());
                    cursor.close();
                }
            }
            // With no rows the adapter is not given the empty list, so its previous items remain
            // but stay off screen because the RecyclerView is hidden. INVISIBLE keeps the Clear
            // button's space in the layout, unlike GONE.
            if (mNotification.results != null && mNotification.results.size() > 0) {
                llEmptyContent.setVisibility(View.GONE);
                rvFragNotification.setVisibility(View.VISIBLE);
                mAdapter.setArrayList(mNotification.results);
                tvClear.setVisibility(View.VISIBLE);
            } else {
                llEmptyContent.setVisibility(View.VISIBLE);
                rvFragNotification.setVisibility(View.GONE);
                tvClear.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Any exception while reading shows the empty state, but tvClear keeps whatever
            // visibility it already had.
            llEmptyContent.setVisibility(View.VISIBLE);
            rvFragNotification.setVisibility(View.GONE);
            e.printStackTrace();
        }
        // Reached after both the normal and the exception path, so the refresh spinner always
        // stops.
        swipeView.setRefreshing(false);
    }
}
