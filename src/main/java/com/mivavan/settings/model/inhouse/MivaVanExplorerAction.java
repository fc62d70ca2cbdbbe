/*
 * Launcher tile for a file explorer app with a single package, which is both the one searched for
 * and the one advertised when it is absent.
 */
package com.mivavan.settings.model.inhouse;

import android.content.Context;

import com.mivavan.settings.R;
import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;

public class MivaVanExplorerAction extends AbstractLaunchableApp {

	private final static String PKG_FREE = "com.mivavan.explorer";

	public MivaVanExplorerAction() {
		super(R.id.action_mivavan_explorer);
	}

	/**
	 * The tile label and the missing-app prompt name come from different string resources.
	 */
	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.file_shortcut);
	}

	/**
	 * The icon is built from the fixed drawable id, so the theme passed in is not consulted.
	 */
	@Override
	public Icon getIcon(Context context, Theme skin) {
		Icon icon = new Icon();
		icon.resId = getIconResId();
		return icon;
	}

	@Override
	protected String getID(int state) {
		return "mivavan_explorer";
	}

	@Override
	public String getAdvestingPackage(Context context) {
		return PKG_FREE;
	}

	@Override
	public String[] getPackages(Context context) {
		return new String[] { PKG_FREE };
	}

	@Override
	public int getNameResId() {
		return R.string.mivavan_explorer;
	}

	@Override
	public int getIconResId() {
		return R.drawable.action_mivavan_explorer;
	}

	@Override
	public int getMissingMessageResId() {
		return R.string.missing_request_app_mivavan_explorer;
	}
}
