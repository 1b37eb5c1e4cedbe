/* Stand-in for the channel SDK's role info: keeps what is set. */
package com.cgamex.usdk.api;

/**
 * Keeps each role and server value as set; toString joins them into one printable line.
 */
public class GameInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoldName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        return "role " + roleId + " " + roleName + " lv " + roleLevel
                + " on server " + serverId + " " + serverName;
    }
}
