/*
 * Lets the user view and edit three extra phone numbers and 36 notification checkboxes (nine kinds
 * in each of four groups) for the record whose name matches the host activity's "name" intent
 * extra, and writes them back to two tables through DB. onCreateView binds every widget into
 * static fields, reads one row with DB.UserRec, fills the widgets, and closes the database. saveDB
 * must run after onCreateView, because it reopens that same static db and reads those widgets. It
 * compares each number with the UserRec and UserSMSRec rows, turns each checkbox into "1" or "0",
 * and calls UserUpdRec and UserSMSUpdRec. onClick opens the system contact picker for one of the
 * three number fields.
 */
package ua.com.sydario.easygsm;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * The widgets and the database handle are static fields, so every instance shares them, and the
 * most recent onCreateView decides which views saveDB reads.
 */
public class Tab1Users extends Fragment implements View.OnClickListener {
    /**
     * Only EtChanger logs under this tag; saveDB logs under the literal string "TAG".
     */
    public String TAG = "LogTag";
    View view;
    Button openCB2, openCB3, openCB4;
    /**
     * The key of the record being edited, read from the host activity's intent in onCreateView.
     * saveDB does not use this field, because its own name parameter hides it.
     */
    String name;
    /**
     * A new DB is built on each onCreateView and closed before that call returns. saveDB opens and
     * closes it again, so calling saveDB before any view of this class has been created throws a
     * NullPointerException.
     */
    static DB db;
    /**
     * Together with selectionArgs, this is the where clause for every query here. Both are set
     * again right before each query, so no query depends on values left by an earlier call.
     */
    static String selection;
    static String[] selectionArgs;
    /**
     * The suffix _1 to _4 picks the group and the prefix picks the notification kind. Each box
     * matches the database column with the same name, which onCreateView reads and saveDB writes
     * as "1" or "0".
     */
    static CheckBox i1_notif_1,  i2_notif_1,  i3_notif_1,  i4_notif_1, i5_notif_1, lp_notif_1, money_notif_1, reboot_notif_1,
            pulse_notif_1, i1_notif_2,  i2_notif_2,  i3_notif_2,  i4_notif_2, i5_notif_2, lp_notif_2, money_notif_2, reboot_notif_2,
            pulse_notif_2, i1_notif_3,  i2_notif_3,  i3_notif_3,  i4_notif_3, i5_notif_3, lp_notif_3, money_notif_3, reboot_notif_3,
            pulse_notif_3, i1_notif_4,  i2_notif_4,  i3_notif_4,  i4_notif_4, i5_notif_4, lp_notif_4, money_notif_4, reboot_notif_4,
            pulse_notif_4;
    /**
     * The editable numbers for slots 2 to 4. UserUpdRec stores their text exactly as typed, while
     * UserSMSUpdRec gets it through EtChanger.
     */
    static EditText userp2, userp3, userp4;
    /**
     * Request codes that onClick passes with the contact picker: open_CB2 uses 1, open_CB3 uses 2
     * and open_CB4 uses 3. Whoever handles the result can use the code to tell which number field
     * the contact is for.
     */
    static final  int PICK_CONTACT_1 = 1, PICK_CONTACT_2 = 2, PICK_CONTACT_3 = 3;
    /**
     * userp2s to userp4s hold the EtChanger results bound for the SMS table. The remaining fields
     * hold each checkbox as "1" or "0" and are rebuilt on every saveDB call.
     */
    String userp2s, userp3s, userp4s, i1_notif1s,  i2_notif1s,  i3_notif1s,  i4_notif1s, i5_notif1s, lp_notif1s, money_notif1s, reboot_notif1s,
            pulse_notif1s, i1_notif2s,  i2_notif2s,  i3_notif2s,  i4_notif2s, i5_notif2s, lp_notif2s, money_notif2s, reboot_notif2s,
            pulse_notif2s, i1_notif3s,  i2_notif3s,  i3_notif3s,  i4_notif3s, i5_notif3s, lp_notif3s, money_notif3s, reboot_notif3s,
            pulse_notif3s, i1_notif4s,  i2_notif4s,  i3_notif4s,  i4_notif4s, i5_notif4s, lp_notif4s, money_notif4s, reboot_notif4s,
            pulse_notif4s;

    /**
     * Inflates the layout, binds all widgets to the static fields, and loads the stored row; the
     * database is opened and closed within this one call.
     */
    @Override
    public View onCreateView(LayoutInflater inflaterFragment,
                             ViewGroup containerFragment, Bundle savedInstanceState) {
        // Получаем view фрагмента

        view = inflaterFragment.inflate(R.layout.users, containerFragment,
                false);
        // All three picker buttons share this fragment's onClick, which tells them apart by view
        // id.
        openCB2 = (Button) view.findViewById(R.id.open_CB2);
        openCB3 = (Button) view.findViewById(R.id.open_CB3);
        openCB4 = (Button) view.findViewById(R.id.open_CB4);
        // присваиваем обработчик кнопкам выбора контакта
        openCB2.setOnClickListener(this);
        openCB3.setOnClickListener(this);
        openCB4.setOnClickListener(this);
        userp2 = (EditText) view.findViewById(R.id.user_phone_2_et);
        userp3 = (EditText) view.findViewById(R.id.user_phone_3_et);
        userp4 = (EditText) view.findViewById(R.id.user_phone_4_et);
        i1_notif_1 = (CheckBox) view.findViewById(R.id.i1_notification_1);
        i2_notif_1 = (CheckBox) view.findViewById(R.id.i2_notification_1);
        i3_notif_1 = (CheckBox) view.findViewById(R.id.i3_notification_1);
        i4_notif_1 = (CheckBox) view.findViewById(R.id.i4_notification_1);
        i5_notif_1 = (CheckBox) view.findViewById(R.id.i5_notification_1);
        lp_notif_1 = (CheckBox) view.findViewById(R.id.LP_notification_1);
        money_notif_1 = (CheckBox) view.findViewById(R.id.money_notification_1);
        reboot_notif_1 = (CheckBox) view.findViewById(R.id.reboot_notification_1);
        pulse_notif_1 = (CheckBox) view.findViewById(R.id.pulse_notification_1);
        i1_notif_2 = (CheckBox) view.findViewById(R.id.i1_notification_2);
        i2_notif_2 = (CheckBox) view.findViewById(R.id.i2_notification_2);
        i3_notif_2 = (CheckBox) view.findViewById(R.id.i3_notification_2);
        i4_notif_2 = (CheckBox) view.findViewById(R.id.i4_notification_2);
        i5_notif_2 = (CheckBox) view.findViewById(R.id.i5_notification_2);
        lp_notif_2 = (CheckBox) view.findViewById(R.id.LP_notification_2);
        money_notif_2 = (CheckBox) view.findViewById(R.id.money_notification_2);
        reboot_notif_2 = (CheckBox) view.findViewById(R.id.reboot_notification_2);
        pulse_notif_2 = (CheckBox) view.findViewById(R.id.pulse_notification_2);
        i1_notif_3 = (CheckBox) view.findViewById(R.id.i1_notification_3);
        i2_notif_3 = (CheckBox) view.findViewById(R.id.i2_notification_3);
        i3_notif_3 = (CheckBox) view.findViewById(R.id.i3_notification_3);
        i4_notif_3 = (CheckBox) view.findViewById(R.id.i4_notification_3);
        i5_notif_3 = (CheckBox) view.findViewById(R.id.i5_notification_3);
        lp_notif_3 = (CheckBox) view.findViewById(R.id.LP_notification_3);
        money_notif_3 = (CheckBox) view.findViewById(R.id.money_notification_3);
        reboot_notif_3 = (CheckBox) view.findViewById(R.id.reboot_notification_3);
        pulse_notif_3 = (CheckBox) view.findViewById(R.id.pulse_notification_3);
        i1_notif_4 = (CheckBox) view.findViewById(R.id.i1_notification_4);
        i2_notif_4 = (CheckBox) view.findViewById(R.id.i2_notification_4);
        i3_notif_4 = (CheckBox) view.findViewById(R.id.i3_notification_4);
        i4_notif_4 = (CheckBox) view.findViewById(R.id.i4_notification_4);
        i5_notif_4 = (CheckBox) view.findViewById(R.id.i5_notification_4);
        lp_notif_4 = (CheckBox) view.findViewById(R.id.LP_notification_4);
        money_notif_4 = (CheckBox) view.findViewById(R.id.money_notification_4);
        reboot_notif_4 = (CheckBox) view.findViewById(R.id.reboot_notification_4);
        pulse_notif_4 = (CheckBox) view.findViewById(R.id.pulse_notification_4);

        // Replaces the static DB that any other instance of this fragment may still hold.
        db = new DB(getActivity());
        db.open();
        name = getActivity().getIntent().getStringExtra("name");
        selection = "name = ?";
        selectionArgs = new String[]{name};
        // Only the first matching row is used. If no row matches, every widget keeps its layout
        // default: empty numbers and unchecked boxes, unless the layout sets them otherwise.
        Cursor cursor = db.UserRec(selection, selectionArgs);
        if (cursor.moveToFirst()) {
            // The indexes are looked up by column name, so DB.UserRec must return columns with
            // exactly these names; a missing name gives -1 and the reads below would not hit a
            // real column.
            final int userp2Index = cursor.getColumnIndex("userp2");
            final int userp3Index = cursor.getColumnIndex("userp3");
            final int userp4Index = cursor.getColumnIndex("userp4");
            final int A1Index = cursor.getColumnIndex("i1_notif_1");
            final int A2Index = cursor.getColumnIndex("i2_notif_1");
            final int A3Index = cursor.getColumnIndex("i3_notif_1");
            final int A4Index = cursor.getColumnIndex("i4_notif_1");
            final int A5Index = cursor.getColumnIndex("i5_notif_1");
            final int LPIndex = cursor.getColumnIndex("lp_notif_1");
            final int MONEYIndex = cursor.getColumnIndex("money_notif_1");
            final int REBOOTIndex = cursor.getColumnIndex("reboot_notif_1");
            final int PULSEIndex = cursor.getColumnIndex("pulse_notif_1");
            final int A1_2Index = cursor.getColumnIndex("i1_notif_2");
            final int A2_2Index = cursor.getColumnIndex("i2_notif_2");
            final int A3_2Index = cursor.getColumnIndex("i3_notif_2");
            final int A4_2Index = cursor.getColumnIndex("i4_notif_2");
            final int A5_2Index = cursor.getColumnIndex("i5_notif_2");
            final int LP_2Index = cursor.getColumnIndex("lp_notif_2");
            final int MONEY_2Index = cursor.getColumnIndex("money_notif_2");
            final int REBOOT_2Index = cursor.getColumnIndex("reboot_notif_2");
            final int PULSE_2Index = cursor.getColumnIndex("pulse_notif_2");
            final int A1_3Index = cursor.getColumnIndex("i1_notif_3");
            final int A2_3Index = cursor.getColumnIndex("i2_notif_3");
            final int A3_3Index = cursor.getColumnIndex("i3_notif_3");
            final int A4_3Index = cursor.getColumnIndex("i4_notif_3");
            final int A5_3Index = cursor.getColumnIndex("i5_notif_3");
            final int LP_3Index = cursor.getColumnIndex("lp_notif_3");
            final int MONEY_3Index = cursor.getColumnIndex("money_notif_3");
            final int REBOOT_3Index = cursor.getColumnIndex("reboot_notif_3");
            final int PULSE_3Index = cursor.getColumnIndex("pulse_notif_3");
            final int A1_4Index = cursor.getColumnIndex("i1_notif_4");
            final int A2_4Index = cursor.getColumnIndex("i2_notif_4");
            final int A3_4Index = cursor.getColumnIndex("i3_notif_4");
            final int A4_4Index = cursor.getColumnIndex("i4_notif_4");
            final int A5_4Index = cursor.getColumnIndex("i5_notif_4");
            final int LP_4Index = cursor.getColumnIndex("lp_notif_4");
            final int MONEY_4Index = cursor.getColumnIndex("money_notif_4");
            final int REBOOT_4Index = cursor.getColumnIndex("reboot_notif_4");
            final int PULSE_4Index = cursor.getColumnIndex("pulse_notif_4");

            // The column is tested as an integer. A reading of 0 shows the placeholder number; any
            // other reading shows the column's text as stored. The same rule applies to slots 3
            // and 4 below.
            if (cursor.getInt(userp2Index) == 0) {
                userp2.setText("+000000000000");
            } else {
                userp2.setText(cursor.getString(userp2Index));
            }
            if (cursor.getInt(userp3Index) == 0) {
                userp3.setText("+000000000000");
            } else {
                userp3.setText(cursor.getString(userp3Index));
            }
            if (cursor.getInt(userp4Index) == 0) {
                userp4.setText("+000000000000");
            } else {
                userp4.setText(cursor.getString(userp4Index));
            }
            // Boxes are only ever set to checked here, never cleared. Any value other than 1
            // leaves the box in its layout default state. The same holds for all 36 checks that
            // follow.
            if (cursor.getInt(A1Index) == 1) {
                i1_notif_1.setChecked(true);
            }
            if (cursor.getInt(A2Index) == 1) {
                i2_notif_1.setChecked(true);
            }
            if (cursor.getInt(A3Index) == 1) {
                i3_notif_1.setChecked(true);
            }
            if (cursor.getInt(A4Index) == 1) {
                i4_notif_1.setChecked(true);
            }
            if (cursor.getInt(A5Index) == 1) {
                i5_notif_1.setChecked(true);
            }
            if (cursor.getInt(LPIndex) == 1) {
                lp_notif_1.setChecked(true);
            }
            if (cursor.getInt(MONEYIndex) == 1) {
                money_notif_1.setChecked(true);
            }
            if (cursor.getInt(REBOOTIndex) == 1) {
                reboot_notif_1.setChecked(true);
            }
            if (cursor.getInt(PULSEIndex) == 1) {
                pulse_notif_1.setChecked(true);
            }
            if (cursor.getInt(A1_2Index) == 1) {
                i1_notif_2.setChecked(true);
            }
            if (cursor.getInt(A2_2Index) == 1) {
                i2_notif_2.setChecked(true);
            }
            if (cursor.getInt(A3_2Index) == 1) {
                i3_notif_2.setChecked(true);
            }
            if (cursor.getInt(A4_2Index) == 1) {
                i4_notif_2.setChecked(true);
            }
            if (cursor.getInt(A5_2Index) == 1) {
                i5_notif_2.setChecked(true);
            }
            if (cursor.getInt(LP_2Index) == 1) {
                lp_notif_2.setChecked(true);
            }
            if (cursor.getInt(MONEY_2Index) == 1) {
                money_notif_2.setChecked(true);
            }
            if (cursor.getInt(REBOOT_2Index) == 1) {
                reboot_notif_2.setChecked(true);
            }
            if (cursor.getInt(PULSE_2Index) == 1) {
                pulse_notif_2.setChecked(true);
            }
            if (cursor.getInt(A1_3Index) == 1) {
                i1_notif_3.setChecked(true);
            }
            if (cursor.getInt(A2_3Index) == 1) {
                i2_notif_3.setChecked(true);
            }
            if (cursor.getInt(A3_3Index) == 1) {
                i3_notif_3.setChecked(true);
            }
            if (cursor.getInt(A4_3Index) == 1) {
                i4_notif_3.setChecked(true);
            }
            if (cursor.getInt(A5_3Index) == 1) {
                i5_notif_3.setChecked(true);
            }
            if (cursor.getInt(LP_3Index) == 1) {
                lp_notif_3.setChecked(true);
            }
            if (cursor.getInt(MONEY_3Index) == 1) {
                money_notif_3.setChecked(true);
            }
            if (cursor.getInt(REBOOT_3Index) == 1) {
                reboot_notif_3.setChecked(true);
            }
            if (cursor.getInt(PULSE_3Index) == 1) {
                pulse_notif_3.setChecked(true);
            }
            if (cursor.getInt(A1_4Index) == 1) {
                i1_notif_4.setChecked(true);
            }
            if (cursor.getInt(A2_4Index) == 1) {
                i2_notif_4.setChecked(true);
            }
            if (cursor.getInt(A3_4Index) == 1) {
                i3_notif_4.setChecked(true);
            }
            if (cursor.getInt(A4_4Index) == 1) {
                i4_notif_4.setChecked(true);
            }
            if (cursor.getInt(A5_4Index) == 1) {
                i5_notif_4.setChecked(true);
            }
            if (cursor.getInt(LP_4Index) == 1) {
                lp_notif_4.setChecked(true);
            }
            if (cursor.getInt(MONEY_4Index) == 1) {
                money_notif_4.setChecked(true);
            }
            if (cursor.getInt(REBOOT_4Index) == 1) {
                reboot_notif_4.setChecked(true);
            }
            if (cursor.getInt(PULSE_4Index) == 1) {
                pulse_notif_4.setChecked(true);
            }
        }
        // The cursor is closed whether or not a row was found.
        cursor.close();

        // Because the database is closed here, saveDB must open it again before any query.
        db.close();
        // Returned without attaching, since inflate was called with attachToRoot set to false; the
        // fragment framework adds it to the container.
        return view;
    }

    /**
     * Saves the current widget state for the record whose name equals the name argument. It first
     * reads the SMS-table row and then the user-table row, and recomputes the three SMS strings
     * only when both exist. It then rebuilds all 36 flags from the checkboxes and writes them,
     * with the same id, to both tables.
     */
    public void saveDB (String name, String device_version, String phone_number, String id) {
        Log.i("TAG","Users Database saved, name = " + name);
        // The static db must already exist from onCreateView, and it has to be reopened because
        // onCreateView closed it.
        db.open();
        selection = "name = ?";
        selectionArgs = new String[]{name};
        Cursor cursor = db.UserSMSRec(selection, selectionArgs);
        if (cursor.moveToFirst()) {
            // The indexes are looked up on this cursor separately from cursor2, because the two
            // queries may place the columns at different positions.
            final int userp2SmsIndex = cursor.getColumnIndex("userp2");
            final int userp3SmsIndex = cursor.getColumnIndex("userp3");
            final int userp4SmsIndex = cursor.getColumnIndex("userp4");
            selection = "name = ?";
            selectionArgs = new String[]{name};
            // This query is nested inside the first row check, so cursor still points at its SMS
            // row when its strings are read below.
            Cursor cursor2 = db.UserRec(selection, selectionArgs);
            // userp2s, userp3s and userp4s are assigned only when both tables have a row for
            // name. Otherwise they keep whatever they held before this call, including null on
            // the first call.
            if (cursor2.moveToFirst()) {
                final int userp2Index = cursor2.getColumnIndex("userp2");
                final int userp3Index = cursor2.getColumnIndex("userp3");
                final int userp4Index = cursor2.getColumnIndex("userp4");
                // Example: the field reads "+123" and the user table holds "+100". They differ, so
                // userp2s becomes "%01+123". Had the field still read "+100", userp2s would be the
                // SMS-table value, unchanged.
                userp2s = EtChanger(userp2.getText().toString(),cursor2.getString(userp2Index) ,
                        cursor.getString(userp2SmsIndex), "%01");
                // Same comparison for slot 3 with prefix "%02"; slot 4 below uses "%03".
                userp3s = EtChanger(userp3.getText().toString(),cursor2.getString(userp3Index) ,
                        cursor.getString(userp3SmsIndex),"%02");
                userp4s = EtChanger(userp4.getText().toString(),cursor2.getString(userp4Index) ,
                        cursor.getString(userp4SmsIndex),"%03");
            }
            // Closed inside the first row check, because that is the only place cursor2 is opened.
            cursor2.close();
        }
        cursor.close();

        // Each box becomes "1" when checked and "0" otherwise, which matches the value 1 that
        // onCreateView tests for when reading back.
        if (i1_notif_1.isChecked()) {
            i1_notif1s = "1";
        } else i1_notif1s = "0";
        if (i2_notif_1.isChecked()) {
            i2_notif1s = "1";
        } else i2_notif1s = "0";
        if (i3_notif_1.isChecked()) {
            i3_notif1s = "1";
        } else i3_notif1s = "0";
        if (i4_notif_1.isChecked()) {
            i4_notif1s = "1";
        } else i4_notif1s = "0";
        if (i5_notif_1.isChecked()) {
            i5_notif1s = "1";
        } else i5_notif1s = "0";
        if (lp_notif_1.isChecked()) {
            lp_notif1s = "1";
        } else lp_notif1s = "0";
        if (money_notif_1.isChecked()) {
            money_notif1s = "1";
        } else money_notif1s = "0";
        if (reboot_notif_1.isChecked()) {
            reboot_notif1s = "1";
        } else reboot_notif1s = "0";
        if (pulse_notif_1.isChecked()) {
            pulse_notif1s = "1";
        } else pulse_notif1s = "0";
        if (i1_notif_2.isChecked()) {
            i1_notif2s = "1";
        } else i1_notif2s = "0";
        if (i2_notif_2.isChecked()) {
            i2_notif2s = "1";
        } else i2_notif2s = "0";
        if (i3_notif_2.isChecked()) {
            i3_notif2s = "1";
        } else i3_notif2s = "0";
        if (i4_notif_2.isChecked()) {
            i4_notif2s = "1";
        } else i4_notif2s = "0";
        if (i5_notif_2.isChecked()) {
            i5_notif2s = "1";
        } else i5_notif2s = "0";
        if (lp_notif_2.isChecked()) {
            lp_notif2s = "1";
        } else lp_notif2s = "0";
        if (money_notif_2.isChecked()) {
            money_notif2s = "1";
        } else money_notif2s = "0";
        if (reboot_notif_2.isChecked()) {
            reboot_notif2s = "1";
        } else reboot_notif2s = "0";
        if (pulse_notif_2.isChecked()) {
            pulse_notif2s = "1";
        } else pulse_notif2s = "0";
        if (i1_notif_3.isChecked()) {
            i1_notif3s = "1";
        } else i1_notif3s = "0";
        if (i2_notif_3.isChecked()) {
            i2_notif3s = "1";
        } else i2_notif3s = "0";
        if (i3_notif_3.isChecked()) {
            i3_notif3s = "1";
        } else i3_notif3s = "0";
        if (i4_notif_3.isChecked()) {
            i4_notif3s = "1";
        } else i4_notif3s = "0";
        if (i5_notif_3.isChecked()) {
            i5_notif3s = "1";
        } else i5_notif3s = "0";
        if (lp_notif_3.isChecked()) {
            lp_notif3s = "1";
        } else lp_notif3s = "0";
        if (money_notif_3.isChecked()) {
            money_notif3s = "1";
        } else money_notif3s = "0";
        if (reboot_notif_3.isChecked()) {
            reboot_notif3s = "1";
        } else reboot_notif3s = "0";
        if (pulse_notif_3.isChecked()) {
            pulse_notif3s = "1";
        } else pulse_notif3s = "0";
        if (i1_notif_4.isChecked()) {
            i1_notif4s = "1";
        } else i1_notif4s = "0";
        if (i2_notif_4.isChecked()) {
            i2_notif4s = "1";
        } else i2_notif4s = "0";
        if (i3_notif_4.isChecked()) {
            i3_notif4s = "1";
        } else i3_notif4s = "0";
        if (i4_notif_4.isChecked()) {
            i4_notif4s = "1";
        } else i4_notif4s = "0";
        if (i5_notif_4.isChecked()) {
            i5_notif4s = "1";
        } else i5_notif4s = "0";
        if (lp_notif_4.isChecked()) {
            lp_notif4s = "1";
        } else lp_notif4s = "0";
        if (money_notif_4.isChecked()) {
            money_notif4s = "1";
        } else money_notif4s = "0";
        if (reboot_notif_4.isChecked()) {
            reboot_notif4s = "1";
        } else reboot_notif4s = "0";
        if (pulse_notif_4.isChecked()) {
            pulse_notif4s = "1";
        } else pulse_notif4s = "0";
        // The user table gets the raw text of the three phone fields, not the prefixed strings. So
        // the next onCreateView shows them without a prefix, and the next EtChanger call compares
        // against this plain text.
        db.UserUpdRec(name, phone_number, device_version, userp2.getText().toString(),userp3.getText().toString() , userp4.getText().toString(),
                i1_notif1s, i2_notif1s, i3_notif1s, i4_notif1s, i5_notif1s, lp_notif1s, money_notif1s, reboot_notif1s, pulse_notif1s,
                i1_notif2s, i2_notif2s, i3_notif2s, i4_notif2s, i5_notif2s, lp_notif2s, money_notif2s, reboot_notif2s, pulse_notif2s,
                i1_notif3s, i2_notif3s, i3_notif3s, i4_notif3s, i5_notif3s, lp_notif3s, money_notif3s, reboot_notif3s, pulse_notif3s,
                i1_notif4s, i2_notif4s, i3_notif4s, i4_notif4s, i5_notif4s, lp_notif4s, money_notif4s, reboot_notif4s, pulse_notif4s,
                id);
        // The SMS table gets the EtChanger results. A number the user did not change keeps
        // whatever the SMS table already held instead of gaining a second prefix.
        db.UserSMSUpdRec(name, userp2s,userp3s , userp4s,
                i1_notif1s, i2_notif1s, i3_notif1s, i4_notif1s, i5_notif1s, lp_notif1s, money_notif1s, reboot_notif1s, pulse_notif1s,
                i1_notif2s, i2_notif2s, i3_notif2s, i4_notif2s, i5_notif2s, lp_notif2s, money_notif2s, reboot_notif2s, pulse_notif2s,
                i1_notif3s, i2_notif3s, i3_notif3s, i4_notif3s, i5_notif3s, lp_notif3s, money_notif3s, reboot_notif3s, pulse_notif3s,
                i1_notif4s, i2_notif4s, i3_notif4s, i4_notif4s, i5_notif4s, lp_notif4s, money_notif4s, reboot_notif4s, pulse_notif4s,
                id);
        // saveDB ends with the database closed, the same state onCreateView leaves it in.
        db.close();
    }

    // Returns the stored SMS value if the field is unchanged, otherwise the prefix followed by the new text
    public String EtChanger (String fieldText, String storedText, String smsText, String prefix) {
        // equals is called on fieldText, so a null storedText counts as a change and produces the
        // prefixed form.
        if (fieldText.equals(storedText)){
            // When the texts match, isEmpty is called on smsText, so it must not be null; an empty
            // value is returned as empty.
            if (smsText.isEmpty()){
                smsText = "";
            }
        }
        else {
            // Example: prefix "%03" with field text "+555" gives "%03+555".
            smsText = prefix+fieldText;
        }
        Log.i(TAG, "EtChanger (SMSString)=" + smsText);
        return smsText;
    }

    /**
     * Handles clicks on the three picker buttons by view id; any other id matches no case and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.open_CB2:
                // ACTION_PICK on the contacts content URI asks the system to let the user choose
                // one contact.
                Intent con_intent_1 = new
                        Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

                // The request is started through the host activity, so the result goes to the
                // activity's onActivityResult with code PICK_CONTACT_1, not to this fragment's.
                getActivity().startActivityForResult(con_intent_1, PICK_CONTACT_1);
                break;
            case R.id.open_CB3:
                Intent con_intent_2 = new
                        Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Same picker request for the third-number field, told apart by request code
                // PICK_CONTACT_2.
                getActivity().startActivityForResult(con_intent_2, PICK_CONTACT_2);
                break;
            case R.id.open_CB4:
                Intent con_intent_3 = new
                        Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Same picker request for the fourth-number field, told apart by request code
                // PICK_CONTACT_3.
                getActivity().startActivityForResult(con_intent_3, PICK_CONTACT_3);
                break;
        }

    }
}
