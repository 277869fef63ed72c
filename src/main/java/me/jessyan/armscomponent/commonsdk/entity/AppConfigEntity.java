/*
 * Server config from api/config. It extends AppStatus with ad, analytics and registration
 * settings. AppConfigUtils stores it as JSON, so renaming a field changes its stored key, and
 * configs saved earlier lose that value.
 */
package me.jessyan.armscomponent.commonsdk.entity;

import java.util.List;

public class AppConfigEntity extends AppStatus {
    private String splashAdKey;
    private String adAppId;
    private String appLogId;
    private String superiorSmsVerifyStatus;
    private List<VipLevelEntity> vipLevelList;

    public String getSplashAdKey() {
        return splashAdKey;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAppLogId() {
        return appLogId;
    }

    public String getSuperiorSmsVerifyStatus() {
        return superiorSmsVerifyStatus;
    }

    public List<VipLevelEntity> getVipLevelList() {
        return vipLevelList;
    }
}
