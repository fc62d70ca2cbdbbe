package com.mivavan.quicksettings.util.iconloader;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Each icon is delivered through publishProgress as soon as it loads. A loadable that throws is
 * logged and skipped without stopping the rest.
 */
public class IconLoader extends AsyncTask<IconLoadable, IconLoadable.DataPair, Void> {

    private final Context mContext;

    public IconLoader(Context context) {
        this.mContext = context;
    }

    @Override
    protected Void doInBackground(IconLoadable... objs) {
        for (IconLoadable loadble : objs) {
            try {
                publishProgress(new IconLoadable.DataPair(loadble, loadble.loadIcon(mContext)));
                Thread.sleep(10);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return null;
    }
}
