/*
 * Builds two parallel lists from one contact, the candidate actions and their labels, and shows
 * the labels as a dialog. A tap hands the matching action to the listener, and cancel hands on
 * nothing.
 */
package com.mivavan.quicksettings.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionPickListener;
import com.mivavan.quicksettings.model.Contact;
import com.mivavan.quicksettings.model.perso.CallAction;
import com.mivavan.quicksettings.model.perso.EmailAction;
import com.mivavan.quicksettings.model.perso.SendSMSAction;
import com.mivavan.quicksettings.util.setting.CallUtil;

import java.util.ArrayList;

/**
 * Offers what a tile can do with one contact: call or text each number (on a device that can
 * phone) and write to each address. The choice goes straight to the listener.
 */
public class ContactActionDialog {

	public static void showDialog(Activity activity, Contact contact, final ActionPickListener listener) {
		// actions and labels grow together, so the tapped row's index picks the matching action.
		// For example, two phones and one email give the rows call 1, SMS 1, call 2, SMS 2, email
		// 1.
		final ArrayList<Action> actions = new ArrayList<Action>();
		ArrayList<String> labels = new ArrayList<String>();
		// On a device that cannot phone, only the email rows appear. A contact with no usable
		// entries gives a list with only the cancel button.
		if (CallUtil.canPhone(activity)) {
			for (String phone : contact.phones) {
				actions.add(new CallAction(phone));
				labels.add(activity.getString(R.string.contact_call, phone));
				actions.add(new SendSMSAction(phone));
				labels.add(activity.getString(R.string.contact_sms, phone));
			}
		}
		for (String email : contact.emails) {
			actions.add(new EmailAction(email));
			labels.add(activity.getString(R.string.contact_email, email));
		}
		new AlertDialog.Builder(activity)
				.setTitle(contact.name)
				.setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each action is created when the dialog is built, so the listener
						// receives that same object.
						listener.onPick(actions.get(which));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
