/*
 * Holds a prediction record as eight private fields with plain getters and setters. Values pass
 * through unchanged, and all fields are serialized because none is transient.
 */
package com.mitavio.solutionastrology.entity;

import java.io.Serializable;

public class Prediction implements Serializable {
	/**
	 * The field is spelled Num, so setNum can assign it without this: the parameter num differs in
	 * case and does not shadow it.
	 */
	private int Num;
	private String name;
	private String shortdesc;
	/**
	 * Publish and insert times are kept as Strings in whatever format the caller supplies.
	 */
	private String pubDateTime;
	private String deleted;
	private String insertedby;
	private String insertdate;
	private String homepageshow;
	public int getNum() {
		return Num;
	}
	public void setNum(int num) {
		Num = num;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getShortdesc() {
		return shortdesc;
	}
	public void setShortdesc(String shortdesc) {
		this.shortdesc = shortdesc;
	}
	public String getPubDateTime() {
		return pubDateTime;
	}
	public void setPubDateTime(String pubDateTime) {
		this.pubDateTime = pubDateTime;
	}
	public String getDeleted() {
		return deleted;
	}
	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}
	public String getInsertedby() {
		return insertedby;
	}
	public void setInsertedby(String insertedby) {
		this.insertedby = insertedby;
	}
	public String getInsertdate() {
		return insertdate;
	}
	public void setInsertdate(String insertdate) {
		this.insertdate = insertdate;
	}
	public String getHomepageshow() {
		return homepageshow;
	}
	public void setHomepageshow(String homepageshow) {
		this.homepageshow = homepageshow;
	}

}
