/*
 * Shows a list of actions for one compound entry and returns the user's picks to the caller as the
 * activity result. onCreate reads an int from the launch extras, builds a SettingAdapterCompound
 * from it and binds it to the list. The OK button runs sendAction, which takes the adapter's
 * current ActionSet, puts it into a result Intent as a Parcelable and finishes.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.ui.adapter.SettingAdapterCompound;
import com.mivavan.quicksettings.util.LocaleUtil;

public class QuickSettingCompoundItemActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	Context context = this;
	SettingAdapterCompound adapter;
	LinearLayout linearMain;
	ListView listView;
	private int key_compound;
	ActionSet listCheck = new ActionSet();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_compound_action);
		listView = (ListView) findViewById(R.id.listView_compound_action);
		findViewById(R.id.bnt_ok_compound).setOnClickListener(this);
		try {
			// If the launch Intent has no extras, getExtras() yields null and the exception is
			// swallowed, so key_compound keeps its default of 0 and the adapter is built for 0.
			key_compound = getIntent().getExtras().getInt("");
		} catch (Throwable e) {
		}
		adapter = new SettingAdapterCompound(context, key_compound);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.bnt_ok_compound) {
			sendAction();
		}
	}

	private void sendAction() {
		// The set is read only when OK is pressed, so it holds whatever the user has checked in
		// the list up to that moment.
		listCheck = adapter.getListCompound();
		Intent data = new Intent();
		data.putExtra("", (Parcelable) listCheck);
		setResult(RESULT_OK, data);
		Toast.makeText(context, "ok", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
