/*
 * Shows the family relations available for a child and returns the one the user taps. onCreate
 * builds FamilyRelationLoader from the childrencode extra, attaches an adapter over its relation
 * list and puts the list's empty view into a loading state. loadData then fetches on an IO thread
 * and updates the adapter and empty view on the main thread. Relations with id "1" or "2" and
 * bindstatus 1 are greyed out and cannot be picked. onDestroy cancels a pending load.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.FamilyRelationLoader;
import com.selberix.fspackage.R;
import com.selberix.model.FamilyRelationModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.ToastUtil;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.io.Serializable;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectRelationshipActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    private FamilyRelationLoader viewModel;
    private String childrencode;
    private CommonAdapter<FamilyRelationModel> adapter;
    private Intent intent;
    private LinearLayoutManager linearLayoutManager;
    private View emptyView;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyTitle;
    private PageTipsUtil pageTisUtil;
    private Subscription loadSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_relationship);
        ButterKnife.bind(this);
        initToolBar();
        // The intent must carry extras; a missing bundle throws here, and a missing key passes
        // null to the loader.
        childrencode = getIntent().getExtras().getString("childrencode");

        viewModel = new FamilyRelationLoader(childrencode);
        // 1 = vertical list divider
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter keeps the list reference returned now, so the refresh in loadData shows
        // loaded rows only if the loader fills that same list rather than replacing it.
        adapter = new CommonAdapter<FamilyRelationModel>(this, R.layout.list_select_grage, viewModel.getFamilyRelations()) {
            @Override
            public void convert(ViewHolder holder, FamilyRelationModel familyRelationModel) {

                holder.setText(R.id.tv_grade_name, familyRelationModel.getRelation());
                // Each row resets to the normal colour first because row views are recycled;
                // without this, a greyed row would leave its colour on a reused view.
                holder.setTextColor(R.id.tv_grade_name,getResources().getColor(R.color.text_color));

                // The same id and bindstatus test is repeated in the click handler; both must
                // change together, or greyed rows and blocked rows will no longer match.
                if(familyRelationModel.getRelationid().equals("1")&&familyRelationModel.getBindstatus() == 1){
                    holder.setTextColor(R.id.tv_grade_name,getResources().getColor(R.color.small_textcolor));
                }
                if(familyRelationModel.getRelationid().equals("2")&&familyRelationModel.getBindstatus() == 1){
                    holder.setTextColor(R.id.tv_grade_name,getResources().getColor(R.color.small_textcolor));
                }

            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {

                // A taken single-bind role stops here with a toast and no result: relationid "2"
                // with bindstatus 1 is refused, while bindstatus 0 falls through.
                if(viewModel.getFamilyRelations().get(position).getRelationid().equals("1")&&viewModel.getFamilyRelations().get(position).getBindstatus() == 1){
                    ToastUtil.showToast("该角色只能绑定一次，已被绑定");
                  return;
                }
                if(viewModel.getFamilyRelations().get(position).getRelationid().equals("2")&&viewModel.getFamilyRelations().get(position).getBindstatus() == 1){
                    ToastUtil.showToast("该角色只能绑定一次，已被绑定");
                    return;
                }
                intent = new Intent();
                // The whole model is returned under relationModel with RESULT_OK; the cast throws
                // ClassCastException if FamilyRelationModel is not Serializable.
                intent.putExtra("relationModel", (Serializable) viewModel.getFamilyRelations().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        // SuperRecyclerView's empty view doubles as the loading indicator while the fetch runs.
        emptyView = recyclerView.getEmptyView();
        ivEmptyIcon = ButterKnife.findById(emptyView,R.id.iv_empty_icon);
        tvEmptyTitle = ButterKnife.findById(emptyView,R.id.tv_empty_title);
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.setIconRes(R.anim.loading);
        pageTisUtil.show();

        loadData();
    }

    private void loadData() {


        // The fetch runs on the IO scheduler and the callbacks run on the main thread, because
        // they touch the adapter and views.
        loadSubscription = viewModel.loadFamilyRelations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(aVoid -> {
                    pageTisUtil.hide();
                    adapter.notifyDataSetChanged();
                    // Only an empty result replaces the loading prompt with the no-relationship
                    // icon and text.
                    if(viewModel.getFamilyRelations().size() == 0){
                        pageTisUtil.setIconRes(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_relationship);
                    }

                }, e -> {
                    pageTisUtil.hide();
                    pageTisUtil.setIconRes(R.mipmap.ic_prompt_crazy);
                    // On failure, the exception message becomes the empty-view title.
                    tvEmptyTitle.setText(e.getMessage());
                }, () -> {
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pageTisUtil != null) {
            pageTisUtil.hide();
        }
        if (loadSubscription != null) {
            // Unsubscribing keeps a late result from updating the adapter and views of a destroyed
            // activity.
            loadSubscription.unsubscribe();
        }
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("选择关系");
        toorbar_back.setVisibility(View.VISIBLE);
        // Back finishes without setResult, so the caller receives a cancelled result.
        RxView.clicks(toorbar_back).subscribe(avoid -> finish());


    }


}
