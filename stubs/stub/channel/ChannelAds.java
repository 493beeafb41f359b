package stub.channel;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.cynevel.sdk.plugin.ads.IAds;
import com.cynevel.sdk.plugin.ads.ISGAdsCallback;
import com.cynevel.sdk.plugin.ads.ISGNativeAdsListener;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad platform's SDK, the ads plugin of the plugin config. A loaded scene is
 * ready; showing it reports 3 (shown) and, for an ad other than a banner, 1 once it has run to
 * its end. A native ad's data is a JSON object built from its scene. It draws and fetches nothing.
 */
public class ChannelAds implements IAds {

    private static final String TAG = "ChannelAds";

    private final Set<String> mLoaded = new HashSet<>();
    private final Set<String> mBannersShown = new HashSet<>();
    private String mNativeAdId;

    @Override
    public void init(Activity pActivity) {
        Log.i(TAG, "init " + pActivity.getClass().getSimpleName());
    }

    @Override
    public void load(Activity pActivity, Bundle pInfo) {
        mLoaded.add(pInfo.getString("adsSencesNameKey"));
        Log.i(TAG, "loaded " + pInfo.getString("adsSencesNameKey"));
    }

    @Override
    public boolean isReady(String pSceneName) {
        return mLoaded.contains(pSceneName);
    }

    @Override
    public void show(Bundle pInfo, ISGAdsCallback pCallback) {
        String scene = pInfo.getString("adsSencesNameKey");
        if (!isReady(scene)) {
            Log.w(TAG, "not loaded: " + scene);
            return;
        }
        Log.i(TAG, "show " + scene + " " + pInfo.getString("adsTypeKey"));
        pCallback.onCallback(3, pInfo);
        if ("banners".equals(pInfo.getString("adsTypeKey"))) {
            mBannersShown.add(scene);
        } else {
            pCallback.onCallback(1, pInfo);
        }
    }

    @Override
    public void hide(String pSceneName) {
        Log.i(TAG, (mBannersShown.remove(pSceneName) ? "hide " : "not shown: ") + pSceneName);
    }

    @Override
    public void showNativeAds(Bundle pInfo, ISGNativeAdsListener pListener) {
        String scene = pInfo.getString("adsSencesNameKey");
        mNativeAdId = scene + "-" + System.currentTimeMillis();
        try {
            JSONObject data = new JSONObject()
                    .put("adId", mNativeAdId)
                    .put("sceneName", scene)
                    .put("platform", pInfo.getString("adsPlatformKey"));
            Log.i(TAG, "native ad " + data);
            pListener.onCallback(data.toString());
        } catch (Exception e) {
            Log.w(TAG, "native ad: " + e);
        }
    }

    @Override
    public void onNativeAdsExposure() {
        Log.i(TAG, "native ad exposure " + mNativeAdId);
    }

    @Override
    public void onNativeAdsClick() {
        Log.i(TAG, "native ad click " + mNativeAdId);
    }
}
