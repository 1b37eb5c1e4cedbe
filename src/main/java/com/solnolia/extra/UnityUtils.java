package com.solnolia.extra;

import com.unity3d.player.UnityPlayer;

public class UnityUtils {
    /** The GameObject in the game's scene whose scripts receive the SDK callbacks. */
    public static final String GAME_OBJECT = "SdkMgr";

    public static void call(String method, String arg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, arg);
    }
}
