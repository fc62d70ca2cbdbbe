/*
 * Reboots the device into its bootloader by running "reboot bootloader" in a root shell through
 * RootTools, once root is confirmed. Without root it shows the alert_not_rooted toast instead. The
 * action has no state, so its id is always "bootloader".
 */
package com.mivavan.settings.model.rooter;

import android.content.Context;
import android.widget.Toast;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;
import com.stericson.RootTools.RootTools;

public class BootLoaderAction extends SettingToggleAction {

    public BootLoaderAction() {
        super(203);
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.bootloader);
    }

    @Override
    protected String getID(int state) {
        return "bootloader";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        if (RootTools.isRootAvailable() == true) {
            try {
                // Any exception from the shell call is printed and then ignored, so the user sees
                // no message when it fails.
                RootTools.sendShell("reboot bootloader", 5000);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.alert_not_rooted, Toast.LENGTH_LONG)
                    .show();
        }
    }

}
