/*
 * Stand-in for the channel SDK (a sign-in and billing service that is not to be had here). It
 * signs a guest in, answers every order unpaid, keeps the last role info (submitted or given on
 * exit) and the config, and sends each event to the handler given to init.
 */
package com.cgamex.usdk.api;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

public class CGamexSDK {
    private static int guestCount = 0;
    private static SDKConfig config;
    private static IEventHandler eventHandler;
    private static GameInfo lastGameInfo;
    /** No billing service answers here, so orders stay unpaid; only a test turns this on. */
    private static boolean paid = false;

    public static boolean init(SDKConfig sdkConfig, IEventHandler handler) {
        config = sdkConfig;
        eventHandler = handler;
        System.out.println("CGamexSDK init, app id " + sdkConfig.getAppId());
        return true;
    }

    public static void login(Activity activity) {
        Bundle data = new Bundle();
        data.putSerializable("key_user", new UserInfo("guest" + (++guestCount),
                UUID.randomUUID().toString()));
        eventHandler.handleEvent(17, data);
    }

    public static void logout(Activity activity) {
        eventHandler.handleEvent(23, new Bundle());
    }

    public static void pay(Activity activity, PayParams payParams) {
        System.out.println("CGamexSDK pay " + payParams);
        Bundle data = new Bundle();
        if (paid) {
            data.putString("key_out_order_id", payParams.getOrderId());
            eventHandler.handleEvent(20, data);
        } else {
            data.putString("key_msg", "not paid: no billing service answered");
            eventHandler.handleEvent(21, data);
        }
    }

    public static void submitGameInfo(GameInfo gameInfo) {
        System.out.println("CGamexSDK submitGameInfo " + gameInfo);
        lastGameInfo = gameInfo;
    }

    public static void exit(Activity activity, GameInfo gameInfo, IExitGameListener listener) {
        System.out.println("CGamexSDK exit, " + gameInfo);
        lastGameInfo = gameInfo;
        listener.onSdkExit();
    }

    public static SDKConfig getConfig() {
        return config;
    }

    public static IEventHandler getEventHandler() {
        return eventHandler;
    }

    public static GameInfo getLastGameInfo() {
        return lastGameInfo;
    }
}
