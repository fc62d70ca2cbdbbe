/*
 * Calls a stored phone number on tap and opens the dialer with that number filled in on long
 * press. flatten saves "call:" plus the number. The contact id used for the tile photo is looked
 * up from the same number, and the icons come from the theme key "call".
 */
package com.mivavan.quicksettings.model.perso;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.setting.CallUtil;

public class CallAction extends ContactAction {

	public static final String SCHEME = "call";

	public CallAction(String contact) {
		super(contact);
	}

	@Override
	public String flatten() {
		return SCHEME + ":" + mContact;
	}

	@Override
	public Intent getLaunchIntent(Context context) {
		// ACTION_CALL places the call at once, which Android allows only with the CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ mContact));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public boolean executeLongClick(Context context) {
		// ACTION_DIAL only fills the number into the dialer and leaves the user to place the call.
		Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ mContact)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startSettingActivity(context, it);
		return true;
	}

	@Override
	protected long getContactId(Context context) {
		return CallUtil.getContactIdForNumber(context,
				mContact);
	}
	
	@Override
	public Icon getIcon(Context context, Theme helper) {
		return helper.getIcon(getIconId(0));
	}

	@Override
	public String getIconId(int state) {
		return "call";
	}

	@Override
	public boolean isDependOnActionText() {
		return true;	
	}
	
	@Override
	public Icon getIconIfHasIcon(Theme helper) {
		// Small badge drawn in the corner when a contact photo fills the tile.
		return helper.getIcon("call_small_contact");
	}

}
