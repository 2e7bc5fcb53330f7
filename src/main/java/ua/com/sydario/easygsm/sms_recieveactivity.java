/*
 * Sends one to four configuration SMS messages to a device number taken from the launching intent,
 * one at a time, and waits for the device's reply. Each send starts a 180-second countdown. A
 * delivery report moves the shared index i to the next message after a five-second countdown,
 * while a 180-second countdown that runs out resends the current message. An incoming SMS from the
 * same number is shown on screen, and a reply containing "OK" writes the device's stored records
 * in DB back under its name. The buttons cancel the countdown and leave for other screens, and
 * onDestroy unregisters the receivers.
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
import android.content.SharedPreferences;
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

/**
 * Activity that handles its own button clicks; its fields hold the target device's name, id and
 * digits-only number, the message texts, and the countdown that both the send path and the receive
 * path use.
 */
public class sms_recieveactivity extends AppCompatActivity implements View.OnClickListener {

	String TAG = "My Logs";
	Button back_to_temp, back_to_temp_list, quit;
	TextView tv, repeatTV;
	ProgressBar pb;
	public String phonenumber;
	/**
	 * amountSMS stays the string received from the intent ("1" to "4") and is parsed again on
	 * every delivery report; sms1 to sms4 are only copied into SMS.
	 */
	String name, id, amountSMS, sms1, sms2, sms3, sms4;
	public String nameSMS = "name"; // переменная для обмена данными между Активити - кей
	public String phoneSMS = "phone_number"; // переменная для обмена данными между Активити - кей
	/**
	 * The remaining extra keys name the message count and the texts; the id extra is read under
	 * the literal key "_id" instead of a field.
	 */
	public String smsAmount = "sms_amount";
	public String firstSMS = "first_sms";
	public String secondSMS = "second_sms";
	public String thirdSMS = "third_sms";
	public String fourthSMS = "fourth_sms";

	// таймер
	private CountDownTimer timer;
	/**
	 * Static, so it is shared by every instance of this activity; onCreate sets it to 0 for counts
	 * 1 to 4, and only DeliverReceiver advances it.
	 */
	static int i;  // индекс текущего СМС в массиве
	// Объект БД
	DB db;

	/**
	 * Reused by the three queries in the receiver, each time set to the same name filter.
	 */
	String selection = null;
	String[] selectionArgs = null;

	/**
	 * All three fields end up pointing at the same activity-private preferences file, and the keys
	 * keep the values apart.
	 */
	SharedPreferences numberPref, idPref, namePref;

	// Массив СМС
	String[] SMS;

	/**
	 * Listens for incoming SMS; registered at the end of onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver;

	//сохранение переменных в названия и номер
	public void numbsaveText()
	{
		// getPreferences gives the file private to this activity, so only this class's load
		// methods read these values back; commit writes before returning.
		numberPref = getPreferences(MODE_PRIVATE);// создание экземпляра класса SharedPreferences для хранения данных внутри приложения
		SharedPreferences.Editor ed = numberPref.edit();
		ed.putString("phone_number",phonenumber);
		ed.commit();
	}
	/**
	 * Replaces phonenumber with the stored value, or with an empty string if nothing was saved
	 * under the key.
	 */
	void numbloadText()
	{
		numberPref = getPreferences(MODE_PRIVATE);// загрузка текста
		phonenumber = numberPref.getString("phone_number", "");
	}

	//сохранение переменных в названия и номер
	public void idsaveText()
	{
		idPref = getPreferences(MODE_PRIVATE);// создание экземпляра класса SharedPreferences для хранения данных внутри приложения
		SharedPreferences.Editor ed = idPref.edit();
		ed.putString("id",id);
		ed.commit();

	}
	/**
	 * Any of the three fields reaches the same file, so reading through numberPref returns the id
	 * that idsaveText wrote.
	 */
	void idloadText()
	{
		numberPref = getPreferences(MODE_PRIVATE);// загрузка текста
		id = numberPref.getString("id", "");
	}

	//сохранение переменных в названия и номер
	public void namesaveText()
	{
		namePref = getPreferences(MODE_PRIVATE);// создание экземпляра класса SharedPreferences для хранения данных внутри приложения
		SharedPreferences.Editor ed = namePref.edit();
		ed.putString("name",name);
		ed.commit();
	}
	void nameloadText()
	{
		namePref = getPreferences(MODE_PRIVATE);// загрузка текста
		name = namePref.getString("name", "");
	}

	/**
	 * Wires the views, reads the extras, starts the first send, saves name, id and number to
	 * preferences, and only then registers the SMS receiver.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_recieve);

		back_to_temp = (Button) findViewById(R.id.tempback);
		back_to_temp_list = (Button) findViewById(R.id.templistback);
		quit = (Button) findViewById(R.id.quit);
		tv = (TextView) findViewById(R.id.tw);
		pb = (ProgressBar) findViewById(R.id.pb);
		repeatTV = (TextView) findViewById(R.id.repeatSMS);

		back_to_temp_list.setOnClickListener(this);
		back_to_temp.setOnClickListener(this);
		quit.setOnClickListener(this);

		Intent intent = getIntent();
		name = intent.getStringExtra(nameSMS);
		id = intent.getStringExtra("_id");
		phonenumber = intent.getStringExtra(phoneSMS);
		// Non-digits are dropped so the number compares equal to a sender address stripped the
		// same way; e.g. "+38 (050) 123-45-67" becomes "380501234567".
		phonenumber = phonenumber.replaceAll("\\D", ""); // убираем все что не цифры из номера телефона
		amountSMS = intent.getStringExtra(smsAmount);

		Log.d(TAG, "Phone number from intent = " + phonenumber);

		// Quit stays hidden and the progress bar spins until a message from the device arrives.
		quit.setVisibility(View.GONE);

		pb.setVisibility(View.VISIBLE);

		//в зависимости от количества СМС наполняем массив и кол-во SMS
		if (amountSMS.equals("1")) {
			// Each branch resets i to 0 and builds SMS with exactly amountSMS entries; for any
			// other value SMS stays null and no send or countdown starts.
			i = 0;
			sms1 = intent.getStringExtra(firstSMS);
			SMS = new String[]{sms1};
			// Sends SMS[0] and starts its 180-second countdown.
			sendNextSMS();
		} else if (amountSMS.equals("2")) {
			i = 0;
			sms1 = intent.getStringExtra(firstSMS);
			sms2 = intent.getStringExtra(secondSMS);
			SMS = new String[]{sms1, sms2};
			sendNextSMS();
		} else if (amountSMS.equals("3")) {
			i = 0;
			sms1 = intent.getStringExtra(firstSMS);
			sms2 = intent.getStringExtra(secondSMS);
			sms3 = intent.getStringExtra(thirdSMS);
			SMS = new String[]{sms1, sms2, sms3};
			sendNextSMS();
		} else if (amountSMS.equals("4")) {
			i = 0;
			sms1 = intent.getStringExtra(firstSMS);
			sms2 = intent.getStringExtra(secondSMS);
			sms3 = intent.getStringExtra(thirdSMS);
			sms4 = intent.getStringExtra(fourthSMS);
			SMS = new String[]{sms1, sms2, sms3, sms4};
			sendNextSMS();
		}

		//сохранение переменных
		numbsaveText();
		// Saved so the receiver can reload these values from preferences on each incoming message.
		idsaveText();
		namesaveText();

		//смс ресивер
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle myBundle = intent.getExtras();
				if (myBundle != null) {
					try {
						// The "pdus" extra holds the raw parts of the incoming message, one per
						// array entry; each part is decoded and checked on its own.
						Object[] pdus = (Object[]) myBundle.get("pdus");

						// This loop's own i shadows the static send index, so walking the parts
						// leaves the send position untouched.
						for (int i = 0; i < pdus.length; i++) {

							SmsMessage smsMsg = SmsMessage.createFromPdu((byte[]) pdus[i]);
							// Stripped to digits like phonenumber in onCreate, so formatting
							// differences in the sender address do not stop the match.
							String senderNum = smsMsg.getDisplayOriginatingAddress().replaceAll("\\D", ""); // убираем все что не цифры из номера телефона
							String message = smsMsg.getDisplayMessageBody();
							Log.i("SmsReceiver", "senderNum: " + senderNum + "; message: " + message);

							// Reloads name, number and id from the values saved in onCreate before
							// they are compared and used as keys in the database writes.
							nameloadText();
							numbloadText();
							idloadText();

							// наполнение
							if (senderNum.equals(phonenumber)) {
								// Any message from the device number, OK or not, replaces the
								// shown text.
								tv.setText(message);
								// the device answered: the progress bar goes and Quit shows
								quit.setVisibility(View.VISIBLE);
								back_to_temp.setVisibility(View.GONE);
								pb.setVisibility(View.GONE);
							}

							// A part counts as a confirmation when it contains "OK" anywhere, with
							// that exact case; e.g. "OK" and "Settings OK" both match, "ok" does
							// not.
							if (senderNum.equals(phonenumber) && message.contains("OK")) {

								// останавливаем таймер отсылки
								timer.cancel();

								// открываем БД
								db = new DB(context);
								// A new DB helper is opened on the receiver's context for each
								// confirming part and closed at the end of this block.
								db.open();

								// весь кусок для всех четырех номеров
								selection = "name = ?";
								// Exact match on the name column.
								selectionArgs = new String[] {name};

								// Only the first row for the name is used; with no row the update
								// is skipped and nothing is written for this table.
								Cursor c1 = db.UserRec(selection, selectionArgs);
								if (c1.moveToFirst()){
									// определяем номера столбцов по имени в выборке
									int i11ColIndex = c1.getColumnIndex("i1_notif_1");
									int i21ColIndex = c1.getColumnIndex("i2_notif_1");
									int i31ColIndex = c1.getColumnIndex("i3_notif_1");
									int i41ColIndex = c1.getColumnIndex("i4_notif_1");
									int i51ColIndex = c1.getColumnIndex("i5_notif_1");
									int lp1ColIndex = c1.getColumnIndex("lp_notif_1");
									int money1ColIndex = c1.getColumnIndex("money_notif_1");
									int reboot1ColIndex = c1.getColumnIndex("reboot_notif_1");
									int pulse1ColIndex = c1.getColumnIndex("pulse_notif_1");


									int i12ColIndex = c1.getColumnIndex("i1_notif_2");
									int i22ColIndex = c1.getColumnIndex("i2_notif_2");
									int i32ColIndex = c1.getColumnIndex("i3_notif_2");
									int i42ColIndex = c1.getColumnIndex("i4_notif_2");
									int i52ColIndex = c1.getColumnIndex("i5_notif_2");
									int lp2ColIndex = c1.getColumnIndex("lp_notif_2");
									int money2ColIndex = c1.getColumnIndex("money_notif_2");
									int reboot2ColIndex = c1.getColumnIndex("reboot_notif_2");
									int pulse2ColIndex = c1.getColumnIndex("pulse_notif_2");


									int i13ColIndex = c1.getColumnIndex("i1_notif_3");
									int i23ColIndex = c1.getColumnIndex("i2_notif_3");
									int i33ColIndex = c1.getColumnIndex("i3_notif_3");
									int i43ColIndex = c1.getColumnIndex("i4_notif_3");
									int i53ColIndex = c1.getColumnIndex("i5_notif_3");
									int lp3ColIndex = c1.getColumnIndex("lp_notif_3");
									int money3ColIndex = c1.getColumnIndex("money_notif_3");
									int reboot3ColIndex = c1.getColumnIndex("reboot_notif_3");
									int pulse3ColIndex = c1.getColumnIndex("pulse_notif_3");


									int i14ColIndex = c1.getColumnIndex("i1_notif_4");
									int i24ColIndex = c1.getColumnIndex("i2_notif_4");
									int i34ColIndex = c1.getColumnIndex("i3_notif_4");
									int i44ColIndex = c1.getColumnIndex("i4_notif_4");
									int i54ColIndex = c1.getColumnIndex("i5_notif_4");
									int lp4ColIndex = c1.getColumnIndex("lp_notif_4");
									int money4ColIndex = c1.getColumnIndex("money_notif_4");
									int reboot4ColIndex = c1.getColumnIndex("reboot_notif_4");
									int pulse4ColIndex = c1.getColumnIndex("pulse_notif_4");

									//запись в таблицу
									db.UserSMSUpdRec(name, "", "", "",

											c1.getString(i11ColIndex), c1.getString(i21ColIndex), c1.getString(i31ColIndex),
											c1.getString(i41ColIndex), c1.getString(i51ColIndex), c1.getString(lp1ColIndex),
											c1.getString(money1ColIndex), c1.getString(reboot1ColIndex), c1.getString(pulse1ColIndex),

											c1.getString(i12ColIndex), c1.getString(i22ColIndex), c1.getString(i32ColIndex),
											c1.getString(i42ColIndex), c1.getString(i52ColIndex), c1.getString(lp2ColIndex),
											c1.getString(money2ColIndex), c1.getString(reboot2ColIndex), c1.getString(pulse2ColIndex),

											c1.getString(i13ColIndex), c1.getString(i23ColIndex), c1.getString(i33ColIndex),
											c1.getString(i43ColIndex), c1.getString(i53ColIndex), c1.getString(lp3ColIndex),
											c1.getString(money3ColIndex), c1.getString(reboot3ColIndex), c1.getString(pulse3ColIndex),

											c1.getString(i14ColIndex), c1.getString(i24ColIndex), c1.getString(i34ColIndex),
											c1.getString(i44ColIndex), c1.getString(i54ColIndex), c1.getString(lp4ColIndex),
											c1.getString(money4ColIndex), c1.getString(reboot4ColIndex), c1.getString(pulse4ColIndex),

											id);
								}
								// Reached whether or not a row was found; the update above passes
								// the name, three empty strings, the 36 notification values in
								// suffix-group order, then the id.
								c1.close();

								// весь кусок для записи режимов и прочего
								selection = "name = ?";
								selectionArgs = new String[] {name};

								// System record for the same name: workmode, poweranalise, ok1mode
								// and ok2mode are read and passed back, and the other slots get
								// empty strings.
								Cursor c = db.SystemRec(selection, selectionArgs);
								if (c.moveToFirst()){

									// определяем номера столбцов по имени в выборке
									int workmodeColIndex = c.getColumnIndex("workmode");
									int poweranaliseColIndex = c.getColumnIndex("poweranalise");
									int ok1modeColIndex = c.getColumnIndex("ok1mode");
									int ok2modeColIndex = c.getColumnIndex("ok2mode");

									//запись в таблицу
									db.SystemSMSUpdRec(name, "",
											c.getString(workmodeColIndex), c.getString(poweranaliseColIndex), "", "",
											c.getString(ok1modeColIndex), c.getString(ok2modeColIndex), "", "",
											id);
								}
								c.close();

								// весь кусок для записи входов-выходов
								selection = "name = ?";
								selectionArgs = new String[] {name};

								// Input/output record: 28 values in the groups rt (4), ac (5), rc
								// (5), as (5), rs (5) and ii (4) are passed in that order,
								// followed by eleven empty strings and the id.
								Cursor c2 = db.InpOutRec(selection, selectionArgs);
								if (c2.moveToFirst()){

									// определяем номера столбцов по имени в выборке
									int i11ColIndex = c2.getColumnIndex("i1_rt");
									int i21ColIndex = c2.getColumnIndex("i2_rt");
									int i31ColIndex = c2.getColumnIndex("i3_rt");
									int i41ColIndex = c2.getColumnIndex("i4_rt");

									int i12ColIndex = c2.getColumnIndex("i1_ac");
									int i22ColIndex = c2.getColumnIndex("i2_ac");
									int i32ColIndex = c2.getColumnIndex("i3_ac");
									int i42ColIndex = c2.getColumnIndex("i4_ac");
									int i52ColIndex = c2.getColumnIndex("i5_ac");

									int i13ColIndex = c2.getColumnIndex("i1_rc");
									int i23ColIndex = c2.getColumnIndex("i2_rc");
									int i33ColIndex = c2.getColumnIndex("i3_rc");
									int i43ColIndex = c2.getColumnIndex("i4_rc");
									int i53ColIndex = c2.getColumnIndex("i5_rc");

									int i14ColIndex = c2.getColumnIndex("i1_as");
									int i24ColIndex = c2.getColumnIndex("i2_as");
									int i34ColIndex = c2.getColumnIndex("i3_as");
									int i44ColIndex = c2.getColumnIndex("i4_as");
									int i54ColIndex = c2.getColumnIndex("i5_as");

									int i15ColIndex = c2.getColumnIndex("i1_rs");
									int i25ColIndex = c2.getColumnIndex("i2_rs");
									int i35ColIndex = c2.getColumnIndex("i3_rs");
									int i45ColIndex = c2.getColumnIndex("i4_rs");
									int i55ColIndex = c2.getColumnIndex("i5_rs");

									int i16ColIndex = c2.getColumnIndex("i1_ii");
									int i26ColIndex = c2.getColumnIndex("i2_ii");
									int i36ColIndex = c2.getColumnIndex("i3_ii");
									int i46ColIndex = c2.getColumnIndex("i4_ii");

									//запись в таблицу
									db.InpOutSMSUpdRec(name,

											c2.getString(i11ColIndex), c2.getString(i21ColIndex), c2.getString(i31ColIndex),
											c2.getString(i41ColIndex), c2.getString(i12ColIndex), c2.getString(i22ColIndex),
											c2.getString(i32ColIndex), c2.getString(i42ColIndex), c2.getString(i52ColIndex),
											c2.getString(i13ColIndex), c2.getString(i23ColIndex), c2.getString(i33ColIndex),
											c2.getString(i43ColIndex), c2.getString(i53ColIndex), c2.getString(i14ColIndex),
											c2.getString(i24ColIndex), c2.getString(i34ColIndex), c2.getString(i44ColIndex),
											c2.getString(i54ColIndex), c2.getString(i15ColIndex), c2.getString(i25ColIndex),
											c2.getString(i35ColIndex), c2.getString(i45ColIndex), c2.getString(i55ColIndex),
											c2.getString(i16ColIndex), c2.getString(i26ColIndex), c2.getString(i36ColIndex),
											c2.getString(i46ColIndex), "", "", "", "", "",
											"", "", "", "", "",
											"",

											id);




								}
								c2.close();

								// весь кусок для записи всего, что осталось
								db.OtherTextSMSUpdRec(name, "", "", "", "", "", "", "", "",
										id);

								// OtherTextSMSUpdRec above receives only the name, eight empty
								// strings and the id.
								Log.d(TAG, "SMS Rec is updated");

								//Закрываем БД
								db.close();
							}

						}

					} catch (Exception e) {
						// An exception anywhere in the loop, such as a missing pdus extra, an
						// undecodable part or a database error, is logged, and the remaining parts
						// of this broadcast are skipped.
						Log.e("SmsReceiver", "Exception smsReceiver" +e);

					}

				}
			}
		};
		// Registered at runtime, so incoming messages are handled only from here until onDestroy.
		IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(receiver, intentFilter); // регистрируем наш receiver



	}


	/**
	 * Each button cancels the countdown first, so no resend fires after the choice is made.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId())
		{
			case R.id.quit:
				//отключаем таймер
				timer.cancel();

				// The countdown is already stopped when the dialog opens; choosing No only closes
				// the dialog and does not restart it.
				AlertDialog.Builder quitbuilder = new AlertDialog.Builder(this);
				// заголовок
				quitbuilder.setTitle(getResources().getString(R.string.quit));
				// сообщение и две кнопки
				quitbuilder.setMessage(getResources().getString(R.string.exit_ok)).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(sms_recieveactivity.this, first_screen.class); // переходим первый экран
						// CLEAR_TOP removes the activities above an existing first_screen in the
						// task, this one included, and the "finish" extra is handed to it.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("finish", true);

						startActivity(intent);
					}
				});
				quitbuilder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel(); // закрываем диалоговое окно
					}
				});
				AlertDialog alert1 = quitbuilder.create();
				alert1.show();
				break;

			case R.id.tempback:
				//отключаем таймер
				timer.cancel();
				// Passes back the same three extras, under the same keys this activity read them
				// from.
				Intent intent3 = new Intent(sms_recieveactivity.this, tabActivity.class); // переходим в таб активити
				intent3.putExtra(nameSMS, name); // передаем с интентом название
				intent3.putExtra("_id", id); // передаем с интентом ид в БД
				intent3.putExtra(phoneSMS, phonenumber); // передаем с интентом номер телефона
				startActivity(intent3);
				break;

			case R.id.templistback:
				//отключаем таймер
				timer.cancel();
				// Starts the device list with no extras.
				Intent intent2 = new Intent(this, device_manage_lw.class); // переходим второй экран
				startActivity(intent2);
				break;
		}


	}





	//    ###################################################################
	private void sendSmsMessage(String phoneNumber, String message) {
		// Shows the index and text being sent, e.g. " SMS[1] = ..." for the second message; it
		// reads SMS[i] directly rather than the message parameter.
		Toast.makeText(getBaseContext(), " SMS[" + i + "] = " + SMS[i].toString(), Toast.LENGTH_SHORT).show();

		// 180 * 1000 = 180000 ms; unless a delivery report or failure cancels it first, the
		// countdown's end resends the same SMS[i].
		showTimer(SECONDS_TO_COUNTDOWN * MILLIS_PER_SECOND);
		// ---when the SMS has been sent---
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);
		// ---when the SMS has been delivered---
		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), 0);
		// ---register the two BroadcastReceivers---
		registerReceiver(sendBroadcastReceiver, new IntentFilter(SENT));
		// Both receivers are registered on each send; sendNextSMS and sendSMS5sec unregister them
		// first, so each one is registered once at a time.
		registerReceiver(deliveryBroadcastReceiver, new IntentFilter(DELIVERED));
		// ---send the Text message---
		final SmsManager sms = SmsManager.getDefault();
		// A null service centre address leaves the choice to the default; the send result arrives
		// through sentPI and the delivery report through deliveredPI.
		sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
	}

	/**
	 * Created with the activity and reused for every send.
	 */
	private BroadcastReceiver sendBroadcastReceiver = new SentReceiver();

	private BroadcastReceiver deliveryBroadcastReceiver = new DeliverReceiver();

	/**
	 * These action strings pair the pending intents with the receivers registered for them.
	 */
	private static final String SENT = "SMS_SENT";

	private static final String DELIVERED = "SMS_DELIVERED";

	private static final int SECONDS_TO_COUNTDOWN = 180;

	private static final int MILLIS_PER_SECOND = 1000;

	/**
	 * Handles the radio's send result; each listed failure cancels the countdown, so the message
	 * is not resent automatically, and shows the reason. Result codes not listed are ignored.
	 */
	class SentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			switch (getResultCode()) {
				case Activity.RESULT_OK:
					Toast.makeText(getBaseContext(), R.string.sms_sent, Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:

					// останавливаем таймер отсылки
					timer.cancel();
					repeatTV.setText("SMS " + getString(R.string.sms_not_sent) + ", " + getString(R.string.generic_fail));
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:

					// останавливаем таймер отсылки
					timer.cancel();
					repeatTV.setText("SMS " + getString(R.string.sms_not_sent) + ", " + getString(R.string.no_service));
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:

					// останавливаем таймер отсылки
					timer.cancel();
					repeatTV.setText("SMS " + getString(R.string.sms_not_sent) + ", " + getString(R.string.null_pdu));
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:

					// останавливаем таймер отсылки
					timer.cancel();
					repeatTV.setText("SMS " + getString(R.string.sms_not_sent) + ", " + getString(R.string.radio_off));
					break;
			}
		}
	}

	/**
	 * Handles the network's delivery report for the message at index i.
	 */
	class DeliverReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			switch (getResultCode()) {
				case Activity.RESULT_OK:
					Toast.makeText(getBaseContext(), R.string.sms_delivered, Toast.LENGTH_SHORT).show();

					// With amountSMS "3", the report for i = 2 matches 3 - 1, so the countdown
					// stops and sending ends; for i = 0 or 1 the else branch runs.
					if (i == Integer.parseInt(amountSMS) - 1) {
						timer.cancel();
					} else	{
						// отсылаем следующее СМС, если оно есть
						while (i < Integer.parseInt(amountSMS) - 1) {
							i++;
							sendSMS5sec();
							break;
						}
					}

					break;
				// A failed delivery stops the countdown, so that message is not retried.
				case Activity.RESULT_CANCELED:
					Toast.makeText(getBaseContext(), R.string.sms_no_delivered, Toast.LENGTH_SHORT).show();
					timer.cancel();
					break;
			}
		}
	}


	/**
	 * Cancels any running countdown, so only one exists at a time; ticks come every 1000 ms and
	 * show whole seconds left, e.g. 179500 ms shows 179.
	 */
	private void showTimer(int countdown) {

		if (timer != null) {
			timer.cancel();
		}
		timer = new CountDownTimer(countdown, MILLIS_PER_SECOND) {
			@Override
			public void onTick(long millisUntilFinished)
			{
				repeatTV.setText(getString(R.string.sms_send_time) + millisUntilFinished / MILLIS_PER_SECOND);
			}

			@Override
			public void onFinish() {
				// по окончании отсчета отсылаем текущее СМС повторно
				sendNextSMS();
			}
		}.start();
	}

	// Функции для отсылки и повторной отсылки
	public void sendNextSMS() {
		// unregisterReceiver throws when a receiver is not registered, as on the first send; the
		// exception is printed and sending goes on.
		try {
			unregisterReceiver(sendBroadcastReceiver);
			unregisterReceiver(deliveryBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sends the message at the current index; used for the first send and whenever a countdown
		// ends.
		sendSmsMessage(phonenumber, SMS[i]);
	}

	public void sendSMS5sec() {
		try {
			// Same as sendNextSMS, so the two receivers are registered only once per send: the
			// countdown's end sends SMS[i] through sendNextSMS.
			unregisterReceiver(sendBroadcastReceiver);
			unregisterReceiver(deliveryBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When these five seconds end, onFinish calls sendNextSMS with the already advanced i.
		showTimer(5 * MILLIS_PER_SECOND);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) timer.cancel();
		// receiver is registered in every onCreate, so it is unregistered without a try.
		unregisterReceiver(receiver);
		try {
			// not registered during the five seconds before the next SMS
			unregisterReceiver(sendBroadcastReceiver);
			unregisterReceiver(deliveryBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Toast
	void showToast(String text){
		// Short toast on this activity's context.
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
