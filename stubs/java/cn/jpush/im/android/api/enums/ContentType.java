// Stand-in for the JMessage IM SDK (not served): kind of message content.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, custom
}
