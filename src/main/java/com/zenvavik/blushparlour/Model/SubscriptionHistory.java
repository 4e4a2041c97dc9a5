/*
 * Maps a subscription-history response through Gson into a message, a status and a list of
 * entries, each holding start and end dates as raw strings.
 */
package com.zenvavik.blushparlour.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubscriptionHistory {
    @SerializedName("msg")
    public String mMessage;
    @SerializedName("status")
    public String mStatus;
    /**
     * Empty by default when the "data" key is absent. An explicit JSON null sets it to null.
     */
    @SerializedName("data")
    public ArrayList<Data> mData = new ArrayList<>();

    public  static class Data{
        @SerializedName("edate")
        public String mEndDate;
        @SerializedName("sdate")
        public String mStartDate;
    }
}
