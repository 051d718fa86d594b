/*
 * Shows one or two greeting lines with a single 知道了 button and reports when the dialog goes away.
 * SurpriseBuilder assembles the content from ConfirmDialog's helpers in create. The constructor
 * registers one dismiss handler that forwards to the DismissListener field. That field is read
 * only when the dialog is dismissed, so it may be set after create.
 */
package com.selberix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selberix.fspackage.R;

/**
 * 惊喜对话框：获得奖励时显示的两句祝贺语（greeting、juniorgreeting）和一个“知道了”按钮
 */
public class SurpriseDialog extends Dialog {

    private DismissListener dismissListener;

    public SurpriseDialog(Context context, int theme) {
        super(context, theme);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Called however the dialog closes (button, back key or a touch outside).
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public static class SurpriseBuilder {
        private Context context;
        private String greeting;
        private String juniorGreeting;

        public SurpriseBuilder(Context context, String greeting, String juniorGreeting) {
            this.context = context;
            this.greeting = greeting;
            this.juniorGreeting = juniorGreeting;
        }

        public SurpriseDialog create() {
            SurpriseDialog dialog = new SurpriseDialog(context, R.style.dialog);
            // A touch outside also closes the dialog, which runs the dismiss handler.
            dialog.setCanceledOnTouchOutside(true);
            LinearLayout layout = ConfirmDialog.panel(context);
            TextView greetingView = ConfirmDialog.addTitleAndMessage(layout, greeting, juniorGreeting);
            // TextUtils.isEmpty is true for null or "", so without a second greeting the view
            // returned for the title and message is hidden.
            if (TextUtils.isEmpty(juniorGreeting)) {
                greetingView.setVisibility(TextView.GONE);
            }
            ConfirmDialog.addButton(ConfirmDialog.buttonRow(layout), dialog, "知道了",
                    Color.parseColor("#1DA1F2"), null, DialogInterface.BUTTON_POSITIVE);
            ConfirmDialog.show(dialog, layout);
            return dialog;
        }
    }
}
