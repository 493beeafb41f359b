package com.qw.soul.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the permission library (not served). It checks each permission; when one is
 * missing it asks for the missing ones from its own activity on screen, then checks again and
 * reports all granted, or the refused ones. InitProvider hands it the application at start.
 */
public class SoulPermission {

    private static final SoulPermission instance = new SoulPermission();

    private Context mContext;
    private final List<Permissions> mAsked = new ArrayList<>();
    private final List<CheckRequestPermissionsListener> mListeners = new ArrayList<>();

    public static SoulPermission getInstance() {
        return instance;
    }

    void init(Context context) {
        mContext = context.getApplicationContext();
        mAsked.clear();
        mListeners.clear();
    }

    private List<Permission> check(Permissions permissions, boolean pGranted) {
        List<Permission> result = new ArrayList<>();
        for (String name : permissions.getNames()) {
            boolean granted = mContext.checkPermission(name, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
            if (granted == pGranted) {
                result.add(new Permission(name, granted));
            }
        }
        return result;
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        List<Permission> missing = check(permissions, false);
        if (missing.isEmpty()) {
            listener.onAllPermissionOk(check(permissions, true).toArray(new Permission[0]));
            return;
        }
        mAsked.add(permissions);
        mListeners.add(listener);
        String[] names = new String[missing.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = missing.get(i).permissionName;
        }
        mContext.startActivity(new Intent(mContext, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, names)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The user has answered: each waiting request checks its permissions again.
     */
    void onRequestAnswered() {
        while (!mListeners.isEmpty()) {
            Permissions asked = mAsked.remove(0);
            CheckRequestPermissionsListener listener = mListeners.remove(0);
            List<Permission> refused = check(asked, false);
            if (refused.isEmpty()) {
                listener.onAllPermissionOk(check(asked, true).toArray(new Permission[0]));
            } else {
                listener.onPermissionDenied(refused.toArray(new Permission[0]));
            }
        }
    }
}
