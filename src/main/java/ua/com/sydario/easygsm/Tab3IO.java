/*
 * Shows and saves one device's input and output settings: four reaction-time fields, a password
 * field, ten zone alarm, restore, arm and disarm text fields, and checkbox groups for alarm call,
 * alarm SMS, restore call, restore SMS and input inversion. onCreateView binds the widgets to
 * static fields, looks up the device named by the host activity's "name" intent extra, and fills
 * the widgets from the cursor db.InpOutRec returns. saveDB must run after onCreateView, because it
 * uses the db object and the widgets that method stores. It reads both the InpOutRec and
 * InpOutSMSRec rows for the device, then writes plain widget values through InpOutUpdRec and
 * per-field fragments through InpOutSMSUpdRec. EtChanger chooses each text fragment, keeping the
 * stored one when a field is unchanged.
 */
package ua.com.sydario.easygsm;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Fragment for the third tab; the layout it inflates holds every widget listed below.
 */
public class Tab3IO extends Fragment{

    /**
     * Widget references are static, so all instances share them, and saveDB reads whichever views
     * the latest onCreateView bound.
     */
    static EditText i1_rt, i2_rt, i3_rt, i4_rt, z1_alarm, z2_alarm, z3_alarm, z4_alarm, arm;
    static EditText i5pswrd, z1_restore, z2_restore, z3_restore, z4_restore, disarm;
    /**
     * Inputs 1 to 4 each have five boxes (alarm call, alarm SMS, restore call, restore SMS,
     * inverse), while input 5 has no inverse box.
     */
    static CheckBox i1_ac, i1_as, i1_rc, i1_rs, i1_ii;
    static CheckBox i2_ac, i2_as, i2_rc, i2_rs, i2_ii;
    static CheckBox i3_ac, i3_as, i3_rc, i3_rs, i3_ii;
    static CheckBox i4_ac, i4_as, i4_rc, i4_rs, i4_ii;
    static CheckBox i5_ac, i5_as, i5_rc, i5_rs;
    /**
     * Set only in onCreateView; until that has run, this is null and saveDB cannot open it.
     */
    static DB db;
    /**
     * Shared query filter; each lookup below sets it to "name = ?" with the device name as the
     * only argument.
     */
    static String selection;
    static String[] selectionArgs;
    /**
     * Strings built in saveDB: checkbox states as "1" or "0" and, for text fields, the fragment
     * EtChanger returns; they are never cleared between calls.
     */
    String i1_rt_s, i1_ac_s, i1_as_s, i1_rc_s, i1_rs_s, i1_ii_s, i2_rt_s, i2_ac_s, i2_as_s, i2_rc_s, i2_rs_s, i2_ii_s;
    String i3_rt_s, i3_ac_s, i3_as_s, i3_rc_s, i3_rs_s, i3_ii_s, i4_rt_s, i4_ac_s, i4_as_s, i4_rc_s, i4_rs_s, i4_ii_s, i5_ac_s, i5_as_s, i5_rc_s, i5_rs_s, i5pswrd_s;
    String z1_alarm_s, z2_alarm_s, z3_alarm_s, z4_alarm_s, arm_s, z1_restore_s, z2_restore_s, z3_restore_s, z4_restore_s, disarm_s;
    String TAG = "Log_Tag";

    /**
     * Builds the view and fills it from stored values; db is opened and closed within this call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // Passing false leaves attaching the view to the fragment framework, which receives it as
        // the return value.
        final View tab3 = inflater.inflate(R.layout.input_output, container, false);
        i1_rt = (EditText) tab3.findViewById(R.id.reaction_time_i1_et);
        i2_rt = (EditText) tab3.findViewById(R.id.reaction_time_i2_et);
        i3_rt = (EditText) tab3.findViewById(R.id.reaction_time_i3_et);
        i4_rt = (EditText) tab3.findViewById(R.id.reaction_time_i4_et);

        i5pswrd = (EditText) tab3.findViewById(R.id.password_i5_et);

        z1_alarm = (EditText) tab3.findViewById(R.id.z1_alarm_et);
        z2_alarm = (EditText) tab3.findViewById(R.id.z2_alarm_et);
        z3_alarm = (EditText) tab3.findViewById(R.id.z3_alarm_et);
        z4_alarm = (EditText) tab3.findViewById(R.id.z4_alarm_et);
        arm = (EditText) tab3.findViewById(R.id.arm_et);
        z1_restore = (EditText) tab3.findViewById(R.id.z1_restore_et);
        z2_restore = (EditText) tab3.findViewById(R.id.z2_restore_et);
        z3_restore = (EditText) tab3.findViewById(R.id.z3_restore_et);
        z4_restore = (EditText) tab3.findViewById(R.id.z4_restore_et);
        disarm = (EditText) tab3.findViewById(R.id.disarm_et);

        i1_ac = (CheckBox) tab3.findViewById(R.id.i1_alarm_call);
        i2_ac = (CheckBox) tab3.findViewById(R.id.i2_alarm_call);
        i3_ac = (CheckBox) tab3.findViewById(R.id.i3_alarm_call);
        i4_ac = (CheckBox) tab3.findViewById(R.id.i4_alarm_call);
        i5_ac = (CheckBox) tab3.findViewById(R.id.i5_alarm_call);

        i1_rc = (CheckBox) tab3.findViewById(R.id.i1_restore_call);
        i2_rc = (CheckBox) tab3.findViewById(R.id.i2_restore_call);
        i3_rc = (CheckBox) tab3.findViewById(R.id.i3_restore_call);
        i4_rc = (CheckBox) tab3.findViewById(R.id.i4_restore_call);
        i5_rc = (CheckBox) tab3.findViewById(R.id.i5_restore_call);

        i1_as = (CheckBox) tab3.findViewById(R.id.i1_alarm_sms);
        i2_as = (CheckBox) tab3.findViewById(R.id.i2_alarm_sms);
        i3_as = (CheckBox) tab3.findViewById(R.id.i3_alarm_sms);
        i4_as = (CheckBox) tab3.findViewById(R.id.i4_alarm_sms);
        i5_as = (CheckBox) tab3.findViewById(R.id.i5_alarm_sms);

        i1_rs = (CheckBox) tab3.findViewById(R.id.i1_restore_sms);
        i2_rs = (CheckBox) tab3.findViewById(R.id.i2_restore_sms);
        i3_rs = (CheckBox) tab3.findViewById(R.id.i3_restore_sms);
        i4_rs = (CheckBox) tab3.findViewById(R.id.i4_restore_sms);
        i5_rs = (CheckBox) tab3.findViewById(R.id.i5_restore_sms);

        i1_ii = (CheckBox) tab3.findViewById(R.id.i1_inp_inverse);
        i2_ii = (CheckBox) tab3.findViewById(R.id.i2_inp_inverse);
        i3_ii = (CheckBox) tab3.findViewById(R.id.i3_inp_inverse);
        i4_ii = (CheckBox) tab3.findViewById(R.id.i4_inp_inverse);

        // A new db object is made on each view creation and kept in the static field, so later
        // saveDB calls reopen this same object.
        db = new DB(getActivity());
        db.open();

        // The device is chosen by the "name" extra on the intent that started the host activity.
        String Device_Name = this.getActivity().getIntent().getStringExtra("name");

        selection = "name = ?";
        selectionArgs = new String[]{Device_Name};
        // The lookup is keyed only by device name; the cursor is read at its first row and no
        // other row is used.
        Cursor c = db.InpOutRec(selection, selectionArgs);
        // When no row matches, the widgets keep whatever state the layout gives them.
        if (c.moveToFirst()){
            int i1_rt_n = c.getColumnIndex("i1_rt");
            int i2_rt_n = c.getColumnIndex("i2_rt");
            int i3_rt_n = c.getColumnIndex("i3_rt");
            int i4_rt_n = c.getColumnIndex("i4_rt");

            int i1_ac_n = c.getColumnIndex("i1_ac");
            int i2_ac_n = c.getColumnIndex("i2_ac");
            int i3_ac_n = c.getColumnIndex("i3_ac");
            int i4_ac_n = c.getColumnIndex("i4_ac");
            int i5_ac_n = c.getColumnIndex("i5_ac");

            int i1_rc_n = c.getColumnIndex("i1_rc");
            int i2_rc_n = c.getColumnIndex("i2_rc");
            int i3_rc_n = c.getColumnIndex("i3_rc");
            int i4_rc_n = c.getColumnIndex("i4_rc");
            int i5_rc_n = c.getColumnIndex("i5_rc");

            int i1_as_n = c.getColumnIndex("i1_as");
            int i2_as_n = c.getColumnIndex("i2_as");
            int i3_as_n = c.getColumnIndex("i3_as");
            int i4_as_n = c.getColumnIndex("i4_as");
            int i5_as_n = c.getColumnIndex("i5_as");

            int i1_rs_n = c.getColumnIndex("i1_rs");
            int i2_rs_n = c.getColumnIndex("i2_rs");
            int i3_rs_n = c.getColumnIndex("i3_rs");
            int i4_rs_n = c.getColumnIndex("i4_rs");
            int i5_rs_n = c.getColumnIndex("i5_rs");

            int i1_ii_n = c.getColumnIndex("i1_ii");
            int i2_ii_n = c.getColumnIndex("i2_ii");
            int i3_ii_n = c.getColumnIndex("i3_ii");
            int i4_ii_n = c.getColumnIndex("i4_ii");
            int i5password_n = c.getColumnIndex("i5password");
            int z1alarm_n = c.getColumnIndex("z1alarm");
            int z2alarm_n = c.getColumnIndex("z2alarm");
            int z3alarm_n = c.getColumnIndex("z3alarm");
            int z4alarm_n = c.getColumnIndex("z4alarm");
            int arm_n = c.getColumnIndex("arm");
            int z1restore_n = c.getColumnIndex("z1restore");
            int z2restore_n = c.getColumnIndex("z2restore");
            int z3restore_n = c.getColumnIndex("z3restore");
            int z4restore_n = c.getColumnIndex("z4restore");
            int disarm_n = c.getColumnIndex("disarm");

            // A reaction time that getInt reads as 0 is shown as "02"; any other value is shown as
            // its stored string, so 15 shows "15".
            i1_rt.setText(c.getInt(i1_rt_n) == 0 ? "02" : c.getString(i1_rt_n));
            i2_rt.setText(c.getInt(i2_rt_n) == 0 ? "02" : c.getString(i2_rt_n));
            i3_rt.setText(c.getInt(i3_rt_n) == 0 ? "02" : c.getString(i3_rt_n));
            i4_rt.setText(c.getInt(i4_rt_n) == 0 ? "02" : c.getString(i4_rt_n));

            // Boxes are only ever checked here, never cleared; any value other than 1 leaves the
            // layout's default state.
            if(c.getInt(i1_ac_n) == 1) i1_ac.setChecked(true);
            if(c.getInt(i2_ac_n) == 1) i2_ac.setChecked(true);
            if(c.getInt(i3_ac_n) == 1) i3_ac.setChecked(true);
            if(c.getInt(i4_ac_n) == 1) i4_ac.setChecked(true);
            if(c.getInt(i5_ac_n) == 1) i5_ac.setChecked(true);

            if(c.getInt(i1_rc_n) == 1) i1_rc.setChecked(true);
            if(c.getInt(i2_rc_n) == 1) i2_rc.setChecked(true);
            if(c.getInt(i3_rc_n) == 1) i3_rc.setChecked(true);
            if(c.getInt(i4_rc_n) == 1) i4_rc.setChecked(true);
            if(c.getInt(i5_rc_n) == 1) i5_rc.setChecked(true);

            if(c.getInt(i1_as_n) == 1) i1_as.setChecked(true);
            if(c.getInt(i2_as_n) == 1) i2_as.setChecked(true);
            if(c.getInt(i3_as_n) == 1) i3_as.setChecked(true);
            if(c.getInt(i4_as_n) == 1) i4_as.setChecked(true);
            if(c.getInt(i5_as_n) == 1) i5_as.setChecked(true);

            if(c.getInt(i1_rs_n) == 1) i1_rs.setChecked(true);
            if(c.getInt(i2_rs_n) == 1) i2_rs.setChecked(true);
            if(c.getInt(i3_rs_n) == 1) i3_rs.setChecked(true);
            if(c.getInt(i4_rs_n) == 1) i4_rs.setChecked(true);
            if(c.getInt(i5_rs_n) == 1) i5_rs.setChecked(true);

            if(c.getInt(i1_ii_n) == 1) i1_ii.setChecked(true);
            if(c.getInt(i2_ii_n) == 1) i2_ii.setChecked(true);
            if(c.getInt(i3_ii_n) == 1) i3_ii.setChecked(true);
            if(c.getInt(i4_ii_n) == 1) i4_ii.setChecked(true);

            // Text fields take the stored strings as they are, with no default substitution.
            i5pswrd.setText(c.getString(i5password_n));
            z1_alarm.setText(c.getString(z1alarm_n));
            z2_alarm.setText(c.getString(z2alarm_n));
            z3_alarm.setText(c.getString(z3alarm_n));
            z4_alarm.setText(c.getString(z4alarm_n));
            arm.setText(c.getString(arm_n));
            z1_restore.setText(c.getString(z1restore_n));
            z2_restore.setText(c.getString(z2restore_n));
            z3_restore.setText(c.getString(z3restore_n));
            z4_restore.setText(c.getString(z4restore_n));
            disarm.setText(c.getString(disarm_n));
        }
        // The db is closed here, so saveDB has to open it again before querying.
        c.close();
        db.close();
        return tab3;
    }

    /**
     * Writes the current widget state for the named device into both stored rows; DeviceName
     * selects the rows and DeviceID is passed through to both update calls.
     */
    public void saveDB(String DeviceName, String DeviceID) {
        Log.i(TAG, "Strings: name = " + DeviceName + " , id = " + DeviceID);
        // Reopens the db object that onCreateView created and closed.
        db.open();

        selection = "name = ?";
        selectionArgs = new String[]{DeviceName};
        // c holds the stored SMS fragments, read under the same column names the plain row uses.
        Cursor c = db.InpOutSMSRec(selection, selectionArgs);
        // Nothing is written unless this fragment lookup finds a row for the device.
        if (c.moveToFirst()){
            int i1_rt_n = c.getColumnIndex("i1_rt");
            int i2_rt_n = c.getColumnIndex("i2_rt");
            int i3_rt_n = c.getColumnIndex("i3_rt");
            int i4_rt_n = c.getColumnIndex("i4_rt");
            int i5password_n = c.getColumnIndex("i5password");
            int z1alarm_n = c.getColumnIndex("z1alarm");
            int z2alarm_n = c.getColumnIndex("z2alarm");
            int z3alarm_n = c.getColumnIndex("z3alarm");
            int z4alarm_n = c.getColumnIndex("z4alarm");
            int arm_n = c.getColumnIndex("arm");
            int z1restore_n = c.getColumnIndex("z1restore");
            int z2restore_n = c.getColumnIndex("z2restore");
            int z3restore_n = c.getColumnIndex("z3restore");
            int z4restore_n = c.getColumnIndex("z4restore");
            int disarm_n = c.getColumnIndex("disarm");

            selection = "name = ?";
            selectionArgs = new String[]{DeviceName};
            // c1 holds the plain values last saved; comparing them with the current text tells
            // whether the user changed a field.
            Cursor c1 = db.InpOutRec(selection, selectionArgs);
            // If c1 has no row, the text fragment fields keep values from an earlier call, null on
            // the first, and the updates below still run with them.
            if (c1.moveToFirst()){
                int i1_rt_n1 = c1.getColumnIndex("i1_rt");
                int i2_rt_n1 = c1.getColumnIndex("i2_rt");
                int i3_rt_n1 = c1.getColumnIndex("i3_rt");
                int i4_rt_n1 = c1.getColumnIndex("i4_rt");
                int i5password_n1 = c1.getColumnIndex("i5password");
                int z1alarm_n1 = c1.getColumnIndex("z1alarm");
                int z2alarm_n1 = c1.getColumnIndex("z2alarm");
                int z3alarm_n1 = c1.getColumnIndex("z3alarm");
                int z4alarm_n1 = c1.getColumnIndex("z4alarm");
                int arm_n1 = c1.getColumnIndex("arm");
                int z1restore_n1 = c1.getColumnIndex("z1restore");
                int z2restore_n1 = c1.getColumnIndex("z2restore");
                int z3restore_n1 = c1.getColumnIndex("z3restore");
                int z4restore_n1 = c1.getColumnIndex("z4restore");
                int disarm_n1 = c1.getColumnIndex("disarm");

                // Reaction times use an empty prefix, so a changed value gives just its text:
                // typing "7" over a stored "02" yields "7".
                i1_rt_s = EtChanger(i1_rt.getText().toString(), c1.getString(i1_rt_n1), c.getString(i1_rt_n), "");
                i2_rt_s = EtChanger(i2_rt.getText().toString(), c1.getString(i2_rt_n1), c.getString(i2_rt_n), "");
                i3_rt_s = EtChanger(i3_rt.getText().toString(), c1.getString(i3_rt_n1), c.getString(i3_rt_n), "");
                i4_rt_s = EtChanger(i4_rt.getText().toString(), c1.getString(i4_rt_n1), c.getString(i4_rt_n), "");
                // Padding runs after the fragments above are built, so a typed "7" gives the
                // fragment "7" while the field, and the plain record written below, become "07".
                // On the next save "07" matches the stored "07", so the fragment "7" is kept. Only
                // one-character text is padded; empty or longer text is left alone.
                if(i1_rt.getText().length() == 1) i1_rt.setText("0"+i1_rt.getText().toString());
                if(i2_rt.getText().length() == 1) i2_rt.setText("0"+i2_rt.getText().toString());
                if(i3_rt.getText().length() == 1) i3_rt.setText("0"+i3_rt.getText().toString());
                if(i4_rt.getText().length() == 1) i4_rt.setText("0"+i4_rt.getText().toString());

                // Each of these fields has its own fixed prefix, added only when the text differs
                // from the stored plain value.
                i5pswrd_s = EtChanger(i5pswrd.getText().toString(), c1.getString(i5password_n1), c.getString(i5password_n), "%22");
                z1_alarm_s = EtChanger(z1_alarm.getText().toString(), c1.getString(z1alarm_n1), c.getString(z1alarm_n), "%23");
                z2_alarm_s = EtChanger(z2_alarm.getText().toString(), c1.getString(z2alarm_n1), c.getString(z2alarm_n), "%24");
                z3_alarm_s = EtChanger(z3_alarm.getText().toString(), c1.getString(z3alarm_n1), c.getString(z3alarm_n), "%25");
                z4_alarm_s = EtChanger(z4_alarm.getText().toString(), c1.getString(z4alarm_n1), c.getString(z4alarm_n), "%26");
                arm_s = EtChanger(arm.getText().toString(), c1.getString(arm_n1), c.getString(arm_n), "%27");

                z1_restore_s = EtChanger(z1_restore.getText().toString(), c1.getString(z1restore_n1), c.getString(z1restore_n), "%28");
                z2_restore_s = EtChanger(z2_restore.getText().toString(), c1.getString(z2restore_n1), c.getString(z2restore_n), "%29");
                z3_restore_s = EtChanger(z3_restore.getText().toString(), c1.getString(z3restore_n1), c.getString(z3restore_n), "%30");
                z4_restore_s = EtChanger(z4_restore.getText().toString(), c1.getString(z4restore_n1), c.getString(z4restore_n), "%31");
                disarm_s = EtChanger(disarm.getText().toString(), c1.getString(disarm_n1), c.getString(disarm_n), "%32");
            }
            // c1 is closed whether or not it found a row.
            c1.close();

            // Checkbox states are always taken straight from the widgets, with no change check,
            // and the same strings go to both updates.
            i1_ac_s = i1_ac.isChecked() ? "1" : "0";
            i2_ac_s = i2_ac.isChecked() ? "1" : "0";
            i3_ac_s = i3_ac.isChecked() ? "1" : "0";
            i4_ac_s = i4_ac.isChecked() ? "1" : "0";
            i5_ac_s = i5_ac.isChecked() ? "1" : "0";
            i1_rc_s = i1_rc.isChecked() ? "1" : "0";
            i2_rc_s = i2_rc.isChecked() ? "1" : "0";
            i3_rc_s = i3_rc.isChecked() ? "1" : "0";
            i4_rc_s = i4_rc.isChecked() ? "1" : "0";
            i5_rc_s = i5_rc.isChecked() ? "1" : "0";
            i1_as_s = i1_as.isChecked() ? "1" : "0";
            i2_as_s = i2_as.isChecked() ? "1" : "0";
            i3_as_s = i3_as.isChecked() ? "1" : "0";
            i4_as_s = i4_as.isChecked() ? "1" : "0";
            i5_as_s = i5_as.isChecked() ? "1" : "0";
            i1_rs_s = i1_rs.isChecked() ? "1" : "0";
            i2_rs_s = i2_rs.isChecked() ? "1" : "0";
            i3_rs_s = i3_rs.isChecked() ? "1" : "0";
            i4_rs_s = i4_rs.isChecked() ? "1" : "0";
            i5_rs_s = i5_rs.isChecked() ? "1" : "0";
            i1_ii_s = i1_ii.isChecked() ? "1" : "0";
            i2_ii_s = i2_ii.isChecked() ? "1" : "0";
            i3_ii_s = i3_ii.isChecked() ? "1" : "0";
            i4_ii_s = i4_ii.isChecked() ? "1" : "0";

            // The plain record receives the widget texts exactly as displayed, including the
            // padded reaction times.
            db.InpOutUpdRec(DeviceName,
                            i1_rt.getText().toString(),
                            i2_rt.getText().toString(),
                            i3_rt.getText().toString(),
                            i4_rt.getText().toString(),
                            i1_ac_s, i2_ac_s, i3_ac_s, i4_ac_s, i5_ac_s,
                            i1_rc_s, i2_rc_s, i3_rc_s, i4_rc_s, i5_rc_s,
                            i1_as_s, i2_as_s, i3_as_s, i4_as_s, i5_as_s,
                            i1_rs_s, i2_rs_s, i3_rs_s, i4_rs_s, i5_rs_s,
                            i1_ii_s, i2_ii_s, i3_ii_s, i4_ii_s,
                            i5pswrd.getText().toString(),
                            z1_alarm.getText().toString(),
                            z2_alarm.getText().toString(),
                            z3_alarm.getText().toString(),
                            z4_alarm.getText().toString(),
                            arm.getText().toString(),
                            z1_restore.getText().toString(),
                            z2_restore.getText().toString(),
                            z3_restore.getText().toString(),
                            z4_restore.getText().toString(),
                            disarm.getText().toString(),
                            DeviceID);

            // The fragment record gets the same argument order as the plain update, with each text
            // value replaced by its EtChanger fragment.
            db.InpOutSMSUpdRec(DeviceName, i1_rt_s, i2_rt_s, i3_rt_s, i4_rt_s, i1_ac_s, i2_ac_s, i3_ac_s, i4_ac_s, i5_ac_s,
                                            i1_rc_s, i2_rc_s, i3_rc_s, i4_rc_s, i5_rc_s, i1_as_s, i2_as_s, i3_as_s, i4_as_s, i5_as_s,
                                            i1_rs_s, i2_rs_s, i3_rs_s, i4_rs_s, i5_rs_s, i1_ii_s, i2_ii_s, i3_ii_s, i4_ii_s, i5pswrd_s,
                                            z1_alarm_s, z2_alarm_s, z3_alarm_s, z4_alarm_s, arm_s, z1_restore_s, z2_restore_s, z3_restore_s,
                                            z4_restore_s, disarm_s, DeviceID);
        }
        // Cursor and db are closed on both paths, whether or not a row was found.
        c.close();
        db.close();
    }

    // Keeps the stored SMS fragment while the field is unchanged, otherwise builds a new one from the prefix and the field text
    public String EtChanger(String EtString, String OldRecEt, String OldRecSMS, String ifNEW){
        // Returns one of three results: the stored fragment, an empty string, or the prefix joined
        // to the new text.
        String SMSString;
        // OldRecEt must be non-null because equals is called on it, and the comparison is exact,
        // so "5" and "05" count as different. With prefix "%22", text "1234" and stored plain
        // "1234", the stored fragment is returned; with text "9999" the result is "%22" followed
        // by "9999".
        if (OldRecEt.equals(EtString)){
            // Reached only for an unchanged field, so OldRecSMS must be non-null here; an empty
            // stored fragment stays empty.
            if (OldRecSMS.isEmpty()){
                SMSString = "";
            }else SMSString = OldRecSMS;
        }else SMSString = ifNEW + EtString;
        // Logs the chosen fragment for every field on every save.
        Log.i(TAG,"EtChanger (SMSString)=" + SMSString);
        return SMSString;
    }
}
