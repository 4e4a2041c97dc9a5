/*
 * Two-tab Commission screen: Commission_Personal_Fraagment under Personal and
 * Commission_Referral_Fraagment under Referral, set up by TabPagerActivity.showTabs after its
 * onCreate.
 */
package com.zenvavik.blushparlour.Activity;

import android.os.Bundle;

import com.zenvavik.blushparlour.Fragment.Commission_Personal_Fraagment;
import com.zenvavik.blushparlour.Fragment.Commission_Referral_Fraagment;

public class Commission extends TabPagerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs("Commission", new Commission_Personal_Fraagment(), "Personal", new Commission_Referral_Fraagment(), "Referral");
    }
}
