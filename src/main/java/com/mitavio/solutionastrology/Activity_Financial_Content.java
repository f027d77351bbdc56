/*
 * Only the title and the request path differ from the parent screen. contentUrl reads the saved
 * name on every call, so a name saved after launch is used by the next call.
 */
package com.mitavio.solutionastrology;

import com.mitavio.solutionastrology.util.SharedPref;

/**
 * Financial astrology content for the user saved under "financial_username", shown as
 * Activity_Tips_Content shows weekly tips.
 */
public class Activity_Financial_Content extends Activity_Tips_Content {

	@Override
	protected String header() {
		return "Financial Astrology";
	}

	@Override
	protected String contentUrl() {
		return "FinancialAstrology.asp?FAEmailId=" + SharedPref.readString(this, "financial_username");
	}
}
