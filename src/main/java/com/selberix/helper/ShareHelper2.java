/*
 * Shows share popups and sends content to QQ, WeChat, WeChat Moments or SMS through ShareSDK and
 * the system messaging app. Both dialog methods build a SharePopupWindow, wire each channel button
 * to an analytics event and a share call, then show the popup. share maps a platform name to a
 * ShareSDK request built from a JXBShareSDKBean, falling back to the app's R.string.url when the
 * bean has no site URL. initShareSdk must run before the ShareSDK platforms are used.
 */
package com.selberix.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.JXBShareSDKBean;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.selberix.fspackage.R;
import com.selberix.utils.DebugLog;
import com.selberix.view.SharePopupWindow;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ShareHelper2 {
    public static void initShareSdk(Activity activity){
        ShareSDK.initSDK(activity);
    }

    public static String getShareUrl(String id){
        // Returns null for a null or empty id; otherwise it returns the id appended to the fixed
        // share path.
        if(!TextUtils.isEmpty(id)){
            return "http://api.share.example/api/v1/work/share/" + id;
        }
        return null;
    }

    /**
     * 展现文章分享弹出框
     * @param activity
     * @param shareSDKBean
     */
    public static void showArticleShareDialog(final Activity activity, final JXBShareSDKBean shareSDKBean, View parent, boolean hideMessage, boolean hideMoment){
        // Each call creates a new popup and new click subscriptions.
        final SharePopupWindow popupWindow = new SharePopupWindow(activity);
        popupWindow.setMessageShareHidden(hideMessage);
        popupWindow.setMomentShareHidden(hideMoment);
        // One map is shared by the three tracked buttons. Each click overwrites the channel key
        // before logging, so the event carries only the channel just tapped.
        final HashMap<String,String> map = new HashMap<>();
        // throttleFirst passes the first click and ignores further clicks for 600 ms, so a double
        // tap shares once.
        com.jakewharton.rxbinding.view.RxView.clicks(popupWindow.qqShare).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe((rx.functions.Action1<Void>) v->{
            map.put("channel","QQ");
            AnalyticsHelper.onEventWithMap(activity,"article_share_channel",map);
            share(activity, "QQ", shareSDKBean);
            popupWindow.dismiss();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(popupWindow.weixinShare).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe((rx.functions.Action1<Void>) v->{
            map.put("channel","微信");
            AnalyticsHelper.onEventWithMap(activity,"article_share_channel",map);
            share(activity, "Wechat", shareSDKBean);
            popupWindow.dismiss();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(popupWindow.momentShare).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe((rx.functions.Action1<Void>) v->{
            map.put("channel","朋友圈");
            AnalyticsHelper.onEventWithMap(activity,"article_share_channel",map);
            ShareHelper2.share(activity, "WechatMoments", shareSDKBean);
            popupWindow.dismiss();
        });
        // SMS shares send no analytics event, unlike the other three channels.
        com.jakewharton.rxbinding.view.RxView.clicks(popupWindow.messageShare).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ShareHelper2.share(activity, "ShortMessage", shareSDKBean);
                popupWindow.dismiss();
            }
        });
        // ENABLED selects centered placement; when it is false, the popup anchors at the bottom of
        // parent.
        if(ENABLED){
            popupWindow.showAtCenter(parent);
        }else {
            popupWindow.showAtBottom(parent);
        }
    }

    /**
     * 展现活动分享弹出框
     * @param activity
     * @param shareSDKBean
     */
    public static void showActivityShareDialog(final Activity activity, final JXBShareSDKBean shareSDKBean, View parent, boolean hideMessage, boolean hideMoment){
        // Same wiring as showArticleShareDialog, differing only in the event name
        // activity_share_channel, so analytics can tell the two dialogs apart.
        final SharePopupWindow popupWindow = new SharePopupWindow(activity);
        popupWindow.setMessageShareHidden(hideMessage);
        popupWindow.setMomentShareHidden(hideMoment);
        final HashMap<String,String> map = new HashMap<>();
        com.jakewharton.rxbinding.view.RxView.clicks(popupWindow.qqShare).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe((rx.functions.Action1<Void>) v->{
            map.put("channel","QQ");
            AnalyticsHelper.onEventWithMap(activity,"activity_share_channel",map);
            share(activity, "QQ", shareSDKBean);
            popupWindow.dismiss();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(popupWindow.weixinShare).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe((rx.functions.Action1<Void>) v->{
            map.put("channel","微信");
            AnalyticsHelper.onEventWithMap(activity,"activity_share_channel",map);
            share(activity, "Wechat", shareSDKBean);
            popupWindow.dismiss();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(popupWindow.momentShare).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe((rx.functions.Action1<Void>) v->{
            map.put("channel","朋友圈");
            AnalyticsHelper.onEventWithMap(activity,"activity_share_channel",map);
            ShareHelper2.share(activity, "WechatMoments", shareSDKBean);
            popupWindow.dismiss();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(popupWindow.messageShare).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ShareHelper2.share(activity, "ShortMessage", shareSDKBean);
                popupWindow.dismiss();
            }
        });
        if(ENABLED){
            popupWindow.showAtCenter(parent);
        }else{
            popupWindow.showAtBottom(parent);
        }
    }

    /**
     * Controls popup placement in both dialog methods.
     */
    private static boolean ENABLED = true;

    /**
     * 系统短信
     */
    public static void sendSms(Context context,String content,String phoneNumber){
        // Passes null as the recipient, so the composer opens with only the body filled in.
        launchSmsComposer(context,content,null,phoneNumber);
    }

    public static void launchSmsComposer(Context context,String content,String to,String phoneNumber){
        String uriString = "smsto:";
        // A bare smsto: URI carries no recipient, so the recipient can only come from the address
        // extra.
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
        // The address and sms_body extras are added only when they are non-null.
        if(to!=null){
            intent.putExtra("address",to);
        }
        if(content!=null){
            intent.putExtra("sms_body",content);//短信内容
        }
        context.startActivity(intent);
    }

    /**
     * 分享
     * @param context
     * @param platform
     * @param shareSDKBean
     */
    public static void share(Context context,String platform,JXBShareSDKBean shareSDKBean){
        // Passes no popup, so nothing is dismissed here; the dialog click handlers dismiss their
        // popup after this returns.
        shareToPlatform(context,platform,shareSDKBean,null);
    }


    public static void shareToPlatform(Context context,String platform,JXBShareSDKBean shareSDKBean,SharePopupWindow popupWindow){
        // Unknown platform names match no branch and do nothing beyond this optional dismiss.
        if(popupWindow != null){
            popupWindow.dismiss();
        }

        if("ShortMessage".equals(platform)){
            // SMS shares only the bean's text content, as the message body.
            ShareHelper2.sendSms(context,shareSDKBean.getContentStr(),shareSDKBean.getTitle());
        }else if("Wechat".equals(platform)){ //微信
            DebugLog.logError("微信分享");
            // WeChat is called directly through its Platform with ShareParams, rather than through
            // the OnekeyShare object that the QQ and Moments branches use.
            Platform.ShareParams sp = new Wechat.ShareParams();
            Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
            sp.setShareType(4);
            sp.setText(shareSDKBean.getContentStr());
            sp.setTitle(shareSDKBean.getTitle());
            // A null or empty site URL falls back to the URL string resource, so the shared card
            // still carries a link.
            if(TextUtils.isEmpty(shareSDKBean.getSiteUrl())){
                sp.setUrl(context.getResources().getString(R.string.url));
            }else{
                sp.setUrl(shareSDKBean.getSiteUrl());
            }
            sp.setImageUrl(shareSDKBean.getImgUrl());
            weChat.share(sp);
        }else if ("QQ".equals(platform)){
            // QQ takes the link through setTitleUrl, while WeChat Moments below uses setUrl.
            OnekeyShare oks = new OnekeyShare();
            oks.setPlatform("QQ");
            oks.setTitle(shareSDKBean.getTitle());
            DebugLog.logError("地址: "+shareSDKBean.getSiteUrl());
            if(TextUtils.isEmpty(shareSDKBean.getSiteUrl())){
                oks.setTitleUrl(context.getResources().getString(R.string.url));
            }else {
                oks.setTitleUrl(shareSDKBean.getSiteUrl());
            }
            oks.setText(shareSDKBean.getContentStr());
            oks.setImageUrl(shareSDKBean.getImgUrl());
            // 启动分享GUI
            oks.show(context);
        }else if("WechatMoments".equals(platform)){
            OnekeyShare oks = new OnekeyShare();
            oks.setPlatform("WechatMoments");
            oks.setTitle(shareSDKBean.getTitle());
            if(TextUtils.isEmpty(shareSDKBean.getSiteUrl())){
                oks.setUrl(context.getResources().getString(R.string.url));
            }else {
                oks.setUrl(shareSDKBean.getSiteUrl());
            }
            oks.setText(shareSDKBean.getContentStr());
            oks.setImageUrl(shareSDKBean.getImgUrl());
            oks.show(context);
            ShareSDK.getPlatform(Wechat.NAME);
        }
    }
}
