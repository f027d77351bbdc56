package com.mitavio.solutionastrology.util;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mitavio.solutionastrology.Activity_Setting;
import com.mitavio.solutionastrology.Home;

/**
 * Base activity whose public methods each take a single View, the signature Android needs for
 * handlers bound with android:onClick.
 */
public class Comman extends FragmentActivity{

/**
 * The dialog of the load or post now running. onDestroy closes it, so a screen that goes while it
 * loads leaves no dialog on its dead window for the task to dismiss later.
 */
protected ProgressDialog pd;

@Override
protected void onDestroy()
{
	if (pd != null) {
		pd.dismiss();
	}
	super.onDestroy();
}
	
/**
 * Each call starts a new Home activity; no intent flags are set.
 */
public void HomeClick(View v)
{
	Intent intent = new Intent(getApplicationContext(), Home.class);
	startActivity(intent);
}

public void settingClick(View v)
{
	Intent intent = new Intent(getApplicationContext(), Activity_Setting.class);
	startActivity(intent);
}
}
