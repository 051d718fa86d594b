/*
 * Builds a dialog that lists classes by name and lets the user pick one. The builder only collects
 * the title, items and click listener. create inflates the layout, fills the title, attaches a
 * CommonAdapter when items were given, wires row clicks and sizes the window to two thirds of the
 * screen width. A row click first forwards to the caller's listener, with the position matching
 * the index in the items list, then dismisses the dialog; a touch outside also closes it.
 */
package com.selberix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.model.ClassModel;
import com.selberix.utils.ScreenUtils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.List;

/**
 * 单选班级的列表对话框：选中一项后回调并关闭，宽为屏幕的2/3
 */
public class SingleChoiceDialog extends Dialog {

    public SingleChoiceDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class SingleChoiceBuilder {
        private Context context;
        private String title;
        private List<ClassModel> items;
        private AdapterView.OnItemClickListener itemClickListener;

        public SingleChoiceBuilder(Context context) {
            this.context = context;
        }

        public SingleChoiceBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Rows show each class's name, in list order.
         */
        public SingleChoiceBuilder setItems(List<ClassModel> items) {
            this.items = items;
            return this;
        }

        public SingleChoiceBuilder setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public SingleChoiceDialog create() {
            // Each create call builds a new dialog; later setter calls do not change one already
            // created, except the click listener, which is read from the builder only when a row
            // is clicked.
            final SingleChoiceDialog dialog = new SingleChoiceDialog(context, R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_single_list, null);
            ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            ListView listView = (ListView) layout.findViewById(R.id.lv_choice);
            // Without items the list gets no adapter and stays empty.
            if (items != null) {
                listView.setAdapter(new CommonAdapter<ClassModel>(context, R.layout.item_class, items) {
                    @Override
                    public void convert(ViewHolder holder, ClassModel model) {
                        holder.setText(R.id.tv_class_name, model.getClassname());
                    }
                });
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(parent, view, position, id);
                    }
                    // Dismissing comes after the callback, so the caller's listener runs while the
                    // dialog is still showing.
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Two thirds of the screen width, e.g. 2 * 1080 / 3 = 720 pixels; the height attribute
            // is left unchanged.
            lp.width = 2 * ScreenUtils.getScreenWidth(context) / 3;
            window.setAttributes(lp);
            return dialog;
        }
    }
}
