// Stand-in for XhsEmoticonsKeyboard (not served): the pages of all emoticon sets, one after another, for EmoticonsFuncView.
package sj.keyboard.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sj.keyboard.data.PageSetEntity;

public class PageSetAdapter extends PagerAdapter {
    private final ArrayList<PageSetEntity> pageSetEntityList = new ArrayList<>();

    public ArrayList<PageSetEntity> getPageSetEntityList() {
        return pageSetEntityList;
    }

    public void add(PageSetEntity pageSetEntity) {
        if (pageSetEntity != null) {
            pageSetEntityList.add(pageSetEntity);
        }
    }

    /** Index of the first page of this set among all pages. */
    public int getPageSetStartPosition(PageSetEntity pageSetEntity) {
        int start = 0;
        for (PageSetEntity set : pageSetEntityList) {
            if (set == pageSetEntity) {
                return start;
            }
            start += set.getPageCount();
        }
        return 0;
    }

    /** The set the page at this index belongs to. */
    public PageSetEntity getPageSetAt(int position) {
        for (PageSetEntity set : pageSetEntityList) {
            if (position < set.getPageCount()) {
                return set;
            }
            position -= set.getPageCount();
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity set : pageSetEntityList) {
            count += set.getPageCount();
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageSetEntity set = getPageSetAt(position);
        View page = set.instantiatePage(container.getContext(), position - getPageSetStartPosition(set));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
