/*
 * Immutable result of a WeChat SDK response, posted on EventBus by WXEntryActivity. It carries the
 * response type, the error code, and the auth code, which is null for anything but an auth
 * response.
 */
package me.jessyan.armscomponent.commonsdk.entity;

public class WeiXinEvent {
    private final int type;
    private final int errCode;
    private final String code;

    public WeiXinEvent(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "WeiXinEvent{type=" + type + ", errCode=" + errCode + ", code='" + code + "'}";
    }
}
