/*
 * There are no setters, so only Gson fills these private fields, matching reply keys by their
 * SerializedName values; a key missing from the reply leaves its getter returning null.
 */
package com.zenvavik.blushparlour.Bill;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's status and message, read with Gson.
 */
public class BillJsonResult {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("msg")
    @Expose
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
