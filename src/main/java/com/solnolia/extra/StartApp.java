/*
 * Extends the CGamex application so that, in the main process only, a push notification callback
 * is registered with XGPushManager. Application.onCreate runs once in every process of the app, so
 * isMainProcess keeps the registration to one. When a push arrives, the callback checks whether
 * the app is in the foreground. If it is, the push is only logged; otherwise a system notification
 * is built that opens UnityTestActivity.
 */
package com.solnolia.extra;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.cgamex.usdk.api.CGamexApplication;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;

import java.util.List;

public class StartApp extends CGamexApplication {
    /**
     * Finds the entry with this process's pid and compares its name to the package name, which is
     * the main process's default name. Returns false when no entry matches.
     */
    public boolean     isMainProcess(Context context) {
      ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
      List< ActivityManager.RunningAppProcessInfo > processInfos = am.getRunningAppProcesses();
      String        mainProcessName = context.getPackageName();
      int        myPid = android.os.Process.myPid();
      for (ActivityManager.RunningAppProcessInfo info : processInfos) {
        if (info.pid == myPid && mainProcessName.equals(info.processName)) {
          return true;
        }
      }
      return false;
    }


/**
 * True only when a process named exactly like the package is at IMPORTANCE_FOREGROUND. It returns
 * false when the process list is null.
 */
public static boolean isRunning(Context context)
{
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    String packageName = context.getPackageName();
    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
    if (appProcesses == null)
        return false;
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
    {
        if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        {
            return true;
        }
    }
    return false;
}
        
    public static void registerXGPushCB( final Context  context ) {

        XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {

            @Override
            public void handleNotify(XGNotifaction xGNotifaction) {
        Log.i("Unity", "================XGPushNotifactionCallback ："+xGNotifaction.toString());
            // In the foreground case no notification is posted and the push is only logged.
            if (isRunning(context)) {
                Log.i("Unity", ">>>>>>isRunning");
            } else {
                //系统通知

                String title = xGNotifaction.getTitle();
                String content = xGNotifaction.getContent();

                // NEW_TASK is required because the context is not an activity. CLEAR_TOP brings an
                // existing UnityTestActivity to the front instead of stacking another copy.
                Intent notif_intent = new Intent(context, UnityTestActivity.class);
                    notif_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // With request code 0 and flags 0, matching intents share one PendingIntent, so
                // every notification opens the same target.
                PendingIntent  pi = PendingIntent.getActivity(context, 0, notif_intent, 0);

                // The icon is looked up by name at run time; if no app_icon drawable exists, the
                // id is 0.
                int drawableResourceId = context.getResources()
                            .getIdentifier("app_icon", "drawable", context.getPackageName());
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(context);
                mBuilder.setSmallIcon(drawableResourceId)
                        .setContentTitle(title)
                        .setContentIntent(pi)
                        .setContentText(content);

                // 构建通知
                Notification notify = mBuilder.build();
                //设置默认声音、震动和指示灯
                notify.defaults |= Notification.DEFAULT_SOUND;
                notify.defaults |= Notification.DEFAULT_VIBRATE;
                notify.defaults |= Notification.DEFAULT_LIGHTS;
                NotificationManager  mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // Uses the push's own notify id, so a later push with the same id replaces the
                // earlier notification instead of adding one.
                mNotificationManager.notify(xGNotifaction.getNotifyId(), notify);

                Log.i("Unity", "================XGPushNotifactionCallback OK" );
            }
            }
        });
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Only the main process registers, so other processes of the app never post duplicate
        // notifications.
        if( isMainProcess(getApplicationContext() ) ) {
            registerXGPushCB( getApplicationContext() );
        }
    }
}
