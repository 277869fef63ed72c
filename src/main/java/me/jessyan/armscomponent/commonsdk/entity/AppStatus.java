/*
 * The app-end status code and message that the splash view receives in handleAppStatus.
 */
package me.jessyan.armscomponent.commonsdk.entity;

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
