// Stand-in for the old Android licensing library (com.android.vending.licensing): the checker that
// asks the store's licence server. The server it stands for always refuses: every check ends in
// the callback's dontAllow(), whatever the key, policy or setting.
package com.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	/**
	 * The answer comes later, as a server's would, on the main thread.
	 */
	public synchronized void checkAccess(final LicenseCheckerCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.dontAllow();
			}
		});
	}

	public synchronized void onDestroy() {
	}
}
