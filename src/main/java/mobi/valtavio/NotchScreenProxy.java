/*
 * Puts an activity into full screen with its content laid out into the display cutout, then
 * measures whether the screen has a notch and how large its safe insets are. Initialization first
 * changes the window, then posts a task to the decor view that reads the values through
 * NotchHelper, stores them in volatile fields and calls the InitListener. initAll also watches
 * device rotation and repeats the measurement after a large turn. The getters return the last
 * stored values, which stay false and zero until that posted task has run.
 */
package mobi.valtavio;

import android.app.Activity;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * 刘海屏代理类
 * 使用步骤
 * 1、在启动页的onCreate()方法中添加：
 *      NotchScreenProxy.getNotchScreenProxy().initUseNotch(this);
 * 2、在每个Activity的onCreate()方法中添加：
 *      NotchScreenProxy.getNotchScreenProxy().initAndUseNotch(this, new NotchScreenProxy.InitListener() {
            @Override
            public void initComplete() {
               //需要执行的代码
            }
        });
 * 3、在onDestroy()方法中调用：
 *      NotchScreenProxy.getNotchScreenProxy().onDestroy();
 */

public class NotchScreenProxy {
    /**
     * Created eagerly when the class loads, so every caller shares one set of stored insets and
     * one activity reference.
     */
    private static final NotchScreenProxy SELF = new NotchScreenProxy();
    /**
     * whether the device has a notch screen.
     */
    private volatile boolean isNotch = false;

    /**
     * the safe area insets around the notch.
     */
    private volatile int safeLeft = 0;
    private volatile int safeRight = 0;
    private volatile int safeTop = 0;
    private volatile int safeBottom = 0;

    /**
     * Only initAll creates this listener; initUseNotch and initAndUseNotch leave it as it is.
     */
    private OrientationEventListener mOrientationListener = null;
    private InitListener mInitListener = null;
    /**
     * Each initAndUseNotch or initAll call replaces this, so rotation refreshes and onDestroy act
     * on the most recently initialized activity.
     */
    private Activity mActivity = null;

    /**
     * this is Singleton Design Pattern
     */
    public static NotchScreenProxy getNotchScreenProxy() {
        return SELF;
    }

    public void initUseNotch(Activity activity) {
        setUseNotch(activity);
    }

    public void initAndUseNotch(Activity activity, InitListener initListener) {
        setUseNotch(activity);
        initNotchParam(activity, initListener);
    }

    public void initAll(Activity activity, InitListener initListener) {
        setUseNotch(activity);
        initNotchParam(activity, initListener);
        initOrientationListener(activity);
    }


    private void setUseNotch(Activity activity) {
        // requestWindowFeature must run before the activity's content view is set, so these init
        // methods belong before setContentView in onCreate.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 全屏，将内容覆盖显示到notch区域
            try {
                // 通过反射设置layoutInDisplayCutoutMode
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // If the field is missing or inaccessible, only a stack trace is printed: the
                // window stays full screen but keeps the default cutout behaviour.
                Field fLayoutInDisplayCutoutMode = lp.getClass().getField("layoutInDisplayCutoutMode");
                fLayoutInDisplayCutoutMode.setAccessible(true);
                fLayoutInDisplayCutoutMode.setInt(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                activity.getWindow().setAttributes(lp);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    private void initNotchParam(Activity activity, InitListener initListener) {
        this.mActivity = activity;
        this.mInitListener = initListener;
        // View.post runs the task on the main thread once the view is attached, so callers should
        // wait for initComplete before relying on the getters.
        final View decorView = this.mActivity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                // All five values are overwritten on every run, including the reruns started by
                // rotation.
                isNotch = NotchHelper.hasNotch(decorView);
                safeLeft = NotchHelper.getSafeInsetLeft(decorView);
                safeRight = NotchHelper.getSafeInsetRight(decorView);
                safeTop = NotchHelper.getSafeInsetTop(decorView);
                safeBottom = NotchHelper.getSafeInsetBottom(decorView);
                if (mInitListener != null) {
                    mInitListener.initComplete();
                }
            }
        });
    }


    private void initOrientationListener(Activity activity) {
        // The listener of an earlier init stops before this one takes its place.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        mOrientationListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
            // Each new listener starts comparing from 0 again.
            int lastOrientation = 0;

            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                    Log.i("++++++++++", "orientation:" + orientation + "  lastOrientation:" + lastOrientation);
                    // Example: with lastOrientation 0, a reading of 95 differs by 95, so the
                    // insets are measured again and 95 is stored; a later reading of 150 differs
                    // by only 55 and changes nothing.
                    if (Math.abs(orientation - lastOrientation) > 90) {// 方向变化超过90度时重新获取安全区域
                        lastOrientation = orientation;
                        // Reuses the stored activity and listener, so initComplete fires again
                        // after each refresh.
                        initNotchParam(mActivity, mInitListener);
                    }
                }
            }
        };
        // Without a usable orientation sensor the listener stays disabled, and the insets are
        // measured only once, at init.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }


    public boolean isNotch() {
        return isNotch;
    }

    public int getSafeLeft() {
        return safeLeft;
    }

    public int getSafeRight() {
        return safeRight;
    }

    public int getSafeTop() {
        return safeTop;
    }

    public int getSafeBottom() {
        return safeBottom;
    }

    public void onDestroy() {
        // Only the stored activity's own destroy releases it: an older activity destroyed after a
        // newer one's init leaves the newer one's listener and references in place.
        if (mActivity != null && !mActivity.isDestroyed()) {
            return;
        }
        // Disabling before mActivity is cleared keeps a late orientation callback from calling
        // initNotchParam with a null activity.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        mActivity = null;
        mInitListener = null;
    }


    public interface InitListener {
        void initComplete();
    }

}
