/*
 * Launcher tile for a settings app with free and pro packages; it relies on the inherited execute
 * to start whichever is installed, free first, and to prompt with the free package otherwise.
 */
package com.mivavan.settings.model.inhouse;

import android.content.Context;

import com.mivavan.settings.R;
import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;

public class SmartSettingAction extends AbstractLaunchableApp {

	private final static String PKG_FREE = "com.rootuninstaller.settings";
	private final static String PKG_PRO = "com.rootuninstaller.settingspro";

	public SmartSettingAction() {
		super(R.id.action_smart_setting);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.smart_setting);
	}

	/**
	 * The fixed drawable id is used as the icon, so every theme shows the same image.
	 */
	@Override
	public Icon getIcon(Context context, Theme skin) {
		Icon icon = new Icon();
		icon.resId = getIconResId();
		return icon;
	}

	@Override
	protected String getID(int state) {
		return "smart_setting";
	}

	@Override
	public String getAdvestingPackage(Context context) {
		return PKG_FREE;
	}

	@Override
	public String[] getPackages(Context context) {
		// This order decides which app opens when both are installed.
		return new String[] { PKG_FREE, PKG_PRO };
	}

	@Override
	public int getNameResId() {
		return R.string.smart_setting;
	}

	@Override
	public int getIconResId() {
		return R.drawable.action_quick_settings_app;
	}

	@Override
	public int getMissingMessageResId() {
		return R.string.missing_request_app_smart_settings;
	}
}
