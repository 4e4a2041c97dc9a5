/*
 * Stores one line of an order as string fields: video name, days, expiry date, price and product
 * price, plus a rating id, url, name and description. The four-argument constructor fills only the
 * video fields.
 */
package com.zenvavik.blushparlour.Model;

public class Order_SingleItemModel {

    private String video_name;
    private String video_day;
    private String video_expire_date;
    private String video_price;
    private String manage_product_price;


    /**
     * Has no access modifier, so classes in this package can read and write it directly as well as
     * through its getter and setter.
     */
    String ratingId;
    private String url;
    /**
     * name is a separate field from video_name. Setting one leaves the other unchanged.
     */
    private String name;
    private String description;


    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_day() {
        return video_day;
    }

    public void setVideo_day(String video_day) {
        this.video_day = video_day;
    }

    public String getVideo_expire_date() {
        return video_expire_date;
    }

    public void setVideo_expire_date(String video_expire_date) {
        this.video_expire_date = video_expire_date;
    }

    /**
     * The price is returned as text, unformatted and unparsed.
     */
    public String getVideo_price() {
        return video_price;
    }

    public void setVideo_price(String video_price) {
        this.video_price = video_price;
    }

    public String getManage_product_price() {
        return manage_product_price;
    }

    public void setManage_product_price(String manage_product_price) {
        this.manage_product_price = manage_product_price;
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public Order_SingleItemModel(){

    }

    public String getRatingId() {
        return ratingId;
    }

    public void setRatingId(String ratingId) {
        this.ratingId = ratingId;
    }

    /**
     * Sets only the four video fields. manage_product_price, ratingId, url, name and description
     * stay null.
     */
    public Order_SingleItemModel(String video_name, String video_day, String video_expire_date, String video_price) {
        this.video_name = video_name;
        this.video_day = video_day;
        this.video_expire_date = video_expire_date;
        this.video_price = video_price;
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
}
