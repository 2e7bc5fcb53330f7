// Stand-in for the GSM alarm device (a device, not rebuilt): under Robolectric it takes the SMS that
// the app last sent to its number, reports it sent and delivered, applies programming SMS to its 40
// settings fields and answers from its number with real SMS_RECEIVED broadcasts of GSM PDUs.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class GsmDevice {

    static final int SMS_LENGTH = 160;
    // GSM 03.38 default alphabet, code 0 to 127 (0x1B is the escape to the extension table)
    static final String GSM = "@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞ\u001bÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?"
            + "¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà";
    static final String GSM_EXT = "\f^{}\\[~]|€";
    static final int[] GSM_EXT_CODES = {0x0A, 0x14, 0x28, 0x29, 0x2F, 0x3C, 0x3D, 0x3E, 0x40, 0x65};

    public final String number;
    private final TreeMap<String, String> fields = new TreeMap<>();
    private int sendResult = Activity.RESULT_OK;

    /**
     * A device with this phone number (with '+' for an international one), in its factory state.
     */
    public GsmDevice(String number) {
        this.number = number;
        String[] factory = {"+000000000000", "+000000000000", "+000000000000", "110000000", "000000000",
                "000000000", "000000000", "3", "0", "1", "24", "*100#", "01010101", "11110", "00000", "11110",
                "00000", "0", "0", "0000", "3030", "0000", "ALARM 1", "ALARM 2", "ALARM 3", "ALARM 4", "ARMED",
                "RESTORE 1", "RESTORE 2", "RESTORE 3", "RESTORE 4", "DISARMED", "PULSE", "BALANCE", "AC FAIL",
                "AC OK", "DC FAIL", "DC OK", "11.8", "10.5"};
        for (int k = 0; k < factory.length; k++) fields.put(String.format("%02d", k + 1), factory[k]);
    }

    public String get(String code) {
        return fields.get(code);
    }

    public void set(String code, String value) {
        fields.put(code, value);
    }

    /**
     * The next SMS is reported with this result code (e.g. SmsManager.RESULT_ERROR_NO_SERVICE)
     * instead of being sent and delivered.
     */
    public void failNextSend(int resultCode) {
        sendResult = resultCode;
    }

    /**
     * Handles the SMS that the app last sent to this number, as the radio and the device would;
     * false when there is none.
     */
    public boolean answer() throws PendingIntent.CanceledException {
        ShadowSmsManager radio = shadowOf(SmsManager.getDefault());
        ShadowSmsManager.TextSmsParams sms = radio.getLastSentTextMessageParams();
        if (sms == null || !number.equals(sms.getDestinationAddress())) return false;
        radio.clearLastSentTextMessageParams();
        int result = sendResult;
        sendResult = Activity.RESULT_OK;
        sms.getSentIntent().send(result);
        idle();
        if (result != Activity.RESULT_OK) return true;
        sms.getDeliveryIntent().send(Activity.RESULT_OK);
        idle();

        String text = sms.getText();
        if (text.equals("#")) {
            for (String message : settingsMessages()) receive(number, message);
        } else if (text.startsWith("%")) {
            for (String field : text.substring(1).split("%")) {
                if (field.length() >= 2) fields.put(field.substring(0, 2), field.substring(2));
            }
            receive(number, text);
        }
        // anything else, such as the echo of a settings message, gets no answer
        return true;
    }

    /**
     * All 40 fields as "$" + count + index + "%01...", each message at most 160 characters.
     */
    List<String> settingsMessages() {
        List<String> parts = new ArrayList<>();
        String current = "";
        for (String code : fields.keySet()) {
            String field = "%" + code + fields.get(code);
            if (current.length() + field.length() > SMS_LENGTH - 3) {
                parts.add(current);
                current = "";
            }
            current += field;
        }
        parts.add(current);
        List<String> messages = new ArrayList<>();
        for (int k = 0; k < parts.size(); k++) messages.add("$" + parts.size() + (k + 1) + parts.get(k));
        return messages;
    }

    /**
     * An incoming SMS from this number (or any other), as the radio broadcasts it.
     */
    public static void receive(String from, String text) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{deliverPdu(from, text)});
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A 3GPP SMS-DELIVER PDU: no SMSC, the sender, PID 0, GSM 7-bit text, a time stamp.
     */
    static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String digits = from.startsWith("+") ? from.substring(1) : from;
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(digits.length());
        pdu.write(from.startsWith("+") ? 0x91 : 0x81);
        for (int k = 0; k < digits.length(); k += 2) {
            int low = digits.charAt(k) - '0';
            int high = k + 1 < digits.length() ? digits.charAt(k + 1) - '0' : 0x0F;
            pdu.write(high << 4 | low);
        }
        pdu.write(0x00);
        pdu.write(0x00);
        // 2026-12-17 12:00:00, time zone 0, as swapped BCD
        for (int octet : new int[]{0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00}) pdu.write(octet);

        List<Integer> septets = new ArrayList<>();
        for (char ch : text.toCharArray()) {
            int code = GSM.indexOf(ch);
            int ext = GSM_EXT.indexOf(ch);
            if (code < 0 && ext >= 0) {
                septets.add(0x1B);
                septets.add(GSM_EXT_CODES[ext]);
            } else {
                septets.add(code >= 0 ? code : GSM.indexOf('?'));
            }
        }
        pdu.write(septets.size());
        int bits = 0, buffer = 0;
        for (int septet : septets) {
            buffer |= septet << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(buffer & 0xFF);
                buffer >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) pdu.write(buffer & 0xFF);
        return pdu.toByteArray();
    }
}
