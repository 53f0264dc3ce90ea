// Stand-in for MobTools (com.mob.tools, used by ShareSDK): only the members this app calls.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class R {

    /** The app's cache directory, or its sub-directory category when given, ending with "/". */
    public static String getCachePath(Context context, String category) {
        File dir = context.getCacheDir();
        if (category != null) {
            dir = new File(dir, category);
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
