package com.qw.soul.permission.bean;

/**
 * Replacement for the permission library (not served): the permissions of one request.
 */
public class Permissions {

    private final String[] mNames;

    private Permissions(String[] names) {
        mNames = names;
    }

    public static Permissions build(String... names) {
        return new Permissions(names);
    }

    public String[] getNames() {
        return mNames;
    }
}
