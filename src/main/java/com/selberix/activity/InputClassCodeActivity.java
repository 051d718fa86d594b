package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.b.a.c.c_2;
import com.selberix.base.BaseActivity;
import com.selberix.callback.DebounceItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.model.ClassInfoModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.viewmodel.ClassSearchRepository;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.c.f;
import rx.e_2;

public class InputClassCodeActivity extends BaseActivity {


    @BindView(R.id.textlayout)
    TextInputLayout mTextlayout;
    @BindView(R.id.btn_inputclasscode_next)
    Button mBtnInputclasscodeNext;
    @BindView(R.id.tv_input_tips)
    TextView mTvInputTips;
    @BindView(R.id.lv_inputclass_selectclass)
    ListView mLvInputclassSelectclass;


    ClassSearchRepository mViewModel;

    com.zhy.base.adapter.a.a_2<ClassInfoModel> mAdapter;

    ClassInfoModel mSelectClassinfos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputclasscode);
        ButterKnife.bind(this);
        initToolBar();

        mViewModel = new ClassSearchRepository();


        e_2<CharSequence> textInputChanges = c_2.a(mTextlayout.getEditText());

        mViewModel.keyword.a(textInputChanges.c((f<CharSequence, String>) s -> s.toString().trim()));
        initList();
        initEvent();

    }


    private void initList() {

        mAdapter = new com.zhy.base.adapter.a.a_2<ClassInfoModel>(this, R.layout.item_class, mViewModel.getResults()) {
            @Override
            public void a(com.zhy.base.adapter.a_2 holder, ClassInfoModel info) {
                holder.a(R.id.tv_class_name, info.toString());
            }
        };


        mLvInputclassSelectclass.setAdapter(mAdapter);
    }


    private void initEvent() {
        com.b.a.b.a_2.a(mBtnInputclasscodeNext).b(500, TimeUnit.MILLISECONDS)
                .b((v) -> {

                    mTvInputTips.setText("");
                    ClassSearchRepository.ClassCodeType type = mViewModel.getSearchType();
                    mViewModel.clearResults();
                    if (ClassSearchRepository.ClassCodeType.CLASSCODE == type) {

                        handlerResult(0);

                    } else if (ClassSearchRepository.ClassCodeType.OTHER == type) {
                        mTvInputTips.setText("输入的号码格式不正确,请核实班级号");
                        mTvInputTips.setTextColor(AppResourceUtils.getColor2(R.color.red));

                    }

                });

        mLvInputclassSelectclass.setOnItemClickListener(new DebounceItemClickListener() {
            @Override
            protected void onSingleItemClick(AdapterView<?> parent, View view, int position, long id) {

                mSelectClassinfos = mViewModel.getResults().get(position);
                intoNext();
            }
        });


    }


    private void handlerResult(int ttt) {
        mViewModel.searchClasses(ttt)
                .b(rx.g.a_2.b())
                .a(rx.a.b.a_2.a())
                .c(rx.g.a_2.b())
                .a(() -> {
                    showLoading("正在提交数据...");
                })
                .a((result) -> {
                    dismissAlert();
                }, (error) -> {
                    showErrorAlert(error.getMessage());
                    mTvInputTips.setText(error.getMessage());

                }, () -> {
                    dealwithresult();
                });
    }

    private void dealwithresult() {
        List<ClassInfoModel> list = mViewModel.getResults();
        int listSize = list.size();
        if (listSize == 1) {
            mSelectClassinfos = mViewModel.getResults().get(0);
            intoNext();
        } else if (listSize > 1) {
            mTvInputTips.setText("该号码的老师有多个班级,请选择正确的班级");
            mTvInputTips.setTextColor(AppResourceUtils.getColor2(R.color.green));
            mAdapter.notifyDataSetChanged();

        } else if (listSize == 0 || list == null) {

            mTvInputTips.setText("没有搜索到该班级,请核实班级号");
            mTvInputTips.setTextColor(AppResourceUtils.getColor2(R.color.red));
            mTvInputTips.setTextColor(AppResourceUtils.getColor2(R.color.green));

        }

    }

    private void intoNext() {
        Intent intent = new Intent(this, CreateStudentActivity.class);
        intent.putExtra("ClassInfoModel", mSelectClassinfos);
        startActivity(intent);
    }


    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("输入班级号");
        toorbar_back.setVisibility(View.VISIBLE);
        com.b.a.b.a_2.a(toorbar_back).b(500, TimeUnit.MILLISECONDS).b(
                (v) -> {
                    finish();
                }

        );


    }
}
