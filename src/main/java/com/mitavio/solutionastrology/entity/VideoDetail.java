/*
 * Holds one record of twelve fields, each with a getter and setter that store and return the value
 * as is. Four field declarations sit between the methods rather than at the top. Java gives a
 * field the same meaning wherever it is declared in the class body, so moving them changes
 * nothing. Compared with VideoAstro, No_of_views is text here, and the class adds clipofday and
 * uses insertedbym.
 */
package com.mitavio.solutionastrology.entity;

import java.io.Serializable;

public class VideoDetail implements  Serializable {

    private int Magazinecat_id;
    private int Magazinedetails_id;
    /**
     * The value is text like the other non-id fields, and nothing here limits it.
     */
    private String clipofday;
    private String Video_description;
    private String Video_title;
    private String Video;
    private String picture;
    /**
     * The count is a String, so it arrives and leaves as text. Arithmetic on it needs
     * Integer.parseInt, which throws on null or non-digits.
     */
    private String No_of_views;

    public int getMagazinedetails_id() {
        return Magazinedetails_id;
    }

    public void setMagazinedetails_id(int magazinedetails_id) {
        this.Magazinedetails_id = magazinedetails_id;
    }

    public int getMagazinecat_id() {
        return Magazinecat_id;
    }

    public void setMagazinecat_id(int magazinecat_id) {
        this.Magazinecat_id = magazinecat_id;
    }

    public String getVideo() {
        return Video;
    }

    public void setVideo(String video) {
        this.Video = video;
    }

    public String getVideo_title() {
        return Video_title;
    }

    public void setVideo_title(String video_title) {
        this.Video_title = video_title;
    }

    private String Short_description;

    public String getShort_description() {
        return Short_description;
    }

    public void setShort_description(String short_description) {
        this.Short_description = short_description;
    }

    public String getVideo_description() {
        return Video_description;
    }

    public void setVideo_description(String video_description) {
        this.Video_description = video_description;
    }

    public String getNo_of_views() {
        return No_of_views;
    }

    public void setNo_of_views(String no_of_views) {
        this.No_of_views = no_of_views;
    }

    private String deleted;

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    private String insert_date;

    public String getInsert_date() {
        return insert_date;
    }

    public void setInsert_date(String insert_date) {
        this.insert_date = insert_date;
    }

    /**
     * Because the field is named insertedbym, the property reads as insertedbym, not as the
     * insertedby of VideoAstro.
     */
    private String insertedbym;

    public String getInsertedbym() {
        return insertedbym;
    }

    public void setInsertedbym(String insertedbym) {
        this.insertedbym = insertedbym;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getClipofday() {
        return clipofday;
    }

    public void setClipofday(String clipofday) {
        this.clipofday = clipofday;
    }
}
