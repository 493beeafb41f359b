package com.qw.soul.permission;

import android.app.Activity;
import android.os.Bundle;

/**
 * Replacement for the permission library (not served): the activity that asks the user.
 */
public class PermissionActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
        SoulPermission.getInstance().onRequestAnswered();
    }
}
