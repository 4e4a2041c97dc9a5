package com.zenvavik.blushparlour.Search;

/**
 * A row of the search result list: a Header or a ContentItem.
 */
public class ListItem {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
