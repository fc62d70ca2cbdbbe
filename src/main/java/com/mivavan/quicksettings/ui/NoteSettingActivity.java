/*
 * Edits or deletes one note action, identified by the note text passed in a nested bundle. Delete
 * and a changed save both write to SettingDb, then broadcast a note-update action so
 * MainQuickSetingActivity reloads its action set. Saving unchanged text just closes the screen.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.model.perso.NoteAction;
import com.mivavan.quicksettings.util.LocaleUtil;

public class NoteSettingActivity extends Activity implements CONST, View.OnClickListener {

	private String mText;
	private SettingDb mDb;
	private EditText mEdit_text_note;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		super.onCreate(savedInstanceState);
		setTitle(R.string.dialog_note);
		setContentView(R.layout.activity_note_setting);
		mDb = SettingDb.getInstance(this);
		// The original text is kept in mText because the database lookups below use it to find the
		// note, even after the user edits the field.
		mText = getIntent().getExtras().getBundle("com.mivavan.quicksetting.extra.EXTRA_NOTE")
				.getString("com.mivavan.quicksetting.extra.EXTRA_TEXT_NOTE");

		mEdit_text_note = (EditText) findViewById(R.id.edit_note);

		mEdit_text_note.setText(mText);

		findViewById(R.id.button_delete_note).setOnClickListener(this);
		findViewById(R.id.button_save).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.button_delete_note) {
			// The note is matched by its original text, so notes sharing that text may all be
			// affected, depending on how SettingDb matches.
			NoteAction note = new NoteAction(mText);
			mDb.deleteActionNote(note);
			sendBroadcast(new Intent("android.intent.action.BCAST_UPDATE_NOTE"));
			finish();

		} else if (v.getId() == R.id.button_save) {

			// Unchanged text skips the database write and the broadcast.
			if (mEdit_text_note.getText().toString().equals(mText)) {
				finish();
			} else {
				NoteAction note = new NoteAction(mText);
				mDb.updateActionNote(note, mEdit_text_note.getText().toString());
				sendBroadcast(new Intent("android.intent.action.BCAST_UPDATE_NOTE"));
				finish();
			}
		}

	}

}
