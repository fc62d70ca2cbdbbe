/*
 * Describes a launchable app entry by display name, icon bitmap, package and activity class, and
 * turns the package and activity into a launcher Intent. writeToParcel writes the activity,
 * package, name and then the icon. The Parcel constructor reads them back in that same order, so
 * the two must change together. clone gives a separate entry that still shares the bitmap.
 */
package com.mivavan.quicksettings.model;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class CutPoint implements Parcelable {

    private String mName;
    private Bitmap mIcon;
    private String mPackage;
    private String mActivity;

    public CutPoint(String name) {
        mName = name;
    }

    /**
     * Copies the name, icon, package and activity. The icon bitmap object is shared, not
     * duplicated.
     */
    public CutPoint clone() {
        CutPoint app = new CutPoint(this.mName);
        app.mIcon = this.mIcon;
        app.mPackage = this.mPackage;
        app.mActivity = this.mActivity;
        return app;
    }

    public final String getPackage() {
        return mPackage;
    }

    public final void setPackage(String pkg) {
        mPackage = pkg;
    }

    public final String getName() {
        return mName;
    }

    public final void setName(String name) {
        mName = name;
    }

    public final Bitmap getIcon() {
        return mIcon;
    }

    public final void setIcon(Bitmap icon) {
        mIcon = icon;
    }

    @Override
    public void writeToParcel(Parcel par, int flags) {
        par.writeString(mActivity);
        par.writeString(mPackage);
        par.writeString(mName);
        par.writeParcelable(mIcon, 0);
    }

    /**
     * Used by CREATOR. It reads the fields in writeToParcel's order and needs the Bitmap class
     * loader to restore the icon.
     */
    protected CutPoint(Parcel in) {
        mActivity = in.readString();
        mPackage = in.readString();
        mName = in.readString();
        mIcon = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Parcelable.Creator<CutPoint> CREATOR = new Parcelable.Creator<CutPoint>() {
        public CutPoint createFromParcel(Parcel in) {
            return new CutPoint(in);
        }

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
    public int describeContents() {
        return 0;
    }

    /**
     * Joins name, package and activity with spaces; a null field appears as "null".
     */
    @Override
    public String toString() {
        return mName + " " + mPackage + " " + mActivity;
    }

    /**
     * Builds an explicit MAIN/LAUNCHER intent for the stored package and activity. ComponentName
     * rejects a null package or class name, so both must be set first. FLAG_ACTIVITY_NEW_TASK lets
     * the intent start from a context that is not an Activity.
     */
    public Intent genLaunchAppIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(getPackage(), getActivity()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
