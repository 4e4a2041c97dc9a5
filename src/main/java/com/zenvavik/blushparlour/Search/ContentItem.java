/*
 * A search result row that stands for either a shop or a product. It carries the fields
 * MyRecyclerAdapter reads when the row is tapped: status picks the destination screen, varId
 * becomes the shop or product id, and the manage_ fields fill the shop screen and its saved
 * coordinates.
 */
package com.zenvavik.blushparlour.Search;

public class ContentItem extends ListItem {
    /**
     * Every value is kept as a String, latitude and longitude included. Each field stays null
     * until its setter is called.
     */
    private String varId, manage_address1, name, manage_latitude, manage_address, manage_logo, status, manage_longitude, manage_email;

    public String getManage_address1() {
        return manage_address1;
    }

    public void setManage_address1(String manage_address1) {
        this.manage_address1 = manage_address1;
    }

    public String getManage_logo() {
        return manage_logo;
    }

    public void setManage_logo(String manage_logo) {
        this.manage_logo = manage_logo;
    }

    public String getManage_address() {
        return manage_address;
    }

    public void setManage_address(String manage_address) {
        this.manage_address = manage_address;
    }

    public String getManage_email() {
        return manage_email;
    }

    public void setManage_email(String manage_email) {
        this.manage_email = manage_email;
    }

    public String getManage_latitude() {
        return manage_latitude;
    }

    public void setManage_latitude(String manage_latitude) {
        this.manage_latitude = manage_latitude;
    }

    public String getManage_longitude() {
        return manage_longitude;
    }

    public void setManage_longitude(String manage_longitude) {
        this.manage_longitude = manage_longitude;
    }

    /**
     * The adapter compares status with "Shop" ignoring case. Any other value opens the product
     * detail screen instead.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Overrides the ListItem name accessors, so the name is kept in this class's own field.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Holds a shop id or a product id, depending on status.
     */
    public String getVarId() {
        return varId;
    }

    public void setVarId(String varId) {
        this.varId = varId;
    }
}
