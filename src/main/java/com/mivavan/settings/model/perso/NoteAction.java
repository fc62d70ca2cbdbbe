/*
 * Tile that shows a free-text note instead of an icon. The message itself is the label, stretched
 * over many lines, and the icon view is hidden. It is saved as "note:" plus the URI-encoded text,
 * so any characters survive the stored data column. A tap opens NoteSettingActivity with the text
 * nested in a Bundle extra. It is pro-only and is written to ActionTbl with its layout, icon and
 * data columns.
 */
package com.mivavan.settings.model.perso;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.mivavan.settings.model.Action;
import com.mivavan.settings.model.ActionSet;
import com.mivavan.settings.model.ActionViewHolder;
import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;
import com.mivavan.settings.ui.NoteSettingActivity;

public class NoteAction extends Action {

	public static final String SCHEME = "note";
	private String msg;

	public NoteAction(String msg) {
		this.msg = msg;
	}

	@Override
	public void renderLayout(Context context, ActionViewHolder holder, ActionSet set, Theme helper) {
		setBackground(context, holder, set);
		setLabel(context, holder, set);
		// Fixes the label height at 100 lines of text, so a long note can use the whole cell
		// instead of a short label height.
		holder.mLabelView.setLines(100);
		// GONE rather than INVISIBLE, so the hidden icon takes no room from the text.
		holder.mIconView.setVisibility(View.GONE);
	}

	@Override
	protected void setLabel(Context context, ActionViewHolder actionView, ActionSet set) {
		// getLabel ignores the state and returns msg as it is.
		String name = getLabel(context, 1);
		actionView.mLabelView.setVisibility(View.VISIBLE);
		// Colour and size come from the set, so notes match the other labels in it.
		actionView.mLabelView.setTextColor(set.getTextColor());
		actionView.mLabelView.setText(name);
		actionView.mLabelView.setTextSize(set.getTextSize());

	}

	@Override
	public String flatten() {
		// Example: "buy milk & eggs" becomes "note:buy%20milk%20%26%20eggs"; Uri.encode also
		// escapes ':', so the first colon still separates the scheme.
		return SCHEME + ":" + Uri.encode(msg);
	}

	@Override
	public boolean isCompound() {
		return false;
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
	public Icon getIcon(Context context, Theme helper) {
		return helper.getIcon("note");
	}

	@Override
	public Drawable getIconDrawable(Context context, Theme helper) {
		return helper.getIcon("note").image;
	}

	@Override
	public String getLabel(Context context, int state) {
		return msg;
	}

	@Override
	public Intent getLaunchIntent(Context context) {

		// The text goes into a Bundle under EXTRA_TEXT_NOTE, and that Bundle under EXTRA_NOTE, so
		// the receiver unwraps two levels.
		Bundle extra = new Bundle();
		extra.putCharSequence("com.mivavan.quicksetting.extra.EXTRA_TEXT_NOTE", msg);

		Intent i = new Intent(context, NoteSettingActivity.class).putExtra("com.mivavan.quicksetting.extra.EXTRA_NOTE", extra);
		return i;
	}

	@Override
	public long insertToDatabase(SQLiteDatabase db, int setId) {
		ContentValues cont = new ContentValues();
		cont.put("bg_name", bgName);
		cont.put("bg_pkg", bgPkg);
		cont.put("row_index", rowItem);
		cont.put("col_index", colItem);
		cont.put("data", flatten());
		cont.put("action_id", actionId);
		cont.put("icon_name", iconName);
		cont.put("icon_pkg", iconPkg);

		return db.insert("ActionTbl", null, cont);
	}

	@Override
	public boolean isProOnly() {
		return true;
	}

	@Override
	public boolean isDependOnActionText() {
		return true;
	}
}
