// Stand-in for the old Android licensing library (com.android.vending.licensing): the callback a
// licence check answers through. Only the members this app calls.
package com.android.vending.licensing;

public interface LicenseCheckerCallback {

	void allow();

	void dontAllow();

	void applicationError(ApplicationErrorCode errorCode);

	enum ApplicationErrorCode {
		CHECK_IN_PROGRESS
	}
}
