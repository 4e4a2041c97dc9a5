/*
 * Holds one offer's nine string fields behind getter/setter pairs with no checks, so values, null
 * included, come back exactly as set. Serializable lets the whole object be written as an Intent
 * extra and read back on the receiving screen.
 */
package com.zenvavik.blushparlour.Model;

import java.io.Serializable;

/**
 * One offer of the home slider; it travels to the checkout screen in an Intent.
 */
public class OfferBanner implements Serializable {

    /**
     * Every field is a String, which is itself Serializable; adding a field of a non-serializable
     * type would make writing the object into an Intent fail.
     */
    private String id;
    private String image;
    private String offerCount;
    private String discount;
    private String amount;
    private String offerDay;
    private String notice;
    private String type;
    private String purchase;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(String offerCount) {
        this.offerCount = offerCount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOfferDay() {
        return offerDay;
    }

    public void setOfferDay(String offerDay) {
        this.offerDay = offerDay;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPurchase() {
        return purchase;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }
}
