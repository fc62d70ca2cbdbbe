package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.theme.ThemeManager;

import java.util.ArrayList;

/**
 * The picker's "Recents" page: the tiles used lately, newest first, as SettingDb keeps them.
 */
public class RecentsActionAdapter extends ArrayAdapter<Action> {
	private Theme mTheme;

	public RecentsActionAdapter(Context context) {
		super(context, 0, 0, new ArrayList<Action>());
		mTheme = ThemeManager.getInstance(context).getTheme("", "default");
	}

	/**
	 * Reads the recents off the UI thread, adds them on it, then runs the callback.
	 */
	public void loadActionAsync(final Runnable callback) {
		new AsyncTask<Void, Void, ArrayList<Action>>() {
			@Override
			protected ArrayList<Action> doInBackground(Void... params) {
				return SettingDb.getInstance(getContext()).getRecents();
			}

			@Override
			protected void onPostExecute(ArrayList<Action> result) {
				for (Action action : result) {
					// A stored row that no longer parses comes back as null.
					if (action != null) {
						add(action);
					}
				}
				callback.run();
			}
		}.execute();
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

		Action action = getItem(position);
		// Apps, shortcuts and contacts carry their own picture and may have no theme icon; theme
		// tiles give a resource id on the default theme. Whatever fails shows the launcher icon.
		Drawable drawable = null;
		int resId = R.drawable.ic_launcher;
		try {
			drawable = action.getIconDrawable(getContext(), mTheme);
			if (drawable == null) {
				Icon icon = action.getIcon(getContext(), mTheme);
				drawable = icon.image;
				if (icon.resId != 0) {
					resId = icon.resId;
				}
			}
		} catch (Exception e) {
		}
		if (drawable != null) {
			holder.icon.setImageDrawable(drawable);
		} else {
			holder.icon.setImageResource(resId);
		}

		holder.name.setText(action.getLabel(getContext(), 0));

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
