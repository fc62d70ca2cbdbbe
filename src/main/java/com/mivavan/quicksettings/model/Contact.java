package com.mivavan.quicksettings.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * One contact with the phone numbers and e-mail addresses it has in the contacts provider.
 */
public class Contact {
	public final long id;
	public final String name;
	public final ArrayList<String> phones;
	public final ArrayList<String> emails;

	public Contact(Context context, People people) {
		id = people.id;
		name = people.name;
		phones = query(context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
		emails = query(context, ContactsContract.CommonDataKinds.Email.CONTENT_URI,
				ContactsContract.CommonDataKinds.Email.ADDRESS,
				ContactsContract.CommonDataKinds.Email.CONTACT_ID);
	}

	/**
	 * The values of one column for this contact's rows, each value once, in provider order.
	 */
	private ArrayList<String> query(Context context, Uri uri, String column, String contactIdColumn) {
		ArrayList<String> result = new ArrayList<String>();
		Cursor cur = context.getContentResolver().query(uri, new String[]{column},
				contactIdColumn + "=?", new String[]{String.valueOf(id)}, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				String value = cur.getString(0);
				if (value != null && !result.contains(value)) {
					result.add(value);
				}
			}
			cur.close();
		}
		return result;
	}
}
