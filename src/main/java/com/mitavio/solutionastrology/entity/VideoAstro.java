/*
 * Holds one record of eleven fields, with a getter and setter for each that store and return the
 * value as is. The fields nearly match VideoDetail's, but the types differ. Here No_of_views is an
 * int and insertedby is a String. VideoDetail instead has a String No_of_views, an insertedbym
 * field and a clipofday field, so copying between the two classes needs conversion.
 */
package com.mitavio.solutionastrology.entity;

import java.io.Serializable;

public class VideoAstro implements Serializable {

    private int Magazinecat_id;
    /**
     * The count is an int, so a value copied from VideoDetail's String No_of_views must be parsed
     * first.
     */
    private int No_of_views;
    private int Magazinedetails_id;
    private String Video;
    private String Video_title;
    private String Short_description;
    private String Video_description;
    private String picture;

    /**
     * This field is a String here, unlike the int insertedby of the Puja entity classes.
     */
    private String insertedby;
    private String deleted;

    private String insert_date;

    public int getMagazinedetails_id() {
        return Magazinedetails_id;
    }

    public void setMagazinedetails_id(int magazinedetails_id) {
        this.Magazinedetails_id = magazinedetails_id;
    }

    public int getNo_of_views() {
        return No_of_views;
    }

    public void setNo_of_views(int no_of_views) {
        this.No_of_views = no_of_views;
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

    public String getShort_description() {
        return Short_description;
    }

    public void setShort_description(String short_description) {
        // The parameter starts lower-case, so the bare name on the left is the field. A parameter
        // spelled exactly like the field would make this line assign it to itself.
        Short_description = short_description;
    }

    public String getVideo_description() {
        return Video_description;
    }

    public void setVideo_description(String video_description) {
        Video_description = video_description;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getInsert_date() {
        return insert_date;
    }

    public void setInsert_date(String insert_date) {
        this.insert_date = insert_date;
    }

    public String getInsertedby() {
        return insertedby;
    }

    public void setInsertedby(String insertedby) {
        this.insertedby = insertedby;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

}
