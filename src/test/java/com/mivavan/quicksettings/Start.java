/*
 * Runs the app the way the launcher and the system would, and saves screenshots. It resolves the
 * launcher activity the manifest declares and starts it. It then creates QuickSettingViewService,
 * hands it the intents the editor sent, and expands its panel. save draws each stage into a PNG,
 * and GraphicsMode NATIVE makes Robolectric draw real pixels, so the files show the actual views.
 */
package com.mivavan.quicksettings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;

import com.mivavan.quicksettings.service.QuickSettingViewService;
import com.mivavan.quicksettings.ui.view.quicksetting.PanelHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: plays the host's part. It starts the manifest's launcher activity and the overlay service, as
 * Android would, and saves each window they show as a PNG under target/screens/. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = Device.newProcess(); // the device, with its battery state
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// The first activity matching MAIN and LAUNCHER in this package; get(0) throws if the
		// manifest declares none.
		ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
		// The resolved class is set on the intent, so the activity receives the same explicit
		// intent a launcher would send.
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
		ShadowLooper.idleMainLooper();
		save(activity.getWindow().getDecorView(), "editor");

		// Runs create and then startCommand with flags 0 and start id 1, as the system does on a
		// first start.
		QuickSettingViewService service = Robolectric.buildService(QuickSettingViewService.class,
				new Intent(app, QuickSettingViewService.class)).create().startCommand(0, 1).get();
		// hands the service what the editor sent it (its bar is tinted while the editor is open)
		for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null; )
			service.onStartCommand(sent, 0, 1);
		ShadowLooper.idleMainLooper();
		save(panel(service), "overlay-collapsed");
		// A start command with the EXPLAND_PANEL action expands the panel; start id 2 follows the
		// first one.
		service.onStartCommand(new Intent(QuickSettingViewService.EXPLAND_PANEL), 0, 2);
		ShadowLooper.idleMainLooper();
		save(panel(service), "overlay-expanded");
	}

	/**
	 * Finds the panel among the views the service added to its window manager, and fails loudly
	 * when none was added.
	 */
	private static View panel(Context service) {
		ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
		for (View v : wm.getViews()) {
			if (v instanceof PanelHolder) return v;
		}
		throw new IllegalStateException("the service shows no panel");
	}

	private static void save(View view, String name) throws Exception {
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
		// The layout params give the window's size. A missing or non-positive width or height,
		// such as MATCH_PARENT or WRAP_CONTENT, falls back to 480 by 800.
		int w = lp != null && lp.width > 0 ? lp.width : 480, h = lp != null && lp.height > 0 ? lp.height : 800;
		// A view that was never laid out is measured and laid out here. Without a set height it is
		// measured with AT_MOST, so it may come out shorter than 800.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, lp != null && lp.height > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		// Math.max keeps the bitmap at least 1 by 1, because a bitmap of size zero cannot be
		// created.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + name + ": " + file.getAbsolutePath());
	}
}
