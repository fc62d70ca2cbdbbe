/*
 * Stateless tile that powers the device off by running "reboot -p" in a root shell, or shows a
 * not-rooted toast when root is unavailable.
 */
package com.mivavan.quicksettings.model.rooter;

import android.content.Context;
import android.widget.Toast;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.stericson.RootTools.RootTools;

public class PowerOffAction extends SettingToggleAction {

	public PowerOffAction() {
		super(ID_POWEROFF);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.poweroff);
	}

	@Override
	protected String getID(int state) {
		return "poweroff";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		// Any throwable from the shell call, which gets a timeout of 5000, is printed and
		// swallowed, and the user sees no message in that case.
		if (RootTools.isRootAvailable()) {
			try {
				RootTools.sendShell("reboot -p", 5000);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		} else {
			Toast.makeText(context, R.string.alert_not_rooted,
					Toast.LENGTH_LONG).show();
		}
	}

}
