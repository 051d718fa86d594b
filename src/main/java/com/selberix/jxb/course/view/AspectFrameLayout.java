/*
 * A FrameLayout that, when given the aspect attribute, derives its height from its width so it
 * keeps a fixed width-to-height ratio. Without the attribute it measures like a plain FrameLayout.
 */
package com.selberix.jxb.course.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selberix.jxb.course.R;

/**
 * <p>自定义比例布局 </p>
 *
 */
public class AspectFrameLayout extends FrameLayout {

    private float aspect;

    public AspectFrameLayout(@NonNull Context context) {
        this(context,null);
    }

    public AspectFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AspectFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = getContext().obtainStyledAttributes(attrs,R.styleable.AspectFrameLayout);
        // -1 marks the attribute as absent; onMeasure checks for it to skip the ratio logic.
        aspect = ta.getFloat(R.styleable.AspectFrameLayout_aspect,-1.0f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(aspect != -1.0f){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height is width divided by aspect, truncated: a width of 1080 px with aspect 1.5
            // gives 720 px.
            int height = (int)( width / aspect);
            // Both specs become EXACTLY, so the incoming height constraint is replaced and
            // children are measured against the derived size.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
