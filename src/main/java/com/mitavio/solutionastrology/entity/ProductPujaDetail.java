/*
 * Holds one priced scheme record that carries an int contentid, a String GPProductId and two
 * separate int amount fields. Getters and setters copy values straight through, and all nine
 * fields are serialized because none is transient.
 */
package com.mitavio.solutionastrology.entity;

import java.io.Serializable;

public class ProductPujaDetail implements Serializable{
	private int num;
	private int contentid;
	private String GPProductId;
	private String schemename;
	private String schemeDetails;
	/**
	 * Both amounts are ints, so only whole units fit, and nothing rejects negative values. The two
	 * amounts are set independently, and nothing keeps them in step.
	 */
	private int amountinrs;
	private int amountinUSD;
	private String deleted;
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

	public String getGPProductId() {
		return GPProductId;
	}
	/**
	 * The parameter gPProductId differs from the field in case, so the plain assignment reaches
	 * the field without this.
	 */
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

	
	public int getAmountinUSD() {
		return amountinUSD;
	}
	public void setAmountinUSD(int amountinUSD) {
		this.amountinUSD = amountinUSD;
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
