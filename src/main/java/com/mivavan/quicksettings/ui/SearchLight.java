package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivavan.quicksettings.util.LocaleUtil;

/**
 * Torch screen: a white screen at full brightness, with the camera flash lit while it is shown.
 */
public class SearchLight extends Activity {

	private CameraManager mCameraManager;
	/**
	 * The first back camera with a flash, or null when the device has none; then only the screen
	 * lights.
	 */
	private String mCameraId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		window.setAttributes(lp);

		View light = new View(this);
		light.setBackgroundColor(Color.WHITE);
		setContentView(light);

		try {
			mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
			for (String id : mCameraManager.getCameraIdList()) {
				CameraCharacteristics c = mCameraManager.getCameraCharacteristics(id);
				Boolean flash = c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
				Integer facing = c.get(CameraCharacteristics.LENS_FACING);
				if (Boolean.TRUE.equals(flash) && facing != null
						&& facing == CameraCharacteristics.LENS_FACING_BACK) {
					mCameraId = id;
					break;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTorch(true);
	}

	@Override
	protected void onPause() {
		setTorch(false);
		super.onPause();
	}

	/**
	 * A flash that is busy or missing is left as it is; the white screen still lights.
	 */
	private void setTorch(boolean on) {
		if (mCameraId == null) {
			return;
		}
		try {
			mCameraManager.setTorchMode(mCameraId, on);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
