/*
 * A single static check: it reports whether any network is active, not whether the server can be
 * reached.
 */
package com.mitavio.solutionastrology.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class Webconnection {

	/**
	 * True when the system reports an active network, the same test as Home.findNetWorkAvailability.
	 */
	public static boolean networkOn(Context context) {
		ConnectivityManager cntmg = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cntmg.getActiveNetworkInfo() != null;
	}
}
