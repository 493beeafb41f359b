/*
 * Each instance registers itself with SGProxy's activity listeners as it is constructed, and its
 * lifecycle methods only log. The store links are built from the calling activity's package name,
 * so they name the running app. Exit answers only when the player taps one of the dialog's two
 * buttons.
 */
package stub.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.cynevel.sdk.SGProxy;
import com.cynevel.sdk.common.IActivityListener;
import com.cynevel.sdk.plugin.user.IExitListener;
import com.cynevel.sdk.plugin.user.IUser;

import java.util.Collections;

/**
 * Stand-in for the channel's sign-in SDK, the user plugin of the plugin config. More games and
 * game recommend open the store; exit asks the player and answers isExit "true" or "false". It
 * follows the game activity's lifecycle, as the channel SDK does, and logs each call.
 */
public class ChannelUser implements IUser, IActivityListener {

    private static final String TAG = "ChannelUser";

    public ChannelUser() {
        SGProxy.getInstance().registerActivityListener(this);
    }

    private void open(Activity pActivity, String pUri) {
        Log.i(TAG, "open " + pUri);
        pActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pUri)));
    }

    @Override
    public void moreGame(Activity pActivity) {
        open(pActivity, "market://search?q=" + Uri.encode("pub:" + pActivity.getPackageName()));
    }

    @Override
    public void jumpGameRecommend(Activity pActivity) {
        open(pActivity, "market://details?id=" + pActivity.getPackageName());
    }

    @Override
    public void exit(Activity pActivity, java.util.Map<String, String> pParams, final IExitListener pExitListener) {
        Log.i(TAG, "exit");
        new AlertDialog.Builder(pActivity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        pExitListener.onExit(Collections.singletonMap("isExit", "true"));
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        pExitListener.onExit(Collections.singletonMap("isExit", "false"));
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
    }

    @Override
    public void onAttachedToWindow() {
        Log.i(TAG, "onAttachedToWindow");
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        Log.i(TAG, "onNewIntent");
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
