/*
 * The instance initializer sets the title and endpoint during construction, so they are in place
 * before the inherited onCreate reads them.
 */
package com.mitavio.solutionastrology;

/**
 * Personal consultancy products; the same rows and form as phone consultancy.
 */
public class Activity_Personal_Consultancy extends Activity_Phone_Consultancy {
	{
		header = "Personal Consultancy";
		endpoint = "ProductPersonalConsultancy.asp";
	}
}
