/*
 * Builds a titled single-choice dialog over attendance statuses that is two thirds of the screen
 * wide and closes as soon as a row is tapped. The Builder reads the screen width up front. In
 * setItems it adds or removes a synthetic "normal" entry in the supplied list and creates the list
 * adapter. create inflates the layout, wires the list when it is non-empty and sets the window
 * width. Picks go straight to the caller's listener and are not remembered.
 */
package com.selberix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.model.AttendanceStatusModel;
import com.selberix.utils.ScreenUtils;

import java.util.List;

public class SingleChoiceDialog2 extends Dialog {

    public SingleChoiceDialog2(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private String title;
        private List<AttendanceStatusModel> items;
        private AdapterView.OnItemClickListener itemClickListener;
        protected ListView listView;
        private com.zhy.base.adapter.abslistview.CommonAdapter<AttendanceStatusModel> adapter;
        private int screenWidth;
        /**
         * Controls the synthetic normal status in setItems: true removes it from the list if
         * present, and false appends it if missing.
         */
        private boolean includeNormal = true;

        public Builder(Context context, boolean includeNormal) {
            this.context = context;
            screenWidth = ScreenUtils.getScreenWidth(context);
            this.includeNormal = includeNormal;
        }

        public Builder setItems(List<AttendanceStatusModel> items) {
            // The caller's list is kept and changed in place, not copied, so the add or remove is
            // visible to the caller too.
            this.items = items;
            AttendanceStatusModel normal=new AttendanceStatusModel();
            normal.setStatusid("9999");
            normal.setStatusname("正常");
            if (includeNormal){
                // contains and remove compare with AttendanceStatusModel equality against a fresh
                // model with id 9999 and the normal label. remove drops only the first equal
                // entry, and add appends at the end.
                if (this.items.contains(normal)){
                    this.items.remove(normal);
                }
            }else{
                if (!this.items.contains(normal)){
                    this.items.add(normal);
                }
            }


            adapter=new com.zhy.base.adapter.abslistview.CommonAdapter<AttendanceStatusModel>(context,R.layout.item_class, items) {
                @Override
                public void convert(com.zhy.base.adapter.ViewHolder holder, AttendanceStatusModel model) {
                    holder.setText(R.id.tv_class_name,model.getStatusname());
                }
            };
            return this;
        }

        /**
         * Set the Dialog title
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }


        /**
         * setItems must be called first, because items is read here without a null check.
         */
        public SingleChoiceDialog2 create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final SingleChoiceDialog2 dialog = new SingleChoiceDialog2(context, R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            View layout = inflater.inflate(R.layout.layout_single_list, null);
            ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set up the choice list
            if (items.size() != 0) {
                listView = (ListView) layout.findViewById(R.id.lv_choice);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // No selection state is kept. itemClickListener must be set because it is
                        // called without a check, and the dialog closes after it returns.
                        itemClickListener.onItemClick(parent, view, position, id);
                        dialog.dismiss();
                    }
                });
            }
            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Integer arithmetic: a 1080-pixel-wide screen gives 2 * 1080 / 3 = 720.
            lp.width = (int) (2 * screenWidth / 3);
            dialogWindow.setAttributes(lp);
            return dialog;
        }
    }
}
