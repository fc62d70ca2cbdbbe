/*
 * Stateless tile that reboots into recovery mode by running "reboot recovery" through RootTools,
 * and falls back to a not-rooted toast when root is unavailable.
 */
package com.mivavan.quicksettings.model.rooter;

import android.content.Context;
import android.widget.Toast;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.stericson.RootTools.RootTools;

public class RecoveryAction extends SettingToggleAction {

    public RecoveryAction() {
        super(ID_RECOVERY);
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
        // The toast covers only the case where isRootAvailable returns false. A failure of the
        // shell call itself, sent with a timeout of 5000, is printed and not reported to the user.
        if (RootTools.isRootAvailable()) {
            try {
                RootTools.sendShell("reboot recovery", 5000);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.alert_not_rooted,
                    Toast.LENGTH_LONG).show();
        }
    }

}
