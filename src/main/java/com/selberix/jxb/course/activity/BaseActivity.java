/*
 * Shared base for course screens. The toolbar helpers set the title text and show a back icon
 * whose clicks call onBackPressed. initViewModel fetches a ViewModel scoped to this activity and
 * attaches the common toast observer. The helpers look views up by id, so the layout with
 * tv_toolbar_title and iv_toolbar_back must already be set.
 */
package com.selberix.jxb.course.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.selberix.jxb.course.R;
import com.selberix.jxb.course.factory.ClickFactory;
import com.selberix.jxb.course.viewmodel.BaseViewModel;

abstract public class BaseActivity extends AppCompatActivity {

    protected void setupTitle(String title) {
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(title);
    }

    protected void setupBack() {
        View ivBack = findViewById(R.id.iv_toolbar_back);
        ivBack.setVisibility(View.VISIBLE);
        ClickFactory.create(ivBack).subscribe(v -> onBackPressed());
    }

    protected void setupBackAndTitle(String title) {
        setupTitle(title);

        setupBack();
    }

    protected <T extends BaseViewModel> T initViewModel(Class<T> viewModelClass) {

        // ViewModelProviders keeps the instance across configuration changes, so repeated calls
        // for the same class return the same ViewModel.
        T viewModel = ViewModelProviders.of(this).get(viewModelClass);

        initLiveData(viewModel);

        return viewModel;
    }

    // 初始化公共观察者
    private void initLiveData(BaseViewModel viewModel) {

        // Each message posted to the ViewModel's toast LiveData is shown as a short toast, but
        // only while this activity is at least started.
        viewModel.getToastLiveData().observe(this, ToastUtils::showShort);
    }

    protected Activity getActivity() {
        return this;
    }
}
