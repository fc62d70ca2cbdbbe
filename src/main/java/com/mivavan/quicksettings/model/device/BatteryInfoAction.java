/*
 * A stateless battery tile that reads the sticky battery broadcast on demand to show charge level
 * and charging status, and opens the power usage screen on tap. It adds the battery-changed action
 * to the receiver filter it is given.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class BatteryInfoAction extends SettingToggleAction {

    public BatteryInfoAction() {
        super(ID_BATTERY_INFO);
    }

    @Override
    protected boolean isActive(Context context) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver only fetches the last sticky battery broadcast, and nothing
        // stays registered.
        Intent batteryIntent = context.registerReceiver(null, ifilter);

        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Only the charging status counts as active; full, discharging and a missing status of -1
        // do not.
        return (status == BatteryManager.BATTERY_STATUS_CHARGING);
    }

    int getRemainBattery(Context context) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryIntent = context.registerReceiver(null, ifilter);

        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales the raw level to a percent with integer math, so level 45 of scale 50 gives 90
        // and level 1 of 3 gives 33. When both extras are missing they default to 100 of 100,
        // which gives 100.
        return 100 * level / scale;
    }

    @Override
    public String getLabel(Context context, int state) {
        // State 0 shows a fixed label. Other states show the charge, with a separate full-battery
        // string at exactly 100.
        if (state == 0) {
            return context.getString(R.string.battery_info);
        } else {
            int level = getRemainBattery(context);
            // While charging below 100, the label is the recharge string formatted with the level.
            // When not charging below 100, it is just the number and a percent sign, such as 73%.
            // Both cases use the full-battery string at exactly 100.
            return isActive(context) ?
                    (level == 100 ? context.getString(R.string.battery_recharge_full) :
                            context.getString(R.string.battery_recharge, level))
                    : (level == 100 ? context.getString(R.string.battery_recharge_full)
                    : (level + "%"));
        }
    }

    @Override
    protected String getID(int state) {
        return state == 0 ? "battery" : "battery_chagre";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, "android.intent.action.POWER_USAGE_SUMMARY");
    }

    @Override
    public void addReceiverFilters(IntentFilter intentFilter) {
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
    }
}
