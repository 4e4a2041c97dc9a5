/*
 * Two-tab screen titled with ConstantData.parlour_name as read when it opens, showing
 * Personal_Fragment and Referral_Fragment through TabPagerActivity.showTabs.
 */
package com.zenvavik.blushparlour.Activity;

import android.os.Bundle;

import com.zenvavik.blushparlour.Fragment.Personal_Fragment;
import com.zenvavik.blushparlour.Fragment.Referral_Fragment;
import com.zenvavik.blushparlour.Service.ConstantData;

public class DetailOfParlourBalance extends TabPagerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs(ConstantData.parlour_name, new Personal_Fragment(), "Personal", new Referral_Fragment(), "Referral");
    }
}
