/*
 * Empty holder passed to AdSplashListener.onAdInfoReceived.
 */
package me.jessyan.armscomponent.commonservice.ads.bean;

public class AdInfoEntity {
}
