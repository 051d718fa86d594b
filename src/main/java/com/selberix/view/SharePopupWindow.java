/*
 * Builds a share sheet as a popup: a grey caption, one row with four equal-width entries, and a
 * cancel row that dismisses the popup. The entries are public fields, so the caller attaches their
 * click handlers. The two setters hide the message or moment entry. The show methods set the width
 * before placing the popup at the bottom or centre of the parent's window.
 */
package com.selberix.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 分享弹窗：QQ、微信、朋友圈、短信四个分享入口和取消。点击由调用者给各入口设置
 */
public class SharePopupWindow extends PopupWindow {

    public TextView qqShare;
    public TextView weixinShare;
    public TextView momentShare;
    public TextView messageShare;
    private LinearLayout layout;

    public SharePopupWindow(Activity activity) {
        super(activity);
        layout = PopupWindowHelper.panel(activity);
        TextView title = PopupWindowHelper.item(activity, "分享到");
        title.setTextColor(Color.parseColor("#999999"));
        layout.addView(title);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        qqShare = addEntry(row, "QQ");
        weixinShare = addEntry(row, "微信");
        momentShare = addEntry(row, "朋友圈");
        messageShare = addEntry(row, "短信");
        layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView cancel = PopupWindowHelper.item(activity, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancel);
        // Applies the shared popup setup to this window itself, so it is focusable, closes on an
        // outside touch or the back key, and starts at full width.
        PopupWindowHelper.setup(this, layout, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private TextView addEntry(LinearLayout row, String text) {
        TextView entry = PopupWindowHelper.item(row.getContext(), text);
        // Each entry has zero width and weight 1, so the visible entries share the row equally:
        // hiding one of the four leaves three that each take a third.
        row.addView(entry, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return entry;
    }

    public void setMessageShareHidden(boolean hidden) {
        messageShare.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setMomentShareHidden(boolean hidden) {
        momentShare.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Full width at the bottom of the parent's window.
     */
    public void showAtBottom(View parent) {
        // The width is set on every call because showAtCenter may have narrowed it earlier, and it
        // has to be set before showing to apply to this showing.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 4/5 of the screen width in the middle of the parent's window.
     */
    public void showAtCenter(View parent) {
        // For a 1080-pixel-wide screen this gives 1080 * 4 / 5 = 864 pixels; multiplying first
        // keeps the integer division from losing more than the last fraction.
        setWidth(parent.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
