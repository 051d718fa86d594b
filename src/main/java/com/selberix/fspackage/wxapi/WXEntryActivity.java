/*
 * Handles WeChat callbacks through the ShareSDK base activity. A request sent from WeChat
 * relaunches this app through its own launch intent. An app-extend message shown from WeChat pops
 * its extInfo text in a short Toast.
 */
package com.selberix.fspackage.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends WechatHandlerActivity {

	/**微信发送请求到第三方应用时，会回调到该方法*/
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage req) {
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
	}


	/**第三方应用发送到微信的请求处理后的响应结果，会回调到该方法*/
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage ret) {
		// A null message, or media of any other type, is ignored without feedback.
		if (ret != null && ret.mediaObject != null
				&& (ret.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) ret.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
