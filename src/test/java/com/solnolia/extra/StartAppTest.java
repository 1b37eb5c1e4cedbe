/*
 * Tests the push path through StartApp, the application Robolectric builds from the manifest.
 * XGPushManager.deliver hands a push to the callback StartApp registered, and the shadow
 * NotificationManager shows whether a notification was posted. The case depends on the process
 * list that setOwnProcess fakes. With none set, nothing is posted. With the app's own process
 * cached, a notification is posted with the push's id, title and text, the app_icon drawable, and
 * an intent for UnityTestActivity. Under a ":xg_service" process name, onCreate registers no
 * callback.
 */
package com.solnolia.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Plays the push service against the StartApp that Robolectric starts from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    /**
     * The cast throws ClassCastException unless the manifest's application class is StartApp.
     */
    private final StartApp app = (StartApp) RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private void setOwnProcess(String name, int importance) {
        // Replaces the whole faked process list with this one entry for the current pid, so the
        // name and importance given are all StartApp can find.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                name, Process.myPid(), null);
        info.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    @Test
    public void pushInTheForegroundPostsNothing() {
        XGPushManager.deliver(new XGNotifaction(5, "Energy", "Full"));
        assertEquals(0, notifications.size());
    }

    @Test
    public void pushInTheBackgroundPostsANotificationThatOpensTheGame() {
        setOwnProcess(app.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        XGPushManager.deliver(new XGNotifaction(5, "Energy", "Full"));

        assertEquals(1, notifications.size());
        // The push's notifyId, 5, is the id the notification is posted under.
        Notification posted = notifications.getNotification(5);
        assertEquals("Energy", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Full", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getIdentifier gives 0 for a missing resource, so this guards the next assert against
        // passing with both sides 0.
        assertNotEquals(0, posted.getSmallIcon().getResId());
        assertEquals(app.getResources().getIdentifier("app_icon", "drawable", app.getPackageName()),
                posted.getSmallIcon().getResId());
        assertEquals(UnityTestActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void onlyTheMainProcessRegistersTheCallback() {
        // Drops the callback registered when Robolectric created the app, so only the onCreate
        // calls below can register one.
        XGPushManager.setNotifactionCallback(null);
        // Same package with the ":xg_service" suffix, a separate process name; onCreate there must
        // register nothing, so the cached push posts nothing.
        setOwnProcess(app.getPackageName() + ":xg_service", ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        app.onCreate();
        XGPushManager.deliver(new XGNotifaction(5, "Energy", "Full"));
        assertEquals(0, notifications.size());

        setOwnProcess(app.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        app.onCreate();
        XGPushManager.deliver(new XGNotifaction(5, "Energy", "Full"));
        // Under the plain package name onCreate registers the callback again, and the cached push
        // is posted.
        assertEquals(1, notifications.size());
    }
}
