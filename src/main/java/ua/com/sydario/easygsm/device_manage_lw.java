/*
 * Lists the saved devices and lets the user add, rename or delete them. onCreate opens one DB for
 * the activity's whole life and binds a SimpleCursorAdapter to getUserData. Each save or delete
 * queries again and swaps the cursor in, and onDestroy releases that cursor before closing the DB.
 * The add button and the long-press edit item both go through deviceDialog, where id -1 means a
 * new device: saving it calls addDevice, otherwise NamePhoneUpdRec. Tapping a row starts
 * tabActivity with that row's name, _id, phone_number and device_version as string extras.
 */
package ua.com.sydario.easygsm;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

/**
 * The device list: every row of the users table by name and phone number. A device is added with
 * one row in each of the eight tables, so that the rows share one _id. A tap opens its settings
 * (tabActivity); a long press offers edit and delete.
 */
public class device_manage_lw extends AppCompatActivity implements View.OnClickListener {

    ListView device_list;
    Button add_device;
    SimpleCursorAdapter adapter;
    /**
     * Opened in onCreate and closed in onDestroy; the list cursor, every save and every delete use
     * this one connection.
     */
    DB db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_manage_lw);

        db = new DB(this);
        db.open();

        device_list = (ListView) findViewById(R.id.device_list);
        add_device = (Button) findViewById(R.id.add_device);
        add_device.setOnClickListener(this);

        // A CursorAdapter needs an _id column and takes each row's id from it, which is the id the
        // tap and long-press handlers receive; device_version is not shown but is read from the
        // same cursor in those handlers.
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, db.getUserData(),
                new String[]{"name", "phone_number"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        device_list.setAdapter(adapter);

        // tap: open the device's settings with the extras that the other screens pass too
        device_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns the adapter's cursor moved to this position, so the columns read
                // below belong to the tapped row.
                Cursor c = (Cursor) adapter.getItem(position);
                Intent intent = new Intent(device_manage_lw.this, tabActivity.class);
                intent.putExtra("name", c.getString(c.getColumnIndex("name")));
                // The row id is a long; it goes as a String because tabActivity reads every extra
                // with getStringExtra.
                intent.putExtra("_id", String.valueOf(id));
                intent.putExtra("phone_number", c.getString(c.getColumnIndex("phone_number")));
                intent.putExtra("device_version", c.getString(c.getColumnIndex("device_version")));
                startActivity(intent);
            }
        });

        // long press: edit or delete
        device_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, final long id) {
                // The values are copied into finals now, because the dialog callbacks run later,
                // when the shared cursor may point at another row.
                Cursor c = (Cursor) adapter.getItem(position);
                final String name = c.getString(c.getColumnIndex("name"));
                final String phone = c.getString(c.getColumnIndex("phone_number"));
                final String version = c.getString(c.getColumnIndex("device_version"));
                new AlertDialog.Builder(device_manage_lw.this)
                        .setTitle(name)
                        .setItems(new String[]{getString(R.string.edit), getString(R.string.delete)},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Item 0 is edit and item 1 is delete, in the order of the
                                        // array above.
                                        if (which == 0) deviceDialog(id, name, phone, version);
                                        else deleteDialog(id);
                                    }
                                })
                        .show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire and open the settings.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // -1 marks a new device; the version "1" is only carried along here, since addDevice
        // writes its own "1".
        if (v == add_device) deviceDialog(-1, "", "", "1");
    }

    /**
     * Name and phone number of a new device (id -1) or of the device with this id.
     */
    void deviceDialog(final long id, String name, String phone, final String version) {
        View form = getLayoutInflater().inflate(R.layout.device_dialog, null);
        final EditText name_et = (EditText) form.findViewById(R.id.device_name_et);
        final EditText phone_et = (EditText) form.findViewById(R.id.device_phone_et);
        name_et.setText(name);
        phone_et.setText(phone);
        new AlertDialog.Builder(this)
                .setTitle(id < 0 ? R.string.add_device : R.string.edit)
                .setView(form)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String n = name_et.getText().toString();
                        String p = phone_et.getText().toString();
                        // every screen finds the device's rows by its name
                        if (n.isEmpty() || p.isEmpty()) {
                            // The dialog still closes on the positive button, so the user has to
                            // open it again; nothing is written.
                            Toast.makeText(device_manage_lw.this, R.string.empty_name_phone, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // For an edit, the device's kept device_version is written back together
                        // with the new name and phone.
                        if (id < 0) addDevice(n, p);
                        else db.NamePhoneUpdRec(n, p, version, String.valueOf(id));
                        // changeCursor closes the old cursor and shows the newly queried rows, so
                        // the list reflects the insert or update at once.
                        adapter.changeCursor(db.getUserData());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    void deleteDialog(final long id) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete)
                .setMessage(R.string.delete_ok)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is the _id shared by the device's rows in all eight tables.
                        db.DelRec(id);
                        adapter.changeCursor(db.getUserData());
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * One row in each of the eight tables. Settings and flags are "0", so the tabs show their
     * coded defaults; free texts are ""; every _sms column is "", as nothing is pending yet.
     */
    void addDevice(String name, String phone) {
        // z fills settings and flags, e fills texts and pending markers; the arguments are
        // positional, so their number and order must match each DB method's columns.
        String z = "0", e = "";
        // The "1" after the phone number is the device_version that a later tap passes on to
        // tabActivity.
        db.UsersaddRec(name, phone, "1", z, z, z,
                z, z, z, z, z, z, z, z, z,
                z, z, z, z, z, z, z, z, z,
                z, z, z, z, z, z, z, z, z,
                z, z, z, z, z, z, z, z, z);
        db.UsersSMSaddRec(name, e, e, e,
                e, e, e, e, e, e, e, e, e,
                e, e, e, e, e, e, e, e, e,
                e, e, e, e, e, e, e, e, e,
                e, e, e, e, e, e, e, e, e);
        db.SystemaddRec(name, z, z, z, z, z, z, z, z, z);
        db.SystemSMSaddRec(name, e, e, e, e, e, e, e, e, e);
        // inpout takes "0" for its settings and flags first, then "" for its trailing text columns
        // (the password, alarm, arm, restore and disarm texts, as the tests check).
        db.InpOutAddRec(name, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z, z,
                e, e, e, e, e, e, e, e, e, e, e);
        db.InpOutSMSAddRec(name, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e,
                e, e, e, e, e, e, e, e, e, e, e);
        db.OtherTextaddRec(name, e, e, e, e, e, e, e, e);
        db.OtherTextSMSaddRec(name, e, e, e, e, e, e, e, e);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null closes the current cursor before the DB it came from is closed.
        adapter.changeCursor(null);
        db.close();
    }
}
