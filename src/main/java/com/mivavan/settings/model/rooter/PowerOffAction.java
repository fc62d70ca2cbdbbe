/*
 * Powers the device off by running "reboot -p" in a root shell through RootTools, once root is
 * confirmed. Without root it shows the alert_not_rooted toast instead. The action is stateless,
 * with the fixed id "poweroff".
 */
package com.mivavan.settings.model.rooter;

import android.content.Context;
import android.widget.Toast;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;
import com.stericson.RootTools.RootTools;

public class PowerOffAction extends SettingToggleAction {

    public PowerOffAction() {
        super(201);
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
        if (RootTools.isRootAvailable() == true) {
            try {
                // The -p flag makes reboot power the device off instead of restarting it; any
                // failure is only printed.
                RootTools.sendShell("reboot -p", 5000);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.alert_not_rooted, Toast.LENGTH_LONG).show();
        }
    }

}
