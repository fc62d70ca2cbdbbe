/*
 * While the guide is in front, the quick-setting overlay background is set to the selector colour
 * through QuickSettingViewService, and on pause it is set to transparent. The next button and Back
 * both end the screen through onTap.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.service.QuickSettingViewService;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.LocaleUtil;

/** 
 * Full screen guide activity.
 * 
 * Tapping the next button or pressing back will finish the Activity
 */  
public class GuideActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocaleUtil.setLocale(this);
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, so this runs before the
        // layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guide_activity);
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap();
            }
        });
    }

    @Override
    public void onBackPressed() {
        onTap();
    }

    /**
     * Single exit point for the next button and Back; being protected, a subclass can change what
     * both do.
     */
    protected void onTap() {
        finish();
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	changColorQuickSetting(R.color.color_selector);
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	changColorQuickSetting(R.color.transparent);
    }
   
    
    /**
     * Takes a colour resource id, resolves it, and sends it as a background-colour update, passing
     * along Config's quick-setting enable flag.
     */
    private void changColorQuickSetting(int color) {
        Bundle data = new Bundle();
        data.putInt("_t", QuickSettingViewService.TYPE_BACKGROUND_COLOR);
        data.putInt("_v", getResources().getColor(color));

        QuickSettingViewService.start(this,"com.mivavan.quicksettings.action.UPDATE_VIEW_PARAMS", data,  Config.get(this).getQuickSettingEnable());
    }
}
