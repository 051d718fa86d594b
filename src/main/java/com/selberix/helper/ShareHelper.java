/*
 * Wires share buttons to ShareSDK shares. shareInvite builds a QQ invitation and a WeChat
 * invitation with the same title, text, logo and site URL. It registers each with a ShareBuilder,
 * together with its button and click listener, and then calls share. share subscribes to clicks on
 * each button. A click, throttled to one per 500 ms, runs the optional listener and then passes
 * the type and content to ShareHelper2.share. Nothing is shared until the user taps a button.
 */
package com.selberix.helper;

import android.content.Context;
import android.view.View;

import cn.sharesdk.onekeyshare.JXBShareSDKBean;

import com.selberix.model.ShareBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ShareHelper extends ShareHelper2 {

    /**
     * 邀请家长
     *
     * @param className      班级名称
     * @param inviteSiteUrl  ShareSdk参数
     * @param QQClickListenr 点击回调监听
     * @param QQView         控件
     */
    public static void shareInvite(Context context, String className, String inviteSiteUrl, ShareBean.Listener QQClickListenr, View QQView, ShareBean.Listener WechatlickListenr, View WeChatView) {
        ShareBuilder mInvite = new ShareBuilder(context);
        JXBShareSDKBean mQQ = new JXBShareSDKBean();
        mQQ.setTitle("快来加入" + className + "吧");
        mQQ.setContentStr("各位家长,以后的班级事务将在这里进行");
        mQQ.setImgUrl("http://images.example/logo.jpg");
        mQQ.setSiteUrl(inviteSiteUrl);
        //添加QQ
        ShareBean mQQShare = new ShareBean();
        mQQShare.sdkBean = mQQ;
        mQQShare.type = "QQ";
        mQQShare.listener = QQClickListenr;
        mQQShare.view = QQView;
        mInvite.addShare(mQQShare);

        //微信分享
        JXBShareSDKBean mWechatBean = new JXBShareSDKBean();
        mWechatBean.setTitle("快来加入" + className + "吧");
        mWechatBean.setContentStr("各位家长,以后的班级事务将在这里进行");
        mWechatBean.setImgUrl("http://images.example/logo.jpg");
        mWechatBean.setSiteUrl(inviteSiteUrl);
        //添加微信
        ShareBean mWechatShare = new ShareBean();
        mWechatShare.sdkBean = mWechatBean;
        mWechatShare.type = "Wechat";
        mWechatShare.listener = WechatlickListenr;
        mWechatShare.view = WeChatView;
        mInvite.addShare(mWechatShare);

        mInvite.share();
    }

    /**
     * 分享
     */
    public static class ShareBuilder {

        private Context context;
        List<ShareBean> beans = new ArrayList<>();

        public ShareBuilder(Context context) {
            this.context = context;
        }

        public ShareBuilder addShare(ShareBean share) {
            // Content and view are required because share subscribes to the view's clicks. The
            // listener may be null.
            if (share == null || share.sdkBean == null || share.view == null) {
                throw new RuntimeException();
            }
            beans.add(share);
            return this;
        }

        public void share() {
            for (ShareBean bean : beans) {
                View view = bean.view;
                JXBShareSDKBean sdkBean = bean.sdkBean;
                ShareBean.Listener listener = bean.listener;
                // The bean's fields are copied to locals before subscribing, so the click handler
                // keeps these values even if the bean's fields are reassigned later.
                String type = bean.type;
                // throttleFirst passes the first click and drops any others within the next 500
                // ms. For example, taps at 0, 200 and 600 ms share twice.
                com.jakewharton.rxbinding.view.RxView.clicks(view)
                        .throttleFirst(500L, TimeUnit.MILLISECONDS)
                        .subscribe((Action1<Void>) aVoid -> {
                            if (listener != null)
                                listener.onclick();
                            ShareHelper2.share(context, type, sdkBean);
                        });
            }
        }
    }


}
