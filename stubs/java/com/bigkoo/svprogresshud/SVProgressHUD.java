// Stand-in for SVProgressHUD (not served): a small dialog with a spinner or a result sign and the status text; results close by themselves.
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {
    private static final long RESULT_DURATION_MS = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView signView;
    private TextView statusView;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    private void ensureDialog() {
        if (dialog != null) {
            return;
        }
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(0xCC000000);
        progressBar = new ProgressBar(context);
        signView = new TextView(context);
        signView.setTextColor(Color.WHITE);
        signView.setTextSize(32);
        signView.setGravity(Gravity.CENTER);
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        content.addView(progressBar);
        content.addView(signView);
        content.addView(statusView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void show(String status, String sign) {
        handler.removeCallbacks(dismissRunnable);
        ensureDialog();
        progressBar.setVisibility(sign == null ? View.VISIBLE : View.GONE);
        signView.setVisibility(sign == null ? View.GONE : View.VISIBLE);
        signView.setText(sign);
        statusView.setText(status);
        statusView.setVisibility(status == null || status.length() == 0 ? View.GONE : View.VISIBLE);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        if (sign != null) {
            handler.postDelayed(dismissRunnable, RESULT_DURATION_MS);
        }
    }

    public void showWithStatus(String status) {
        show(status, null);
    }

    public void showSuccessWithStatus(String status) {
        // The tick and cross are text glyphs here, where SVProgressHUD draws its own success and
        // error icons.
        show(status, "\u2714");
    }

    public void showErrorWithStatus(String status) {
        show(status, "\u2716");
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
