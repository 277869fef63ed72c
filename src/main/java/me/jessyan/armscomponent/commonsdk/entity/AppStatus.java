package me.jessyan.armscomponent.commonsdk.entity;

/**
 * @desc 应用状态，appEndStatus 为 0 时停止使用
 */
public class AppStatus {
    private int appEndStatus;
    private String appEndMessage;

    public int getAppEndStatus() {
        return appEndStatus;
    }

    public String getAppEndMessage() {
        return appEndMessage;
    }
}
