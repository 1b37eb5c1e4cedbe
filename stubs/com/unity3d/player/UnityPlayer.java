/*
 * Stand-in for the Unity engine's player (Unity is not to be had here): each message for the
 * game's scripts is printed and kept, in order, so that the example and the tests read them.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static final List<String> receivedMessages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        System.out.println("Unity " + gameObject + "." + method + " <- " + arg);
        receivedMessages.add(arg);
    }
}
