/*
 * Stateless, pro-only tile that returns to the home screen by starting the MAIN action with the
 * HOME category, labelled from R.string.home with the theme id "home".
 */
package com.mivavan.settings.model.perso;

import android.content.Context;
import android.content.Intent;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class HomeAction extends SettingToggleAction {

	public HomeAction() {
		super(39);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.home);
	}

	@Override
	protected String getID(int state) {
		return "home";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public boolean isProOnly() {
		return true;
	}

	@Override
	public void execute(Context context) {
		Intent i = new Intent();
		
		i.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		// setFlags replaces any earlier flags; NEW_TASK is required to start from a non-Activity
		// Context.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(i);
	}

}
