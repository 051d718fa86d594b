// Stand-in for XhsEmoticonsKeyboard (not served): pages through the emoticon pages and tells which set and page is shown.
package sj.keyboard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import sj.keyboard.adapter.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;

public class EmoticonsFuncView extends ViewPager {

    public interface OnEmoticonsPageViewListener {
        void emoticonSetChanged(PageSetEntity pageSetEntity);

        /** Page position of its set is now shown, coming from another set. */
        void playTo(int position, PageSetEntity pageSetEntity);

        /** Moved from one page to another within the same set. */
        void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity);
    }

    private PageSetAdapter pageSetAdapter;
    private OnEmoticonsPageViewListener listener;
    private int currentPosition = -1;

    public EmoticonsFuncView(Context context) {
        this(context, null);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageSelected(position);
            }
        });
    }

    public void setAdapter(PageSetAdapter adapter) {
        super.setAdapter(adapter);
        pageSetAdapter = adapter;
        currentPosition = -1;
        if (adapter != null && adapter.getCount() > 0) {
            pageSelected(0);
        }
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        this.listener = listener;
    }

    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        if (pageSetAdapter != null) {
            setCurrentItem(pageSetAdapter.getPageSetStartPosition(pageSetEntity));
        }
    }

    private void pageSelected(int position) {
        if (pageSetAdapter == null) {
            return;
        }
        PageSetEntity set = pageSetAdapter.getPageSetAt(position);
        if (set == null) {
            return;
        }
        int start = pageSetAdapter.getPageSetStartPosition(set);
        PageSetEntity oldSet = currentPosition < 0 ? null : pageSetAdapter.getPageSetAt(currentPosition);
        if (listener != null) {
            if (oldSet == set) {
                listener.playBy(currentPosition - start, position - start, set);
            } else {
                listener.playTo(position - start, set);
                listener.emoticonSetChanged(set);
            }
        }
        currentPosition = position;
    }

    /** Takes the height of its tallest page when not given one. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
