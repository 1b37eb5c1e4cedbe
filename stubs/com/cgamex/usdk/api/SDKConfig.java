/* Stand-in for the channel SDK's configuration: keeps what is set. */
package com.cgamex.usdk.api;

public class SDKConfig {
    private long appId;
    private String appKey;
    private int orientation;

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public long getAppId() {
        return appId;
    }
}
