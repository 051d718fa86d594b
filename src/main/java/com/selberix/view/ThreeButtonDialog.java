/*
 * Builds a dialog with a title, a message and three buttons whose texts come from the builder's
 * constructor. The three listener setters fill slots 0 to 2 of a fixed array, and create passes
 * each slot to the button of the same index. A slot that was never set stays null. The dialog also
 * closes on a touch outside.
 */
package com.selberix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.selberix.fspackage.R;

/**
 * 三个按钮的提示框：按钮上下排列，按下的按钮回调给调用者后对话框关闭
 */
public class ThreeButtonDialog extends Dialog {

    public ThreeButtonDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String[] texts;
        private DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[3];

        public Builder(Context context, String title, String message, String firstText, String secondText, String thirdText) {
            this.context = context;
            this.title = title;
            this.message = message;
            // Button order follows the constructor arguments: first, second, third.
            this.texts = new String[]{firstText, secondText, thirdText};
        }

        public Builder setFirstListener(DialogInterface.OnClickListener listener) {
            listeners[0] = listener;
            return this;
        }

        public Builder setSecondListener(DialogInterface.OnClickListener listener) {
            listeners[1] = listener;
            return this;
        }

        public Builder setThirdListener(DialogInterface.OnClickListener listener) {
            listeners[2] = listener;
            return this;
        }

        /**
         * The listeners get which = 0, 1 or 2 for the first, second and third button.
         */
        public ThreeButtonDialog create() {
            ThreeButtonDialog dialog = new ThreeButtonDialog(context, R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            LinearLayout layout = ConfirmDialog.panel(context);
            ConfirmDialog.addTitleAndMessage(layout, title, message);
            // Calls buttonRow once per button; the first button is grey and the other two blue,
            // and i is passed as the button's which value.
            for (int i = 0; i < texts.length; i++) {
                ConfirmDialog.addButton(ConfirmDialog.buttonRow(layout), dialog, texts[i],
                        i == 0 ? Color.parseColor("#666666") : Color.parseColor("#1DA1F2"), listeners[i], i);
            }
            ConfirmDialog.show(dialog, layout);
            return dialog;
        }
    }
}
