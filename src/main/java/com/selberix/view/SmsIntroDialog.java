/*
 * Shows a centered, cancellable DialogPlus with the given message and one button. Tapping the
 * button closes the dialog and then passes the button's view to the caller's listener. The dialog
 * is built, filled and shown within the single static call, and nothing is returned to the caller.
 */
package com.selberix.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

public class SmsIntroDialog {
    public static void show(Context context, String msg, View.OnClickListener listener) {
        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_sms_introduct))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(android.R.color.transparent)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(true)
                .setExpanded(false)
                .create();
        // The holder view is the inflated dialog_sms_introduct layout, where the button and the
        // message text are looked up.
        View container = dialog.getHolderView();
        Button btnGo = (Button) container.findViewById(R.id.btnGo);
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onClick(view);
            }
        });
        TextView tvContent = (TextView) container.findViewById(R.id.tvContent);
        tvContent.setText(msg);
        dialog.show();
    }
}
