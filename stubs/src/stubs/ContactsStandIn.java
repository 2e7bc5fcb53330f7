// Stand-in for the phone's contacts provider (ContactsContract.AUTHORITY), set up under Robolectric:
// it answers contact and phone queries from the contacts that a run adds to it.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ContactsStandIn extends ContentProvider {

    /**
     * Name and number of each contact; a contact's _id is its place in the list, counted from 1.
     */
    private final List<String[]> contacts = new ArrayList<>();

    public static ContactsStandIn install() {
        return Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
    }

    /**
     * Adds a contact with one phone number and returns its Contacts URI, as the picker hands it on.
     */
    public Uri add(String name, String number) {
        contacts.add(new String[]{name, number});
        return ContentUris.withAppendedId(Contacts.CONTENT_URI, contacts.size());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * content://com.android.contacts/contacts/ID: that contact (_id, display_name); the phones
     * table (Phone.CONTENT_URI): its rows (contact_id, display_name, data1), filtered by
     * "contact_id = ?" when that is the selection.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean phones = uri.getPath().startsWith(Phone.CONTENT_URI.getPath());
        String[] all = phones ? new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}
                : new String[]{Contacts._ID, Contacts.DISPLAY_NAME};
        String[] columns = projection != null ? projection : all;
        MatrixCursor cursor = new MatrixCursor(columns);
        String wanted = phones ? (selection != null ? selectionArgs[0] : null) : uri.getLastPathSegment();
        for (int k = 0; k < contacts.size(); k++) {
            String id = String.valueOf(k + 1);
            if (wanted != null && !wanted.equals(id)) continue;
            String[] contact = contacts.get(k);
            Object[] row = new Object[columns.length];
            for (int col = 0; col < columns.length; col++) {
                String column = columns[col];
                row[col] = column.equals(Phone.NUMBER) && phones ? contact[1]
                        : column.equals(Contacts.DISPLAY_NAME) ? contact[0] : id;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
