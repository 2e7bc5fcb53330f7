/*
 * Shows eight editable device settings for the record whose name comes from the hosting activity's
 * intent, and saves them back both as plain values and as SMS command fragments. onCreateView
 * binds the fields into static references and fills them from the OtherTextRec query, so it must
 * run before saveDB, which reads those same static views and the static db. saveDB reads the
 * stored values and the stored SMS strings. For each field, EtChanger keeps the old SMS string
 * when the text is unchanged, or builds a new one from a percent code and the new text. The two
 * voltage fields are normalized by checkVoltage first, and the normalized text is written back
 * into the view and saved.
 */
package ua.com.sydario.easygsm;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class Tab4Other extends Fragment {
    /**
     * Static, so every instance shares these views; saveDB works on whichever views the latest
     * onCreateView bound.
     */
    static EditText pulse, money, ac_fail, ac_restore, dc_fail, dc_restore, ac_fail_2, acc_fail;
    /**
     * Replaced by each onCreateView call; saveDB reopens this same helper.
     */
    static DB db;
    /**
     * SMS fragments built by saveDB, one per field; when either cursor has no row they keep the
     * values left by the previous call (null at first) and are still written by
     * OtherTextSMSUpdRec.
     */
    String pulse_s, money_s, ac_fail_s, ac_restore_s, dc_fail_s, dc_restore_s, ac_fail_2_s, acc_fail_s;
    /**
     * Query filter shared by both methods and reset before each query; the name is bound through
     * selectionArgs rather than joined into the SQL text.
     */
    String selection = null;
    String[] selectionArgs = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.other_text, container,false);

        //Edit Texts links
        pulse = (EditText) view.findViewById(R.id.pulse_et);
        money = (EditText) view.findViewById(R.id.money_et);
        ac_fail = (EditText) view.findViewById(R.id.ac_fail_et);
        ac_restore = (EditText) view.findViewById(R.id.ac_restore_et);
        dc_fail = (EditText) view.findViewById(R.id.dc_fail_et);
        dc_restore = (EditText) view.findViewById(R.id.dc_restore_et);
        ac_fail_2 = (EditText) view.findViewById(R.id.ac_fail_2_et);
        acc_fail = (EditText) view.findViewById(R.id.acc_fail_et);


        db = new DB(getActivity());
        db.open();

        // Records are looked up by the "name" extra of the activity's launch intent.
        String name = getActivity().getIntent().getStringExtra("name");
        //take data from db to edit text
        selection = "name = ?";
        selectionArgs = new String[]{name};
        Cursor c = db.OtherTextRec(selection, selectionArgs);
        // Only the first matching row is used; with no row the fields keep the layout's own text.
        if (c.moveToFirst()) {
            int Pulse_Ind = c.getColumnIndex("pulse");
            int Money_Ind = c.getColumnIndex("money");
            int Af_Ind = c.getColumnIndex("acfail");
            int Ar_Ind = c.getColumnIndex("acrestore");
            int Dcf_Ind = c.getColumnIndex("dcfail");
            int DcR_Ind = c.getColumnIndex("dcrestore");
            int Af2_Ind = c.getColumnIndex("acfail2");
            int lvlF_Ind =c.getColumnIndex("accfail");


            pulse.setText(c.getString(Pulse_Ind));
            money.setText(c.getString(Money_Ind));
            ac_fail.setText(c.getString(Af_Ind));
            ac_restore.setText(c.getString(Ar_Ind));
            dc_fail.setText(c.getString(Dcf_Ind));
            dc_restore.setText(c.getString(DcR_Ind));
            ac_fail_2.setText(c.getString(Af2_Ind));
            acc_fail.setText(c.getString(lvlF_Ind));

        }
        c.close();
        // saveDB opens it again
        db.close();

        return view;
    }

    String TAG = "Log_Tag";

    /**
     * Must be called after onCreateView, since it uses the static views and db set there; id is
     * passed unchanged to both update calls.
     */
    public void saveDB(String name, String id) {
        db.open();
        selection = "name = ?";
        selectionArgs = new String[]{name};
        //request device text
        Cursor c = db.OtherTextRec(selection, selectionArgs);
        // c holds the previously saved plain values; each is compared with the field's current
        // text to decide whether that field's SMS fragment changes.
        if (c.moveToFirst()) {
            int Pulse_Ind = c.getColumnIndex("pulse");
            int Money_Ind = c.getColumnIndex("money");
            int Af_Ind = c.getColumnIndex("acfail");
            int Ar_Ind = c.getColumnIndex("acrestore");
            int Dcf_Ind = c.getColumnIndex("dcfail");
            int DcR_Ind = c.getColumnIndex("dcrestore");
            int Af2_Ind = c.getColumnIndex("acfail2");
            int lvlF_Ind = c.getColumnIndex("accfail");



            //gsm text string
            selection = "name = ?";
            selectionArgs = new String[]{name};
            // cs holds the SMS fragments saved earlier, which are kept for fields the user did not
            // edit.
            Cursor cs = db.OtherTextSMSRec(selection, selectionArgs);

            if (cs.moveToFirst()) {
                int SMSPulse_Ind = cs.getColumnIndex("pulse");
                int SMSMoney_Ind = cs.getColumnIndex("money");
                int SMSAf_Ind = cs.getColumnIndex("acfail");
                int SMSAr_Ind = cs.getColumnIndex("acrestore");
                int SMSDcf_Ind = cs.getColumnIndex("dcfail");
                int SMSDcR_Ind = cs.getColumnIndex("dcrestore");
                int SMSAf2_Ind = cs.getColumnIndex("acfail2");
                int SMSlvlF_Ind = cs.getColumnIndex("accfail");


                //filling SMS line and save to db
                //pulse
                pulse_s = cs.getString(SMSPulse_Ind);
                // Each field has its own code from %33 to %40; e.g. a stored pulse of 5 edited to
                // 7 gives "%337".
                pulse_s = EtChanger(pulse.getText().toString(), c.getString(Pulse_Ind), pulse_s, "%33");
                //money
                money_s = cs.getString(SMSMoney_Ind);
                money_s = EtChanger(money.getText().toString(), c.getString(Money_Ind), money_s, "%34");
                //Ac_fail
                ac_fail_s = cs.getString(SMSAf_Ind);
                ac_fail_s = EtChanger(ac_fail.getText().toString(), c.getString(Af_Ind), ac_fail_s, "%35");
                //ac_restore
                ac_restore_s = cs.getString(SMSAr_Ind);
                ac_restore_s = EtChanger(ac_restore.getText().toString(), c.getString(Ar_Ind), ac_restore_s, "%36");
                //dc_fail
                dc_fail_s = cs.getString(SMSDcf_Ind);
                dc_fail_s = EtChanger(dc_fail.getText().toString(), c.getString(Dcf_Ind), dc_fail_s, "%37");
                //dc_restore
                dc_restore_s = cs.getString(SMSDcR_Ind);
                dc_restore_s = EtChanger(dc_restore.getText().toString(), c.getString(DcR_Ind), dc_restore_s, "%38");
                //ac_fail_2
                ac_fail_2.setText(checkVoltage(ac_fail_2.getText().toString(), true));
                ac_fail_2_s = cs.getString(SMSAf2_Ind);
                ac_fail_2_s = EtChanger(ac_fail_2.getText().toString(), c.getString(Af2_Ind), ac_fail_2_s, "%39");

                //ACC level
                acc_fail.setText(checkVoltage(acc_fail.getText().toString(), false));
                acc_fail_s = cs.getString(SMSlvlF_Ind);
                acc_fail_s = EtChanger(acc_fail.getText().toString(), c.getString(lvlF_Ind), acc_fail_s, "%40");


            }
            cs.close();

        }
        c.close();

        //save to DB
        db.OtherTextUpdRec(name, pulse.getText().toString(), money.getText().toString(), ac_fail.getText().toString(),
                ac_restore.getText().toString(), dc_fail.getText().toString(), dc_restore.getText().toString(),
                ac_fail_2.getText().toString(), acc_fail.getText().toString(), id);
        db.OtherTextSMSUpdRec(name, pulse_s, money_s, ac_fail_s, ac_restore_s, dc_fail_s, dc_restore_s,
                ac_fail_2_s, acc_fail_s, id);
        db.close();
    }

    //EditText compare & SMS string filling
    private String EtChanger(String Et_Text, String text_e, String SMSString, String simbol) {
        //Edit Text compare
        if (text_e.equals(Et_Text)) {
            if (SMSString.isEmpty()) {
                SMSString = "";
            }
        } else {
            //SMSString filling
            SMSString = simbol + Et_Text;
        }
        Log.i(TAG, "EtChanger (SMSString)=" + SMSString);
        return SMSString;
    }

    //check incorrect format voltage
    private String checkVoltage(String s, boolean b) {

        String ac_level = s;

        if (s != null) { //if not null
            if (s.contains(".")) {//if . not double
                if (s.contains("..")) {//if .. - double correct
                    // The regex is a dot followed by any one character, so "12..5" becomes "12.5"
                    // and "4.." becomes "4.".
                    ac_level = s.replaceAll("\\..", ".");

                    // E.g. "4." from the step above becomes "04.0".
                    if (ac_level.length() == 2) {//for 4. 5. 6.etc
                        ac_level = "0" + ac_level + "0";
                        return ac_level;
                    }
                    if (ac_level.length() == 3) {//for 11. and 1.5
                        // E.g. "11." becomes "11.0" and "1.5" becomes "01.5".
                        ac_level = ac_level.endsWith(".") ? ac_level + "0" : "0" + ac_level;
                        return ac_level;
                    }
                    return ac_level;

                } else {
                    // A single dot: three-character values are padded the same way; any other
                    // length, such as "12.5", is returned as typed.
                    if (ac_level.length() == 3) {
                        if (s.endsWith(".")) {//if 11.
                            ac_level = ac_level + "0";
                            return ac_level; //correct
                        } else {//if not .
                            ac_level = "0" + ac_level;
                            return ac_level;
                        }
                    } else {//if normal
                        return ac_level; //correct
                    }
                }
            }
            // Reached only for input without a dot.
            if (s.length() == 0) {//if empty
                if (b) {
                    ac_level = "11.8";
                } else {
                    ac_level = "10.5";
                }
                return ac_level;
            }


            // E.g. "9" becomes "09.0".
            if ((ac_level.length() == 1)) {//if just num
                ac_level = "0" + ac_level + ".0";
                return ac_level;
            }
            // E.g. "12" becomes "12.0".
            if ((ac_level.length() == 2)) { //if 15 12 96 etc
                ac_level = ac_level + ".0";
                return ac_level;
            }
            // A dot goes after the second digit, so "122" becomes "12.2".
            if ((ac_level.length() == 3)) {//if 122

                char[] ac = ac_level.toCharArray();
                ac_level = "";
                for (int i = 0; i < ac.length; i++) {

                    if (i == 1) {
                        ac_level = ac_level + ac[i] + ".";
                    } else {
                        ac_level = ac_level + ac[i];
                    }
                }

            } else {// if 1225
                char[] ac = ac_level.toCharArray();
                ac_level = "";
                // The loop stops before the last character, dropping it: "1225" becomes "12.2" and
                // "12345" becomes "12.34".
                for (int i = 0; i < ac.length - 1; i++) {
                    if (i == 1) {
                        ac_level = ac_level + ac[i] + ".";
                    } else {
                        ac_level = ac_level + ac[i];
                    }
                }
            }
        } else { //s=null
            if (b) {
                ac_level = "11.8";
            } else {
                ac_level = "10.5";
            }
        }
        return ac_level;
    }

}
