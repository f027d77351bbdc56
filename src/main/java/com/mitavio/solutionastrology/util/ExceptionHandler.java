/*
 * Each screen shown here installs this handler as the process default in onCreate. On an uncaught
 * exception it writes the stack trace to text, logs it, passes it to CrashActivity and kills the
 * process.
 */
package com.mitavio.solutionastrology.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Default handler for uncaught exceptions: opens CrashActivity with the stack trace, then ends the
 * process.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "ExceptionHandler";
	/**
	 * The activity that installed the handler, used as the context to start the crash screen.
	 */
	private final Activity myContext;

	public ExceptionHandler(Activity context) {
		myContext = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		StringWriter stackTrace = new StringWriter();
		exception.printStackTrace(new PrintWriter(stackTrace));
		Log.e(TAG, stackTrace.toString());
		Intent intent = new Intent(myContext, CrashActivity.class);
		intent.putExtra(CrashActivity.STACKTRACE, stackTrace.toString());
		myContext.startActivity(intent);
		// Nothing after this runs, and the thread's normal uncaught-exception handling is never
		// reached.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
