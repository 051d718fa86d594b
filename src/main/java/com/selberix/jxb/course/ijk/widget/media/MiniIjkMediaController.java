/*
 * Extends IjkMediaController with a selectable layout, a fullscreen button and an optional support
 * ActionBar that is shown and hidden together with the controller. When makeControllerView builds
 * the view, the fullscreen button gets a click handler that reads mOnFullscreenListener at click
 * time, so the listener may be set before or after the view exists.
 */
package com.selberix.jxb.course.ijk.widget.media;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.factory.ClickFactory;
import com.selberix.jxb.course.ijk.widget.IjkMediaController;

public class MiniIjkMediaController extends IjkMediaController implements IMediaController {
    private Context mContext;
    private ActionBar mActionBar;
    @LayoutRes
    private int mLayout;
    private OnFullscreenListener mOnFullscreenListener;

    public MiniIjkMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The constructor used for XML inflation always takes the default layout; only the layout
        // constructor accepts another.
        mLayout = R.layout.xd_course_ijk_media_controller;
    }

    public MiniIjkMediaController(Context context) {
        this(context, R.layout.xd_course_ijk_media_controller);
    }

    public MiniIjkMediaController(Context context, @LayoutRes int layout) {
        super(context);
        mContext = context;
        mLayout = layout;
    }

    public void setSupportActionBar(@Nullable ActionBar actionBar) {
        mActionBar = actionBar;
        // A null bar detaches any earlier one, so later show and hide calls leave the bar alone.
        if (actionBar == null) {
            return;
        }
        // Match the bar to the controller's current visibility at once instead of waiting for the
        // next show or hide.
        if (isShowing()) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    @Override
    public void show() {
        super.show();
        if (mActionBar != null) {
            mActionBar.show();
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }

    @Override
    public void showOnce(View view) {

    }

    @Override
    protected View makeControllerView() {
        View v = super.makeControllerView();
        initEvent(v);
        return v;
    }

    private void initEvent(View view) {
        // The layout must contain an ImageView with id ijk_full; that view is passed to the
        // listener as the button.
        ImageView imageView = (ImageView) view.findViewById(R.id.ijk_full);
        ClickFactory.create(view.findViewById(R.id.ijk_full)).subscribe(v -> {
            if (mOnFullscreenListener != null) {
                mOnFullscreenListener.onFullscreen(imageView);
            }
        });
    }

    @Override
    protected int getLayout() {
        return mLayout;
    }

    public void setOnFullscreenListener(OnFullscreenListener onFullscreenListener) {
        mOnFullscreenListener = onFullscreenListener;
    }

    public interface OnFullscreenListener {
        void onFullscreen(ImageView fullButton);
    }
}
