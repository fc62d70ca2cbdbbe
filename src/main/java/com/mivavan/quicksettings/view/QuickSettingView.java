/*
 * Hosts the quick-settings panel in a system overlay window that collapses to a thin bar along the
 * top edge and expands to fill the screen. Construction records the display size and window
 * manager, and setControlView must then supply the panel, since showing, hiding and touch handling
 * all read its visibility. Touches decide whether to expand, collapse or claim the event, and
 * getLayoutParam builds the window parameters that showControlView and hideControlView pass to
 * updateViewLayout.
 */
package com.mivavan.quicksettings.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mivavan.quicksettings.ui.view.quicksetting.PanelHolder;

public class QuickSettingView extends FrameLayout {
    private static final String TAG = "QuickSettingView";
    public static final int DEFAULT_BAR_HEIGHT = 40;
    public static final int DEFAULT_BAR_ZONE_START = 30;
    public static final int DEFAULT_BAR_ZONE_END = 70;
    private int mMaxY;
    private int mMaxX;
    private PanelHolder mControlView;
    private Context mContext;
    private float mLastX = Float.MIN_VALUE;
    private float mLastY = Float.MIN_VALUE;
    private WindowManager mWM;

    public QuickSettingView(Context context) {
        super(context);
        initView(context);
    }

    public QuickSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuickSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Must be called before any touch or show/hide call, because isControlViewVisible dereferences
     * this field.
     */
    public void setControlView(PanelHolder view) {
        mControlView = view;
    }

    public void hideControlView() {
        if (isControlViewVisible()) {
            Log.e(TAG, "hideControlView(): " + mControlView);
            mWM.updateViewLayout(this, getLayoutParam(mMaxX, mMaxY, false));
        }
    }

    public void showControlView() {
        if (!isControlViewVisible()) {
            Log.e(TAG, "showControlView()");
            mWM.updateViewLayout(this, getLayoutParam(mMaxX, mMaxY, true));
        }
    }

    /**
     * Visibility comes from the panel itself, not the window size, so the window is resized only
     * when the panel's visibility differs from the requested state.
     */
    public boolean isControlViewVisible() {
        return mControlView.getVisibility() != View.GONE;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The bar window starts at 30 percent of the screen, so x is taken in screen coordinates
        // to match the screen-wide zones below.
        float x = event.getRawX();
        float y = event.getY();

        boolean res = false;

        // A move whose y exceeds the previous move's y counts as a downward drag and expands the
        // window; the first move compares against Float.MIN_VALUE, the smallest positive float, so
        // nearly any first move qualifies.
        if (action == MotionEvent.ACTION_MOVE) {
            boolean isShow = showQuickSettingView(event);
            if (isShow) {
                showControlView();
            }
            mLastX = event.getX();
            mLastY = event.getY();
        }

        // This check runs first, so a touch in the lower half of the screen, at 0,0 or outside the
        // window collapses the panel before the bar zones are tested.
        if (y > mMaxY/2 || (x == 0 && y == 0) || action == MotionEvent.ACTION_OUTSIDE) {
            hideControlView();
        } else if (y <= DEFAULT_BAR_HEIGHT && (x <= mMaxX*DEFAULT_BAR_ZONE_START/100 || x >= mMaxX*DEFAULT_BAR_ZONE_END/100)) {
            hideControlView();
        }else if (y <= DEFAULT_BAR_HEIGHT) {
            res = true;
        }

        return res;
    }

    private boolean showQuickSettingView(MotionEvent event) {
        if (event.getY() > mLastY) {
            return true;
        }
        return false;
    }

    /**
     * Screen size is read only here, so both window states keep the dimensions from construction
     * time.
     */
    private void initView(Context context) {
        mContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        mMaxX = outMetrics.widthPixels;
        mMaxY = outMetrics.heightPixels;
        mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static WindowManager.LayoutParams getLayoutParam(int maxX, int maxY, boolean isShow) {
        WindowManager.LayoutParams params;
        if (isShow) {
            // FLAG_WATCH_OUTSIDE_TOUCH delivers ACTION_OUTSIDE for touches beyond the window, and
            // FLAG_NOT_TOUCH_MODAL lets those touches reach windows behind it.
            params = new WindowManager.LayoutParams(maxX,
                    maxY,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);

            params.gravity = android.view.Gravity.LEFT | Gravity.TOP;
            params.x = 0;
            params.y = 0;
        } else {
            // The bar is 40 percent of the screen wide and offset by 30 percent, so at 1080 pixels
            // it is 432 wide starting at x 324, matching the zones tested in onTouchEvent.
            params = new WindowManager.LayoutParams(maxX*(DEFAULT_BAR_ZONE_END-DEFAULT_BAR_ZONE_START)/100, DEFAULT_BAR_HEIGHT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            params.gravity = android.view.Gravity.LEFT | Gravity.TOP;
            params.x = maxX*DEFAULT_BAR_ZONE_START/100;
            params.y = 0;
        }
        return params;
    }
}
