/*
 * Sends one to four text messages, one at a time, to a device's phone number and moves to the next
 * only when a message with the same body arrives back from that number. onCreate reads the number
 * and texts from the launching intent, registers the sent and delivery report receivers and an
 * incoming-SMS receiver, then sends the first text. The fields i (current index into SMS) and c
 * (its one-based number) are shared by sendSMS, the incoming receiver, the timer and both report
 * receivers. A 180-second CountDownTimer resends the current text if no matching reply comes.
 * After the last match the timer stops, all receivers are unregistered and smsRecUpdate rewrites
 * the device's stored records through DB.
 */
package ua.com.sydario.easygsm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class new_receive_activity extends AppCompatActivity implements View.OnClickListener{
    String name;
    String phonenumber;
    String id;
    /**
     * Texts to send, in order; built in onCreate from the extras and indexed by i.
     */
    String[] SMS;
    String sms1;
    String sms2;
    String sms3;
    String sms4;
    /**
     * Count of texts as a string; parsed with Integer.parseInt by the incoming receiver, so it
     * must be numeric there.
     */
    String amountSMS;
    String device_version;
    /**
     * Index into SMS of the text being sent now. Set to 0 in onCreate, raised only by the incoming
     * receiver, and read by sendSMS and by the timer's resend.
     */
    int i;
    /**
     * One-based number of the current text (i + 1), set in sendSMS and shown in every status line,
     * including those of both report receivers.
     */
    int c;
    Button back_to_temp;
    Button back_to_temp_list;
    Button quit;
    TextView secondSMSTV, thirdSMSTV, fourthSMSTV, firstSMSTV;
    String TAG = "My Logs";
    TextView tv;

    // ProgressBar
    ProgressBar pb;
    /**
     * Status line for the current send, rewritten by sendSMS and by both report receivers.
     */
    TextView repeatTV;
    // Countdown timer
    private CountDownTimer timer;
    /**
     * 180 * 1000 = 180000 ms, so each send waits three minutes for a reply before showTimer
     * resends it.
     */
    private static final int MILLIS_PER_SECOND = 1000;
    private static final int SECONDS_TO_COUNTDOWN = 180;

    /**
     * Keys of the extras that the launching intent uses for the device name, number, count,
     * version and up to four texts.
     */
    public String nameSMS = "name";
    public String phoneSMS = "phone_number";
    public String smsAmount = "sms_amount";
    public String device_ver = "device_version";
    public String firstSMS = "first_sms";
    public String secondSMS = "second_sms";
    public String thirdSMS = "third_sms";
    public String fourthSMS = "fourth_sms";

    /**
     * Both receive broadcasts through the PendingIntents that sendSMS creates; they only update
     * repeatTV and may stop the timer.
     */
    private BroadcastReceiver sendBroadcastReceiver = new SentReceiver();
    private BroadcastReceiver deliveryBroadcastReciever = new DeliverReceiver();

    /**
     * Incoming-SMS receiver, created in onCreate; unregisterAllReceivers sets it to null and uses
     * null to tell that all three receivers are already gone.
     */
    private BroadcastReceiver receiver;

    /**
     * Created and opened only around the smsRecUpdate call after the last reply, then closed.
     */
    DB db;
    /**
     * Filter and arguments for the DB queries in smsRecUpdate; each query sets them again before
     * use.
     */
    String selection = null;
    String[] selectionArgs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_recieve);

        back_to_temp = (Button) findViewById(R.id.tempback);
        back_to_temp_list = (Button) findViewById(R.id.templistback);
        quit = (Button) findViewById(R.id.quit);
        tv= (TextView) findViewById(R.id.tw);
        pb = (ProgressBar) findViewById(R.id.pb);
        repeatTV = (TextView) findViewById(R.id.repeatSMS);
        firstSMSTV = (TextView) findViewById(R.id.firstSMSTV);
        secondSMSTV = (TextView) findViewById(R.id.secondSMSTV);
        thirdSMSTV = (TextView) findViewById(R.id.thirdSMSTV);
        fourthSMSTV = (TextView) findViewById(R.id.fourthSMSTV);

        // The back button shows and quit stays hidden until the last reply, when the incoming
        // receiver swaps them.
        back_to_temp.setVisibility(View.VISIBLE);
        back_to_temp.setOnClickListener(this);
        back_to_temp_list.setOnClickListener(this);
        quit.setOnClickListener(this);
        quit.setVisibility(View.GONE);

        // The four text views start hidden, and nothing in this activity makes them visible.
        firstSMSTV.setVisibility(View.GONE);
        secondSMSTV.setVisibility(View.GONE);
        thirdSMSTV.setVisibility(View.GONE);
        fourthSMSTV.setVisibility(View.GONE);

        Intent intent = getIntent();
        name = intent.getStringExtra(nameSMS);
        id = intent.getStringExtra("_id");
        // This number is both the send destination and the value each incoming sender address is
        // compared with.
        phonenumber = intent.getStringExtra(phoneSMS);
        // необходимо убрать тире из номера телефона, т.к. онный системно отображается без тире, что бы потом сравнить
        // с номером от кого пришло сообщение
        phonenumber = phonenumber.replace("-", "");

        // Expected to be "1" to "4"; the switch below handles no other value.
        amountSMS = intent.getStringExtra(smsAmount);

        device_version = intent.getStringExtra(device_ver);
        // The send and delivery reports of every SMS arrive at these two receivers, registered once.
        registerReceiver(sendBroadcastReceiver, new IntentFilter("SMS_SENT"));
        registerReceiver(deliveryBroadcastReciever, new IntentFilter("SMS_DELIVERED"));
        // Each case sets i to 0, fills SMS with that many extras in order and sends SMS[0]. For
        // "3", SMS becomes {sms1, sms2, sms3} and sms1 goes out. For any other value SMS stays
        // null and nothing is sent.
        switch (amountSMS) {
            case "1":
                i=0;
                sms1 = intent.getStringExtra(firstSMS);
                SMS = new String[] { sms1 };
                sendSMS(phonenumber, SMS [i]);
                break;
            case "2":
                i=0;
                sms1 = intent.getStringExtra(firstSMS);
                sms2 = intent.getStringExtra(secondSMS);
                SMS = new String[] { sms1,sms2 };
                sendSMS(phonenumber, SMS [i]);
                break;
            case "3":
                i=0;
                sms1 = intent.getStringExtra(firstSMS);
                sms2 = intent.getStringExtra(secondSMS);
                sms3 = intent.getStringExtra(thirdSMS);
                SMS = new String[] { sms1,sms2,sms3 };
                sendSMS(phonenumber, SMS [i]);
                break;
            case "4":
                i=0;
                sms1 = intent.getStringExtra(firstSMS);
                sms2 = intent.getStringExtra(secondSMS);
                sms3 = intent.getStringExtra(thirdSMS);
                sms4 = intent.getStringExtra(fourthSMS);
                SMS = new String[] { sms1,sms2,sms3,sms4 };
                sendSMS(phonenumber, SMS [i]);
                break;
        }

        // Runs for each incoming SMS broadcast while registered; it drives the step from one text
        // to the next.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //---get the SMS message passed in---
                Bundle bundle = intent.getExtras();
                SmsMessage[] msgs = null;
                // A broadcast without extras is ignored.
                if (bundle != null) {
                    try {
                        //---retrieve the SMS message received---
                        Object[] pdus = (Object[]) bundle.get("pdus");
                        // Each PDU becomes one SmsMessage and is compared on its own, so a reply
                        // split into several parts matches only if one part equals the whole text.
                        msgs = new SmsMessage[pdus.length];
                        // This loop's own i hides the field, which is why the field is read as
                        // new_receive_activity.this.i below.
                        for (int i = 0; i < msgs.length; i++) {
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                            String SMSOriginatingAddress = msgs[i].getDisplayOriginatingAddress(); //SMS Number From
                            String SMSMessageBody = msgs[i].getDisplayMessageBody(); // SMS Message Content

                            // the device echoes back the SMS currently being sent
                            if (phonenumber.equals(SMSOriginatingAddress) && SMSMessageBody.equals(SMS[new_receive_activity.this.i])) {
                                // Last text matched: with amountSMS "2" this holds when i is 1.
                                // The timer stops, receivers are unregistered before the database
                                // write, and quit replaces the back button.
                                if (new_receive_activity.this.i == Integer.parseInt(amountSMS)-1) {
                                    timer.cancel();
                                    tv.setText(R.string.program_end);
                                    repeatTV.setVisibility(View.GONE);
                                    unregisterAllReceivers();

                                    //add SMS in DB
                                    db = new DB(context);
                                    db.open();
                                    smsRecUpdate();
                                    db.close();

                                    quit.setVisibility(View.VISIBLE);
                                    back_to_temp.setVisibility(View.GONE);
                                    pb.setVisibility(View.GONE);
                                }
                                // Checked after the first if, which never changes i, so one match
                                // triggers only one of the two branches. With amountSMS "3" and i
                                // 0, i becomes 1 and SMS[1] is sent.
                                if (new_receive_activity.this.i < Integer.parseInt(amountSMS)-1) {
                                    tv.setText(R.string.device_programming);
                                    // Cancelled here; sendSMS starts a new countdown for the next
                                    // text.
                                    timer.cancel();
                                    new_receive_activity.this.i++;
                                    sendSMS(phonenumber, SMS [new_receive_activity.this.i]);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("SmsReceiver", "Exception smsReceiver" + e);
                    }

                }
            }
        };
        // Registered in code, so replies are only noticed while this registration lasts.
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(receiver, filter);
    }


    /**
     * Labels the status line with c, restarts the three-minute countdown, then hands the text to
     * SmsManager, whose sent and delivery reports come back through the two PendingIntents.
     */
    public void sendSMS(String phoneNumber, String message) {

        // i is zero-based, so the first text is shown as SMS[1].
        c = i + 1;
        repeatTV.setText("SMS[" + c + "] " + getString(R.string.sms_sending));

        // Called for every send and resend, so each attempt gets a fresh 180000 ms wait.
        showTimer(SECONDS_TO_COUNTDOWN * MILLIS_PER_SECOND);
        // Request code 0 with the same action yields the same PendingIntent on every send. Results
        // of each send arrive at the two receivers registered in onCreate.
        PendingIntent sentPI=PendingIntent.getBroadcast(this, 0, new Intent("SMS_SENT"),0);
        PendingIntent deliveryPI=PendingIntent.getBroadcast(this, 0, new Intent("SMS_DELIVERED"),0);

        // Sends through the default subscription's SmsManager.
        SmsManager sms  = SmsManager.getDefault();
        sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveryPI);

    }

    /**
     * Safe to call more than once: receiver is set to null only after all three are unregistered,
     * so a later call returns early. It is reached after the last echo, from the list and quit
     * buttons and when the activity is destroyed.
     */
    private void unregisterAllReceivers() {
        // receivers may already be unregistered after programming has finished
        if (receiver == null) {
            return;
        }
        unregisterReceiver(receiver);
        unregisterReceiver(sendBroadcastReceiver);
        unregisterReceiver(deliveryBroadcastReciever);
        receiver = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null when no text was ever sent, as when amountSMS is not "1" to "4".
        if (timer != null) timer.cancel();
        unregisterAllReceivers();
    }

    @Override
    public void onClick(View view) {
        // Handles the three buttons; each stops the countdown first so no resend fires after the
        // user leaves.
        switch (view.getId()) {
            // go to TabActivity
            case R.id.tempback:
                // Only the timer is stopped here; the receivers stay registered, so a later
                // matching reply is still handled. The number passed on has its dashes removed.
                Intent intent = new Intent(this, tabActivity.class);
                timer.cancel();
                intent.putExtra("name", name);
                intent.putExtra("_id", id);
                intent.putExtra("phone_number", phonenumber);
                intent.putExtra("device_version", device_version);
                startActivity(intent);
                break;

            // Stops the timer and receivers so nothing more is sent or matched, then opens the
            // device list.
            case R.id.templistback:
                timer.cancel();
                unregisterAllReceivers();
                Intent tmp_list = new Intent(this, device_manage_lw.class);
                startActivity(tmp_list);
                break;

            // Quit is shown only after the last reply, when the receivers are already gone, so
            // unregisterAllReceivers returns early here.
            case R.id.quit:
                timer.cancel();
                unregisterAllReceivers();
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(getResources().getString(R.string.quit));
                dialog.setMessage(getResources().getString(R.string.exit_ok));
                dialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // CLEAR_TOP with the boolean extra "finish" set to true is sent to
                        // first_screen.
                        Intent intent = new Intent(new_receive_activity.this, first_screen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        //Create a bundle object
                        Bundle b = new Bundle();
                        //Inserts a boolean value into the mapping of the bundle under the key "finish".
                        b.putBoolean("finish", true);
                        //Add the bundle to the intent.
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                });
                dialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only closes the dialog; the timer and receivers stopped above stay
                        // stopped.
                        dialogInterface.cancel();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Reads this device's rows by name from three tables and writes them back through DB's update
     * methods. Some columns are copied and some positions are given "", with id passed last. The
     * fourth table gets only "" values. db must be open before the call; each cursor is closed
     * after use.
     */
    public void smsRecUpdate () {
// обновление данных user_rec
        selection = "name = ?";
        selectionArgs = new String[]{name};
        // делаем запрос данных по имени устройства, получаем Cursor
        Cursor cursor = db.UserRec(selection, selectionArgs);
        // ставим позицию курсора на первую строку выборки
        // если в выборке нет строк, вернется false
        if (cursor.moveToFirst()) {
            // определяем номера столбцов по имени в выборке
            int i1N1Column = cursor.getColumnIndex("i1_notif_1");
            // getColumnIndex returns -1 for a name not in the cursor. The 36 lookups are nine
            // fields (i1 to i5, lp, money, reboot, pulse) for each of four groups, passed in the
            // same order to UserSMSUpdRec after the name and three "" values.
            int i2N1Column = cursor.getColumnIndex("i2_notif_1");
            int i3N1Column = cursor.getColumnIndex("i3_notif_1");
            int i4N1Column = cursor.getColumnIndex("i4_notif_1");
            int i5N1Column = cursor.getColumnIndex("i5_notif_1");
            int LPN1Column = cursor.getColumnIndex("lp_notif_1");
            int MONN1Column = cursor.getColumnIndex("money_notif_1");
            int REBN1Column = cursor.getColumnIndex("reboot_notif_1");
            int PULN1Column = cursor.getColumnIndex("pulse_notif_1");
            int i1N2Column = cursor.getColumnIndex("i1_notif_2");
            int i2N2Column = cursor.getColumnIndex("i2_notif_2");
            int i3N2Column = cursor.getColumnIndex("i3_notif_2");
            int i4N2Column = cursor.getColumnIndex("i4_notif_2");
            int i5N2Column = cursor.getColumnIndex("i5_notif_2");
            int LPN2Column = cursor.getColumnIndex("lp_notif_2");
            int MONN2Column = cursor.getColumnIndex("money_notif_2");
            int REBN2Column = cursor.getColumnIndex("reboot_notif_2");
            int PULN2Column = cursor.getColumnIndex("pulse_notif_2");
            int i1N3Column = cursor.getColumnIndex("i1_notif_3");
            int i2N3Column = cursor.getColumnIndex("i2_notif_3");
            int i3N3Column = cursor.getColumnIndex("i3_notif_3");
            int i4N3Column = cursor.getColumnIndex("i4_notif_3");
            int i5N3Column = cursor.getColumnIndex("i5_notif_3");
            int LPN3Column = cursor.getColumnIndex("lp_notif_3");
            int MONN3Column = cursor.getColumnIndex("money_notif_3");
            int REBN3Column = cursor.getColumnIndex("reboot_notif_3");
            int PULN3Column = cursor.getColumnIndex("pulse_notif_3");
            int i1N4Column = cursor.getColumnIndex("i1_notif_4");
            int i2N4Column = cursor.getColumnIndex("i2_notif_4");
            int i3N4Column = cursor.getColumnIndex("i3_notif_4");
            int i4N4Column = cursor.getColumnIndex("i4_notif_4");
            int i5N4Column = cursor.getColumnIndex("i5_notif_4");
            int LPN4Column = cursor.getColumnIndex("lp_notif_4");
            int MONN4Column = cursor.getColumnIndex("money_notif_4");
            int REBN4Column = cursor.getColumnIndex("reboot_notif_4");
            int PULN4Column = cursor.getColumnIndex("pulse_notif_4");
            // обновление записи
            db.UserSMSUpdRec(name, "", "", "",
                    cursor.getString(i1N1Column), cursor.getString(i2N1Column), cursor.getString(i3N1Column), cursor.getString(i4N1Column), cursor.getString(i5N1Column), cursor.getString(LPN1Column), cursor.getString(MONN1Column), cursor.getString(REBN1Column), cursor.getString(PULN1Column),
                    cursor.getString(i1N2Column), cursor.getString(i2N2Column), cursor.getString(i3N2Column), cursor.getString(i4N2Column), cursor.getString(i5N2Column), cursor.getString(LPN2Column), cursor.getString(MONN2Column), cursor.getString(REBN2Column), cursor.getString(PULN2Column),
                    cursor.getString(i1N3Column), cursor.getString(i2N3Column), cursor.getString(i3N3Column), cursor.getString(i4N3Column), cursor.getString(i5N3Column), cursor.getString(LPN3Column), cursor.getString(MONN3Column), cursor.getString(REBN3Column), cursor.getString(PULN3Column),
                    cursor.getString(i1N4Column), cursor.getString(i2N4Column), cursor.getString(i3N4Column), cursor.getString(i4N4Column), cursor.getString(i5N4Column), cursor.getString(LPN4Column), cursor.getString(MONN4Column), cursor.getString(REBN4Column), cursor.getString(PULN4Column),
                    id);
        }
        // Closed whether or not a row matched; when none matched, no update is made for this
        // table.
        cursor.close();

// обновление данных system_rec
        selection = "name = ?";
        // Same filter as above, set again for the system_rec query.
        selectionArgs = new String[]{name};
        // делаем запрос данных по имени устройства, получаем Cursor
        cursor = db.SystemRec(selection, selectionArgs);
        // ставим позицию курсора на первую строку выборки
        // если в выборке нет строк, вернется false
        if (cursor.moveToFirst()) {
            // определяем номера столбцов по имени в выборке
            int WORKMODE = cursor.getColumnIndex("workmode");
            // Only workmode, poweranalise, ok1mode and ok2mode are copied; SystemSMSUpdRec gets ""
            // in the other value positions.
            int POWERANALISE = cursor.getColumnIndex("poweranalise");
            int OK1M = cursor.getColumnIndex("ok1mode");
            int OK2M = cursor.getColumnIndex("ok2mode");

            // обновление записи
            db.SystemSMSUpdRec(name, "",
                    cursor.getString(WORKMODE), cursor.getString(POWERANALISE), "", "", cursor.getString(OK1M), cursor.getString(OK2M), "", "",
                    id);
        }
        // The cursor variable is reused for each table, so each cursor is closed before the next
        // query replaces it.
        cursor.close();


// обновление данных in_out_rec
        selection = "name = ?";
        selectionArgs = new String[]{name};
        // делаем запрос данных по имени устройства, получаем Cursor
        cursor = db.InpOutRec(selection, selectionArgs);
        // ставим позицию курсора на первую строку выборки
        // если в выборке нет строк, вернется false
        if (cursor.moveToFirst()) {
            // определяем номера столбцов по имени в выборке
            int i1RTColumn = cursor.getColumnIndex("i1_rt");
            // Twenty-eight columns are copied: rt for i1 to i4, ac, rc, as and rs for i1 to i5,
            // and ii for i1 to i4. Then 11 "" values fill the remaining positions of
            // InpOutSMSUpdRec.
            int i2RTColumn = cursor.getColumnIndex("i2_rt");
            int i3RTColumn = cursor.getColumnIndex("i3_rt");
            int i4RTColumn = cursor.getColumnIndex("i4_rt");
            int i1ACColumn = cursor.getColumnIndex("i1_ac");
            int i2ACColumn = cursor.getColumnIndex("i2_ac");
            int i3ACColumn = cursor.getColumnIndex("i3_ac");
            int i4ACColumn = cursor.getColumnIndex("i4_ac");
            int i5ACColumn = cursor.getColumnIndex("i5_ac");
            int i1RCColumn = cursor.getColumnIndex("i1_rc");
            int i2RCColumn = cursor.getColumnIndex("i2_rc");
            int i3RCColumn = cursor.getColumnIndex("i3_rc");
            int i4RCColumn = cursor.getColumnIndex("i4_rc");
            int i5RCColumn = cursor.getColumnIndex("i5_rc");
            int i1ASColumn = cursor.getColumnIndex("i1_as");
            int i2ASColumn = cursor.getColumnIndex("i2_as");
            int i3ASColumn = cursor.getColumnIndex("i3_as");
            int i4ASColumn = cursor.getColumnIndex("i4_as");
            int i5ASColumn = cursor.getColumnIndex("i5_as");
            int i1RSColumn = cursor.getColumnIndex("i1_rs");
            int i2RSColumn = cursor.getColumnIndex("i2_rs");
            int i3RSColumn = cursor.getColumnIndex("i3_rs");
            int i4RSColumn = cursor.getColumnIndex("i4_rs");
            int i5RSColumn = cursor.getColumnIndex("i5_rs");
            int i1IIColumn = cursor.getColumnIndex("i1_ii");
            int i2IIColumn = cursor.getColumnIndex("i2_ii");
            int i3IIColumn = cursor.getColumnIndex("i3_ii");
            int i4IIColumn = cursor.getColumnIndex("i4_ii");
            // обновление записи
            db.InpOutSMSUpdRec(name,
                    cursor.getString(i1RTColumn), cursor.getString(i2RTColumn), cursor.getString(i3RTColumn), cursor.getString(i4RTColumn),
                    cursor.getString(i1ACColumn), cursor.getString(i2ACColumn), cursor.getString(i3ACColumn), cursor.getString(i4ACColumn), cursor.getString(i5ACColumn),
                    cursor.getString(i1RCColumn), cursor.getString(i2RCColumn), cursor.getString(i3RCColumn), cursor.getString(i4RCColumn), cursor.getString(i5RCColumn),
                    cursor.getString(i1ASColumn), cursor.getString(i2ASColumn), cursor.getString(i3ASColumn), cursor.getString(i4ASColumn), cursor.getString(i5ASColumn),
                    cursor.getString(i1RSColumn), cursor.getString(i2RSColumn), cursor.getString(i3RSColumn), cursor.getString(i4RSColumn), cursor.getString(i5RSColumn),
                    cursor.getString(i1IIColumn), cursor.getString(i2IIColumn), cursor.getString(i3IIColumn), cursor.getString(i4IIColumn),
                    "", "", "", "", "", "", "", "", "", "", "",
                    id);
        }
        // After this the other_rec update runs without a query and gets eight "" values.
        cursor.close();

// обновление данных other_rec
        db.OtherTextSMSUpdRec(name,
                "", "", "", "", "", "", "", "",
                id);
        // Logged after all four updates, whether or not the queries returned rows.
        Log.i(TAG, "SMS Rec is updated");
    }

    /**
     * Cancels any running countdown first, so only one timer is live. onTick does nothing; only
     * onFinish acts.
     */
    private void showTimer(int countdownMillis) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(countdownMillis, MILLIS_PER_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                // On timeout the current text SMS[i] is sent again, and sendSMS starts a new
                // countdown, so resends repeat every 180 s until a reply, a cancel or onDestroy.
                Toast.makeText(getBaseContext(), R.string.sms_no_delivered, Toast.LENGTH_SHORT).show();
                sendSMS(phonenumber, SMS[i]);
            }
        }.start();
    }

    /**
     * Reads the send result code. RESULT_OK only updates the status; each error code listed
     * cancels the timer, so that text is not resent automatically. Other codes leave the status
     * unchanged.
     */
    class SentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch(getResultCode())
            {
                case Activity.RESULT_OK:
                    repeatTV.setText("SMS[" + c + "] " + getString(R.string.sms_sent));
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    timer.cancel();
                    repeatTV.setText("SMS[" + c + "] " + getString(R.string.sms_not_sent) + ", " + getString(R.string.generic_fail));
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    timer.cancel();
                    repeatTV.setText("SMS[" + c + "] " + getString(R.string.sms_not_sent) + ", " + getString(R.string.no_service));
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    timer.cancel();
                    repeatTV.setText("SMS[" + c + "] " + getString(R.string.sms_not_sent) + ", " + getString(R.string.null_pdu));
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    timer.cancel();
                    repeatTV.setText("SMS[" + c + "] " + getString(R.string.sms_not_sent) + ", " + getString(R.string.radio_off));
                    break;
            }
        }
    }
    /**
     * Reads the delivery result code. RESULT_OK updates the status; RESULT_CANCELED also cancels
     * the timer, which stops automatic resending. The label uses c as it is when the report
     * arrives, that is, the number of the most recent send.
     */
    class DeliverReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch(getResultCode())
            {
                case Activity.RESULT_OK:
                    repeatTV.setText("SMS[" + c + "] " + getString(R.string.sms_delivered));
                    break;
                case Activity.RESULT_CANCELED:
                    timer.cancel();
                    repeatTV.setText("SMS[" + c + "] " + getString(R.string.sms_no_delivered));
                    break;
            }
        }
    }
}
