/*
 * Shows the seminar web page in TermsAndCondition's screen; the URL carries the login manage_id
 * and the intent's streaming_order_no.
 */
package com.zenvavik.blushparlour.Activity;

import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Service.ServerLink;

public class PreviewSeminarActivity extends TermsAndCondition {
    @Override
    String pageTitle() {
        return "Seminar";
    }

    @Override
    String pageUrl() {
        return ServerLink.PreviewSeminarUrl + "manage_id=" + Pref.getStringValue(this, "manage_id_login", "")
                + "&streaming_order_no=" + getIntent().getStringExtra("streaming_order_no");
    }
}
