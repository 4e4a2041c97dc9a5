/*
 * Holds one home-screen category: a header title and its list of products. Both are set after
 * construction and returned as stored, so each is null until its setter runs.
 */
package com.zenvavik.blushparlour.Model;

import java.util.ArrayList;

/**
 * One product category of the home screen with its products.
 */
public class SectionDataModel {

    private String headerTitle;
    private ArrayList<SingleItemModel> allItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public ArrayList<SingleItemModel> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<SingleItemModel> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
