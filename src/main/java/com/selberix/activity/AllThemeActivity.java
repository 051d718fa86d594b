/*
 * Shows a paged list of themes in a SuperRecyclerView and opens ThemeContentActivity for a tapped
 * row. onCreate creates the ThemeListRepository first, because initlist builds the adapter over
 * its getThemes() list, and initEvent then needs that adapter. Loading starts with the first page.
 * Each load runs on the io scheduler and delivers its result on the main thread, where handlerData
 * refreshes the adapter and drops the load-more listener once the last page is reported. The
 * recycler's empty view doubles as a status panel: it shows a loading animation first, then a
 * no-theme or error prompt.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.helper.ImageLoader;
import com.selberix.viewmodel.ThemeListRepository;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.model.FileModel;
import com.selberix.model.ThemeModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.view.RecyclerDividerDecoration;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.MultiItemCommonAdapter;
import com.zhy.base.adapter.recyclerview.MultiItemTypeSupport;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllThemeActivity extends BaseActivity {
    @BindView(R.id.recycleview)
    SuperRecyclerView recycleview;
    LinearLayoutManager linearLayoutManager;
    private ThemeListRepository viewModel;
    private View emptyView;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyTitle;
    /**
     * Drives the icon in the empty view; it stays null until initEmpty runs, which is why onPause
     * checks it.
     */
    private PageTipsUtil pageTisUtil;
    private MultiItemCommonAdapter<ThemeModel> adapter;
    private MultiItemTypeSupport multiItemTypeSupport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_theme);
        ButterKnife.bind(this);
        initToolBar();
        viewModel = new ThemeListRepository();

        initlist();
        initEmpty();
        initEvent();

        loadTheme(AppConstants.LoadType.FirstPage);
    }

    /**
     * 初始化用于显示数据加载状态的空View
     */
    private void initEmpty() {
        // The empty view belongs to the SuperRecyclerView, so the icon and title are looked up
        // inside it rather than in the activity layout.
        emptyView = recycleview.getEmptyView();
        ivEmptyIcon = (ImageView) ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle = (TextView) ButterKnife.findById(emptyView, R.id.tv_empty_title);

        // The panel starts in the loading state, and the animated icon and loading text stay until
        // loadTheme's success or error branch replaces them.
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setIcon(R.anim.loading);
        pageTisUtil.startAnimation();
        tvEmptyTitle.setText(R.string.prompt_loading);
    }

    private void initEvent() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(AllThemeActivity.this, ThemeContentActivity.class);
                // position indexes getThemes(), the same list the adapter was built over, so the
                // extra matches the tapped row; the cast needs the theme object to be Serializable
                // for putExtra.
                intent.putExtra("themeModel", (Serializable) viewModel.getThemes().get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        recycleview.setOnMoreListener(new com.malinskiy.superrecyclerview.OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Load-more asks the repository for the next page; handlerData removes this
                // listener once the last page arrives.
                loadTheme(AppConstants.LoadType.LoadMore);
            }
        });

        recycleview.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is registered again before reloading, since handlerData may have
                // removed it after an earlier last page; the list then restarts from the first
                // page.
                recycleview.setOnMoreListener((overallItemsCount, itemsBeforeMore, maxLastVisiblePosition) -> loadTheme(AppConstants.LoadType.LoadMore));
                loadTheme(AppConstants.LoadType.FirstPage);
            }
        });
    }

    private void initlist() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(linearLayoutManager);
        recycleview.addItemDecoration(new RecyclerDividerDecoration(this, 1, 25, getResources().getColor(R.color.page_bg)));
        multiItemTypeSupport = new MultiItemTypeSupport<ThemeModel>() {
            @Override
            public int getLayoutId(int position) {
                // The value passed in is compared with Left's value: a match selects
                // item_all_theme_left, and any other value selects the right-hand layout.
                if (position == ThemeModel.ThemeType.Left.getValue()) {
                    return R.layout.item_all_theme_left;
                } else {
                    return R.layout.item_all_theme_right;
                }
            }

            @Override
            public int getItemViewType(int position, ThemeModel themeModel) {
                // Rows alternate by position: 0, 2 and 4 get Left, while 1, 3 and 5 get Right, so
                // the two layouts zigzag down the list.
                if (position % 2 == 0) {
                    return ThemeModel.ThemeType.Left.getValue();
                } else {
                    return ThemeModel.ThemeType.Right.getValue();
                }
            }
        };
        adapter = new MultiItemCommonAdapter<ThemeModel>(this, viewModel.getThemes(), multiItemTypeSupport) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, ThemeModel themeModel) {
                TextView tvTotalCount = (TextView) holder.getView(R.id.tv_totalcount);
                // Only the count digits are coloured orange: for 128 the span covers indices 0 to
                // 3, and the text suffix after them keeps the default colour.
                String totalcount = themeModel.getTotalcount() + "";
                SpannableString msp = new SpannableString(totalcount + "人参与");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange));
                msp.setSpan(colorSpan, 0, totalcount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTotalCount.setText(msp);
                holder.setText(R.id.tv_title, themeModel.getTitle());
                // Up to three images are shown, one per slot from iv_image1 to iv_image3; a null
                // or empty list skips all image loading, and entries past the third are ignored.
                if (themeModel.getImages() != null && themeModel.getImages().size() > 0) {
                    // The view's current measured width and height are appended to the URL as
                    // query parameters, so a 300x200 view yields w/300/h/200.
                    ImageLoader.displayImage(((FileModel) themeModel.getImages().get(0)).getUrl() + "?imageView2/1/w/" + holder.getView(R.id.iv_image1).getMeasuredWidth() + "/h/" + holder.getView(R.id.iv_image1).getMeasuredHeight(), (ImageView) holder.getView(R.id.iv_image1));
                    if (themeModel.getImages().size() > 1)
                        ImageLoader.displayImage(((FileModel) themeModel.getImages().get(1)).getUrl() + "?imageView2/1/w/" + holder.getView(R.id.iv_image2).getMeasuredWidth() + "/h/" + holder.getView(R.id.iv_image2).getMeasuredHeight(), (ImageView) holder.getView(R.id.iv_image2));
                    if (themeModel.getImages().size() > 2)
                        ImageLoader.displayImage(((FileModel) themeModel.getImages().get(2)).getUrl() + "?imageView2/1/w/" + holder.getView(R.id.iv_image3).getMeasuredWidth() + "/h/" + holder.getView(R.id.iv_image3).getMeasuredHeight(), (ImageView) holder.getView(R.id.iv_image3));
                }
            }
        };
        recycleview.setAdapter(adapter);
    }

    private void loadTheme(AppConstants.LoadType loadType) {
        // The observable emits whether the loaded page is the last one; the work runs on io and
        // the callbacks run on the main thread, where views can be touched.
        viewModel.loadThemes(loadType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(isLastPage -> {
                    pageTisUtil.stopAnimation();
                    handlerData((Boolean) isLastPage);
                    // This is checked after handlerData so the prompt reflects the list after this
                    // load; an empty list swaps the spinner for the no-theme message.
                    if (viewModel.getThemes().size() == 0) {
                        pageTisUtil.setIcon(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_theme);
                    }
                }, throwable -> {
                    // On failure both progress indicators are cleared so the user can pull again,
                    // and the error's message becomes the empty-view title.
                    recycleview.setRefreshing(false);
                    recycleview.hideMoreProgress();
                    pageTisUtil.stopAnimation();
                    pageTisUtil.setIcon(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(throwable.getMessage());
                });
    }

    private void handlerData(boolean isLastPage) {
        // Removing the more listener on the last page stops further load-more requests until a
        // refresh adds it back.
        if (isLastPage) {
            recycleview.removeMoreListener();
        }
        recycleview.hideMoreProgress();
        // This only notifies the adapter; new rows appear if the repository changed the list the
        // adapter was built over.
        adapter.notifyDataSetChanged();
        recycleview.setRefreshing(false);
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("所有主题");
        // throttleFirst passes the first click and drops any others within the next 500 ms, so a
        // double tap calls finish only once.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> finish());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loading animation stops when the screen leaves the foreground; the null check covers
        // a pause before initEmpty has run.
        if (pageTisUtil != null)
            pageTisUtil.stopAnimation();
    }
}
