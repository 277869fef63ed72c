package com.soltefen.login.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @desc 第三方登录结果
 */
public class LoginEntity {
    @SerializedName("user_id")
    private long userId;
    private String token;
    @SerializedName("is_new")
    private boolean isNew;

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public boolean isNew() {
        return isNew;
    }
}
