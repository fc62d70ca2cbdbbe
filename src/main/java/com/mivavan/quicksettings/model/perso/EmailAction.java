package com.mivavan.quicksettings.model.perso;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.setting.CallUtil;

/**
 * Tile for one fixed e-mail address, persisted as "email:<address>". A tap composes a mail to it.
 */
public class EmailAction extends ContactAction {

	public static final String SCHEME = "email";

	public EmailAction(String email) {
		super(email);
	}

	@Override
	public String flatten() {
		return SCHEME + ":" + mContact;
	}

	@Override
	public Intent getLaunchIntent(Context context) {
		// "mailto:" plus the address pre-fills the recipient in the compose screen.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
				+ mContact));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	protected long getContactId(Context context) {
		return CallUtil.getContactIdForEmail(context, mContact);
	}

	/**
	 * The name of the contact owning the address, or the address itself when none does or the
	 * lookup fails.
	 */
	@Override
	public String getLabel(Context context, int state) {
		String name = mContact;
		Cursor c = null;
		try {
			Uri uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Email.CONTENT_LOOKUP_URI, Uri.encode(mContact));
			c = context.getContentResolver().query(uri, new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
			if (c != null && c.moveToFirst()) {
				name = c.getString(0);
			}
		} catch (Exception ignored) {

		} finally {
			if (c != null) {
				c.close();
			}
		}
		return name;
	}

	@Override
	public Icon getIcon(Context context, Theme helper) {
		return helper.getIcon(getIconId(0));
	}

	@Override
	public String getIconId(int state) {
		return "email";
	}

	@Override
	public boolean isDependOnActionText() {
		return true;
	}

	@Override
	public Icon getIconIfHasIcon(Theme helper) {
		return helper.getIcon("email_small_contact");
	}
}
