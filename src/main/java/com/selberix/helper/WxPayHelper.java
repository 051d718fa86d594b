/*
 * Registers the app with the WeChat SDK and sends payment requests built from a server-supplied
 * WxPayModel. initWxPay must run before pay, because pay uses the IWXAPI that initWxPay creates.
 */
package com.selberix.helper;

import com.selberix.fspackage.GlobalContext;
import com.selberix.model.WxPayModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public enum  WxPayHelper {
    INSTANCE;

    private IWXAPI wxApi;

    public void initWxPay() {
        wxApi = WXAPIFactory.createWXAPI(GlobalContext.context,null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void pay(WxPayModel accountModel) {
        PayReq req = new PayReq();

        // Every field is copied unchanged from the model, including the signature, so nothing is
        // computed here.
        req.appId = accountModel.getAppId();
        req.partnerId = accountModel.getPartnerId();
        req.prepayId = accountModel.getPrepayId();
        req.packageValue = accountModel.getPackageValue();
        req.nonceStr = accountModel.getNonceStr();
        req.timeStamp = accountModel.getTimeStamp();
        req.sign = accountModel.getSign();

        // sendReq only hands the request to WeChat; the payment outcome is not returned by this
        // call.
        wxApi.sendReq(req);
    }
}
