/*
 * Connects a Unity game to the SDK proxies through static methods. init stores the Activity,
 * creates the server config, loads the pay-type asset and starts SGProxy and AdsProxy. Later calls
 * route purchases through PayProxy, ads through AdsProxy, and exit through UserProxy or a local
 * dialog. Results go back to Unity through UnitySendMessage, and pay events also go to SGAgent.
 * All state is static and shared, and mActivity is only set by init, so init has to run before
 * pay, exit, the channel-based ad methods and vibrate.
 */
package com.ixderia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanvalio.minigame.pata.vo.VoCpServerConfig;
import com.lanvalio.minigame.pata.vo.VoPayData;
import com.cynevel.sdk.SGProxy;
import com.cynevel.sdk.common.DataBundle;
import com.cynevel.sdk.common.ISDKCallBack;
import com.cynevel.sdk.plugin.ads.AdsProxy;
import com.cynevel.sdk.plugin.ads.ISGAdsCallback;
import com.cynevel.sdk.plugin.ads.ISGNativeAdsListener;
import com.cynevel.sdk.plugin.pay.IPayCallBack;
import com.cynevel.sdk.plugin.pay.PayParams;
import com.cynevel.sdk.plugin.pay.PayProxy;
import com.cynevel.sdk.plugin.user.IExitListener;
import com.cynevel.sdk.plugin.user.IUserListener;
import com.cynevel.sdk.plugin.user.UserInfos;
import com.cynevel.sdk.plugin.user.UserProxy;
import com.cynevel.sdk.utils.SGDebug;
import com.cynevel.sdk.utils.json.KJSONObject;
import com.ixderia.analytics.SGAgent;
import com.ixderia.sgsdkproject.sgtool.AppInfoUtil;
import com.ixderia.sgsdkproject.sgtool.DeviceUtil;
import com.ixderia.sgsdkproject.sgtool.SGLog;
import com.ixderia.sgsdkproject.sgtool.ToastUtil;
import com.unity3d.player.UnityPlayer;

import java.io.InputStream;
import java.util.Map;

public class SoulSdk {

	/**
	 * Set by init and read by pay, the dialogs, showPayTip, vibrate and every channel lookup; it
	 * stays null until init runs.
	 */
	private static Activity mActivity;
	
	/** 是否显示sdk弹框*/
	private static boolean mEnable = true;
	
	/**
	 * Created empty in init; getAdsServerConfig and isShowGZH fall back to 0 and false while it is
	 * still null.
	 */
	private static VoCpServerConfig mVoCpServerConfig;
	
	public static boolean isNotchScreen = false;

	/**
	 * Has an empty body; all setup happens in init.
	 */
	public static void initSDK(Activity pActivity) {
	}

	public static void setDebugMode(boolean isDebug) {
		SGLog.setDebugMode(isDebug);
	}

	/**
	 * mActivity is assigned first because loadPayTypeConfig reads it further down. SGProxy
	 * receives mUserListener here, so login and logout results arrive in that listener.
	 */
	public static void init(Activity pActivity,boolean isLandSpace) {
		SGLog.d("SoulSdk->init");
		mActivity = pActivity;

		mVoCpServerConfig = new VoCpServerConfig();

		// Called before SGProxy.init, so the setting is already in place when the proxy starts.
		SGProxy.getInstance().setAutoAnAnalytics(false);

		SGProxy.getInstance().init(pActivity, isLandSpace,false, mUserListener);
		
		AdsProxy.getInstance().initAds(pActivity);

		// Stays null if the asset is missing or cannot be parsed.
		mPayTypeKJSONObject = loadPayTypeConfig(mActivity);
	}
	
	private static KJSONObject mPayTypeKJSONObject;

	/**
	 * Sizes a buffer from available(), reads the asset into it, decodes the bytes as UTF-8 and
	 * parses the JSON. Any exception is logged as a warning and the method returns null.
	 */
	private static KJSONObject loadPayTypeConfig(Context pContext) {
		KJSONObject aJSONObject = null;
		try {
			InputStream is = pContext.getAssets().open("ixderia/sg_pay_type_config.json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			String aPayTypeConfigStr = new String(buffer, "utf-8");
			if (null != aPayTypeConfigStr) {
				aJSONObject = KJSONObject.createJsonObject(aPayTypeConfigStr);
			}
		} catch (Exception e) {
			SGDebug.print_w(e.toString());
		}
		return aJSONObject;
	}

	private static String mMid = "";

	/**
	 * Listener passed to SGProxy.init. Each callback only logs; no login result is forwarded to
	 * Unity.
	 */
	private static IUserListener mUserListener = new IUserListener() {

        @Override
        public void onLoginSuccess(UserInfos pUserInfos,Map<String,String> customParams) {
			SGLog.w("返回到游戏端  onLoginSuccess");
        }

        @Override
        public void onLoginFail(int errorCode, String reason,Map<String,String> customParams) {
			SGLog.w("返回到游戏端  onLoginFail");
        }

        @Override
        public void onLogout(boolean isSuccess) {
			SGLog.w("返回到游戏端  onLogout isSuccess:" + isSuccess);
        }
    };

	private static String operator = "";

	/**
	 * Sends to the Unity GameObject named "SDKHandler". methodName must match a method on that
	 * object, which receives content as its single string argument.
	 */
	private static void sendNotifyUnity(String methodName, final String content) {
		UnityPlayer.UnitySendMessage("SDKHandler", methodName, content);
	}

	/**
	 * Only showPayTip reads this flag; it starts as true.
	 */
	public static void setShowPayTipEnable(boolean isEnable) {
		mEnable = isEnable;
	}
	
	/**
	 * 显示支付tip
	 * @param text
	 */
	private static void showPayTip(String text) {
		// Without an Activity, or with tips turned off, the toast is silently skipped.
		if(mActivity !=null &&  mEnable)
			ToastUtil.showShort(mActivity,text);
	}
	
	/**
	 * 充值的入口
	 * 
	 * @param productId
	 *            商品id
	 * @param formID
	 *            应用系统编号
	 * @param userID
	 *            uuid
	 */
	public static void pay(String productId, String formID, String userID) {
		// Prices and names are looked up by productId in the SDK params JSON through VoPayData.
		// formID becomes the app order id and userID becomes the SDK user id.
		SGDebug.print_d("SoulSdk->pay productId=" + productId );

		KJSONObject aSDKParamsJSON = SGProxy.getInstance().getSDKParamsJSON(mActivity);
		VoPayData aVoPayData = new VoPayData(aSDKParamsJSON);
		// 支付参数
		PayParams aPayParams = new PayParams();
		aPayParams.setProductId(productId);
		aPayParams.setPrice(aVoPayData.getPayPrice(productId));
		aPayParams.setProductName(aVoPayData.getPayProductName(productId));
		// The description is a copy of the product name.
		aPayParams.setProductDesc(aPayParams.getProductName());
		aPayParams.setAppOrderId(formID);
		aPayParams.setSdkUserId(userID);

		// The begin event is recorded on the calling thread, before the UI-thread pay call is
		// posted.
		SGAgent.onPayBeginEvent(productId,"");
		
		// PayProxy.pay runs on the UI thread, and the callbacks below use the static mActivity
		// rather than a passed Activity.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PayProxy.getInstance().pay(mActivity, aPayParams, new IPayCallBack() {
					@Override
					public void onSuccess(int sgVisualcode, String sucessInfo, PayParams pPayParams) {
						SGDebug.print_d("返回到游戏端 :" + sucessInfo);
						// Unity gets the raw success string before the toast and analytics run.
						sendNotifyUnity("PaySuccCallBack", sucessInfo);
						showPayTip("支付成功");
						
						// These defaults are reported when pPayParams is null or the price is not
						// an integer. For example, a price of "6.00" makes Integer.valueOf throw,
						// so 0 is sent while the product id and pay type still come through.
						int price = 0 ;
						String productId = "";
						String payType = "";
						
						if (pPayParams != null) {
							try {
								price = Integer.valueOf(pPayParams.getPrice());
							} catch (Exception e) {
								e.printStackTrace();
							}
							productId = pPayParams.getProductId();
							payType = pPayParams.getPayType();
						}

						SGAgent.onPaySuccEvent(price, productId, payType);
						// End state 1 marks success; onFail below uses 2 for failure and 3 for
						// code 303.
						SGAgent.onPayEndEvent(1, productId, payType);
					}

					@Override
					public void onFail(int sgVisualcode, String failInfo, PayParams pPayParams) {
						SGLog.w("返回到游戏端 :" + failInfo);
						// Unity receives PayFailCallBack for every failure code, cancellation
						// included, before the code is checked.
						sendNotifyUnity("PayFailCallBack", failInfo);
						
						int price = 0 ;
						String productId = "";
						String payType = "";
						if (pPayParams != null) {
							try {
								 price = Integer.valueOf(pPayParams.getPrice());
							} catch (Exception e) {
								e.printStackTrace();
							}
							productId = pPayParams.getProductId();
							payType = pPayParams.getPayType();
						}

						// 303 is the only code treated as a cancellation; it shows the cancel tip
						// and ends with state 3.
						if (303 == sgVisualcode) {
							showPayTip("支付取消");
							SGAgent.onPayEndEvent(3, productId, payType);
						} else {
							showPayTip("支付失败");
							SGAgent.onPayEndEvent(2, productId, payType);
						}
					}
				});
			}
		});

		
	}

	/**
	 * This method and the lifecycle methods after it forward the host Activity callback of the
	 * same name to SGProxy without changes.
	 */
	public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		SGProxy.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public static void onRestart() {
		SGProxy.getInstance().onRestart();
	}

	public static void onStart() {
		SGProxy.getInstance().onStart();
	}

	public static void onResume() {
		SGLog.d("SoulSdk->onResume");
		SGProxy.getInstance().onResume();
	}

	public static void onPause() {
		SGLog.d("SoulSdk->onPause");
		SGProxy.getInstance().onPause();
	}

	public static void onStop() {
		SGLog.d("SoulSdk->onStop");
		SGProxy.getInstance().onStop();
	}

	public static void onBackPressed() {
		SGLog.d("SoulSdk->onBackPressed");
		SGProxy.getInstance().onBackPressed();
	}

	/**
	 * After SGProxy and SGAgent shut down, System.exit(0) ends the process. Both exit paths, the
	 * dialog confirm and isExit "true", reach this point.
	 */
	public static void onDestroy() {
		SGLog.d("SoulSdk->onDestroy");
		SGProxy.getInstance().onDestroy();

		SGAgent.exitSdk();
		System.exit(0);
	}

	public static void onNewIntent(Intent intent) {
		SGLog.d("SoulSdk->onNewIntent");

		SGProxy.getInstance().onNewIntent(intent);
	}

	public static void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		SGLog.d("SoulSdk->onRequestPermissionsResult");
		SGProxy.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * 更多游戏
	 * 
	 * @param pActivity
	 */
	public static void moreGame(final Activity pActivity) {
		SGLog.d("SoulSdk->moreGame");
		// The UserProxy call is posted to the UI thread of the given Activity.
		pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UserProxy.getInstance().moreGame(pActivity);
			}
		});
	}
	
	/**
	 * 游戏推荐跳转
	 * 
	 * @param pActivity
	 */
	public static void jumpGameRecommend(final Activity pActivity) {
		SGLog.d("SoulSdk->moreGame");
		pActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						UserProxy.getInstance().jumpGameRecommend(pActivity);
					}
				});
	}

	/**
	 * 暂停游戏
	 * @param pActivity
	 */
	public static void pauseGame(final Activity pActivity) {
		SGLog.d("SoulSdk->pauseGame");
		pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	/**
	 * 退出游戏
	 * 
	 * @param pActivity
	 */
	public static boolean exit(final Activity pActivity) {
		// Returns true at once. The channel check and the exit flow run later on the UI thread.
		SGDebug.print_d("SoulSdk->exit");

		pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String aStr = DeviceUtil.getUmengChannel(pActivity);
				// For these two channel values the local dialog opens directly; any other channel
				// asks UserProxy to handle exit.
				if("taptap".equals(aStr) || "ixderia".equals(aStr)) {// 直接弹退出界面
					showExitDialog();
				}else {
					UserProxy.getInstance().exit(pActivity, null, new IExitListener() {

						@Override
						public void onExit(Map<String, String> pParams) {
							SGDebug.print_d("退出回调到游戏端");
							// An isExit value of "true", in any case, finishes the Activity and
							// ends the process. Any other value, or a null map, falls back to the
							// local dialog.
							if(pParams != null) {
								String isExit =  pParams.get("isExit");
								if("true".equalsIgnoreCase(isExit)) {
									pActivity.finish();
									onDestroy();
								}else {
									showExitDialog();
									return;
								}
								return;
							}
							showExitDialog();
						}
					});
				}
				
			}
		});

		// Requested on the calling thread straight away, whatever the user later chooses in the
		// exit flow.
		showAdsWithScene("tuichu_chaping");

		return true;
	}
	
	/**
	 * Uses mActivity, not the Activity passed to exit. The title is the app label. Confirm
	 * finishes the Activity and calls onDestroy, which ends the process; the null listener makes
	 * cancel just dismiss the dialog.
	 */
	private static void showExitDialog() {
		PackageManager pm = mActivity.getPackageManager();
		String appname = mActivity.getApplicationInfo().loadLabel(pm).toString();
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		if (appname != null)
			builder.setTitle(appname);
		builder.setMessage("确定退出游戏？");
		builder.setIcon(android.R.drawable.ic_dialog_info);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mActivity.finish();
				onDestroy();
			}
		});

		builder.setNegativeButton("取消", null).show();
	}

	public static void openNetSettings(final Activity pActivity) {
		pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(pActivity);
					builder.setTitle("没有网络连接");
					builder.setMessage("您可以在“设置”中为游戏打开网络。");

					// The positive button only dismisses; the negative button opens the system
					// Settings screen.
					builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface pDialogInterface, int which) {
							pDialogInterface.dismiss();
						}
					});

					builder.setNegativeButton("设置", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface pDialogInterface, int which) {
							pDialogInterface.dismiss();
							Intent intent = new Intent(Settings.ACTION_SETTINGS);
							pActivity.startActivity(intent);
						}
					});
					builder.show();
				} catch (Exception e) {
					// Any exception while building or showing the dialog is printed and swallowed.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Returns null when external storage is not mounted or the state check throws.
	 */
	public static String getSDCardPath() {
		String sdDir = null;
		try {
			boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			if (sdCardExist) {
				sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sdDir;
	}

	public static String getMetaData(Context context , String key) {
		return DeviceUtil.getAppMetaData(context, key);
	}

	/**
	 * Removes the "_<channel>" suffix that showAdsWithScene may add, so Unity sees the base scene
	 * name. With channel "abc", the scene "duanzan_abc" becomes "duanzan". Everything after the
	 * first match is cut off.
	 */
	private static ISGAdsCallback mSGAdsCallback = new ISGAdsCallback() {

		@SuppressLint("NewApi")
		@Override
		public void onCallback(int callbackType, Bundle infoBundle) {
			String senceName = infoBundle.getString("adsSencesNameKey", "");
			String aChannelName = "_" + DeviceUtil.getUmengChannel(mActivity);
			if(senceName.contains(aChannelName)) {
				senceName = senceName.substring(0, senceName.indexOf(aChannelName));
			}
			
			String adsType = infoBundle.getString("adsTypeKey", "");
			String adsPlatform = infoBundle.getString("adsPlatformKey", "");
			
			SGDebug.print_i("**** mSGAdsCallback *** senceName: " + senceName + 
					"\t adsType: " + adsType);
			
			// Unity receives a JSON object with the keys senceName and adsType.
			KJSONObject infoJson = KJSONObject.createJsonObject();
			infoJson.put("senceName", senceName);
			infoJson.put("adsType", adsType);
			
			String info = infoJson.toString();
			
			// Only two cases reach Unity: type 1 for ads that are not banners, and type 3 for
			// banners. Every other combination is only logged.
			if (callbackType == 1
					&& !"banners".equals(adsType)) { // 非banner广告的激励回调
				SGDebug.print_v("**** INCENTIVED mSGAdsCallback *** " + info);
				sendNotifyUnity("AdsCallback", info);
			} else if (callbackType == 3
					&& "banners".equals(adsType)) { // banner的成功回调
				SGDebug.print_v("**** AD_SUCCESS mSGAdsCallback *** " + info);	
				sendNotifyUnity("AdsCallback", info);
			}
		}
	};
	
	/**
	 * @param sceneName
	 *            使用具体的场景：如：duanzan
	 */
	public static void showAdsWithScene(final String sceneName) {
		
		SGDebug.print_i("**** showAdsWithScene *** " + sceneName);
		
		SGDebug.print_i("**** SceneName *** " + sceneName);
		
		// For one channel value and two scene names, "_" plus the channel is appended;
		// "shuangbei_shiping" becomes "shuangbei_shiping_<channel>". The callback above strips the
		// suffix again.
		String aChannel = DeviceUtil.getUmengChannel(mActivity);
		String aScene = sceneName;
		if ("vivo".equals(aChannel)
				&& ("shuangbei_shiping".equals(sceneName)
						|| "zhenrong_shiping"
								.equals(sceneName))) {
			aScene = sceneName + "_" + aChannel;
		}
		SGDebug.print_v("**** showAdsWithScene *** " + aScene);
		AdsProxy.getInstance().showWithScene(aScene, mSGAdsCallback);
	}

	/**
	 * @param sceneName
	 *            使用具体的场景：如：duanzan
	 */
	public static void hideWithScene(final String sceneName) {
		SGDebug.print_i("**** hideWithScene *** " + sceneName);

		String aChannel = DeviceUtil.getUmengChannel(mActivity);

		// sceneName is passed unchanged, with no channel suffix, unlike showAdsWithScene.
		AdsProxy.getInstance().hideWithScene(sceneName);
	}

	public static boolean isAdsReady(String sceneName) {
		// The scene is checked first as given. For the suffixed scenes, that answer is replaced by
		// a check on the suffixed name.
		boolean isReady = AdsProxy.getInstance().isReady(sceneName);
		SGDebug.v("**** isAdsReady sceneName*** " + sceneName);
		SGDebug.v("**** isAdsReady isReady*** " + isReady);
		
		String aChannel = DeviceUtil.getUmengChannel(mActivity);
		String aScene = sceneName;
		if ("vivo".equals(aChannel)
				&& ("shuangbei_shiping".equals(sceneName)
						|| "zhenrong_shiping"
								.equals(sceneName))) {
			aScene = sceneName + "_" + aChannel;
			isReady = AdsProxy.getInstance().isReady(aScene);
			
		}
		
		
		return isReady;
	}

	public static String getVersionName(Activity pActivity) {

		String verName = AppInfoUtil.getVersionName(pActivity);
		// A null version name becomes an empty string, so callers never get null.
		return verName == null ? "" : verName;
	}
	
	/**
	 * 广告开关，默认0
	 * @return
	 */
	public static int getAdsServerConfig() {
		int status = 0;
		if (mVoCpServerConfig != null) {
			status = mVoCpServerConfig.getAds();
		}
		SGDebug.v("**** getAdsServerConfig status*** " + status);
		return status;
	}
	
	/**
	 * 公众号信息是否显示 true 为显示，false 为不显示， 默认为false
	 * @return
	 */
	public static boolean isShowGZH() {
		boolean isShow = false;
		if (mVoCpServerConfig != null) {
			isShow = mVoCpServerConfig.isShowGZH();
		}
		// This fixed list of channels forces false, whatever the server config says.
		String channel = DeviceUtil.getUmengChannel(mActivity);
		if("oppo".equals(channel) || "vivo".equals(channel) || "huawei".equals(channel) || "uc".equals(channel)
				|| "wdj".equals(channel) || "youku".equals(channel)|| "jidi".equals(channel)|| "mm".equals(channel)
				|| "anime".equals(channel) || "woshop".equals(channel)|| "egame".equals(channel)) {
			isShow = false;
		}
		
		SGDebug.i("isShowGZH() = " + isShow);
		
		return isShow;
	}

	/*
	 * 后台查询未完成订单
	 */
	public static void checkUnknownPay(){
		SGDebug.print_d("checkUnknownPay");
		// A null is passed as the first argument. Each non-null result sends only the product id
		// to Unity as RestoreSucCallBack; the order id and price are only logged.
		PayProxy.getInstance().checkUnknownPay(null, new ISDKCallBack() {
			@Override
			public void onCallBack(DataBundle data) {
				if(data!=null){
					String appOrderid =  data.getStringExtra("check_game_orderid","");
					String productid =  data.getStringExtra("check_productid","");
					String price =  data.getStringExtra("check_price","");
					sendNotifyUnity("RestoreSucCallBack", productid);
					String msg = String.format("漏单查询回调 > appOrderid=%s || productid=%s || price=%s",
									appOrderid, productid, price);
					SGDebug.d(msg);
				}
			}
		});
	}
	
	public static boolean hasNotchInScreen() {
		return isNotchScreen;
	}

	//震动函数
	public static void vibrate(String time){
		SGDebug.print_d("vibrate tiem = " + time);
		Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
		// time is parsed as milliseconds, so "200" vibrates for 200 ms. Text that is not numeric
		// throws NumberFormatException to the caller.
		vibrator.vibrate(Long.parseLong(time));
	}

	/**
	 * Always returns false; jumpwxApplet below has an empty body.
	 */
	public static boolean isShowWXApplet() {
		return false;
	}

	public static void jumpwxApplet(String appid, String userName) {
    }

    //原生广告和视频
	public static void showNativeAds(String sceneName){
		SGDebug.print_d("showNativeAds sceneName=" + sceneName);
		// The listener does not act on data, empty or not; only the request itself matters.
		AdsProxy.getInstance().showNativeAds(sceneName,new ISGNativeAdsListener(){
			@Override
			public void onCallback(String data) {
				if(!TextUtils.isEmpty(data)){
				}
			}
		});
	}
		
	/**
	 * Forwards exposure and, below, click events for the current native ad to AdsProxy.
	 */
	public static void onNativeAdsExposure(){
		SGDebug.print_d("onNativeAdsExposure");
		AdsProxy.getInstance().onNativeAdsExposure();
	}

	public static void onNativeAdsClick(){
		SGDebug.print_d("onNativeAdsClick");
		AdsProxy.getInstance().onNativeAdsClick();
	}

	/**
	 * This method, getPushVideoADConfig, click and showVideoSuccessReport return fixed values or
	 * do nothing, without calling any proxy.
	 */
	public static boolean isShowPushVideo() {
		return  false;
	}

	public static String getPushVideoADConfig(){
		return "";
	}

	public static boolean click(String configId) {
		return false;
	}

	public static void showVideoSuccessReport(String configId) {

	}

}
