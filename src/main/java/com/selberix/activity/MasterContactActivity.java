/*
 * Shows a vertical list of class teachers, each row with the child's name, the teacher's name and
 * an avatar, and offers to call the tapped teacher after a confirm dialog. The adapter and the
 * click handler both read the view model's contact list, which loadData fills off the main thread
 * before it refreshes the adapter. While the list is empty, the recycler's empty view shows a
 * loading animation, then either a no-data tip or the error message. The load subscription is kept
 * so onDestroy can cancel it.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.MasterContactsModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.view.ConfirmDialog;
import com.selberix.viewmodel.MasterContactsViewModel;
import com.jakewharton.rxbinding.view.RxView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MasterContactActivity extends BaseActivity {

    @BindView(R.id.recyclerView_master_contact)
    SuperRecyclerView recyclerView;

    private View emptyView;
    private TextView tvEmptyTitle;
    private ImageView ivEmptyIcon;
    /**
     * Drives the icon in the empty view: a loading animation while data is fetched, then a static
     * tip image.
     */
    private PageTipsUtil pageTisUtil;

    private LinearLayoutManager linearLayoutManager;
    private CommonAdapter<MasterContactsModel> adapter;
    private MasterContactsViewModel viewModel;
    private Subscription loadSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_contact);
        ButterKnife.bind(this);
        initToolBar();
        initView();
    }

    private void initView() {
        viewModel = new MasterContactsViewModel();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        // The adapter is bound to the list from getMasterContacts(). The click handler indexes
        // the same list, so both must see the same items in the same order.
        adapter = new CommonAdapter<MasterContactsModel>(this, R.layout.list_master_contact, viewModel.getMasterContacts()) {
            @Override
            public void convert(ViewHolder commonViewHolder, MasterContactsModel item) {
                // The child's name gets a fixed suffix, so the row reads as that child's class
                // teacher.
                commonViewHolder.setText(R.id.tv_child, item.getChildrenname() + "的班主任");
                commonViewHolder.setText(R.id.tv_name, item.getTeachername());
                ImageLoader.displayHeaderImage(item.getAvatarurl(), (CircleImageView) commonViewHolder.getView(R.id.civ_header));
            }

        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The position indexes the view model list, which is the same list the adapter
                // draws, so it picks the contact in the tapped row.
                MasterContactsModel model = viewModel.getMasterContacts().get(position);
                new ConfirmDialog.Builder(MasterContactActivity.this, "系统提醒",
                        "是否拨打" + model.getTeachername() + "老师的电话？", "拨打", "点错了")
                        .setPositiveButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                // ACTION_CALL places the call without the dialer's confirm step
                                // and needs the CALL_PHONE permission; the number is passed as a
                                // tel: URI.
                                intent.setAction(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + model.getPhone()));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false marks long presses as not handled.
                return false;
            }
        });
        // SuperRecyclerView shows this empty view while the list has no rows, so it also serves as
        // the loading and error panel.
        emptyView = recyclerView.getEmptyView();
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setTipImage(R.anim.loading);
        pageTisUtil.startAnimation();
        // Loading starts last, after the adapter and the tip views exist, because its callbacks
        // use both.
        loadData();

    }

    private void loadData() {
        // The request runs on an io thread and results arrive on the main thread, because each
        // callback changes views. The emitted value is not used: success refreshes the adapter
        // from the view model list, and zero contacts switches the tip to a smile icon and a
        // no-teacher message. On error the icon changes to the error image and the title shows the
        // error's message. Completion calls dismissAlert.
        loadSubscription = viewModel.loadMasterContacts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(data -> {
                    pageTisUtil.stopAnimation();
                    adapter.notifyDataSetChanged();
                    if (viewModel.getMasterContacts().size() == 0) {
                        pageTisUtil.setTipImage(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_techerdata);
                    }
                }, err -> {
                    pageTisUtil.stopAnimation();
                    pageTisUtil.setTipImage(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(err.getMessage());

                }, () -> {
                    dismissAlert();
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loading animation stops whenever the screen leaves the foreground and is not
        // restarted on resume.
        pageTisUtil.stopAnimation();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy drops any pending result, so no callback touches
        // views on a destroyed screen.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("联系班主任");
        toorbar_back.setVisibility(View.VISIBLE);
        // The back button finishes the screen on every click, with no throttle.
        RxView.clicks(toorbar_back).subscribe(aVoid -> {
            finish();
        });
    }
}
