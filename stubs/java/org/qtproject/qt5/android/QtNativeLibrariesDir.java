// Stand-in for the Qt for Android runtime (org.qtproject.qt5.android): only the members this app calls.
package org.qtproject.qt5.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

/** Where the app's native libraries are installed. */
public class QtNativeLibrariesDir {

    /** The app's native-library directory, ending with "/". */
    public static String nativeLibrariesDir(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        String dir = info.nativeLibraryDir;
        if (dir == null) {
            dir = new File(info.dataDir, "lib").getAbsolutePath();
        }
        return dir.endsWith("/") ? dir : dir + "/";
    }
}
