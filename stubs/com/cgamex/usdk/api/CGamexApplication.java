/* Stand-in for the channel SDK's Application: a plain Application. */
package com.cgamex.usdk.api;

import android.app.Application;

public class CGamexApplication extends Application {
}
