/*
 * Decodes an image file, scales it to the view's width and lets the user drag it vertically.
 * scrollOffset holds the drag distance from a start position that centres the image. onTouchEvent
 * changes it; onDraw turns it into imageY, clamps it to the image's range and reports the scroll
 * as a fraction to an OnScrollListener. updateScrollOffset lets another view set that same
 * fraction. A press and release that barely moves counts as a click. setDecodeFilePath needs the
 * view measured first, because it scales by viewWidth.
 */
package com.selberix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * 图片下载到本地后可以拖动的图片
 *
 */
public class MoveImageView extends View {

    /**
     * Raw coordinates of the previous move event, so each move adds only its own delta to
     * scrollOffset.
     */
    private float lastTouchY;
    private float lastTouchX;
    float imageX;

    float imageY;

    Bitmap bitmap;
    private Paint paint;
    private View.OnClickListener clickListener;
    OnScrollListener scrollListener;

    public interface OnScrollListener {
        void onScroll(float downScrollPX,double scrollPercent);
    }

    private String filePath;

    private float downY;
    private float downX;

    /**
     * Set through setScrollable; when true, moves are consumed without shifting the image.
     */
    private boolean scrollLocked = false;
    private boolean clickEnabled = true;

    int viewWidth;
    int viewHeight;

    Matrix matrix = new Matrix();
    /**
     * Half of how much taller the scaled image is than the view, so imageY = -baseOffset centres
     * it. An image 1600 tall in a view 1000 tall gives 300.
     */
    int baseOffset;
    /**
     * Drag distance from the centred position. Within plus or minus baseOffset the image still
     * covers the view; 0 means centred.
     */
    private float scrollOffset = 0;
    /**
     * Chooses the clamped drag mode; no method here changes it, so the unbounded branches only run
     * if it is set false.
     */
    private boolean boundedScroll = true;

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    public MoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaintAndMatrix(context);
    }

    public MoveImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initPaintAndMatrix(Context context) {
        paint = new Paint();
        matrix = new Matrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are taken whatever the mode; they are the sizes used for scaling and
        // clamping.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top,
                            int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (boundedScroll) {
            if (!TextUtils.isEmpty(filePath)) {
                imageX = 0;
                imageY = -baseOffset + scrollOffset; //偏移量
                // The unrounded baseOffset, so scrollPercent runs from -1 to 1. With a 1600 tall
                // image in a 1000 tall view this is 300, and scrollOffset 150 gives 0.5.
                float downScrollPX = (bitmap.getHeight() * 1.0f - viewHeight * 1.0f) / 2f;
                double scrollPercent = scrollOffset / downScrollPX;
                // Reports only while the image is strictly inside its range, so positions clamped
                // at either end are not reported.
                if (scrollListener != null && imageY < 0 && imageY > (viewHeight - bitmap.getHeight())) {
                    scrollListener.onScroll(scrollOffset, scrollPercent);
                }
                // Keeps imageY between viewHeight - bitmap height and 0, which is -600 to 0 in the
                // example above.
                if (imageY > 0) {
                    imageY = 0;
                }
                if (imageY < viewHeight - bitmap.getHeight()) {
                    imageY = viewHeight - bitmap.getHeight();
                }
                canvas.drawBitmap(bitmap, imageX, imageY, paint);
            }
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                // No clamping here; imageX keeps whatever value it last had.
                imageY = -baseOffset + scrollOffset;
                canvas.drawBitmap(bitmap, imageX, imageY, paint);
            }
        }
    }

    /**
     * false locks the image: drags no longer move it (it can still follow updateScrollOffset).
     */
    public void setScrollable(boolean scrollable) {
        this.scrollLocked = !scrollable;
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Moves the image to the same fraction of its own range that another view reported through
     * onScroll, so images of different heights stay in step. The offset in pixels is not used.
     */
    public void updateScrollOffset(float offset, double scrollPercent) {
        if (bitmap == null) {
            return;
        }
        // Same range as in onDraw. If this image is 1600 tall in a 1000 tall view and the percent
        // is 0.5, the offset becomes 150 and the image is drawn at -300 + 150 = -150.
        float downScrollPX = (bitmap.getHeight() * 1.0f - viewHeight * 1.0f) / 2f;
        scrollOffset = (float) (scrollPercent * downScrollPX);
        invalidate();
    }

    public void setDecodeFilePath(String filePath) {
        this.filePath = filePath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(this.filePath, options); // 拿到原图bitmap
        // A failed decode clears both the path and the bitmap, so onDraw draws nothing.
        if (bitmap == null) {
            this.filePath = null;
            this.bitmap = null;
            invalidate();
            return;
        }
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        // Scales so the image width matches the view; a 500 wide image in a 1000 wide view gets
        // 2.0.
        float scale = viewWidth * 1.0f / (imgWidth * 1.0f);
        // setScale replaces any earlier scale, so each call scales only from the original image.
        matrix.setScale(scale, scale);
        Log.e("tag", "imgWidth: " + imgWidth + " imgHeight:" + imgHeight + " mip: " + bitmap.getHeight() + " " + bitmap.getWidth());
        this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); //图片缩放后的bitmap
        Log.e("tag", "imgWidth: " + imgWidth + " imgHeight:" + imgHeight + " mip: " + bitmap.getHeight() + " " + bitmap.getWidth());
        // Taken from the scaled bitmap's height, so the centring matches what is drawn.
        baseOffset = (int) ((this.bitmap.getHeight() * 1.0f - viewHeight * 1.0f) / 2f);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In unbounded mode, touches get the default View handling and no dragging happens.
        if (!boundedScroll) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                downX = lastTouchX;
                downY = lastTouchY;
                // Returning true on the press keeps the move and release events coming to this
                // view.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                int finger = event.getPointerCount();
                if (finger < 2) {   //只允许单点拖动
                    if (scrollLocked) {
                        return true;
                    }
                    if (bitmap == null) {
                        return true;
                    }
                    if (finger == 1) {  //判断是双人手势还是单人手势
                        float currentTouchX = event.getRawX();
                        float currentTouchY = event.getRawY();
                        float distanceX = currentTouchX - lastTouchX;
                        // The delta is applied first; if the image would leave its range, the next
                        // branch takes it back out, so scrollOffset never passes the edges.
                        scrollOffset +=(currentTouchY - lastTouchY);
                        imageY = -baseOffset + scrollOffset;
                        if (imageY <= 0 && imageY >= viewHeight - bitmap.getHeight()) {
                            invalidate();
                        } else{
                            scrollOffset -= currentTouchY - lastTouchY; //屏蔽拖动返回顶点时的差值误差
                        }
                        // Updated even when the move was undone, so the next delta is measured
                        // from here and not from the edge.
                        lastTouchY = currentTouchY;
                        lastTouchX = currentTouchX;
                        break;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_SCROLL: {
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float upitemX = event.getRawX();
                float upitemY = event.getRawY();
                float offsetX = Math.abs(upitemX - downX);
                float offsetY = Math.abs(upitemY - downY);
                // Less than 10 px of travel in both directions since the press counts as a click.
                if (offsetX < 10 && offsetY < 10) {
                    if (clickEnabled) {     //点击事件
                        if (clickListener != null) {
                            clickListener.onClick(this);
                        }
                    }
                }
                return true;
            }
        }
        // Every event in the bounded mode is consumed, so parents never see these touches.
        return true;
    }
}
