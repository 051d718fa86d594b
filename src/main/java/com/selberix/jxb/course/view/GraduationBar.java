/*
 * Draws a row of equal square blocks, with the first mCount filled in the checked colour and the
 * rest in the unchecked colour. Side length, gap, total and starting count come from XML
 * attributes, defaulting to 8 dp, 3 dp, 10 and 0. onMeasure sizes the view to fit the blocks with
 * a gap before each block and after the last. onDraw centres the blocks vertically within the
 * final height. increase, decrease and setCount change the count without bounds checks and request
 * a redraw; BrightnessPopupWindow applies the limits.
 */
package com.selberix.jxb.course.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.util.AttributeSet;
import android.view.View;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.utils.PixelUtils;

/**
 * <p> 刻度尺  </p>
 *
 */
public class GraduationBar extends View {

    /**
     * 边长
     */
    @Px
    private int mSidePx;

    /**
     * 间隔
     */
    @Px
    private int mIntervalPx;

    /**
     * 总数
     */
    private int mTotal;

    private Paint mPaint;
    /**
     * 当前数量
     */
    private int mCount;

    @ColorInt
    private int mUncheckedColor;
    @ColorInt
    private int mCheckedColor;

    /**
     * Updated by onSizeChanged; onDraw reads only mHeight.
     */
    private int mWidth,mHeight;

    private RectF mRectF = new RectF();
    

    public GraduationBar(Context context) {
        this(context, null);
    }

    public GraduationBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public GraduationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.GraduationBar);

        mSidePx = ta.getDimensionPixelSize(R.styleable.GraduationBar_side, PixelUtils.dp2px(8));
        mIntervalPx = ta.getDimensionPixelSize(R.styleable.GraduationBar_interval, PixelUtils.dp2px(3));
        mTotal = ta.getInteger(R.styleable.GraduationBar_total,10);
        mCount = ta.getInteger(R.styleable.GraduationBar_count,0);
        
        mUncheckedColor = ta.getColor(R.styleable.GraduationBar_unchecked_color,Color.parseColor("#66FFFFFF"));
        mCheckedColor = ta.getColor(R.styleable.GraduationBar_checked_color,Color.parseColor("#FFFFFF"));

        ta.recycle();

        initPaint();
    }

    private void initPaint(){
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;
        mWidth = w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //计算光栅的宽度和高度
        int measuredWidth = (mSidePx + mIntervalPx) * mTotal + mIntervalPx;
        int measuredHeight = mSidePx;
        // With side 8 px, gap 3 px and 10 blocks, the width is (8+3)*10+3 = 113 px and the height
        // is 8 px. The parent's modes are kept, so View.onMeasure uses these sizes under AT_MOST
        // or EXACTLY but falls back to the suggested minimum size under UNSPECIFIED.
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.getMode(heightMeasureSpec)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // The first block starts one gap in from the left. top centres the row vertically: a
        // height of 20 px with side 8 px gives top 6.
        int left = mIntervalPx,top = (mHeight - mSidePx) / 2;

        for (int i = 0;i < mTotal;i ++) {
            mRectF.set(left,top,left +mSidePx,top + mSidePx);
            // Blocks with an index below mCount are filled: a count of 3 fills blocks 0, 1 and 2.
            // A count above total fills every block, and a negative count fills none.
            mPaint.setColor(i < mCount ? mCheckedColor : mUncheckedColor);
            canvas.drawRect(mRectF,mPaint);
            left += mSidePx + mIntervalPx;
        }
    }

    /**
     * 加
     */
    public void increase(){
        mCount++;
        invalidate();
    }
    
    public int getTotal(){
        return mTotal;
    }
    
    public int getCount(){
        return mCount;
    }

    /**
     * 减
     */
    public void decrease(){
        mCount--;
        invalidate();
    }

    /**
     * 设置数量
     */
    public void setCount(int count){
        this.mCount = count;
        invalidate();
    }
    
    
}
