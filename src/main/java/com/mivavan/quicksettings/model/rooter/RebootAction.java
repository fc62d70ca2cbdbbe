/*
 * Stateless tile that restarts the device with a root shell "reboot" command. On devices without
 * root it shows a toast instead.
 */
package com.mivavan.quicksettings.model.rooter;

import android.content.Context;
import android.widget.Toast;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.stericson.RootTools.RootTools;

public class RebootAction extends SettingToggleAction {

	public RebootAction() {
		super(ID_REBOOT);
	}

	@Override
	public String getLabel(Context context, int state) {

		return context.getString(R.string.reboot);
	}

	@Override
	protected String getID(int state) {
		return "reboot";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		// The shell call is given a timeout of 5000. Any throwable is only printed, so a failed
		// reboot gives the user no feedback.
		if (RootTools.isRootAvailable()) {
			try {
				RootTools.sendShell("reboot", 5000);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		} else {
			Toast.makeText(context, R.string.alert_not_rooted,
					Toast.LENGTH_LONG).show();
		}
	}

}
