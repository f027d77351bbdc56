package com.mitavio.solutionastrology.entity;

import java.io.Serializable;

/**
 * Product item with its number, product id, scheme name and details,
 * amount in rupees, deleted flag and insert date.
 */

public class Product_Phone_Consultancy implements Serializable {

	// fields of the product item
	private int num;
	private String GPProductId;
	private String schemename;
	private String schemeDetails;
	/**
	 * The amount is int, so fractional prices cannot be held. A field never set reads 0, the same
	 * as a zero price.
	 */
	private int amountinrs;
	private String deleted;
	private String insertdate;

	// Method to get Number
	public int getNum() {
		return num;
	}

	// Method to set Number
	public void setNum(int num) {
		this.num = num;
	}

	// Method to get amount in Rupees
	public int getAmountinrs() {
		return amountinrs;
	}

	// Method to set amount in rupees
	public void setAmountinrs(int amountinrs) {
		this.amountinrs = amountinrs;
	}

	// Method to get Product Id
	public String getGPProductId() {
		return GPProductId;
	}

	// Method to set Product Id
	public void setGPProductId(String gPProductId) {
		GPProductId = gPProductId;
	}

	// Method to get scheme name
	public String getSchemename() {
		return schemename;
	}

	// Method to set scheme name
	public void setSchemename(String schemename) {
		this.schemename = schemename;
	}

	// Method to get scheme details
	public String getSchemeDetails() {
		return schemeDetails;
	}

	// Method to set scheme details
	public void setSchemeDetails(String schemeDetails) {
		this.schemeDetails = schemeDetails;
	}

	// Method to get deleted
	public String getDeleted() {
		return deleted;
	}

	// Method to set deleted
	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	// Method to get insert date
	public String getInsertdate() {
		return insertdate;
	}

	// Method to set insert date
	public void setInsertdate(String insertdate) {
		this.insertdate = insertdate;
	}

	// Returns the scheme name as display text
	@Override
	public String toString() {
		// Any view that renders this object through toString shows the scheme name. It returns
		// null while schemename is unset, and two products with the same name look identical.
		return schemename;
	}

}
