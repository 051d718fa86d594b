// Stand-in for AlertView (not served): an AlertDialog with a title, a message, a cancel button and the given buttons; reports the index of the tapped one (cancel is -1).
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertView {
    public static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet,
        Alert
    }

    private final Builder builder;
    private AlertDialog dialog;

    private AlertView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        AlertDialog.Builder b = new AlertDialog.Builder(builder.context).setTitle(builder.title);
        final String[] items = builder.destructive == null ? new String[0] : builder.destructive;
        // Unlike the AlertView library, which lays out its own view and shows the message whatever
        // the number of buttons, this stub builds a platform AlertDialog. It shows the message
        // only for an Alert with at most two buttons besides cancel. Action sheets and longer
        // alerts become a plain list without the message.
        if (builder.style == Style.Alert && items.length <= 2) {
            b.setMessage(builder.message);
            if (items.length > 0) {
                b.setPositiveButton(items[0], click(0));
            }
            if (items.length > 1) {
                b.setNeutralButton(items[1], click(1));
            }
        } else {
            // a list has no room for the message
            b.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    report(which);
                }
            });
        }
        if (builder.cancel != null) {
            b.setNegativeButton(builder.cancel, click(CANCELPOSITION));
        }
        dialog = b.create();
        dialog.show();
    }

    private DialogInterface.OnClickListener click(final int position) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                report(position);
            }
        };
    }

    private void report(int position) {
        if (builder.onItemClickListener != null) {
            builder.onItemClickListener.onItemClick(this, position);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private Context context;
        private Style style = Style.Alert;
        private String title;
        private String message;
        private String cancel;
        private String[] destructive;
        private OnItemClickListener onItemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setDestructive(String... destructive) {
            this.destructive = destructive;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public AlertView build() {
            return new AlertView(this);
        }
    }
}
