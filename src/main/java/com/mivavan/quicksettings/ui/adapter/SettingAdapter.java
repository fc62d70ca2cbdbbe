/*
 * Builds the picker's list of setting actions and hands it to LabsItemAdapter, which draws the
 * rows. getSettingActions makes a new instance of each toggle or settings-screen action in a fixed
 * order, and each goes through addAction, which drops the ones the device does not support. The
 * no-argument constructor uses that list, while the other constructor takes any list as given.
 * getSettingActions and addAction are package-level statics, so SettingAdapterCompound can build
 * the same list. Each call creates new action objects and a new list, so two adapters never share
 * them.
 */
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;

import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.model.device.AppManagerAction;
import com.mivavan.quicksettings.model.device.AutoBrightnessAction;
import com.mivavan.quicksettings.model.device.BatteryInfoAction;
import com.mivavan.quicksettings.model.device.DeviceInfoAction;
import com.mivavan.quicksettings.model.device.DisplaySettingAction;
import com.mivavan.quicksettings.model.device.FontScaleAction;
import com.mivavan.quicksettings.model.device.LocaleSettingAction;
import com.mivavan.quicksettings.model.device.RunningServiceAction;
import com.mivavan.quicksettings.model.device.ScreenBrightnessAction;
import com.mivavan.quicksettings.model.device.ScreenOrientationAction;
import com.mivavan.quicksettings.model.device.ScreenoffTimeAction;
import com.mivavan.quicksettings.model.device.SecuritySettingAction;
import com.mivavan.quicksettings.model.device.SilentAction;
import com.mivavan.quicksettings.model.device.SoundSettingAction;
import com.mivavan.quicksettings.model.device.UiModeAction;
import com.mivavan.quicksettings.model.device.VibrateAction;
import com.mivavan.quicksettings.model.device.VolumnSettingAction;
import com.mivavan.quicksettings.model.network.AirplaneAction;
import com.mivavan.quicksettings.model.network.ApnAction;
import com.mivavan.quicksettings.model.network.AutoSyncAction;
import com.mivavan.quicksettings.model.network.BluetoothAction;
import com.mivavan.quicksettings.model.network.BluetoothSettingAction;
import com.mivavan.quicksettings.model.network.GpsAction;
import com.mivavan.quicksettings.model.network.LocationSettingAction;
import com.mivavan.quicksettings.model.network.MobileDataAction;
import com.mivavan.quicksettings.model.network.NfcAction;
import com.mivavan.quicksettings.model.network.NfcSettingAction;
import com.mivavan.quicksettings.model.network.TetheringAction;
import com.mivavan.quicksettings.model.network.UsbTetheringAction;
import com.mivavan.quicksettings.model.network.VpnSettingAction;
import com.mivavan.quicksettings.model.network.WiFiAction;
import com.mivavan.quicksettings.model.network.WiFiSettingAction;
import com.mivavan.quicksettings.model.network.WiFiTetheringAction;
import com.mivavan.quicksettings.model.perso.InputSettingAction;
import com.mivavan.quicksettings.model.perso.LockScreenAction;
import com.mivavan.quicksettings.model.perso.SyncNowAction;
import com.mivavan.quicksettings.model.perso.SyncSettingAction;

import java.util.ArrayList;

/**
 * The picker's "Setting" page: toggles of system settings and launchers of settings screens.
 */
public class SettingAdapter extends LabsItemAdapter {

	/**
	 * The given actions are shown as passed, with no isSupported check. Rows are drawn as on the
	 * labs page; its theme field stays private, so QuickSettingSettingActivity.SettingAdapterEx
	 * reads its activity's mTheme.
	 */
	public SettingAdapter(Context context, ArrayList<Action> actions) {
		// The list goes up unchanged; this class only chooses which actions to show.
		super(context, actions);
	}

	public SettingAdapter(Context context) {
		// The list has to exist before the super constructor runs, and Java allows only static
		// calls in a this(...) argument, which is why getSettingActions is static.
		this(context, getSettingActions());
	}

	/**
	 * The supported setting actions, in display order. SettingAdapterCompound offers the same set.
	 */
	static ArrayList<Action> getSettingActions() {
		// The order of the addAction calls below is the order of the rows. An unsupported action
		// leaves no gap, and on a device that supports none of them the page is empty.
		ArrayList<Action> actions = new ArrayList<Action>();
		// connectivity
		addAction(actions, new WiFiAction());
		// Every call passes a new instance, so no action object is reused between lists or
		// adapters.
		addAction(actions, new BluetoothAction());
		addAction(actions, new MobileDataAction());
		addAction(actions, new GpsAction());
		addAction(actions, new AirplaneAction());
		addAction(actions, new AutoSyncAction());
		addAction(actions, new SyncNowAction());
		addAction(actions, new NfcAction());
		addAction(actions, new WiFiTetheringAction());
		addAction(actions, new UsbTetheringAction());
		// display and sound
		addAction(actions, new ScreenOrientationAction());
		// The groups are kept only by call order. Nothing in the list marks where one group ends
		// and the next begins.
		addAction(actions, new ScreenBrightnessAction());
		addAction(actions, new AutoBrightnessAction());
		addAction(actions, new ScreenoffTimeAction());
		addAction(actions, new FontScaleAction());
		addAction(actions, new UiModeAction());
		addAction(actions, new SilentAction());
		addAction(actions, new VibrateAction());
		addAction(actions, new VolumnSettingAction());
		addAction(actions, new LockScreenAction());
		// settings screens
		addAction(actions, new WiFiSettingAction());
		// The settings-screen launchers go through the same isSupported filter as the toggles.
		addAction(actions, new BluetoothSettingAction());
		addAction(actions, new NfcSettingAction());
		addAction(actions, new ApnAction());
		addAction(actions, new TetheringAction());
		addAction(actions, new LocationSettingAction());
		addAction(actions, new VpnSettingAction());
		addAction(actions, new SyncSettingAction());
		addAction(actions, new DisplaySettingAction());
		addAction(actions, new SoundSettingAction());
		addAction(actions, new LocaleSettingAction());
		addAction(actions, new InputSettingAction());
		addAction(actions, new SecuritySettingAction());
		addAction(actions, new AppManagerAction());
		addAction(actions, new RunningServiceAction());
		addAction(actions, new BatteryInfoAction());
		addAction(actions, new DeviceInfoAction());
		// The caller owns the returned list. SettingAdapterCompound filters it into a new list
		// instead of changing it.
		return actions;
	}

	/**
	 * Only actions this device supports are listed.
	 */
	static void addAction(ArrayList<Action> actions, SettingToggleAction action) {
		// Support is checked only once, when the list is built. A later change shows only when a
		// new list is built. The parameter is a SettingToggleAction, so every action added here is
		// one, even though the list is typed as Action.
		if (action.isSupported()) {
			actions.add(action);
		}
	}
}
