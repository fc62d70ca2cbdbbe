// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.model.network;

import com.mivavan.quicksettings.model.SettingToggleAction;

public class TetheringAction extends SettingToggleAction { public TetheringAction() { super(13); } }
