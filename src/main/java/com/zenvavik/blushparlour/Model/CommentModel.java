/*
 * Plain holder for one comment on a video: the video's id, name, thumbnail and view count, along
 * with the commenter's name and logo and the comment text and date. Each value is a String with a
 * plain getter and setter and no validation or defaults, so unset fields read null.
 */
package com.zenvavik.blushparlour.Model;

public class CommentModel {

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

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }

    public void setVideo_thumbnail(String video_thumbnail) {
        this.video_thumbnail = video_thumbnail;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getManage_name() {
        return manage_name;
    }

    public void setManage_name(String manage_name) {
        this.manage_name  = manage_name;
    }

    public String getVideo_comment() {
        return video_comment;
    }

    public void setVideo_comment(String video_comment) {
        this.video_comment= video_comment;
    }

    /**
     * The date stays as the raw string passed to the setter; no parsing or format is enforced
     * here.
     */
    public String getVideo_comment_date() {
        return video_comment_date;
    }

    public void setVideo_comment_date(String  video_comment_date) {
        this.video_comment_date  = video_comment_date;
    }


    public String getManage_logo() {
        return manage_logo;
    }

    public void setManage_logo(String   manage_logo) {
        this.manage_logo  =   manage_logo;
    }

    private String  video_id;

    /**
     * As in AllVideoModel, the view total is stored as text rather than as a number.
     */
    private String totalview;
    private String video_thumbnail;
    private String video_name;
    private String manage_name;
    private String video_comment;
    private String video_comment_date;
    private String manage_logo;
}
