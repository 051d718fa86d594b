/*
 * Shows the family members linked to one child in a list and lets a user whose own relation id is
 * 1 or 2 unbind any other member. The child id comes from the launch intent. onCreate runs
 * initData, initView, initEvent and loadata in that order, because each step uses what the
 * previous one built: the view model, then the adapter over its list, then the adapter's click
 * listener. loadata and removeRelativesChildren run their requests on the io scheduler and deliver
 * results on the main thread. After each, the adapter is refreshed with notifyDataSetChanged so
 * the list matches the view model.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.FamilyMemberAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.fspackage.R;
import com.selberix.model.RelationChildrenModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.ToastUtil;
import com.selberix.view.ThreeButtonDialog;
import com.selberix.viewmodel.RelationChildrenViewModel;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.concurrent.TimeUnit;

public class FamilyMemberActivity extends BaseActivity {
    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;
    /**
     * Read from the "childrenid" intent extra in initData; the same id is sent with both the load
     * and every removal request.
     */
    private String childrenid;
    private RelationChildrenViewModel viewModel;
    private FamilyMemberAdapter familyMemberAdapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member);
        ButterKnife.bind(this);
        initToolBar();
        // Must run before initView, which builds the adapter from viewModel.getRelationChildren()
        // and would hit a null viewModel otherwise.
        initData();
        initView();
        initEvent();
        loadata();
    }

    private void initEvent() {
        familyMemberAdapter.setOnItemClickListener(new DebounceViewClickListener() {
            @Override
            protected void onSingleClick(View view, int position) {
                // The signed-in user's own relation to the child; if the view model has none, the
                // tap is ignored.
                final RelationChildrenModel currentchild = viewModel.findCurrentChild();
                if(currentchild == null) return;
                final String myrelationid = currentchild.getRelationid();
                // Relation ids arrive as strings; a non-numeric value makes parseInt throw
                // NumberFormatException inside the click handler.
                int relationid = Integer.parseInt(myrelationid);
                //如果是1号2号，可删除成员，3~n号，只能显示成员不能进行删除
                if ((relationid != 1 && relationid != 2)) {
                    ToastUtil.showToast("只有爸爸妈妈才能进行解绑操作");
                    return;
                }
                // The tapped position indexes the view model's list, the same list the adapter was
                // built on, so row and model stay aligned.
                final RelationChildrenModel child = viewModel.getRelationChildren().get(position);
                final String username = child.getUsername();
                final String childrelationid = child.getRelationid();
                final String userId = child.getUserid();
                int relationidx = Integer.parseInt(childrelationid);
                // Members with relation 1 or 2 cannot be removed; tapping them does nothing.
                if ((relationidx == 1 || relationidx == 2)) {
                    return;
                }
                // The second listener sends removal type 0 and the third sends type 1; the first
                // only closes the dialog.
                ThreeButtonDialog.Builder builder = new ThreeButtonDialog.Builder(FamilyMemberActivity.this, "系统提示", "是否解除" + username + "的绑定", "取消", "解除并禁止绑定", "解除绑定");
                builder.setFirstListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setSecondListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        removeRelativesChildren(childrenid, myrelationid, childrelationid, userId, 0, username, child);
                    }
                }).setThirdListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        removeRelativesChildren(childrenid, myrelationid, childrelationid, userId, 1, username, child);
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Shows the loading alert before subscribing, since doOnSubscribe is empty here. onNext values
     * are ignored. On error the alert shows the message and the local list is untouched. Only on
     * completion is the member dropped locally and the list redrawn.
     */
    public void removeRelativesChildren(String childrenid, String myrelationid, String relationid, String userId, int type, String username, RelationChildrenModel child) {
        showLoading("正在提交数据...");
        viewModel.removeChildRelation(childrenid, myrelationid, relationid, userId, type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> {
                })
                .subscribe(result -> {
                }, error -> showErrorAlert(error.getMessage()), () -> {
                    dismissAlert();
                    // Removing only after the server call completes keeps the displayed list from
                    // losing a member whose unbinding failed.
                    viewModel.removeChild(child);
                    if (familyMemberAdapter != null) {
                        familyMemberAdapter.notifyDataSetChanged();
                    }
                    ToastUtil.showToast("解除" + username + "的绑定成功");
                });
    }

    /**
     * The loading alert appears when the subscription starts. Each emitted result logs the view
     * model's list as JSON and refreshes the adapter. Completion dismisses the alert and an error
     * shows its message.
     */
    private void loadata() {
        viewModel.loadRelationChildren(childrenid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> {
                    showLoading("正在请求数据...");
                })
                .subscribe(result -> {
                    DebugLog.logError("familyMemberAdapter list: " + new Gson().toJson(viewModel.getRelationChildren()));
                    familyMemberAdapter.notifyDataSetChanged();
                }, error -> showErrorAlert(error.getMessage()), () -> dismissAlert());

    }

    private void initView() {
        superRecycleView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        familyMemberAdapter = new FamilyMemberAdapter(this, viewModel.getRelationChildren());
        linearLayoutManager = new LinearLayoutManager(this);
        superRecycleView.setLayoutManager(linearLayoutManager);
        superRecycleView.setAdapter(familyMemberAdapter);

    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        // If the activity is started without extras, getExtras() returns null and this line
        // throws; a missing key leaves childrenid null.
        childrenid = extras.getString("childrenid");
        viewModel = new RelationChildrenViewModel();
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("家庭成员");
        toorbar_back.setVisibility(View.VISIBLE);
        // throttleFirst drops further back taps within 500 ms of the first, so finish is not
        // triggered repeatedly.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            finish();
        });
    }
}
