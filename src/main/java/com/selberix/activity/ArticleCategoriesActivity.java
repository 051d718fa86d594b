/*
 * Shows the articles of one column, taken from the "columnid" and "columnname" extras, as a paged
 * list. loadData asks the presenter for a page and gets back whether that page was the last one.
 * handlerData then refreshes the adapter and, after the last page, removes the load-more listener;
 * pull-to-refresh puts it back. The empty view's icon moves from a loading animation to a smile
 * icon when there is no content, or to a different icon with the error text when loading fails.
 * Tapping a row logs an analytics event and opens the article's detail screen, and like events
 * from the bus replace the matching row.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ArticleModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.StringUtils2;
import com.selberix.viewmodel.ArticleListPresenter;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleCategoriesActivity extends BaseActivity {

    ArticleListPresenter viewModel;
    private String columnid;
    private String columnname;
    /**
     * Built over viewModel.getArticles(); the click handler and the bus handler use that same
     * getter by position and by index.
     */
    com.zhy.base.adapter.recyclerview.CommonAdapter<ArticleModel> commonAdapter;
    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;
    private View emptyView;
    LinearLayoutManager linearLayoutManager;

    private ImageView ivEmptyIcon;
    private TextView tvEmptyTitle;

    /**
     * Controls the empty-view icon: a loading animation until the first result, then a fixed image
     * for the no-content or error state.
     */
    private PageTipsUtil pageTisUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_categories);
        ButterKnife.bind(this);

        columnid=getIntent().getStringExtra("columnid");
        columnname=getIntent().getStringExtra("columnname");
        initToolBar();

        viewModel = new ArticleListPresenter(columnid);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecycleView.setLayoutManager(linearLayoutManager);

        superRecycleView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        superRecycleView.setLoadingMore(true);

        commonAdapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<ArticleModel>(this,
                R.layout.list_artclelayout, viewModel.getArticles()) {


            @Override
            public void convert(ViewHolder holder, ArticleModel model) {
                holder.setText(R.id.tv_title, model.getTitle());
                holder.setText(R.id.senddate, model.getSenddate());
                // The image and column-name views are hidden in every row, since the column name
                // is already shown in the toolbar.
                holder.getView(R.id.imageView).setVisibility(View.GONE);
                holder.getView(R.id.columnname).setVisibility(View.GONE);
                // When the icon URL is empty, the icon view is set to GONE so it takes no space in
                // the row.
                if (StringUtils2.isEmpty(model.getIconurl())) {
                    holder.getView(R.id.icon_article).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.icon_article).setVisibility(View.VISIBLE);
                    // The URL gets a size suffix from the view's size in the layout, known before
                    // the first layout pass, e.g. 120 by 90 gives "?imageView2/1/w/120/h/90".
                    ImageLoader.displayImage(model.getIconurl() + "?imageView2/1/w/" + holder.getView(R.id.icon_article).getLayoutParams().width + "/h/" + holder.getView(R.id.icon_article).getLayoutParams().height,
                                            (ImageView) holder.getView(R.id.icon_article));
                }
            }
        };
        superRecycleView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The analytics event is sent before the detail screen opens, with "channel"
                // marking that the visit came from this list.
                HashMap<String, String> map = new HashMap();
                map.put("channel", "消息列表");
                AnalyticsHelper.onEventWithMap(ArticleCategoriesActivity.this, "article_list_visit_channel", map);
                Intent intent = new Intent(ArticleCategoriesActivity.this, RecommendDetailsActivity.class);
                // The row is looked up by adapter position in getArticles() and cast to
                // Serializable, so ArticleModel must implement Serializable or the cast throws.
                intent.putExtra("articleModel", (Serializable) viewModel.getArticles().get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        OnMoreListener moreListener = new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // Every load-more request loads the next page; the three counts are not used.
                loadData(AppConstants.LoadType.LoadMore);
            }
        };
        superRecycleView.setOnMoreListener(moreListener);
        superRecycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The listener is added back because handlerData removes it after the last page,
                // and a refresh starts paging again from the first page.
                superRecycleView.setOnMoreListener(moreListener);
                loadData(AppConstants.LoadType.FirstPage);
            }
        });
        // The empty view starts in the loading state: an animated icon and the loading text.
        emptyView = superRecycleView.getEmptyView();
        /**空状态提示**/
        ivEmptyIcon = (ImageView) ButterKnife.findById(emptyView, R.id.iv_empty_icon);
            tvEmptyTitle = (TextView) ButterKnife.findById(emptyView, R.id.tv_empty_title);
            pageTisUtil = new PageTipsUtil(ivEmptyIcon);
            pageTisUtil.setImageResource(R.anim.loading);
            pageTisUtil.startAnimation();
            tvEmptyTitle.setText(R.string.prompt_loading);

            this.configureRxBus();
    }

    @Override
    protected void busEventHandler(BusEvent event) {
        super.busEventHandler(event);

        // indexOf depends on ArticleModel.equals. For example, a match at index 3 means set(3,
        // model) replaces that entry and the list is redrawn; a model not in the list (-1) changes
        // nothing.
        if(event.getType()== BusEvent.EventType.APP_DIANZANG_SUCCESS){
            ArticleModel model=(ArticleModel) event.getData();
            List<ArticleModel> articleModelList=viewModel.getArticles();
            int index=articleModelList.indexOf(model);
            if(index!=-1){
                articleModelList.set(index,model);
                commonAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first page is reloaded every time the screen comes back to the front, including its
        // first start, so onCreate loads nothing itself.
        loadData(AppConstants.LoadType.FirstPage);
    }

    private void loadData(AppConstants.LoadType loadType) {
        viewModel.loadPage(loadType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(isLastPage -> {
                    // The loading animation always stops first; the smile icon and the no-content
                    // text replace it only when getSignaturesModelList() is empty after the load.
                    pageTisUtil.stopAnimation();
                    handlerData((Boolean) isLastPage);
                    if (viewModel.getSignaturesModelList().size() == 0) {
                        pageTisUtil.setImageResource(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_recomment);
                    }

                }, error -> {
                    // On error both spinners stop, the rows already loaded stay in place, and the
                    // empty view shows the error message.
                    superRecycleView.setRefreshing(false);
                    superRecycleView.hideMoreProgress();
                    pageTisUtil.stopAnimation();
                    pageTisUtil.setImageResource(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(error.getMessage());
                });
    }
    /**
     * Always refreshes the list and stops the refresh spinner; isLastPage only decides whether the
     * extra call before them runs.
     */
    private void handlerData(boolean isLastPage){
        if (isLastPage){
            // Once the listener is removed, scrolling sends no more LoadMore requests until
            // onRefresh adds it back.
            superRecycleView.removeMoreListener();
        }

        superRecycleView.hideMoreProgress();
        commonAdapter.notifyDataSetChanged();
        superRecycleView.setRefreshing(false);
    }
    private void initToolBar(){
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(columnname);
        RxView.clicks(toorbar_back).subscribe(aVoid -> {
            finish();
        });
    }
}
