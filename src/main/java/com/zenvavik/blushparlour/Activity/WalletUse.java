/*
 * Tabbed wallet-use screen that hands the inherited showTabs a title and two fragment/label pairs,
 * a Manual_Fragment and a TreatMent_Fragment.
 */
package com.zenvavik.blushparlour.Activity;

import android.os.Bundle;

import com.zenvavik.blushparlour.Fragment.Manual_Fragment;
import com.zenvavik.blushparlour.Fragment.TreatMent_Fragment;

public class WalletUse extends TabPagerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs("Wallet use", new Manual_Fragment(), "Manual", new TreatMent_Fragment(), "Treatment");
    }
}
