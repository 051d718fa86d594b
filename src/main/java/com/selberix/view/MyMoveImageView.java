/*
 * Adds nothing to MoveImageView: both constructors forward their arguments, so the class only
 * gives the view another name to use in layouts.
 */
package com.selberix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 编辑封面用的可拖动图片：主图可拖动，两张预览图随主图按同样比例移动（见MoveImageView）
 */
public class MyMoveImageView extends MoveImageView {

    public MyMoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMoveImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
