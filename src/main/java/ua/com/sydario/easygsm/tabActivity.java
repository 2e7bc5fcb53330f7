/*
 * Shows one device's settings on four fragment tabs and either programs the device by SMS or opens
 * the reading screen. The name, _id, phone_number and device_version extras from the device list
 * are kept in fields and passed on through deviceIntent. Program first has each tab save itself;
 * buildSMS then reads the saved rows back by name and packs every pending field of FIELDS into
 * texts. At most SMS_MAX of them go to new_receive_activity as first_sms to fourth_sms, along with
 * their count. The contact picker result started from Tab1Users also lands here and fills the
 * matching phone slot.
 */
package ua.com.sydario.easygsm;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * One device's settings on four tabs (Tab1Users to Tab4Other), found by the "name" extra. Program
 * saves the tabs and hands the SMS that carry the pending fields to new_receive_activity; read
 * opens read_settings.
 */
public class tabActivity extends AppCompatActivity implements View.OnClickListener {

    String name, id, phone_number, device_version;
    Button program, read;
    /**
     * The fragments are created once per activity and reused by the pager, so onClick can call
     * their saveDB methods directly.
     */
    Tab1Users tab1 = new Tab1Users();
    Tab2System tab2 = new Tab2System();
    Tab3IO tab3 = new Tab3IO();
    Tab4Other tab4 = new Tab4Other();

    /**
     * The device's fields in the order of their codes: code, table (0 users, 1 system, 2 inpout,
     * 3 othertext) and columns. A field is sent when any of its columns in the _sms table is not
     * empty; its value is the columns of the settings table joined together.
     */
    static final String[][] FIELDS = {
            {"01", "0", "userp2"}, {"02", "0", "userp3"}, {"03", "0", "userp4"},
            notif("04", "1"), notif("05", "2"), notif("06", "3"), notif("07", "4"),
            {"08", "1", "calltimes"}, {"09", "1", "workmode"}, {"10", "1", "poweranalise"},
            {"11", "1", "lifepulse"}, {"12", "1", "moneynumber"},
            {"13", "2", "i1_rt", "i2_rt", "i3_rt", "i4_rt"},
            {"14", "2", "i1_ac", "i2_ac", "i3_ac", "i4_ac", "i5_ac"},
            {"15", "2", "i1_rc", "i2_rc", "i3_rc", "i4_rc", "i5_rc"},
            {"16", "2", "i1_as", "i2_as", "i3_as", "i4_as", "i5_as"},
            {"17", "2", "i1_rs", "i2_rs", "i3_rs", "i4_rs", "i5_rs"},
            {"18", "1", "ok1mode"}, {"19", "1", "ok2mode"},
            {"20", "2", "i1_ii", "i2_ii", "i3_ii", "i4_ii"},
            {"21", "1", "entry", "exit"},
            {"22", "2", "i5password"}, {"23", "2", "z1alarm"}, {"24", "2", "z2alarm"}, {"25", "2", "z3alarm"},
            {"26", "2", "z4alarm"}, {"27", "2", "arm"}, {"28", "2", "z1restore"}, {"29", "2", "z2restore"},
            {"30", "2", "z3restore"}, {"31", "2", "z4restore"}, {"32", "2", "disarm"},
            {"33", "3", "pulse"}, {"34", "3", "money"}, {"35", "3", "acfail"}, {"36", "3", "acrestore"},
            {"37", "3", "dcfail"}, {"38", "3", "dcrestore"}, {"39", "3", "acfail2"}, {"40", "3", "accfail"}};
    /**
     * buildSMS fills each SMS up to 160 characters, the length of one plain SMS; SMS_MAX matches
     * the four extra keys used in onClick.
     */
    static final int SMS_LENGTH = 160, SMS_MAX = 4;

    /**
     * The nine flags of one set, in the order read_settings unpacks them.
     */
    static String[] notif(String code, String set) {
        // Example: notif("05", "2") gives {"05", "0", "i1_notif_2", ..., "pulse_notif_2"}; the "0"
        // places the field in the users table.
        String[] f = {code, "0", "i1", "i2", "i3", "i4", "i5", "lp", "money", "reboot", "pulse"};
        // The loop starts at 2 so the code and the table number stay unchanged.
        for (int k = 2; k < f.length; k++) f[k] += "_notif_" + set;
        return f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_activity);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        id = intent.getStringExtra("_id");
        phone_number = intent.getStringExtra("phone_number");
        device_version = intent.getStringExtra("device_version");
        setTitle(name);

        // Both arrays are indexed by page position, so their order is the tab order.
        final Fragment[] tabs = {tab1, tab2, tab3, tab4};
        final int[] titles = {R.string.tab_users, R.string.tab_system, R.string.tab_io, R.string.tab_other};
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // every saveDB reads its tab's views, so all four stay created
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });

        program = (Button) findViewById(R.id.program);
        read = (Button) findViewById(R.id.read);
        program.setOnClickListener(this);
        read.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == program) {
            // The saves must come first, because buildSMS reads values and pending markers from
            // the database, not from the views.
            tab1.saveDB(name, device_version, phone_number, id);
            tab2.saveDB(name, id);
            tab3.saveDB(name, id);
            tab4.saveDB(name, id);
            ArrayList<String> sms = buildSMS();
            // By this point the tabs are already saved; only the sending is refused.
            if (sms.size() > SMS_MAX) {
                Toast.makeText(this, R.string.sms_too_many, Toast.LENGTH_LONG).show();
                return;
            }
            String[] keys = {"first_sms", "second_sms", "third_sms", "fourth_sms"};
            Intent intent = deviceIntent(new_receive_activity.class);
            intent.putExtra("device_version", device_version);
            intent.putExtra("sms_amount", String.valueOf(sms.size()));
            // Only the first sms.size() keys are filled; sms_amount tells the receiving screen how
            // many of them to read.
            for (int k = 0; k < sms.size(); k++) intent.putExtra(keys[k], sms.get(k));
            startActivity(intent);
        } else if (v == read) {
            startActivity(deviceIntent(read_settings.class));
        }
    }

    /**
     * These are the extras shared by both screens; device_version is added only for programming.
     */
    Intent deviceIntent(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("name", name);
        intent.putExtra("_id", id);
        intent.putExtra("phone_number", phone_number);
        return intent;
    }

    /**
     * "%" + code + value for every pending field, cut at field boundaries into SMS of at most 160
     * characters.
     */
    ArrayList<String> buildSMS() {
        // A DB of its own, closed again before returning.
        DB db = new DB(this);
        db.open();
        String[] args = {name};
        // Both arrays are indexed by the table number in field[1], 0 to 3, as FIELDS assigns them.
        Cursor[] values = {db.UserRec("name = ?", args), db.SystemRec("name = ?", args),
                db.InpOutRec("name = ?", args), db.OtherTextRec("name = ?", args)};
        Cursor[] pending = {db.UserSMSRec("name = ?", args), db.SystemSMSRec("name = ?", args),
                db.InpOutSMSRec("name = ?", args), db.OtherTextSMSRec("name = ?", args)};
        ArrayList<String> sms = new ArrayList<>();
        String current = "";
        for (String[] field : FIELDS) {
            int t = Integer.parseInt(field[1]);
            // A table with no row for this name contributes no fields.
            if (!values[t].moveToFirst() || !pending[t].moveToFirst()) continue;
            boolean send = false;
            String value = "";
            for (int k = 2; k < field.length; k++) {
                String p = pending[t].getString(pending[t].getColumnIndex(field[k]));
                // One non-empty pending column is enough to send the whole field, with all of its
                // columns.
                send |= p != null && !p.isEmpty();
                String v = values[t].getString(values[t].getColumnIndex(field[k]));
                // A null column counts as empty, so it adds nothing to the value.
                if (v == null) v = "";
                // reaction times, entry and exit go as two digits each
                if (field[0].equals("13") || field[0].equals("21")) while (v.length() < 2) v = "0" + v;
                value += v;
            }
            if (!send) continue;
            // Example: i1_rt to i4_rt of "5", "6", "7", "8" are padded to "05060708", giving the
            // text "%1305060708".
            String text = "%" + field[0] + value;
            // A field starts a new SMS only when appending it would pass 160 characters, so no
            // field is split across two SMS.
            if (current.length() + text.length() > SMS_LENGTH) {
                sms.add(current);
                current = "";
            }
            current += text;
        }
        // Adds the last, partly filled SMS; with no pending field at all, the list stays empty.
        if (!current.isEmpty()) sms.add(current);
        for (Cursor c : values) c.close();
        for (Cursor c : pending) c.close();
        db.close();
        return sms;
    }

    /**
     * Tab1Users starts the contact picker through this activity: the picked contact's phone number
     * goes into the slot of the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code picks which static EditText of Tab1Users gets the number; any other
        // code gives null and ends the method below.
        EditText slot = requestCode == Tab1Users.PICK_CONTACT_1 ? Tab1Users.userp2
                : requestCode == Tab1Users.PICK_CONTACT_2 ? Tab1Users.userp3
                : requestCode == Tab1Users.PICK_CONTACT_3 ? Tab1Users.userp4 : null;
        if (slot == null || resultCode != RESULT_OK || data == null) return;
        // The picker returns a contact URI; only its _ID is read, to look up that contact's phone
        // rows.
        Cursor contact = getContentResolver().query(data.getData(),
                new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (contact == null) return;
        if (contact.moveToFirst()) {
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contact.getString(0)}, null);
            if (phones != null) {
                // Only the first phone number found is used; a contact with none leaves the slot
                // unchanged.
                if (phones.moveToFirst()) slot.setText(phones.getString(0));
                phones.close();
            }
        }
        contact.close();
    }
}
