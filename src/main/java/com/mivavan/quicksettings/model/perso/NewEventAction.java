/*
 * Stateless tile that opens an editor for a new calendar event.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.Context;
import android.content.Intent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class NewEventAction extends SettingToggleAction {

	public NewEventAction() {
		super(ID_NEWEVENT);
	}
	
	@Override
	protected String getID(int state) {
		return "new_event";
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.new_event);
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		// ACTION_EDIT on the calendar event item MIME type asks a calendar app for a blank event
		// form. NEW_TASK lets a non-Activity context start it.
		Intent it = new Intent(Intent.ACTION_EDIT);
		it.setType("vnd.android.cursor.item/event");
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}

}
