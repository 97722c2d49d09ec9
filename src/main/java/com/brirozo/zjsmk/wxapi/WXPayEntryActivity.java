/*
 * Each intent that reaches this screen goes through api.handleIntent, both when it is first
 * created and when a new intent reuses it; handleIntent passes the request or response to onReq or
 * onResp. If handleIntent returns false, the screen closes at once. Both callbacks end in finish,
 * and only a pay response is turned into a WXPay carrying its errCode.
 */
package com.brirozo.zjsmk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brirozo.zjsmk.data.models.WXPay;
import com.brirozo.zjsmk.utils.configUtils.AppConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果: WeChat opens this screen with the result of the payment PayActivity asked for.
 * The result goes to PayActivity as a WXPay on the EventBus, then the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent means getIntent returns it from now on, not the intent that first
        // created this screen.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other response type is dropped without posting anything, but the screen still
        // closes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPay result = new WXPay();
            result.errCode = resp.errCode;
            EventBus.getDefault().post(result);
        }
        finish();
    }
}
