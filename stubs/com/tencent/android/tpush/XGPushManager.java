/*
 * Stand-in for the XG push client and its push service (not to be had here): it keeps the
 * app's notification callback, and deliver plays the service handing a push to it.
 */
package com.tencent.android.tpush;

public class XGPushManager {
    private static XGPushNotifactionCallback notifactionCallback;

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    public static void deliver(XGNotifaction notifaction) {
        if (notifactionCallback != null) {
            notifactionCallback.handleNotify(notifaction);
        }
    }
}
