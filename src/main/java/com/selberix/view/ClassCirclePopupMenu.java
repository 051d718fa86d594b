/*
 * Shows a one-row grid of posting actions in a full-width popup and reports which cell was tapped
 * by its position. initView inflates the layout, gives the grid one column per menu entry and
 * fills it through a CommonAdapter built from buildMenuItems. A tap dismisses the popup first and
 * then calls the registered MenuItemClickListener, if there is one.
 */
package com.selberix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.selberix.fspackage.R;
import com.selberix.model.PanelMenuModel;
import com.selberix.service2.DataRepository;

import java.util.ArrayList;
import java.util.List;

public class ClassCirclePopupMenu extends PopupWindow implements AdapterView.OnItemClickListener {

    public interface MenuItemClickListener {
        /**
         * index is the grid position: 0 for notice, 1 for homework, and 2 for SMS when that entry
         * is present.
         */
        void onMenuItemClick(int index);
    }

    private Context context;
    private GridView gridView;
    private com.zhy.base.adapter.abslistview.CommonAdapter<PanelMenuModel> menuAdapter;
    private MenuItemClickListener listener;

    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    public ClassCirclePopupMenu(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.class_circle_menu_window_layout, null);
        setContentView(view);
        gridView = (GridView) ButterKnife.findById(view, R.id.gridView);
        // One column per entry keeps everything on a single row, with three columns when the SMS
        // entry is shown and two otherwise. buildMenuItems runs again for the adapter, so the
        // login user's SMS permission is read twice.
        gridView.setNumColumns(buildMenuItems().size());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input while shown; the ColorDrawable with color 0 is fully
        // transparent, so the background draws nothing.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        menuAdapter = new com.zhy.base.adapter.abslistview.CommonAdapter<PanelMenuModel>(this.context, R.layout.item_classcircle_gv_panel, buildMenuItems()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, PanelMenuModel model) {
                holder.setText(R.id.panel_item_tv_menu_name, model.getName());
                holder.setImageResource(R.id.panel_item_iv_menu_icon, model.getIconRes());
            }
        };
        gridView.setAdapter(menuAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (listener != null) {
            listener.onMenuItemClick(position);
        }
    }

    private List<PanelMenuModel> buildMenuItems() {
        List<PanelMenuModel> items = new ArrayList<>();
        items.add(new PanelMenuModel(0, "发通知", R.drawable.ic_send_notice_selector));
        items.add(new PanelMenuModel(0, "发作业", R.drawable.ic_send_homework_selector));
        // Only users allowed to send school SMS get the third entry; the first two positions stay
        // the same either way.
        if(DataRepository.INSTANCE.getLoginUser().isCanSendSchoolSMS()) {
            items.add(new PanelMenuModel(0, "发短信", R.drawable.ic_send_sms_selector));
        }
        return items;
    }
}
