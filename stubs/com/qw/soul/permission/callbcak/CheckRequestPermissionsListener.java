package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

/**
 * Replacement for the permission library (not served): the answer to one request.
 */
public interface CheckRequestPermissionsListener {

    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
