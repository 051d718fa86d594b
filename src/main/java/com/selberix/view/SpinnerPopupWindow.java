/*
 * A popup list that reports the position of the picked row; the ListView is the popup's content,
 * and this window itself handles its row clicks.
 */
package com.selberix.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selberix.adapter.ClassSpinnerAdapter;

/**
 * 下拉选择弹窗（如选班级）：列出adapter的各项，选中一项后关闭并回调其位置
 */
public class SpinnerPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private ListView listView;
    private ClassSpinnerAdapter.ClassSelectListener listener;

    public SpinnerPopupWindow(Context context) {
        super(context);
        listView = new ListView(context);
        // Reuses only the background drawable of a panel built for the purpose, so the list gets
        // the same white, rounded, bordered look.
        listView.setBackgroundDrawable(PopupWindowHelper.panel(context).getBackground());
        listView.setOnItemClickListener(this);
        PopupWindowHelper.setup(this, listView, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnOptionSelectedListener(ClassSpinnerAdapter.ClassSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses before calling the listener, so the callback runs with the popup already
        // closing.
        dismiss();
        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
