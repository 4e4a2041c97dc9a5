/*
 * Carries the manage id, offer id, wallet amount and device id for an order as strings, named for
 * JSON through Gson annotations.
 */
package com.zenvavik.blushparlour.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderModel {

    @SerializedName("manage_id")
    @Expose
    private String manageId;
    @SerializedName("offer_id")
    @Expose
    private String offerId;
    /**
     * The wallet amount is text, so a caller that needs it as a number must parse it and handle
     * null.
     */
    @SerializedName("wallet_amount")
    @Expose
    private String walletAmount;
    @SerializedName("device_id")
    @Expose
    private String deviceId;

    /**
     * @return
     *     The manageId
     */
    public String getManageId() {
        return manageId;
    }

    /**
     *     @param manageId
     *     The manage_id
     */
    public void setManageId(String manageId) {
        this.manageId = manageId;
    }

    /**
     *@return
     *     The offerId
     */
    public String getOfferId() {
        return offerId;
    }

    /**
     *     @param offerId
     *     The offer_id
     */
    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    /**
     * @return
     *     The walletAmount
     */
    public String getWalletAmount() {
        return walletAmount;
    }

    /**
     *     @param walletAmount
     *     The wallet_amount
     */
    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    /**
     * @return
     *     The deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     *     @param deviceId
     *     The device_id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
