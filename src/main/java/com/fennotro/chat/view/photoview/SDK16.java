package com.fennotro.chat.view.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Class containing some static utility methods.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    /**
     * A replacement for View.postOnAnimation. Only available in API 16 and above.
     * @param view A View to post on
     * @param runnable A Runnable to post
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        // Call only on API 16 or later; older platforms lack this View method.
        view.postOnAnimation(runnable);
    }
}
