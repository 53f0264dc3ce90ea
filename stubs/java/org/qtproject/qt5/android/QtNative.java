// Stand-in for the Qt for Android runtime (org.qtproject.qt5.android): only the members this app calls.
package org.qtproject.qt5.android;

import android.app.Activity;

/**
 * Holds the activity that hosts Qt. The Qt loader activity (bindings.BaseActivity) sets it when
 * it is created and clears it when it is destroyed.
 */
public class QtNative {

    private static Activity m_activity = null;

    private static final Object m_mainActivityMutex = new Object();

    public static Activity activity() {
        synchronized (m_mainActivityMutex) {
            return m_activity;
        }
    }

    public static void setActivity(Activity qtMainActivity) {
        synchronized (m_mainActivityMutex) {
            m_activity = qtMainActivity;
        }
    }
}
