/*
 * Has the same structure as FlowerPopupWindow, with the values 5, 10, 20 and 50 labelled 积分: a
 * grey prompt, the value row and a cancel item built from PopupWindowHelper. Picking a value only
 * reports it to IntegralSendListener. The popup stays open until the caller's dismissPopup(),
 * while cancel closes it.
 */
package com.selberix.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 积分奖励弹窗：从底部弹出，选择奖励给回答者的积分后交给IntegralSendListener，由调用者提交后关闭
 */
public class IntegralPopupWindow extends PopupWindow {

    private static final int[] COUNTS = {5, 10, 20, 50};
    private IntegralSendListener listener;

    public interface IntegralSendListener {
        void onIntegralSelected(int integral);
    }

    public IntegralPopupWindow(Context context) {
        super(context);
        LinearLayout layout = PopupWindowHelper.panel(context);
        TextView title = PopupWindowHelper.item(context, "选择奖励的积分");
        title.setTextColor(Color.parseColor("#999999"));
        layout.addView(title);
        layout.addView(PopupWindowHelper.countRow(context, COUNTS, "积分", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The Integer cast relies on each view that countRow passes to this listener
                    // carrying its value as an Integer tag. Without a listener, the tap does
                    // nothing.
                    listener.onIntegralSelected((Integer) v.getTag());
                }
            }
        }));
        TextView cancel = PopupWindowHelper.item(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancel);
        PopupWindowHelper.setup(this, layout, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setListener(IntegralSendListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the popup at the bottom of root's window, or closes it when it is showing.
     */
    public void togglePopup(View root) {
        // Toggles on isShowing(): a second call while the popup is open closes it instead of
        // showing it again.
        if (isShowing()) {
            dismiss();
        } else {
            showAtLocation(root, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismissPopup() {
        dismiss();
    }
}
