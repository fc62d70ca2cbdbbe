/*
 * Toggles the device NFC radio: the state is read from the default NfcAdapter, and a tap flips it
 * by calling the adapter's hidden enable or disable method. The label is fixed, and the icon ID
 * follows the on/off state.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

import java.lang.reflect.Method;

public class NfcAction extends SettingToggleAction {

	public NfcAction() {
		super(ID_NFC);
	}

	@Override
	protected boolean isActive(Context context) {
		NfcAdapter adapert = NfcAdapter.getDefaultAdapter(context);
		return adapert.isEnabled();
	}

	@Override
	public boolean isInstantExcutable() {
		return true;
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.nfc);
	}

	@Override
	protected String getID(int state) {
		// State 0 gives "nfc_off"; any other value, such as 1, gives "nfc_on".
		return state == 0 ? "nfc_off" : "nfc_on";
	}

	@Override
	public boolean isTwoState() {
		return true;
	}

	@Override
	public void execute(Context context) {
		try {
			NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
			// enable/disable are hidden, so they are called through reflection
			Class<?> nfcManagerClass = Class.forName(nfcAdapter.getClass().getName());
			if (nfcAdapter.isEnabled()) {
				// getDeclaredMethod only finds a method declared on the adapter's own runtime
				// class, not one inherited from a superclass.
				Method setNfcEnabled = nfcManagerClass.getDeclaredMethod("disable");
				setNfcEnabled.setAccessible(true);
				setNfcEnabled.invoke(nfcAdapter);
			} else {
				Method setNfcEnabled = nfcManagerClass.getDeclaredMethod("enable");
				setNfcEnabled.setAccessible(true);
				setNfcEnabled.invoke(nfcAdapter);
			}
		} catch (Throwable e) {
			// Any failure, such as a missing method or a refused call, is only printed, and no
			// exception reaches the caller.
			e.printStackTrace();
		}
	}

	/**
	 * Adds no actions, so no broadcast is requested for this toggle.
	 */
	@Override
	public void addReceiverFilters(IntentFilter intentFilter) {
	}

}
