/*
 * Holds one record of eleven plain fields, each behind a getter and setter that store and return
 * the value unchanged. Ints hold ids, flags, order and author; Strings hold URLs, text and the
 * insert date. Unlike in PujaServImageAstro, every accessor keeps its field's name, so bean-style
 * property names equal the field names.
 */
package com.mitavio.solutionastrology.entity;

import java.io.Serializable;

public class PujaVideoAstro implements Serializable {

    private int num;
    private int contentid;
    private String videofileurl;
    private String  videodesc;
    /**
     * The flag is stored as an int, not a boolean, so any int value is accepted; it reads as 0
     * until set.
     */
    private int isfile;
    private String imagefileurl;
    private int sequence;
    private String headline;
    private int insertedby;
    /**
     * This field is an int here, while the other entity classes keep deleted as a String.
     */
    private int deleted;
    /**
     * The date is plain text; nothing here parses or checks it.
     */
    private String insertdate;

    public int getNum() {
        return num;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public int getContentid() {
        return contentid;
    }

    public void setContentid(int contentid) {
        this.contentid = contentid;
    }
    public String getVideofileurl() {
        return videofileurl;
    }

    public void setVideofileurl(String videofileurl) {
        this.videofileurl = videofileurl;
    }
    public String getVideodesc() {
        return videodesc;
    }

    public void setVideodesc(String videodesc) {
        this.videodesc = videodesc;
    }
    public int getIsfile() {
        return isfile;
    }

    public void setIsfile(int isfile) {
        this.isfile = isfile;
    }

    public String getImagefileurl() {
        return imagefileurl;
    }

    public void setImagefileurl(String imagefileurl) {
        this.imagefileurl = imagefileurl;
    }
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public int getInsertedby() {
        return insertedby;
    }

    public void setInsertedby(int insertedby) {
        this.insertedby = insertedby;
    }
    public int getDeleted() {
        return deleted;
    }
    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
    public String getInsertdate() {
        return insertdate;
    }
    public void setInsertdate(String insertdate) {
        this.insertdate = insertdate;
    }
}
