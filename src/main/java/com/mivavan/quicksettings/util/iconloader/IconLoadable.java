package com.mivavan.quicksettings.util.iconloader;

import android.content.Context;
import android.graphics.Bitmap;

public interface IconLoadable {

    Bitmap loadIcon(Context context);

    /**
     * Carries a result together with its source, so the receiver knows which item the bitmap
     * belongs to. The bitmap may be null.
     */
    public static class DataPair {
        public IconLoadable loadable;
        public Bitmap bitmap;

        public DataPair(IconLoadable loadable, Bitmap bitmap) {
            this.loadable = loadable;
            this.bitmap = bitmap;

        }
    }
}
