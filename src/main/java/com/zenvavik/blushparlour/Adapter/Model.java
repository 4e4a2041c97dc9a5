package com.zenvavik.blushparlour.Adapter;

/**
 * One service of the registration list.
 */
public class Model {

    private String service_name;

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }
}
