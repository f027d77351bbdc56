/*
 * Carries the same eight fields, with the same names and types, as Horoscope, each exposed by a
 * plain getter and setter that stores or returns the value unchanged. It is a separate class, so
 * the two cannot be used in place of each other without copying field by field.
 */
package com.mitavio.solutionastrology.entity;

import java.io.Serializable;

public class Monthly_Horoscope implements Serializable {

private int num;
	
	private String signname;
	
	private String startdate;
	
	private String enddate;
	
	private String predictiontype;
	
	private String details;
	
	/**
	 * The String fields, statuscode and archieve included, stay null until set, and the setters
	 * accept null.
	 */
	private String statuscode;
	
	private String archieve;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getSignname() {
		return signname;
	}

	public void setSignname(String signname) {
		this.signname = signname;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getPredictiontype() {
		return predictiontype;
	}

	public void setPredictiontype(String predictiontype) {
		this.predictiontype = predictiontype;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getStatuscode() {
		return statuscode;
	}

	public void setStatuscode(String statuscode) {
		this.statuscode = statuscode;
	}

	public String getArchieve() {
		return archieve;
	}

	public void setArchieve(String archieve) {
		this.archieve = archieve;
	}


}
