/*
 * Bundles share content with a view, a type string and an optional Listener whose onclick supplies
 * a custom action for that share entry.
 */
package com.selberix.model;

import android.view.View;

import cn.sharesdk.onekeyshare.JXBShareSDKBean;

/**
 * @description 分享实体，自定义点击事件
 */
public class ShareBean {
    public  String type;
    public  View view;
    public JXBShareSDKBean sdkBean;// 分享内容
    public Listener listener;  // 自定义点击事件之后，引起的操作

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener{
        public void onclick();
    };
}
