/*
 * Drives one ImageView used as a page placeholder: a resource is put into it, and if that resource
 * is a frame animation it can be started and stopped. Every setter alias forwards to
 * setImageResource, every start alias to startAnimation and every stop alias to stopAnimation, and
 * each is a no-op when the view is null. Start and stop act on whatever drawable the view holds at
 * that moment. So stop a loading animation before swapping in the tip image, or the stop call will
 * look at the new image instead.
 */
package com.selberix.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 空页面提示图：加载中显示帧动画（R.anim.loading），结束后换成提示图片
 */
public class PageTipsUtil {
    private ImageView imageView;

    public PageTipsUtil(ImageView imageView) {
        this.imageView = imageView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView getIconView() {
        return imageView;
    }

    public ImageView getView() {
        return imageView;
    }

    /**
     * 换提示图（图片或帧动画资源）
     */
    public void setImageResource(int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setIcon(int resId) {
        setImageResource(resId);
    }

    public void setImage(int resId) {
        setImageResource(resId);
    }

    public void setResource(int resId) {
        setImageResource(resId);
    }

    public void setImageRes(int resId) {
        setImageResource(resId);
    }

    public void setTipImage(int resId) {
        setImageResource(resId);
    }

    public void setIconResource(int resId) {
        setImageResource(resId);
    }

    public void setIconRes(int resId) {
        setImageResource(resId);
    }

    public void showImage(int resId) {
        setImageResource(resId);
    }

    public void show(int resId) {
        setImageResource(resId);
    }

    public void showResource(int resId) {
        setImageResource(resId);
    }

    public void setAnimation(int resId) {
        setImageResource(resId);
    }

    public void setAnimResource(int resId) {
        setImageResource(resId);
    }

    /**
     * 播放当前图片的帧动画，不是帧动画时不做处理
     */
    public void startAnimation() {
        // A plain bitmap or a null view gives no animation, so the call does nothing. The
        // isRunning check makes repeated start calls harmless.
        AnimationDrawable animation = getAnimation();
        if (animation != null && !animation.isRunning()) {
            animation.start();
        }
    }

    public void start() {
        startAnimation();
    }

    public void startAnim() {
        startAnimation();
    }

    public void startLoading() {
        startAnimation();
    }

    public void showLoading() {
        startAnimation();
    }

    public void show() {
        startAnimation();
    }

    public void stopAnimation() {
        AnimationDrawable animation = getAnimation();
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }

    public void stop() {
        stopAnimation();
    }

    public void stopAnim() {
        stopAnimation();
    }

    public void stopLoading() {
        stopAnimation();
    }

    public void hideLoading() {
        stopAnimation();
    }

    public void hide() {
        stopAnimation();
    }

    public void dismiss() {
        stopAnimation();
    }

    /**
     * Returns the view's current drawable only when it is an AnimationDrawable, otherwise null, so
     * callers need no cast or type check.
     */
    private AnimationDrawable getAnimation() {
        if (imageView == null) return null;
        Drawable drawable = imageView.getDrawable();
        return drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
    }
}
