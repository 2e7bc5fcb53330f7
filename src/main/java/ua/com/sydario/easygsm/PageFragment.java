/*
 * Builds one page of a settings editor: each PageFragment instance gets a page number (0 to 3) and
 * inflates a different layout for it. The pages cover user phones with notification boxes, system
 * options, input/output options and other texts. For its page it binds the widgets, opens DB,
 * reads the single record whose name matches the "name" extra of the hosting activity's intent,
 * and copies that row into the widgets. Zero values are replaced by fixed defaults. The cursor and
 * database are then closed before the view is returned. Only page 0 keeps listening to the user
 * afterwards, by rebuilding userp2s from the first phone field.
 */
package ua.com.sydario.easygsm;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;

/**
 * A ViewPager-style page that only loads stored values into its widgets. Nothing in this class
 * writes them back, so any saving of edits has to read the public fields and widgets from outside.
 */
public class PageFragment extends Fragment {

    final String LOG_TAG = "myLogs";

    /**
     * Bundle key shared by newInstance, which writes it, and onCreate, which reads it. Both sides
     * must use this exact constant.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    /**
     * Selects the layout and the loading branch in onCreateView. Only 0, 1, 2 and 3 have a branch.
     */
    int pageNumber;

    /**
     * Reassigned and opened anew in every onCreateView branch, and closed again before that branch
     * ends. Outside onCreateView it holds an already-closed DB instance.
     */
    DB db;

    /**
     * Stays null until the user edits userp2 on page 0. The value set from the database at load
     * time is applied before the watcher is attached, so it does not fill this field. Each edit
     * then overwrites it with the prefix "01", the current text and a trailing "%".
     */
    public  String userp2s;

    /**
     * Widget fields are grouped by page. Each instance binds only the fields of its own page's
     * layout, so in a given instance every field that belongs to another page stays null.
     */
    EditText userp2, userp3, userp4, calltimes;
    EditText i1_rt, i2_rt, i3_rt, i4_rt, lifepulse, moneynumb, entry, exit, i5pswrd, z1_alarm, z2_alarm, z3_alarm, z4_alarm, arm, z1_restore, z2_restore, z3_restore, z4_restore, disarm;
    EditText pulse, money, ac_fail, ac_restore, dc_fail, dc_restore, ac_fail_2, acc_fail;

    /**
     * Per-input boxes used on page 2: alarm SMS, alarm call, restore SMS and restore call for
     * inputs 1 to 5, plus inversion for inputs 1 to 4 only.
     */
    CheckBox i1_as, i2_as, i3_as, i4_as, i5_as;
    CheckBox i1_ac, i2_ac, i3_ac, i4_ac, i5_ac;
    CheckBox i1_rs, i2_rs, i3_rs, i4_rs, i5_rs;
    CheckBox i1_rc, i2_rc, i3_rc, i4_rc, i5_rc;
    CheckBox i1_ii, i2_ii, i3_ii, i4_ii;

    /**
     * Page 0 grid of notification boxes. The suffix 1 to 4 selects a row and each row has the same
     * nine event kinds. Every box maps to a database column of the same name.
     */
    CheckBox i1_notif_1, i2_notif_1, i3_notif_1, i4_notif_1, i5_notif_1, lp_notif_1, money_notif_1, reboot_notif_1, pulse_notif_1;
    CheckBox i1_notif_2, i2_notif_2, i3_notif_2, i4_notif_2, i5_notif_2, lp_notif_2, money_notif_2, reboot_notif_2, pulse_notif_2;
    CheckBox i1_notif_3, i2_notif_3, i3_notif_3, i4_notif_3, i5_notif_3, lp_notif_3, money_notif_3, reboot_notif_3, pulse_notif_3;
    CheckBox i1_notif_4, i2_notif_4, i3_notif_4, i4_notif_4, i5_notif_4, lp_notif_4, money_notif_4, reboot_notif_4, pulse_notif_4;

    /**
     * Page 1 switch. Any nonzero stored value turns it on, and zero turns it off.
     */
    Switch power_analise;

    /**
     * Page 1 radio groups. Each stored integer code selects one button id. Codes without a
     * matching branch leave the group in its layout state.
     */
    RadioGroup workmode, ok1mode, ok2mode;

    /**
     * Bound on page 0 but given no listener in this class.
     */
    Button userCB2, userCB3, userCB4;

    /**
     * Holds a display name and a second string dem. Nothing in the shown code creates one.
     */
    class work {
        public String name;
        public String dem;
        public work(String name, String dem) {
            this.name = name;
            this.dem = dem;
        }
        /**
         * Returns only name, so any list widget that renders items through toString shows name and
         * never dem.
         */
        public String toString() {
            return name;
        }
    }

    /**
     * Shared scratch for the record query. Every branch of onCreateView overwrites both fields
     * with the same "name = ?" filter before its query.
     */
    String selection = null;
    String[] selectionArgs = null;


    /**
     * Factory that stores the page number in the fragment's arguments. Because the framework keeps
     * arguments across recreation, the page survives when the fragment is rebuilt.
     */
    static PageFragment newInstance(int page) {
        PageFragment pageFragment = new PageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    /**
     * Reads the page number from the arguments. It requires the arguments set by newInstance: a
     * fragment built without them has no Bundle here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
    }

    /**
     * Each case has the same shape. First it inflates the layout and binds the widgets. Then it
     * opens DB, queries by the intent's "name" extra, fills the widgets if a row exists, and
     * closes the cursor and the database. The view is returned last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Stays null when pageNumber has no case, and a null view means the fragment shows
        // nothing.
        View view = null;
        switch (pageNumber) {
            case 0: {
                // Inflated with a null root, so no parent is attached here; the caller's container
                // is not used for layout parameters.
                view = inflater.inflate(R.layout.users, null);
                // find views
                userp2 = (EditText) view.findViewById(R.id.user_phone_2_et);
                // The phone fields userp2 to userp4 are bound; there is no userp1 field in this
                // class.
                userp3 = (EditText) view.findViewById(R.id.user_phone_3_et);
                userp4 = (EditText) view.findViewById(R.id.user_phone_4_et);
                userCB2 = (Button) view.findViewById(R.id.open_CB2);
                userCB3 = (Button) view.findViewById(R.id.open_CB3);
                userCB4 = (Button) view.findViewById(R.id.open_CB4);

                // Thirty-six boxes follow, nine event kinds for each of four rows. Each id ends in
                // notification_N, while the matching database column ends in notif_N.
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

                // открываем подключение
                db = new DB(getActivity());
                // The database is opened per page and closed at the end of the branch, so no
                // connection stays open while the page is shown.
                db.open();
                //из чтение
                String tc = getActivity().getIntent().getStringExtra("name");
                // Parameterised selection: the name is bound as an argument rather than pasted
                // into the SQL text.
                selection = "name = ?";
                selectionArgs = new String[] { tc };
                // Page 0 reads from the users query. Pages 1 to 3 use SystemRec, InpOutRec and
                // OtherTextRec with the same filter.
                Cursor temp_cursor = db.UserRec(selection, selectionArgs);
                // With no matching row the block is skipped. The widgets then keep their layout
                // defaults and the listener below is still attached.
                if (temp_cursor.moveToFirst()) {
                    //extract string
                    int userp2Index = temp_cursor.getColumnIndex("userp2");
                    // Column names are looked up by string. Each must exist in the returned
                    // cursor, since getColumnIndex returns -1 for an unknown name.
                    int userp3Index = temp_cursor.getColumnIndex("userp3");
                    int userp4Index = temp_cursor.getColumnIndex("userp4");
                    int i1_notif_1Index = temp_cursor.getColumnIndex("i1_notif_1");
                    int i2_notif_1Index = temp_cursor.getColumnIndex("i2_notif_1");
                    int i3_notif_1Index = temp_cursor.getColumnIndex("i3_notif_1");
                    int i4_notif_1Index = temp_cursor.getColumnIndex("i4_notif_1");
                    int i5_notif_1Index = temp_cursor.getColumnIndex("i5_notif_1");
                    int lp_notif_1Index = temp_cursor.getColumnIndex("lp_notif_1");
                    int money_notif_1Index = temp_cursor.getColumnIndex("money_notif_1");
                    int reboot_notif_1Index = temp_cursor.getColumnIndex("reboot_notif_1");
                    int pulse_notif_1Index = temp_cursor.getColumnIndex("pulse_notif_1");

                    int i1_notif_2Index = temp_cursor.getColumnIndex("i1_notif_2");
                    int i2_notif_2Index = temp_cursor.getColumnIndex("i2_notif_2");
                    int i3_notif_2Index = temp_cursor.getColumnIndex("i3_notif_2");
                    int i4_notif_2Index = temp_cursor.getColumnIndex("i4_notif_2");
                    int i5_notif_2Index = temp_cursor.getColumnIndex("i5_notif_2");
                    int lp_notif_2Index = temp_cursor.getColumnIndex("lp_notif_2");
                    int money_notif_2Index = temp_cursor.getColumnIndex("money_notif_2");
                    int reboot_notif_2Index = temp_cursor.getColumnIndex("reboot_notif_2");
                    int pulse_notif_2Index = temp_cursor.getColumnIndex("pulse_notif_2");

                    int i1_notif_3Index = temp_cursor.getColumnIndex("i1_notif_3");
                    int i2_notif_3Index = temp_cursor.getColumnIndex("i2_notif_3");
                    int i3_notif_3Index = temp_cursor.getColumnIndex("i3_notif_3");
                    int i4_notif_3Index = temp_cursor.getColumnIndex("i4_notif_3");
                    int i5_notif_3Index = temp_cursor.getColumnIndex("i5_notif_3");
                    int lp_notif_3Index = temp_cursor.getColumnIndex("lp_notif_3");
                    int money_notif_3Index = temp_cursor.getColumnIndex("money_notif_3");
                    int reboot_notif_3Index = temp_cursor.getColumnIndex("reboot_notif_3");
                    int pulse_notif_3Index = temp_cursor.getColumnIndex("pulse_notif_3");

                    int i1_notif_4Index = temp_cursor.getColumnIndex("i1_notif_4");
                    int i2_notif_4Index = temp_cursor.getColumnIndex("i2_notif_4");
                    int i3_notif_4Index = temp_cursor.getColumnIndex("i3_notif_4");
                    int i4_notif_4Index = temp_cursor.getColumnIndex("i4_notif_4");
                    int i5_notif_4Index = temp_cursor.getColumnIndex("i5_notif_4");
                    int lp_notif_4Index = temp_cursor.getColumnIndex("lp_notif_4");
                    int money_notif_4Index = temp_cursor.getColumnIndex("money_notif_4");
                    int reboot_notif_4Index = temp_cursor.getColumnIndex("reboot_notif_4");
                    int pulse_notif_4Index = temp_cursor.getColumnIndex("pulse_notif_4");


                    // A column that getInt reads as 0 counts as unset and shows the placeholder
                    // "+000000000000". Any other value is shown as the column's string, so a
                    // stored number appears exactly as saved.
                    if (temp_cursor.getInt(userp2Index) == 0)
                        userp2.setText("+000000000000");
                    else
                        userp2.setText(temp_cursor.getString(userp2Index));
                    if (temp_cursor.getInt(userp3Index) == 0)
                        userp3.setText("+000000000000");
                    else
                        userp3.setText(temp_cursor.getString(userp3Index));
                    if (temp_cursor.getInt(userp4Index) == 0)
                        userp4.setText("+000000000000");
                    else
                        userp4.setText(temp_cursor.getString(userp4Index));

                    // Boxes are only ever switched on. A stored 1 checks the box, and any other
                    // value, including 0 or null, leaves the layout's initial state untouched.
                    if (temp_cursor.getInt(i1_notif_1Index) == 1) {
                        i1_notif_1.setChecked(true);
                    }
                    if (temp_cursor.getInt(i2_notif_1Index) == 1) {
                        i2_notif_1.setChecked(true);
                    }
                    if (temp_cursor.getInt(i3_notif_1Index) == 1) {
                        i3_notif_1.setChecked(true);
                    }
                    if (temp_cursor.getInt(i4_notif_1Index) == 1) {
                        i4_notif_1.setChecked(true);
                    }
                    if (temp_cursor.getInt(i5_notif_1Index) == 1) {
                        i5_notif_1.setChecked(true);
                    }
                    if (temp_cursor.getInt(lp_notif_1Index) == 1) {
                        lp_notif_1.setChecked(true);
                    }
                    if (temp_cursor.getInt(money_notif_1Index) == 1) {
                        money_notif_1.setChecked(true);
                    }
                    if (temp_cursor.getInt(reboot_notif_1Index) == 1) {
                        reboot_notif_1.setChecked(true);
                    }
                    if (temp_cursor.getInt(pulse_notif_1Index) == 1) {
                        pulse_notif_1.setChecked(true);
                    }


                    if (temp_cursor.getInt(i1_notif_2Index) == 1) {
                        i1_notif_2.setChecked(true);
                    }
                    if (temp_cursor.getInt(i2_notif_2Index) == 1) {
                        i2_notif_2.setChecked(true);
                    }
                    if (temp_cursor.getInt(i3_notif_2Index) == 1) {
                        i3_notif_2.setChecked(true);
                    }
                    if (temp_cursor.getInt(i4_notif_2Index) == 1) {
                        i4_notif_2.setChecked(true);
                    }
                    if (temp_cursor.getInt(i5_notif_2Index) == 1) {
                        i5_notif_2.setChecked(true);
                    }
                    if (temp_cursor.getInt(lp_notif_2Index) == 1) {
                        lp_notif_2.setChecked(true);
                    }
                    if (temp_cursor.getInt(money_notif_2Index) == 1) {
                        money_notif_2.setChecked(true);
                    }
                    if (temp_cursor.getInt(reboot_notif_2Index) == 1) {
                        reboot_notif_2.setChecked(true);
                    }
                    if (temp_cursor.getInt(pulse_notif_2Index) == 1) {
                        pulse_notif_2.setChecked(true);
                    }

                    if (temp_cursor.getInt(i1_notif_3Index) == 1) {
                        i1_notif_3.setChecked(true);
                    }
                    if (temp_cursor.getInt(i2_notif_3Index) == 1) {
                        i2_notif_3.setChecked(true);
                    }
                    if (temp_cursor.getInt(i3_notif_3Index) == 1) {
                        i3_notif_3.setChecked(true);
                    }
                    if (temp_cursor.getInt(i4_notif_3Index) == 1) {
                        i4_notif_3.setChecked(true);
                    }
                    if (temp_cursor.getInt(i5_notif_3Index) == 1) {
                        i5_notif_3.setChecked(true);
                    }
                    if (temp_cursor.getInt(lp_notif_3Index) == 1) {
                        lp_notif_3.setChecked(true);
                    }
                    if (temp_cursor.getInt(money_notif_3Index) == 1) {
                        money_notif_3.setChecked(true);
                    }
                    if (temp_cursor.getInt(reboot_notif_3Index) == 1) {
                        reboot_notif_3.setChecked(true);
                    }
                    if (temp_cursor.getInt(pulse_notif_3Index) == 1) {
                        pulse_notif_3.setChecked(true);
                    }

                    if (temp_cursor.getInt(i1_notif_4Index) == 1) {
                        i1_notif_4.setChecked(true);
                    }
                    if (temp_cursor.getInt(i2_notif_4Index) == 1) {
                        i2_notif_4.setChecked(true);
                    }
                    if (temp_cursor.getInt(i3_notif_4Index) == 1) {
                        i3_notif_4.setChecked(true);
                    }
                    if (temp_cursor.getInt(i4_notif_4Index) == 1) {
                        i4_notif_4.setChecked(true);
                    }
                    if (temp_cursor.getInt(i5_notif_4Index) == 1) {
                        i5_notif_4.setChecked(true);
                    }
                    if (temp_cursor.getInt(lp_notif_4Index) == 1) {
                        lp_notif_4.setChecked(true);
                    }
                    if (temp_cursor.getInt(money_notif_4Index) == 1) {
                        money_notif_4.setChecked(true);
                    }
                    if (temp_cursor.getInt(reboot_notif_4Index) == 1) {
                        reboot_notif_4.setChecked(true);
                    }
                    if (temp_cursor.getInt(pulse_notif_4Index) == 1) {
                        pulse_notif_4.setChecked(true);
                    }
                }

                // Attached after the stored values are loaded, so loading does not trigger it.
                // Only user edits to userp2 fire it; no similar watcher exists for userp3 or
                // userp4.
                userp2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable arg0) {
                        // Rebuilt from the whole current text on every change. For example, text
                        // "+123" gives "01+123%", and clearing the field gives "01%".
                        userp2s = "01" + userp2.getText().toString() + "%";
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}
                });

                // The cursor is closed before its database, and both are closed whether or not a
                // row was found.
                temp_cursor.close();
                db.close();
                break;
            }

            // SYSTEM
            case 1: {
                // SYSTEM page: call count, timing values, a number string, a power switch and
                // three mode groups.
                view = inflater.inflate(R.layout.system, null);

                calltimes = (EditText) view.findViewById(R.id.call_times_et);
                lifepulse = (EditText) view.findViewById(R.id.life_pulse_et);
                moneynumb = (EditText) view.findViewById(R.id.money_number_et);
                entry = (EditText) view.findViewById(R.id.entry_et);
                exit = (EditText) view.findViewById(R.id.exit_et);
                power_analise = (Switch) view.findViewById(R.id.power_analise_sw);
                workmode = (RadioGroup) view.findViewById(R.id.workmoderg);
                ok1mode = (RadioGroup) view.findViewById(R.id.ok1rg);
                ok2mode = (RadioGroup) view.findViewById(R.id.ok2rg);

                db = new DB(getActivity());
                // Same open, query and close cycle as page 0, against the system table.
                db.open();
                //из чтение
                String tc = getActivity().getIntent().getStringExtra("name");
                // The same "name" extra as page 0, so this page edits the same record's system
                // settings.
                selection = "name = ?";
                selectionArgs = new String[] { tc };
                // A missing row leaves every widget at its layout default, because all filling
                // below sits inside moveToFirst.
                Cursor temp_cursor = db.SystemRec(selection, selectionArgs);
                if (temp_cursor.moveToFirst()) {

                    //extract string

                    int callindex = temp_cursor.getColumnIndex("calltimes");
                    // Lookups by column name. The workmode, ok1mode and ok2mode columns hold
                    // integer codes and not text.
                    int workmodeint = temp_cursor.getColumnIndex("workmode");
                    int poweranaliseint = temp_cursor.getColumnIndex("poweranalise");
                    int lifepulseint = temp_cursor.getColumnIndex("lifepulse");
                    int moneynumint = temp_cursor.getColumnIndex("moneynumber");
                    int ok1modeint = temp_cursor.getColumnIndex("ok1mode");
                    int ok2modeint = temp_cursor.getColumnIndex("ok2mode");
                    int entrytime = temp_cursor.getColumnIndex("entry");
                    int exittime = temp_cursor.getColumnIndex("exit");

                    // A zero reading means unset. Then the field shows "3", and otherwise the
                    // stored string is shown as is. The same pattern follows with "12" for
                    // lifepulse and "20" for entry and exit.
                    if (temp_cursor.getInt(callindex) == 0)
                        calltimes.setText("3");
                    else
                        calltimes.setText(temp_cursor.getString(callindex));

                    if (temp_cursor.getInt(lifepulseint) == 0)
                        lifepulse.setText("12");
                    else
                        lifepulse.setText(temp_cursor.getString(lifepulseint));

                    // Compared as a string rather than through getInt. A numeric test would read
                    // stored text that does not begin with digits as 0 and overwrite it with the
                    // default. Here only the exact text "0" is replaced by "*111#".
                    if ("0".equals(temp_cursor.getString(moneynumint)))
                        moneynumb.setText("*111#");
                    else
                        moneynumb.setText(temp_cursor.getString(moneynumint));

                    // Entry and exit share the same default of "20" when unset.
                    if (temp_cursor.getInt(entrytime) == 0)
                        entry.setText("20");
                    else
                        entry.setText(temp_cursor.getString(entrytime));
                    if (temp_cursor.getInt(exittime) == 0)
                        exit.setText("20");
                    else
                        exit.setText(temp_cursor.getString(exittime));

                    // Stored as an integer flag: 0 means off and any nonzero value, for example 2,
                    // means on.
                    if (temp_cursor.getInt(poweranaliseint) == 0) {
                        power_analise.setChecked(false);
                    } else {
                        power_analise.setChecked(true);
                    }

                    // Code 0, 1 or 2 checks free_work, daily_alarm or pc16out. Other codes check
                    // nothing, and the group keeps its layout state.
                    if (temp_cursor.getInt(workmodeint) == 0)
                        workmode.check(R.id.free_work);
                    else if (temp_cursor.getInt(workmodeint) == 1)
                        workmode.check(R.id.daily_alarm);
                    else if (temp_cursor.getInt(workmodeint) == 2)
                        workmode.check(R.id.pc16out);

                    // Codes 0 to 4 map in order to mono, bistab, indication, led and outsignal for
                    // the first group. Code 5, for example, matches no branch and leaves the group
                    // unchanged. Each else-if calls getInt again on the same column.
                    if (temp_cursor.getInt(ok1modeint) == 0)
                        ok1mode.check(R.id.ok1mono);
                    else if (temp_cursor.getInt(ok1modeint) == 1)
                        ok1mode.check(R.id.ok1bistab);
                    else if (temp_cursor.getInt(ok1modeint) == 2)
                        ok1mode.check(R.id.ok1indication);
                    else if (temp_cursor.getInt(ok1modeint) == 3)
                        ok1mode.check(R.id.ok1led);
                    else if (temp_cursor.getInt(ok1modeint) == 4)
                        ok1mode.check(R.id.ok1outsignal);

                    // Same 0 to 4 mapping as ok1mode, applied to the second group's own button
                    // ids.
                    if (temp_cursor.getInt(ok2modeint) == 0)
                        ok2mode.check(R.id.ok2mono);
                    else if (temp_cursor.getInt(ok2modeint) == 1)
                        ok2mode.check(R.id.ok2bistab);
                    else if (temp_cursor.getInt(ok2modeint) == 2)
                        ok2mode.check(R.id.ok2indication);
                    else if (temp_cursor.getInt(ok2modeint) == 3)
                        ok2mode.check(R.id.ok2led);
                    else if (temp_cursor.getInt(ok2modeint) == 4)
                        ok2mode.check(R.id.ok2outsignal);

                }
                // Closed in the same order as page 0: cursor first, then database.
                temp_cursor.close();
                db.close();
                break;
            }

            //INPUT_OUTPUT
            case 2: {
                // INPUT_OUTPUT page: reaction times for inputs 1 to 4, an input-5 password, zone
                // alarm and restore texts, and per-input call, SMS and inverse boxes.
                view = inflater.inflate(R.layout.input_output, null);
                i1_rt = (EditText) view.findViewById(R.id.reaction_time_i1_et);
                i2_rt = (EditText) view.findViewById(R.id.reaction_time_i2_et);
                i3_rt = (EditText) view.findViewById(R.id.reaction_time_i3_et);
                i4_rt = (EditText) view.findViewById(R.id.reaction_time_i4_et);

                i5pswrd = (EditText) view.findViewById(R.id.password_i5_et);
                z1_alarm = (EditText) view.findViewById(R.id.z1_alarm_et);
                z2_alarm = (EditText) view.findViewById(R.id.z2_alarm_et);
                z3_alarm = (EditText) view.findViewById(R.id.z3_alarm_et);
                z4_alarm = (EditText) view.findViewById(R.id.z4_alarm_et);
                arm = (EditText) view.findViewById(R.id.arm_et);
                z1_restore = (EditText) view.findViewById(R.id.z1_restore_et);
                z2_restore = (EditText) view.findViewById(R.id.z2_restore_et);
                z3_restore = (EditText) view.findViewById(R.id.z3_restore_et);
                z4_restore = (EditText) view.findViewById(R.id.z4_restore_et);
                disarm = (EditText) view.findViewById(R.id.disarm_et);


                // alarm call boxes
                i1_ac = (CheckBox) view.findViewById(R.id.i1_alarm_call);
                // Five alarm-call boxes, one per input 1 to 5. The restore-call and SMS groups
                // below follow the same numbering.
                i2_ac = (CheckBox) view.findViewById(R.id.i2_alarm_call);
                i3_ac = (CheckBox) view.findViewById(R.id.i3_alarm_call);
                i4_ac = (CheckBox) view.findViewById(R.id.i4_alarm_call);
                i5_ac = (CheckBox) view.findViewById(R.id.i5_alarm_call);

                //rest call boxes
                i1_rc = (CheckBox) view.findViewById(R.id.i1_restore_call);
                i2_rc = (CheckBox) view.findViewById(R.id.i2_restore_call);
                i3_rc = (CheckBox) view.findViewById(R.id.i3_restore_call);
                i4_rc = (CheckBox) view.findViewById(R.id.i4_restore_call);
                i5_rc = (CheckBox) view.findViewById(R.id.i5_restore_call);

                //alarm sms boxes
                i1_as = (CheckBox) view.findViewById(R.id.i1_alarm_sms);
                i2_as = (CheckBox) view.findViewById(R.id.i2_alarm_sms);
                i3_as = (CheckBox) view.findViewById(R.id.i3_alarm_sms);
                i4_as = (CheckBox) view.findViewById(R.id.i4_alarm_sms);
                i5_as = (CheckBox) view.findViewById(R.id.i5_alarm_sms);

                //rest sms boxes
                i1_rs = (CheckBox) view.findViewById(R.id.i1_restore_sms);
                i2_rs = (CheckBox) view.findViewById(R.id.i2_restore_sms);
                i3_rs = (CheckBox) view.findViewById(R.id.i3_restore_sms);
                i4_rs = (CheckBox) view.findViewById(R.id.i4_restore_sms);
                i5_rs = (CheckBox) view.findViewById(R.id.i5_restore_sms);

                //inverse
                i1_ii = (CheckBox) view.findViewById(R.id.i1_inp_inverse);
                // Inversion exists only for inputs 1 to 4, matching the four i*_ii columns read
                // below.
                i2_ii = (CheckBox) view.findViewById(R.id.i2_inp_inverse);
                i3_ii = (CheckBox) view.findViewById(R.id.i3_inp_inverse);
                i4_ii = (CheckBox) view.findViewById(R.id.i4_inp_inverse);


                // Opened again for this page and closed at the end of the branch, like the other
                // pages.
                db = new DB(getActivity());
                db.open();
                //из чтение
                String tc = getActivity().getIntent().getStringExtra("name");
                // Same name filter as the other pages, so this page shows the input/output
                // settings of the same record.
                selection = "name = ?";
                selectionArgs = new String[] { tc };
                // With no row, every box stays at its layout state and every text field at its
                // layout text.
                Cursor temp_cursor = db.InpOutRec(selection, selectionArgs);
                if (temp_cursor.moveToFirst()) {

                    // извлечение string

                    int i1_rtint = temp_cursor.getColumnIndex("i1_rt");
                    // Each name here must match a column of the input/output result. The storage
                    // names such as z1alarm differ from the widget names such as z1_alarm.
                    int i2_rtint = temp_cursor.getColumnIndex("i2_rt");
                    int i3_rtint = temp_cursor.getColumnIndex("i3_rt");
                    int i4_rtint = temp_cursor.getColumnIndex("i4_rt");

                    int i1_acint = temp_cursor.getColumnIndex("i1_ac");
                    int i2_acint = temp_cursor.getColumnIndex("i2_ac");
                    int i3_acint = temp_cursor.getColumnIndex("i3_ac");
                    int i4_acint = temp_cursor.getColumnIndex("i4_ac");
                    int i5_acint = temp_cursor.getColumnIndex("i5_ac");

                    int i1_rcint = temp_cursor.getColumnIndex("i1_rc");
                    int i2_rcint = temp_cursor.getColumnIndex("i2_rc");
                    int i3_rcint = temp_cursor.getColumnIndex("i3_rc");
                    int i4_rcint = temp_cursor.getColumnIndex("i4_rc");
                    int i5_rcint = temp_cursor.getColumnIndex("i5_rc");

                    int i1_asint = temp_cursor.getColumnIndex("i1_as");
                    int i2_asint = temp_cursor.getColumnIndex("i2_as");
                    int i3_asint = temp_cursor.getColumnIndex("i3_as");
                    int i4_asint = temp_cursor.getColumnIndex("i4_as");
                    int i5_asint = temp_cursor.getColumnIndex("i5_as");

                    int i1_rsint = temp_cursor.getColumnIndex("i1_rs");
                    int i2_rsint = temp_cursor.getColumnIndex("i2_rs");
                    int i3_rsint = temp_cursor.getColumnIndex("i3_rs");
                    int i4_rsint = temp_cursor.getColumnIndex("i4_rs");
                    int i5_rsint = temp_cursor.getColumnIndex("i5_rs");

                    int i1_iiint = temp_cursor.getColumnIndex("i1_ii");
                    int i2_iiint = temp_cursor.getColumnIndex("i2_ii");
                    int i3_iiint = temp_cursor.getColumnIndex("i3_ii");
                    int i4_iiint = temp_cursor.getColumnIndex("i4_ii");

                    // Password and zone message columns are read as text only. Unlike the reaction
                    // times, they get no default.
                    int i5pswrdint = temp_cursor.getColumnIndex("i5password");
                    int z1_alarmint = temp_cursor.getColumnIndex("z1alarm");
                    int z2_alarmint = temp_cursor.getColumnIndex("z2alarm");
                    int z3_alarmint = temp_cursor.getColumnIndex("z3alarm");
                    int z4_alarmint = temp_cursor.getColumnIndex("z4alarm");
                    int armint = temp_cursor.getColumnIndex("arm");
                    int z1_restoreint = temp_cursor.getColumnIndex("z1restore");
                    int z2_restoreint = temp_cursor.getColumnIndex("z2restore");
                    int z3_restoreint = temp_cursor.getColumnIndex("z3restore");
                    int z4_restoreint = temp_cursor.getColumnIndex("z4restore");
                    int disarmint = temp_cursor.getColumnIndex("disarm");

                    //проверка на null. если null то установить default, в противном случае извлечь значение
                    if (temp_cursor.getInt(i1_rtint) == 0)
                        i1_rt.setText("02");
                    else
                        i1_rt.setText(temp_cursor.getString(i1_rtint));
                    // Like the i1_rt check just above, and the two that follow, a reaction time
                    // that getInt reads as 0 is shown as "02". Any other value shows the stored
                    // string, so "5" stays "5" and is not padded.
                    if (temp_cursor.getInt(i2_rtint) == 0)
                        i2_rt.setText("02");
                    else
                        i2_rt.setText(temp_cursor.getString(i2_rtint));
                    if (temp_cursor.getInt(i3_rtint) == 0)
                        i3_rt.setText("02");
                    else
                        i3_rt.setText(temp_cursor.getString(i3_rtint));
                    if (temp_cursor.getInt(i4_rtint) == 0)
                        i4_rt.setText("02");
                    else
                        i4_rt.setText(temp_cursor.getString(i4_rtint));

                    // As on page 0, a stored 1 checks the alarm-call box and anything else leaves
                    // it as laid out.
                    if (temp_cursor.getInt(i1_acint) == 1) {
                        i1_ac.setChecked(true);
                    }
                    if (temp_cursor.getInt(i2_acint) == 1) {
                        i2_ac.setChecked(true);
                    }
                    if (temp_cursor.getInt(i3_acint) == 1) {
                        i3_ac.setChecked(true);
                    }
                    if (temp_cursor.getInt(i4_acint) == 1) {
                        i4_ac.setChecked(true);
                    }
                    if (temp_cursor.getInt(i5_acint) == 1) {
                        i5_ac.setChecked(true);
                    }

                    // Restore-call flags use the same rule: only the value 1 checks a box.
                    if (temp_cursor.getInt(i1_rcint) == 1) {
                        i1_rc.setChecked(true);
                    }
                    if (temp_cursor.getInt(i2_rcint) == 1) {
                        i2_rc.setChecked(true);
                    }
                    if (temp_cursor.getInt(i3_rcint) == 1) {
                        i3_rc.setChecked(true);
                    }
                    if (temp_cursor.getInt(i4_rcint) == 1) {
                        i4_rc.setChecked(true);
                    }
                    if (temp_cursor.getInt(i5_rcint) == 1) {
                        i5_rc.setChecked(true);
                    }

                    // Alarm-SMS flags for inputs 1 to 5, each checked only on a stored 1.
                    if (temp_cursor.getInt(i1_asint) == 1) {
                        i1_as.setChecked(true);
                    }
                    if (temp_cursor.getInt(i2_asint) == 1) {
                        i2_as.setChecked(true);
                    }
                    if (temp_cursor.getInt(i3_asint) == 1) {
                        i3_as.setChecked(true);
                    }
                    if (temp_cursor.getInt(i4_asint) == 1) {
                        i4_as.setChecked(true);
                    }
                    if (temp_cursor.getInt(i5_asint) == 1) {
                        i5_as.setChecked(true);
                    }

                    // Restore-SMS flags for inputs 1 to 5, same rule.
                    if (temp_cursor.getInt(i1_rsint) == 1) {
                        i1_rs.setChecked(true);
                    }
                    if (temp_cursor.getInt(i2_rsint) == 1) {
                        i2_rs.setChecked(true);
                    }
                    if (temp_cursor.getInt(i3_rsint) == 1) {
                        i3_rs.setChecked(true);
                    }
                    if (temp_cursor.getInt(i4_rsint) == 1) {
                        i4_rs.setChecked(true);
                    }
                    if (temp_cursor.getInt(i5_rsint) == 1) {
                        i5_rs.setChecked(true);
                    }

                    // Inverse flags exist only for inputs 1 to 4, each checked only on a stored 1.
                    if (temp_cursor.getInt(i1_iiint) == 1) {
                        i1_ii.setChecked(true);
                    }
                    if (temp_cursor.getInt(i2_iiint) == 1) {
                        i2_ii.setChecked(true);
                    }
                    if (temp_cursor.getInt(i3_iiint) == 1) {
                        i3_ii.setChecked(true);
                    }
                    if (temp_cursor.getInt(i4_iiint) == 1) {
                        i4_ii.setChecked(true);
                    }

                    // Copied straight from the row with no zero or empty test, so whatever
                    // getString returns is what the field shows.
                    i5pswrd.setText(temp_cursor.getString(i5pswrdint));
                    z1_alarm.setText(temp_cursor.getString(z1_alarmint));
                    z2_alarm.setText(temp_cursor.getString(z2_alarmint));
                    z3_alarm.setText(temp_cursor.getString(z3_alarmint));
                    z4_alarm.setText(temp_cursor.getString(z4_alarmint));
                    arm.setText(temp_cursor.getString(armint));
                    z1_restore.setText(temp_cursor.getString(z1_restoreint));
                    z2_restore.setText(temp_cursor.getString(z2_restoreint));
                    z3_restore.setText(temp_cursor.getString(z3_restoreint));
                    z4_restore.setText(temp_cursor.getString(z4_restoreint));
                    disarm.setText(temp_cursor.getString(disarmint));
                }
                // Closed here whether or not a row was found, so nothing from this page's query
                // stays open.
                temp_cursor.close();
                db.close();
                break;
            }

            //OTHER_TEXT
            case 3: {
                // OTHER_TEXT page: eight message texts with no defaults and no checkboxes.
                view = inflater.inflate(R.layout.other_text, null);
                // Eight text fields, each matched to one column read below; the ac_fail_2 widget
                // maps to the acfail2 column.
                pulse = (EditText) view.findViewById(R.id.pulse_et);
                money = (EditText) view.findViewById(R.id.money_et);
                ac_fail = (EditText) view.findViewById(R.id.ac_fail_et);
                ac_restore = (EditText) view.findViewById(R.id.ac_restore_et);
                dc_fail = (EditText) view.findViewById(R.id.dc_fail_et);
                dc_restore = (EditText) view.findViewById(R.id.dc_restore_et);
                ac_fail_2 = (EditText) view.findViewById(R.id.ac_fail_2_et);
                acc_fail = (EditText) view.findViewById(R.id.acc_fail_et);

                // Same per-page open and close cycle as the other branches.
                db = new DB(getActivity());
                db.open();
                //из чтение
                String tc = getActivity().getIntent().getStringExtra("name");
                // Same name filter, so all four pages describe one named record split over four
                // queries.
                selection = "name = ?";
                selectionArgs = new String[] { tc };
                // A missing row leaves all eight fields with their layout text.
                Cursor temp_cursor = db.OtherTextRec(selection, selectionArgs);
                if (temp_cursor.moveToFirst()) {
                    //extract string
                    int pulseind = temp_cursor.getColumnIndex("pulse");
                    // Column names drop the underscores used by the widget fields, for example
                    // acfail for ac_fail and accfail for acc_fail.
                    int moneyind = temp_cursor.getColumnIndex("money");
                    int acfailind = temp_cursor.getColumnIndex("acfail");
                    int acrestoreind = temp_cursor.getColumnIndex("acrestore");
                    int dcfailind = temp_cursor.getColumnIndex("dcfail");
                    int dcrestoreind = temp_cursor.getColumnIndex("dcrestore");
                    int acfail2ind = temp_cursor.getColumnIndex("acfail2");
                    int accfailind = temp_cursor.getColumnIndex("accfail");

                    // Every text is copied as stored, with no substitution for zero or empty
                    // values, unlike pages 0 to 2.
                    pulse.setText(temp_cursor.getString(pulseind));
                    money.setText(temp_cursor.getString(moneyind));
                    ac_fail.setText(temp_cursor.getString(acfailind));
                    ac_restore.setText(temp_cursor.getString(acrestoreind));
                    dc_fail.setText(temp_cursor.getString(dcfailind));
                    dc_restore.setText(temp_cursor.getString(dcrestoreind));
                    ac_fail_2.setText(temp_cursor.getString(acfail2ind));
                    acc_fail.setText(temp_cursor.getString(accfailind));

                }
                // Cursor before database, matching the other pages.
                temp_cursor.close();
                db.close();
                break;
            }


        }
        // Either the inflated layout of the chosen page or null when pageNumber matched no case.
        return view;
    }
}
