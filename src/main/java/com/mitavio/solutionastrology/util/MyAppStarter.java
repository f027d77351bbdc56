/*
 * Application subclass that opens the private "myAppPrefs" store when the process starts and keeps
 * a first-run flag there, which reads true until setRunned writes false.
 */
package com.mitavio.solutionastrology.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MyAppStarter extends Application{
	public static final String TAG = "MyAppStarter";
SharedPreferences prefs;
		@Override
		public void onCreate() {
		super.onCreate();
		
		Log.d(TAG, "ON CREATE MY APP STARTER");
		prefs = getApplicationContext().getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE);
		}

		/**
		 * Callable only after onCreate has assigned prefs.
		 */
		public boolean getFirstRun(){
		return prefs.getBoolean("firstRun", true);
		}

		public void setRunned() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("firstRun", false);
		editor.commit();
		}
		}
