/*
 * Stateless tile that opens the system global search screen by passing the GLOBAL_SEARCH action
 * string to startSettingActivity. It is labelled from the search string resource.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.Context;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class SearchAction extends SettingToggleAction {

	public SearchAction() {
		super(ID_SEARCH);
	}

	@Override
	protected String getID(int state) {
		return "search";
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.search);
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		startSettingActivity(context, "android.search.action.GLOBAL_SEARCH");
	}

}
