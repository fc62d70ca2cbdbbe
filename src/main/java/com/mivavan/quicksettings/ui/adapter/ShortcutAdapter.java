package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.content.Intent;

/**
 * The picker's "Shortcut" page: the activities that make a shortcut (ACTION_CREATE_SHORTCUT), listed
 * and loaded like the apps.
 */
public class ShortcutAdapter extends AppListAdapter {

	public ShortcutAdapter(Context context) {
		super(context);
	}

	@Override
	protected Intent getQueryIntent() {
		return new Intent(Intent.ACTION_CREATE_SHORTCUT);
	}
}
