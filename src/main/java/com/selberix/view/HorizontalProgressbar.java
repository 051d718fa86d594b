/*
 * A horizontal progress bar drawn as a rounded outline filled with a background colour, a
 * gradient-filled rounded bar for the progress, and a white percentage label. onSizeChanged
 * records the size, creates the progress rectangle, corner radius, text size and gradient, and
 * builds the outline path. setProgress then rebuilds the progress path from the fraction it is
 * given. A size change must therefore happen before setProgress, because progressRect is created
 * there.
 */
package com.selberix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class HorizontalProgressbar extends View {
    @ColorInt
    private int progressColor = Color.parseColor("#50bfdf");
    @ColorInt
    private int backgroundColor = Color.parseColor("#f6f5f5");
    @ColorInt
    private int strokeColor = Color.GRAY;

    private Paint strokePaint;
    private Paint fillPaint;
    private Paint textPaint;

    private Path progressPath;
    private Path outlinePath;

    private RectF progressRect;

    /**
     * Read as a fraction of the width; the label shows it times 100, truncated, so 0.456 draws
     * "45%".
     */
    private float progress;
    private float cornerRadius;
    /**
     * One dp, used to inset the outline so its stroke stays inside the view.
     */
    private int strokeWidth;
    private int viewWidth;
    private int viewHeight;

    private Context context;

    public HorizontalProgressbar(Context context) {
        this(context, null);
    }

    public HorizontalProgressbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initPaths();
    }

    private void initPaths() {
        outlinePath = new Path();
        progressPath = new Path();
        initPaints();
    }

    // 初始化画笔
    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setDither(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(dpToPx(1));

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(progressColor);
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        initProgressState();
        updateSize(viewWidth, viewHeight);
    }

    public void setProgress(float percent) {
        this.progress = percent;
        float xPos = viewWidth * progress;
        // The bar is never narrower than a tenth of the width. With width 400 and progress 0.05
        // the bar is 20 wide, raised to 40, so even 0 shows a stub.
        xPos = Math.max(xPos, viewWidth * 0.1f);
        progressRect.right = xPos;
        // addRoundRect appends to the path, so progressPath is reset first to drop the rectangles
        // from earlier calls.
        progressPath.reset();
        progressPath.addRoundRect(progressRect, cornerRadius, cornerRadius, Path.Direction.CW);
        invalidate();
    }

    // 初始化
    private void initProgressState() {
        strokeWidth = dpToPx(1);
        progressRect = new RectF(0, 0, 0, viewHeight);
        // A quarter of the height, so a 100 px tall bar has corners of radius 25; the outline path
        // uses the same radius.
        cornerRadius = viewHeight / 4f;
        // Integer arithmetic: a height of 100 gives a text size of 66.
        textPaint.setTextSize(viewHeight * 2 / 3);

        int[] gradient = {progressColor, Color.WHITE};
        // A vertical gradient from the progress colour at mid-height to white at the top; CLAMP
        // keeps the lower half solid progress colour.
        LinearGradient shader = new LinearGradient(0, viewHeight / 2, 0, 0, gradient, null, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
    }

    private void updateSize(int width, int height) {
        buildOutline(width, height);
    }

    // 重置path
    private void buildOutline(int width, int height) {
        outlinePath.reset();

        float halfStrokeWidth = strokeWidth / 2f;
        // The stroke is centred on the path, so insetting by half its width keeps the whole stroke
        // within the view's bounds.
        RectF outlineRect = new RectF(halfStrokeWidth, halfStrokeWidth, width - halfStrokeWidth, height - halfStrokeWidth);
        outlinePath.addRoundRect(outlineRect, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    // 设置控件高度长度，并返回给系统
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MATCH_PARENT is negative, which resolveMeasuredSize takes as a request for whatever size
        // the spec offers.
        final int defaultWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        final int defaultHeight = dpToPx(25);

        int measuredWidth = resolveMeasuredSize(defaultWidth, widthMeasureSpec);
        int measuredHeight = resolveMeasuredSize(defaultHeight, heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int resolveMeasuredSize(int defaultSize, int measureSpec) {
        int specMode= MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // A MATCH_PARENT default takes the size the spec offers.
        if (defaultSize < 0) {
            return specSize;
        }

        // Otherwise only an EXACTLY spec uses its own size; AT_MOST and UNSPECIFIED fall through
        // to the default.
        switch (specMode){
            case MeasureSpec.EXACTLY: {
                return specSize;
            }
            case MeasureSpec.AT_MOST: {
                break;
            }
            case MeasureSpec.UNSPECIFIED: {

            }
        }

        return defaultSize;
    }

    @Px
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(backgroundColor);
        canvas.drawPath(outlinePath, strokePaint);

        // 绘制边界
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        canvas.drawPath(outlinePath, strokePaint);

        // 绘制Progress
        canvas.drawPath(progressPath, fillPaint);

        // 绘制text
        int textXPos = Math.max(0, (int) (viewWidth * progress - textPaint.getTextSize() * 2.5));
        // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the text is centred vertically.
        int textYPos = (int) (viewHeight / 2- (textPaint.descent() + textPaint.ascent()) / 2);
        canvas.drawText(String.valueOf((int) (progress * 100)) + "%", textXPos, textYPos, textPaint);
    }
}
