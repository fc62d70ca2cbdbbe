// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.model.labs;

import com.mivavan.quicksettings.model.SettingToggleAction;

public class RecentAppAction extends SettingToggleAction { public RecentAppAction() { super(313); } }
