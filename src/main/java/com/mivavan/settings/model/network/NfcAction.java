package com.mivavan.settings.model.network;

import android.content.Context;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

import java.lang.reflect.Method;

public class NfcAction extends SettingToggleAction {

	public NfcAction() {
		super(300);
	}

	protected boolean isActive(Context context) {
		NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
		// The active state is read directly from the default adapter's enabled flag.
		return nfcAdapter.isEnabled();
	}

	public boolean isInstantExcutable() {
		return true;
	}

	public String getLabel(Context context, int state) {
		return context.getString(R.string.nfc);
	}

	protected String getID(int state) {
		return state == 0 ? "nfc_off" : "nfc_on";
	}

	public boolean isTwoState() {
		return true;
	}

	public void execute(Context context) {
		try {
			NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
			// enable() and disable() are hidden, so they are called via reflection
			Class<?> nfcAdaterClass = Class.forName(nfcAdapter.getClass().getName());
			// The direction follows the current state: when enabled, disable is called; otherwise,
			// enable is called.
			if (nfcAdapter.isEnabled()) {

				Method setNfcEnabled = nfcAdaterClass.getDeclaredMethod("disable");
				setNfcEnabled.setAccessible(true);
				setNfcEnabled.invoke(nfcAdapter);
			} else {

				Method setNfcEnabled = nfcAdaterClass.getDeclaredMethod("enable");
				setNfcEnabled.setAccessible(true);
				setNfcEnabled.invoke(nfcAdapter);
			}

		} catch (Throwable e) {
			// Reflection or invocation failures are only logged, and nothing is shown to the user.
			e.printStackTrace();
		}
	}

	/**
	 * No broadcasts are registered for NFC state changes.
	 */
	public void addReceiverFilters(IntentFilter filter) {
	}
}
