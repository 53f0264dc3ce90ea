/*
 * Downloads an app update described by an App and shows its progress in a MaterialDialog. The
 * constructor calls init, which gets the DownloadManager, builds the bean from the App through
 * initAppBean, and registers a ContentObserver whose onChange calls updateView. startDownload
 * enqueues the request and records the id and running status in the bean. It then calls setDialog,
 * which waits 500 ms, reads the first byte counts, and builds and shows a progress dialog that
 * cannot be cancelled. updateView keeps the dialog's max and progress in KB, and closes both the
 * dialog and the observer when the download completes or stops being active.
 */
package com.fennotro.chat.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.net.Uri;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennotro.chat.R;
import com.fennotro.data.bean.App;

import java.text.DecimalFormat;

public class UpdateFennotroChat {

    private DownloadManager downloadManager;
    private DownloadChangeObserver downloadObserver;
    private long downloadId = 0;
    public static final String DOWNLOAD_FOLDER_NAME = "ywjdownload";
    public static final String KEY_NAME_DOWNLOAD_ID = "downloadId";
    private Fennotro_DownloadFileBean bean;
    private DownloadManagerPro downloadManagerPro;
    /**
     * Null until setDialog runs. updateView does nothing while it is null, so changes observed
     * before startDownload have no visible effect.
     */
    public MaterialDialog dialog;
    static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat("0.##");
    public static final int MB_2_BYTE = 1024 * 1024;
    public static final int KB_2_BYTE = 1024;
    private Context mContext;
    private Thread mThread;

    private App mApp;

    public class AppStatus {
        /**
         * 正在执行
         */
        public static final String STATUS_RUNNING = "1";

        /**
         * 暂停
         */
        public static final String STATUS_PAUSED = "2";

        /**
         * 完成 待安装
         */
        public static final String STATUS_FINISH = "3";

        /**
         * 失败
         */
        public static final String STATUS_FAIL = "4";

        /**
         * 已安装
         */
        public static final String STATUS_INSTALLED = "5";

    }

    public UpdateFennotroChat(Context context, App app) {
        mContext = context;
        mApp = app;
        init();
    }

    /**
     * Returns this so calls can be chained. It is run from the constructor, and each call builds a
     * fresh bean and registers a fresh observer.
     */
    public UpdateFennotroChat init() {
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManagerPro = new DownloadManagerPro(downloadManager);
        // The bean must exist before startDownload, which reads its URL, file name and title.
        initAppBean();// 初始化数据
        downloadObserver = new DownloadChangeObserver();
        registDownloadObserver();
        return this;
    }

    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver() {
            // With a null Handler, onChange, and therefore updateView, runs on a binder thread.
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateView();
        }
    }

    public void registDownloadObserver() {
        mContext.getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI, true, downloadObserver);
    }

    public long startDownload() {
        // Needs a non-empty App.before_path; otherwise initAppBean leaves downloadUrl null.
        Uri resource = Uri.parse(bean.downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        // Saved as the version key plus ".apk" inside DOWNLOAD_FOLDER_NAME under the public
        // Downloads directory.
        request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, DOWNLOAD_FOLDER_NAME + "/" + bean.fileName);
        request.setTitle(bean.title);
        request.setDescription(bean.title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setVisibleInDownloadsUi(false);
        request.setMimeType("application/com.fennotro.download.file");
        downloadId = downloadManager.enqueue(request);
        bean.downloadId = downloadId;
        bean.status = AppStatus.STATUS_RUNNING;
        // setDialog blocks for 500 ms on the calling thread. Any exception it throws, including an
        // interruption, is only printed, and the id is still returned.
        try {
            setDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadId;
    }

    private void startThread(Runnable run) {
        // Interrupts the previous thread, if there is one, before starting the new one. The
        // interrupt only signals that thread and does not wait for it to end.
        if (mThread != null)
            mThread.interrupt();

        mThread = new Thread(run);
        mThread.start();
    }

    /**
     * 查询下载进度并刷新对话框
     */
    public void updateView() {
        int[] bytesAndStatus = downloadManagerPro
                .getBytesAndStatus(downloadId);
        int downloaded_sofar = bytesAndStatus[0];
        int total_size = bytesAndStatus[1];
        int status = bytesAndStatus[2];
        // KB by integer division. An unknown total of -1 gives -1/1024 = 0 in Java, so max becomes
        // 5000; a total of 2,097,152 bytes gives 2048.
        int max = total_size / KB_2_BYTE;
        // 大小未知时使用默认最大值
        max = (max == 0) ? 5000 : max;

        if (dialog != null) {
            dialog.setMaxProgress(max);
            // Closes when the byte counts match, or when the status is no longer pending, running
            // or paused (for example failed). Unregistering the observer stops any further
            // updateView calls.
            if ((downloaded_sofar == total_size && total_size != -1 && downloaded_sofar != -1)
                    || !isDownloading(status)) {
                dialog.dismiss();
                mContext.getContentResolver().unregisterContentObserver(downloadObserver);
            }
            // Progress is still set after a dismissal in the same call.
            dialog.setProgress(downloaded_sofar / KB_2_BYTE);
        }
    }

    public void initAppBean() {
        String downurl = mApp.before_path;
        bean = new Fennotro_DownloadFileBean();
        // When before_path is null or empty, the bean stays empty with all strings null and
        // downloadId 0. An exception while filling it is swallowed, leaving the bean partly
        // filled.
        if (mApp.before_path != null && !"".equals(mApp.before_path)) {
            try {
                String
                        fileName = mApp.getVersion_key() + ".apk";
                bean.downloadId = 0;
                bean.setTitle(mApp.title);
                bean.setDownloadUrl(downurl);
                bean.setTotalLength(mApp.size);
                bean.setDownloadedLength("0");
                // Appending "" turns id into a String whatever its declared type.
                bean.setId(mApp.id + "");
                bean.setImgUrl(mApp.face_path);
                // "0" marks an entry that is initialized but not yet queued; startDownload changes
                // it to STATUS_RUNNING, "1".
                bean.setStatus("0");// 初始化
                bean.setProgress("");
                bean.setVersionKey(mApp.getVersion_key());
                bean.setFileName(fileName);
            } catch (Exception e) {
            }
        }
    }

    /**
     * @param appbyte
     * @Title: getAppSize
     * @Description: 格式化安装包的大小, 保留两位小数
     */
    public static CharSequence getAppSize(long appbyte) {
        // Example: 0 or less gives "0M", 2,097,152 bytes gives "2M", 2,560 bytes gives "2.5K", and
        // 10 bytes gives "10B".
        if (appbyte <= 0) {
            return "0M";
        } else if (appbyte >= MB_2_BYTE) {
            return new StringBuilder(16)
                    .append(DOUBLE_DECIMAL_FORMAT.format(appbyte / (double) MB_2_BYTE))
                    .append("M");
        } else if (appbyte >= KB_2_BYTE) {
            return new StringBuilder(16)
                    .append(DOUBLE_DECIMAL_FORMAT.format(appbyte / (double) KB_2_BYTE))
                    .append("K");
        } else {
            return appbyte + "B";
        }
    }

    /**
     * @param b1
     * @param b2
     * @return 百分比
     * @Title: getNotiPercent
     * @Description: 格式化百分比
     */
    public static String getNotiPercent(long b1, long b2) {
        int b = 0;
        // For b1=50 and b2=200 the result is 25.0, shown as "25%". A non-positive input gives
        // "0%", and b1 above b2 gives "100%".
        if (b1 > 0 && b2 > 0) {
            if (b1 > b2) {
                b = 100;
            } else {
                b = (int) ((double) b1 / b2 * 100);
            }
        }
        return new StringBuilder(16)
                .append(b)
                .append("%")
                .toString();
    }

    /**
     * 是否处于下载中状态
     *
     * @param downloadManagerStatus
     */
    public static boolean isDownloading(int downloadManagerStatus) {
        // True only for PENDING, RUNNING and PAUSED; updateView closes the dialog for any other
        // status.
        return downloadManagerStatus == DownloadManager.STATUS_RUNNING ||
                downloadManagerStatus == DownloadManager.STATUS_PAUSED ||
                downloadManagerStatus == DownloadManager.STATUS_PENDING;
    }

    public void setDialog() throws InterruptedException {
        // Blocks the calling thread for 500 ms before the first query of the download that
        // startDownload has just enqueued.
        Thread.sleep(500);
        int[] bytesAndStatus = downloadManagerPro
                .getBytesAndStatus(downloadId);
        int downloadedSoFar = bytesAndStatus[0];
        int total_size = bytesAndStatus[1];
        int status = bytesAndStatus[2];
        int max = total_size / KB_2_BYTE;
        // 大小未知时使用默认最大值
        max = (max == 0) ? 5000 : max;

        // progress(false, max, true) makes a determinate bar with the given max that shows its
        // numbers. cancelable(false) keeps back and outside taps from closing it, and the cancel
        // listener does nothing.
        dialog = new MaterialDialog.Builder(mContext)
                .title(R.string.update_app)
                .content(R.string.please_wait)
                .cancelable(false)
                .contentGravity(GravityEnum.CENTER)
                .progress(false, max, true)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .build();

        showProgressDeterminateDialog();
    }

    public void showProgressDeterminateDialog() {
        dialog.show();
    }

}
