package com.solnolia.extra;

import com.unity3d.player.UnityPlayerActivity;

/** The game's activity; the push notification opens it. */
public class UnityTestActivity extends UnityPlayerActivity {
}
