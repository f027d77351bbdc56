/*
 * Stateless helpers that turn 0-based, Calendar-style month numbers into a month name and a
 * day/month/year label.
 */
package com.mitavio.solutionastrology.util;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class IndianDate {

	/**
	 * Full month name for a 0-based month, so 2 gives "March" in English.
	 */
	public static String formatMonth(int month, Locale locale) {
		// A negative month throws ArrayIndexOutOfBoundsException.
		return new DateFormatSymbols(locale).getMonths()[month];
	}

	/**
	 * Date label day/month/year, the 0-based month shown 1-based and nothing padded: 7, 2, 2014
	 * gives "7/3/2014".
	 */
	public static String getIndianDate(int day, int month, int year) {
		return day + "/" + (month + 1) + "/" + year;
	}
}
