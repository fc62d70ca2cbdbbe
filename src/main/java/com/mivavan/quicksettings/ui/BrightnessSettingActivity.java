/*
 * Sets the screen brightness and brightness mode, either silently from an intent or through a seek
 * bar dialog. With the TOGGLE_SETTING action it applies the DATA and DATA_2 extras and finishes
 * once attached to a window. Otherwise it shows a seek bar and an automatic-mode check box seeded
 * from system settings, and each change goes through setBrightness. setBrightness writes the
 * system level and mode and the window's own brightness, then tries power manager methods by
 * reflection. mOldAutomatic is the shared mode the seek bar uses when applying a level.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IPowerManager;
import android.os.ServiceManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.setting.DisplayUtil;

public class BrightnessSettingActivity extends Activity implements CONST, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * The seek bar covers 0..245 and adds MINIMUM_BACKLIGHT, so progress 0 is level 10 and
     * progress 245 is level 255.
     */
    private static final int MAXIMUM_BACKLIGHT = 255;
    private static final int MINIMUM_BACKLIGHT = 10;

    private SeekBar mSeekBar;
    private CheckBox mCheckBox;
    private int mOldBrightness;
    private int mOldAutomatic;
    private boolean mAutomaticAvailable = true;


    
    /**
     * Starts this activity with the toggle action, the level in DATA and the auto flag in DATA_2;
     * NEW_TASK is set because the context may not be an activity.
     */
    public static void setBrightness(Context context, int brightness, boolean auto) {
        final Intent intent = new Intent(context, BrightnessSettingActivity.class);
        intent.setAction("com.mivavan.quicksetting.action.TOGGLE_SETTING");
        intent.putExtra("com.mivavan.quicksetting.extra.DATA", brightness);
        intent.putExtra("com.mivavan.quicksetting.extra.DATA_2", auto);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getBrightness(Context context) {
    	// 125 is returned when the setting can't be read.
    	int brightness = 125;
    	try{
    		brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    	}catch(Throwable e){}
        return brightness;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	LocaleUtil.setLocale(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        if ("com.mivavan.quicksetting.action.TOGGLE_SETTING".equals(intent.getAction())) {
            // Applied here before the window exists, and again in onAttachedToWindow, which also
            // finishes.
            setBrightness(intent.getIntExtra("com.mivavan.quicksetting.extra.DATA", 125),
                    intent.getBooleanExtra("com.mivavan.quicksetting.extra.DATA_2", false));
        } else {
            setTitle(R.string.screen_brightness);
            setContentView(R.layout.activity_brightness_setting);

            mAutomaticAvailable = DisplayUtil.isAutoBrightnessAvailable(this);

            mSeekBar = (SeekBar) findViewById(R.id.seekbar);
            mSeekBar.setMax(MAXIMUM_BACKLIGHT - MINIMUM_BACKLIGHT);
            try {
                mOldBrightness = Settings.System.getInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException snfe) {
                // If the level was never set, the dialog starts at full brightness.
                mOldBrightness = MAXIMUM_BACKLIGHT;
            }
            mSeekBar.setProgress(mOldBrightness - MINIMUM_BACKLIGHT);

            mCheckBox = (CheckBox) findViewById(R.id.automatic_mode);
            if (mAutomaticAvailable) {
                mCheckBox.setOnCheckedChangeListener(this);
                try {
                    mOldAutomatic = Settings.System.getInt(getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS_MODE);
                } catch (Settings.SettingNotFoundException snfe) {
                    mOldAutomatic = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
                }
                // Any mode other than manual counts as automatic.
                mCheckBox.setChecked(mOldAutomatic != Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            } else {
                mCheckBox.setVisibility(View.GONE);
            }
            mSeekBar.setOnSeekBarChangeListener(this);

            findViewById(R.id.button_ok).setOnClickListener(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if ("com.mivavan.quicksetting.action.TOGGLE_SETTING".equals(getIntent().getAction())) {
            // Applies the extras again now that the window is attached, then closes without
            // showing the dialog.
            int brightness =getIntent().getIntExtra("com.mivavan.quicksetting.extra.DATA", 160);
            boolean auto = getIntent().getBooleanExtra("com.mivavan.quicksetting.extra.DATA_2", true);
            setBrightness(brightness, auto);
            finish();
        }
    }

    public void onProgressChanged(SeekBar seekBar, int progress , boolean fromUser) {
        // Level is progress plus 10, and the mode comes from mOldAutomatic; in automatic mode only
        // the window and power manager receive the level.
        setBrightness(progress + MINIMUM_BACKLIGHT, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == mOldAutomatic);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	// After the dialog closes, RefreshScreen is started in a new task.
    	startActivity(new Intent(this, RefreshScreen.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // mOldAutomatic is updated first because setBrightness below and later seek bar moves read
        // it.
        mOldAutomatic = isChecked ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        setMode(isChecked ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        setBrightness(mSeekBar.getProgress() + MINIMUM_BACKLIGHT, mOldAutomatic == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    private void setBrightness(int brightness, boolean auto) {

        // Don't allow minimum brightness less than MINIMUM_BACKLIGHT
        mOldBrightness = brightness;
        // mOldBrightness keeps the level before clamping: a request of 4 is applied as 10 but
        // stored as 4.
        if (brightness < MINIMUM_BACKLIGHT) {
            brightness =  MINIMUM_BACKLIGHT;
        }
        
        // The level is written to system settings only in manual mode; in automatic mode the
        // stored level is left alone.
        if(!auto){
			try {
				Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
			} catch (Throwable e) {
				e.printStackTrace();
			}
        }

		try {
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, auto ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		} catch (Throwable e) {
			e.printStackTrace();
		}
        
        try {
			Window window = getWindow();
			WindowManager.LayoutParams attr = window.getAttributes();
			// Window brightness is a 0..1 fraction, e.g. level 128 gives about 0.50;
			// FLAG_TURN_SCREEN_ON is added as well.
			attr.screenBrightness = brightness / 255f;
			window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			window.setAttributes(attr);
		} catch (Throwable e) {
			e.printStackTrace();
		}
			
		
        IPowerManager power;
		try {
			// The power service binder comes from hidden platform classes; if that fails or yields
			// null, the method returns with the settings and window steps already done.
			power = IPowerManager.Stub.asInterface(ServiceManager.getService(Context.POWER_SERVICE));
			if(power==null)
				return;
		} catch (Throwable e1) {
			e1.printStackTrace();
			return;
		}
		
        try {
			// Each hidden method is looked up by name and tried separately, so whichever exists on
			// the device runs and failures are ignored.
			power.getClass().getMethod("setTemporaryScreenBrightnessSettingOverride", int.class).invoke(power, brightness);
		} catch (Throwable e) {
		}
        try{
        	power.getClass().getMethod("setBacklightBrightness", int.class).invoke(power, brightness);
        }catch(Throwable e){
        	
        }
    }

    private void setMode(int automatic) {
        // The seek bar is disabled in automatic mode and enabled in manual mode.
        if (automatic == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            mSeekBar.setEnabled(false);
        } else {
            mSeekBar.setEnabled(true);
        }
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, automatic);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button_ok:
			finish();
			break;
		default:
			break;
		}
	}
}
