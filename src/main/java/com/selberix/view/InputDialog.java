/*
 * Reuses ConfirmDialog's static helpers to build the same panel, with an EditText in place of the
 * message. The builder collects texts, an InputCallback and a cancel listener. create() adds
 * title, input, button row, cancel and then confirm, and sets the content. Confirm hands the typed
 * text to the callback, and both buttons then dismiss through ConfirmDialog.addButton.
 */
package com.selberix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selberix.fspackage.R;

/**
 * 输入框对话框：标题、一个输入框和确定/取消按钮，确定时把输入的文字交给InputCallback
 */
public class InputDialog extends Dialog {

    public InputDialog(Context context, int theme) {
        super(context, theme);
    }

    public interface InputCallback {
        /**
         * @param input  the text as typed (not trimmed)
         * @param length its length
         */
        void onInput(CharSequence input, int length);
    }

    public static class InputDialogBuilder {
        private Context context;
        private String title;
        private String hint;
        private String positiveText;
        private String negativeText;
        private InputCallback callback;
        private DialogInterface.OnClickListener cancelListener;

        public InputDialogBuilder(Context context, String title, String hint, String positiveText, String negativeText) {
            this.context = context;
            this.title = title;
            this.hint = hint;
            this.positiveText = positiveText;
            this.negativeText = negativeText;
        }

        public InputDialogBuilder setInputCallback(InputCallback callback) {
            this.callback = callback;
            return this;
        }

        public InputDialogBuilder setCallback(InputCallback callback) {
            return setInputCallback(callback);
        }

        /**
         * Listener of the cancel button.
         */
        public InputDialogBuilder setCancelListener(DialogInterface.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Alias of setCancelListener: it sets only the cancel button's listener.
         */
        public InputDialogBuilder setOnClickListener(DialogInterface.OnClickListener listener) {
            return setCancelListener(listener);
        }

        public InputDialog build() {
            return create();
        }

        public InputDialog create() {
            final InputDialog dialog = new InputDialog(context, R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            LinearLayout layout = ConfirmDialog.panel(context);
            // With a null message, addTitleAndMessage still adds a message row, so that row is
            // hidden here. An empty title adds no title row, which leaves the input as the first
            // row.
            ConfirmDialog.addTitleAndMessage(layout, title, null).setVisibility(View.GONE);
            final EditText editText = new EditText(context);
            editText.setHint(hint);
            editText.setSingleLine(true);
            int padding = ConfirmDialog.dp(context, 16);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding, padding, padding, padding);
            layout.addView(editText, params);
            LinearLayout buttons = ConfirmDialog.buttonRow(layout);
            // Unlike ConfirmDialog.create(), both buttons are always added, with 取消 and 确定 for
            // empty texts. cancelListener is read here, so setting it after create() has no
            // effect.
            ConfirmDialog.addButton(buttons, dialog, TextUtils.isEmpty(negativeText) ? "取消" : negativeText,
                    Color.parseColor("#666666"), cancelListener, DialogInterface.BUTTON_NEGATIVE);
            ConfirmDialog.addButton(buttons, dialog, TextUtils.isEmpty(positiveText) ? "确定" : positiveText,
                    Color.parseColor("#1DA1F2"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // callback is the builder field read at tap time, so a callback set
                            // after create() still applies; with none, confirm only closes the
                            // dialog. The text is passed untrimmed: " ab " gives length 4.
                            if (callback != null) {
                                CharSequence input = editText.getText();
                                callback.onInput(input, input.length());
                            }
                        }
                    }, DialogInterface.BUTTON_POSITIVE);
            // Sets the content only; the caller still has to show the dialog.
            ConfirmDialog.show(dialog, layout);
            return dialog;
        }
    }
}
