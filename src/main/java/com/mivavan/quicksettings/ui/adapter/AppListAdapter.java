/*
 * Lists the activities matched by getQueryIntent and fills in their icons in the background.
 * loadAppAsync queries the package manager off the main thread and sorts the entries by label,
 * then adds them to the adapter before running the callback. loadIconAsync hands the same list to
 * IconLoader, whose results go into an app-wide icon cache keyed by package/class and straight
 * into any row on screen. getView reads that cache under its lock and shows a default icon until a
 * bitmap arrives.
 */
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavan.quicksettings.QuickSettingApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.Util;
import com.mivavan.quicksettings.util.iconloader.IconLoadable;
import com.mivavan.quicksettings.util.iconloader.IconLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AppListAdapter extends ArrayAdapter<AppListAdapter.App> {
    protected ArrayList<App> mApps;
    /**
     * Shared app-wide through QuickSettingApp, so icons loaded here outlive this adapter; every
     * access here locks the map.
     */
    private HashMap<String, Bitmap> iconMap = QuickSettingApp.APPICONCACHEMAP;
    private Bitmap defaultIcon;

    public AppListAdapter(Context context) {
        super(context, 0, 0, new ArrayList<App>());
        defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_app);
    }

    public void loadAppAsync(final Runnable callback) {
        new AsyncTask<Void, Void, ArrayList<App>>() {
            @Override
            protected void onPreExecute() {
                // Runs on the main thread before the query and gives the background work a fresh
                // list. loadIconAsync later reads this same field, so it needs loadAppAsync to
                // have run first.
                mApps = new ArrayList<App>();
            }

            @Override
            protected ArrayList<App> doInBackground(Void... params) {
                final PackageManager pm = getContext().getPackageManager();
                Intent mainIntent = getQueryIntent();
                // Only the activities getQueryIntent matches are listed. An app with several
                // such entries appears once per activity.
                List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
                App app;
                for (ResolveInfo appInfo : pkgAppsList) {
                    app = new App(appInfo.activityInfo.packageName,
                            appInfo.activityInfo.name,
                            appInfo.activityInfo.loadLabel(pm).toString());
                    mApps.add(app);
                }
                // Labels are ordered by String.compareTo, which is case-sensitive: upper-case
                // letters sort before lower-case ones.
                Collections.sort(mApps, new App.AppSorter());
                return mApps;
            }

            @Override
            protected void onPostExecute(ArrayList<App> result) {
                // Entries are added here on the main thread after sorting, so the adapter holds
                // the final order, and the callback runs only once every app is added.
                for (App app : result) {
                    add(app);
                }
                callback.run();
            }
        }.execute();
    }

    /**
     * The activities listed: launcher entries here; ShortcutAdapter lists shortcut makers.
     */
    protected Intent getQueryIntent() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        return mainIntent;
    }

    public void loadIconAsync(final AdapterView<?> parentView) {
        new IconLoader(getContext()) {
            @Override
            protected void onProgressUpdate(IconLoadable.DataPair... values) {
                App app = (App) values[0].loadable;
                Bitmap icon = values[0].bitmap;
                if (icon != null) {
                    synchronized (iconMap) {
                        // The first bitmap stored for a component wins; later loads of the same
                        // one are not cached.
                        if (!iconMap.containsKey(app.componentName)) {
                            iconMap.put(app.componentName, icon);
                        }
                    }
                    int firstPos = parentView.getFirstVisiblePosition();
                    int lastPos = parentView.getLastVisiblePosition();
                    // getPosition matches by App.equals, that is by component name. A position
                    // outside the visible range, including -1 when the app is not found, leaves
                    // the row to take the icon from the cache when it is next bound. Example: with
                    // rows 10 to 15 visible and pos 12, the view updated is child 2.
                    int pos = getPosition(app);
                    if (pos >= firstPos && pos <= lastPos) {
                        ViewHolder holder = (ViewHolder) parentView.getChildAt(pos - firstPos).getTag();
                        holder.icon.setImageBitmap(icon);
                    }
                }
            }
        }.execute(mApps.toArray(new App[mApps.size()]));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_action, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        App app = getItem(position);
        holder.name.setText(app.name);
        Bitmap appIcon;
        synchronized (iconMap) {
            appIcon = iconMap.get(app.componentName);
            // A recycled bitmap can no longer be drawn, so it is treated like a missing one and
            // the default icon is shown.
            if (appIcon != null && !appIcon.isRecycled())
                holder.icon.setImageBitmap(appIcon);
            else
                holder.icon.setImageBitmap(defaultIcon);
        }

        return convertView;
    }

    public static class App implements Parcelable, IconLoadable {
        public final String pkg;
        public final String clazz;
        public final String name;

        final String componentName;

        public App(String pkg, String clazz, String name) {
            this.pkg = pkg;
            this.clazz = clazz;
            this.name = name;

            // Used as the cache key and for equality; the constructor rebuilds it, so it is not
            // written to the parcel.
            componentName = pkg + "/" + clazz;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // same order as read back in CREATOR
            dest.writeString(pkg);
            dest.writeString(clazz);
            dest.writeString(name);
        }

        public static final Creator<App> CREATOR = new Creator<App>() {

            @Override
            public App createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the three reads land in pkg, clazz
                // and name in the order they were written.
                return new App(in.readString(),in.readString(),in.readString());
            }

            @Override
            public App[] newArray(int size) {
                return new App[size];
            }
        };

        @Override
        public Bitmap loadIcon(Context context) {
            return Util.getComponentIcon(context, pkg, clazz);
        }

        @Override
        public boolean equals(Object o) {
            // For null or anything not an App the result is false, via Object's identity check;
            // two Apps are equal when their package/class strings match.
            return o == null || !(o instanceof App) ? super.equals(o) : ((App) o).componentName.equals(componentName);
        }

        public static class AppSorter implements Comparator<App> {
            @Override
            public int compare(App lhs, App rhs) {
                return lhs.name.compareTo(rhs.name);
            }
        }


    }

    private class ViewHolder {
        TextView name;
        ImageView icon;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.btn_notification_label);
            icon = (ImageView) view.findViewById(R.id.btn_notification_icon);
        }
    }
}
