// Stand-in for the Qt for Android loader activity (Qt's QtActivity): only the members this app calls.
package org.qtproject.qt5.android.bindings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import org.qtproject.qt5.android.QtNative;
import org.qtproject.qt5.android.QtNativeLibrariesDir;

import java.io.File;

/**
 * Activity that hosts a Qt application. onCreate makes it QtNative's current activity, runs
 * initOnCreate() and asks getMainLibrary() which native library to start. The Qt runtime itself
 * is not part of this build, so no native library is loaded and nothing is drawn by Qt.
 *
 * The event methods below first offer the call to the delegate set through
 * Fennotro.setQtActivityDelegate (Fennotro.invokeDelegate finds the method by name on the call
 * stack) and fall back to the Activity behaviour when no delegate takes it.
 */
public class BaseActivity extends Activity {

    private static final String TAG = "BaseActivity";

    /** This activity's manifest entry; metaData holds its meta-data, and is never null here. */
    protected ActivityInfo mApplicationInfo = null;

    /** Tab-separated arguments for the Qt application; subclasses append to it in initOnCreate. */
    public String APPLICATION_PARAMETERS = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QtNative.setActivity(this);
        if (Fennotro.invokeDelegate(savedInstanceState).invoked) {
            return;
        }
        initOnCreate();
        startApp();
    }

    /** Reads this activity's meta-data and starts the parameter list. */
    protected void initOnCreate() {
        try {
            mApplicationInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            mApplicationInfo = new ActivityInfo();
        }
        if (mApplicationInfo.metaData == null) {
            mApplicationInfo.metaData = new Bundle();
        }
        APPLICATION_PARAMETERS = "";
    }

    /** Puts the path of the native library to start under "main.library". */
    protected void getMainLibrary(Bundle loaderParams) {
        String libName = mApplicationInfo.metaData.getString("android.app.lib_name");
        if (libName != null) {
            loaderParams.putString("main.library",
                    QtNativeLibrariesDir.nativeLibrariesDir(this) + "lib" + libName + ".so");
        }
    }

    private void startApp() {
        Bundle loaderParams = new Bundle();
        getMainLibrary(loaderParams);
        String mainLibrary = loaderParams.getString("main.library");
        boolean present = mainLibrary != null && new File(mainLibrary).exists();
        Log.i(TAG, "Qt application " + mainLibrary + (present ? "" : " (not installed)")
                + ", parameters [" + APPLICATION_PARAMETERS + "]: the Qt runtime is not part of this build");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (QtNative.activity() == this) {
            QtNative.setActivity(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!Fennotro.invokeDelegate(requestCode, resultCode, data).invoked) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Fennotro.InvokeResult res = Fennotro.invokeDelegate(event);
        return res.invoked ? Boolean.TRUE.equals(res.methodReturns) : super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        Fennotro.InvokeResult res = Fennotro.invokeDelegate(event);
        return res.invoked ? Boolean.TRUE.equals(res.methodReturns) : super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        Fennotro.InvokeResult res = Fennotro.invokeDelegate(event);
        return res.invoked ? Boolean.TRUE.equals(res.methodReturns) : super.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Fennotro.InvokeResult res = Fennotro.invokeDelegate(ev);
        return res.invoked ? Boolean.TRUE.equals(res.methodReturns) : super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        Fennotro.InvokeResult res = Fennotro.invokeDelegate(ev);
        return res.invoked ? Boolean.TRUE.equals(res.methodReturns) : super.dispatchTrackballEvent(ev);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        Fennotro.InvokeResult res = Fennotro.invokeDelegate(ev);
        return res.invoked ? Boolean.TRUE.equals(res.methodReturns) : super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fennotro.InvokeResult res = Fennotro.invokeDelegate(keyCode, event);
        return res.invoked ? Boolean.TRUE.equals(res.methodReturns) : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        Fennotro.InvokeResult res = Fennotro.invokeDelegate(keyCode, repeatCount, event);
        return res.invoked ? Boolean.TRUE.equals(res.methodReturns) : super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Fennotro.InvokeResult res = Fennotro.invokeDelegate(keyCode, event);
        return res.invoked ? Boolean.TRUE.equals(res.methodReturns) : super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        Fennotro.InvokeResult res = Fennotro.invokeDelegate(keyCode, event);
        return res.invoked ? Boolean.TRUE.equals(res.methodReturns) : super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        Fennotro.InvokeResult res = Fennotro.invokeDelegate(keyCode, event);
        return res.invoked ? Boolean.TRUE.equals(res.methodReturns) : super.onKeyShortcut(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Fennotro.InvokeResult res = Fennotro.invokeDelegate(event);
        return res.invoked ? Boolean.TRUE.equals(res.methodReturns) : super.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        Fennotro.InvokeResult res = Fennotro.invokeDelegate(event);
        return res.invoked ? Boolean.TRUE.equals(res.methodReturns) : super.onTrackballEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        Fennotro.InvokeResult res = Fennotro.invokeDelegate(event);
        return res.invoked ? Boolean.TRUE.equals(res.methodReturns) : super.onGenericMotionEvent(event);
    }
}
