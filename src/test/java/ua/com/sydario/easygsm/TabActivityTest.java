/*
 * Robolectric tests of tabActivity, the four-page settings screen for one device. openNewDevice
 * adds a device in device_manage_lw, clicks its row and builds the tabs from the intent that the
 * click started. program presses the program button and returns the started intent, and row reads
 * one stored column back from DB. Tests reach the page fields through static fields of Tab1Users,
 * Tab2System, Tab3IO and Tab4Other, so they read them only after the tabActivity in use has been
 * opened.
 */
package ua.com.sydario.easygsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.ContactsStandIn;
import stubs.GsmDevice;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

    static final String PHONE = "+380501112233";
    /**
     * Expected second SMS for a new device's defaults; asserted in the first test.
     */
    static final String EXAMPLE_2 = "%1700000%180%190%200000%212020%3911.8%4010.5";

    /** Adds the device in the device list, taps it, and opens the tabs from the intent that the tap started. */
    static tabActivity openNewDevice(String name) {
        device_manage_lw list = Robolectric.buildActivity(device_manage_lw.class).setup().get();
        DeviceManageTest.addDevice(list, name, PHONE);
        // The new device is taken to be the last row of the list adapter.
        int last = list.device_list.getAdapter().getCount() - 1;
        shadowOf(list.device_list).performItemClick(last);
        return openTabs(shadowOf(list).getNextStartedActivity());
    }

    static tabActivity openTabs(Intent intent) {
        tabActivity tabs = Robolectric.buildActivity(tabActivity.class, intent).setup().get();
        // Drains the main looper, so posted work is done before callers touch the static page
        // fields.
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    /** Presses program and returns the intent that it started, or null. */
    static Intent program(tabActivity tabs) {
        tabs.program.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the button started nothing; the too-many-SMS test relies on this.
        return shadowOf(tabs).getNextStartedActivity();
    }

    static String row(String table, String name, String column) {
        // A fresh DB on a plain Activity context; it is opened and closed around each single read.
        DB db = new DB(Robolectric.buildActivity(Activity.class).get());
        db.open();
        Cursor[] rows = DeviceManageTest.rows(db, name);
        // rows returns one cursor per table, ordered as DeviceManageTest.TABLES, so the index of
        // the table name picks the cursor; only its first row is read, but every cursor is closed.
        Cursor c = rows[DeviceManageTest.TABLES.indexOf(table)];
        c.moveToFirst();
        String value = c.getString(c.getColumnIndex(column));
        for (Cursor r : rows) r.close();
        db.close();
        return value;
    }

    @Test
    public void tabsShowCodedDefaultsAndProgramSendsThemInTwoSms() {
        tabActivity tabs = openNewDevice("Garage");
        ViewPager pager = tabs.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Inputs/Outputs", pager.getAdapter().getPageTitle(2).toString());

        assertEquals("+000000000000", Tab1Users.userp2.getText().toString());
        assertFalse(Tab1Users.pulse_notif_4.isChecked());
        assertEquals("3", Tab2System.calltimes.getText().toString());
        assertEquals("12", Tab2System.lifepulse.getText().toString());
        assertEquals("*111#", Tab2System.moneynumb.getText().toString());
        assertEquals("20", Tab2System.exit.getText().toString());
        assertEquals(R.id.free_work, Tab2System.workmode.getCheckedRadioButtonId());
        assertEquals(R.id.ok2mono, Tab2System.ok2mode.getCheckedRadioButtonId());
        assertEquals("02", Tab3IO.i4_rt.getText().toString());
        assertFalse(Tab3IO.i1_ac.isChecked());
        assertEquals("", Tab3IO.disarm.getText().toString());
        assertEquals("", Tab4Other.ac_fail_2.getText().toString());

        Intent sms = program(tabs);
        assertEquals(new_receive_activity.class.getName(), sms.getComponent().getClassName());
        assertEquals("2", sms.getStringExtra("sms_amount"));
        // The defaults need two messages; the first is 156 characters, within one 160-character
        // SMS.
        assertEquals(156, sms.getStringExtra("first_sms").length());
        assertTrue(sms.getStringExtra("first_sms").startsWith("%01+000000000000%02+000000000000%03+000000000000%04000000000%05"));
        assertEquals(EXAMPLE_2, sms.getStringExtra("second_sms"));
        assertEquals("Garage", sms.getStringExtra("name"));
        assertEquals(PHONE, sms.getStringExtra("phone_number"));
        assertEquals("1", sms.getStringExtra("device_version"));
        assertEquals(tabs.id, sms.getStringExtra("_id"));
    }

    @Test
    public void afterASuccessfulSendOnlyChangedTextsAndAllFlagGroupsGo() throws Exception {
        tabActivity tabs = openNewDevice("Garage");
        Intent first = program(tabs);
        new_receive_activity sending = Robolectric.buildActivity(new_receive_activity.class, first).setup().get();
        GsmDevice device = new GsmDevice(PHONE);
        while (device.answer()) ;
        assertEquals(tabs.getString(R.string.program_end), sending.tv.getText().toString());

        // Reopens the tabs with the same intent, so the pages load the values saved by the send.
        tabs = openTabs(tabs.getIntent());
        Tab1Users.userp3.setText("+380671234567");
        Tab1Users.i2_notif_1.setChecked(true);
        Tab2System.calltimes.setText("5");
        Tab2System.ok1mode.check(R.id.ok1led);
        Tab3IO.z1_alarm.setText("FIRE");
        Tab3IO.i3_as.setChecked(true);
        Tab4Other.money.setText("BAL");
        Intent sms = program(tabs);

        // Only changed texts and every flag group go, so all fit in one message and second_sms is
        // absent.
        assertEquals("1", sms.getStringExtra("sms_amount"));
        assertEquals("%02+380671234567%04010000000%05000000000%06000000000%07000000000%085%090%100%1302020202"
                + "%1400000%1500000%1600100%1700000%183%190%200000%23FIRE%34BAL", sms.getStringExtra("first_sms"));
        assertNull(sms.getStringExtra("second_sms"));
        // Each row holds a table, a column, the value in that table and the value in its matching
        // _sms table; unchanged lifepulse and acfail2 keep "" in the _sms tables.
        String[][] written = {{"users", "userp3", "+380671234567", "%02+380671234567"}, {"users", "i2_notif_1", "1", "1"},
                {"system", "calltimes", "5", "%085"}, {"system", "ok1mode", "3", "%183"}, {"system", "lifepulse", "12", ""},
                {"inpout", "z1alarm", "FIRE", "%23FIRE"}, {"inpout", "i3_as", "1", "1"}, {"othertext", "money", "BAL", "%34BAL"},
                {"othertext", "acfail2", "11.8", ""}};
        for (String[] w : written) {
            assertEquals(w[0] + "." + w[1], w[2], row(w[0], "Garage", w[1]));
            assertEquals(w[0] + "_sms." + w[1], w[3], row(w[0] + "_sms", "Garage", w[1]));
        }
    }

    @Test
    public void moreThanFourSmsAreNotSent() {
        tabActivity tabs = openNewDevice("Garage");
        // This text is 55 characters, so twelve fields hold 660 characters of text alone, more
        // than the 640 of four 160-character messages.
        String text = "This text is long enough to fill a good part of one SMS";
        for (EditText field : new EditText[]{Tab3IO.z1_alarm, Tab3IO.z2_alarm, Tab3IO.z3_alarm,
                Tab3IO.z4_alarm, Tab3IO.arm, Tab3IO.z1_restore, Tab3IO.z2_restore, Tab3IO.z3_restore, Tab3IO.z4_restore,
                Tab3IO.disarm, Tab4Other.pulse, Tab4Other.money}) {
            field.setText(text);
        }
        // No activity started, so program returns null and only the toast is shown.
        assertNull(program(tabs));
        assertEquals(tabs.getString(R.string.sms_too_many), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePageOfOtherTextsShowsTheSavedTextsAndClosesItsDatabase() {
        tabActivity tabs = openNewDevice("Garage");
        Tab4Other.pulse.setText("ALIVE");
        program(tabs);
        // Page index 3 is the fourth page; commitNow adds it at once so its views are filled
        // before the asserts.
        PageFragment page = PageFragment.newInstance(3);
        tabs.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        assertEquals("ALIVE", page.pulse.getText().toString());
        // A query on the page's database throws IllegalStateException, which shows the page closed
        // it after reading the saved texts.
        assertThrows(IllegalStateException.class, () -> page.db.getOtherTextData());
    }

    @Test
    public void readOpensReadSettingsForTheDevice() {
        tabActivity tabs = openNewDevice("Garage");
        tabs.read.performClick();
        Intent read = shadowOf(tabs).getNextStartedActivity();
        assertEquals(read_settings.class.getName(), read.getComponent().getClassName());
        assertEquals("Garage", read.getStringExtra("name"));
        assertEquals(tabs.id, read.getStringExtra("_id"));
        assertEquals(PHONE, read.getStringExtra("phone_number"));
    }

    @Test
    public void aPickedContactFillsItsSlotAndGoesInField01() {
        // Registers ContactsStandIn as the contacts authority; Ivan is the second contact (_id 2),
        // so a lookup by id, not simply the first row, is needed to get his number.
        ContactsStandIn contacts = ContactsStandIn.install();
        contacts.add("Olena", "+380631111111");
        Uri ivan = contacts.add("Ivan", "+380991234567");
        tabActivity tabs = openNewDevice("Garage");

        tabs.findViewById(R.id.open_CB2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returns the picked contact's URI to the tabs, as the contact picker would.
        shadowOf(tabs).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(ivan));
        assertEquals("+380991234567", Tab1Users.userp2.getText().toString());
        assertEquals("+000000000000", Tab1Users.userp3.getText().toString());

        // The number in the userp2 slot is sent as field %01.
        assertTrue(program(tabs).getStringExtra("first_sms").startsWith("%01+380991234567%02+000000000000"));
    }
}
