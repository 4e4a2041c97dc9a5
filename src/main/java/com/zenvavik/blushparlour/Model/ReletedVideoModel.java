package com.zenvavik.blushparlour.Model;

/**
 * A video listed beside the one being watched.
 */
public class ReletedVideoModel {

    private String video_thumbnail;
    private String totalview;
    private String video_id;
    private String video_name;
    private String video_desc;
    private String artist_name;

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }

    public void setVideo_thumbnail(String video_thumbnail) {
        this.video_thumbnail = video_thumbnail;
    }

    public String getTotalview() {
        return totalview;
    }

    public void setTotalview(String totalview) {
        this.totalview = totalview;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_desc() {
        return video_desc;
    }

    public void setVideo_desc(String video_desc) {
        this.video_desc = video_desc;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }
}
