package com.mivavan.settings.model.perso;

import android.content.Context;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

/**
 * Stateless tile that opens the system search.
 */
public class SearchAction extends SettingToggleAction {

	public SearchAction() {
		super(19);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.search);
	}

	@Override
	protected String getID(int state) {
		return "search";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		// The global search action opens the platform search screen.
		startSettingActivity(context, "android.search.action.GLOBAL_SEARCH");
	}

}
