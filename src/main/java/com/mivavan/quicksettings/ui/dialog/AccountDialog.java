/*
 * Shows a dialog listing every account that AccountManager reports, labelled with the name and
 * then the type. A tap calls the listener with that Account, and cancel never calls it.
 */
package com.mivavan.quicksettings.ui.dialog;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mivavan.quicksettings.R;

/**
 * Lists the accounts on the device; the one picked is handed on, a cancel hands on nothing.
 */
public class AccountDialog {

	public interface onAccountSelectedListener {
		void onSelect(Account account);
	}

	public static void show(Activity activity, final onAccountSelectedListener listener) {
		final Account[] accounts = AccountManager.get(activity).getAccounts();
		// names is built in the same order as accounts, so the index of the tapped row is also the
		// index of its account.
		String[] names = new String[accounts.length];
		for (int i = 0; i < accounts.length; i++) {
			names[i] = accounts[i].name + " (" + accounts[i].type + ")";
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.title_select_account)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onSelect(accounts[which]);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
