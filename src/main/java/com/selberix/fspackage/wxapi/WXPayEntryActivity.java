/*
 * Receives WeChat Pay results through the Tencent open SDK and turns them into BusEvents for the
 * rest of the app. onCreate creates the API handle and feeds it the launching intent, and a later
 * intent delivered to the running activity goes through the same handler. onResp logs the result
 * code, maps it to a success or failure event, and then closes the activity.
 */
package com.selberix.fspackage.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.utils.DebugLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wxpay_entry);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery, so later reads do not see
        // the launching intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        DebugLog.logWithTag(TAG, "onPayFinish, errCode = " + baseResp.errCode);
        //如果取消支付 code == -2
        if (baseResp.errCode == 0) {
            DebugLog.logError("微信支付post");
            sendRxBuxEvent(new BusEvent(BusEvent.EventType.WX_PAY_SUCCWSS, "支付成功"));
        } else if (baseResp.errCode == -1) {
            sendRxBuxEvent(new BusEvent(BusEvent.EventType.WX_PAY_FAIL, "支付异常，请稍后再试"));
        } else if (baseResp.errCode == -2) {
            sendRxBuxEvent(new BusEvent(BusEvent.EventType.WX_PAY_FAIL, "用户取消支付"));
        }
        // Closes after every response, including codes other than 0, -1 and -2, which send no
        // event at all.
        finish();
    }
}
