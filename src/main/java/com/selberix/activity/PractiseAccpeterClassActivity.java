/*
 * Lets the user choose one or more classes out of the logged-in user's classes. The selection
 * lives in the HomeworkSubmitter's selected-classes collection. Each tap on a row adds or removes
 * that class and redraws the list, which draws a checkbox for every class in the collection. "完成"
 * refuses an empty selection with a toast. Otherwise it finishes with RESULT_OK and an intent that
 * holds no extras.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.model.ClassModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.ToastUtil;
import com.selberix.viewmodel.HomeworkSubmitter;

/**
 * 练习受理班级选择
 */
public class PractiseAccpeterClassActivity extends BaseActivity {

    @BindView(R.id.practise_accpeter_lv_class)
    ListView listView;

    private HomeworkSubmitter viewModel;
    private com.zhy.base.adapter.abslistview.CommonAdapter<ClassModel> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_accepter_class);
        ButterKnife.bind(this);
        viewModel = new HomeworkSubmitter();
        initToolBar();
        initView();
    }

    private void initView() {

        commonAdapter = new com.zhy.base.adapter.abslistview.CommonAdapter<ClassModel>(this, R.layout.item_list_single_choice, viewModel.getLoginUserClasses()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, ClassModel classModel) {
                holder.setText(R.id.item_single_choice_tv_title, classModel.getClassname());
                // The check mark comes from contains, so it depends on how ClassModel defines
                // equality.
                if (viewModel.getSelectedClasses().contains(classModel)) {
                    holder.setImageResource(R.id.item_single_choice_iv_state, R.mipmap.checkbox_true);
                } else {
                    holder.setImageResource(R.id.item_single_choice_iv_state, R.mipmap.checkbox_false);
                }
            }
        };
        listView.setAdapter(commonAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same getLoginUserClasses() list the adapter was built
                // over.
                ClassModel classModel = viewModel.getLoginUserClasses().get(position);
                if (viewModel.getSelectedClasses().contains(classModel)) {
                    viewModel.getSelectedClasses().remove(classModel);
                } else {
                    viewModel.getSelectedClasses().add(classModel);
                }

                // The whole list redraws so the tapped row's checkbox matches the new selection.
                commonAdapter.notifyDataSetChanged();

            }
        });
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("接收班级");
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("完成");
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        oprateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.logWithTag("PractiseAccpeterClassActivity", viewModel.getSelectedClasses().size() + "");
                // With nothing selected, the screen stays open and the toast asks for at least one
                // class.
                if (viewModel.getSelectedClasses().size() == 0) {
                    ToastUtil.showToast("请至少选择一个班级");
                    return;
                }
                // The result intent holds no data; only RESULT_OK tells the caller the choice was
                // confirmed.
                Intent intent=new Intent();
                PractiseAccpeterClassActivity.this.setResult(RESULT_OK,intent);
                PractiseAccpeterClassActivity.this.finish();
            }
        });
    }
}
