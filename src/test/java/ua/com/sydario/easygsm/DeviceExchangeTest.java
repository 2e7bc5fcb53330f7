/*
 * Runs whole programming and reading exchanges through the app's screens under Robolectric, with a
 * GsmDevice answering from the device's number. Helpers from TabActivityTest create a device named
 * Garage, open its tabs and produce the program intent, and row reads one column of the database.
 * Sent SMS are observed through the shadow SmsManager, and time is moved on the main looper. The
 * tests check what is sent and when, what the screens show, which rows are written and what the
 * GsmDevice ends up holding.
 */
package ua.com.sydario.easygsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.com.sydario.easygsm.TabActivityTest.PHONE;
import static ua.com.sydario.easygsm.TabActivityTest.openNewDevice;
import static ua.com.sydario.easygsm.TabActivityTest.openTabs;
import static ua.com.sydario.easygsm.TabActivityTest.program;
import static ua.com.sydario.easygsm.TabActivityTest.row;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.GsmDevice;

/**
 * Programming and reading through the app's screens, with the GSM device stand-in at the other end.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceExchangeTest {

    /**
     * Shadow of the default SmsManager; the SMS the screens send are observed through it.
     */
    ShadowSmsManager radio = shadowOf(SmsManager.getDefault());
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * Returns null when nothing has been sent since the last clear.
     */
    String lastSent() {
        ShadowSmsManager.TextSmsParams sms = radio.getLastSentTextMessageParams();
        return sms == null ? null : sms.getText();
    }

    /**
     * Moves the main looper's clock forward, running every timer that falls due within that span.
     */
    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * A new device's program intent, with the tabs left as created, started as the programming
     * screen.
     */
    new_receive_activity startProgramming() {
        Intent intent = program(openNewDevice("Garage"));
        return Robolectric.buildActivity(new_receive_activity.class, intent).setup().get();
    }

    @Test
    public void programmingSendsEachSmsOnTheEchoOfTheLastAndEndsWithTheDeviceHoldingTheValues() throws Exception {
        tabActivity tabs = openNewDevice("Garage");
        Tab1Users.userp4.setText("+380671234567");
        Tab1Users.money_notif_2.setChecked(true);
        Tab2System.calltimes.setText("5");
        Tab3IO.z1_alarm.setText("FIRE");
        Tab4Other.pulse.setText("ALIVE");
        // setup already sends the first SMS, which the asserts below check.
        new_receive_activity sending = Robolectric.buildActivity(new_receive_activity.class, program(tabs)).setup().get();
        assertEquals(2, sending.SMS.length);
        assertEquals(sending.SMS[0], lastSent());
        assertEquals(PHONE, radio.getLastSentTextMessageParams().getDestinationAddress());

        // another number, or another text from the device: nothing moves
        GsmDevice.receive("+380500000000", sending.SMS[0]);
        GsmDevice.receive(PHONE, "%01+380671234567");
        // i is the index of the awaited SMS; a wrong sender or a wrong text leaves it at 0 and
        // triggers no new send.
        assertEquals(0, sending.i);
        assertEquals(sending.SMS[0], lastSent());

        GsmDevice device = new GsmDevice(PHONE);
        // The device echoes what it received; the screen answers the echo by sending the next SMS.
        assertTrue(device.answer());
        assertEquals(sending.SMS[1], lastSent());
        // Still a single SMS_SENT receiver after the second send, so receivers do not pile up per
        // SMS.
        assertEquals(1, app.getReceiversForIntent(new Intent("SMS_SENT")).size());
        assertEquals("SMS[2] " + sending.getString(R.string.sms_sending), sending.repeatTV.getText().toString());
        assertTrue(device.answer());
        // With both SMS echoed, the device has nothing left to answer.
        assertFalse(device.answer());

        assertEquals(sending.getString(R.string.program_end), sending.tv.getText().toString());
        assertEquals(View.VISIBLE, sending.quit.getVisibility());
        assertEquals(View.GONE, sending.back_to_temp.getVisibility());
        // the pending texts are emptied, the flags stay as saved
        for (String[] pending : new String[][]{{"users", "userp4"}, {"system", "calltimes"}, {"system", "entry"},
                {"inpout", "z1alarm"}, {"othertext", "pulse"}, {"othertext", "acfail2"}}) {
            assertEquals(pending[0] + "_sms." + pending[1], "", row(pending[0] + "_sms", "Garage", pending[1]));
        }
        // Flags stay in their sets: money_notif_2 keeps "1" and money_notif_4 keeps "0".
        assertEquals("1", row("users_sms", "Garage", "money_notif_2"));
        assertEquals("0", row("users_sms", "Garage", "money_notif_4"));

        assertEquals("+380671234567", device.get("03"));
        // Money is the seventh of the nine flags in notif's order, so only the seventh digit of
        // set 2 is 1.
        assertEquals("000000100", device.get("05"));
        assertEquals("5", device.get("08"));
        assertEquals("FIRE", device.get("23"));
        assertEquals("ALIVE", device.get("33"));
        assertEquals("11.8", device.get("39"));
    }

    @Test
    public void quitAfterProgrammingClosesTheApp() throws Exception {
        new_receive_activity sending = startProgramming();
        GsmDevice device = new GsmDevice(PHONE);
        while (device.answer()) ;
        // Quit asks for confirmation; its positive button starts first_screen.
        sending.quit.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        Intent start = shadowOf(sending).getNextStartedActivity();
        assertEquals(first_screen.class.getName(), start.getComponent().getClassName());
        first_screen first = Robolectric.buildActivity(first_screen.class, start).create().get();
        // first_screen finishes in onCreate and asks for no permission, which closes the app.
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getLastRequestedPermission());
    }

    @Test
    public void readingWritesWhatTheDeviceHoldsAndTheTabsShowIt() throws Exception {
        tabActivity tabs = openNewDevice("Garage");
        GsmDevice device = new GsmDevice(PHONE);
        String[][] held = {{"01", "+380661112233"}, {"04", "100000001"}, {"08", "4"}, {"09", "2"}, {"13", "05060708"},
                {"14", "10000"}, {"18", "3"}, {"21", "4515"}, {"23", "INTRUDER"}, {"39", "12.1"}};
        // The device is loaded before the read starts, so its answers carry these values.
        for (String[] field : held) device.set(field[0], field[1]);

        tabs.read.performClick();
        read_settings reading = Robolectric.buildActivity(read_settings.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        // Reading begins with the single SMS "#" to the device.
        assertEquals("#", lastSent());
        while (device.answer()) ;
        // The settings arrived in more than one SMS, yet only one SMS_SENT receiver is registered.
        assertTrue(reading.sms_set.size() > 1);
        assertEquals(1, app.getReceiversForIntent(new Intent("SMS_SENT")).size());
        assertEquals(reading.getString(R.string.settings_received), reading.read_TV.getText().toString());
        assertEquals(View.VISIBLE, reading.back_to_temp.getVisibility());

        // Read values go into both the settings and the _sms tables; "13" "05060708" holds two
        // digits per input, so i4_rt is "08", and "21" "4515" gives exit "15".
        String[][] written = {{"users", "userp2", "+380661112233"}, {"users_sms", "pulse_notif_1", "1"}, {"system", "exit", "15"},
                {"system_sms", "ok1mode", "3"}, {"inpout", "i4_rt", "08"}, {"inpout_sms", "z1alarm", "INTRUDER"},
                {"othertext", "acfail2", "12.1"}, {"othertext_sms", "pulse", "PULSE"}};
        for (String[] w : written) assertEquals(w[0] + "." + w[1], w[2], row(w[0], "Garage", w[1]));

        // Reopening the tabs checks that the views load the read values from the database.
        openTabs(tabs.getIntent());
        assertEquals("+380661112233", Tab1Users.userp2.getText().toString());
        assertTrue(Tab1Users.i1_notif_1.isChecked());
        assertFalse(Tab1Users.i2_notif_1.isChecked());
        assertEquals("4", Tab2System.calltimes.getText().toString());
        assertEquals(R.id.pc16out, Tab2System.workmode.getCheckedRadioButtonId());
        assertEquals(R.id.ok1led, Tab2System.ok1mode.getCheckedRadioButtonId());
        assertTrue(Tab2System.power_analise.isChecked());
        assertEquals("45", Tab2System.entry.getText().toString());
        assertEquals("06", Tab3IO.i2_rt.getText().toString());
        assertTrue(Tab3IO.i1_ac.isChecked());
        assertEquals("INTRUDER", Tab3IO.z1_alarm.getText().toString());
        assertEquals("12.1", Tab4Other.ac_fail_2.getText().toString());
    }

    @Test
    public void readingWithNoAnswerFailsAfterTenMinutes() {
        tabActivity tabs = openNewDevice("Garage");
        tabs.read.performClick();
        read_settings reading = Robolectric.buildActivity(read_settings.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        // After nine minutes the screen still waits; the tenth minute turns it into a failure.
        idleFor(9 * 60);
        assertEquals(reading.getString(R.string.wait_settings), reading.read_TV.getText().toString());
        idleFor(60);
        assertEquals(reading.getString(R.string.fail), reading.read_TV.getText().toString());
        assertEquals(View.GONE, reading.pb.getVisibility());
        assertEquals(View.VISIBLE, reading.back_to_temp.getVisibility());
    }

    @Test
    public void aSettingsSetWithoutAllFieldsIsAFailure() {
        tabActivity tabs = openNewDevice("Garage");
        tabs.read.performClick();
        read_settings reading = Robolectric.buildActivity(read_settings.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        // A reply carrying only field 01 is not a complete set: the screen fails and writes
        // nothing, so userp2 keeps its "0".
        GsmDevice.receive(PHONE, "$11%01+380661112233");
        assertEquals(reading.getString(R.string.fail), reading.read_TV.getText().toString());
        assertEquals(View.VISIBLE, reading.back_to_temp.getVisibility());
        assertEquals("0", row("users", "Garage", "userp2"));
    }

    @Test
    public void leavingAnExchangeStopsItsResendingAndReleasesItsReceivers() {
        tabActivity tabs = openNewDevice("Garage");
        ActivityController<new_receive_activity> sending = Robolectric.buildActivity(new_receive_activity.class, program(tabs)).setup();
        sending.get().onBackPressed();
        sending.pause().stop().destroy();
        radio.clearLastSentTextMessageParams();
        // 180 s is the resend interval; once the screen is destroyed, nothing more is sent.
        idleFor(180);
        assertNull(lastSent());

        tabs.read.performClick();
        ActivityController<read_settings> reading = Robolectric.buildActivity(read_settings.class, shadowOf(tabs).getNextStartedActivity()).setup();
        reading.get().onBackPressed();
        reading.pause().stop().destroy();
        // Neither screen leaves a receiver registered after it is destroyed.
        assertTrue(app.getRegisteredReceivers().isEmpty());
    }

    /** sms_recieveactivity: the same SMS from the tabs, each sent after the last is delivered, and an OK ends it. */
    @Test
    public void theOkScreenSendsTheNextSmsOnceAResentOneIsDeliveredAndKeepsTheMoneyFlagsInTheirSets() throws Exception {
        tabActivity tabs = openNewDevice("Garage");
        Tab1Users.money_notif_2.setChecked(true);
        // The same extras as programming, delivered to the other screen class.
        Intent intent = program(tabs).setClass(tabs, sms_recieveactivity.class);
        sms_recieveactivity sending = Robolectric.buildActivity(sms_recieveactivity.class, intent).setup().get();
        assertEquals(2, sending.SMS.length);
        // Here the device answers from the number without "+".
        GsmDevice device = new GsmDevice(PHONE.replace("+", ""));
        radio.clearLastSentTextMessageParams();
        // After 180 s without an echo, SMS[0] is sent again.
        idleFor(180);
        assertEquals(sending.SMS[0], lastSent());
        assertTrue(device.answer());
        // SMS[1] follows within 5 s once the resent SMS[0] has been delivered.
        idleFor(5);
        assertEquals(sending.SMS[1], lastSent());
        assertTrue(device.answer());

        // A plain OK from the device ends the exchange and shows quit.
        GsmDevice.receive(device.number, "OK");
        assertEquals(View.VISIBLE, sending.quit.getVisibility());
        assertEquals("1", row("users_sms", "Garage", "money_notif_2"));
        assertEquals("0", row("users_sms", "Garage", "money_notif_4"));
    }

    @Test
    public void aSendFailureIsShownAndStopsTheCountdown() throws Exception {
        new_receive_activity sending = startProgramming();
        GsmDevice device = new GsmDevice(PHONE);
        // Makes the next send report RESULT_ERROR_NO_SERVICE, which the screen shows with the SMS
        // number.
        device.failNextSend(SmsManager.RESULT_ERROR_NO_SERVICE);
        assertTrue(device.answer());
        assertEquals("SMS[1] " + sending.getString(R.string.sms_not_sent) + ", " + sending.getString(R.string.no_service),
                sending.repeatTV.getText().toString());
        // No resend within ten minutes: the failure has stopped the countdown.
        idleFor(600);
        assertNull(lastSent());
    }

    @Test
    public void withNoEchoTheSameSmsIsSentAgainAfter180Seconds() {
        new_receive_activity sending = startProgramming();
        radio.clearLastSentTextMessageParams();
        // One second short of 180 nothing is sent; at 180 s SMS[0] goes again and a toast is
        // shown.
        idleFor(179);
        assertNull(lastSent());
        idleFor(1);
        assertEquals(sending.SMS[0], lastSent());
        assertEquals(sending.getString(R.string.sms_no_delivered), ShadowToast.getTextOfLatestToast());
    }
}
