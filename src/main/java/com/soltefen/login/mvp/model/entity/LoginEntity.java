/*
 * Snake-case fields hold the third-party login payload, and getters expose it in camel case.
 */
package com.soltefen.login.mvp.model.entity;

public class LoginEntity {
    private long user_id;
    private String token;
    private boolean is_new;

    public long getUserId() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public boolean isNew() {
        return is_new;
    }
}
