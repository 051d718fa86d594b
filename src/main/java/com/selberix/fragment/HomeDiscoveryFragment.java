/*
 * Shows the discovery home page: a list of function entries with sticky headers, topped by a
 * header whose banner slider shows activities. onActivityCreated subscribes to the bus, creates
 * HomeRepository and builds the list and its listeners. It then loads banners when none are held,
 * the functions and the latest topic, and onResume reloads the unread counts. Each load runs on an
 * io thread and redraws the adapter on the main thread, and the adapter reads the same repository.
 * Tapping a function marks it as seen in SharedPrefs and opens a screen chosen by its code.
 */
package com.selberix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.selberix.activity.ActivitiesDetailActivity;
import com.selberix.activity.ArticleCategoriesActivity;
import com.selberix.activity.GameActivity;
import com.selberix.activity.GrowMomentActivity;
import com.selberix.activity.MainQuestionAtivity;
import com.selberix.activity.ShowsMainActivity;
import com.selberix.activity.ViewPointActivity;
import com.selberix.adapter.FunctionAdapter;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.base.BaseFragment;
import com.selberix.viewmodel.HomeRepository;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.jxb.common.ServiceLocator;
import com.selberix.jxb.common.navigation.MainNavigator;
import com.selberix.model.ActivityModel;
import com.selberix.model.FunctionModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.DebugLog;
import com.selberix.utils.IntentLauncher;
import com.selberix.utils.ToastUtil;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding.view.RxView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发现首页
 */
public class HomeDiscoveryFragment extends BaseFragment {

    /**
     * loadBanners finds this inside headerView and adds one slide to it per activity.
     */
    private SliderLayout bannerSlider;
    /**
     * Inflated in initRecyclerView and set as the list header. loadBanners looks inside it, so
     * initRecyclerView must run first.
     */
    private View headerView;
    LinearLayoutManager layoutManager;

    FunctionAdapter adapter;
    /**
     * Holds the functions, activities, topic and unread counts. It is created before
     * initRecyclerView, which hands both its function list and itself to the adapter.
     */
    HomeRepository discoveryManager;

    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;

    /**
     * 没有数据的布局控制相关
     */
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.btn_empty_sure)
    TextView btnEmptySure;
    @BindView(R.id.empty_root)
    RelativeLayout emptyRoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_discovery, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        subscribeRxBus();

        discoveryManager = new HomeRepository();

        initRecyclerView();
        initListeners();

        loadBannersIfEmpty();
        loadFunctions();

        //加载互动话题
        loadTopic();
    }

    private void initListeners() {
        adapter.setItemListener(new DebounceViewClickListener() {
            @Override
            protected void onSingleClick(View v, int position) {

                onFunctionClick(position);
                // The whole list redraws after each handled tap, so the isNew flag and unread
                // counts changed by onFunctionClick show at once.
                adapter.notifyDataSetChanged();
            }


        });

        // throttleFirst lets one tap through and drops further taps for the next 500 ms, so a
        // burst of taps starts a single reload. Banners reload only if none are held.
        RxView.clicks(btnEmptySure)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(avoid -> {
                    loadBannersIfEmpty();
                    loadFunctions();
                    loadTopic();
                });
    }

    private void onFunctionClick(int position) {
        FunctionModel model = discoveryManager.getFunctions().get(position);


        // Marks the function as seen under the key fid + "isNew", e.g. fid 12 gives "12isNew" =
        // true. This write happens for every code, including codes that match no branch.
        SharedPrefs.getInstance().putBoolean(model.getFid() + "isNew", true);
        // Below, the code picks the target screen, one comparison at a time. A code that matches
        // no branch opens nothing.
        DebugLog.logError("点击的东西code: " + model.getCode());

        //精品推荐
        if (StringUtils2.isEqual(model.getCode(), "c1005")) {
            Intent intent = new Intent(getActivity(), ArticleCategoriesActivity.class);
            // Passes the fixed column id 9999 along with its title.
            intent.putExtra("columnid", "9999");
            intent.putExtra("columnname", "精品推荐");
            startActivity(intent);

        } else if (StringUtils2.isEqual(model.getCode(), "c1002")) {

            // Navigation to the main screen goes through the MainNavigator registered with
            // ServiceLocator.
            ServiceLocator.getInstance().get(MainNavigator.class).guideToMain(getActivity());


        } else if (StringUtils2.isEqual(model.getCode(), "c1003")) {
            //展会活动,跳转至展览首页
            startActivity(new Intent(getActivity(), ShowsMainActivity.class));
        } else if (StringUtils2.isEqual(model.getCode(), "c1004")) {
            //成长时刻
            discoveryManager.getUnreadMsg().setGrow(0);
            // The in-memory grow count is zeroed before the screen opens. clearGrowUnread and the
            // LOAD_UNREDAD_MSG_DONE event with an empty payload follow.
            startActivity(new Intent(getActivity(), GrowMomentActivity.class));

            discoveryManager.clearGrowUnread();
            sendRxBusEvent(new BusEvent(BusEvent.EventType.LOAD_UNREDAD_MSG_DONE, ""));

        } else if (StringUtils2.isEqual(model.getCode(), "c1001")) {
            //互动话题
            discoveryManager.getUnreadMsg().setTopic(0);

            // The topic count is zeroed before this check, so it stays zero even when there is no
            // topic to open and only the toast is shown.
            if (StringUtils2.isEmpty(discoveryManager.getTopic().getId())) {
                ToastUtil.showToast("暂无最新话题");
                return;
            }

            // Opens the topic with isShowDialog set to true, then clears its unread state and
            // posts the done event with payload c1006.
            Intent intent = new Intent(getActivity(), ViewPointActivity.class);
            intent.putExtra("isShowDialog", true);
            intent.putExtra("topicid", discoveryManager.getTopic().getId());
            startActivity(intent);

            discoveryManager.clearTopicUnread();
            sendRxBusEvent(new BusEvent(BusEvent.EventType.LOAD_UNREDAD_MSG_DONE, "c1006"));

        } else if (StringUtils2.isEqual(model.getCode(), "c1006")) {
            startActivity(new Intent(getActivity(), MainQuestionAtivity.class));
        } else if (StringUtils2.isEqual(model.getCode(), "c1007")) {
            IntentLauncher.startStore(getActivity());
        } else if (StringUtils2.isEqual(model.getCode(), "c1008")) {
            //游戏
            startActivity(new Intent(getActivity(), GameActivity.class));
        }
    }

    private void initRecyclerView() {

        recyclerView.setHasFixedSize(false);
        recyclerView.setVerticalScrollBarEnabled(false);

        // 添加适配器
        adapter = new FunctionAdapter(getActivity(), discoveryManager.getFunctions(),discoveryManager);

        // 创建布局管理
        layoutManager = new LinearLayoutManager(getActivity());
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);


        // The sticky headers come from a decoration that reads its header data from the same
        // adapter.
        com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration decoration = new com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);


        // Inflated against the inner RecyclerView for its layout params but not attached.
        // setNormalHeader attaches it at the end of this method.
        headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.header_discovery, recyclerView.mRecyclerView, false);

        recyclerView.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
            @Override
            public void onParallaxScroll(float progress, float maxProgress, View view) {

            }
        });

        // Load-more is enabled with a blank footer and an empty loadMore callback, so reaching the
        // end fetches nothing.
        recyclerView.enableLoadmore();

        adapter.setCustomLoadMoreView(LayoutInflater.from(getActivity())
                .inflate(R.layout.footer_discovery_blank, recyclerView.mRecyclerView, false));

        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {

            }
        });

        recyclerView.setNormalHeader(headerView);

    }

    private void loadTopic() {

        // On success the topic's term number is saved under newTopic and the list redraws.
        // Failures are ignored.
        discoveryManager.loadTopic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {


                    SharedPrefs.getInstance().putString("newTopic", discoveryManager.getTopic().getTermno());
                    adapter.notifyDataSetChanged();

                }, throwable -> {

                });

    }

    /**
     * 检查是否为空，如果为空，加载广告
     */
    private void loadBannersIfEmpty() {
        // loadBanners appends one slide per activity each time it succeeds, so this check keeps a
        // retry tap from adding the same slides again.
        if (discoveryManager.getActivities().size() == 0) {
            loadBanners();
        }
    }

    /**
     * Called from every onResume. The list redraws with the fresh unread counts, and errors are
     * ignored.
     */
    private void refreshAdapterOnUnread() {
        //获取未读消息
        discoveryManager
                .loadUnreadMsg()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    adapter.notifyDataSetChanged();
                }, throwable -> {

                });
    }

    /**
     * 获取广告
     */
    private void loadBanners() {
        // Looked up in headerView on each call, with the page indicator placed at the bottom
        // right.
        bannerSlider = (SliderLayout) headerView.findViewById(R.id.slider);
        bannerSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);

        discoveryManager
                .loadActivities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // With no activities, the whole header, slider included, is hidden.
                    if (discoveryManager.getActivities().size() == 0) {
                        headerView.setVisibility(View.GONE);
                    } else {
                        //绑定到Slide中
                        for (ActivityModel activity : discoveryManager.getActivities()) {
                            // One text slide per activity, showing its title over its image.
                            com.daimajia.slider.library.SliderTypes.TextSliderView textSliderView = new com.daimajia.slider.library.SliderTypes.TextSliderView(getActivity());
                            textSliderView.description(activity.getTitle())
                                    .image(activity.getImageurl())
                                    .setScaleType(com.daimajia.slider.library.SliderTypes.BaseSliderView.ScaleType.FitCenterCrop)
                                    .setOnSliderClickListener(new com.daimajia.slider.library.SliderTypes.BaseSliderView.OnSliderClickListener() {
                                        @Override
                                        public void onSliderClick(com.daimajia.slider.library.SliderTypes.BaseSliderView slider) {

                                            //计算点击次数
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("channel", "发现活动栏目");
                                            // Each slide tap logs an analytics event for the
                                            // discovery channel before navigating.
                                            AnalyticsHelper.onEventWithMap(getActivity(), "activity_visit_channel", map);

                                            // The click-count request runs on its own
                                            // subscription. Its result and errors do not affect
                                            // navigation, which goes ahead at once.
                                            discoveryManager.incrementClickCount(activity.getActivityId())
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .unsubscribeOn(Schedulers.io())
                                                    .subscribe(o2 -> {
                                                        System.out.println("aaaaaaaaaaa");
                                                    }, throwable -> {

                                                    }, () -> {

                                                    });

                                            // IntentLauncher gets the first chance at the URL.
                                            // Only when it returns false does a non-empty, valid
                                            // URL open ActivitiesDetailActivity; any other URL
                                            // opens nothing.
                                            if (!IntentLauncher.startUrlIfValid(getActivity(), activity.getUrl())) {
                                                if (!TextUtils.isEmpty(activity.getUrl()) && StringUtils2.isValidUrl(activity.getUrl())) {
                                                    Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
                                                    intent.putExtra("activitiesUrl", activity.getUrl());
                                                    startActivity(intent);
                                                }
                                            }

                                        }
                                    });


                            //add your extra information
                            textSliderView.bundle(new Bundle());
                            // The URL is also kept in the slide's bundle, which has to be set just
                            // above because getBundle returns it.
                            textSliderView.getBundle().putString("url", activity.getUrl());
                            bannerSlider.addSlider(textSliderView);
                        }
                    }

                }, throwable -> {

                }, () -> {

                });


    }

    public void loadFunctions() {
        discoveryManager.loadFunctions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {

                })
                .subscribe(result -> {
                    // The loading indicator is dismissed at once, but the redraw and the choice
                    // between list and empty view run 2000 ms later on the shared handler.
                    dismissLoading();

                    AppResourceUtils.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            adapter.notifyDataSetChanged();

                            // With no functions, the list is hidden and the empty view shows the
                            // smile icon with its button hidden.
                            if (discoveryManager.getFunctions().size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                emptyRoot.setVisibility(View.VISIBLE);
                                btnEmptySure.setVisibility(View.GONE);
                                tvEmptyTitle.setText("暂无发现");
                                ivEmptyIcon.setBackgroundResource(R.mipmap.ic_prompt_smile);
                            } else {
                                emptyRoot.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 2000);


                }, throwable -> {
                    // On failure, the error message is shown both as an alert and as the
                    // empty-view title. The button is relabelled 重试, and tapping it reruns the
                    // loads through the handler set in initListeners.
                    showSuccessAlert(throwable.getMessage());
                    recyclerView.setVisibility(View.GONE);
                    emptyRoot.setVisibility(View.VISIBLE);
                    tvEmptyTitle.setText(throwable.getMessage());
                    ivEmptyIcon.setBackgroundResource(R.mipmap.ic_prompt_crazy);
                    btnEmptySure.setText("重试");
                });
    }

    @Override
    public void onResume() {
        super.onResume();

         // Unread counts reload on every resume, including the first one after onActivityCreated.
         refreshAdapterOnUnread();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
