package com.selberix.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.selberix.activity.ActivitiesDetailActivity;
import com.selberix.activity.AttendanceTeacherActivity;
import com.selberix.activity.FreshNewsTeacherActivity;
import com.selberix.activity.JoinClassDetailActivity;
import com.selberix.activity.MainActivity;
import com.selberix.activity.NoticeTeacherActivity;
import com.selberix.activity.PractiseActivity;
import com.selberix.activity.SMSActivity;
import com.selberix.activity.ScheduleTeacherActivity;
import com.selberix.activity.SchoolMsgTeacherActivity;
import com.selberix.activity.StudentScoreAtTeacherActivity;
import com.selberix.activity.StudentShowActivity;
import com.selberix.activity.VoteActivity;
import com.selberix.adapter.ClassCircleMessageTeacherAdapter;
import com.selberix.base.BaseFragment;
import com.selberix.callback.DebounceItemClickListener;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ClassHeaderBanner;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ClassHeaderModel;
import com.selberix.model.FreshNewBean;
import com.selberix.model.MsgModel;
import com.selberix.model.PanelMenuModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.IntentLauncher;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.StringUtils2;
import com.selberix.view.ConfirmDialog;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.SmsIntroDialog;
import com.selberix.viewmodel.HomeViewModel;
import com.selberix.viewmodel.JoinApplyViewModel;
import com.cytaza.binding.core.ObservableProperty;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassCircleTeacherFragment extends BaseFragment implements ViewPagerEx.OnPageChangeListener,
        com.daimajia.slider.library.SliderTypes.BaseSliderView.OnSliderClickListener {
    @BindView(R.id.recyclerView)
    UltimateRecyclerView classcircleUrvMesages; //圈子的内容

    private SliderLayout sliderLayout;
    private View headerView;

    private NoScrollGridView panelGridView;

    private ClassCircleMessageTeacherAdapter messageAdapter;
    private com.zhy.base.adapter.abslistview.CommonAdapter<PanelMenuModel> panelAdapter;
    private HomeViewModel circleData;
    private JoinApplyViewModel joinRequestData;


    private final Class[] activityClasses = {
            NoticeTeacherActivity.class,
            PractiseActivity.class,
            ScheduleTeacherActivity.class,
            StudentShowActivity.class,
            StudentScoreAtTeacherActivity.class,
            AttendanceTeacherActivity.class,
            VoteActivity.class,
            FreshNewsTeacherActivity.class,
            SMSActivity.class,
            SchoolMsgTeacherActivity.class
    };

    LinearLayoutManager layoutManager;
    ObservableProperty<Integer> classBgCounts;
    private int sliderPosition = -1;
    private MainActivity mainActivity;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_class_circle, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    private void loadHeaderData(){
       circleData.loadClassHeader()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    ClassHeaderModel headerModel = circleData.getClassHeader();
                    DebugLog.logError("获取头部的数据: \n " + new Gson().toJson(headerModel.getIcondatas()));
                    //数据存储本地
                    SharedPrefs.getInstance().put(AppResourceUtils.getSlidingKey(circleData.getUserid()), headerModel);
                    if(headerModel != null){
                        sliderLayout.removeAllSliders();
                        showHeader(headerModel);
                    }

                    if(headerModel.isContainSMSService()){
                        showSmsAlert();
                    }
                }, error -> {
                    showSuccessAlert(error.getMessage());
                });
    }

    private void showHeader(ClassHeaderModel model) {
        ClassHeaderBanner banner = new ClassHeaderBanner(model, sliderLayout, getActivity());
        banner.setListener(new ClassHeaderBanner.ClassHeaderListener() {
            @Override
            public void onIconsLoaded(List<ClassHeaderModel.IcondatasBean> dataList) {
                if(dataList == null || dataList.size() == 0){
                    return;
                }

                circleData.clearPanelMenus();

                for (int i = 0, count = dataList.size(); i < count; i++) {
                    ClassHeaderModel.IcondatasBean bean = dataList.get(i);
                    circleData.addPanelMenu(bean, i, bean.getCode());
                }
                circleData.sortPanelMenus();
                panelAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCarouselClick(String redireurl, String title) {
                //1.幻灯片点击事件
                HashMap map = new HashMap<>();
                map.put("channel", "班级圈轮播图");
                AnalyticsHelper.onEventWithMap(getActivity(), "activity_visit_channel", map);
                if (IntentLauncher.startUrlIfValid(getActivity(),redireurl)){
                    return;
                }
                if (!TextUtils.isEmpty(redireurl) && StringUtils2.isValidUrl(redireurl)) {
                    Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
                    intent.putExtra("activitiesUrl", redireurl);
                    intent.putExtra("intentTitle", title);
                    startActivity(intent);
                }
            }
        });

        banner.loadBanners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化数据
        initData();
        showLoading("正在请求数据...");
        //检查入班的申请
        checkJoinRequests();
        //初始化RecyclerView
        initRecyclerView();
        //初始化Slider和PanelGrid
        initHeader();
        subscribeRxBus();
        //获取本地数据，设置头部
        ClassHeaderModel headerModel = (ClassHeaderModel) SharedPrefs.getInstance().getObject(AppResourceUtils.getSlidingKey(circleData.getUserid()));
        if (headerModel != null) {
            showHeader(headerModel);
        }

        //加载圈子数据
        loadMessages(AppConstants.LoadType.FirstPage);
        //加载头部数据
        loadHeaderData();
    }

    private void initData() {
        mainActivity = (MainActivity) getActivity();
        classBgCounts = mainActivity.isClassBgCounts;
        this.circleData = new HomeViewModel();
        this.joinRequestData = new JoinApplyViewModel();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        classcircleUrvMesages.setLayoutManager(layoutManager);
        classcircleUrvMesages.setHasFixedSize(false);
        messageAdapter = new ClassCircleMessageTeacherAdapter(getActivity(), circleData.getMessages());
        classcircleUrvMesages.setAdapter(messageAdapter);
        classcircleUrvMesages.enableLoadmore();
        messageAdapter.setCustomLoadMoreView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_bottom_progressbar, null));
        classcircleUrvMesages.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                DebugLog.logWithTag("loadMore", "loadMore data---------");
                loadMessages(AppConstants.LoadType.LoadMore);
            }
        });

        classcircleUrvMesages.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages(AppConstants.LoadType.FirstPage);
                loadHeaderData();
            }



        });
    }

    private void initHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_classcircle, classcircleUrvMesages.mRecyclerView, false);
        com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration headerWrapper = new com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(messageAdapter);
        classcircleUrvMesages.addItemDecoration(headerWrapper);
        classcircleUrvMesages.setNormalHeader(headerView);

        classcircleUrvMesages.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
            @Override
            public void onParallaxScroll(float percentage, float offset, View parallaxView) {

            }
        });

        initSlider();        //幻灯片Slider
        panelGridView = (NoScrollGridView) ButterKnife.findById(headerView, R.id.classcircle_header_gv_panel); //菜单Grid

        //菜单点击
        panelGridView.setOnItemClickListener(new DebounceItemClickListener() {
            @Override
            protected void onSingleItemClick(AdapterView<?> parent, View view, int position, long id) {
                int menuId = circleData.getPanelMenus().get(position).getId();

                switch (menuId) {
                    case 0:
                        circleData.getUnreadMessage().setNotice(0);
                        break;
                    case 1:
                        circleData.getUnreadMessage().setWork(0);
                        break;
                    case 2:
                        circleData.getUnreadMessage().setTimetable(0);
                        break;
                    case 3:
                        circleData.getUnreadMessage().setPerformance(0);
                        break;
                }
                panelAdapter.notifyDataSetChanged();

                int sid = circleData.getPanelMenus().get(position).getId();
                startActivity(new Intent(getActivity(), activityClasses[sid]));
            }
        });

        //菜单适配器
        panelAdapter = new com.zhy.base.adapter.abslistview.CommonAdapter<PanelMenuModel>(getActivity(), R.layout.item_classcircle_gv_panel, circleData.getPanelMenus()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder viewHolder, PanelMenuModel item) {
                ImageView iv = (ImageView) viewHolder.getView(R.id.panel_item_iv_menu_icon);
                TextView tv = (TextView) viewHolder.getView(R.id.panel_item_tv_menu_name);

                iv.setImageResource(item.getIconRes()); //默认
                tv.setText(item.getName());
                if (!TextUtils.isEmpty(item.getImageurl()) && item.getImageurl().startsWith("http")) {
                    ImageLoader.displayMediumImage(item.getImageurl(), iv);
                }

                String title = item.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    tv.setText(title);
                }

                switch (item.getId()) {
                    case 0:
                        if (circleData.getUnreadMessage().getNotice() > 0) {
                            viewHolder.setVisible(R.id.tv_red_point, true);
                        } else {
                            viewHolder.setVisible(R.id.tv_red_point, false);
                        }
                        break;
                    case 1:
                        if (circleData.getUnreadMessage().getWork() > 0) {
                            viewHolder.setVisible(R.id.tv_red_point, true);
                        } else {
                            viewHolder.setVisible(R.id.tv_red_point, false);
                        }
                        break;
                    case 2:
                        if (circleData.getUnreadMessage().getTimetable() > 0) {
                            viewHolder.setVisible(R.id.tv_red_point, true);
                        } else {
                            viewHolder.setVisible(R.id.tv_red_point, false);
                        }
                        break;
                    case 3:
                        if (circleData.getUnreadMessage().getPerformance() > 0) {
                            viewHolder.setVisible(R.id.tv_red_point, true);
                        } else {
                            viewHolder.setVisible(R.id.tv_red_point, false);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        panelGridView.setAdapter(panelAdapter);
    }

    private void initSlider() {
        sliderLayout = (SliderLayout) headerView.findViewById(R.id.slider_teacher);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        sliderLayout.setCustomAnimation(null);
        sliderLayout.addOnPageChangeListener(this);

    }

    private void showSmsAlert() {
        if (!SharedPrefs.getInstance().getBoolean(circleData.getUserid() + "_sms_alert_teacher", false)) {
            SharedPrefs.getInstance().put(circleData.getUserid() + "_sms_alert_teacher", true);
            SmsIntroDialog.show(getActivity(), "学园宝校内短信业务来了",
                    v -> IntentLauncher.startActivitiesDetail(getActivity(), "http://school-portal.example/api//v2/sms/explain/teacher.html", "短信说明", false));
        }
    }

    private void loadUnreadMessages() {
        circleData.loadUnreadMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    sendRxBusEvent(new BusEvent(BusEvent.EventType.LOAD_UNREDAD_MSG_DONE, ""));
                    //更新列表显示
                    panelAdapter.notifyDataSetChanged();
                }, error -> {

                });
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    private void loadMessages(final AppConstants.LoadType loadType) {
        circleData.loadTimeline(loadType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    dismissLoading();
                    int currentNum = (Integer) result;
                    if (currentNum < 10) {
                        //班级所有信息显示完成的处理方法
                        if (classcircleUrvMesages != null) {
                            classcircleUrvMesages.disableLoadmore();
                        }
                    } else {
                        if (classcircleUrvMesages != null) {
                            classcircleUrvMesages.reenableLoadmore();
                        }
                    }
                    messageAdapter.notifyDataSetChanged();
                    circleData.loadUnreadBadge(classBgCounts, mainActivity.isCircleView());

                    if (loadType == AppConstants.LoadType.LoadMore) {
                        int messageSize = circleData.getDisplayCount();
                        DebugLog.logWithTag("loadMore", "Load Data Complete -----------" + messageSize + " " + currentNum);
                        if (messageSize > currentNum) {
                            layoutManager.scrollToPosition(circleData.getMessages().size() - currentNum - 2);
                        } else {
                            layoutManager.scrollToPosition(messageSize - 2);
                        }
                    }

                    if (classcircleUrvMesages != null) {
                        classcircleUrvMesages.setRefreshing(false);
                    }
                }, error -> {
                    showSuccessAlert(error.getMessage());


                    if (classcircleUrvMesages != null) {
                        classcircleUrvMesages.disableLoadmore();
                    }
                    messageAdapter.notifyDataSetChanged();
                    circleData.loadUnreadBadge(classBgCounts, mainActivity.isCircleView());
                    if (classcircleUrvMesages != null) {
                        classcircleUrvMesages.setRefreshing(false);
                    }
                    //展示最后一条数据
                    layoutManager.scrollToPosition(circleData.getDisplayCount() - 1);
                });
    }

    private void checkJoinRequests() {
        if (!joinRequestData.hasOwnedClasses()) {
            return;
        }

        joinRequestData.loadNextPage(AppConstants.LoadType.FirstPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (joinRequestData.getPendingApplies().size() > 0) {
                        new ConfirmDialog.Builder(getActivity(),
                                "系统提醒",
                                "有新的入班申请",
                                "查看申请",
                                "以后解决")
                                .setPositiveButton(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), JoinClassDetailActivity.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    }

                }, error -> {

                });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUnreadMessages();
    }

    @Override
    protected void busEventHandler(BusEvent event) {
        if (event.getType() == BusEvent.EventType.JPUSH_UPDATE_TIME_TABLE) {
            loadUnreadMessages();
            loadMessages(AppConstants.LoadType.FirstPage);
        } else if (event.getType() == BusEvent.EventType.DELETE_NEWS_SUCCESS) {
            Object eventData = event.getData();
            String deleteId = (String) eventData;
            DebugLog.logError("删除的ID:  " + deleteId);

            Iterator<MsgModel> iter = circleData.getMessages().iterator();
            Gson gson = new Gson();
            while (iter.hasNext()) {
                MsgModel tempData = iter.next();
                if (tempData.getType() == 7) {
                    FreshNewBean bean = gson.fromJson(tempData.getJson(), FreshNewBean.class);
                    if (TextUtils.isEmpty(bean.getZoneid())) {
                        bean.setZoneid(bean.getZooeid());
                    }
                    if (StringUtils2.isSame(deleteId, bean.getZoneid())) {
                        DebugLog.logError("确认删除的ID:  " + deleteId);
                        iter.remove();
                    }
                }
            }

            messageAdapter.notifyDataSetChanged();
            circleData.loadUnreadBadge(classBgCounts, mainActivity.isCircleView());
        }

        if (event.getType() == BusEvent.EventType.UPDATE_TIME_TABLE) {
            loadMessages(AppConstants.LoadType.FirstPage);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPageSelected(int position) {
        sliderPosition = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onSliderClick(com.daimajia.slider.library.SliderTypes.BaseSliderView slider) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
