/* Stand-in for the channel SDK's order: keeps what is set. */
package com.cgamex.usdk.api;

/**
 * Keeps each order value as set; only the order id can be read back, and toString puts every field
 * in one printable line.
 */
public class PayParams {
    private int price;
    private String orderId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String ext1;

    public void setPrice(int price) {
        this.price = price;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        return "order " + orderId + ", price " + price + ", role " + roleId + " " + roleName
                + " lv " + roleLevel + " on server " + serverId + " " + serverName + ", ext1 " + ext1;
    }
}
