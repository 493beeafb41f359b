/*
 * Main Unity game activity that passes each lifecycle, result, intent and permission callback on
 * to SoulSdk, and on resume and pause also to the SGAgent and MobclickAgent trackers. onCreate
 * starts crash reporting and the two SDKs; onDestroy shuts them down and then ends the whole
 * process.
 */
package com.lanvalio.minigame.pata;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.cynevel.sdk.SGProxy;
import com.ixderia.SoulSdk;
import com.ixderia.analytics.SGAgent;
import com.ixderia.analytics.utils.SGDebug;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayerActivity;

public class LaunchActivity extends UnityPlayerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

		SoulSdk.init(this, false);
		SGAgent.initSdk(this, false);
		SGProxy.setDebugMode(true);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		SoulSdk.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onRestart() {
		// For restart, start, resume, pause and stop, the SDKs are notified before the superclass
		// callback runs; for activity and permission results, they are notified after it.
		SoulSdk.onRestart();
		super.onRestart();
	}

	@Override
	protected void onStart() {
		SoulSdk.onStart();
		super.onStart();
	}

	@Override
	public void onResume() {
		SoulSdk.onResume();
		SGAgent.onResume(this);
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		SoulSdk.onPause();
		SGAgent.onPause(this);
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		SoulSdk.onStop();
		super.onStop();
	}


	@Override
	public void onBackPressed() {
		SGDebug.print_d(this, "onBackPressed");
		SoulSdk.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to SoulSdk.exit instead of the default handling, and returning false
		// reports the event as not consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			SoulSdk.exit(this);
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		SGDebug.print_w(this, "onDestroy");
		SGAgent.exitSdk();
		SoulSdk.onDestroy();
		super.onDestroy();
		// System.exit(0) follows the SDK teardown and super.onDestroy, so the process stops here
		// and nothing queued after it in this process runs.
		System.exit(0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		SoulSdk.onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		SoulSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
