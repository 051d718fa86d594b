// Stand-in for the zhy base-adapter library (not served): a RecyclerView adapter that puts a title header before each run of rows with the same title.
package com.zhy.base.adapter.recyclerview.support;

import android.content.Context;
import android.widget.TextView;

import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionAdapter<T> extends CommonAdapter<T> {
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    protected SectionSupport<T> mSectionSupport;
    /** Adapter positions of the headers, ascending, and their titles. */
    private final List<Integer> mSectionPositions = new ArrayList<>();
    private final List<String> mSectionTitles = new ArrayList<>();

    public SectionAdapter(Context context, int layoutId, List<T> datas, SectionSupport<T> sectionSupport) {
        super(context, layoutId, datas);
        mSectionSupport = sectionSupport;
    }

    private void computeSections() {
        mSectionPositions.clear();
        mSectionTitles.clear();
        if (mDatas == null) {
            return;
        }
        String last = null;
        for (int i = 0; i < mDatas.size(); i++) {
            String title = mSectionSupport.getTitle(mDatas.get(i));
            // A title that comes back after a different one starts a new header here. The
            // library's SectionAdapter keys headers by title, so each distinct title gets only one
            // header, at its first row.
            if (i == 0 || (title == null ? last != null : !title.equals(last))) {
                mSectionPositions.add(i + mSectionPositions.size());
                mSectionTitles.add(title);
            }
            last = title;
        }
    }

    @Override
    public int getItemCount() {
        computeSections();
        return super.getItemCount() + mSectionPositions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mSectionPositions.contains(position) ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == TYPE_SECTION ? mSectionSupport.sectionHeaderLayoutId() : mLayoutId;
    }

    @Override
    protected boolean isEnabled(int viewType) {
        return viewType != TYPE_SECTION;
    }

    /** Data index of a row: its adapter position less the headers above it; -1 for a header. */
    @Override
    protected int getDataPosition(int adapterPosition) {
        int headers = 0;
        for (int sectionPosition : mSectionPositions) {
            if (sectionPosition == adapterPosition) {
                return -1;
            }
            if (sectionPosition < adapterPosition) {
                headers++;
            }
        }
        return adapterPosition - headers;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int section = mSectionPositions.indexOf(position);
        if (section >= 0) {
            TextView title = holder.getView(mSectionSupport.sectionTitleTextViewId());
            title.setText(mSectionTitles.get(section));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
