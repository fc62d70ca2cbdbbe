/*
 * Contact tile bound to a stored phone number. A tap places the call at once with ACTION_CALL, and
 * a long press opens the dialer with the number filled in. The same number finds the contact id
 * whose photo ContactAction shows, with the theme icons "call" and "call_small_contact".
 */
package com.mivavan.settings.model.perso;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;
import com.mivavan.settings.util.setting.CallUtil;

public class CallAction extends ContactAction {

	public static final String SCHEME = "call";

	public CallAction(final String contact) {
		super(contact);
	}

	@Override
	public String flatten() {
		// Example: number 5551234 flattens to "call:5551234".
		return SCHEME + ":" + mContact;
	}

	@Override
	public Intent getLaunchIntent(final Context context) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mContact));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public boolean executeLongClick(Context context) {
		// ACTION_DIAL only fills in the dialer, so the user still has to press call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mContact)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startSettingActivity(context, intent);
		// Reports success without checking whether startSettingActivity found a handler.
		return true;
	}

	@Override
	protected long getContactId(Context context) {
		return CallUtil.getContactIdForNumber(context, mContact);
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
		return helper.getIcon("call_small_contact");
	}
}
