package com.zenvavik.blushparlour.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.zenvavik.blushparlour.Activity.Wallet;
import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs A: the start and the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void backend() throws Exception {
        TestHost.freshBackend();
    }

    @Test
    public void startOpensLoginAndASignedInUserGoesToWalletWithItsTabs() throws Exception {
        Login fresh = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(null, shadowOf(fresh).getNextStartedActivity());
        assertNotNull(fresh.findViewById(R.id.btn_login));

        Pref.setIntValue(RuntimeEnvironment.getApplication(), "IsLogin", 5);
        Pref.setStringValue(RuntimeEnvironment.getApplication(), "manage_id_login", "1");
        Login signedIn = Robolectric.buildActivity(Login.class).setup().get();
        Intent next = shadowOf(signedIn).getNextStartedActivity();
        assertEquals(Wallet.class.getName(), next.getComponent().getClassName());

        Wallet wallet = Robolectric.buildActivity(Wallet.class, next).setup().get();
        TestHost.settle(500);
        TabLayout tabs = wallet.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Parlour", tabs.getTabAt(0).getText().toString());
        assertEquals("Product", tabs.getTabAt(1).getText().toString());
        assertEquals("Video", tabs.getTabAt(2).getText().toString());
    }
}
