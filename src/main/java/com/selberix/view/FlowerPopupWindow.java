/*
 * Assembles a bottom popup from PopupWindowHelper parts: a grey prompt, a row of the COUNTS values
 * labelled 朵, and a cancel item. A tap on a count only reports it through FlowerSendListener. The
 * popup does not close on that tap and waits for the caller's dismissPopup(). The cancel item
 * dismisses it directly.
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
 * 兑换小花弹窗：小花送完时从底部弹出，选择要兑换的朵数后交给FlowerSendListener，由调用者兑换后关闭
 */
public class FlowerPopupWindow extends PopupWindow {

    private static final int[] COUNTS = {1, 5, 10, 20};
    private FlowerSendListener listener;

    public interface FlowerSendListener {
        void onFlowerCountSelected(int count);
    }

    public FlowerPopupWindow(Context context) {
        super(context);
        LinearLayout layout = PopupWindowHelper.panel(context);
        TextView title = PopupWindowHelper.item(context, "小花已经送完了，兑换小花");
        title.setTextColor(Color.parseColor("#999999"));
        layout.addView(title);
        layout.addView(PopupWindowHelper.countRow(context, COUNTS, "朵", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The cast requires each view that countRow wires to this listener to carry
                    // its count as an Integer tag. With no listener set, taps are ignored.
                    listener.onFlowerCountSelected((Integer) v.getTag());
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

    /**
     * May be set after construction, because the click handler reads the field at tap time.
     */
    public void setListener(FlowerSendListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the popup at the bottom of root's window, or closes it when it is showing.
     */
    public void togglePopup(View root) {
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
