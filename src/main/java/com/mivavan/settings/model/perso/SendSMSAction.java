/*
 * Contact tile for texting a stored number. A tap opens a message composer addressed to that
 * number, and a long press opens the messaging app without a recipient. The number finds the
 * contact photo, with the theme icons "sms" and "sms_small_contact".
 */
package com.mivavan.settings.model.perso;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;
import com.mivavan.settings.util.setting.CallUtil;

public class SendSMSAction extends ContactAction {

	public static final String SCHEME = "sms";

	public SendSMSAction(final String contact) {
		super(contact);
	}

	@Override
	public String flatten() {
		// Example: number 5551234 flattens to "sms:5551234".
		return SCHEME + ":" + mContact;
	}

	@Override
	public Intent getLaunchIntent(final Context context) {
		// "smsto:" with the number opens a composer with that recipient filled in.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mContact));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public boolean executeLongClick(final Context context) {
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		// A bare "sms:" URI names no recipient, so the messaging app opens in its general view.
		sendIntent.setData(Uri.parse("sms:"));
		startSettingActivity(context, sendIntent);
		// Reports success without checking whether a handler was found.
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
		return "sms";
	}

	@Override
	public boolean isDependOnActionText() {
		return true;
	}

	@Override
	public Icon getIconIfHasIcon(Theme helper) {
		return helper.getIcon("sms_small_contact");
	}
}
