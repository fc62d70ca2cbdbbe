package com.mivavan.quicksettings.util.setting;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncAdapterType;
import android.os.Bundle;

import java.net.URLDecoder;

/**
 * Starts a manual sync now, of every account or of one account.
 */
public class SyncNowUtil {

	private static Bundle getManualExtras() {
		Bundle extras = new Bundle();
		extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		return extras;
	}

	/**
	 * A null account and authority ask for a sync of every syncable account and authority.
	 */
	public static void syncAll(Context context) {
		ContentResolver.requestSync(null, null, getManualExtras());
	}

	/**
	 * extra is "name&type", each part URL-encoded, as the account picker builds it. A sync is
	 * asked for each authority of that account type that is syncable for the account.
	 */
	public static void syncAccount(Context context, String extra) {
		String[] parts = extra.split("&");
		Account account = new Account(URLDecoder.decode(parts[0]), URLDecoder.decode(parts[1]));
		for (SyncAdapterType type : ContentResolver.getSyncAdapterTypes()) {
			if (account.type.equals(type.accountType)
					&& ContentResolver.getIsSyncable(account, type.authority) > 0) {
				ContentResolver.requestSync(account, type.authority, getManualExtras());
			}
		}
	}
}
