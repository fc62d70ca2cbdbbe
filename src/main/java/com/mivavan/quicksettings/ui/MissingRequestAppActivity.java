/*
 * Prompts the user to install or update another app that a feature needs, then opens its market
 * page. Callers use show() to pass the package, a flag and resource ids for the icon, name and
 * message through intent extras. onCreate closes at once without a package or with flag 0;
 * otherwise it fills the dialog. OK opens the market and closes; Cancel just closes.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.LocaleUtil;

public class MissingRequestAppActivity extends Activity implements View.OnClickListener {

	static final String PACKAGE = "pkg";
	static final String FLAG = "flag";
	static final String APP_ICON = "appicon";
	static final String APP_NAME = "appname";
	static final String APP_MESSAGE = "appmessage";

	private String mPackage;

	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK so this can be started from a service or other non-activity
	 * context. The three int arguments are resource ids, not values.
	 */
	public static final void show(Context context, String pkg, int flag, int appIcon, int appName, int appMessage) {
		Intent intent = new Intent(context, MissingRequestAppActivity.class);
		intent.putExtra(MissingRequestAppActivity.PACKAGE, pkg);
		intent.putExtra(MissingRequestAppActivity.FLAG, flag);
		intent.putExtra(MissingRequestAppActivity.APP_ICON, appIcon);
		intent.putExtra(MissingRequestAppActivity.APP_NAME, appName);
		intent.putExtra(MissingRequestAppActivity.APP_MESSAGE, appMessage);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_missing_request_app);

		Intent data = getIntent();
		if (data == null) {
			finish();
		} else {
			mPackage = data.getStringExtra(MissingRequestAppActivity.PACKAGE);
			int flag = data.getIntExtra(MissingRequestAppActivity.FLAG, 0);
			int appName = data.getIntExtra(MissingRequestAppActivity.APP_NAME, R.string.app_name);
			int appIcon = data.getIntExtra(MissingRequestAppActivity.APP_ICON, R.string.app_icon);
			int appMessage = data.getIntExtra(MissingRequestAppActivity.APP_MESSAGE, R.string.missing_request_app_too_old);

			// An empty package or a flag of 0 leaves nothing to act on, so the screen closes
			// before any view is bound.
			if (TextUtils.isEmpty(mPackage) || flag == 0) {
				finish();
			} else {
				ImageView appIconView = (ImageView) findViewById(R.id.image_appicon);
				TextView appNameView = (TextView) findViewById(R.id.text_appname);
				TextView messageView = (TextView) findViewById(R.id.text_message);
				Button btnOk = (Button) findViewById(R.id.action_ok);
				Button btnCancel = (Button) findViewById(R.id.action_cancel);

				appIconView.setImageResource(appIcon);
				appNameView.setText(appName);

				// 2: installed app is too old, 1: app is missing
				if (flag == 2) {
					messageView.setText(R.string.missing_request_app_too_old);
					btnOk.setText(R.string.update);
				} else if (flag == 1) {
					messageView.setText(appMessage);
					btnOk.setText(R.string.install);
				}

				btnOk.setOnClickListener(this);
				btnCancel.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.action_ok) {
			startMarketAppActivity(this, mPackage);
			finish();
		} else if (viewId == R.id.action_cancel) {
			finish();
		}
	}

	/**
	 * Builds the URI by putting the package into the market pattern string. If no activity can
	 * open it, the error is printed and nothing happens.
	 */
	public static void startMarketAppActivity(Context context, String pkg) {
		try {
			Intent i = new Intent("android.intent.action.VIEW", Uri.parse(context.getString(R.string.common_market_app_pattern, pkg)));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

}
