/*
 * Stand-in for Google Play's billing service side, handed to the app by its host (the start and
 * the tests). It answers unpaid: getBuyIntent gives a BUY_INTENT for Play's purchase screen, which
 * is not rebuilt, so no purchase ever comes back unless a test delivers one itself.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PlayBillingStandIn extends IInAppBillingService.Stub {
	public static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
	public static final String PLAY = "com.android.vending";
	public static final ComponentName SERVICE = new ComponentName(PLAY, "com.android.vending.billing.InAppBillingService");
	private final Context context;

	public PlayBillingStandIn(Context context) {
		this.context = context;
	}

	/** The explicit bind intent the app uses, for the host's registration of this binder. */
	public static Intent bindIntent() {
		return new Intent(BIND).setPackage(PLAY);
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle answer = new Bundle();
		// Always 0, with a buy intent, whatever the sku, type or version, whereas Play answers
		// nonzero codes for unavailable items or unsupported versions.
		answer.putInt("RESPONSE_CODE", 0);
		Intent purchase = new Intent("com.android.vending.billing.PURCHASE").setPackage(PLAY)
				.putExtra("packageName", packageName).putExtra("sku", sku).putExtra("type", type);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchase,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		return answer;
	}
}
