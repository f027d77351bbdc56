/*
 * Gson fills the private fields by name. Only headline and details have getters, and
 * PujaAdapterTestimonial renders both as HTML.
 */
package com.mitavio.solutionastrology.entity;

import java.io.Serializable;

/**
 * One row of pujaTestimonials.asp: a testimonial for the puja whose num is contentid.
 */
public class Puja_Testimonial implements Serializable {
	private int num;
	private int contentid;
	private String headline;
	private String details;
	private String photourl;

	public String getHeadline() {
		return headline;
	}

	public String getDetails() {
		return details;
	}
}
