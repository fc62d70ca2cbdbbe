/*
 * Lists contacts that have at least one phone number or email, with photos filled in later.
 * loadContactAsync builds the list off the main thread from the contacts provider, then adds it to
 * the adapter before running the callback. loadIconAsync passes the same list to IconLoader,
 * caching each photo in an app-wide map keyed by contact id and drawing it into the row if that
 * row is on screen. getView reads that cache under its lock and falls back to a default photo.
 */
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavan.quicksettings.QuickSettingApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.People;
import com.mivavan.quicksettings.util.iconloader.IconLoadable;
import com.mivavan.quicksettings.util.iconloader.IconLoader;
import com.mivavan.quicksettings.util.setting.CallUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactAdapter extends ArrayAdapter<People> {
    private ArrayList<People> mPeoples;
    /**
     * App-wide cache from QuickSettingApp, keyed by contact id; every access here locks it.
     */
    private HashMap<Long, Bitmap> iconMap = QuickSettingApp.CONTACTPHOTOCACHEMAP;
    private Bitmap defaultPhoto;

    public ContactAdapter(Context context) {
        super(context, 0, 0, new ArrayList<People>());
        defaultPhoto = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_contact_photo);
    }

    /**
     * Async
     *
     * @param callback - callback after async done
     */
    public void loadContactAsync(final Runnable callback) {
        new AsyncTask<Void, Void, ArrayList<People>>() {
            @Override
            protected void onPreExecute() {
                // A fresh list is made on the main thread on each run; loadIconAsync reads this
                // field, so it needs a finished loadContactAsync first.
                mPeoples = new ArrayList<People>();
            }

            @Override
            protected ArrayList<People> doInBackground(Void... params) {
                // First load contact that have phone/email
                ArrayList<Long> phones = CallUtil.getAllPhones(getContext());
                ArrayList<Long> emails = CallUtil.getAllEmails(getContext());
                // Only the id and display name are read; the cursor indexes 0 and 1 below depend
                // on this column order.
                final String[] COLUMNS = new String[] {
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME,
                };
                Cursor cur = getContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                        COLUMNS, null, null, ContactsContract.Contacts.DISPLAY_NAME + " asc");
                if (cur != null && cur.moveToFirst()) {
                    do {
                        long id = cur.getLong(0);
                        // Rows whose id is in neither list are skipped. Each contains call scans
                        // its list, and the long id is boxed to a Long, so the match is by value.
                        if (phones.contains(id) || emails.contains(id)) {
                            People people = new People();
                            people.id = id;
                            people.name = cur.getString(1);
                            mPeoples.add(people);
                        }
                    } while(cur.moveToNext());
                }
                // The cursor is closed even when it held no rows.
                if (cur != null) {
                    cur.close();
                }
                return mPeoples;
            }

            @Override
            protected void onPostExecute(ArrayList<People> result) {
                // Rows are added on the main thread in the provider's display-name order, and the
                // callback runs after the last one.
                for (People people : result) {
                    add(people);
                }
                callback.run();
            }
        }.execute();
    }

    public void loadIconAsync(final AdapterView<?> parentView) {
        new IconLoader(getContext()) {
            @Override
            protected void onProgressUpdate(IconLoadable.DataPair... values) {
                People people = (People) values[0].loadable;
                Bitmap icon = values[0].bitmap;
                if (icon != null) {
                    synchronized (iconMap) {
                        // The first photo cached for an id is kept.
                        if (!iconMap.containsKey(people.id)) {
                            iconMap.put(people.id, icon);
                        }
                    }
                    int firstPos = parentView.getFirstVisiblePosition();
                    int lastPos = parentView.getLastVisiblePosition();
                    // A position outside the visible range, including -1 when the contact is not
                    // in the adapter, skips the direct update; the row gets the photo from the
                    // cache when it is bound again. The child index is counted from the first
                    // visible row.
                    int pos = getPosition(people);
                    if (pos >= firstPos && pos <= lastPos) {
                        ViewHolder holder = (ViewHolder) parentView.getChildAt(pos - firstPos).getTag();
                        holder.icon.setImageBitmap(icon);
                    }
                }
            }
        }.execute(mPeoples.toArray(new People[mPeoples.size()]));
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

        People people = getItem(position);
        holder.name.setText(people.name);
        Bitmap appIcon;
        synchronized (iconMap) {
            appIcon = iconMap.get(people.id);
            // A missing or recycled bitmap shows the default photo instead.
            if (appIcon != null && !appIcon.isRecycled())
                holder.icon.setImageBitmap(appIcon);
            else
                holder.icon.setImageBitmap(defaultPhoto);
        }

        return convertView;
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
