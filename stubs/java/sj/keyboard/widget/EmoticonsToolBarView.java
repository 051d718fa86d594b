// Stand-in for XhsEmoticonsKeyboard (not served): a strip with one button per emoticon set; the shown set's button is marked and a tap switches set.
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import sj.keyboard.data.PageSetEntity;

public class EmoticonsToolBarView extends HorizontalScrollView {

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }

    private final LinearLayout items;
    private OnToolBarItemClickListener listener;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.HORIZONTAL);
        addView(items);
    }

    public void addToolItemView(final PageSetEntity pageSetEntity) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        ImageView item = new ImageView(getContext());
        item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        item.setPadding(size / 5, size / 5, size / 5, size / 5);
        if (pageSetEntity.getIconRes() != 0) {
            item.setImageResource(pageSetEntity.getIconRes());
        }
        item.setContentDescription(pageSetEntity.getSetName());
        item.setTag(pageSetEntity.getUuid());
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onToolBarItemClick(pageSetEntity);
                }
            }
        });
        items.addView(item, new LinearLayout.LayoutParams(size, size));
    }

    public void setToolBtnSelect(String uuid) {
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            boolean selected = uuid != null && uuid.equals(item.getTag());
            item.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
            if (selected) {
                smoothScrollTo(item.getLeft(), 0);
            }
        }
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        this.listener = listener;
    }
}
