/*
 * Describes a launchable app entry by package, activity, name and icon bitmap, and can be
 * parcelled or turned into a launch Intent. The Parcel constructor reads activity, package, name
 * and icon in the same order writeToParcel writes them, so the two must change together.
 */
package com.mivavan.settings.model;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class CutPoint implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    private String mPackage;
    private String mName;
    private Bitmap mIcon;
    private String mActivity;

    public CutPoint(String name) {
        mName = name;
    }

    /**
     * Copies field references without calling Object.clone, so the copy shares the same Bitmap
     * object with the original.
     */
    @Override
    public CutPoint clone() {
        CutPoint app = new CutPoint(mName);
        app.mIcon = mIcon;
        app.mActivity = mActivity;
        app.mPackage = mPackage;
        return app;
    }

    public final String getPackage() {
        return mPackage;
    }

    public final void setPackage(String pkg) {
        this.mPackage = pkg;
    }

    public final String getName() {
        return mName;
    }

    public final void setName(String name) {
        this.mName = name;
    }

    public final Bitmap getIcon() {
        return mIcon;
    }

    public final void setIcon(Bitmap ico) {
        this.mIcon = ico;
    }

    @Override
    public void writeToParcel(Parcel par, int arg1) {
        par.writeString(mActivity);
        par.writeString(mPackage);
        par.writeString(mName);
        // The icon is written as a nested Parcelable and read back with Bitmap's class loader. A
        // null icon is written and read back as null.
        par.writeParcelable(mIcon, 0);
    }

    protected CutPoint(Parcel in) {
        mActivity = in.readString();
        mPackage = in.readString();
        mName = in.readString();
        mIcon = in.readParcelable(Bitmap.class
                .getClassLoader());
    }

    public static final Parcelable.Creator<CutPoint> CREATOR = new Parcelable.Creator<CutPoint>() {
        @Override
        public CutPoint createFromParcel(Parcel in) {
            return new CutPoint(in);
        }

        @Override
        public CutPoint[] newArray(int size) {
            return new CutPoint[size];
        }
    };

    public String getActivity() {
        return mActivity;
    }

    public void setActivity(String activity) {
        this.mActivity = activity;
    }

    @Override
    public String toString() {
        return mName + " " + mPackage + " " + mActivity;
    }

    /**
     * Builds a MAIN/LAUNCHER intent aimed at the stored package and activity, so both should be
     * set first. FLAG_ACTIVITY_NEW_TASK lets it be started from a context that is not an Activity.
     */
    public Intent genLaunchAppIntent() {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(new ComponentName(getPackage(), getActivity()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
