// Stand-in for SMSSDK's EventHandler (not served; SMS is a service that is not rebuilt): receives the
// result of each SMSSDK request, on the main looper.
package cn.smssdk;

public class EventHandler {

    /** result is SMSSDK.RESULT_COMPLETE, or else a failure and data the Throwable that tells why. */
    public void afterEvent(int event, int result, Object data) {
    }
}
