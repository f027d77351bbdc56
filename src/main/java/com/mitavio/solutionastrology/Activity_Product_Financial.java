/*
 * The instance initializer replaces the parent's defaults before onCreate reads them, and toRow
 * parses each row as Product_Financial_Astrology.
 */
package com.mitavio.solutionastrology;

import com.mitavio.solutionastrology.entity.Product_Financial_Astrology;
import com.google.gson.Gson;

/**
 * Financial astrology products; a purchase opens Activity_Financial_Astrology, and subscribers log
 * in through btnSetting or layouttext.
 */
public class Activity_Product_Financial extends Activity_Phone_Consultancy {
	{
		header = "Financial Astrology";
		endpoint = "ProductFinancialAstrology.asp";
		form = Activity_Financial_Astrology.class;
		// Because it is non-null, onCreate wires btnSetting and layouttext, and both open
		// Activity_Login with financial as TYPE.
		loginType = "financial";
	}

	@Override
	protected Row toRow(String json) {
		Product_Financial_Astrology pf = new Gson().fromJson(json, Product_Financial_Astrology.class);
		return new Row(pf.getSchemename(), pf.getGPProductId(), pf.getNum());
	}
}
