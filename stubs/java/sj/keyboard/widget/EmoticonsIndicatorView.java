// Stand-in for XhsEmoticonsKeyboard (not served): a row of dots, one per page of the current set, the shown page's dot dark.
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import sj.keyboard.data.PageSetEntity;

public class EmoticonsIndicatorView extends LinearLayout {
    private final int dotSize;

    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dotSize = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    private void show(int count, int selected) {
        if (getChildCount() != count) {
            removeAllViews();
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LayoutParams lp = new LayoutParams(dotSize, dotSize);
                lp.setMargins(dotSize / 2, dotSize, dotSize / 2, dotSize);
                addView(dot, lp);
            }
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.DKGRAY : Color.LTGRAY);
            getChildAt(i).setBackgroundDrawable(dot);
        }
        setVisibility(count > 1 ? VISIBLE : INVISIBLE);
    }

    public void playTo(int position, PageSetEntity pageSetEntity) {
        show(pageSetEntity.getPageCount(), position);
    }

    public void playBy(int startPosition, int nextPosition, PageSetEntity pageSetEntity) {
        show(pageSetEntity.getPageCount(), nextPosition);
    }
}
