/*
 * Shows a fixed, non-cancelable alert as soon as the screen is created, and its OK button starts
 * Home in a fresh task. onCreate sets the layout first, then builds and shows the dialog through
 * showDialogAlert.
 */
package com.mitavio.solutionastrology.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mitavio.solutionastrology.Home;
import com.mitavio.solutionastrology.R;

public class CrashActivity extends Activity {
	/**
	 * The key is package-private, so code in this package can use the same key for the intent
	 * extra.
	 */
	static final String STACKTRACE = "stacktrace";

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.main1);

		String stackTrace = getIntent().getStringExtra(STACKTRACE);

		TextView tv = (TextView) findViewById(R.id.test);
		showDialogAlert();

	}

	AlertDialog.Builder altbui;

	private void showDialogAlert() {

		altbui = new AlertDialog.Builder(this);
		altbui.setTitle("Slow Internet Connection");
		// Back presses and outside taps leave the dialog open, so OK is the only way out.
		altbui.setCancelable(false);
		altbui.setIcon(android.R.drawable.ic_dialog_alert);
		altbui.setMessage("Restart the Application");
		altbui.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Intent intent = new Intent(getApplicationContext(), Home.class);
				// CLEAR_TASK, which works only with NEW_TASK, clears the task, this crash screen
				// included, so Home starts alone in it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

			}
		});
		altbui.show();
	}
}
