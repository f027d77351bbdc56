/*
 * Lets the user pick a sun sign from the sun_sign string array and saves it under the
 * "horoscope_sign" key through SharedPref. onCreate reads the saved sign, fills the spinner and
 * preselects that sign. Each selection is copied into val, and the button writes val and opens
 * Home. The screen finishes itself whenever it is paused.
 */
package com.mitavio.solutionastrology;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.mitavio.solutionastrology.util.Comman;
import com.mitavio.solutionastrology.util.ExceptionHandler;
import com.mitavio.solutionastrology.util.SharedPref;

public class Activity_Setting extends Comman implements OnItemSelectedListener,
		OnClickListener {
	private static final String TAG="Activity_Setting";
	/**
	 * Holds the latest spinner text. The save button writes this value, not a fresh read of the
	 * spinner.
	 */
	String val;
	private Spinner spinner1;
	private String sign;
	private Button button2;
	ArrayAdapter<CharSequence> adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.activity_setting);

		// setSunSignAdapter() skips preselection when this is null.
		sign=SharedPref.readString(this, "horoscope_sign");
Log.d(TAG, "sign"+sign);

		adapter = ArrayAdapter.createFromResource(this, R.array.sun_sign,
				 android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spinner1 = (Spinner) findViewById(R.id.spinner2);
		spinner1.setAdapter(adapter);
		spinner1.setOnItemSelectedListener(this);
		button2 = (Button) findViewById(R.id.button2);
		button2.setOnClickListener(this);
		setSunSignAdapter();
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		val = spinner1.getSelectedItem().toString();
		Log.d(TAG, "SPINNER VALUE" + val);

		// Choosing the "Select" entry only shows a toast, and val still holds "Select".
		if (spinner1.getSelectedItem().toString().equals("Select")) {
			Toast toast = Toast.makeText(this,
					"Please Select Your Sun Sign", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
	// Preselects the saved sun sign in the spinner
	private void setSunSignAdapter() {
			
			// Called from onCreate on the UI thread, so this Runnable runs at once instead of
			// being queued.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					 if(sign!=null){
							for(int i=0;i<spinner1.getCount();i++){
								Log.d(TAG, "Spinner sign=>"+spinner1.getItemAtPosition(i).toString());
								// Matching is by exact text, so a saved sign equal to no item
								// leaves the spinner at its default position.
								if(sign.equals(spinner1.getItemAtPosition(i).toString())){
									spinner1.setSelection(i);								
									break;
								}
							}
						    adapter.notifyDataSetChanged();
						 }
					
				}
			});
			
			
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button2:
			// Writes val as last set by onItemSelected.
			SharedPref.writeString(this, "horoscope_sign", val);
			Toast toast = Toast.makeText(this,
					"Your Sun Sign Saved Successfully", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			
			startActivity(new Intent(this,Home.class));
			break;

		default:
			break;
		}

	}
@Override
protected void onPause() {
	super.onPause();
	// Because the screen finishes on pause, leaving it (including by opening Home just above)
	// closes it, so Back does not return here.
	finish();
		
}
}
