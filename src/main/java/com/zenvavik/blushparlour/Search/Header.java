/*
 * A search-list row that also carries a section heading.
 */
package com.zenvavik.blushparlour.Search;

public class Header extends ListItem {
    private String header;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
