// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.model.dynamic;

import com.mivavan.quicksettings.model.SettingToggleAction;

public class AlarmAction extends SettingToggleAction { public AlarmAction() { super(106); } }
