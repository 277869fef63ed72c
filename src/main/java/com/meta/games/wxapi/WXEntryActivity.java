/*
 * Receives the WeChat SDK's callback intents. handleIntent dispatches them to onReq or onResp, and
 * the activity finishes at once when the intent can't be handled. A response is posted on the
 * default EventBus as a WeiXinEvent, with the auth code filled in only for SendAuth responses, so
 * listeners get the result without a direct link to this activity.
 */
package com.meta.games.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.meta.games.R;
import com.tencent.mm.opensdk.modelbase.*;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.*;

import org.simple.eventbus.EventBus;

import me.jessyan.armscomponent.commonsdk.entity.WeiXinEvent;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, getString(R.string.public_wx_appid), false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        String code = resp instanceof SendAuth.Resp ? ((SendAuth.Resp) resp).code : null;
        EventBus.getDefault().post(new WeiXinEvent(resp.getType(), resp.errCode, code));
        finish();
    }
}
