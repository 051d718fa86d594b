/*
 * Builds the signing fields once, in the constructor, so each request needs a new instance to get
 * a current timestamp.
 */
package com.selberix.utils;

/**
 * 请求签名参数：appkey、时间戳（秒）和 sign = md5(appkey + timestamp + secret)，每次请求新建一份
 */
public class SignParams {
    private static final String APP_KEY = "YOUR_API_APP_KEY";
    private static final String APP_SECRET = "YOUR_API_APP_SECRET";

    public String appKey;
    public String timestamp;
    public String ts;
    public String sign;

    public SignParams() {
        appKey = APP_KEY;
        // Integer division drops the milliseconds, so 1234567 ms becomes "1234". ts carries the
        // same value under a second field name.
        timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        ts = timestamp;
        sign = Md5Util.md5(appKey + timestamp + APP_SECRET);
    }
}
