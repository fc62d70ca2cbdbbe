/*
 * Shows a free-text note as the whole face of the tile: renderLayout hides the icon and lets the
 * label, which holds the note, span many lines. The text is the tile's only state. flatten saves
 * it URI-encoded after "note:", and a tap opens NoteSettingActivity with the text nested in a
 * Bundle extra. addReceiverFilters adds a note update broadcast action to the filter the caller
 * builds.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.ActionViewHolder;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.ui.NoteSettingActivity;

public class NoteAction extends Action {

	public static final String SCHEME = "note";

	private String msg;

	public NoteAction(String msg) {
		this.msg = msg;
	}
	@Override
	public void renderLayout(Context context, ActionViewHolder actionView,
			ActionSet settings, Theme iconHelper) {
		setBackground(context, actionView, settings);
		setLabel(context, actionView, settings);
		// Giving the label 100 lines lets a long note wrap over the tile; GONE then removes the
		// icon from the layout.
		actionView.mLabelView.setLines(100);
		actionView.mIconView.setVisibility(View.GONE);
	}
		
	@Override
	protected void setLabel(Context context, ActionViewHolder actionView,
			ActionSet settings) {
		// getLabel here ignores the state, so this fixed value has no effect on the text.
		int state = 1;
		String labelText = getLabel(context, state);
		actionView.mLabelView.setVisibility(View.VISIBLE);
		actionView.mLabelView.setTextColor(settings.getTextColor());
		actionView.mLabelView.setText(labelText);
		// The text color and size come from the set's settings, matching the other tiles.
		actionView.mLabelView.setTextSize(settings.getTextSize());
	}

	
	@Override
	public String flatten() {
		// Uri.encode percent-escapes spaces, colons and other reserved characters. For example,
		// "buy milk" is stored as "note:buy%20milk" and needs Uri.decode to read back.
		return SCHEME
				+
				":" + Uri.encode(this.msg);
	}

	@Override
	public boolean isProOnly() {
		return true;	
	}
	
	@Override
	public Drawable getIconDrawable(Context context, Theme iconHelper) {
		return iconHelper.getIcon("note").image;
	}

	@Override
	public String getLabel(Context context, int state) {
		return this.msg;
	}

	@Override
	public Intent getLaunchIntent(Context context) {
		Bundle b = new Bundle();
		// The text travels inside a Bundle under the EXTRA_NOTE key, so the receiving activity
		// must first read that Bundle and then EXTRA_TEXT_NOTE inside it.
		b.putCharSequence("com.mivavan.quicksetting.extra.EXTRA_TEXT_NOTE", msg);

		return new Intent(context, NoteSettingActivity.class).putExtra("com.mivavan.quicksetting.extra.EXTRA_NOTE", b);
	}

	@Override
	public boolean isTwoState() {
		return false;
	}

	@Override
	public boolean isMultipleState() {
		return false;
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public boolean isCompound() {
		return false;
	}

	@Override
	public Icon getIcon(Context context, Theme helper) {
		return helper.getIcon("note");
	}
	
	@Override
	public long insertToDatabase(SQLiteDatabase db, int setId) {
		ContentValues values = new ContentValues();
		values.put("bg_name", bgName);
		values.put("bg_pkg", bgPkg);
		values.put("row_index", rowItem);
		values.put("col_index", colItem);
		values.put("data", flatten());
		values.put("action_id", actionId);
		// Unlike AppLaunchAction, this row also keeps the icon name and package.
		values.put("icon_name", iconName);
		values.put("icon_pkg", iconPkg);
		return db.insert("ActionTbl", null, values);
	}

	@Override
	public boolean isDependOnActionText() {
		return true;	
	}

	@Override
	public void addReceiverFilters(IntentFilter filter){
		filter.addAction("android.intent.action.BCAST_UPDATE_NOTE");
	}
}
