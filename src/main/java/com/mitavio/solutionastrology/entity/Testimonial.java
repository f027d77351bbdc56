/*
 * Plain holder with a getter and setter for each field. MyAdapterTestimonial reads the name for
 * display and search, and shortdesc for the HTML row text.
 */
package com.mitavio.solutionastrology.entity;

/**
 * Data holder for one testimonial. Unlike the other entity classes it is not Serializable, so Java
 * serialization rejects it as is.
 */
public class Testimonial {

    /**
     * Capitalised field. Any mapper that matches by field name, such as Gson with default naming,
     * needs a key spelled Num.
     */
    private int Num;


    public int getNum() {
        return Num;
    }

    /**
     * The parameter is called id but sets Num.
     */
    public void setNum(int id) {
        this.Num = id;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    private String picturetitle;

    public String getPicturetitle() {
        return picturetitle;
    }

    public void setPicturetitle(String picturetitle) {
        this.picturetitle = picturetitle;
    }

    private String shortdesc;

    public String getShortdesc() {
        return shortdesc;
    }

    public void setShortdesc(String shortdesc) {
        this.shortdesc = shortdesc;
    }

    /**
     * Kept as raw text; nothing here interprets its value.
     */
    private String deleted;

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    /**
     * Kept as a String here but as an int in the puja entities.
     */
    private String insertedby;

    public String getInsertedby() {
        return insertedby;
    }

    public void setInsertedby(String insertedby) {
        this.insertedby = insertedby;
    }

    /**
     * Raw text; this class parses no date.
     */
    private String insertdate;

    public String getInsertdate() {
        return insertdate;
    }

    public void setInsertdate(String insertdate) {
        this.insertdate = insertdate;
    }
}
