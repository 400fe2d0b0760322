// Stand-in for SMSSDK (not served; sending verification codes by SMS is a service that is not rebuilt).
// Every request answers "not sent": the registered EventHandlers get a failure result with a Throwable,
// on the main looper. A test can set the code that the service "sends" (setCodeForTest): then getting a
// code completes, and submitting completes when the code matches it.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final int RESULT_ERROR = 0;
    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    private static String testCode;

    /**
     * Ignores its arguments in this stub; SMSSDK.initSDK registers the app key and secret with the
     * SMS service.
     */
    public static void initSDK(Context context, String appKey, String appSecret, boolean warnOnReadContact) {
    }

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        synchronized (handlers) {
            handlers.clear();
        }
    }

    public static void getVerificationCode(String country, String phone) {
        answer(EVENT_GET_VERIFICATION_CODE, testCode != null, "not sent");
    }

    /**
     * tempCode, which picks the SMS template in SMSSDK, is ignored in this stub.
     */
    public static void getVerificationCode(String country, String phone, String tempCode,
                                           OnSendMessageHandler onSend) {
        if (onSend != null && onSend.onSendMessage(country, phone)) {
            return;
        }
        getVerificationCode(country, phone);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        answer(EVENT_SUBMIT_VERIFICATION_CODE, testCode != null && testCode.equals(code),
                testCode == null ? "no code was sent" : "wrong code");
    }

    /** For tests only: the code the service "sends" (null, the default: nothing is sent). */
    public static void setCodeForTest(String code) {
        testCode = code;
    }

    private static void answer(final int event, final boolean complete, final String failure) {
        final List<EventHandler> to;
        synchronized (handlers) {
            to = new ArrayList<EventHandler>(handlers);
        }
        // Posts the answers to the main looper; SMSSDK itself calls afterEvent on a worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : to) {
                    if (complete) {
                        handler.afterEvent(event, RESULT_COMPLETE, null);
                    } else {
                        handler.afterEvent(event, RESULT_ERROR, new Throwable(failure));
                    }
                }
            }
        });
    }
}
