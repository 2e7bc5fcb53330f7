/*
 * Asks a device for its settings by SMS and stores the replies through DB. onCreate reads the
 * device's name, id and phone number from the launching intent and registers receivers for the
 * sent and delivery reports. read_setting then sends "#" to that number, starts a ten-minute
 * timeout and listens for incoming SMS. Each reply from that number is collected in sms_set, and
 * each recognised reply is sent back unchanged. Once a reply with a closing marker arrives, UpdRec
 * parses every collected body into numbered fields, writes them and stops the timer. The on-screen
 * back button and the Back key both return to tabActivity with the same extras.
 */
package ua.com.sydario.easygsm;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class read_settings extends AppCompatActivity implements View.OnClickListener {

    private static final int MILLIS_PER_SECOND = 1000;
    /**
     * Ten minutes: 10 * 60 = 600 seconds, which read_setting multiplies by MILLIS_PER_SECOND to
     * pass 600000 ms to showTimer.
     */
    private static final int SECONDS_TO_COUNTDOWN = 10 * 60;

    Button back_to_temp;
    BroadcastReceiver receiver;
    TextView read_TV,sms1tv,sms2tv,sms3tv,sms4tv;
    ProgressBar pb;
    DB db;
    String name;
    String id;
    String phone_number;
    /**
     * Never changed here; it goes into UserUpdRec and is forwarded as an extra to tabActivity.
     */
    String device_version = "1";
    /**
     * Holds every body received from phone_number since read_setting, in arrival order, including
     * bodies without a recognised marker, since getMap parses all of them.
     */
    ArrayList<String> sms_set;
    String TAG = "Log_Tag";

    /**
     * Set in onCreate through read_setting and used by both report receivers, UpdRec, onClick,
     * onBackPressed and onDestroy, which all rely on it being non-null by then.
     */
    private CountDownTimer timer;


    /**
     * Registered in onCreate before the first send, so the report for "#" is caught; both are
     * removed in onDestroy.
     */
    BroadcastReceiver sendBroadcastReceiver = new SentReceiver();
    BroadcastReceiver deliveryBroadcastReciever = new DeliverReceiver();

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_settings);

        back_to_temp = findViewById(R.id.tempback);
        pb = findViewById(R.id.pb);
        read_TV = findViewById(R.id.rsTV);
        sms1tv = findViewById(R.id.firstSMSTV);
        sms2tv = findViewById(R.id.secondSMSTV);
        sms3tv = findViewById(R.id.thirdSMSTV);
        sms4tv = findViewById(R.id.fourthSMSTV);

        back_to_temp.setVisibility(View.GONE);
        back_to_temp.setOnClickListener(this);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        id = intent.getStringExtra("_id");
        phone_number = intent.getStringExtra("phone_number");
        // The launching intent must carry phone_number. Dashes are stripped because the number is
        // later compared with the SMS sender address by exact string equality, e.g.
        // "050-123-45-67" becomes "0501234567", and the sender must be reported in exactly that
        // form.
        phone_number = phone_number.replace("-","");

        // the reports of every SMS sent here go to these two, registered once
        registerReceiver(sendBroadcastReceiver, new IntentFilter("SMS_SENT"));
        registerReceiver(deliveryBroadcastReciever, new IntentFilter("SMS_DELIVERED"));
        // Called last, after the views and phone_number are set, because it sends at once and its
        // receiver writes to those views.
        read_setting();
    }
  // считываем настройки из устройства
    public void read_setting() {

        //обратный отчет времени
        showTimer(SECONDS_TO_COUNTDOWN * MILLIS_PER_SECOND);

        //отправка команды на чтение настроек
        sendSmsMessage(phone_number, "#");

        //запуск ресивера для получения настроек
        sms_set = new ArrayList<String>();
        // Each PDU is handled as its own message, so a marker is seen only if it lies wholly
        // inside one PDU's body. Bodies from other numbers are logged and otherwise ignored.
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                Bundle extras = intent.getExtras();
                if (extras != null) {
                    try {
                        // Extras without "pdus" leave pdus null, and the loop then throws into the
                        // catch below.
                        Object[] pdus = (Object[]) extras.get("pdus");
                        for (Object pdu : pdus) {
                            SmsMessage smsMsg = SmsMessage.createFromPdu((byte[]) pdu);
                            String senderNum = smsMsg.getDisplayOriginatingAddress();
                            String message = smsMsg.getDisplayMessageBody();

                            Log.i("SmsReceiver", "senderNum: " + senderNum + "; message: " + message);

                           //проверяем от какого отправителя пришло сообщение
                            if (senderNum.equals(phone_number)) {

                                // Added before the marker checks, so even a body with no
                                // recognised marker reaches getMap later.
                                sms_set.add(message);

                                // Markers look like "$" digit digit "%", and UpdRec runs only for
                                // one whose two digits are equal ($11, $22, $33, $44). The
                                // branches are tested in order, so a body with markers of two
                                // groups takes the first that matches. For example, "$21%…" then
                                // "$22%…" fills sms1tv, then sms2tv, and the second body writes
                                // both.
                                if (message.contains("$11%") || message.contains("$21%") || message.contains("$31%")  || message.contains("$41%")) {

                                    Log.i(TAG,"SMS Set = " + message);
                                    read_TV.setText(R.string.wait_settings);
                                    sms1tv.setText(R.string.sms_set_1r);
                                    // Each recognised body is sent back to the device unchanged;
                                    // its reports go to the two receivers registered in onCreate.
                                    sendSmsMessage(phone_number, message);

                                    //проверяем от конечности месседжа
                                    if (message.contains("$11%")){

                                        read_TV.setText(R.string.settings_received);
                                        pb.setVisibility(View.GONE);
                                        // Parses every body collected so far, then unregisters
                                        // this receiver.
                                        UpdRec(sms_set);
                                     }

                                } else if (message.contains("$22%") || message.contains("$32%") || message.contains("$42%")) {

                                    Log.i(TAG,"SMS Set 2 = " + message);
                                    sms2tv.setText(R.string.sms_set_2r);
                                    sendSmsMessage(phone_number, message);

                                    if (message.contains("$22%")){

                                        read_TV.setText(R.string.settings_received);
                                        pb.setVisibility(View.GONE);
                                        UpdRec(sms_set);
                                    }
                                } else if (message.contains("$33%") || message.contains("$43%")) {

                                    Log.i(TAG,"SMS Set 3 = " + message);
                                    sms3tv.setText(R.string.sms_set_3r);
                                    sendSmsMessage(phone_number, message);

                                    if (message.contains("$33%")){

                                        read_TV.setText(R.string.settings_received);
                                        pb.setVisibility(View.GONE);
                                        UpdRec(sms_set);
                                    }
                                } else if (message.contains("$44%")) {

                                    Log.i(TAG,"SMS Set 4 = " + message);
                                    sms4tv.setText(R.string.sms_set_4r);
                                    read_TV.setText(R.string.settings_received);
                                    pb.setVisibility(View.GONE);

                                    sendSmsMessage(phone_number, message);
                                    UpdRec(sms_set);

                                }
                            }

                        }
                    } catch (Exception e) {
                        // e.g. a settings set without one of the fields: nothing was written
                        Log.e("SmsReceiver", "Exception smsReceiver: " + e);
                        // db stays null until UpdRec first runs, so this only closes a database
                        // that UpdRec opened before it threw.
                        if (db != null) db.close();
                        read_TV.setText(R.string.fail);
                        // After a failure the timer keeps running and this receiver stays
                        // registered; the back button is the way out offered.
                        back_to_temp.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Stays registered until UpdRec finishes or onDestroy runs, so it keeps listening even
        // after the timeout fires.
        registerReceiver(receiver, filter);
    }
    /**
     * Turns the collected bodies into numbered fields via getMap and writes four groups of them,
     * each group twice with identical arguments to a pair of DB methods. A missing key, or a value
     * too short for the indexes read, throws, and the exception reaches the SMS receiver's catch.
     */
    public void UpdRec(ArrayList<String> sms_set) {

        // Kept in the field rather than a local so the receiver's catch can close it.
        db = new DB(this);
        db.open();

        Map<String, String> map = getMap(sms_set);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Log.i("Map_Tag", "Key: " + entry.getKey() + ", Value: " + entry.getValue());
        }

       //разбираем все настройки на составляющие
        String[] settings04 = map.get("04").split("(?<=\\G.{1})");
        // The lookbehind on \G splits after every character: "101100110" gives nine one-character
        // strings, and indexes 0–8 are read, so keys 04 to 07 each need at least nine characters.
        String[] settings05 = map.get("05").split("(?<=\\G.{1})");
        String[] settings06 = map.get("06").split("(?<=\\G.{1})");
        String[] settings07 = map.get("07").split("(?<=\\G.{1})");
        final String text13 = map.get("13");
        // Four slots: "01020304" gives 01, 02, 03, 04. The loop condition drops an odd last
        // character, fewer than eight characters leave trailing slots null, and more than eight
        // throw ArrayIndexOutOfBoundsException.
        String[] settings13 = new String[4];
        int beginIndex = 0;
        int parseIndex = 0;
        // split into two-character pairs
        while (beginIndex < text13.length() - 1) {
            int endIndex = beginIndex + 2;
            settings13[parseIndex] = text13.substring(beginIndex, endIndex);
            beginIndex = endIndex;
            parseIndex++;
        }
        // Keys 14 to 17 need at least five characters and key 20 at least four, to cover the
        // indexes passed to InpOutUpdRec.
        String[] settings14 = map.get("14").split("(?<=\\G.{1})");
        String[] settings15 = map.get("15").split("(?<=\\G.{1})");
        String[] settings16 = map.get("16").split("(?<=\\G.{1})");
        String[] settings17 = map.get("17").split("(?<=\\G.{1})");
        String[] settings20 = map.get("20").split("(?<=\\G.{1})");
        // {2} splits after every second character: "0510" gives "05" and "10". Only the first two
        // pieces are used, so key 21 needs at least three characters.
        String[] settings21 = map.get("21").split("(?<=\\G.{2})");

        //перезаписываем значения в базе аккаунта в соответствии с полученными настройками
        db.UserUpdRec(name,phone_number,device_version,
                map.get("01"),map.get("02"),map.get("03"),
                settings04[0],settings04[1],settings04[2],settings04[3],settings04[4],settings04[5],settings04[6],settings04[7],settings04[8],
                settings05[0],settings05[1],settings05[2],settings05[3],settings05[4],settings05[5],settings05[6],settings05[7],settings05[8],
                settings06[0],settings06[1],settings06[2],settings06[3],settings06[4],settings06[5],settings06[6],settings06[7],settings06[8],
                settings07[0],settings07[1],settings07[2],settings07[3],settings07[4],settings07[5],settings07[6],settings07[7],settings07[8], id);

        //перезаписываем значения в базе сообщений в соответствии с полученными настройками
        db.UserSMSUpdRec(name,
                map.get("01"),map.get("02"),map.get("03"),
                settings04[0],settings04[1],settings04[2],settings04[3],settings04[4],settings04[5],settings04[6],settings04[7],settings04[8],
                settings05[0],settings05[1],settings05[2],settings05[3],settings05[4],settings05[5],settings05[6],settings05[7],settings05[8],
                settings06[0],settings06[1],settings06[2],settings06[3],settings06[4],settings06[5],settings06[6],settings06[7],settings06[8],
                settings07[0],settings07[1],settings07[2],settings07[3],settings07[4],settings07[5],settings07[6],settings07[7],settings07[8], id);
        //перезаписываем значения в системной таблице
        db.SystemUpdRec(name, map.get("08"), map.get("09"),
                map.get("10"), map.get("11"), map.get("12"),
                map.get("18"), map.get("19"),
                settings21[0], settings21[1],id);
        //перезаписываем значения в системной таблице сообщений
        db.SystemSMSUpdRec(name, map.get("08"), map.get("09"),
                map.get("10"), map.get("11"), map.get("12"),
                map.get("18"), map.get("19"),
                settings21[0], settings21[1],id);
        //перезаписываем значения в таблице Inputs/Outputs
        db.InpOutUpdRec(name, settings13[0],settings13[1],settings13[2], settings13[3],
                settings14[0],settings14[1],settings14[2],settings14[3],settings14[4],
                settings15[0],settings15[1],settings15[2],settings15[3],settings15[4],
                settings16[0],settings16[1],settings16[2],settings16[3],settings16[4],
                settings17[0],settings17[1],settings17[2],settings17[3],settings17[4],
                settings20[0],settings20[1],settings20[2],settings20[3],
                map.get("22"),map.get("23"),map.get("24"),map.get("25"),
                map.get("26"),map.get("27"),map.get("28"),map.get("29"),map.get("30"),map.get("31"),map.get("32"),id);
        //перезаписываем значения в таблице сообщений Inputs/Outputs
        db.InpOutSMSUpdRec(name, settings13[0],settings13[1],settings13[2], settings13[3],
                settings14[0],settings14[1],settings14[2],settings14[3],settings14[4],
                settings15[0],settings15[1],settings15[2],settings15[3],settings15[4],
                settings16[0],settings16[1],settings16[2],settings16[3],settings16[4],
                settings17[0],settings17[1],settings17[2],settings17[3],settings17[4],
                settings20[0],settings20[1],settings20[2],settings20[3],
                map.get("22"),map.get("23"),map.get("24"),map.get("25"),
                map.get("26"),map.get("27"),map.get("28"),map.get("29"),map.get("30"),map.get("31"),map.get("32"),id);
        //перезаписываем значения в таблице других настроек
        db.OtherTextUpdRec(name,map.get("33"),map.get("34"),
                map.get("35"),map.get("36"),map.get("37"),
                map.get("38"),map.get("39"),map.get("40"),id);
        //перезаписываем значения в таблице других настроек сообщений
        db.OtherTextSMSUpdRec(name,map.get("33"),map.get("34"),
                map.get("35"),map.get("36"),map.get("37"),
                map.get("38"),map.get("39"),map.get("40"),id);

        db.close();

        timer.cancel();
        // Unregistered from inside its own onReceive; nulling the field lets onDestroy skip a
        // second unregister.
        unregisterReceiver(receiver);
        receiver = null;

        back_to_temp.setVisibility(View.VISIBLE);

    }
    /**
     * Bodies are read in list order into a TreeMap, so a key repeated in a later body replaces the
     * earlier value.
     */
    private Map<String,String> getMap(ArrayList<String> list){

       //формируем набор значений на основании полученных смс с настройками
        Map<String, String> map = new TreeMap<String, String>();
        for (String post : list) {
            // Removes the markers but not the "%" after them, which leaves an empty leading piece
            // that the check below skips. Example: "$11%01ABC%0212%" becomes "%01ABC%0212%", which
            // splits into "", "01ABC" and "0212", giving 01→ABC and 02→12.
            String intermediate = post.replaceAll("\\$11|\\$21|\\$22|\\$31|\\$32|\\$33|\\$41|\\$42|\\$43|\\$44", "");

            System.out.println(intermediate);

            String[] parsedString = intermediate.split("%");
            for (String str : parsedString) {
                if (!str.equals("")) {
                    // The first two characters are the key and the rest the value; a non-empty
                    // piece shorter than two characters throws StringIndexOutOfBoundsException.
                    map.put(str.substring(0, 2), str.substring(2));
                }
            }
        }
        return map;
    }
   //отправка сообщений
    private void sendSmsMessage(String phoneNumber, String message) {

        // Both PendingIntents use request code 0 and fixed actions, so every send produces
        // identical report broadcasts that cannot tell the messages apart.
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
                new Intent("SMS_SENT"), 0);
        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
                new Intent("SMS_DELIVERED"), 0);

        SmsManager.getDefault().sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);

    }
    /**
     * Shows the outcome of each send. Each listed error code cancels the timeout, so its failure
     * text and back button are not shown afterwards, and other result codes are ignored.
     */
    class SentReceiver extends BroadcastReceiver {
        public void onReceive(Context c, Intent in) {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    Toast.makeText(getBaseContext(), R.string.sms_sent, Toast.LENGTH_SHORT).show();
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:

                    timer.cancel();
                    Toast.makeText(getBaseContext(), getString(R.string.sms_sent_error) + ", " + getString(R.string.res_generic_failure),
                            Toast.LENGTH_SHORT).show();
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:

                    timer.cancel();
                    Toast.makeText(getBaseContext(), getString(R.string.sms_sent_error) + ", " + getString(R.string.res_no_service),
                            Toast.LENGTH_SHORT).show();
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:

                    timer.cancel();
                    Toast.makeText(getBaseContext(), getString(R.string.sms_sent_error) + ", " + getString(R.string.res_null_pdu),
                            Toast.LENGTH_SHORT).show();
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:

                    timer.cancel();
                    Toast.makeText(getBaseContext(), getString(R.string.sms_sent_error) + ", " + getString(R.string.res_radio_off),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
    /**
     * A RESULT_CANCELED delivery report also cancels the timeout, while RESULT_OK only shows a
     * toast.
     */
    class DeliverReceiver extends BroadcastReceiver {
        public void onReceive(Context c, Intent in) {
            switch (getResultCode())
            {
                case Activity.RESULT_OK:
                    Toast.makeText(getBaseContext(), R.string.sms_delivered, Toast.LENGTH_SHORT).show();
                    break;
                case Activity.RESULT_CANCELED:
                    Toast.makeText(getBaseContext(), R.string.sms_no_delivered, Toast.LENGTH_SHORT).show();

                    timer.cancel();
                    break;
            }
        }
    }
    //обратный отчет времени
    private void showTimer(int countdownVal) {

        // Cancelling an earlier timer keeps two timeouts from running if read_setting is called
        // again.
        if (timer != null) {
            timer.cancel();
        }
        // With 600000 ms and a 1000 ms interval, the empty onTick runs about once a second, and
        // only onFinish acts.
        timer = new CountDownTimer(countdownVal, MILLIS_PER_SECOND) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Reached only if nothing cancelled the timer first; the SMS receiver is still
                // registered, so a later closing reply can still run UpdRec.
                read_TV.setText(R.string.fail);
                pb.setVisibility(View.GONE);
                back_to_temp.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tempback:

                // Unlike onBackPressed, this path does not call finish.
                Intent intent = new Intent(this, tabActivity.class);

                timer.cancel();

                intent.putExtra("name", name);
                intent.putExtra("_id", id);
                intent.putExtra("phone_number", phone_number);
                // Passes on the three values onCreate read plus device_version, with phone_number
                // now free of dashes.
                intent.putExtra("device_version", device_version);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onBackPressed() {
       // Replaces the default Back action: it opens tabActivity with the same extras and then
       // finishes this activity.
       Intent intent = new Intent(this, tabActivity.class);

       timer.cancel();

        intent.putExtra("name", name);
        intent.putExtra("_id", id);
        intent.putExtra("phone_number", phone_number);
        intent.putExtra("device_version", device_version);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer was created in onCreate through read_setting, so it is non-null here; the two
        // report receivers from onCreate are removed unconditionally.
        timer.cancel();
        unregisterReceiver(sendBroadcastReceiver);
        unregisterReceiver(deliveryBroadcastReciever);
        // UpdRec has already unregistered it once all the settings came
        if (receiver != null) unregisterReceiver(receiver);
    }
}
