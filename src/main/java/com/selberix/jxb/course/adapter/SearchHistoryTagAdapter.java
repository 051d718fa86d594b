/*
 * Binds a SearchHistory to a tag view by showing its query text; a null query shows as empty
 * through SuperViewHolder.setText.
 */
package com.selberix.jxb.course.adapter;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.model.SearchHistory;

public class SearchHistoryTagAdapter extends BasePageAdapter<SearchHistory, SuperViewHolder> {
    public SearchHistoryTagAdapter() {
        super(R.layout.xd_course_item_search_history_tag);
    }

    @Override
    protected void convert(SuperViewHolder helper, SearchHistory item) {
        helper.setText(R.id.tv_search_history, item.getQuery());
    }
}
