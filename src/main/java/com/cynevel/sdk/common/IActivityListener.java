/*
 * Every method mirrors the Activity method of the same name and arguments, and none has a default
 * body, so an implementer must supply all twelve, even the ones it leaves empty.
 */
package com.cynevel.sdk.common;

import android.content.Intent;
import android.os.Bundle;

/**
 * Registered through SGProxy.registerActivityListener: it gets the game activity's lifecycle.
 */
public interface IActivityListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onPause();

    void onResume();

    void onAttachedToWindow();

    void onNewIntent(Intent newIntent);

    void onStop();

    void onBackPressed();

    void onDestroy();

    void onRestart();

    /**
     * grantResults runs parallel to permissions, one result per requested permission.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
