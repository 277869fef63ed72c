/*
 * Singleton storing the logged-in user's id and token in the "share_data" preferences. getUserId
 * returns 0 when no login was saved, and saveLogin overwrites any earlier pair.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import com.blankj.utilcode.util.SPUtils;

public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public long getUserId() {
        return SPUtils.getInstance("share_data").getLong("user_id", 0L);
    }

    public void saveLogin(long userId, String token) {
        SPUtils.getInstance("share_data").put("user_id", userId);
        SPUtils.getInstance("share_data").put("token", token);
    }
}
