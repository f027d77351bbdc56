/*
 * Stand-in for Google Play's in-app billing interface, which no registry serves: only what the app
 * calls (getBuyIntent and Stub.asInterface). The service side that a host hands to the app is
 * stubs/host/com/android/vending/billing/PlayBillingStandIn.java.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

	/**
	 * A Bundle with RESPONSE_CODE and, when that is 0, BUY_INTENT: the PendingIntent of Play's
	 * purchase screen, which answers its caller's onActivityResult.
	 */
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) throws RemoteException;

	/** Base of a service side living in the same process; no cross-process proxy is rebuilt. */
	abstract class Stub extends Binder implements IInAppBillingService {
		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IInAppBillingService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			// A binder from another process gives null in this stub, where the generated AIDL Stub
			// would wrap it in a Proxy.
			return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
