/*
 * The instance initializer sets the title and endpoint, and toRow parses each object as
 * Product_Ask_A_Question. form is left as inherited, and with loginType null no login link is
 * shown.
 */
package com.mitavio.solutionastrology;

import com.mitavio.solutionastrology.entity.Product_Ask_A_Question;
import com.google.gson.Gson;

/**
 * Ask-a-question products; a purchase opens Activity_Ask_Question.
 */
public class Activity_Product_Ask_A_Question extends Activity_Phone_Consultancy {
	{
		header = "Ask a Question";
		endpoint = "ProductAskAQuestion.asp";
	}

	@Override
	protected Row toRow(String json) {
		Product_Ask_A_Question pa = new Gson().fromJson(json, Product_Ask_A_Question.class);
		return new Row(pa.getSchemename(), pa.getGPProductId(), pa.getNum());
	}
}
