package com.qw.soul.permission.bean;

/**
 * Replacement for the permission library (not served): one permission and whether it is granted.
 */
public class Permission {

    public final String permissionName;
    public final boolean granted;

    public Permission(String permissionName, boolean granted) {
        this.permissionName = permissionName;
        this.granted = granted;
    }

    @Override
    public String toString() {
        return permissionName + (granted ? " granted" : " refused");
    }
}
