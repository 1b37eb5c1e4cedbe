/*
 * Drives SdkMgrCGame through the calls the game's scripts make: init, getAppInfo, login,
 * submitData, two pays, logout and exitGame. After each call it prints what the UnityPlayer stub
 * collected. It then fakes the app's process as cached in the background and delivers a push
 * through the XGPushManager stub. Last, it prints the title and text of every notification the
 * shadow NotificationManager holds. Nothing is asserted; the run only prints.
 */
package com.solnolia.extra;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric plays Android (StartApp and UnityTestActivity from the manifest), and this
 * plays the game's scripts, printing what Unity received for each call. Run it with
 * mvn -q test -Dtest=GameScriptsExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameScriptsExample {
    private static void show(String call) {
        System.out.println(">>> " + call + " -> Unity received " + UnityPlayer.receivedMessages);
        // receivedMessages is one static list shared by every call, so without this clear each
        // printed line would repeat the messages of all earlier calls.
        UnityPlayer.receivedMessages.clear();
    }

    @Test
    public void playTheGame() {
        Context app = RuntimeEnvironment.getApplication();
        SdkMgrCGame sdk = SdkMgrCGame.getInstance();
        sdk.init(Robolectric.buildActivity(UnityTestActivity.class).setup().get(), true);
        show("init");
        System.out.println(">>> getAppInfo -> " + sdk.getAppInfo());
        sdk.login();
        show("login");
        // The ninth argument, 2, is the data type that SdkMgrCGameTest shows submitting the role
        // to CGamexSDK; with type 1 nothing would be submitted.
        sdk.submitData(0, 100, "r1", "Hero", "7", 12, "S12", 1, 2, "", 3, "Mage", "m", 900, 0, "", 0, "");
        show("submitData type 2");
        // SdkMgrCGameTest shows that price 0 reaches neither CGamexSDK nor Unity, so this line
        // prints an empty list.
        sdk.pay(0, 100, "x", "p1", "Gems", "", "r1", 7, "Hero", "12", "S12", "1", "cp-1", "o-1", "CNY");
        show("pay price 0");
        // With a nonzero price the order reaches the stub, whose paid flag is off, so Unity
        // receives code 2 with the stub's "not paid" message.
        sdk.pay(6, 100, "x", "p1", "Gems", "", "r1", 7, "Hero", "12", "S12", "1", "cp-2", "o-2", "CNY");
        show("pay price 6");
        sdk.logout();
        show("logout");
        sdk.exitGame();
        show("exitGame");

        // One entry for this pid under the app's own package name; StartAppTest shows that without
        // such a cached entry a push posts nothing.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));
        // Reaches the callback that StartApp registered when Robolectric created the application;
        // the loop below then finds the notification it posted.
        XGPushManager.deliver(new XGNotifaction(7, "Energy full", "Come back and play"));
        for (Notification posted : shadowOf((NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println(">>> push in the background -> notification: "
                    + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }
}
