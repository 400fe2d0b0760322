// Stand-in for SMSSDK's OnSendMessageHandler (not served): asked before a code is sent; true means the
// app sends the SMS itself and SMSSDK sends nothing.
package cn.smssdk;

public interface OnSendMessageHandler {

    boolean onSendMessage(String country, String phone);
}
