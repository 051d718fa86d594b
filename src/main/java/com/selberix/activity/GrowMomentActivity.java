/*
 * Shows a two-column grid of theme content entries below a header strip of themes, loading pages
 * of entries through a ThemeRepository on an IO thread and rendering them on the main thread. The
 * repository owns the entry and theme lists, which the adapters read directly, so each change to
 * them is followed by mAdapter.notifyChange. A tap records the chosen entry before opening its
 * detail screen. Bus events from other screens then update that entry's likes, report status or
 * comments, remove it, or reload the first page.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.GrowmomentAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.fspackage.AppConstants.LoadType;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ThemeContentModel;
import com.selberix.model.ThemeModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.IntentLauncher;
import com.selberix.utils.ToastUtil;
import com.selberix.view.GridSpacingDecoration2;
import com.selberix.view.NoScrollGridView;
import com.selberix.viewmodel.ThemeRepository;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * 成长瞬间
 */
public class GrowMomentActivity extends BaseActivity {
    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;
    @BindView(R.id.iv_show_image)
    ImageView mIvShowImage;

    private TextView tv_all_theme;
    private View headerView;
    /**
     * Adapter for the theme strip in the header; it is rebuilt each time the themes finish
     * loading.
     */
    private com.zhy.base.adapter.abslistview.CommonAdapter<ThemeModel> commonAdapter;
    private NoScrollGridView nsg_new_theme;

    private GridLayoutManager layoutManager;

    private GrowmomentAdapter mAdapter;

    private ThemeRepository viewModel;


    /**
     * Adapter position of the last clicked item. The like handler below uses it as the index of
     * the entry to update after the detail screen reports back.
     */
    private int selectPosition = 0; // 点中的条目位置

    /**
     * Entry chosen by the last tap. The flower and report events look it up by equality, so they
     * still find it if it has moved in the list.
     */
    private ThemeContentModel selectModel; // 点中的条目

    /**
     * Kept so that handlerData can reattach load-more after it was removed on a last page.
     */
    private OnMoreListener onMoreListener;

    /**
     * Collects the content-load subscriptions so that onDestroy can cancel any that are still
     * running.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growmoment);

        ButterKnife.bind(this);
        initToolBar();
        configureRxBus();

        // The repository must exist before initList, which passes its entry list to the adapter,
        // and initList must run before initEvent, which sets that adapter's item listener.
        viewModel = new ThemeRepository();
        initList();
        initEvent();


        loadThemeContent(LoadType.FirstPage);
    }

    private void initEvent(){

        superRecycleView.setOnMoreListener(onMoreListener = new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                loadThemeContent(LoadType.LoadMore);
            }
        });

        // refresh
        superRecycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadThemeContent(LoadType.FirstPage);
            }
        });


        mAdapter.setItemListener(new DebounceViewClickListener() {
            @Override
            protected void onSingleClick(View v, int position) {
                // 点中的条目的位置
                selectPosition = position;
                selectModel = viewModel.getThemeContents().get(position);
                Intent intent = new Intent(GrowMomentActivity.this, ThemeContentDetailActivity.class);
                // 前往详细
                intent.putExtra("themeContentModel", viewModel.getThemeContents().get(position));
                startActivity(intent);
            }
        });


        // throttleFirst passes the first tap and drops further taps for 500 ms, so a double tap
        // opens one screen.
        com.jakewharton.rxbinding.view.RxView.clicks(mIvShowImage).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(click -> {

            // Publishing needs a bound child; without one, only a toast is shown.
            if(viewModel.hasBindingChildren()){
                // 晒图
                Intent intent = new Intent(this, PublishThemeImageActivity.class);

                intent.putExtra("themeList",(Serializable) viewModel.getThemes());

                startActivity(intent);
            }else{
                ToastUtil.showToast("您没有绑定孩子,不能晒图");

            }



        });



    }



    /**
     * 初始化列表
     */
    private void initList() {

        mAdapter = new GrowmomentAdapter(this,viewModel.getThemeContents());
        // Two columns; GridSpacingDecoration2 receives the same column count and the
        // R.dimen.marginBottom spacing.
        layoutManager = new GridLayoutManager(this, 2);

        superRecycleView.setLayoutManager(layoutManager);


        GridSpacingDecoration2 decoration = new GridSpacingDecoration2(this, R.dimen.marginBottom, false,2);


        superRecycleView.addItemDecoration(decoration);

        superRecycleView.setAdapter(mAdapter);



        // The header is attached last, and attaching it also starts the theme load.
        setHeader(superRecycleView);

    }

    private void setHeader(SuperRecyclerView mRecyclerView) {

        // Inflated against the recycler view with attachToRoot false, so it gets matching layout
        // params while the adapter decides where to place it.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_grow_moment, mRecyclerView, false);

        mAdapter.setHeader(headerView);

        tv_all_theme = (TextView) ButterKnife.findById(headerView, R.id.tv_all_theme);
        nsg_new_theme = (NoScrollGridView) ButterKnife.findById(headerView, R.id.nsg_new_theme);


        com.jakewharton.rxbinding.view.RxView.clicks(tv_all_theme).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(click -> {

            Intent intent = new Intent(this, AllThemeActivity.class);

            startActivity(intent);
        });

        loadTheme();
    }




    /**
     * 获取精彩瞬间内容列表
     *
     * @param loadType
     */
    private void loadThemeContent(LoadType loadType) {
        DebugLog.logError("获取精彩瞬间内容列表");

        // The result is delivered on the main thread, where handlerData touches views, and the
        // subscription goes into subscriptions so onDestroy can cancel it. On error only the
        // refresh spinner is stopped.
        subscriptions.add(viewModel.loadThemeContents(loadType).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())

                .subscribe(o -> {
                    // The repository emits whether the page just loaded was the last one.
                    boolean isLastPage = (boolean) o;

                    handlerData(isLastPage);



                }, error -> {


                    superRecycleView.setRefreshing(false);
                }));
    }



    /**
     * isLastPage true also runs the load-more step. Every call refreshes the list and stops the
     * refresh spinner.
     */
    private void handlerData(boolean isLastPage) {

        // On the last page the load-more listener is removed, so reaching the end asks for nothing
        // more. Otherwise the saved listener is set again, which restores it when a refresh
        // follows a last page.
        if(isLastPage){
            superRecycleView.removeMoreListener(); // 上拉加载
        }else{
            superRecycleView.setOnMoreListener(onMoreListener);
        }


        superRecycleView.hideMoreProgress();


        DebugLog.logError("not7");
        mAdapter.notifyChange();
        superRecycleView.setRefreshing(false);
    }


    /**
     * 加载模板
     */
    private void loadTheme() {

        // Loads the header themes on an IO thread and builds the strip on the main thread. Errors
        // are ignored, and the strip then gets no adapter.
        viewModel.loadThemes()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(o -> {
            setGridView();
        },e -> {


        });



    }

    /**
     * 绑定模板数据
     */
    private void setGridView() {

        // The strip is one row with one column per theme, made wide enough to hold all of them.
        int size = viewModel.getThemes().size();       //子项数目

        int itemWidth = AppResourceUtils.dpToPx(160);
        int paddingWidth = AppResourceUtils.dpToPx(10);

        //设置每项的位置参数：
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size * itemWidth + (size - 1) * 15 + 2 * paddingWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        nsg_new_theme.setPadding(paddingWidth , paddingWidth , paddingWidth,  paddingWidth);
        nsg_new_theme.setLayoutParams(params);

        nsg_new_theme.setColumnWidth(itemWidth);            //item子项宽
        // This is a raw 15 px, the same 15 used in the width above, so changing one means changing
        // the other.
        nsg_new_theme.setHorizontalSpacing(15);

        nsg_new_theme.setStretchMode(GridView.NO_STRETCH);
        nsg_new_theme.setNumColumns(size);



        commonAdapter = new com.zhy.base.adapter.abslistview.CommonAdapter<ThemeModel>(this, R.layout.item_header_growmement, viewModel.getThemes()) {

            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, ThemeModel model) {

                holder.setText(R.id.tv_title, model.getTitle());

                holder.setText(R.id.tv_totalcount, model.getTotalcount() + "人参与");


                // Only the first image of a theme is shown, so each theme needs at least one
                // image.
                String url = model.getImages().get(0).getUrl();

                // The sizes are read after the view has been laid out, so the measured sizes
                // are set.
                View imageView = holder.getView(R.id.iv_image);
                imageView.post(() -> {
                int itemWidth = imageView.getMeasuredWidth();
                int itemHeight = imageView.getMeasuredHeight();

                // Asks the image service for a thumbnail sized to the view; a 300 by 200 px view
                // gives url + "?imageView2/1/w/300/h/200".
                String thumbnailUrl = url +
                        "?imageView2/1/w/" + itemWidth
                        + "/h/" + itemHeight;

                ImageLoader.displayImage(thumbnailUrl, (ImageView) imageView);
                });



            }
        };

        nsg_new_theme.setAdapter(commonAdapter);


        //设置每个子项的点击事件
        nsg_new_theme.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GrowMomentActivity.this, ThemeContentActivity.class);

                // The next screen gets the whole theme list plus the tapped theme; position
                // indexes the same list the grid adapter shows.
                intent.putExtra("themeList", (Serializable) viewModel.getThemes());

                intent.putExtra("themeModel", (Serializable) viewModel.getThemes().get(position));

                startActivity(intent);

            }
        });
    }


    /**
     * 设置titlle
     */
    private void initToolBar(){
        toorbar_back.setVisibility(View.VISIBLE);

        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("成长瞬间");

        operateImg.setVisibility(View.VISIBLE);
        operateImg.setImageResource(R.mipmap.icon_myshow);

        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(click -> {
            finish();
        });

        // Opens the current user's own shared images, identified by the repository's user id,
        // school id and user name.
        com.jakewharton.rxbinding.view.RxView.clicks(operateImg).subscribe(click -> {
            // 我的晒图
            IntentLauncher.startShareActivity(this,viewModel.getUserid(),viewModel.getSchoolId(),viewModel.getUsername());


        });
    }


    @Override
    protected void onDestroy() {
        // Cancels pending content loads so that their callbacks do not touch the views of a
        // destroyed activity.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void busEventHandler(BusEvent bus) {

        // Like changes are applied only to the entry at selectPosition, and only if it equals the
        // reported model; if that entry has moved since the tap, nothing is changed.
        if(bus.getType() == BusEvent.EventType.Theme_Content_Like){ // 点赞

            ThemeContentModel themeContentModel = (ThemeContentModel) bus.getData();

            if(viewModel.getThemeContents().contains(themeContentModel)){

                // 修改模型
                if(selectPosition < viewModel.getThemeContents().size() && viewModel.getThemeContents().get(selectPosition).equals(themeContentModel)){
                    viewModel.getThemeContents().get(selectPosition).setLikecount(themeContentModel.getLikecount());
                    viewModel.getThemeContents().get(selectPosition).setLikestatus(themeContentModel.getLikestatus());
                    DebugLog.logError("not2");
                    mAdapter.notifyChange();

                }

            }

        }else if(bus.getType() == BusEvent.EventType.DELETE_Theme_Content){ // 删除成长

            ThemeContentModel themeContentModel = (ThemeContentModel) bus.getData();

            if(viewModel.getThemeContents().contains(themeContentModel)){

                // remove drops the first entry equal to the event's model.
                viewModel.getThemeContents().remove(themeContentModel);
                DebugLog.logError("not3");
                mAdapter.notifyChange();
            }


        }else if(bus.getType() == BusEvent.EventType.Theme_SendFlower_Like){// 收到赠花

            // The event carries a number of flowers, which is added to the like count; for
            // example, 12 likes and 3 flowers give 15.
            int number = (int) bus.getData();

            DebugLog.logError("收到花了  数量  "+number);

            // Looks up the clicked entry, since the list may have changed since the click (for
            // example after a delete or refresh).
            int index = viewModel.getThemeContents().indexOf(selectModel);
            if(index >= 0){

                ThemeContentModel model = viewModel.getThemeContents().get(index);
                model.setLikecount(model.getLikecount()+number);
                DebugLog.logError("not4");
                mAdapter.notifyChange();
            }

        }else if(bus.getType() == BusEvent.EventType.Grow_Reported){
            // Stores the new report status on the tapped entry, found by equality as for flowers.
            int reportStatus = (int) bus.getData();

            int index = viewModel.getThemeContents().indexOf(selectModel);
            if(index >= 0){
                viewModel.getThemeContents().get(index).setReportstatus(reportStatus);
                DebugLog.logError("not5");
                mAdapter.notifyChange();

            }


        }else if(bus.getType() == BusEvent.EventType.SUCCED_SENDGROWMENT){
            // 发表成长成功后，刷新第一页数据
            loadThemeContent(LoadType.FirstPage);


        }else if(bus.getType() == BusEvent.EventType.GROW_REPLIED_SUCCED){
            // 评论回复触发
            ThemeContentModel model = (ThemeContentModel) bus.getData();

            // The repository performs the update itself, and the list is redrawn afterwards in
            // every case.
            viewModel.updateThemeContent(model);
            DebugLog.logError("评论触发  ");
            DebugLog.logError("not6");
            mAdapter.notifyChange();
        }
    }

}
