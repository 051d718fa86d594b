/*
 * Shows a paged feed of fresh-news items in an UltimateRecyclerView, backed by a
 * TeacherFreshNewsModel that both the fragment and MeiPianAdapter read. onActivityCreated builds
 * the model, adapter, header, load-more footer and empty view, wires the refresh, load-more and
 * item listeners, subscribes to the bus, then requests the first page. Every page load goes
 * through loadPage, which runs the model's Observable off the main thread and, back on it, toggles
 * load-more and refreshes the adapter. A new-post event reloads the first page; delete, comment,
 * like and report events edit the model in place, and all of these except report refresh the
 * adapter.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selberix.activity.ActivitiesDetailActivity;
import com.selberix.adapter.MeiPianAdapter;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.base.BaseFragment;
import com.selberix.viewmodel.TeacherFreshNewsModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.model.FreshNewBean;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.IntentLauncher;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeipianFreshFragment extends BaseFragment {

    /**
     * Key under which newInstance stores the section number and onCreate reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "ARG_SECTION_NUMBER";

    /**
     * This is where the section number is set; onCreate reads it from the arguments, so a fragment
     * built without this factory has no bundle there.
     */
    public static MeipianFreshFragment newInstance(int sectionNumber) {
        MeipianFreshFragment fragment = new MeipianFreshFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Views of the empty state, looked up in initEmptyView and written by the error path of
     * loadPage.
     */
    View emptyView;
    ImageView emptyIcon;
    TextView emptyTitle;
    TextView emptyButton;

    @BindView(R.id.recyclerView_freshnews)
    UltimateRecyclerView recyclerView_fresh;

    LinearLayoutManager layoutManager;
    private MeiPianAdapter adapter;
    /**
     * Created in initRecyclerView and shared with the adapter, which reads the same display list
     * that the click handlers index by position.
     */
    private TeacherFreshNewsModel freshModel;
    /**
     * Passed to every loadPage call and used by the item click to derive isTeacher.
     */
    private int sectionNumber;
    private View headerView;
    Unbinder unbinder;
    /**
     * Holds each page-load subscription from loadPage, so onDestroy can cancel them together.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The section number is read here so it is ready before onActivityCreated, which uses it
        // for the first page load.
        sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getActivity(), R.layout.activity_freshnews, null);
        // Binding sets recyclerView_fresh, which every init method after this depends on; the
        // unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initViews creates freshModel and adapter, which initListeners and
        // loadPage use, and initEmptyView must run before loadPage because the error path writes
        // emptyTitle and emptyIcon.
        initViews();
        initEmptyView();
        initListeners();
        subscribeRxBus();
        loadPage(AppConstants.LoadType.FirstPage, sectionNumber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Page loads still in flight are dropped first, since their callbacks use the recycler view.
        subscriptions.unsubscribe();
        unbinder.unbind();
    }

    private void initEmptyView() {
        // The empty view is found as the parent of the icon with id iv_empty_icon inside the
        // recycler view, and the title and button are then looked up under that parent.
        emptyView = (View) recyclerView_fresh.findViewById(R.id.iv_empty_icon).getParent();
        emptyIcon = (ImageView) emptyView.findViewById(R.id.iv_empty_icon);
        emptyTitle = (TextView) emptyView.findViewById(R.id.tv_empty_title);
        emptyButton = (TextView) emptyView.findViewById(R.id.btn_empty_sure);
    }

    @Override
    protected void busEventHandler(BusEvent busEvent) {
        super.busEventHandler(busEvent);
        BusEvent.EventType type = busEvent.getType();
        // A new post changes the whole list, so it is reloaded from the first page rather than
        // inserted.
        if (type == BusEvent.EventType.APP_SEND_FRESH_NEWS_SUCCESS) {
            loadPage(AppConstants.LoadType.FirstPage, sectionNumber);
        } else if (type == BusEvent.EventType.DELETE_NEWS_SUCCESS) {
            // For delete, comment and report events the data is a zone id string; for the like
            // event it is a FreshNewBean.
            String zoneid = (String) busEvent.getData();
            freshModel.deleteZone(zoneid);
            adapter.refresh();
        } else if (type == BusEvent.EventType.APP_SEND_FRESH_COMMENT_SUCCESS) {
            String zoneid = (String) busEvent.getData();
            freshModel.incrementReplyCount(zoneid);
            adapter.refresh();
        } else if (type == BusEvent.EventType.APP_SEND_FRESH_LIKE_SUCCESS) {
            FreshNewBean freshNewBean = (FreshNewBean) busEvent.getData();
            freshModel.applyLike(freshNewBean);
            adapter.refresh();
        } else if (busEvent.getType() == BusEvent.EventType.DO_REPORT_SUCCESSFULL) {
            String zoneid = (String) busEvent.getData();
            freshModel.markReported(zoneid);
        }
    }

    private void initViews() {
        initRecyclerView();
        // initRecyclerView runs first because initFooter calls adapter.setCustomLoadMoreView,
        // which needs the adapter created there.
        initFooter();
        initHeader();
    }

    private void initHeader() {
        // Inflated against the inner RecyclerView for its layout params without being attached;
        // the recycler view then takes it as its normal header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_null, recyclerView_fresh.mRecyclerView, false);
        recyclerView_fresh.setNormalHeader(headerView);
    }

    private void initFooter() {
        recyclerView_fresh.enableLoadmore();
        adapter.setCustomLoadMoreView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_bottom_progressbar, null));
    }

    private void initRecyclerView() {
        freshModel = new TeacherFreshNewsModel();
        recyclerView_fresh.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView_fresh.setLayoutManager(layoutManager);
        recyclerView_fresh.setHasFixedSize(false);
        adapter = new MeiPianAdapter(getActivity(), freshModel);
        recyclerView_fresh.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(getActivity(), 1));
        recyclerView_fresh.setAdapter(adapter);
    }

    private void initListeners() {
        recyclerView_fresh.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsBeforeMore, int maxLastVisiblePosition) {
                // Load-more is requested only once at least ten items are present; with fewer, for
                // example 6, reaching the bottom does nothing.
                if (itemsBeforeMore >= 10)
                    loadPage(AppConstants.LoadType.LoadMore, sectionNumber);
            }
        });

        recyclerView_fresh.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the first page, the same as the initial load.
                loadPage(AppConstants.LoadType.FirstPage, sectionNumber);
            }
        });
        adapter.setItemClickListener(new DebounceViewClickListener() {

            @Override
            protected void onSingleClick(View v, int position) {

                // With no display list yet there is nothing to open, so the click is ignored.
                if (freshModel.getDisplayList() == null)
                    return;

                FreshNewBean freshNewBean = freshModel.getDisplayList().get(position);
                String url = freshNewBean.getShareurl();

                // When IntentLauncher handles the share URL itself, the detail screen is not
                // opened.
                if (IntentLauncher.startUrlIfValid(getActivity(), url)) {
                    return;
                }

                // Otherwise the URL must be non-empty and pass StringUtils2.isUrl before it is
                // opened in ActivitiesDetailActivity along with the zone id and the isTeacher
                // flag.
                if (TextUtils.isEmpty(url) || (!StringUtils2.isUrl(url))) return;
                Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
                intent.putExtra("activitiesUrl", url);
                intent.putExtra("intentTitle", "新鲜事详情");
                boolean isTeacher;
                // Sections 0 and 1 give false and any other section gives true; for example
                // sectionNumber 2 sends isTeacher true.
                isTeacher = !(sectionNumber == 0 || sectionNumber == 1);
                String zoneid = freshNewBean.getZoneid();
                intent.putExtra("isTeacher", isTeacher);
                intent.putExtra("zoneid", zoneid);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                super.onItemLongClick(view, position);
                boolean[] isDelete = {false};
                // An item already liked (likestatus 1) only shows a toast, posted through the app
                // handler, and sends no request.
                if (freshModel.getDisplayList().get(position).getLikestatus() == 1) {
                    AppResourceUtils.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("您已点赞");
                        }
                    });

                    return;
                }

                AnalyticsHelper.onEvent(getActivity(), "fresh_good_btn");
                String childId = freshModel.getChildId();
                String zoneId = freshModel.getDisplayList().get(position).getZoneid();
                // Only result code 1 counts as success; any other code leaves the list untouched.
                freshModel.likeZone(childId, zoneId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        unsubscribeOn(Schedulers.io())
                        .subscribe(code -> {
                            if (code == 1) {
                                DebugLog.logError("code:  " + code);

                                FreshNewBean new_item = freshModel.getDisplayList().get(position);
                                FreshNewBean freshNewBean2 = new FreshNewBean();

                                // The teacher name is put in front of the existing like users: an
                                // empty value becomes just the name, while an existing value A
                                // becomes the name, then " , ", then A. This edits the item inside
                                // the display list itself.
                                new_item.setLikeuser(TextUtils.isEmpty(new_item.getLikeuser()) ? freshModel.getTeacherName() : freshModel.getTeacherName() + " , " + new_item.getLikeuser());
                                // A lightweight bean carrying only the zone id and like users is
                                // posted as APP_SEND_FRESH_LIKE_SUCCESS, whose handler passes it
                                // to freshModel.applyLike and refreshes the adapter.
                                freshNewBean2.setZoneid(new_item.getZoneid());
                                freshNewBean2.setLikeuser(new_item.getLikeuser());

                                showErrorAlert("点赞+1");
                                rxBus.post(new BusEvent(BusEvent.EventType.APP_SEND_FRESH_LIKE_SUCCESS, freshNewBean2));
                            }
                        }, error -> {
                            // On failure the error message is shown and the list is redrawn.
                            showSuccessAlert(error.getMessage());
                            adapter.refresh();
                        });
            }

        });
    }


    private void loadPage(AppConstants.LoadType loadType, int sectionNumber) {
        // The model's Observable runs on the io scheduler and its result is handled on the main
        // thread, since both handlers touch views.
        subscriptions.add(freshModel.loadForPage(loadType, sectionNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(newSize -> {
                    // newSize is the size reported for this load; below ten, for example 7, means
                    // no further pages, so load-more is switched off, while 10 or more re-enables
                    // it. Either way the refresh spinner stops.
                    if ((Integer) newSize < 10) {
                        recyclerView_fresh.disableLoadmore();
                    } else {
                        recyclerView_fresh.reenableLoadmore();
                    }
                    adapter.refresh();
                    recyclerView_fresh.setRefreshing(false);

                }, error -> {
                    // A failed load turns off load-more, stops the spinner and puts the error
                    // message and a prompt icon into the empty view before redrawing.
                    recyclerView_fresh.disableLoadmore();
                    recyclerView_fresh.setRefreshing(false);
                    emptyTitle.setText(error.getMessage());
                    emptyIcon.setBackgroundDrawable(AppResourceUtils.getResources().getDrawable(R.mipmap.ic_prompt_crazy));

                    adapter.refresh();
                }));
    }

}
