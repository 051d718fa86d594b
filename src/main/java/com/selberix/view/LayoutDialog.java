/*
 * Dialog that shows one layout resource in the given theme and cannot be cancelled by touching
 * outside it.
 */
package com.selberix.view;

import android.app.Dialog;
import android.content.Context;

public class LayoutDialog extends Dialog {
    private int layoutRes;

    public LayoutDialog(Context context, int theme, int layoutRes) {
        super(context, theme);
        this.setContentView(layoutRes);
        this.layoutRes = layoutRes;
        this.setCanceledOnTouchOutside(false);
    }
}
