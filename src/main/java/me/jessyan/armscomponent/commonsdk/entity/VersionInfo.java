/*
 * Update description from api/version. isUpdateRequired compares its versionCode with the
 * installed one.
 */
package me.jessyan.armscomponent.commonsdk.entity;

import com.blankj.utilcode.util.AppUtils;

public class VersionInfo {
    private int versionCode;
    private String versionName;
    private int updateStatus;
    private String downloadUrl;
    private String content;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getContent() {
        return content;
    }

    /**
     * Newer than the installed version, with update status 1.
     */
    public boolean isUpdateRequired() {
        // Both parts must hold. With version 5 installed, server version 6 with updateStatus 1 is
        // required, while server 6 with any other status, or server 5, is not.
        return AppUtils.getAppVersionCode() < versionCode && updateStatus == 1;
    }
}
