/*
 * Shows the class code of a newly created class and offers to share the class invite through QQ or
 * WeChat. onCreate binds the views, sets up the toolbar, reads the ClassModel and the isMain flag
 * from the intent, then renders the code and attaches click handling. Either share listener sets
 * the isShare flag, which gates the toolbar's done action. Before a share, done only shows a
 * toast; after one, it opens MainActivity and finishes. The main button opens AddStudentActivity
 * with the same class model and isMain flag.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.ShareHelper;
import com.selberix.model.ClassModel;
import com.selberix.model.ShareBean;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

public class TeacherCreatClassSuccessActivity extends BaseActivity {


    @BindView(R.id.btn_creatsucced)
    Button mBtnCreatsucced;
    @BindView(R.id.tv_createsucced_qq)
    TextView mTvCreatesuccedQq;
    @BindView(R.id.tv_wechat_share)
    TextView mTvWechatShare;
    @BindView(R.id.tv_createdsucced_classcode)
    TextView mTvCreatedsuccedClasscode;

    private ClassModel classModel;
    private Boolean isMain;
    private boolean isShare = false;//是否分享状态
    private Boolean loginStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachercreatsucced);
        ButterKnife.bind(this);
        initToolBar();
        // initData must run before initView and initEvent, because both read classModel.
        initData();
        initView();
        initEvent();
    }

    private void initView() {
        // Wraps the class code in a green font tag, and Html.fromHtml turns it into styled text;
        // for example, code 1234 shows as the label followed by 1234 in green.
        String classcodeStr = "班级号:   <font color=#58ad3b> " + classModel.getClasscode() + " </font>";
        mTvCreatedsuccedClasscode.setText(Html.fromHtml(classcodeStr));
    }

    private void initEvent() {
        com.jakewharton.rxbinding.view.RxView.clicks(mBtnCreatsucced).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            Intent intent = new Intent(TeacherCreatClassSuccessActivity.this, AddStudentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("classModel", classModel);
            // putBoolean unboxes isMain, which initData always sets from the intent.
            bundle.putBoolean("isMain", isMain);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        initShare();
    }

    /**
     * 分享事件处理
     */
    private void initShare() {

        // Both listeners only record that a share was started; ShareHelper receives them and
        // decides when they run.
        ShareBean.Listener qqListener = new ShareBean.Listener() {
            @Override
            public void onclick() {
                isShare = true;
            }
        };

        ShareBean.Listener wechatListener = new ShareBean.Listener() {
            @Override
            public void onclick() {
                isShare = true;
            }
        };

        // Hands over the class name and share URL, each listener together with the view it belongs
        // to.
        ShareHelper.shareInvite(this, classModel.getClassname(), classModel.getShareurl(), qqListener, mTvCreatesuccedQq, wechatListener,
                mTvWechatShare);
    }

    private void initData() {
        // getExtras returns null when the intent carries no extras, and the next line would then
        // throw.
        Bundle bundle = getIntent().getExtras();
        classModel = (ClassModel) bundle.getSerializable("classModel");
        // getBoolean returns false when the isMain key is missing.
        isMain = bundle.getBoolean("isMain");
        loginStatus = SharedPrefs.getInstance().getBoolean("com.selberix.jxb.loginstatus", false);
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("添加学生");
        toorbar_back.setVisibility(View.VISIBLE);//左上角的返回键设置成view.VISIBLE显示出来
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("完成");

        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> finish());

        // isShare is checked at click time, so a share made any time after the screen opens
        // unlocks the done action.
        com.jakewharton.rxbinding.view.RxView.clicks(oprateText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (!isShare) {
                ToastUtil.showToast("亲爱的老师,您可以通过QQ或者微信分享班级哦~");
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        });
    }


}
