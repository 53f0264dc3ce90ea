/*
 * Installs a downloaded APK once the system download manager reports success. Work runs on the
 * IntentService worker thread. For an intent whose "type" extra equals "download_complete" (any
 * case), it reads the "downloadid" extra and asks DownloadManagerPro for that download's status.
 * Only when the status is STATUS_SUCCESSFUL does it get the file name and pass it on, and a name
 * ending in ".apk" goes to install, which opens the system package installer. getPackageName is a
 * separate static helper that reads the package name from an archive file.
 */
package com.fennotro.chat.download;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class DownloadIntentService extends IntentService {
    public static final String DOWNLOAD_FOLDER_NAME = "ywjdownload";
    public static final String KEY_NAME_DOWNLOAD_ID = "downloadId";

    /**
     * Both managers are created in onCreate, so they exist before any onHandleIntent call uses
     * them.
     */
    private DownloadManager downloadManager;
    private DownloadManagerPro downloadManagerPro;

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadManagerPro = new DownloadManagerPro(downloadManager);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent.getStringExtra("type").equalsIgnoreCase("download_complete")) {
            // Falls back to 0 when the intent carries no "downloadid" extra.
            long downloadId = intent.getLongExtra("downloadid", 0);
            downloadFinish(downloadId);
        }
    }

    public void downloadFinish(long downloadId) {
        int result = downloadManagerPro.getStatusById(downloadId);
        if (result == DownloadManager.STATUS_SUCCESSFUL) {
            String filePath = downloadManagerPro.getFileName(downloadId);
            DownloadComlited(filePath);
        }
    }

    public void DownloadComlited(String filePath) {
        // The match ignores case, so "App.APK" is installed too; any other file type is ignored.
        if (filePath.toLowerCase().endsWith(".apk")) {
            install(getApplicationContext(), filePath);
        }
    }

    /**
     * @param context
     * @param filePath
     * @return 是否已启动安装
     * @Title: install
     * @Description: 安裝Apk
     */
    public static boolean install(Context context, String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        // The installer starts only for an existing, non-empty regular file; otherwise nothing is
        // launched and false is returned.
        if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                i.setDataAndType(FileProvider.getUriForFile(context, "com.fennotro.chat.fileprovider", file), "application/vnd.android.package-archive");
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            }
            // NEW_TASK is required because the caller passes the application context, not an
            // Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param mContext
     * @param filePath
     * @return String
     * @Title: getPackageName
     * @Description: 取得下载APP的包名
     */
    public static String getPackageName(Context mContext, String filePath) {
        // Returns null when the file cannot be parsed as a package archive.
        PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (info == null) {
            return null;
        }
        return info.packageName;
    }
}
