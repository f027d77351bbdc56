/*
 * Holds one priced scheme record with the fields of ProductPujaDetail except contentid and
 * amountinUSD, each read and written through a plain getter and setter. All seven fields are
 * serialized, as none is transient.
 */
package com.mitavio.solutionastrology.entity;

import java.io.Serializable;

public class Product_Ask_A_Question implements Serializable {
	private int num;
	private String GPProductId;
	private String schemename;
	private String schemeDetails;
	/**
	 * The single amount is an int that stays 0 until set.
	 */
	private int amountinrs;
	private String deleted;
	/**
	 * The deleted and insertdate fields are free-form Strings, and nothing here interprets the
	 * deleted value or formats the date.
	 */
	private String insertdate;
	
	
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getGPProductId() {
		return GPProductId;
	}
	public void setGPProductId(String gPProductId) {
		GPProductId = gPProductId;
	}
	public String getSchemename() {
		return schemename;
	}
	public void setSchemename(String schemename) {
		this.schemename = schemename;
	}
	public String getSchemeDetails() {
		return schemeDetails;
	}
	public void setSchemeDetails(String schemeDetails) {
		this.schemeDetails = schemeDetails;
	}
	public int getAmountinrs() {
		return amountinrs;
	}
	public void setAmountinrs(int amountinrs) {
		this.amountinrs = amountinrs;
	}
	public String getDeleted() {
		return deleted;
	}
	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}
	public String getInsertdate() {
		return insertdate;
	}
	public void setInsertdate(String insertdate) {
		this.insertdate = insertdate;
	}
	
}
