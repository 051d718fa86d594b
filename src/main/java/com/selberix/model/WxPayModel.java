/*
 * Holds the seven values of a WeChat Pay order (app id, partner id, prepay id, package, nonce,
 * timestamp and signature), all strings with getters only, to be copied as received into a payment
 * request.
 */
package com.selberix.model;

/**
 * 微信支付下单参数, handed to PayReq field by field.
 */
public class WxPayModel {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
