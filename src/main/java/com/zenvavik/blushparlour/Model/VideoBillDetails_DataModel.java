/*
 * Holds one record of billing, wallet, customer, parlour-account, product and video-purchase
 * values as plain private fields, each reached through a matching get and set pair. A new object
 * has every field null, and no method derives one field from another, so a reader sees only what
 * some caller has set. There is no constructor logic, validation, equality or shared static state,
 * and each get simply returns the value from the latest matching set. It carries the same fields
 * and accessors as VideoBill_DataModel plus five more video fields with their own getters and
 * setters.
 */
package com.zenvavik.blushparlour.Model;

/**
 * The setters are mutable and unsynchronized, so an instance read and written from several threads
 * at once needs outside coordination. Because equals and hashCode are not overridden, two objects
 * holding equal values still compare unequal through equals.
 */
public class VideoBillDetails_DataModel {

    /**
     * Most amounts, dates and identifiers here are Strings kept exactly as given, so nothing
     * checks their format; a caller doing arithmetic must parse them itself, and for example
     * Integer.parseInt on a stored "12.50" throws NumberFormatException.
     */
    private String manage_name;
    private String manage_code;
    private String manage_wallet_amt;
    private String manage_bill_no;
    private String manage_date;
    private String manage_bill_total;
    /**
     * The only non-String field; as a boxed Integer it stays null until set, so unboxing an unset
     * value into an int throws NullPointerException.
     */
    private Integer total_wallet_amount;
    private String register_customer_bill_date;
    private String register_customer_bill_id;
    private String register_customer_bill_no;
    private String total_bill_amount;
    private String registeruserdate;
    private String registeruserwallet;
    private String register_customer_id;
    private String registerusername;
    private String registerusermobile;
    private String registeruserrefcode;
    private String parlour_account_new_amount;
    private String parlour_account_old_amount;
    /**
     * Stored separately from the field without the 1 suffix; setting one never changes the other,
     * so a caller must keep both in step itself if they should agree.
     */
    private String parlour_account_new_amount1;
    private String parlour_account_old_amount1;
    private String parlour_account_date;
    private String product_description;
    private String product_id;
    private String product_image;
    private String product_name;
    private String product_price;
    private String total;
    private String video_purchase_date;
    private String video_order_no;

    /**
     * The five fields from here down appear only in this class, so values copied over from a
     * VideoBill_DataModel leave them null.
     */
    private String video_price;

    private String artist_name;

    private String video_name;

    private String video_expire_date;

    private String video_thumbnail;

    /**
     * Accessor names come from the field name with its first letter capitalized, so bean
     * introspection reports this property as video_thumbnail, and renaming the get/set pair
     * changes the property name that introspection sees.
     */
    public String getVideo_thumbnail() {
        return video_thumbnail;
    }

    /**
     * Stores the reference as passed, including null, and overwrites any earlier value without
     * keeping it.
     */
    public void setVideo_thumbnail(String video_thumbnail) {
        this.video_thumbnail = video_thumbnail;
    }

    public String getVideo_expire_date() {
        return video_expire_date;
    }

    public void setVideo_expire_date(String video_expire_date) {
        this.video_expire_date = video_expire_date;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public String getVideo_price() {
        return video_price;
    }

    public void setVideo_price(String video_price) {
        this.video_price = video_price;
    }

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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getManage_name() {
        return manage_name;
    }

    public void setManage_name(String manage_name) {
        this.manage_name = manage_name;
    }

    public String getManage_code() {
        return manage_code;
    }

    public void setManage_code(String manage_code) {
        this.manage_code = manage_code;
    }

    public String getManage_wallet_amt() {
        return manage_wallet_amt;
    }

    public void setManage_wallet_amt(String manage_wallet_amt) {
        this.manage_wallet_amt = manage_wallet_amt;
    }

    public String getManage_bill_no() {
        return manage_bill_no;
    }

    public void setManage_bill_no(String manage_bill_no) {
        this.manage_bill_no = manage_bill_no;
    }

    public String getManage_date() {
        return manage_date;
    }

    public void setManage_date(String manage_date) {
        this.manage_date = manage_date;
    }

    public String getManage_bill_total() {
        return manage_bill_total;
    }

    public void setManage_bill_total(String manage_bill_total) {
        this.manage_bill_total = manage_bill_total;
    }

    /**
     * Returns the boxed value as held, so callers comparing two results should use equals, since
     * == on Integer compares identity and only values from -128 to 127 are guaranteed to share
     * cached boxes.
     */
    public Integer getTotal_wallet_amount() {
        return total_wallet_amount;
    }

    public void setTotal_wallet_amount(Integer total_wallet_amount) {
        this.total_wallet_amount = total_wallet_amount;
    }

    public String getRegister_customer_bill_date() {
        return register_customer_bill_date;
    }

    public void setRegister_customer_bill_date(String register_customer_bill_date) {
        this.register_customer_bill_date = register_customer_bill_date;
    }

    public String getRegister_customer_bill_id() {
        return register_customer_bill_id;
    }

    public void setRegister_customer_bill_id(String register_customer_bill_id) {
        this.register_customer_bill_id = register_customer_bill_id;
    }

    public String getTotal_bill_amount() {
        return total_bill_amount;
    }

    public void setTotal_bill_amount(String total_bill_amount) {
        this.total_bill_amount = total_bill_amount;
    }

    public String getRegister_customer_bill_no() {
        return register_customer_bill_no;
    }

    public void setRegister_customer_bill_no(String register_customer_bill_no) {
        this.register_customer_bill_no = register_customer_bill_no;
    }

    public String getRegisteruserdate() {
        return registeruserdate;
    }

    public void setRegisteruserdate(String registeruserdate) {
        this.registeruserdate = registeruserdate;
    }

    public String getRegisteruserwallet() {
        return registeruserwallet;
    }

    public void setRegisteruserwallet(String registeruserwallet) {
        this.registeruserwallet = registeruserwallet;
    }

    public String getRegister_customer_id() {
        return register_customer_id;
    }

    public void setRegister_customer_id(String register_customer_id) {
        this.register_customer_id = register_customer_id;
    }

    public String getRegisterusername() {
        return registerusername;
    }

    public void setRegisterusername(String registerusername) {
        this.registerusername = registerusername;
    }

    public String getRegisterusermobile() {
        return registerusermobile;
    }

    public void setRegisterusermobile(String registerusermobile) {
        this.registerusermobile = registerusermobile;
    }

    public String getRegisteruserrefcode() {
        return registeruserrefcode;
    }

    public void setRegisteruserrefcode(String registeruserrefcode) {
        this.registeruserrefcode = registeruserrefcode;
    }

    /**
     * Returns the text as last set with no formatting or rounding applied, so a value set as
     * "100.0" reads back as "100.0", not "100".
     */
    public String getParlour_account_new_amount() {
        return parlour_account_new_amount;
    }

    public void setParlour_account_new_amount(String parlour_account_new_amount) {
        this.parlour_account_new_amount = parlour_account_new_amount;
    }

    public String getParlour_account_old_amount() {
        return parlour_account_old_amount;
    }

    public void setParlour_account_old_amount(String parlour_account_old_amount) {
        this.parlour_account_old_amount = parlour_account_old_amount;
    }

    public String getParlour_account_new_amount1() {
        return parlour_account_new_amount1;
    }

    public void setParlour_account_new_amount1(String parlour_account_new_amount1) {
        this.parlour_account_new_amount1 = parlour_account_new_amount1;
    }

    public String getParlour_account_old_amount1() {
        return parlour_account_old_amount1;
    }

    public void setParlour_account_old_amount1(String parlour_account_old_amount1) {
        this.parlour_account_old_amount1 = parlour_account_old_amount1;
    }

    public String getParlour_account_date() {
        return parlour_account_date;
    }

    public void setParlour_account_date(String parlour_account_date) {
        this.parlour_account_date = parlour_account_date;
    }

    public String getProduct_description() {
        return product_description;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    /**
     * Like the other price and amount getters, this hands back the raw String, so sorting a list
     * by it orders lexically: "90" sorts after "100".
     */
    public String getProduct_price() {
        return product_price;
    }

    /**
     * Later writes simply replace the stored text, and no setter here returns this, so calls
     * cannot be chained.
     */
    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }
}
