// Stand-in for ShareSDK's copy of the WeChat media message (not served): what WeChat hands over.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
