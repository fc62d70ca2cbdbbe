/*
 * Stateless tile that opens a calendar editor for a new event, labelled from R.string.new_event
 * with the theme id "new_event".
 */
package com.mivavan.settings.model.perso;

import android.content.Context;
import android.content.Intent;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class NewEventAction extends SettingToggleAction {

	public NewEventAction() {
		super(40);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.new_event);
	}

	@Override
	protected String getID(int state) {
		return "new_event";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		Intent i = new Intent(Intent.ACTION_EDIT);
		// The event item MIME type makes a calendar app handle ACTION_EDIT, which it shows as a
		// blank new event.
		i.setType("vnd.android.cursor.item/event");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
