/*
 * Reboots the device into recovery mode by running "reboot recovery" in a root shell through
 * RootTools, once root is confirmed. Without root it shows the alert_not_rooted toast instead. The
 * action is stateless, with the fixed id "recovery".
 */
package com.mivavan.settings.model.rooter;

import android.content.Context;
import android.widget.Toast;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;
import com.stericson.RootTools.RootTools;

public class RecoveryAction extends SettingToggleAction {

    public RecoveryAction() {
        super(202);
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.recovery);
    }

    @Override
    protected String getID(int state) {
        return "recovery";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        if (RootTools.isRootAvailable() == true) {
            try {
                // Any exception from the shell call is only printed, and no toast is shown in that
                // case.
                RootTools.sendShell("reboot recovery", 5000);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.alert_not_rooted, Toast.LENGTH_LONG)
                    .show();
        }
    }

}
