/*
 * Lists the device's activities that answer ACTION_MAIN and returns a launcher-shortcut intent for
 * the one the user taps. onCreate wires the list and starts LoadAppTask. The task queries
 * PackageManager on the UI thread and builds a CutPoint with label, package, class and icon for
 * each entry in the background. It hands each one to the UI thread to append to mData and refresh
 * AppCutAdapter. The static createIntent and createOpenShortcutIntent build the shortcut extras,
 * and createShortcut broadcasts them to launchers.
 */
package com.mivavan.quicksettings.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.ActionBarSherlock;
import com.actionbarsherlock.app.SherlockActivity;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.CutPoint;
import com.mivavan.quicksettings.ui.adapter.AppCutAdapter;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AppCutActivity extends SherlockActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Request codes for startActivityForResult; of these, onActivityResult here handles only
	 * ACTIVITY_SETUP.
	 */
	protected static final int ITEM_DETAIL_ACTIVITY = 1;
	protected static final int ACTIVITY_NEW_GROUP = 2;
	protected static final int ACTIVITY_CHANGE_ICON_BUILDIN = 100;
	protected static final int ACTIVITY_CHANGE_ICON_APPS = 101;
	protected static final int ACTIVITY_CHANGE_ICON_GALLERY = 102;
	protected static final int ACTIVITY_SETUP = 104;
	
	public static final int ACTIVITY_ITEM = 200;
	
	private ActionBarSherlock mActionBar;
	
	protected AppCutAdapter mAdapter ;
	protected ArrayList<CutPoint> mData;
	protected ListView mListView;
	
	protected CutPoint mCurCheckItem = null;
	protected int mCurPosition = 0;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		LocaleUtil.setLocale(this);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anycut);
		Util.setupAds(this);
		mActionBar = getSherlock();
		// Makes the action bar progress indicator a spinner; LoadAppTask shows it while loading
		// and hides it when done.
		mActionBar.setProgressBarIndeterminate(true);
		
		mListView = (ListView) findViewById(R.id.list1);
		mListView.setOnCreateContextMenuListener(this);
		mListView.setOnItemClickListener(this);
		registerForContextMenu(mListView);
		
		loadCutPoints(savedInstanceState);
		
	}
	
	/**
	 * Do filter
	 * @param filter
	 */
	protected void doFilter(CharSequence filter){
		// The adapter is null until loadCutPoints runs, so filtering before then does nothing.
		if(mAdapter != null)
			mAdapter.getFilter().filter(filter);
	}

	/**
	 * A missing target only prints the stack trace, and no result arrives for that request code.
	 */
	protected void startSafelyActivity(Intent intent, int requestCode){
		try{
			startActivityForResult(intent, requestCode);
		}catch(ActivityNotFoundException e){
			e.printStackTrace();
		}
	}
    
	public void loadCutPoints(Bundle savedInstanceState) {
		// Each call starts a fresh list and adapter, so earlier rows are dropped before the task
		// refills them.
		mData = new ArrayList<CutPoint>();
		mAdapter = new AppCutAdapter(this, mData, this);
		mListView.setAdapter(mAdapter);

		// start a task

		new LoadAppTask().execute();

	}

	public static void createShortcut(Context context, CutPoint item){
		if(item!= null){
			Intent intent = createIntent(context, item);
			// Sends the same shortcut extras to launchers that listen for this broadcast, instead
			// of returning them as a result.
			intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			context.sendBroadcast(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
    		switch (requestCode) {
    		case ACTIVITY_SETUP:
    			// Rows are cleared before the reload so the rerun of LoadAppTask does not add
    			// duplicates; the case then falls through to default, which only breaks.
    			if(mData!=null)
    				mData.clear();
    			new LoadAppTask().execute();
    		default:
    			break;
    		}
    	}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
	// Params, Progress, Result
	class LoadAppTask extends AsyncTask<Void, CutPoint, Void> {
		private PackageManager pm;
		private List<ResolveInfo> installedApplications;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// onPreExecute runs on the UI thread, so the package query finishes before the
			// background loop starts.
			mActionBar.setProgressBarIndeterminateVisibility(true);
			pm = getPackageManager();
			installedApplications = getAllResolveInfo(pm);

		}

		@Override
		protected Void doInBackground(Void... params) {
			for (ResolveInfo info : installedApplications) {
				// Each entry is handled on its own, so an app whose label or icon fails to load is
				// skipped and the rest still load.
				try {
					ComponentInfo compinfo = info.activityInfo;
					final String pkgName = compinfo.packageName;
					final String clsName = compinfo.name;
					// Entries without a package or class name are skipped.
					if(pkgName != null && clsName != null){
						String name = compinfo.loadLabel(pm).toString();
						CutPoint cutPoint = new CutPoint(name);
						cutPoint.setPackage(pkgName);
						cutPoint.setActivity(clsName);
						Bitmap bitmap = Util.getComponentIcon(AppCutActivity.this, pkgName, clsName);
						cutPoint.setIcon(bitmap);
						// Each CutPoint is delivered to onProgressUpdate on the UI thread, so
						// mData and the adapter are changed only there.
						publishProgress(cutPoint);
					}
				} catch (Throwable e) {

				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(CutPoint... values) {
			super.onProgressUpdate(values);
			if(values[0] !=null){
				mData.add(values[0]);
				mAdapter.notifyDataSetChanged();
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mActionBar.setProgressBarIndeterminateVisibility(false);
		}

		private List<ResolveInfo> getAllResolveInfo(PackageManager pm) {
			// No category is set, so every activity with a MAIN action is returned, not only
			// launcher entries.
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			return pm.queryIntentActivities(intent, 0);
		}
	}
    
	protected void launchApp(CutPoint app) {
	}
	
	protected void uninstallApp(CutPoint app) {
    }
	

	@Override
	public void onClick(View v) {
	}
	
	
	
	public static Intent createIntent(Context context, CutPoint item){
		// Shortcut result format: EXTRA_SHORTCUT_INTENT holds the launch intent, with the name and
		// icon bitmap beside it; if genLaunchAppIntent gave null, that extra is null.
		Intent shortcut = createOpenShortcutIntent(context, item);
		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
		String name = item.getName();
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		Bitmap bm = item.getIcon();
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bm);
		return intent;
	}
	
	public static Intent createOpenShortcutIntent(Context context, CutPoint item){
		// define the shortcut functionality intent
		Intent scIntent = item.genLaunchAppIntent();
		
		// NEW_TASK lets the launcher start it from outside an activity, CLEAR_TOP clears
		// activities above an existing instance of the target, and the task stays out of recents.
		if (scIntent != null) {
			scIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			scIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			scIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		} else
			Toast.makeText(context, "Can not create shortcut",
					Toast.LENGTH_SHORT).show();
		return scIntent;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CutPoint item = mAdapter.getItem(position);
		if(item != null){
			mCurPosition = position;
			mCurCheckItem = item;
			Intent intent = createIntent(this, mCurCheckItem);
			// Tapping a row returns the shortcut intent as this activity's result and closes it,
			// as a shortcut-creation picker does.
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
