package com.mivavan.quicksettings.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Asks for a line of text. OK hands the text on; an empty text is dropped like a cancel.
 */
public class InputDialog {

	public interface OnInputListener {
		void onInput(String text);
	}

	public static void showDialog(Activity activity, int titleResId, final OnInputListener listener) {
		final EditText edit = new EditText(activity);
		new AlertDialog.Builder(activity)
				.setTitle(titleResId)
				.setView(edit)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = edit.getText().toString();
						if (text.trim().length() > 0) {
							listener.onInput(text);
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
