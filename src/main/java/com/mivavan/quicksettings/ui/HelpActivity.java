/*
 * Shows three help pages (FAQ, contact and changelog) as HTML read from raw resources into
 * WebViews inside a swipeable Workspace. Tapping a button snaps the workspace to screen 0, 1 or 2.
 * The workspace's screen-change callback then marks the matching button selected, so taps and
 * swipes keep the same button highlighted.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.ui.view.Workspace;
import com.mivavan.quicksettings.util.LocaleUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class HelpActivity extends Activity implements View.OnClickListener, Workspace.OnScreenChangeListener {

	private View mFAQBtn;
	private View mChangelogBtn;
	private View mContactBtn;
	private Workspace mHelpWorkspace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		// Removing the title must be requested before setContentView adds content, or the
		// framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		mHelpWorkspace = (Workspace) findViewById(R.id.workspace_help);
		mFAQBtn = findViewById(R.id.btn_faq);
		mChangelogBtn = findViewById(R.id.btn_changelog);
		mContactBtn = findViewById(R.id.btn_contact);

		mHelpWorkspace.setOnScreenChangeListener(this);
		mFAQBtn.setOnClickListener(this);
		mChangelogBtn.setOnClickListener(this);
		mContactBtn.setOnClickListener(this);

		// Each page is loaded once. The screen order in the layout has to match the indices 0
		// (FAQ), 1 (contact) and 2 (changelog) used in onClick and onScreenChanged.
		bindPage(R.id.web_faq, R.raw.faqs);
		bindPage(R.id.web_contact, R.raw.contact);
		bindPage(R.id.web_changelog, R.raw.changelogs);
	}

	private void bindPage(int viewId, int pageId) {
		WebView webView = (WebView) findViewById(viewId);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		// The string is passed as text/html with an explicit UTF-8 encoding; the empty last
		// argument gives no history URL.
		webView.loadDataWithBaseURL("fake://not/needed", readRawFile(pageId), "text/html", "utf-8", "");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_faq) {
			mHelpWorkspace.snapToScreen(0);
		} else if (v.getId() == R.id.btn_contact) {
			mHelpWorkspace.snapToScreen(1);
		} else if (v.getId() == R.id.btn_changelog) {
			mHelpWorkspace.snapToScreen(2);
		}
	}

	@Override
	public void onScreenChanged(View newScreen, int newScreenIndex) {
		// At most one button ends up selected: an index of 0, 1 or 2 selects its button, and any
		// other index clears all three.
		mFAQBtn.setSelected(newScreenIndex == 0);
		mContactBtn.setSelected(newScreenIndex == 1);
		mChangelogBtn.setSelected(newScreenIndex == 2);
	}

	@Override
	public void onScreenChanging(View newScreen, int newScreenIndex) {

	}

	/**
	 * Decodes the raw resource as UTF-8 and appends its lines with no newline between them. On any
	 * error it prints the stack trace and returns whatever was read so far, which may be nothing.
	 */
	private String readRawFile(int resId) {
		StringBuffer buff = new StringBuffer("");
		try {
			InputStream is = getResources().openRawResource(resId);
			BufferedReader br = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
			String line;
			while ((line = br.readLine()) != null) {
				buff.append(line);
			}
			br.close();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return buff.toString();
	}

}
