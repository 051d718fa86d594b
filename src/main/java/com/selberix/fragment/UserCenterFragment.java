/*
 * Builds the user-center screen: a menu list under a header that shows the avatar, a blurred copy
 * of it as background, the username and the points count. onActivityCreated creates MeViewModel,
 * then sets up the list and adapter, then the header, then the listeners. That order matters,
 * because initListeners uses the adapter and the header's avatar and points views. onResume
 * redraws the menu and header each time the screen returns, and asks the view model for the
 * points. The points text view is bound to presenter.integral in initListeners. Menu taps are
 * routed by the tapped item's label text to the matching activity.
 */
package com.selberix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.AboutJXBMsgActivity;
import com.selberix.activity.ClassManageActivity;
import com.selberix.activity.FeedBackActivity;
import com.selberix.activity.HelpActivity;
import com.selberix.activity.IntegarlActivity;
import com.selberix.activity.MasterContactActivity;
import com.selberix.activity.MyFamilyActivity;
import com.selberix.activity.PersonalInformationActivity;
import com.selberix.activity.SettingActivity;
import com.selberix.activity.TeacherInviteActivity;
import com.selberix.activity.TeacherVerifyActivity;
import com.selberix.activity.TeacherVerifyStatusActivity;
import com.selberix.activity.wallet.XDWalletActivity;
import com.selberix.adapter.MeAdapter;
import com.selberix.base.BaseFragment;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.model.MeModel;
import com.selberix.utils.StringUtils2;
import com.selberix.viewmodel.MeViewModel;
import com.cytaza.binding.core.ViewSetters;
import com.cytaza.binding.core.ViewBinder;
import com.jakewharton.rxbinding.view.RxView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

public class UserCenterFragment extends BaseFragment{

    private MeViewModel presenter;

    @BindView(R.id.recyclerView_myFragment)
    UltimateRecyclerView recyclerView;//创建RecycleView对象

    /**
     * Kept only so initRecyclerView can hand it to the list; it is set there.
     */
    private LinearLayoutManager layoutManager;//创建布局管理
    /**
     * Reused for every navigation; each branch overwrites it before calling startActivity.
     */
    private Intent intent;//创建意图对象
    private View headerView;

    /**
     * These four header views are filled by initHeaderView, not by ButterKnife, because they live
     * in header_my and not in the fragment's own layout.
     */
    CircleImageView avatarView;
    ImageView headerBackground;
    TextView usernameView;
    TextView integralView;

    /**
     * Stays null until initRecyclerView runs, so initListeners and onResume rely on that call
     * having happened first.
     */
    private MeAdapter adapter = null;//初始化适配器

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_my,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Called before the view model exists.
        subscribeRxBus();

        //模型/视图初始化
        presenter=new MeViewModel();
        // Must follow the view model creation just above, since the adapter is built over
        // presenter.getMenuItems().
        initRecyclerView();//初始化/配置RecycleView
        initHeaderView();//初始化顶部View
        initListeners();//初始化侦听器
    }

    /**
     * Wires the avatar tap, load-more and menu-item clicks, then binds the points view to
     * presenter.integral with a text setter.
     */
    private void initListeners(){

        //点击头像时跳转至个人信息页面
        RxView.clicks(avatarView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(view -> {
            // Reached only for the first avatar tap in each 500 ms window; for example, taps at 0
            // ms and 300 ms open the personal information page once.
            intent=new Intent(getActivity(), PersonalInformationActivity.class);
            startActivity(intent);
        });

        // The parallax callback is left empty, so scroll progress is ignored.
        recyclerView.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
            @Override
            public void onParallaxScroll(float progressX, float progressY, View view) {

            }
        });
        // Load-more is switched on with a blank footer as its view and an empty loadMore callback,
        // so reaching the end shows that footer and loads nothing.
        recyclerView.enableLoadmore();
        // The inner RecyclerView is passed as parent only so the footer gets matching layout
        // params; attachToRoot is false, so it is not added here.
        View emptyView=LayoutInflater.from(getActivity()).inflate(R.layout.footer_blank, recyclerView.mRecyclerView,false);
        adapter.setCustomLoadMoreView(emptyView);
        /**
         * 加载更多监听
         */
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsBeforeMore, int maxLastVisiblePosition) {

            }
        });
        //adapter点击事件监听
        adapter.setListener(new DebounceViewClickListener() {
            @Override
            protected void onSingleClick(View v, int position) {
                // The click position is used as an index into presenter.getMenuItems() by
                // openMenuItem.
                openMenuItem(position);
            }
        });

        //data bind
        ViewBinder.create(integralView).bind(presenter.integral.getSource(), ViewSetters.textSetter());
    }


    //打开菜单
    private void openMenuItem(int postion){
        // The position must be a valid index into the menu list. The item is matched on its exact
        // label string, and a label with no matching branch does nothing, as does the gift entry.
        MeModel model = presenter.getMenuItems().get(postion);
        if(model.getItem().equals("班级管理")){
            intent = new Intent(getActivity(), ClassManageActivity.class);
            startActivity(intent);
        }else if(model.getItem().equals("我的孩子")){
            intent = new Intent(getActivity(), MyFamilyActivity.class);
            startActivity(intent);
        }else if(model.getItem().equals("联系班主任")){
            intent = new Intent(getActivity(), MasterContactActivity.class);
            startActivity(intent);
        }else if(model.getItem().equals("我的积分")){
            intent=new Intent(getActivity(), IntegarlActivity.class);
            startActivity(intent);
        }
        else if(model.getItem().equals("礼物")){
            //礼物
        }
        else if(model.getItem().equals("小豆钱包")){
            intent=new Intent(getActivity(), XDWalletActivity.class);
            startActivity(intent);
        }
        else if(model.getItem().equals("教师验证")){
            // Only an isauth value of -2 opens the verify form, with isSelectSchool set to true;
            // any other value opens the verify-status screen instead.
            if(presenter.getLoginUser().getIsauth() == -2){
                intent=new Intent(getActivity(), TeacherVerifyActivity.class);
                intent.putExtra("isSelectSchool",true);
                startActivity(intent);
            }else{
                intent=new Intent(getActivity(), TeacherVerifyStatusActivity.class);
                startActivity(intent);
            }
        }
        else if(model.getItem().equals("邀请老师")){
            intent=new Intent(getActivity(), TeacherInviteActivity.class);
            startActivity(intent);
        }
        else if(model.getItem().equals("设置")){
            intent=new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
        }

        else if(model.getItem().equals("常见问题")){
            intent=new Intent(getActivity(), HelpActivity.class);
            startActivity(intent);

        }else if(model.getItem().equals("意见反馈")){
            intent=new Intent(getActivity(), FeedBackActivity.class);
            startActivity(intent);
        }

        else if(model.getItem().equals("关于")){
            intent = new Intent(getActivity(), AboutJXBMsgActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Sets up the list with a divider, the menu adapter and a linear layout. The same adapter also
     * feeds the sticky-header decoration.
     */
    private void initRecyclerView(){
        //配置recycleView
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(
                getActivity(), 1));
        adapter = new MeAdapter(getActivity(), presenter.getMenuItems());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Despite its name, this is a StickyRecyclerHeadersDecoration that reads its headers from
        // the menu adapter; it is added as a decoration, not set as the adapter.
        com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration animationAdapter=new com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(animationAdapter);
        recyclerView.setAdapter(adapter);
    }


    //顶部View初始化
    private void initHeaderView(){
        // Inflated against the inner RecyclerView without attaching, then handed to
        // setNormalHeader to sit above the menu rows.
        headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.header_my, recyclerView.mRecyclerView, false);
        recyclerView.setNormalHeader(headerView);

        // binding
        avatarView = ButterKnife.findById(headerView, R.id.my_civ_header);
        headerBackground = ButterKnife.findById(headerView, R.id.my_iv_header_backgroud);
        usernameView = ButterKnife.findById(headerView, R.id.my_tv_username);
        integralView = ButterKnife.findById(headerView, R.id.tv_integral);
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, so name, avatar and menu changes made on other
        // screens show up here.
        super.onResume();

        //刷新菜单
        adapter.notifyDataSetChanged();

        //刷新顶部View
        usernameView.setText(presenter.getUsername());
        ImageLoader.displayHeaderImage(presenter.getUserAvatarUrl(),avatarView);
        // The blurred background is loaded only for a non-empty avatar URL. A processing query
        // asking for a centred 600x400 crop with blur is appended to that URL.
        if(!StringUtils2.isEmpty(presenter.getUserAvatarUrl())){
            ImageLoader.displayImage(presenter.getUserAvatarUrl()+"?imageMogr2/gravity/Center/crop/600x400/blur/30x10",headerBackground);
        }

        presenter.loadUserIntegral();// 获取积分数量
    }

    @Override
    protected void busEventHandler(BusEvent busEvent) {
        // Only UPDATE_TEACHER_VERIFY_STATUS is handled; any other event type is ignored.
        if(busEvent.getType() == BusEvent.EventType.UPDATE_TEACHER_VERIFY_STATUS){
            //刷新菜单数据
            presenter.refreshMenuItems();
        }
    }

    @Override
    public void onDestroyView() {
        // Adds nothing beyond the superclass call.
        super.onDestroyView();
    }
}
