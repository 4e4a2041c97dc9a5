/*
 * Holds one cart row's six video fields as plain strings behind getter/setter pairs with no
 * validation, so every value, null included, is returned exactly as set.
 */
package com.zenvavik.blushparlour.Model;

/**
 * One row of the video cart.
 */
public class CartListModel {

    private String video_name;
    private String artist_name;
    private String video_image;
    private String video_id;
    /**
     * Price and day stay strings, so any code that does arithmetic on them must parse them first
     * and handle non-numeric text.
     */
    private String video_price;
    private String video_day;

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

    public String getVideo_image() {
        return video_image;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_price() {
        return video_price;
    }

    public void setVideo_price(String video_price) {
        this.video_price = video_price;
    }

    public String getVideo_day() {
        return video_day;
    }

    public void setVideo_day(String video_day) {
        this.video_day = video_day;
    }
}
