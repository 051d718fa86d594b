/*
 * Builds confirm dialogs in code, without a layout file. Builder collects a title, a message, two
 * button texts and two listeners, and create() assembles them with the static helpers panel,
 * addTitleAndMessage, buttonRow, addButton and show, which InputDialog reuses. The helpers must
 * run in that order, because each appends its rows below what the shared vertical panel already
 * holds. A button press calls its listener with the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE,
 * then dismisses the dialog.
 */
package com.selberix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selberix.fspackage.R;

/**
 * 确认对话框：标题、提示内容和两个按钮（确定/取消），按下的按钮回调给调用者后对话框关闭
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        /**
         * Any of these strings may be null, since TextUtils.isEmpty treats null as empty: a null
         * title drops the title row, and a null button text falls back to the default label when
         * that button has a listener.
         */
        public Builder(Context context, String title, String message, String positiveText, String negativeText) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.positiveText = positiveText;
            this.negativeText = negativeText;
        }

        /**
         * Only stores the listener; nothing is built until create(). A later call replaces it, and
         * null removes it, which also hides the button when its text is empty.
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * This and the five setters after it are aliases: the Positive, Confirm and FirstButton
         * forms store the positive listener, the Negative, Cancel and SecondButton forms the
         * negative one, and the last call wins.
         */
        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            return setPositiveButton(listener);
        }

        public Builder setNegativeListener(DialogInterface.OnClickListener listener) {
            return setNegativeButton(listener);
        }

        public Builder setConfirmListener(DialogInterface.OnClickListener listener) {
            return setPositiveButton(listener);
        }

        public Builder setCancelListener(DialogInterface.OnClickListener listener) {
            return setNegativeButton(listener);
        }

        public Builder setFirstButtonListener(DialogInterface.OnClickListener listener) {
            return setPositiveButton(listener);
        }

        public Builder setSecondButtonListener(DialogInterface.OnClickListener listener) {
            return setNegativeButton(listener);
        }

        public ConfirmDialog build() {
            return create();
        }

        /**
         * A button is shown when it has a text or a listener; an empty text then reads 确定/取消.
         * A button with neither (text "" and listener null) is left out.
         */
        public ConfirmDialog create() {
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.dialog);
            // A tap outside cancels the dialog without calling either button listener.
            dialog.setCanceledOnTouchOutside(true);
            LinearLayout layout = panel(context);
            addTitleAndMessage(layout, title, message);
            LinearLayout buttons = buttonRow(layout);
            // Negative goes in first, so it sits on the left and positive on the right. Example:
            // negativeText "" with a listener shows 取消; "" with no listener adds no button, and
            // positive then fills the row alone with no divider.
            if (!TextUtils.isEmpty(negativeText) || negativeListener != null) {
                addButton(buttons, dialog, TextUtils.isEmpty(negativeText) ? "取消" : negativeText,
                        Color.parseColor("#666666"), negativeListener, DialogInterface.BUTTON_NEGATIVE);
            }
            if (!TextUtils.isEmpty(positiveText) || positiveListener != null) {
                addButton(buttons, dialog, TextUtils.isEmpty(positiveText) ? "确定" : positiveText,
                        Color.parseColor("#1DA1F2"), positiveListener, DialogInterface.BUTTON_POSITIVE);
            }
            // show() only sets the window background and content view; create() never calls
            // Dialog.show(), so the caller displays the returned dialog.
            show(dialog, layout);
            return dialog;
        }
    }

    /**
     * Puts the panel in the dialog at 4/5 of the screen width on a see-through window.
     */
    static void show(Dialog dialog, View layout) {
        // Transparent window so only the panel's white rounded shape shows, not a rectangle around
        // its corners.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width in pixels, multiplied before dividing: a 1080-pixel-wide screen gives 1080 * 4 / 5
        // = 864. The height follows the rows.
        dialog.setContentView(layout, new ViewGroup.LayoutParams(
                layout.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rounds to the nearest pixel: at density 2.625, 1 dp is 2.625 + 0.5 = 3.125, truncated to 3;
     * 16 dp is exactly 42.
     */
    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * White rounded panel that holds a dialog's rows.
     */
    static LinearLayout panel(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        layout.setBackgroundDrawable(background);
        return layout;
    }

    /**
     * Title (bold, left out when empty) and message rows.
     */
    static TextView addTitleAndMessage(LinearLayout layout, String title, String message) {
        Context context = layout.getContext();
        int padding = dp(context, 16);
        // The title row exists only for a non-empty title. The message row is always added, even
        // for a null message, which is why the view is returned for callers to hide.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(Color.parseColor("#333333"));
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(padding, padding, padding, 0);
            layout.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(15);
        messageView.setTextColor(Color.parseColor("#666666"));
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(padding, padding, padding, padding);
        layout.addView(messageView);
        return messageView;
    }

    /**
     * A divider and an empty horizontal row below it for the buttons.
     */
    static LinearLayout buttonRow(LinearLayout layout) {
        Context context = layout.getContext();
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // Height 1 is a raw pixel, not dp, so the line stays one pixel thick at every density.
        layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        return buttons;
    }

    /**
     * Adds an equal-width button. A press hands (dialog, which) to the listener, then closes the
     * dialog; with no listener the press only closes it.
     */
    static TextView addButton(LinearLayout buttons, final Dialog dialog, String text, int color,
                              final DialogInterface.OnClickListener listener, final int which) {
        Context context = buttons.getContext();
        // A vertical divider goes before every button but the first: two buttons get one line
        // between them, and a lone button gets none.
        if (buttons.getChildCount() > 0) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#E0E0E0"));
            buttons.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(); if it throws, dismiss() is not reached and
                // the dialog stays open.
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            }
        });
        // Width 0 with weight 1 splits the row evenly among the buttons once the 1-pixel dividers
        // have taken their share.
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }
}
