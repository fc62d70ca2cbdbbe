/*
 * Stateless tile that opens a blank text message composer.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class NewMessageAction extends SettingToggleAction {

	public NewMessageAction() {
		super(ID_NEWMESSAGE);
	}

	@Override
	protected String getID(int state) {
		return "new_message";
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.new_message);
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		// An "smsto:" URI with no number opens the messaging compose screen with no recipient
		// filled in.
		Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}


}
