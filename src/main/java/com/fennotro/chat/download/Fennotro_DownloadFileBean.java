/*
 * Serializable record for one download entry. It holds the DownloadManager id, string fields for
 * title, sizes, status, image URL, download URL, version key and file name, plus an int chinnalId.
 * Fields are public and are also reachable through getters and setters. The full constructor
 * copies every argument unchanged, while the no-argument one leaves all fields at their defaults
 * so setters can fill them later. toString lists every field except downloadId.
 */
package com.fennotro.chat.download;

import java.io.Serializable;

public class Fennotro_DownloadFileBean implements Serializable {

    /**
     * Holds the value returned by DownloadManager.enqueue; it is 0 before a download has been
     * queued.
     */
    public long downloadId;
    public String id;
    public String title;
    /**
     * Sizes are kept as strings, so callers must parse them before doing arithmetic.
     */
    public String totalLength;
    public String downloadedLength;
    /**
     * 0  初始化 1 正在下載 2停止下載 3完成待安裝 4 出錯 5完成下载安装
     */
    public String status;
    public String imgUrl;
    /**
     * initAppBean sets this to the empty string; no shown code computes a progress value into it.
     */
    public String progress;
    public String downloadUrl;
    public String versionKey;
    public String fileName;
    /**
     * Package-private, unlike the other fields, so code outside this package can reach it only
     * through getChinnalId and setChinnalId.
     */
    int chinnalId;

    /**
     * Copies each argument into the field of the same name with no checks, so null strings are
     * stored as given.
     */
    public Fennotro_DownloadFileBean(long downloadId, String id, String title,
                                   String totalLength, String downloadedLength, String status,
                                   String imgUrl, String progress, String downloadUrl,
                                   String versionKey, String fileName, int chinnalId) {
        super();
        this.downloadId = downloadId;
        this.id = id;
        this.title = title;
        this.totalLength = totalLength;
        this.downloadedLength = downloadedLength;
        this.status = status;
        this.imgUrl = imgUrl;
        this.progress = progress;
        this.downloadUrl = downloadUrl;
        this.versionKey = versionKey;
        this.fileName = fileName;
        this.chinnalId = chinnalId;
    }

    /**
     * initAppBean uses this constructor and then fills the fields through setters and direct
     * assignment.
     */
    public Fennotro_DownloadFileBean() {
        super();
    }

    @Override
    public String toString() {
        // The string starts with the label "DownloadFileBean" and leaves out downloadId.
        return "DownloadFileBean [id=" + id + ", title=" + title
                + ", totalLength=" + totalLength + ", downloadedLength="
                + downloadedLength + ", status=" + status + ", imgUrl="
                + imgUrl + ", progress=" + progress + ", downloadUrl="
                + downloadUrl + ", versionKey=" + versionKey + ", fileName="
                + fileName + ", chinnalId=" + chinnalId + "]";
    }

    public int getChinnalId() {
        return chinnalId;
    }

    public void setChinnalId(int chinnalId) {
        this.chinnalId = chinnalId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(String totalLength) {
        this.totalLength = totalLength;
    }

    public String getDownloadedLength() {
        return downloadedLength;
    }

    public void setDownloadedLength(String downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

}
