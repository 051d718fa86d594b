/*
 * Draws the 27 index letters (A to Z and #) in equal cells down the view and turns a finger's
 * position into one of them. onDraw and dispatchTouchEvent both divide the padded height into
 * LETTERS.length cells, so the highlighted cell is the one the touch maps to. The field selected
 * holds that index, or -1 when nothing is touched. On each move into a new letter, the listener is
 * told and the optional TextView shows the letter; lifting or cancelling hides it and clears the
 * highlight.
 */
package com.selberix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条：竖排画出A-Z和#，手指按到或滑到某个字母时报告该字母，列表据此跳到该字母的位置
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Callers override one of the two forms; both are called with the touched letter.
     */
    public interface OnSelectChangeListener {
        default void onSelectChange(String letter) {
        }

        default void onSelectChanged(String letter) {
        }
    }

    private OnSelectChangeListener listener;
    private TextView textView;
    /**
     * Index into LETTERS of the highlighted letter; -1 means none, which also makes the first
     * touch on any letter count as a change.
     */
    private int selected = -1;
    private Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The view that shows the touched letter large while the finger is down.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cell = height * 1f / LETTERS.length;
        paint.setAntiAlias(true);
        // Text fills 80% of a cell but never exceeds 12sp; e.g. a 540-pixel padded height gives
        // 540 / 27 = 20-pixel cells and text of at most 16 pixels.
        paint.setTextSize(Math.min(cell * 0.8f, getResources().getDisplayMetrics().scaledDensity * 12));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.parseColor("#1DA1F2") : Color.parseColor("#666666"));
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline is the cell's top plus half of cell height and text size together,
            // which roughly centres the letter in its cell; x centres it horizontally.
            float y = getPaddingTop() + cell * i + (cell + paint.getTextSize()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Maps y to a cell: with a 540-pixel padded height, a touch 110 pixels below the top
        // padding gives (int)(110 / 540 * 27) = 5, the letter F; a zero height yields -1, so
        // nothing is selected.
        int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Out-of-range indexes and moves that stay in the current cell change nothing;
                // only entering a new cell notifies, updates the TextView and redraws.
                if (index != selected && index >= 0 && index < LETTERS.length) {
                    selected = index;
                    if (listener != null) {
                        listener.onSelectChange(LETTERS[index]);
                        listener.onSelectChanged(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Always consumes the event, so the view keeps receiving the move and up events of a
        // gesture after its down.
        return true;
    }
}
