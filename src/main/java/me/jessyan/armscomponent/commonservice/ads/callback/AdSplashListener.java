/*
 * Callbacks a splash ad provider reports through: loading, showing, clicks, closing and
 * completion, plus failures with a code and message.
 */
package me.jessyan.armscomponent.commonservice.ads.callback;

import me.jessyan.armscomponent.commonservice.ads.bean.AdInfoEntity;

public interface AdSplashListener {
    void onAdLoaded();

    void onAdClicked();

    void onAdLoadFailed(int code, String message);

    void onAdShowError(int code, String message);

    void onAdClosed();

    void onAdInfoReceived(AdInfoEntity adInfo);

    void onAdShow();

    void onAdComplete();
}
