/*
 * Groups one order's summary values under a header title, together with the list of
 * Order_SingleItemModel entries in that section. All amounts are kept as strings and are not
 * related to each other by any calculation here.
 */
package com.zenvavik.blushparlour.Model;

import java.util.ArrayList;

public class Order_SectionDataModel {

    private String headerTitle;
    private String video_order_no;
    private String video_purchase_date;
    private String offer_count;
    private String offer_discount;
    /**
     * total, discount, wallet, grant_total and discount_percentage are independent strings.
     * Nothing here derives grant_total from the others, so any arithmetic has to be done by the
     * caller after parsing.
     */
    private String total;
    private String discount;
    private String wallet;
    private String grant_total;
    private String discount_percentage;

    /**
     * Holds the item list by reference. The no-arg constructor leaves it null, so code reading it
     * must check for null.
     */
    private ArrayList<Order_SingleItemModel> allItemsInSection;

    public String getVideo_order_no() {
        return video_order_no;
    }

    public void setVideo_order_no(String video_order_no) {
        this.video_order_no = video_order_no;
    }

    public String getVideo_purchase_date() {
        return video_purchase_date;
    }

    public void setVideo_purchase_date(String video_purchase_date) {
        this.video_purchase_date = video_purchase_date;
    }

    public String getOffer_count() {
        return offer_count;
    }

    public void setOffer_count(String offer_count) {
        this.offer_count = offer_count;
    }

    public String getOffer_discount() {
        return offer_discount;
    }

    public void setOffer_discount(String offer_discount) {
        this.offer_discount = offer_discount;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getGrant_total() {
        return grant_total;
    }

    public void setGrant_total(String grant_total) {
        this.grant_total = grant_total;
    }

    public String getDiscount_percentage() {
        return discount_percentage;
    }

    public void setDiscount_percentage(String discount_percentage) {
        this.discount_percentage = discount_percentage;
    }

    /**
     * Leaves every field null, including headerTitle and the item list, until the setters are
     * called.
     */
    public Order_SectionDataModel() {

    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show up in
     * this section. The summary amount fields stay null.
     */
    public Order_SectionDataModel(String headerTitle, ArrayList<Order_SingleItemModel> allItemsInSection) {
        this.headerTitle = headerTitle;
        this.allItemsInSection = allItemsInSection;

    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * Returns the same list instance this object holds, so adding to or removing from it changes
     * the section.
     */
    public ArrayList<Order_SingleItemModel> getAllItemsInSection() {
        return allItemsInSection;
    }

    /**
     * Replaces the reference. The previous list is not merged into the new one.
     */
    public void setAllItemsInSection(ArrayList<Order_SingleItemModel> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }

}
