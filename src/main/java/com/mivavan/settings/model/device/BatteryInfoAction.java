/*
 * Shows the battery charge as a label, and a tap opens the power-usage summary. isActive and
 * getRemainBattery both read the sticky ACTION_BATTERY_CHANGED broadcast by registering a null
 * receiver. isActive is true while the status is charging. addReceiverFilters adds that same
 * action to the caller's filter.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class BatteryInfoAction extends SettingToggleAction {

    public BatteryInfoAction() {
        super(0x12);
    }

    @Override
    protected boolean isActive(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        int inplug = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return inplug == BatteryManager.BATTERY_STATUS_CHARGING;
    }

    /**
     * Scales the level to a percentage using integer division: a level of 45 on a scale of 50
     * gives 90. If both extras are missing, they default to 100 and the result is 100.
     */
    int getRemainBattery(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int batLevel = level * 100 / scale;
        return batLevel;
    }

    @Override
    public String getLabel(Context context, int inIcon) {
        String label;

        // An inIcon of 0 gives the plain battery-info title; any other value builds a charge text.
        if (inIcon == 0) {
            label = context.getString(R.string.battery_info);
        } else {
            int batLevel = getRemainBattery(context);
            if (isActive(context)) {
                // At exactly 100 percent, both branches use the full-charge string. Below that,
                // charging formats the percent into battery_recharge, while not charging shows
                // just a number such as "73%".
                label = batLevel == 100 ? context.getString(R.string.battery_recharge_full) :
                        context.getString(R.string.battery_recharge, Integer.valueOf(batLevel));
            } else {
                label = batLevel == 100 ? context.getString(R.string.battery_recharge_full) :
                        batLevel + "%";
            }
        }

        return label;
    }

    @Override
    protected String getID(int state) {
        // State 0 gives "battery"; any other state gives "battery_chagre".
        return state == 0 ? "battery" : "battery_chagre";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, Intent.ACTION_POWER_USAGE_SUMMARY);
    }

    @Override
    public void addReceiverFilters(IntentFilter iF) {
        iF.addAction(Intent.ACTION_BATTERY_CHANGED);
    }

}
