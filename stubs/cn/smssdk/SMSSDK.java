// Stand-in for MobTech SMSSDK (SMS verification codes). No SMS goes out: getVerificationCode makes a
// random 6-digit code for the phone and keeps it, where a test reads it as a person reads the SMS
// (lastCode) and the server replacement can check it (isIssued). Results reach every registered
// EventHandler on the main thread after the call returns:
//   get code:    event 2, RESULT_COMPLETE, data Boolean.FALSE (not a "smart" check: a code must be typed)
//   submit code: event 3, RESULT_COMPLETE with data {country, phone}, or RESULT_ERROR with a Throwable.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;
    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterAllEventHandler() {
        HANDLERS.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        CODES.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (isIssued(phone, code)) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new IllegalArgumentException("wrong verification code for " + phone));
        }
    }

    /** The code last sent to this phone, or null: what the user reads in the SMS. */
    public static String lastCode(String phone) {
        return phone == null ? null : CODES.get(phone);
    }

    /** Whether code is the code last sent to this phone. */
    public static boolean isIssued(String phone, String code) {
        return code != null && code.equals(lastCode(phone));
    }

    /**
     * Handlers run on the main thread here. In SMSSDK, afterEvent arrives on a background thread,
     * so a handler that works here may not touch views safely with the real SDK.
     */
    private static void dispatch(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : HANDLERS) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
