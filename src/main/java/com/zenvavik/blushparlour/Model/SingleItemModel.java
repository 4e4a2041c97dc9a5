/*
 * A product entry for a category row. Name, price text, url and product id are set once in the
 * constructor and only read back through getters. The price stays a string as given.
 */
package com.zenvavik.blushparlour.Model;

/**
 * One product under a home category.
 */
public class SingleItemModel {

    private String name;
    private String manage_product_price;
    private String url;
    private String productId;

    public SingleItemModel(String name, String manage_product_price, String url, String productId) {
        this.name = name;
        this.manage_product_price = manage_product_price;
        this.url = url;
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public String getManage_product_price() {
        return manage_product_price;
    }

    public String getUrl() {
        return url;
    }

    public String getProductId() {
        return productId;
    }
}
