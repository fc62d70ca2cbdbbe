/*
 * Wi-Fi Direct toggle that keeps the P2P state in mState, fed by its own broadcast receiver.
 * Whichever of isActive, getLabel or execute runs first registers that receiver once, guarded by
 * mInitialize. It then seeds mState from the sticky broadcast the registration returns. execute
 * picks the hidden enableP2p or disableP2p method from mState, calls it through reflection on a
 * fresh channel, and opens the Wi-Fi Direct settings screen if that fails.
 */
package com.mivavan.quicksettings.model.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;

import com.mivavan.quicksettings.model.SettingToggleAction;

import java.lang.reflect.Method;

public class WiFiP2pAction extends SettingToggleAction {
	/**
	 * Starts as disabled, so until a broadcast is seen the toggle reads as off.
	 */
	private int mState = WifiP2pManager.WIFI_P2P_STATE_DISABLED;
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleBroadcasetResult(intent);
		}
	};
	/**
	 * Set once the receiver is registered, so later calls on this instance never register it
	 * again.
	 */
	private boolean mInitialize = false;

	public WiFiP2pAction() {
		super(ID_WIFI_DIRECT);
	}

	protected void handleBroadcasetResult(Intent intent) {
		// A null intent, which registerReceiver returns when no sticky broadcast exists, leaves
		// mState unchanged; a missing extra is read as disabled.
		if (intent != null) {
			String action = intent.getAction();
			if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
				mState = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE,
						WifiP2pManager.WIFI_P2P_STATE_DISABLED);
			}

		}
	}

	@Override
	protected String getID(int state) {
		return state == WifiP2pManager.WIFI_P2P_STATE_DISABLED ? "wifi_direct_on"
				: "wifi_direct_off";
	}

	@Override
	protected boolean isActive(Context context) {
		if (!mInitialize) {
			IntentFilter pFilter = new IntentFilter(
					WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
			Intent stickyIntent = context.registerReceiver(mReceiver, pFilter);
			handleBroadcasetResult(stickyIntent);
			mInitialize = true;
		}
		return mState == WifiP2pManager.WIFI_P2P_STATE_ENABLED;
	}

	@Override
	public boolean isInstantExcutable() {
		return true;
	}

	@Override
	public int[] getSupportedSDKRange() {
		// Supported from Ice Cream Sandwich upward; Integer.MAX_VALUE leaves the range open at the
		// top.
		return new int[] { Build.VERSION_CODES.ICE_CREAM_SANDWICH, Integer.MAX_VALUE };
	}

	@Override
	public String getLabel(Context context, int state) {
		if (!mInitialize) {
			IntentFilter pFilter = new IntentFilter(
					WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
			Intent stickyIntent = context.registerReceiver(mReceiver, pFilter);
			handleBroadcasetResult(stickyIntent);
			mInitialize = true;
		}
		String label;
		// Labels are fixed English strings; enabling, disabling or any other state shows plain
		// "WiFi P2P".
		switch (mState) {
		case WifiP2pManager.WIFI_P2P_STATE_DISABLED:
			label = "WiFi P2P Disable";
			break;
		case WifiP2pManager.WIFI_P2P_STATE_ENABLED:
			label = "WiFi P2P Enable";
			break;
		default:
			label = "WiFi P2P";
			break;
		}
		return label;
	}

	@Override
	public boolean isTwoState() {
		return true;
	}

	@Override
	public void execute(Context context) {
		WifiP2pManager wifiP2pManager = (WifiP2pManager) context
				.getSystemService(Context.WIFI_P2P_SERVICE);

		// The receiver is registered here too, on the first call, because mState picks the
		// direction below.
		if (!mInitialize) {
			IntentFilter pFilter = new IntentFilter(
					WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
			Intent stickyIntent = context.registerReceiver(mReceiver, pFilter);
			handleBroadcasetResult(stickyIntent);
			mInitialize = true;
		}
		// A missing P2P service or a null channel throws RuntimeException, after the receiver has
		// already been registered above.
		if (wifiP2pManager == null) {
			throw new RuntimeException("p2p does not support");
		}

		WifiP2pManager.Channel channel = wifiP2pManager.initialize(context,
				context.getMainLooper(), null);
		if (channel == null) {
			throw new RuntimeException(
					"Failed to set up connection with wifi p2p service");
		}

		// enableP2p/disableP2p are hidden, so they are called through reflection
		String setP2pActionName = mState == WifiP2pManager.WIFI_P2P_STATE_DISABLED ? "enableP2p"
				: "disableP2p";
		// Only a known disabled state chooses enableP2p; enabled, transitional or unknown states
		// all choose disableP2p. The method is looked up with the channel's runtime class as its
		// parameter type.
		try {
			Method setP2pMethod = wifiP2pManager.getClass()
					.getDeclaredMethod(setP2pActionName, channel.getClass());
			setP2pMethod.setAccessible(true);
			setP2pMethod.invoke(wifiP2pManager, channel);
		} catch (Throwable e) {
			// Any reflection failure opens the Wi-Fi Direct settings screen instead, so the user
			// can switch it there.
			executeLongClick(context);
			e.printStackTrace();
		}

	}

	@Override
	public boolean executeLongClick(Context context) {
		Intent intent = new Intent();
		intent.setClassName("com.android.settings",
				"com.android.settings.Settings$WifiP2pSettingsActivity");
		startSettingActivity(context, intent);
		return true;
	}

	@Override
	public void addReceiverFilters(IntentFilter filter) {
		filter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
	}

}
