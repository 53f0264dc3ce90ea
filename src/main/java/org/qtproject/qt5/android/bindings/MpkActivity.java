/*
 * Reads the launch intent's extras to choose the native main library, hand the package path, data
 * and type to native code, fix the screen orientation from which layout files the package ships,
 * and show a splash background while loading. getMainLibrary puts the library path into the loader
 * bundle under "main.library". initOnCreate saves the extras in fields and in static setters, then
 * appends them to APPLICATION_PARAMETERS as tab-separated fields. getDefaultPicture supplies the
 * splash bitmap.
 */
package org.qtproject.qt5.android.bindings;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.fennotro.mpk.R;

import java.io.File;

import org.qtproject.qt5.android.QtNativeLibrariesDir;

public class MpkActivity extends BaseActivity {


    private String m_mpkPath;
    private String m_mpkName;
    private String m_mpkData;
    private int m_mpkType;
    public int mScreenWidth;
    public int mScreenHeight;
    private boolean mStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getMainLibrary(Bundle loaderParams) {
        String mainLib;
        mainLib = null;

        try {
            mainLib = getIntent().getStringExtra("Data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // fall back to the bundled mpk library
        if (TextUtils.isEmpty(mainLib)) {
            // The bundled library is used only when the manifest meta-data has this key; otherwise
            // an empty or null value goes into the bundle.
            if (mApplicationInfo.metaData.containsKey("android.app.lib_name")) {
                mApplicationInfo.metaData.getString("android.app.lib_name");
                File f = new File(QtNativeLibrariesDir.nativeLibrariesDir(this) + "lib" + "mpklib" + ".so");
                mainLib = f.getAbsolutePath();
            }


        }

        loaderParams.putString("main.library", mainLib);
    }

    @Override
    protected void initOnCreate() {
        super.initOnCreate();
        // load mpk path now
        Intent intent = getIntent();

        if (intent != null) {
            m_mpkType = intent.getIntExtra("Type", -1);
            m_mpkPath = intent.getStringExtra("MpkPath");

            String deviceId = intent.getStringExtra("DeviceId");
            m_mpkData = intent.getStringExtra("Data");
            mScreenWidth = intent.getIntExtra("screen_width", 0);
            mScreenHeight = intent.getIntExtra("screen_height", 0);

            // For "/sdcard/games/demo.mpk", index is 13 and the length minus four is 18, so the
            // name is "demo". A slash at position 0 or a name of four characters or fewer leaves
            // m_mpkName unset.
            int index = m_mpkPath == null ? -1 : m_mpkPath.lastIndexOf("/");
            if (index > 0 && m_mpkPath.length() - 4 > index) {
                m_mpkName = m_mpkPath.substring(index+1, m_mpkPath.length() - 4);
            }

            Fennotro.setMpkType(m_mpkType);
            Fennotro.setMpkPath(m_mpkPath);
            Fennotro.setDeviceId(deviceId);
            Fennotro.setData(m_mpkData);


            // An empty value still adds a tab and a space, so the parameter string always gains
            // three fields in the order path, data, type.
            if (TextUtils.isEmpty(m_mpkPath)) {
                APPLICATION_PARAMETERS += "\t ";
            } else {
                APPLICATION_PARAMETERS += "\t" + m_mpkPath;
            }

            if (TextUtils.isEmpty(m_mpkData)) {
                APPLICATION_PARAMETERS += "\t ";
            } else {
                APPLICATION_PARAMETERS += "\t" + m_mpkData;
            }

            APPLICATION_PARAMETERS += "\t" + m_mpkType;

            File file = new File(m_mpkPath + "/Layout/home.json"); // portrait layout
            File file1 = new File(m_mpkPath + "/Layout/home_horizontal.json");  // landscape layout

            // A package without home.json is locked to landscape. One with home.json but no
            // home_horizontal.json is locked to portrait, and the size passed in is swapped to
            // portrait.
            if (!file.exists()) { // no portrait layout
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if (!file1.exists()) { // no landscape layout
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

                DisplayMetrics dm = new DisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                display.getMetrics(dm);
                // For display width 1080, passed height 1040 and passed width 1920, the difference
                // is 40, so height becomes 1880 and width becomes 1080.
                int statusbarheight = dm.widthPixels - mScreenHeight;
                mScreenHeight = mScreenWidth - statusbarheight;
                mScreenWidth = dm.widthPixels;
            }

            // The splash is set only when no retained instance exists, so it is skipped when the
            // activity is recreated with a retained instance.
            if (getLastNonConfigurationInstance() == null) {
                getWindow().setBackgroundDrawable(new BitmapDrawable(getDefaultPicture()));
            }
        }
    }

    public Bitmap getDefaultPicture() {
        String path = "";
        Rect rc = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rc);
        // A frame narrower than it is tall picks default.png. A square or wider frame picks
        // default_horizontal.png. If the chosen file is missing, the bundled mpk_loading drawable
        // is used instead.
        if (rc.width() < rc.height()) {
            path = m_mpkPath + "/default.png";
        } else {
            path = m_mpkPath + "/default_horizontal.png";
        }
        File file = new File(path);
        Bitmap bitmap = null;
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(path);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mpk_loading);
        }

        return bitmap;
    }
}
