/*
 * Pro-only stateless tile that brings up the home screen.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.Context;
import android.content.Intent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class HomeAction extends SettingToggleAction {

	public HomeAction() {
		super(ID_HOME);
	}

	@Override
	protected String getID(int state) {
		return "home";
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.home);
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

		// MAIN with the HOME category resolves to the launcher. NEW_TASK lets a non-Activity
		// context start it.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN).addCategory(
				Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
