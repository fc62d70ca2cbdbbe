package com.mivavan.quicksettings.util.setting;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Queries the call log, contacts and SMS providers. Each method signals "not found" in its own
 * way: 0, -1, "" or the input number, as noted below.
 */
public class CallUtil {

    public static final int INCOMING_TYPE = 1;

    public static final int OUTGOING_TYPE = 2;

    public static final int MISSED_TYPE = 3;

    public static final String TYPE = "type";

    public static final String NUMBER = "number";

    public static final String DEFAULT_SORT_ORDER = "date DESC";

    public static final Uri CONTENT_URI = Uri.parse("content://call_log/calls");

    /**
     * False only for PHONE_TYPE_NONE, the type reported by devices without telephony.
     */
    public static boolean canPhone(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int phoneType = telephonyManager.getPhoneType();
        return phoneType != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * " LIMIT 1" is appended to the sort clause so only the newest call is read. Returns "" when
     * the log is empty or the query returns null.
     */
    public static String getLastCall(Context context) {
        String number;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor c = null;
        try {
            String[] projections = {NUMBER};
            c = contentResolver.query(CONTENT_URI, projections,
                    null, null, DEFAULT_SORT_ORDER + " LIMIT 1");
            if (c != null && c.moveToFirst()) {
                number = c.getString(0);
            } else {
                number = "";
            }

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return number;
    }

    /**
     * Exact display-name match. Returns 0 when no contact matches, and the first row when several
     * contacts share the name.
     */
    public static long getIdContact(Context context, String nameContact) {
        long idContact = 0;

        final String[] COLUMNS = {ContactsContract.Contacts._ID,
                ContactsContract.Data.DISPLAY_NAME};
        final ContentResolver resolver = context.getContentResolver();
        final Cursor cur = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                COLUMNS,
                ContactsContract.Contacts.DISPLAY_NAME + " = ?",
                new String[]{nameContact}, null);
        try {
            if ((cur != null) && cur.moveToFirst()) {
                idContact = cur.getLong(0);
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return idContact;
    }

    /**
     * From Ice Cream Sandwich on, the high-resolution display photo is preferred. Returns null
     * when the contact has no photo.
     */
    public static Bitmap openDisplayPhoto(Context context, long idContact) {
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, idContact);
        InputStream input = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
                    contactUri, true);
        } else {
            input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
                    contactUri);
        }

        if (input == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(input);
        } finally {
            try {
                input.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns -1 when nothing matches. The loop runs to the end, so with several matching rows the
     * last contact id wins.
     */
    public static long getContactIdForEmail(Context context, String email) {
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.CONTACT_ID},
                ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.CommonDataKinds.Email.DATA + " = ?",
                new String[]{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, email}, null);
        long contactID = -1;
        try {
            // Any exception, including one from a null cursor, is swallowed and leaves the value
            // found so far.
            while (cursor.moveToNext()) {
                contactID = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.Data.CONTACT_ID));
            }
        } catch (Exception exception) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return contactID;
    }

    /**
     * Returns -1 for an empty number or no match. Only the first lookup row is used.
     */
    public static long getContactIdForNumber(Context context, String number) {
        long contactId = -1;
        if (!TextUtils.isEmpty(number)) {
            Cursor cursor = context.getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                    new String[]{ContactsContract.PhoneLookup._ID},
                    null, null, null);
            try {
                if (cursor.moveToNext()) {
                    contactId = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                }
            } catch (Exception exception) {

            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return contactId;
    }


    /**
     * Falls back to the number itself when no contact matches or the lookup fails. For a null or
     * empty number the four-character text "null" is returned.
     */
    public static String getContactName(Context context, String number) {

        String name = !TextUtils.isEmpty(number) ? number : "null";
        if (TextUtils.isEmpty(number)) {
            return name;
        }
        Cursor c = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            c = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (c != null && c.moveToFirst()) {
                name = c.getString(0);
            }
        } catch (Exception ignored) {

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return name;
    }


    /**
     * One entry per email row, so a contact with several addresses appears several times.
     */
    public static ArrayList<Long> getAllEmails(Context context) {
        ArrayList<Long> result = new ArrayList<Long>();
        final String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Email.CONTACT_ID
        };

        Cursor emailCur = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                projection,
                null, null, null);

        while (emailCur.moveToNext()) {
            result.add(emailCur.getLong(0));
        }
        emailCur.close();
        return result;
    }

    /**
     * One entry per phone row, so ids repeat for contacts with several numbers.
     */
    public static ArrayList<Long> getAllPhones(Context context) {
        ArrayList<Long> result = new ArrayList<Long>();
        final String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
        };

        Cursor phoneCur = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                null, null, null);

        while (phoneCur.moveToNext()) {
            result.add(phoneCur.getLong(0));
        }
        phoneCur.close();

        return result;
    }

    /**
     * Counts inbox rows with read = 0. Any failure, including a null cursor, yields 0.
     */
    public static int getUnreadSMSCount(Context context) {
        Uri SMS_INBOX = Uri.parse("content://sms/inbox");

        Cursor c = null;
        try {
            c = context.getContentResolver().query(SMS_INBOX, null, "read = 0", null, null);
            return c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(null != c) c.close();
        }
        return 0;
    }

}
