/*
 * Only writes one log line under the tag ChannelApplication for each application lifecycle call it
 * receives.
 */
package stub.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.cynevel.sdk.common.IApplicationListener;

/**
 * Stand-in for the channel SDK's application part, named in the plugin config: it logs each
 * call of the application's lifecycle.
 */
public class ChannelApplication implements IApplicationListener {

    private static final String TAG = "ChannelApplication";

    @Override
    public void onProxyAttachBaseContext(Application pApplication, Context pContext) {
        Log.i(TAG, "onProxyAttachBaseContext");
    }

    @Override
    public void onProxyCreate(Application pApplication) {
        Log.i(TAG, "onProxyCreate");
    }

    @Override
    public void onProxyConfigurationChanged(Application pApplication, Configuration newConfig) {
        Log.i(TAG, "onProxyConfigurationChanged " + newConfig.orientation);
    }

    @Override
    public void onProxyTerminate(Application pApplication) {
        Log.i(TAG, "onProxyTerminate");
    }

    @Override
    public void onProxyLowMemory(Application pApplication) {
        Log.i(TAG, "onProxyLowMemory");
    }
}
