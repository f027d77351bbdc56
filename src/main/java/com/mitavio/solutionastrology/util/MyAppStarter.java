package com.mitavio.solutionastrology.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MyAppStarter extends Application{
	public static final String TAG = "MyAppStarter";
SharedPreferences pdf;
		@Override
		public void onCreate() {
		super.onCreate();
		
		Log.d(TAG, "ON CREATE MY APP STARTER");
		pdf = getApplicationContext().getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE);
		}

		public boolean getFirstRun(){
		return pdf.getBoolean("firstRun", true);
		}

		public void setRunned() {
		SharedPreferences.Editor editor = pdf.edit();
		editor.putBoolean("firstRun", false);
		editor.commit();
		}
		}
