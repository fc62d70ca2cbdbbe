/*
 * Starts an immediate sync, either of all accounts or of the one named in the action's extra, and
 * opens the system sync settings on long click. The extra is separated by '&'; in state 1 its
 * first part, URL-decoded, is used as the label.
 */
package com.mivavan.settings.model.perso;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;
import com.mivavan.settings.util.setting.SyncNowUtil;

import java.net.URLDecoder;

public class SyncNowAction extends SettingToggleAction {

    public SyncNowAction() {
        super(47);
    }

    @Override
    public boolean isInstantExcutable() {
        return true;
    }

    @Override
    public String getLabel(Context context, int state) {
        String label = context.getString(R.string.sync_now);
        // For example, the extra "Work%20mail&x" gives the label "Work mail". A failed decode or
        // an empty result falls back to the sync_now string.
        if (state == 1) {
            try {
                label = URLDecoder.decode(getExtra().split("&")[0]);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            label = !TextUtils.isEmpty(label) ? label : context
                    .getString(R.string.sync_now);
        }
        return label;

    }

    @Override
    protected String getID(int state) {
        return "sync";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        // A null or empty extra syncs everything. Otherwise the whole extra, not just its label
        // part, is passed to syncAccount.
        if (TextUtils.isEmpty(getExtra())) {
            SyncNowUtil.syncAll(context);
        } else {
            SyncNowUtil.syncAccount(context, getExtra());
        }
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, Settings.ACTION_SYNC_SETTINGS);
        return true;
    }

}
