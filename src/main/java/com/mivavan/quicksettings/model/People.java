package com.mivavan.quicksettings.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.mivavan.quicksettings.util.iconloader.IconLoadable;
import com.mivavan.quicksettings.util.setting.CallUtil;

/**
 * A contact as the picker lists it: its id and display name; the photo is loaded on demand.
 */
public class People implements IconLoadable {
	public long id;
	public String name;

	/**
	 * The contact's photo, or null when it has none.
	 */
	@Override
	public Bitmap loadIcon(Context context) {
		return CallUtil.openDisplayPhoto(context, id);
	}
}
