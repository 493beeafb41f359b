/*
 * Logo screen that makes startup wait on storage and phone-state permissions, then shows a
 * full-screen layout and, after a delay that depends on the channel, opens SplashActivity and
 * finishes. If every permission is granted, initLogoActivity runs. If any is refused, the user is
 * sent to the app's system settings page, and coming back from there with code 10000 asks again,
 * so the cycle repeats until all are granted. A static reference to the last instance created
 * supports the tencent duplicate check and the settings toast.
 */
package com.lanvalio.minigame.pata;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.cynevel.sdk.SGProxy;
import com.cynevel.sdk.plugin.ads.AdsProxy;
import com.cynevel.sdk.utils.SGDebug;
import com.ixderia.SoulSdk;
import com.ixderia.sgsdkproject.sgtool.DeviceUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.valtavio.NotchScreenProxy;

public class LogoActivity extends Activity {

	private boolean isMiguEnable = false;
	private boolean isTencent = false;
	private Handler mHandler;

	//静态对象 用来判断进程是否正常
	private static Activity mActivity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// mActivity is set before permissions are requested, so goIntentSetting, which reads it,
		// already has a value when a refusal arrives.
		mActivity = this;
		requestPermissions();

	}

	private void initLogoActivity() {
		AdsProxy.getInstance().initAdsConfig(this);

		String channel = DeviceUtil.getUmengChannel(this);
		if("tencent".equals(channel)){
			isTencent = true;
		}

		if(isTencent){

			SGDebug.print_v(this, "is tencent channel!!!");

			// On the tencent channel, if the static reference holds another instance, this one
			// forwards its intent to SGProxy and finishes before any window setup.
			if (mActivity != null && !mActivity.equals(this)) {
				//app已经启动
				SGDebug.print_w(this, "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
				SGProxy.getInstance().onNewIntent(getIntent());
				finish();
				return;
			}
		}


		mHandler = new Handler();
		// 设置窗口格式为全屏不可拉伸
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//刘海屏判断
		initNotchScreen();

		// The layout is looked up at runtime by the name "logo" instead of through a generated R
		// field.
		setContentView(getResources().getIdentifier("logo", "layout",
				getPackageName()));

		init();
	}

	/**
	 * 刘海屏判断
	 */
	private void initNotchScreen() {
		NotchScreenProxy.getNotchScreenProxy().initAndUseNotch(this, new NotchScreenProxy.InitListener() {
			@Override
			public void initComplete() {
				SoulSdk.isNotchScreen = NotchScreenProxy.getNotchScreenProxy().isNotch();
				Log.d("TTT","当前设备是否是刘海屏:"+SoulSdk.isNotchScreen);

			}
		} );
	}

	private void init() {
		String channel = DeviceUtil.getUmengChannel(this);

		final long delayMillis;
		// For example, channel "m4399" gives 2000 ms, so SplashActivity opens two seconds after
		// init; any other channel, null included, posts with 0 ms.
		if("anzhi".equals(channel) || "toutiao".equals(channel) || "m4399".equals(channel)){
			 delayMillis = 2000;
		} else {
			delayMillis = 0;
		}

		SGDebug.print_i(this, "onCreate delayMillis = " + delayMillis);
		new Thread(new Runnable() {
			public void run() {
				// The Handler was created in initLogoActivity, so the runnable runs on that
				// thread's looper, not on this worker thread.
				mHandler.postDelayed(runnable, delayMillis);
			}
		}).start();
	}

	public Runnable runnable = new Runnable() {
		@Override
		public void run() {
			startGameActivity();
			finish();
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 开始游戏
	 */
	private void startGameActivity() {
		Intent intent = new Intent(this, SplashActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both key handlers return true and so consume every key, back included; the logo screen
		// cannot be left by a key press.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if(isTencent){
			SGProxy.getInstance().onNewIntent(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mHandler != null) {
			// Removing the pending runnable keeps SplashActivity from being started after this
			// screen is destroyed; mHandler is still null if initLogoActivity never reached its
			// assignment.
			mHandler.removeCallbacks(runnable);
		}

		SGDebug.print_i(this, "onDestroy");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the settings round trip from goIntentSetting uses code 10000; other results are
		// ignored, and the superclass is not called.
		if (requestCode == 10000) {
			requestPermissions();
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private void requestPermissions() {

		SoulPermission.getInstance().checkAndRequestPermissions(
				Permissions.build(
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.READ_PHONE_STATE
				), new CheckRequestPermissionsListener() {
					@Override
					public void onAllPermissionOk(Permission[] allPermissions) {
						SGDebug.d("全部权限都同意了");
						initLogoActivity();
					}

					@Override
					public void onPermissionDenied(Permission[] refusedPermissions) {
						SGDebug.d("只要有权限拒绝了" + refusedPermissions.toString());
						goIntentSetting();
					}
				});
	}

	private void goIntentSetting() {

		Toast.makeText(mActivity, "请开启权限，重新进入游戏！", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
		intent.setData(uri);
		try {
			// If the settings screen cannot be opened, the exception is only printed, and the
			// activity is left with no further permission prompt.
			mActivity.startActivityForResult(intent, 10000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}




}
