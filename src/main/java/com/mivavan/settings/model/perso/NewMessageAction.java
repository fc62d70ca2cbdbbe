/*
 * Stateless tile that opens a blank text-message composer, labelled from R.string.new_message with
 * the theme id "new_message".
 */
package com.mivavan.settings.model.perso;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class NewMessageAction extends SettingToggleAction {

	public NewMessageAction() {
		super(38);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.new_message);
	}

	@Override
	protected String getID(int state) {
		return "new_message";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {

		Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
		// "smsto:" with no number opens the composer with the recipient left empty.
		smsIntent.setData(Uri.parse("smsto:"));
		context.startActivity(smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
