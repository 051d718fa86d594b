/*
 * Lets the user type a class code, searches for matching classes, and opens CreateStudentActivity
 * with the chosen class. As the user types, the trimmed text flows into mViewModel.keyword.
 * Pressing Next reads the search type, clears old results, and then either runs a page-0 search or
 * shows a format tip. When a search completes, dealwithresult moves on at once for one match,
 * fills the list for several, and reports no match for none. mSelectClassinfos carries the chosen
 * class from either path into intoNext.
 */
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

import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.base.BaseActivity;
import com.selberix.callback.DebounceItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.model.ClassInfoModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.viewmodel.ClassSearchRepository;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class InputClassCodeActivity extends BaseActivity {


    @BindView(R.id.textlayout)
    TextInputLayout mTextlayout;
    @BindView(R.id.btn_inputclasscode_next)
    Button mBtnInputclasscodeNext;
    @BindView(R.id.tv_input_tips)
    TextView mTvInputTips;
    @BindView(R.id.lv_inputclass_selectclass)
    ListView mLvInputclassSelectclass;


    /**
     * Created in onCreate before the text stream is attached and before initList, because both
     * read it.
     */
    ClassSearchRepository mViewModel;

    /**
     * Built over the list returned by mViewModel.getResults(), so notifyDataSetChanged must follow
     * any change to that list for the rows to refresh.
     */
    com.zhy.base.adapter.abslistview.CommonAdapter<ClassInfoModel> mAdapter;

    ClassInfoModel mSelectClassinfos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputclasscode);
        ButterKnife.bind(this);
        initToolBar();

        mViewModel = new ClassSearchRepository();


        // Each keystroke emits the field's full text, which is trimmed before it reaches the
        // keyword, so "  1234 " arrives as "1234".
        Observable<CharSequence> textInputChanges = RxTextView.textChanges(mTextlayout.getEditText());

        mViewModel.keyword.subscribeTo(textInputChanges.map(s -> s.toString().trim()));
        initList();
        initEvent();

    }


    private void initList() {

        mAdapter = new com.zhy.base.adapter.abslistview.CommonAdapter<ClassInfoModel>(this, R.layout.item_class, mViewModel.getResults()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, ClassInfoModel info) {
                holder.setText(R.id.tv_class_name, info.toString());
            }
        };


        mLvInputclassSelectclass.setAdapter(mAdapter);
    }


    private void initEvent() {
        // throttleFirst keeps the first tap and drops the rest within 500 ms, so taps at 0 ms and
        // 300 ms start one search and a tap at 600 ms starts another.
        com.jakewharton.rxbinding.view.RxView.clicks(mBtnInputclasscodeNext).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((v) -> {

                    mTvInputTips.setText("");
                    ClassSearchRepository.ClassCodeType type = mViewModel.getSearchType();
                    // Cleared on every tap before the branch, so a new search starts from an empty
                    // list and dealwithresult counts only that search's rows; a type other than
                    // CLASSCODE or OTHER leaves just the blank tip.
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

                // position indexes the view model's results, which assumes the rows shown are that
                // list in the same order.
                mSelectClassinfos = mViewModel.getResults().get(position);
                intoNext();
            }
        });


    }


    /**
     * The search runs on the io scheduler and its callbacks run on the main thread so they can
     * touch views; the loading dialog appears on subscribe. Only normal completion reaches
     * dealwithresult; an error puts its message in both an alert and the tip line and stops there.
     */
    private void handlerResult(int page) {
        mViewModel.searchClasses(page)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> {
                    showLoading("正在提交数据...");
                })
                .subscribe((result) -> {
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
        // One match skips the choice step, more than one fills the list for the user to pick from,
        // and zero shows a red not-found tip.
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

        }

    }

    private void intoNext() {
        Intent intent = new Intent(this, CreateStudentActivity.class);
        // The chosen class travels under the key "ClassInfoModel", which the receiving screen must
        // use to read it back.
        intent.putExtra("ClassInfoModel", mSelectClassinfos);
        startActivity(intent);
    }


    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("输入班级号");
        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                (v) -> {
                    finish();
                }

        );


    }
}
