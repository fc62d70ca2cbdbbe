/*
 * Quick tile that requests a sync right away, either of everything or of the account described by
 * its extra string; a long click opens the system sync settings.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.Context;
import android.text.TextUtils;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.SyncNowUtil;

import java.net.URLDecoder;

public class SyncNowAction extends SettingToggleAction {
    public SyncNowAction() {
        super(ID_SYNC_NOW);
    }

    @Override
    public boolean isInstantExcutable() {
        return true;
    }

    @Override
    public String getLabel(Context context, int state) {
        String label = context.getString(R.string.sync_now);
        // In state 1 the label is the first '&'-separated part of the extra, URL-decoded, so
        // "Work%20Mail&x" shows "Work Mail". A null extra or a decode error is caught and leaves
        // the default label, and an empty result falls back to the default too.
        if (state == 1) {
            try {
                label = URLDecoder.decode(getExtra().split("&")[0]);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (TextUtils.isEmpty(label)) {
                label = context.getString(R.string.sync_now);
            }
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
        // An empty or null extra calls syncAll. Otherwise the whole extra, not just its label
        // part, is passed to syncAccount.
        if (TextUtils.isEmpty(getExtra())) {
            SyncNowUtil.syncAll(context);
        } else {
            SyncNowUtil.syncAccount(context, getExtra());
        }
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context,
                android.provider.Settings.ACTION_SYNC_SETTINGS);
        return true;
    }

}
