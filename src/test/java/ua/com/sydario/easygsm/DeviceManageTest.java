/*
 * Tests the device list through its own add, long-press and tap paths under Robolectric. start
 * builds the activity and opens a second DB on it to inspect the eight tables. addDevice and
 * fillAndSave fill the add dialog as a user would, and are static so that other tests can create
 * devices the same way; rows returns one cursor per table, in TABLES order. The tests check
 * default row contents, renaming and deletion across all tables, refusal of empty input and the
 * extras handed to tabActivity.
 */
package ua.com.sydario.easygsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceManageTest {

    device_manage_lw activity;
    ListView list;
    /**
     * A second connection besides the activity's own, opened before each test and closed after it.
     */
    DB db;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(device_manage_lw.class).setup().get();
        list = activity.findViewById(R.id.device_list);
        db = new DB(activity);
        db.open();
    }

    @After
    public void stop() {
        db.close();
    }

    /** Adds a device through the add button and its dialog, as a user does. */
    static void addDevice(device_manage_lw activity, String name, String phone) {
        activity.findViewById(R.id.add_device).performClick();
        fillAndSave(name, phone);
    }

    static void fillAndSave(String name, String phone) {
        // The add or edit form is the most recently shown dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.device_name_et)).setText(name);
        ((EditText) dialog.findViewById(R.id.device_phone_et)).setText(phone);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the click posted, before the test reads the list or the
        // tables.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String shown(int position, int textId) {
        // Builds the row's view from the adapter to read the text it shows.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    static final List<String> TABLES = Arrays.asList("users", "users_sms", "system", "system_sms",
            "inpout", "inpout_sms", "othertext", "othertext_sms");

    Cursor[] rows(String name) {
        return rows(db, name);
    }

    /** The device's row in each of the eight tables, in the order of TABLES. */
    static Cursor[] rows(DB db, String name) {
        String[] args = {name};
        return new Cursor[]{db.UserRec("name = ?", args), db.UserSMSRec("name = ?", args), db.SystemRec("name = ?", args),
                db.SystemSMSRec("name = ?", args), db.InpOutRec("name = ?", args), db.InpOutSMSRec("name = ?", args),
                db.OtherTextRec("name = ?", args), db.OtherTextSMSRec("name = ?", args)};
    }

    void longPress(int position, int item) {
        // The listener is called directly with the adapter's row id, as the list would pass it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getAdapter().getItemId(position));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 is edit and 1 is delete in the long-press menu.
        menu.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addedDevicesAreListedWithOneRowInEachTable() {
        addDevice(activity, "Garage", "+380501112233");
        addDevice(activity, "Home", "+380504445566");

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Garage", shown(0, android.R.id.text1));
        assertEquals("+380504445566", shown(1, android.R.id.text2));

        for (String name : new String[]{"Garage", "Home"}) {
            Cursor[] tables = rows(name);
            // The users table sets the id; each of the other seven rows must carry the same _id.
            long id = -1;
            for (int t = 0; t < tables.length; t++) {
                Cursor c = tables[t];
                // Exactly one row per device in every table.
                assertEquals(1, c.getCount());
                c.moveToFirst();
                if (t == 0) id = c.getLong(c.getColumnIndex("_id"));
                assertEquals(id, c.getLong(c.getColumnIndex("_id")));
                for (int col = 0; col < c.getColumnCount(); col++) {
                    String column = c.getColumnName(col), value = c.getString(col);
                    String expected;
                    if (column.equals("_id")) continue;
                    else if (column.equals("name")) expected = name;
                    else if (column.equals("phone_number")) expected = name.equals("Garage") ? "+380501112233" : "+380504445566";
                    else if (column.equals("device_version")) expected = "1";
                    // settings and flags "0" in users, system, inpout; texts and every _sms column ""
                    else if (t % 2 == 1 || t == 6 || column.matches("i5password|z\\dalarm|arm|z\\drestore|disarm")) expected = "";
                    else expected = "0";
                    assertEquals(name + " table " + t + " " + column, expected, value);
                }
                c.close();
            }
        }
    }

    @Test
    public void editRenamesInAllTablesAndDeleteRemovesAllRows() {
        addDevice(activity, "Garage", "+380501112233");
        addDevice(activity, "Home", "+380504445566");

        longPress(0, 0);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Garage", ((EditText) form.findViewById(R.id.device_name_et)).getText().toString());
        fillAndSave("Cottage", "+380509998877");
        assertEquals("Cottage", shown(0, android.R.id.text1));
        assertEquals("+380509998877", shown(0, android.R.id.text2));
        // The new name finds a row in every table and the old name none, so the edit renames the
        // device everywhere.
        for (Cursor c : rows("Cottage")) assertEquals(1, c.getCount());
        for (Cursor c : rows("Garage")) assertEquals(0, c.getCount());

        longPress(0, 1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting one device leaves the other device's rows in place.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Home", shown(0, android.R.id.text1));
        for (Cursor c : rows("Cottage")) assertEquals(0, c.getCount());
        for (Cursor c : rows("Home")) assertEquals(1, c.getCount());
    }

    @Test
    public void anEmptyNameOrNumberIsRefused() {
        // Both saves are refused; only the toast shown last is checked.
        addDevice(activity, "", "+380501112233");
        addDevice(activity, "Garage", "");
        assertEquals("Enter both the name and the phone number", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        Cursor all = db.getUserData();
        assertFalse(all.moveToFirst());
        all.close();
    }

    @Test
    public void tapOpensTheDeviceSettings() {
        addDevice(activity, "Garage", "+380501112233");
        long id = list.getAdapter().getItemId(0);
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(tabActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Garage", intent.getStringExtra("name"));
        assertEquals(String.valueOf(id), intent.getStringExtra("_id"));
        assertEquals("+380501112233", intent.getStringExtra("phone_number"));
        assertEquals("1", intent.getStringExtra("device_version"));
        // A positive id is a real row id, not the -1 used for a new device.
        assertTrue(id > 0);
    }
}
