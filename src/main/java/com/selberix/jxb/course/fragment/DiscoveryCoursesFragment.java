/*
 * Renders the discovery home page from one HomePage result observed on the fragment-scoped view
 * model: a banner carousel, a row of anchor tabs, a list of recommended course groups and a search
 * bar. Each successful result rebuilds the anchors, replaces the groups, updates the search hint
 * and restarts the banner. The hint is also written to the activity-scoped MainViewModel for other
 * fragments of that activity. Anchor tab i and list position i stay in step both ways: tapping a
 * tab scrolls the list, and scrolling selects a tab.
 */
package com.selberix.jxb.course.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.selberix.jxb.course.R;
import com.selberix.jxb.course.activity.CourseDetailActivity;
import com.selberix.jxb.course.activity.FilterCoursesActivity;
import com.selberix.jxb.course.activity.SearchActivity;
import com.selberix.jxb.course.activity.WebActivity;
import com.selberix.jxb.course.adapter.RecommendCourseGroupAdapter;
import com.selberix.jxb.course.databinding.XdCourseFragmentDiscoveryCoursesBinding;
import com.selberix.jxb.course.factory.ClickFactory;
import com.selberix.jxb.course.factory.DividerFactory;
import com.selberix.jxb.course.helper.GlideImageLoader;
import com.selberix.jxb.course.model.BannerItem;
import com.selberix.jxb.course.model.Course;
import com.selberix.jxb.course.model.HomePage;
import com.selberix.jxb.course.model.RecommendCourseGroup;
import com.selberix.jxb.course.model.Resource;
import com.selberix.jxb.course.viewmodel.DiscoveryCourseViewModel;
import com.selberix.jxb.course.viewmodel.MainViewModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;

public class DiscoveryCoursesFragment extends RefreshFragment {

    private XdCourseFragmentDiscoveryCoursesBinding binding;
    private DiscoveryCourseViewModel mViewModel;
    private MainViewModel mMainViewModel;
    private RecommendCourseGroupAdapter mCourseAdapter;
    /**
     * Kept from the last render so a banner click can map its position back to an item; it is null
     * until the first successful result.
     */
    private List<BannerItem> mBannerItems;
    private TextView tvSearchKey;

    public DiscoveryCoursesFragment() {
    }

    public static DiscoveryCoursesFragment newInstance() {
        return new DiscoveryCoursesFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.xd_course_fragment_discovery_courses, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // Fetched directly instead of through initViewModel, with the same fragment scope.
        mViewModel = ViewModelProviders.of(this).get(DiscoveryCourseViewModel.class);
        mMainViewModel = initViewModel(getActivity(), MainViewModel.class);
        initView();
        initEvent();
        initData();
        setupRefresh(mViewModel, binding.refreshLayout);
    }

    private void initEvent() {
        binding.banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The bounds check covers clicks that come before any banner data or with
                // positions beyond the stored list.
                if (mBannerItems != null && position >= 0 && position < mBannerItems.size()) {
                    BannerItem item = mBannerItems.get(position);
                    // A banner without a URL is shown but opens nothing.
                    if (!StringUtils.isEmpty(item.getUrl())) {
                        Intent intent = new Intent(getContext(), WebActivity.class);
                        intent.putExtra(WebActivity.EXTRA_URL, item.getUrl());
                        startActivity(intent);
                    }
                }
            }
        });

        ClickFactory.create(binding.getRoot().findViewById(R.id.iv_toolbar_back))
                .subscribe(v -> {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                });

        // The adapter's course callback becomes a stream so taps can be throttled: throttleFirst
        // passes the first click and drops the others within CLICK_INTERVAL milliseconds, so a
        // double tap opens one detail screen.
        Observable.<Course>create(emitter -> {
            // The listener is installed once, when subscribe runs, and each click is pushed to the
            // emitter; DROP discards clicks the subscriber cannot take yet.
            mCourseAdapter.setOnCourseClickListener(course -> emitter.onNext(course));
        }, Emitter.BackpressureMode.DROP)
                .throttleFirst(ClickFactory.CLICK_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribe(course -> {
                    Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                    intent.putExtra(CourseDetailActivity.EXTRA_COURSE_ID, course.getId());
                    startActivity(intent);
                });

        ClickFactory.createChild(mCourseAdapter)
                .subscribe(event -> {
                    // Only a group's "more" link opens the filtered list, carrying the group's
                    // title and school type.
                    if (event.getView().getId() == R.id.tv_more_recommend) {
                        RecommendCourseGroup group = mCourseAdapter.getItem(event.getPosition());
                        if (group != null) {
                            Intent filterIntent =
                                    new Intent(getContext(), FilterCoursesActivity.class);
                            filterIntent.putExtra(FilterCoursesActivity.EXTRA_TITLE,
                                    group.getTitle());
                            filterIntent.putExtra(FilterCoursesActivity.EXTRA_SCHOOL_TYPE,
                                    group.getSchoolType());
                            startActivity(filterIntent);
                        }
                    }
                });
        ClickFactory
                .create(binding.getRoot().findViewById(R.id.search_bar))
                .subscribe(v -> {
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    intent.putExtra(SearchActivity.EXTRA_SEARCH_HINT,
                            tvSearchKey.getHint().toString());
                    startActivity(intent);
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume while the list is still empty, for example after a failed first
        // load; once groups are shown, coming back does not reload.
        if (mCourseAdapter.getData().size() <= 0) {
            refresh();
        }
    }

    private void initData() {
        mViewModel.getHomePage().observe(this, result -> render(result));
    }

    private void render(Resource<HomePage> resource) {
        // A failed result, or one with null data, is ignored, leaving the previous anchors,
        // groups, hint and banners on screen.
        if (resource.isSuccess() && resource.getData() != null) {
            HomePage homePage = resource.getData();
            initAnchors(homePage.getAnchors());
            // The groups are wrapped in a new success resource, so the adapter receives only the
            // list and not the whole HomePage.
            mCourseAdapter.submitResource(Resource.success(homePage.getGroups()));
            renderSearchHint(homePage.getSearchKey());
            renderBanners(homePage.getBannerItems());
        }
    }

    private void renderBanners(List<BannerItem> bannerItems) {
        // Stored so OnBannerClick resolves positions against the same list the banner shows.
        this.mBannerItems = bannerItems;
        binding.banner.setImages(bannerItems);
        binding.banner.start();
    }

    private void renderSearchHint(String searchKey) {
        // An empty key leaves both the shared hint and the local hint unchanged.
        if (!StringUtils.isEmpty(searchKey)) {
            mMainViewModel.setSearchHint(searchKey);
            tvSearchKey.setHint(searchKey);
        }
    }

    private void initView() {
        tvSearchKey = (TextView) binding.getRoot().findViewById(R.id.tv_search_key);
        binding.banner.setImageLoader(new GlideImageLoader());
        initRecyclerView();
        setupRefresh(mViewModel, binding.refreshLayout);
    }

    private void initRecyclerView() {
        mCourseAdapter = new RecommendCourseGroupAdapter();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.rvCourses.setLayoutManager(layoutManager);
        binding.rvCourses.addItemDecoration(DividerFactory.createVertical(8f));
        binding.rvCourses.setAdapter(mCourseAdapter);
        binding.rvCourses.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Prefers the first fully visible item and falls back to the first partly visible
                // one when no item fits on screen. For example, with item 2 fully visible, tab 2
                // is selected; with no item fully visible and item 3 partly at the top, tab 3 is
                // selected.
                int currentItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int anchorIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (anchorIndex != RecyclerView.NO_POSITION) {
                    selectAnchorAt(anchorIndex);
                } else {
                    if (currentItem != RecyclerView.NO_POSITION) {
                        selectAnchorAt(currentItem);
                    } else {
                        selectAnchorAt(firstItem);
                    }
                }
            }
        });
    }

    private void initAnchors(List<String> anchors) {
        // A zero height hides the default underline; the selected state is shown by checking the
        // custom tab view instead.
        binding.tabAnchors.setSelectedTabIndicatorHeight(0);
        binding.tabAnchors.removeAllTabs();
        // This runs on every successful result, so old listeners are cleared first; otherwise each
        // render would stack another listener.
        binding.tabAnchors.clearOnTabSelectedListeners();
        binding.tabAnchors.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                trigger(tab, true);
            }

            private void trigger(TabLayout.Tab tab, boolean checked) {
                if (tab != null) {
                    // The root of the anchor layout must implement Checkable, or this cast throws
                    // ClassCastException.
                    Checkable checkable = (Checkable) tab.getCustomView();
                    if (checkable != null) {
                        checkable.setChecked(checked);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                trigger(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // With an empty list no tabs are added, and selectAnchorAt(0) below finds no tab to
        // select.
        for (int index = 0; index < anchors.size(); index++) {
            String anchor = anchors.get(index);
            TabLayout.Tab tab = binding.tabAnchors.newTab();
            tab.setCustomView(R.layout.xd_course_item_discovery_course_anchor);
            View v = tab.getCustomView();
            if (v != null) {
                v.setOnClickListener(mOnTagClickListener);
                // The tab index is stored as the view tag; mOnTagClickListener reads it back as
                // the list position to scroll to.
                v.setTag(index);
                ((TextView) v.findViewById(R.id.tv_anchor_name)).setText(anchor);
            }
            binding.tabAnchors.addTab(tab);
        }
        // Selects the first anchor after each rebuild, which also checks its view through the
        // listener above.
        selectAnchorAt(0);
    }

    private View.OnClickListener mOnTagClickListener = v -> {
        // For example, tapping the third anchor (tag 2) smoothly scrolls the list to position 2.
        int tag = (Integer) v.getTag();
        binding.rvCourses.smoothScrollToPosition(tag);
    };

    private void selectAnchorAt(int index) {
        // getTabAt returns null for an index below zero or past the last tab, so requests such as
        // NO_POSITION (-1) on an empty list are ignored.
        TabLayout.Tab tab = binding.tabAnchors.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // init runs again for each new view, so this keeps a second observer from being added to
        // the home page LiveData.
        mViewModel.getHomePage().removeObservers(this);
    }
}
