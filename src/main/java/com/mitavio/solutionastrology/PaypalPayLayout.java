/*
 * Reads the scheme name and both prices from the launching intent and shows them. Tapping
 * btnPaypal then opens PayPal's single-item checkout with item_name and amount added to the query.
 */
package com.mitavio.solutionastrology;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;

/**
 * Shows the ordered puja scheme with its prices. The PayPal button hands the payment to PayPal's
 * web checkout; nothing here marks the order paid.
 */
public class PaypalPayLayout extends Comman implements View.OnClickListener {
	/**
	 * Base checkout query with the command and USD currency already set; onClick appends the item
	 * and amount.
	 */
	static final String PAYPAL_CHECKOUT = "https://www.paypal.com/cgi-bin/webscr?cmd=_xclick&currency_code=USD";
	private String productTypeName;
	/**
	 * Whole dollars only, because the extra is read as an int.
	 */
	private int amountinUSD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.paypal_payment_layout);
		// The launching intent must carry extras. Missing keys give null for the name and 0 for
		// either price.
		Bundle extras = getIntent().getExtras();
		productTypeName = extras.getString("productTypeName");
		// Only the USD amount goes to checkout; the rupee price is shown but never sent.
		amountinUSD = extras.getInt("amountinUSD");
		((TextView) findViewById(R.id.textsetHeader)).setText("Payment");
		((TextView) findViewById(R.id.textView1)).setText(productTypeName);
		((TextView) findViewById(R.id.textView2)).setText("Rs " + extras.getInt("amountinrs"));
		((TextView) findViewById(R.id.textView3)).setText("USD " + amountinUSD);
		Button btnPaypal = (Button) findViewById(R.id.btnPaypal);
		btnPaypal.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// appendQueryParameter encodes the values, so a name with spaces or ampersands stays one
		// parameter. An amountinUSD of 25 is sent as amount=25.
		Uri checkout = Uri.parse(PAYPAL_CHECKOUT).buildUpon()
				.appendQueryParameter("item_name", productTypeName)
				.appendQueryParameter("amount", String.valueOf(amountinUSD)).build();
		startActivity(new Intent(Intent.ACTION_VIEW, checkout));
	}
}
