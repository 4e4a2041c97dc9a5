/*
 * Pages through offer banners in a ViewPager, creating one inflated page per OfferBanner and
 * loading its image with Picasso. Tapping a banner whose type is "0" opens OfferCheckoutActivity
 * for a result with request code 200, which the hosting activity receives in its onActivityResult.
 * Banners of any other type ignore taps. setItems swaps the list, and because getItemPosition
 * returns POSITION_NONE, every page is then rebuilt.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Activity.OfferCheckoutActivity;
import com.zenvavik.blushparlour.Model.OfferBanner;
import com.zenvavik.blushparlour.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OfferBannerAdapter extends PagerAdapter {

    private LayoutInflater layoutInflater;
    private Activity mActivity;
    private List<OfferBanner> offerBannerList = new ArrayList<>();

    public OfferBannerAdapter(Activity mActivity, List<OfferBanner> offerBannerList) {
        this.mActivity = mActivity;
        this.offerBannerList = offerBannerList;
    }

    @Override
    public int getCount() {
        return offerBannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, so the page gets default layout params when it is added to the
        // pager.
        layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_banner_layout, null);
        final OfferBanner banner = offerBannerList.get(position);
        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.banner_main_layout);
        TextView title = (TextView) view.findViewById(R.id.tv_body);

        ImageView bannerImage = (ImageView) view.findViewById(R.id.iv_banner);

        Picasso.with(mActivity).load(offerBannerList.get(position).getImage()).placeholder(R.drawable.image_place).into(bannerImage);

        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type "0" opens checkout. The banner travels as the OFFER extra, so
                // OfferBanner must be Parcelable or Serializable for this putExtra to compile.
                if (banner.getType().equals("0")) {
                    Intent intent = new Intent(mActivity, OfferCheckoutActivity.class);
                    intent.putExtra("OFFER", banner);
                    mActivity.startActivityForResult(intent, 200);
                }
            }
        });


        ((ViewPager) container).addView(view, 0);

        // The page view itself serves as the key object, which is why isViewFromObject compares by
        // identity and destroyItem can remove it directly.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged, so a new list from setItems is shown.
        return POSITION_NONE;
    }

    /**
     * Replaces the list reference and notifies the pager. Since every position reports
     * POSITION_NONE, all current pages are destroyed and rebuilt from the new list.
     */
    public void setItems(List<OfferBanner> offerBannerList) {
        this.offerBannerList = offerBannerList;
        notifyDataSetChanged();
    }
}
