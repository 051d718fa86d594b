// Stand-in for ShareSDK's copy of the WeChat app-extend object (not served): the app's own info.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
