package com.selberix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 文字提示弹窗（显示在anchor下方，点外面消失）；另有本包各弹窗共用的建视图方法
 */
public class PopupWindowHelper {

    private PopupWindow popupWindow;
    private View anchor;

    private PopupWindowHelper(PopupWindow popupWindow, View anchor) {
        this.popupWindow = popupWindow;
        this.anchor = anchor;
    }

    /**
     * Shows the text below the anchor; without an anchor there is nowhere to show it.
     */
    public void show() {
        if (anchor != null) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public static class Builder {
        private Context context;
        private String content;
        private View anchor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public PopupWindowHelper build() {
            LinearLayout layout = panel(context);
            TextView textView = item(context, content);
            textView.setGravity(Gravity.START);
            layout.addView(textView);
            int width = anchor != null && anchor.getWidth() > 0
                    ? Math.max(anchor.getWidth(), ConfirmDialog.dp(context, 160)) : ViewGroup.LayoutParams.WRAP_CONTENT;
            return new PopupWindowHelper(setup(new PopupWindow(context), layout, width), anchor);
        }
    }

    /**
     * White panel with rounded corners and a thin border, holding rows from top to bottom.
     */
    static LinearLayout panel(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(1, Color.parseColor("#E0E0E0"));
        background.setCornerRadius(ConfirmDialog.dp(context, 4));
        layout.setBackgroundDrawable(background);
        return layout;
    }

    /**
     * One text row of a menu or panel, 12dp of padding around it.
     */
    static TextView item(Context context, String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(15);
        item.setTextColor(Color.parseColor("#333333"));
        item.setGravity(Gravity.CENTER);
        int padding = ConfirmDialog.dp(context, 12);
        item.setPadding(padding, padding, padding, padding);
        return item;
    }

    /**
     * Focusable popup with the given content that closes on a touch outside or the back key.
     */
    static PopupWindow setup(PopupWindow popupWindow, View content, int width) {
        popupWindow.setContentView(content);
        popupWindow.setWidth(width);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // a background is needed for the outside touch and the back key to close the popup
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popupWindow;
    }

    /**
     * A row of equal buttons, one per count ("5" + unit, …); a button's tag is its count.
     */
    static LinearLayout countRow(Context context, int[] counts, String unit, View.OnClickListener listener) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int count : counts) {
            TextView button = item(context, count + unit);
            button.setTextColor(Color.parseColor("#1DA1F2"));
            button.setTag(count);
            button.setOnClickListener(listener);
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}
