/*
 * Maps a notification-list response through Gson: a message, a status and a list of entries, each
 * with a date, description, title and image read from the keys named in the annotations.
 */
package com.zenvavik.blushparlour.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Notification {

    @SerializedName("msg")
    public String msg;
    @SerializedName("status")
    public String status;
    /**
     * Starts as an empty list, so a missing "data" key leaves it empty. An explicit JSON null
     * replaces it with null.
     */
    @SerializedName("data")
    public ArrayList<Result> results = new ArrayList<>();

    /**
     * Static, so Gson can build entries without an outer Notification instance. The key names are
     * case-sensitive.
     */
    public  static class Result {
        @SerializedName("Date")
        public String mDate;
        @SerializedName("Description")
        public String mDescription;
        @SerializedName("Notification_Title")
        public String mTitle;
        @SerializedName("Image")
        public String mImage;

    }
}
