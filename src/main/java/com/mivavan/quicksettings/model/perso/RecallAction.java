/*
 * Redials the most recent call. The number is not stored: it is read from CallUtil.getLastCall
 * whenever the label, the contact id, the contact info or the launch intent is needed. Because of
 * that, the tile follows whoever called last without being saved again.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.setting.CallUtil;

public class RecallAction extends ContactAction {

	public static final String SCHEME = "recall";
	
	@Override
	public String flatten() {
		// The stored data holds no number, since the target is looked up each time it is used.
		return SCHEME + ":" + "unnecessary";
	}

	@Override
	public Intent getLaunchIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ CallUtil.getLastCall(context)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	protected long getContactId(Context context) {
		return CallUtil.getContactIdForNumber(context,
				CallUtil.getLastCall(context));
	}

	@Override
	public String getContactInfo(Context context) {
		return CallUtil.getLastCall(context);
	}
	
	@Override
	public String getLabel(Context context, int state) {
		return CallUtil.getContactName(context, CallUtil.getLastCall(context));
	}
	
	@Override
	public Icon getIcon(Context context, Theme helper) {
		return helper.getIcon(getIconId(0));
	}
	
	@Override
	protected Drawable getCachedPhoto() {
		return null;		
	}
	@Override
	public String getIconId(int state) {
		return "recall";
	}

	@Override
	public boolean isDependOnActionText() {
		return true;	
	}
	
	@Override
	public Icon getIconIfHasIcon(Theme helper) {
		return helper.getIcon("call_small_contact");
	}
}
