/*
 * Contact tile that always targets the most recently called number. CallUtil.getLastCall is asked
 * again whenever the call intent, contact id, label or photo is needed, so the tile follows the
 * call log. The flattened data holds only the scheme.
 */
package com.mivavan.settings.model.perso;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;
import com.mivavan.settings.util.setting.CallUtil;

public class RecallAction extends ContactAction {

	public static final String SCHEME = "recall";

	@Override
	public String flatten() {
		// The data part is a fixed word, since the number is looked up each time it is used.
		return SCHEME + ":" + "unnecessary";
	}

	@Override
	public Intent getLaunchIntent(final Context context) {
		final String number = CallUtil.getLastCall(context);
		// Starts the call directly, like CallAction, but with the number looked up just now.
		Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + number));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	protected long getContactId(Context context) {
		// The photo lookup also follows the latest number.
		return CallUtil.getContactIdForNumber(context, CallUtil.getLastCall(context));
	}

	@Override
	public String getContactInfo(Context context) {
		return CallUtil.getLastCall(context);
	}

	@Override
	public String getLabel(Context context, int state) {
		return CallUtil.getContactName(context, getContactInfo(context));
	}

	@Override
	public Icon getIcon(Context context, Theme helper) {
		return helper.getIcon(getIconId(0));
	}

	@Override
	public String getIconId(int state) {
		return "recall";
	}

	@Override
	public boolean isDependOnActionText() {
		return true;
	}

	// The last caller changes, so the photo is never cached
	@Override
	protected Drawable getCachedPhoto() {
		return null;
	}

	@Override
	public Icon getIconIfHasIcon(Theme helper) {
		return helper.getIcon("call_small_contact");
	}

}
