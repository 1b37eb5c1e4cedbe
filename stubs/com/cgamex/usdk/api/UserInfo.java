/* Stand-in for the channel SDK's signed-in user. */
package com.cgamex.usdk.api;

import java.io.Serializable;

/**
 * Holds a user id and token fixed at construction.
 */
public class UserInfo implements Serializable {
    private final String userId;
    private final String token;

    public UserInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
