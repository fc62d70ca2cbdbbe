/*
 * Lets the user drag two seek bars to set the horizontal position and the width of the
 * quick-setting overlay. Each change is stored in Config as a percentage of screen width, and the
 * pixel value is sent to QuickSettingViewService at the same time, so the overlay moves live. On
 * create, the stored percentages are converted to pixels for the bars and kept so Back can offer
 * to restore them. While this screen is in front, the overlay background is tinted, and it is set
 * back to transparent on pause.
 */
package com.mivavan.quicksettings.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.service.QuickSettingViewService;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.Util;
import com.mivavan.quicksettings.util.UtilQuickSetting;

public class ChangeSizeQuickSetting extends SherlockActivity implements SeekBar.OnSeekBarChangeListener {
    private SeekBar sbPositionWidth, sbSizeWidth;
    private Config mConf;
    /**
     * Default display size in pixels, read once in onCreate; mWidth is both bars' maximum and the
     * base for every percent/pixel conversion, while mHeight is only handed to initView.
     */
    private int mWidth, mHeight;
    /**
     * Percentages as read from Config before any drag; the negative button at Back writes them
     * back.
     */
    private float oldPositionWidth;
    private float oldValueSizeWidth;
    private Context context = this;
    /**
     * Set by any progress callback and never cleared, so the Back prompt appears even if the bars
     * were dragged back to their start values.
     */
    private boolean isChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate so that resources loaded from here on use
        // it.
        LocaleUtil.setLocale(this);
        super.onCreate(savedInstanceState);

        WindowManager wm = (WindowManager) getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        getSherlock().setTitle(R.string.config_quick_setting_title);
        Display display = wm.getDefaultDisplay();
        mWidth = display.getWidth();
        mHeight = display.getHeight();
        setContentView(R.layout.activity_config_size_quick_setting);
        Util.setupAds(this);
        mConf = Config.get(this);

        sbPositionWidth = (SeekBar) findViewById(R.id.sbHorizontal);
        sbSizeWidth = (SeekBar) findViewById(R.id.sbSize);
        initView(mWidth, mHeight);
        // Config keeps percentages, but the bars work in pixels, so both stored values are
        // converted against the screen width before being shown.
        initData(UtilQuickSetting.convertToValue(mConf.getPositionWidth(),
                mWidth), UtilQuickSetting.convertToValue(mConf.getSizeWidth(),
                mWidth));
        // save value for case: OK, cancle
        oldPositionWidth = mConf.getPositionWidth();
        oldValueSizeWidth = mConf.getSizeWidth();
        // Listeners are attached only after initData, so the initial setProgress calls neither
        // mark the screen changed nor send updates to the service.
        sbPositionWidth.setOnSeekBarChangeListener(this);
        sbSizeWidth.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Highlights the overlay while it is being edited; onPause undoes this.
        changColorQuickSetting(R.color.color_selector);

    }
    @Override
    protected void onPause() {
        super.onPause();
        changColorQuickSetting(R.color.transparent);
    }
    /**
     * Sends one UPDATE_VIEW_PARAMS request whose "_t" is the background-colour type and "_v" the
     * resolved colour value of the given resource id, passing along Config's quick-setting enable
     * flag.
     */
    private void changColorQuickSetting(int colorResId) {
        Bundle data = new Bundle();
        data.putInt("_t", QuickSettingViewService.TYPE_BACKGROUND_COLOR);
        data.putInt("_v", getResources().getColor(colorResId));

        QuickSettingViewService.start(this,"com.mivavan.quicksettings.action.UPDATE_VIEW_PARAMS", data,  Config.get(this).getQuickSettingEnable());
    }

    public void initView(int width, int height) {
        // khoi tao goi tri Max cho sizewidth vs size
        sbPositionWidth.setMax(width);
        sbSizeWidth.setMax(width);
    }

    public void initData(int position, int width) {
        // set progress for the seekbars
        sbPositionWidth.setProgress(position);
        sbSizeWidth.setProgress(width);

    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Values are written to Config on every step, so leaving without the negative button keeps
        // the latest position and width.
        isChanged = true;
        if (seekBar.equals(sbPositionWidth)) {
            // Config gets the percentage of screen width, while the service gets the raw pixel
            // progress; both describe the same x offset.
            mConf.setPositionWidth(UtilQuickSetting
                    .convertToPercent(sbPositionWidth.getProgress(), mWidth));
            Bundle data = new Bundle();
            data.putInt("_t", QuickSettingViewService.TYPE_X);
            data.putInt("_v",
                    sbPositionWidth.getProgress());

            QuickSettingViewService.start(this,"com.mivavan.quicksettings.action.UPDATE_VIEW_PARAMS", data,  Config.get(this).getQuickSettingEnable());
        } else if (seekBar.equals(sbSizeWidth)) {

            mConf.setSizeWidth(UtilQuickSetting.convertToPercent(
                    sbSizeWidth.getProgress(), mWidth));

            Bundle data = new Bundle();
            data.putInt("_t", QuickSettingViewService.TYPE_WIDTH);
            data.putInt("_v",
                    sbSizeWidth.getProgress());
            QuickSettingViewService.start(this,"com.mivavan.quicksettings.action.UPDATE_VIEW_PARAMS", data,  Config.get(this).getQuickSettingEnable());

        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_ok) {
            // Nothing is saved here because onProgressChanged already wrote every change to
            // Config.
            finish();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is intercepted only after a change; otherwise the default Back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isChanged) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(R.string.confirm_save);
            DialogInterface.OnClickListener listeners = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Keeps what is already in Config and finishes without setting a
                            // result.
                            finish();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            // Restores the original percentages, then converts them back to pixels
                            // and sends both to the service so the overlay returns to where it
                            // started.
                            mConf.setPositionWidth(oldPositionWidth);
                            mConf.setSizeWidth(oldValueSizeWidth);


                            Bundle position = new Bundle();
                            position.putInt("_t", QuickSettingViewService.TYPE_X);
                            position.putInt(
                                    "_v",
                                    UtilQuickSetting.convertToValue(
                                            mConf.getPositionWidth(),
                                            mWidth));
                            QuickSettingViewService.start(ChangeSizeQuickSetting.this,"com.mivavan.quicksettings.action.UPDATE_VIEW_PARAMS", position,  Config.get(context).getQuickSettingEnable());

                            Bundle size = new Bundle();
                            size.putInt("_t", QuickSettingViewService.TYPE_WIDTH);
                            size.putInt(
                                    "_v",
                                    UtilQuickSetting.convertToValue(
                                            mConf.getSizeWidth(),
                                            mWidth));
                            QuickSettingViewService.start(ChangeSizeQuickSetting.this,"com.mivavan.quicksettings.action.UPDATE_VIEW_PARAMS", size,  Config.get(context).getQuickSettingEnable());
                            // Only this path sets RESULT_CANCELED explicitly.
                            setResult(RESULT_CANCELED);
                            finish();
                            break;

                        default:
                            break;
                    }
                }
            };
            alertDialog.setPositiveButton(R.string.OK, listeners);
            alertDialog.setNegativeButton(R.string.no, listeners);
            alertDialog.create().show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
