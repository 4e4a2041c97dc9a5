/*
 * Shows the invoice web page in TermsAndCondition's screen; the URL carries the login manage_id
 * and the intent's video_order_no.
 */
package com.zenvavik.blushparlour.Activity;

import com.zenvavik.blushparlour.Custom.Pref;
import com.zenvavik.blushparlour.Service.ServerLink;

public class PreviewInvoiceActivity extends TermsAndCondition {
    @Override
    String pageTitle() {
        return "Invoice";
    }

    @Override
    String pageUrl() {
        return ServerLink.PreviewInvoiceUrl + "manage_id=" + Pref.getStringValue(this, "manage_id_login", "")
                + "&video_order_no=" + getIntent().getStringExtra("video_order_no");
    }
}
