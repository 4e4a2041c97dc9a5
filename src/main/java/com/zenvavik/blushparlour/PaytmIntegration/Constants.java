/*
 * Holds fixed request parameters for a payment gateway and builds per-order values: a random order
 * string, and a callback URL formed by appending the order id.
 */
package com.zenvavik.blushparlour.PaytmIntegration;

import java.util.UUID;

public class Constants {

    public static final String CALLBACK_URL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";
    public static final String INDUSTRY_TYPE_ID = "Retail109";
    public static final String CHANNEL_ID = "WAP";
    public static final String M_ID = "YOUR_PAYTM_MERCHANT_ID";
    public static final String WEBSITE = "APPPROD";

    public static String generateString() {
        // A random UUID string has 36 characters; removing its four hyphens leaves 32 hex
        // characters.
        String uniqueID = UUID.randomUUID().toString();
        return uniqueID.replaceAll("-", "");
    }

    public static String generateCallBackURL(String ORDER_ID){
        return CALLBACK_URL + ORDER_ID;
    }

}
