/*
 * Opens a message composer addressed to a stored number on tap, and the messaging app's main view
 * on long press. flatten saves "sms:" plus the number, and the contact id for the tile photo is
 * looked up from that number. The icons use the theme's "sms" keys.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.setting.CallUtil;

public class SendSMSAction extends ContactAction {

	public static final String SCHEME = "sms";

	public SendSMSAction(String contact) {
		super(contact);
	}

	@Override
	public String flatten() {
		return SCHEME + ":" + this.mContact;
	}

	@Override
	public Intent getLaunchIntent(Context context) {
		// "smsto:" with the number opens the compose screen with that recipient already filled in.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
				+ mContact));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public boolean executeLongClick(Context context) {
		// A bare "sms:" URI with ACTION_VIEW opens the messaging app without picking a recipient.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("sms:"));
		startSettingActivity(context, intent);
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
