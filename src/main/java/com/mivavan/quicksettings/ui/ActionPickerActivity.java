/*
 * Lets the user pick an action and returns it to the caller as the activity result. The working
 * ActionSet comes from saved state, else from the NOTIFICATION extra, else starts empty.
 * QuicksettingItemSetup fills the screen and reports a pick through ActionPickListener, which adds
 * the action and at once finishes with the set and the echoed position. Activity results are
 * forwarded to that setup object.
 */
package com.mivavan.quicksettings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionPickListener;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.Util;

public class ActionPickerActivity extends SherlockActivity implements CONST,
		View.OnClickListener {

	private QuicksettingItemSetup mNotificationItems;
	private boolean isChanged = false;
	
	
	private ActionSet mSelectedActions;
	private int position = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The locale is applied before super.onCreate so the layout is inflated in the chosen
		// language.
		LocaleUtil.setLocale(this);
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_picker);
		Util.setupAds(this);
		
		// Stays -1 when the extras bundle or key is missing, because any failure is swallowed.
		try{position = getIntent().getExtras().getInt("com.mivavan.quicksetting.extra.position.select");}catch(Throwable e){}
		if (savedInstanceState != null) {
			try{mSelectedActions = savedInstanceState.getParcelable("com.mivavan.quicksetting.extra.NOTIFICATION");}catch(Throwable e){}
		}else{
			try{mSelectedActions = getIntent().getParcelableExtra("com.mivavan.quicksetting.extra.NOTIFICATION");}catch(Throwable e){}
		}
		if (mSelectedActions == null) {
			mSelectedActions = new ActionSet();
		}

		mNotificationItems = new QuicksettingItemSetup();
		mNotificationItems.setup(this, new ActionPickListener() {
			
			@Override
			public void onPick(Action action) {
				mSelectedActions.add(action);
				isChanged = true;
				
				sendAction(action);
			}
			
		});
		isChanged = false;
	}

	
	private void sendAction(Action action){
		Intent intent = new Intent();
		// The result holds the whole set under the ACTION key, including actions restored earlier,
		// not only the one just picked.
		intent.putExtra("com.mivavan.quicksetting.extra.ACTION", (Parcelable) mSelectedActions);
		intent.putExtra("com.mivavan.quicksetting.extra.position.select", position);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	private void returnResult() {
		// Sets a result only for a non-empty set; with an empty set the activity stays open.
		if (!mSelectedActions.isEmpty()) {
			Intent intent = new Intent();
			intent.putExtra("com.mivavan.quicksetting.extra.NOTIFICATION", (Parcelable) mSelectedActions);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key onCreate reads back, so picks survive a configuration change.
		outState.putParcelable("com.mivavan.quicksetting.extra.NOTIFICATION", mSelectedActions);
	}
	

	@Override
	public void onClick(View v) {
		
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mNotificationItems.onActivityResult(requestCode, resultCode, data);
	}
}
