/*
 * Flat holder whose fields cover several record kinds: manage_* account values,
 * register_customer_* bill values, registeruser* customer values, old and new parlour_account_*
 * amounts, and product_* values. Each field has a plain getter and setter with no validation or
 * derived values, and fields that are never set stay null. Every amount is stored as a String
 * except total_wallet_amount, which is an Integer.
 */
package com.zenvavik.blushparlour.Model;

public class CustomerHistory_DataModel {


    /**
     * Name from the manage_* group, separate from registerusername, which has its own field and
     * accessors.
     */
    private String manage_name;
    private String  manage_code;
    /**
     * Kept as text, so any arithmetic needs parsing first, and nothing here checks that the value
     * is numeric.
     */
    private String manage_wallet_amt;
    private String manage_bill_no;

    private String manage_date;

    private String manage_bill_total;
    /**
     * Bill number for a registered customer, held apart from manage_bill_no; both are free text.
     */
    private String register_customer_bill_no;

    private String registeruserdate;



    private String registeruserwallet;

    private String register_customer_id;

    private String register_customer_bill_date;
    private String register_customer_bill_id;
    private String total_bill_amount;
    /**
     * The only boxed numeric field: it defaults to null, and unboxing that null into an int throws
     * NullPointerException, so read it with a null check.
     */
    private Integer total_wallet_amount;
    private String registerusername;

    private String registerusermobile;

    private String registeruserrefcode;

    /**
     * Old and new amounts come in two pairs, the second pair suffixed 1; the pairs are independent
     * fields with separate accessors.
     */
    private String parlour_account_new_amount;
    private String parlour_account_old_amount;
    private String parlour_account_new_amount1;
    private String parlour_account_old_amount1;
    /**
     * Date kept as given, unparsed.
     */
    private String parlour_account_date;
    private String product_description;
    private String product_id;
    private String product_image;
    private String product_name;


    /**
     * Price held as text, like the other amounts.
     */
    private String product_price;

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
     * Returns the boxed value unchanged; it is null if the setter was never called or was given
     * null.
     */
    public Integer getTotal_wallet_amount() {
        return total_wallet_amount;
    }

    /**
     * Accepts null, and auto-boxes an int argument, so 250 is stored as Integer 250.
     */
    public void setTotal_wallet_amount(Integer total_wallet_amount) {
        this.total_wallet_amount = total_wallet_amount;
    }

    public String getRegister_customer_bill_date() {
        return register_customer_bill_date;
    }

    public void setRegister_customer_bill_date(String register_customer_bill_date) {
        this.register_customer_bill_date= register_customer_bill_date;
    }

    public String getRegister_customer_bill_id() {
        return register_customer_bill_id;
    }

    public void setRegister_customer_bill_id(String register_customer_bill_id) {
        this.register_customer_bill_id = register_customer_bill_id;
    }

    /**
     * The bill total is text, unlike total_wallet_amount, so comparing or adding the two means
     * parsing this one first.
     */
    public String getTotal_bill_amount() {
        return total_bill_amount;
    }

    public void setTotal_bill_amount(String total_bill_amount) {
        this.total_bill_amount =total_bill_amount;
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

    public void setRegisterusermobile(String registerusermobile)
    { this.registerusermobile = registerusermobile;
    }

    public String getRegisteruserrefcode() {
        return registeruserrefcode;
    }

    public void setRegisteruserrefcode(String registeruserrefcode) {
        this.registeruserrefcode = registeruserrefcode;
    }


    /**
     * The setters below store the reference as given, with no trimming or number check, so a value
     * like "100.50" reads back exactly.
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






    /**
     * Product fields follow the same plain pattern; product_id is a String, so ids compare with
     * equals, not ==.
     */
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
        this.product_name= product_name;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price= product_price;
    }




}
