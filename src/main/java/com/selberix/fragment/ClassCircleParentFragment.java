/*
 * Parent-side class circle for the current child: a message timeline in a recycler view, with a
 * header holding a banner slider and a menu grid. onActivityCreated builds the data holder, the
 * list and the header in that order, then loads the first page of messages and the header data.
 * onResume reloads the unread counts. ClassCircleViewModel holds the messages, menu items and
 * unread counts that both adapters read, so every load callback ends with notifyDataSetChanged on
 * the adapter showing that data. A menu tap clears the local unread count for ids 0 to 3,
 * refreshes the badge and opens the page at that id in activityClasses.
 */
package com.selberix.fragment;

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
import com.selberix.activity.ActivitiesDetailActivity;
import com.selberix.activity.AttendanceParentActivity;
import com.selberix.activity.FreshNewsParentActivity;
import com.selberix.activity.MainActivity;
import com.selberix.activity.NoticeParentActivity;
import com.selberix.activity.PractiseParentActivity;
import com.selberix.activity.ScheduleParentActivity;
import com.selberix.activity.StudentScoreAtParentActivity;
import com.selberix.activity.StudentShowParentActivity;
import com.selberix.activity.VoteActivity;
import com.selberix.activity.sms.parent.SMSHomeActivity;
import com.selberix.adapter.ClassCircleMessageParentAdapter;
import com.selberix.base.BaseFragment;
import com.selberix.callback.DebounceItemClickListener;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ClassHeaderBanner;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ClassHeaderModel;
import com.selberix.model.PanelMenuModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.IntentLauncher;
import com.selberix.utils.StringUtils2;
import com.selberix.view.NoScrollGridView;
import com.selberix.viewmodel.ClassCircleViewModel;
import com.cytaza.binding.core.ObservableProperty;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 家长端班级圈（当前孩子）：轮播图、功能菜单和班级消息时间线。
 */
public class ClassCircleParentFragment extends BaseFragment {
    /**
     * Filled by the generated binding in onCreateView; the load callbacks check it for null before
     * touching it.
     */
    @BindView(R.id.recyclerView)
    UltimateRecyclerView classcircleUrvMesages; //圈子的内容

    private SliderLayout sliderLayout;
    private View headerView;

    private NoScrollGridView panelGridView;

    /**
     * Created in initRecyclerView and then wrapped by initHeader's sticky header decoration, so
     * initRecyclerView must run first.
     */
    private ClassCircleMessageParentAdapter messageAdapter;
    /**
     * Built over the list returned by circleData.getMenuItems(). onIconsLoaded changes the menu
     * items through circleData and then only calls notifyDataSetChanged, so the adapter and
     * circleData must share that list.
     */
    private com.zhy.base.adapter.abslistview.CommonAdapter<PanelMenuModel> panelAdapter;
    private ClassCircleViewModel circleData;

    /**
     * 菜单 id（ClassCircleViewModel.toMenuId）对应的页面
     */
    private final Class[] activityClasses = {
            NoticeParentActivity.class,         //tp01
            PractiseParentActivity.class,       //tp02
            ScheduleParentActivity.class,       //tp03
            StudentShowParentActivity.class,    //tp04
            StudentScoreAtParentActivity.class, //tp06
            AttendanceParentActivity.class,     //tp07
            FreshNewsParentActivity.class,      //tp08
            VoteActivity.class,                 //tp09
            SMSHomeActivity.class               //tp05
    };

    LinearLayoutManager layoutManager;
    /**
     * Taken from MainActivity in initData and passed to every loadBadgeCount call together with
     * mainActivity.isCircleView().
     */
    ObservableProperty<Integer> classBgCounts;
    /**
     * The host is cast to MainActivity in initData, so this fragment only works inside
     * MainActivity; any other host throws ClassCastException there.
     */
    private MainActivity mainActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_class_circle, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The steps below must keep their order: circleData must exist before either adapter reads
        // its lists, and the header needs messageAdapter for its decoration and panelAdapter
        // before any header data arrives.
        super.onActivityCreated(savedInstanceState);
        //初始化数据
        initData();
        //初始化RecyclerView
        initRecyclerView();
        //初始化Slider和PanelGrid
        initHeader();
        //加载圈子数据
        loadMessages(AppConstants.LoadType.FirstPage);
        //加载头部数据
        loadHeaderData();
    }

    private void initData() {
        mainActivity = (MainActivity) getActivity();
        classBgCounts = mainActivity.isClassBgCounts;
        circleData = new ClassCircleViewModel();
    }

    private void loadHeaderData() {
        circleData.loadHeaderModel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // Existing slides are removed first, so a pull-to-refresh replaces the banners
                    // instead of appending a second set.
                    sliderLayout.removeAllSliders();
                    showHeader(circleData.getHeader());
                }, error -> {
                    showErrorAlert(error.getMessage());
                });
    }

    private void showHeader(ClassHeaderModel model) {
        ClassHeaderBanner banner = new ClassHeaderBanner(model, sliderLayout, getActivity());
        banner.setListener(new ClassHeaderBanner.ClassHeaderListener() {
            @Override
            public void onIconsLoaded(List<ClassHeaderModel.IcondatasBean> dataList) {
                // An empty or missing icon list leaves the current menu in place instead of
                // clearing it.
                if (dataList == null || dataList.size() == 0) {
                    return;
                }
                circleData.clearMenuItems();
                for (int i = 0, count = dataList.size(); i < count; i++) {
                    ClassHeaderModel.IcondatasBean bean = dataList.get(i);
                    // Each icon is added with its position in the server list and its code, then
                    // the whole menu is sorted once at the end.
                    circleData.addMenuItem(bean, i, bean.getCode());
                }
                circleData.sortMenuItems();
                panelAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCarouselClick(String redireurl, String title) {
                // If IntentLauncher reports that it handled the link, nothing more happens.
                // Otherwise a valid URL opens in ActivitiesDetailActivity with the banner title,
                // and anything else is ignored.
                if (IntentLauncher.startUrlIfValid(getActivity(), redireurl)) {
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

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        classcircleUrvMesages.setLayoutManager(layoutManager);
        classcircleUrvMesages.setHasFixedSize(false);
        // The adapter reads circleData's message and children lists, so results from loadTimeline
        // appear once notifyDataSetChanged is called in loadMessages.
        messageAdapter = new ClassCircleMessageParentAdapter(getActivity(), circleData.getMessages(), circleData.getChildren());
        classcircleUrvMesages.setAdapter(messageAdapter);
        classcircleUrvMesages.enableLoadmore();
        messageAdapter.setCustomLoadMoreView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_bottom_progressbar, null));
        classcircleUrvMesages.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                loadMessages(AppConstants.LoadType.LoadMore);
            }
        });

        classcircleUrvMesages.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads both the first message page and the header; the spinner
                // is stopped in loadMessages' callbacks, not here.
                loadMessages(AppConstants.LoadType.FirstPage);
                loadHeaderData();
            }
        });
    }

    private void initHeader() {
        // Inflated against the inner RecyclerView so it gets matching layout params, but not
        // attached, because setNormalHeader places it.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_classcircle, classcircleUrvMesages.mRecyclerView, false);
        com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration headerWrapper = new com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(messageAdapter);
        classcircleUrvMesages.addItemDecoration(headerWrapper);
        classcircleUrvMesages.setNormalHeader(headerView);

        sliderLayout = (SliderLayout) headerView.findViewById(R.id.slider_teacher); //幻灯片
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        sliderLayout.setCustomAnimation(null);
        panelGridView = (NoScrollGridView) ButterKnife.findById(headerView, R.id.classcircle_header_gv_panel); //菜单Grid

        //菜单点击
        panelGridView.setOnItemClickListener(new DebounceItemClickListener() {
            @Override
            protected void onSingleItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu id serves two purposes: ids 0 to 3 pick an unread counter to clear, and
                // every id indexes activityClasses, so ids must stay in 0 to 8 for its nine
                // entries.
                int menuId = circleData.getMenuItems().get(position).getId();
                switch (menuId) {
                    case 0:
                        circleData.getUnreadMsg().setNotice(0);
                        break;
                    case 1:
                        circleData.getUnreadMsg().setWork(0);
                        break;
                    case 2:
                        circleData.getUnreadMsg().setTimetable(0);
                        break;
                    case 3:
                        circleData.getUnreadMsg().setPerformance(0);
                        break;
                }
                // The grid is redrawn before the page opens, so the red dot is gone on return, and
                // the badge is recomputed from the cleared counts.
                panelAdapter.notifyDataSetChanged();
                circleData.loadBadgeCount(classBgCounts, mainActivity.isCircleView());

                startActivity(new Intent(getActivity(), activityClasses[menuId]));
            }
        });

        //菜单适配器
        panelAdapter = new com.zhy.base.adapter.abslistview.CommonAdapter<PanelMenuModel>(getActivity(), R.layout.item_classcircle_gv_panel, circleData.getMenuItems()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder viewHolder, PanelMenuModel item) {
                ImageView iv = (ImageView) viewHolder.getView(R.id.panel_item_iv_menu_icon);
                TextView tv = (TextView) viewHolder.getView(R.id.panel_item_tv_menu_name);

                iv.setImageResource(item.getIconRes()); //默认
                tv.setText(item.getName());
                // The built-in icon is shown first and is replaced only by a URL starting with
                // "http"; a non-empty title likewise replaces the default name.
                if (!TextUtils.isEmpty(item.getImageurl()) && item.getImageurl().startsWith("http")) {
                    ImageLoader.displayMediumImage(item.getImageurl(), iv);
                }
                if (!TextUtils.isEmpty(item.getTitle())) {
                    tv.setText(item.getTitle());
                }

                // Only ids 0 to 3 carry unread counts (notice, work, timetable, performance); any
                // other id never shows the red dot.
                int unread;
                switch (item.getId()) {
                    case 0:
                        unread = circleData.getUnreadMsg().getNotice();
                        break;
                    case 1:
                        unread = circleData.getUnreadMsg().getWork();
                        break;
                    case 2:
                        unread = circleData.getUnreadMsg().getTimetable();
                        break;
                    case 3:
                        unread = circleData.getUnreadMsg().getPerformance();
                        break;
                    default:
                        unread = 0;
                        break;
                }
                viewHolder.setVisible(R.id.tv_red_point, unread > 0);
            }
        };

        panelGridView.setAdapter(panelAdapter);
    }

    /**
     * On success, other screens are told over the bus, the menu dots are redrawn and the badge is
     * recomputed. Errors are ignored, so a failed refresh leaves the previous dots in place.
     */
    private void loadUnreadMessages() {
        circleData.loadUnreadMsg()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    sendRxBusEvent(new BusEvent(BusEvent.EventType.LOAD_UNREDAD_MSG_DONE, ""));
                    //更新菜单红点和角标
                    panelAdapter.notifyDataSetChanged();
                    circleData.loadBadgeCount(classBgCounts, mainActivity.isCircleView());
                }, error -> {

                });
    }

    /**
     * The result is the number of messages received by this call. Ten is taken as a full page: a
     * FirstPage or LoadMore result of 7 turns load-more off, while a result of 10 keeps it on.
     * Both the success and error paths stop the refresh spinner.
     */
    private void loadMessages(final AppConstants.LoadType loadType) {
        circleData.loadTimeline(loadType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    int currentNum = (Integer) result;
                    // If the bound view field is null when the result arrives, nothing is updated.
                    if (classcircleUrvMesages == null) {
                        return;
                    }
                    //不足一页时不再加载更多
                    if (currentNum < 10) {
                        classcircleUrvMesages.disableLoadmore();
                    } else {
                        classcircleUrvMesages.reenableLoadmore();
                    }
                    messageAdapter.notifyDataSetChanged();
                    circleData.loadBadgeCount(classBgCounts, mainActivity.isCircleView());
                    classcircleUrvMesages.setRefreshing(false);
                    DebugLog.logWithTag("loadMore", "parent timeline " + loadType + " " + currentNum);
                }, error -> {
                    showErrorAlert(error.getMessage());
                    // After a failure load-more stays off until a later load returns at least 10
                    // items and re-enables it.
                    if (classcircleUrvMesages != null) {
                        classcircleUrvMesages.disableLoadmore();
                        classcircleUrvMesages.setRefreshing(false);
                    }
                    messageAdapter.notifyDataSetChanged();
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread counts reload every time the fragment resumes, for example when returning from a
        // menu page.
        loadUnreadMessages();
    }
}
