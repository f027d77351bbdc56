/*
 * Holds one record of fifteen plain fields, with one getter and one setter per field and no logic
 * between them. Ints hold ids, order and flag values; Strings hold text, dates and a thumbnail
 * image value. Several accessors don't echo their field's name: num is read through getNum_id,
 * parentid through getParent_id, keywords through getKeyWord, insertdate through getInsert_date
 * and thumbnailImage through getThumbnail_Image. Bean-style property names therefore follow the
 * accessors, not the fields. Serializable lets a whole instance travel through Java serialization,
 * for example as an Intent extra.
 */
package com.mitavio.solutionastrology.entity;

import java.io.Serializable;

public class PujaServImageAstro implements Serializable {

    /**
     * Until set, int fields such as this one read as 0 and String fields read as null. No setter
     * checks or converts its value.
     */
    private int num;
    /**
     * This field is a String here, while PujaVideoAstro keeps deleted as an int.
     */
    private String deleted;
    private String contenttitle;
    private String keytitle;
    private String keywords;
    private String keydesc;
    private String brief;
    private String description;
    private int sequence;
    private int parentid;
    private int publish;
    private int showasmainlink;
    /**
     * The date is kept as text, so nothing in this class parses it or checks its format.
     */
    private String insertdate;
    private int insertedby;
    private String thumbnailImage;

    public int getNum_id() {
        return num;
    }

    public void setNum_id(int num) {
        this.num = num;
    }
    public String getContentTitle() {
        return contenttitle;
    }

    public void setContentTitle(String contenttitle) {
        this.contenttitle = contenttitle;
    }


    public String getKeyTitle() {
        return keytitle;
    }

    public void setKeyTitle(String keytitle) {
        this.keytitle = keytitle;
    }

    public String getKeyWord() {
        return keywords;
    }

    public void setKeyWord(String keywords) {
        this.keywords = keywords;
    }

    public String getKeydesc() {
        return keydesc;
    }

    public void setKeydesc(String keydesc) {
        this.keydesc = keydesc;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getParent_id() {
        return parentid;
    }

    public void setParent_id(int parentid) {
        this.parentid = parentid;
    }

    public int getPublish() {
        return publish;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public int getShowasmainlink() {
        return showasmainlink;
    }

    public void setShowasmainlink(int showasmainlink) {
        this.showasmainlink = showasmainlink;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }
    public String getInsert_date() {
        return insertdate;
    }

    public void setInsert_date(String insertdate) {
        this.insertdate = insertdate;
    }

    public int getInsertedby() {
        return insertedby;
    }

    public void setInsertedby(int insertedby) {
        this.insertedby = insertedby;
    }

    public String getThumbnail_Image() {
        return thumbnailImage;
    }

    public void setThumbnail_Image(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }
}
