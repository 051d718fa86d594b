/*
 * Each addBubble call adds one Bubble to a list and runs its own ValueAnimator. The animator's
 * update callback writes the bubble's position and alpha and invalidates, onDraw paints every
 * bubble in the list, and the end callback removes it. Many bubbles can be in flight at once, each
 * with its own timing and swing.
 */
package com.selberix.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 冒泡动画：每调用一次addBubble，从底部中间飘起一个图标（如送出的小花），边飘边左右摆动、渐隐
 */
public class BubbleView extends View {

    private List<Drawable> drawables = new ArrayList<>();
    private final List<Bubble> bubbles = new ArrayList<>();
    private final Random random = new Random();

    private static class Bubble {
        Drawable drawable;
        float x;
        float y;
        int alpha = 255;
    }

    public BubbleView(Context context) {
        super(context);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The icons to float; each bubble takes one of them at random.
     */
    public void setDrawableList(List<Drawable> drawables) {
        // The list is kept by reference, not copied, and is read again on each addBubble.
        this.drawables = drawables;
    }

    /**
     * Floats one icon from the bottom centre of a width x height area to its top.
     */
    public void addBubble(final int width, final int height) {
        // With no icons or a zero-sized area, nothing is added.
        if (drawables == null || drawables.isEmpty() || width <= 0 || height <= 0) {
            return;
        }
        final Bubble bubble = new Bubble();
        Drawable drawable = drawables.get(random.nextInt(drawables.size()));
        // each bubble fades on its own, so it gets its own copy of the drawable
        bubble.drawable = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
        // The icon side is the smaller of width and the value ConfirmDialog.dp gives for 28.
        final int size = Math.min(width, ConfirmDialog.dp(getContext(), 28));
        // Swing lies between -width/4 and width/4; at width 200 it falls within -50 to 50 px.
        final float swing = (random.nextFloat() - 0.5f) * width / 2;
        bubbles.add(bubble);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // Durations run from 1500 to 2499 ms, so bubbles added together do not move in step.
        animator.setDuration(1500 + random.nextInt(1000));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                // sin(t·π) is 0 at both ends and 1 at t = 0.5, so the icon starts and ends centred
                // and swings farthest halfway up.
                bubble.x = (width - size) / 2f + swing * (float) Math.sin(t * Math.PI);
                // y runs from height − size at the bottom to 0 at the top, while alpha falls from
                // 255 to 0.
                bubble.y = (height - size) * (1 - t);
                bubble.alpha = (int) (255 * (1 - t));
                bubble.drawable.setBounds(0, 0, size, size);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bubbles.remove(bubble);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Bubble bubble : bubbles) {
            canvas.save();
            canvas.translate(bubble.x, bubble.y);
            bubble.drawable.setAlpha(bubble.alpha);
            bubble.drawable.draw(canvas);
            canvas.restore();
        }
    }
}
