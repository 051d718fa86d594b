/*
 * Shows the teacher contact list sorted by letter, with a SideBar for jumping between letter
 * sections, and opens a chat when a row is tapped. onCreate binds views, attaches an adapter built
 * on the view model's sorted list, and starts loadTeachers() on an io thread while the empty panel
 * plays a loading animation. When loading ends the panel turns into an error or no-contacts
 * prompt, or is hidden. Row taps and letter jumps both read the same sorted list, and the load
 * subscription is kept so onDestroy can cancel it.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.TeacherTelAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.model.MessageModel;
import com.selberix.model.TeacherTelModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.view.SideBar;
import com.selberix.viewmodel.TeacherTelListViewModel;

public class TeacherTelActiviy extends BaseActivity{
    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.tv_center)
    TextView tvCenter;

    @BindView(R.id.bar)
    SideBar bar;

    @BindView(R.id.fl_contact)
    FrameLayout flContact;

    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;

    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;

    @BindView(R.id.btn_empty_sure)
    TextView btnEmptySure;

    @BindView(R.id.empty_root)
    RelativeLayout emptyRoot;

    private TeacherTelListViewModel viewModel;
    private TeacherTelAdapter adapter;
    private PageTipsUtil pageTisUtil;
    /**
     * Held so onDestroy can cancel a load that is still running when the screen closes.
     */
    private rx.Subscription loadSubscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_tel);
        ButterKnife.bind(this);
        viewModel = new TeacherTelListViewModel();
        adapter = new TeacherTelAdapter(TeacherTelActiviy.this, viewModel.sortTeachersByLetter());
        listView.setAdapter(adapter);
        bar.setTextView(tvCenter);
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setImageResource(R.anim.loading);
        tvEmptyTitle.setText(R.string.prompt_loading);

        pageTisUtil.showLoading();
        // Emitted items are ignored because onNext is empty; only the error and completion
        // callbacks touch the UI, and they run on the main thread.
        loadSubscription = viewModel.loadTeachers().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(o -> {}, e -> {
                    pageTisUtil.hideLoading();
                    pageTisUtil.setImageResource(R.mipmap.ic_prompt_crazy);
                    // On failure the panel stays visible, showing an error icon with the exception
                    // message as its title.
                    tvEmptyTitle.setText(e.getMessage());

                }, () -> {
                    pageTisUtil.hideLoading();
                    // Zero teachers keeps the panel with a no-contacts prompt; one or more
                    // teachers hides the panel so the list shows.
                    if (viewModel.sortTeachersByLetter().size() == 0){
                        pageTisUtil.setImageResource(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_contact);
                    }else{
                        emptyRoot.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                });
        initToolBar();
        initView();
    }

    private void initView(){
        bar.setOnSelectChangeListener(new SideBar.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(String leterString) {
                // Only the first character of the selected label is used, and findSectionPosition
                // returns -1 when no section matches, so picking a letter with no teachers leaves
                // the list where it is.
                char head = leterString.charAt(0);
                int position = adapter.findSectionPosition(head);
                if (position != -1){
                    listView.setSelection(position);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes sortTeachersByLetter(), so the adapter must lay out
                // rows in that same order or the wrong teacher's chat opens.
                TeacherTelModel teacher = viewModel.sortTeachersByLetter().get(position);
                // The chat screen receives the teacher's name, id, avatar and phone as extras,
                // along with the Chat chat type.
                Intent intent = new Intent(TeacherTelActiviy.this, JPushChatActivity.class);
                intent.putExtra("chatname", teacher.getTeachername());
                intent.putExtra("chatUid", teacher.getTeacherid());
                intent.putExtra("chattype", MessageModel.ChatType.Chat);
                intent.putExtra("avatar",teacher.getAvatarurl());
                intent.putExtra("phone",teacher.getPhone());
                intent.putExtra("isShowPhone", true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loading animation when the screen leaves the foreground; the null check guards
        // against pageTisUtil not having been created yet.
        if (pageTisUtil != null){
            pageTisUtil.hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy keeps the error and completion callbacks from
        // updating the views of a destroyed activity.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()){
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 初始化toolabr
     */
    private void initToolBar() {
        // toorbar_back and toolbarTitle are toolbar views from BaseActivity; the back button
        // simply finishes this screen.
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("教师通讯录");
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherTelActiviy.this.finish();
            }
        });
    }
}
