package com.selberix.jxb.course.ijk.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.ijk.widget.media.IMediaController;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller bar shown over the bottom edge of its anchor (the video view) in a popup window. It
 * hides itself after a timeout; subclasses supply the bar's layout and wire its buttons in
 * makeControllerView.
 */
public class IjkMediaController extends FrameLayout implements IMediaController {
    private static final int DEFAULT_TIMEOUT = 3000;

    private MediaController.MediaPlayerControl mPlayer;
    private View mAnchor;
    private PopupWindow mWindow;
    private boolean mShowing;
    private final List<View> mShowOnceViews = new ArrayList<>();
    private final Runnable mFadeOut = this::hide;

    public IjkMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkMediaController(Context context) {
        super(context);
    }

    @LayoutRes
    protected int getLayout() {
        return R.layout.xd_course_ijk_media_controller;
    }

    /**
     * Builds the bar from getLayout(); called each time an anchor is set.
     */
    protected View makeControllerView() {
        return LayoutInflater.from(getContext()).inflate(getLayout(), this, false);
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mPlayer = player;
    }

    public MediaController.MediaPlayerControl getMediaPlayer() {
        return mPlayer;
    }

    @Override
    public void setAnchorView(View view) {
        hide();
        mAnchor = view;
        removeAllViews();
        addView(makeControllerView());
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * A timeout of 0 keeps the bar up until hide() is called.
     */
    @Override
    public void show(int timeout) {
        if (!mShowing && mAnchor != null && mAnchor.getWindowToken() != null) {
            int[] location = new int[2];
            mAnchor.getLocationInWindow(location);
            measure(MeasureSpec.makeMeasureSpec(mAnchor.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mWindow = new PopupWindow(this, mAnchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            mWindow.showAtLocation(mAnchor, Gravity.NO_GRAVITY, location[0],
                    location[1] + mAnchor.getHeight() - getMeasuredHeight());
            mShowing = true;
        }
        removeCallbacks(mFadeOut);
        if (mShowing && timeout > 0) {
            postDelayed(mFadeOut, timeout);
        }
    }

    @Override
    public void hide() {
        removeCallbacks(mFadeOut);
        if (mWindow != null) {
            mWindow.dismiss();
            mWindow = null;
        }
        mShowing = false;
        for (View view : mShowOnceViews) {
            view.setVisibility(View.GONE);
        }
        mShowOnceViews.clear();
    }

    /**
     * Shows the given view together with the bar, until the bar hides again.
     */
    @Override
    public void showOnce(View view) {
        mShowOnceViews.add(view);
        view.setVisibility(View.VISIBLE);
        show();
    }
}
