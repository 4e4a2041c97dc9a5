/*
 * Holds a place suggestion's full description plus its main and secondary text parts as plain
 * strings behind getter/setter pairs with no checks, so any value, null included, is returned
 * exactly as set.
 */
package com.zenvavik.blushparlour.Model;

/**
 * One place suggestion of the address search.
 */
public class AddressDataWithPlace {

    private String description;
    private String main_text;
    private String secondary_text;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMain_text() {
        return main_text;
    }

    public void setMain_text(String main_text) {
        this.main_text = main_text;
    }

    public String getSecondary_text() {
        return secondary_text;
    }

    public void setSecondary_text(String secondary_text) {
        this.secondary_text = secondary_text;
    }
}
