// Stand-in for Mob SMSSDK: issues a random 4-digit code per phone (readable via SMSSDK.getIssuedCode(phone)) and checks it; events go to the handlers on the caller's thread.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    // the stand-in reads no contacts
    public static void setAskPermisionOnReadContact(boolean ask) {
    }

    /** The code last sent to this phone, or null. */
    public static String getIssuedCode(String phone) {
        return CODES.get(phone);
    }

    public static void getVerificationCode(String country, String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            deliver(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("empty phone number"));
            return;
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        CODES.put(phone, code);
        // The code is only written to the log, where Mob SMSSDK texts it to the phone, so a test
        // reads it from the log or from getIssuedCode.
        Log.i("SMSSDK", "code for +" + country + " " + phone + ": " + code);
        deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String issued = CODES.get(phone);
        if (issued == null) {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalStateException("no code was sent to " + phone));
        } else if (!issued.equals(code)) {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("wrong verification code"));
        } else {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
        }
    }

    private static void deliver(int event, int result, Object data) {
        for (EventHandler handler : HANDLERS) {
            handler.afterEvent(event, result, data);
        }
    }
}
