/*
 * Lets the user size an action tile with a horizontal and a vertical seek bar. Each move resizes a
 * preview view by changing its LayoutParams in place. The bars run from 0 to a maximum dimension,
 * and any value under a minimum dimension is pushed back up to it. Sizes reach Config only in
 * returnResult, which runs from the OK menu item or the positive button of the Back prompt. Two
 * buttons open ColorPickerDialog to recolour the preview's background and label; returnResult
 * writes only the two sizes.
 */
package com.mivavan.quicksettings.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.Util;
import com.mivavan.quicksettings.view.VerticalSeekBar;

public class ConfigSizeActionActivity extends SherlockActivity implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private SeekBar seekBarWidth;
    private VerticalSeekBar seekBarHeight;
    private Config mConf;
    /**
     * Pixel bounds from dimension resources; the int cast drops any fraction.
     */
    private int mMinSize, mMaxSize;
    private TextView textAction;
    private View viewAction;
    /**
     * The preview's own LayoutParams object, edited in place and set again on viewAction after
     * each change so the view is laid out again.
     */
    ViewGroup.LayoutParams layoutViewAction;
    Context context = this;
    /**
     * Each flag allows the minimum-size toast to show at most once per bar for the life of this
     * activity.
     */
    private boolean toastWidth = false;
    private boolean toastHeight = false;

    private boolean isChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocaleUtil.setLocale(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_config_size_action);
        Util.setupAds(this);
        mConf = Config.get(this);
        mMinSize = (int) context.getResources().getDimension(
                R.dimen.size_action_min);
        mMaxSize = (int) context.getResources().getDimension(
                R.dimen.size_action_max);
        initView();
        // The same maximum dimension is used for both the width and the height bar.
        initData(mMaxSize, mMaxSize);
    }

    void initView() {
        seekBarWidth = (SeekBar) findViewById(R.id.sbWidth);
        seekBarHeight = (VerticalSeekBar) findViewById(R.id.sbHeight);
        textAction = (TextView) findViewById(R.id.btn_notification_label);
        viewAction = findViewById(R.id.viewAction);
        findViewById(R.id.btn_pick_color_background).setOnClickListener(this);
        findViewById(R.id.btn_pick_color_text).setOnClickListener(this);

        layoutViewAction = viewAction.getLayoutParams();

    }

    /**
     * setMax runs before setProgress because a bar's progress is capped at its current maximum.
     */
    void initData(int width, int height) {
        seekBarWidth.setMax(width);
        seekBarHeight.setMax(height);
        seekBarWidth.setProgress(mConf.getSizeWidthAction());
        seekBarHeight.setProgress(mConf.getSizeHeightAction());
        // The preview starts at the stored sizes read straight from Config, not from the bars'
        // progress.
        layoutViewAction.height = mConf.getSizeHeightAction();
        layoutViewAction.width = mConf.getSizeWidthAction();
        viewAction.setLayoutParams(layoutViewAction);
        // Listeners are attached last, so the stored values are neither raised to the minimum nor
        // counted as a change during setup.
        seekBarWidth.setOnSeekBarChangeListener(this);
        seekBarHeight.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        if (seekBar.equals(seekBarHeight)) {
            // Example: with a minimum of 40 px, dragging to 25 shows the toast the first time,
            // then sets the bar to 40; the lines after the check read that corrected progress, so
            // the preview never drops below 40.
            if (seekBarHeight.getProgress() < mMinSize) {
                if (!toastHeight) {
                    Toast.makeText(context, R.string.min_size_height,
                            Toast.LENGTH_SHORT).show();
                    toastHeight = true;
                }
                seekBarHeight.setProgress(mMinSize);
            }
            layoutViewAction.height = seekBarHeight.getProgress();
            viewAction.setLayoutParams(layoutViewAction);

        } else if (seekBar.equals(seekBarWidth)) {

            if (seekBarWidth.getProgress() < mMinSize) {
                if (!toastWidth) {
                    Toast.makeText(context, R.string.min_size_width,
                            Toast.LENGTH_SHORT).show();
                    toastWidth = true;
                }
                seekBarWidth.setProgress(mMinSize);
            }
            layoutViewAction.width = seekBarWidth.getProgress();
            viewAction.setLayoutParams(layoutViewAction);

        }
        // Set after either branch, including a raise to the minimum, so any touch makes Back ask
        // before leaving.
        isChanged = true;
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
            // OK saves without a prompt.
            returnResult();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pick_color_background) {
            ColorPickerDialog cpicker = new ColorPickerDialog(context,
                    viewAction.getDrawingCacheBackgroundColor(),
                    R.string.pick_color_background,
                    new ColorPickerDialog.OnColorPickListener() {
                        @Override
                        public void OnOk(Dialog dialog, int color) {
                            // The picked colour changes only the preview; it is not stored and
                            // does not set isChanged.
                            viewAction.setBackgroundColor(color);
                            dialog.dismiss();
                        }

                        @Override
                        public void OnCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
            cpicker.show();
        } else if (id == R.id.btn_pick_color_text) {
            ColorPickerDialog cpicker = new ColorPickerDialog(
                    context,
                    textAction.getCurrentTextColor(),
                    R.string.pick_color_text,
                    new ColorPickerDialog.OnColorPickListener() {
                        @Override
                        public void OnOk(Dialog dialog, int color) {
                            textAction.setTextColor(color);
                            dialog.dismiss();
                        }

                        @Override
                        public void OnCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
            cpicker.show();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back prompts only after a size change; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isChanged) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(R.string.confirm_save);
            DialogInterface.OnClickListener listeners = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // save setting for action
                            returnResult();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            // Leaves without saving; Config is unchanged because sizes are written
                            // only in returnResult.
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

    /**
     * Saves the preview's current width and height, which match the bars, then returns RESULT_OK.
     */
    private void returnResult() {
        mConf.setSizeHeightAction(layoutViewAction.height);
        mConf.setSizeWidthAction(layoutViewAction.width);
        setResult(RESULT_OK);
        finish();
    }

}
