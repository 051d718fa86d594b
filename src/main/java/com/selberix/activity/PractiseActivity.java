/*
 * Shows a teacher's practice work items in a SuperRecyclerView that supports pull-to-refresh and
 * load-more, with per-item sharing, audio playback, photo browsing and a jump to the receipt
 * screen. TeacherWorkListViewModel owns the item list. The adapter is built once over that list.
 * loadData asks the view model for a page on the io scheduler, then on the main thread updates the
 * empty view, lets handlerData settle the more-listener and refresh state, and calls
 * notifyDataSetChanged. onResume starts the first load. Bus events either reload the first page or
 * show a greeting dialog.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.JXBShareSDKBean;

import com.selberix.adapter.ImageGridAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.ShareHelper2;
import com.selberix.model.FileModel;
import com.selberix.model.TeacherWorkModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.ScreenUtils;
import com.selberix.utils.StringUtils2;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.SharePopupWindow;
import com.selberix.view.SurpriseDialog;
import com.selberix.viewmodel.TeacherWorkListViewModel;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PractiseActivity extends BaseActivity {


    //常用控件
    private TextView btnEmptySure;
    /**
     * These widgets live inside the list's empty view and switch between a loading state and a "no
     * practice yet" call to action.
     */
    private TextView tvEmptyTitle;
    private ImageView ivEmptyIcon;
    private View emptyView;

    /**
     * Drives the icon in the empty view, either a loading animation or a static prompt image.
     */
    private PageTipsUtil pageTisUtil;
    private TeacherWorkListViewModel viewModel;
    /**
     * Binds each TeacherWorkModel row; it is created over viewModel.getTeacherWorks(), so loads
     * only need notifyDataSetChanged afterwards.
     */
    private CommonAdapter<TeacherWorkModel> commonAdapter;

    /**
     * Read once in onCreate and used by convert to size the image grid of each row.
     */
    private int screenWidth;
    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;
    /**
     * Kept so handlerData can reattach the same listener after removeMoreListener has detached it
     * on a last page.
     */
    private OnMoreListener moreListener;
    LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classring_practise);
        // Must run before initView, which uses the bound superRecycleView.
        ButterKnife.bind(this);
        initToolBar();
        screenWidth = ScreenUtils.getScreenWidth(this);
        // Creates the adapter and the empty-view state but loads nothing; the first load comes
        // from onResume.
        initView();
        configureRxBus();
    }

    @Override
    protected void busEventHandler(final BusEvent event) {
        // A practice item was just sent, so the list restarts from the first page.
        if (event.getType().equals("send_practise_success")) {
            loadData(AppConstants.LoadType.FirstPage);
        } else if (event.getType().equals(BusEvent.EventType.GET_WORK_ENCOURAGE_COIN)) {
            // The event data is cast to a Map with "greeting" and "juniorgreeting" keys; a missing
            // key passes null to the dialog builder.
            Map adHashMap = (Map) event.getData();
            String senoirGreating = (String) adHashMap.get("greeting");
            String juniorGreating = (String) adHashMap.get("juniorgreeting");

            SurpriseDialog.SurpriseBuilder surpriseBuilder = new SurpriseDialog.SurpriseBuilder(this, senoirGreating, juniorGreating);
            SurpriseDialog surpriseDialog = surpriseBuilder.create();
            surpriseDialog.show();
        }
    }

    private void initView() {
        viewModel = new TeacherWorkListViewModel();
        linearLayoutManager = new LinearLayoutManager(this);
        superRecycleView.setLayoutManager(linearLayoutManager);
        superRecycleView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // convert runs on every bind of a recycled row, so each branch below sets visibility and
        // listeners both ways instead of relying on earlier state.
        commonAdapter = new CommonAdapter<TeacherWorkModel>(this, R.layout.item_classfragment_recyle_practice_03, viewModel.getTeacherWorks()) {
            @Override
            public void convert(ViewHolder viewHolder, final TeacherWorkModel teacherWorkModel) {
                //作业名字
                if (!TextUtils.isEmpty(teacherWorkModel.getClassname())) {
                    // With a class name the label reads "username(classname)"; otherwise it is the
                    // user name alone.
                    viewHolder.setText(R.id.tv_name, teacherWorkModel.getUsername() + "(" + teacherWorkModel.getClassname() + ")");
                } else {
                    viewHolder.setText(R.id.tv_name, teacherWorkModel.getUsername());
                }

                viewHolder.setText(R.id.tv_time, teacherWorkModel.getSenddate());
                viewHolder.setText(R.id.classcircle_item_tv_dynamic_content, teacherWorkModel.getContent());
                //作业头像地址
                if (StringUtils2.isEmpty(teacherWorkModel.getAvatarurl())) {
                    // An empty avatar URL falls back to the bundled header icon, so a recycled
                    // view never keeps a previous row's picture.
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, (ImageView) viewHolder.getView(R.id.civ_header));
                } else {
                    ImageLoader.displaySmallImage(teacherWorkModel.getAvatarurl(), (ImageView) viewHolder.getView(R.id.civ_header));
                }

                /**
                 * 更新人数
                 */
                if (StringUtils2.isEmpty(teacherWorkModel.getRecivered())) {
                    // The receiver count is hidden when empty; otherwise it shows with the "已接收:"
                    // prefix and is also the tap target that opens the receipt screen.
                    viewHolder.setVisible(R.id.classcircle_item_tv_dynamic_reciver, false);
                } else {
                    viewHolder.setVisible(R.id.classcircle_item_tv_dynamic_reciver, true);
                    viewHolder.setText(R.id.classcircle_item_tv_dynamic_reciver, "已接收:" + teacherWorkModel.getRecivered());
                }


                /**
                 * 分享作业
                 */
                viewHolder.setVisible(R.id.classcircle_item_iv_vote_joiner_icon, true);
                viewHolder.setOnClickListener(R.id.classcircle_item_iv_vote_joiner_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareHomeWorkPrative(view, teacherWorkModel);
                    }
                });

                /**
                 * 跳到作业接收界面
                 */
                viewHolder.setOnClickListener(R.id.classcircle_item_tv_dynamic_reciver, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PractiseActivity.this, PractiseAcceptActivity.class);
                        // PractiseAcceptActivity is given only the work id under the key "workid".
                        intent.putExtra("workid", teacherWorkModel.getWorkid());
                        startActivity(intent);
                    }
                });

                /**
                 * 语音设置
                 */
                if (teacherWorkModel.getAudioFileList().size() == 0) {
                    viewHolder.setVisible(R.id.ll_vocie, false);
                } else {
                    viewHolder.setVisible(R.id.ll_vocie, true);
                    viewHolder.setOnClickListener(R.id.ll_vocie, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(PractiseActivity.this, PlayAudioActivity.class);
                            intent.putExtra("url", teacherWorkModel.getAudioFileList().get(0).getFileurl());
                            startActivity(intent);
                        }
                    });
                }

                /**
                 * 图片设置
                 */
                final List<FileModel> pictureFileList = teacherWorkModel.getPictureFileList();
                NoScrollGridView noScrollGridView = viewHolder.getView(R.id.classcircle_item_gv_dynamic_image);
                if (pictureFileList.size() != 0) {
                    viewHolder.setVisible(R.id.classcircle_item_gv_dynamic_image, true);

                    if (pictureFileList.size() == 1) {
                        // One picture gives one column a third of the screen wide, for example
                        // 1080 / 3 = 360 px.
                        ViewGroup.LayoutParams layoutParams = noScrollGridView.getLayoutParams();
                        layoutParams.width = screenWidth / 3;
                        noScrollGridView.setLayoutParams(layoutParams);
                        noScrollGridView.setNumColumns(1);
                    } else if (pictureFileList.size() == 2 || pictureFileList.size() == 4) {
                        // Two or four pictures give two columns in two fifths of the screen, for
                        // example 1080 / 5 * 2 = 216 * 2 = 432 px, so four pictures form a 2x2
                        // square.
                        ViewGroup.LayoutParams layoutParams = noScrollGridView.getLayoutParams();
                        layoutParams.width = screenWidth / 5 * 2;
                        noScrollGridView.setLayoutParams(layoutParams);
                        noScrollGridView.setNumColumns(2);
                    } else {
                        // Three, five or more pictures give three columns in three fifths of the
                        // screen, for example 216 * 3 = 648 px.
                        ViewGroup.LayoutParams layoutParams = noScrollGridView.getLayoutParams();
                        layoutParams.width = screenWidth / 5 * 3;
                        noScrollGridView.setLayoutParams(layoutParams);
                        noScrollGridView.setNumColumns(3);
                    }

                    // A fresh ImageGridAdapter is set on each bind, so a recycled grid shows this
                    // row's pictures.
                    noScrollGridView.setAdapter(new ImageGridAdapter(PractiseActivity.this, pictureFileList));
                    noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The URL list is rebuilt on each tap from the row's picture files,
                            // and the tapped position i is passed as "index" so the browser opens
                            // at that picture.
                            ArrayList<String> urls = new ArrayList<String>();
                            for (FileModel fileModel : pictureFileList) {
                                urls.add(fileModel.getFileurl());
                            }
                            Intent intent = new Intent(PractiseActivity.this, PhotoBrowserActivity.class);
                            intent.putStringArrayListExtra("urls", urls);
                            intent.putExtra("index", i);
                            startActivity(intent);
                        }
                    });
                } else {
                    viewHolder.setVisible(R.id.classcircle_item_gv_dynamic_image, false);
                }
            }
        };

        superRecycleView.setAdapter(commonAdapter);

        // The listener is stored in moreListener as it is installed, and 10 is passed as the
        // library's load-more threshold; each trigger requests the next page.
        superRecycleView.setupMoreListener(moreListener = new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                loadData(AppConstants.LoadType.LoadMore);
            }
        }, 10);

        superRecycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh is dropped while isLoadingMore() reports true, so no first-page
                // load starts then.
                if (superRecycleView.isLoadingMore()) {
                    return;
                }
                loadData(AppConstants.LoadType.FirstPage);
            }
        });

        // The empty view belongs to SuperRecyclerView, so its child widgets are looked up inside
        // it rather than bound by @BindView.
        emptyView = superRecycleView.getEmptyView();
        btnEmptySure = ButterKnife.findById(emptyView, R.id.btn_empty_sure);
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);


        // Until the first load result arrives, the empty view shows a loading text and an animated
        // icon; both result paths in loadData stop the animation.
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.showImage(R.anim.loading);
        pageTisUtil.startAnimation();

        // throttleFirst drops further clicks within 500 ms of the first, so a quick double tap
        // opens SendPractiseActivity only once.
        com.jakewharton.rxbinding.view.RxView.clicks(btnEmptySure)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    startActivity(new Intent(this, SendPractiseActivity.class));
                });
    }


    /**
     * Builds a new share popup for each tap with the message option shown and the moments option
     * hidden. It then wires the QQ, WeChat and message buttons to share this work item. One
     * analytics map is shared by the three handlers; each overwrites "channel" before logging
     * "work_share_channel".
     */
    private void shareHomeWorkPrative(View view, TeacherWorkModel teacherWorkModel) {
        SharePopupWindow shareWindow = new SharePopupWindow(this);
        shareWindow.setMessageShareHidden(false);
        shareWindow.setMomentShareHidden(true);
        HashMap<String, String> map = new HashMap<String, String>();

        com.jakewharton.rxbinding.view.RxView.clicks(shareWindow.qqShare)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    JXBShareSDKBean bean = new JXBShareSDKBean();
                    // The title is the class name, a space, the send date and "的作业"; the QQ and
                    // WeChat handlers build the same bean apart from the platform name.
                    bean.setTitle(teacherWorkModel.getClassname() + " " + teacherWorkModel.getSenddate() + "的作业");
                    bean.setContentStr(teacherWorkModel.getContent());
                    bean.setImgUrl(teacherWorkModel.getAvatarurl());
                    bean.setSiteUrl(ShareHelper2.getShareUrl(teacherWorkModel.getWorkid()));
                    ShareHelper2.shareToPlatform(this, "QQ", bean, shareWindow);
                    //统计用户分享方式
                    map.put("channel", "QQ");
                    AnalyticsHelper.onEventWithMap(this, "work_share_channel", map);
                });

        com.jakewharton.rxbinding.view.RxView.clicks(shareWindow.weixinShare)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    JXBShareSDKBean bean = new JXBShareSDKBean();
                    bean.setTitle(teacherWorkModel.getClassname() + " " + teacherWorkModel.getSenddate() + "的作业");
                    bean.setContentStr(teacherWorkModel.getContent());
                    bean.setImgUrl(teacherWorkModel.getAvatarurl());
                    bean.setSiteUrl(ShareHelper2.getShareUrl(teacherWorkModel.getWorkid()));
                    ShareHelper2.shareToPlatform(this, "Wechat", bean, shareWindow);
                    //统计用户分享方式
                    map.put("channel", "微信");
                    AnalyticsHelper.onEventWithMap(this, "work_share_channel", map);

                });
        com.jakewharton.rxbinding.view.RxView.clicks(shareWindow.messageShare).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        JXBShareSDKBean bean = new JXBShareSDKBean();
                        // Unlike the QQ and WeChat titles, this one ends in "的作业练习", and no site
                        // URL is set.
                        bean.setTitle(teacherWorkModel.getClassname() + " " + teacherWorkModel.getSenddate() + "的作业练习");
                        String month = "";
                        // Only the text before the first space of the send date is kept; for a
                        // send date "d t", month becomes "d" and the content starts "d" + class
                        // name + "的作业是:".
                        String[] time = teacherWorkModel.getSenddate().split(" ");
                        try {
                            if (time[0] != null) {
                                month = time[0];
                            }
                        } catch (Exception e) {
                        }
                        bean.setContentStr(month + teacherWorkModel.getClassname() + "的作业是:" + "\n" + teacherWorkModel.getContent());
                        bean.setImgUrl(teacherWorkModel.getAvatarurl());
                        ShareHelper2.shareToPlatform(PractiseActivity.this, "ShortMessage", bean, shareWindow);
                        //统计用户分享方式
                        map.put("channel", "短信");
                        AnalyticsHelper.onEventWithMap(PractiseActivity.this, "work_share_channel", map);
                    }
                });
        // The popup is anchored to the tapped share icon and shown at the bottom.
        shareWindow.showAtBottom(view);
    }


    /**
     * 加载数据
     */
    private void loadData(final AppConstants.LoadType loadType) {
        // FirstPage or LoadMore is passed straight to the view model. The page request runs on the
        // io scheduler, and the results are handled on the main thread, where the views may be
        // touched.
        viewModel.loadPage(loadType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(success -> {
                    pageTisUtil.stopAnimation();
                    // The boolean from loadPage is true on the last page.
                    handlerData(success);
                    // An empty list after a load turns the empty view from its loading state into
                    // a prompt with a button that opens SendPractiseActivity.
                    if (viewModel.getTeacherWorks().size() == 0) {
                        btnEmptySure.setVisibility(View.VISIBLE);
                        btnEmptySure.setText(R.string.btn_practise);
                        tvEmptyTitle.setText(R.string.prompt_no_practise_teacher);
                        pageTisUtil.showImage(R.mipmap.ic_prompt_smile);
                    }
                    DebugLog.logError("作业的数据: " + new Gson().toJson(viewModel.getTeacherWorks()));
                    // Runs after every successful page, because the adapter reads the view model's
                    // list directly.
                    commonAdapter.notifyDataSetChanged();

                }, throwable -> {
                    // On failure, the error icon and the throwable's message replace the loading
                    // state, and the refresh spinner is stopped.
                    pageTisUtil.stopAnimation();
                    pageTisUtil.showImage(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(throwable.getMessage());
                    superRecycleView.setRefreshing(false);
                    DebugLog.logError("3333");
                });
    }


    /**
     * Resets the list's loading widgets after each successful page and decides whether scrolling
     * can ask for another page.
     */
    private void handlerData(boolean isLastPage) {
        // Only the last page (the flag is size() < 10) calls removeMoreListener() before the hideProgress() and
        // hideMoreProgress() calls that every result gets.
        if (isLastPage)
            superRecycleView.removeMoreListener();
        else
            superRecycleView.setOnMoreListener(moreListener);
        // Both the main progress and the load-more progress are hidden whatever the page outcome,
        // so neither stays on screen after the result arrives.
        superRecycleView.hideProgress();
        superRecycleView.hideMoreProgress();

        // Refreshing is cleared on both the list and its SwipeRefreshLayout.
        superRecycleView.setRefreshing(false);
        superRecycleView.getSwipeToRefresh().setRefreshing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the screen comes to the front, for example after
        // returning from SendPractiseActivity.
        loadData(AppConstants.LoadType.FirstPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the empty-view animation while the screen is not visible; loadData stops it again
        // when a result arrives.
        pageTisUtil.stopAnimation();
    }


    /**
     * toorbar_back, toolbarTitle and operateImg are inherited from BaseActivity; this shows them,
     * sets the title and note icon, and wires their clicks.
     */
    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("作业练习");
        operateImg.setVisibility(View.VISIBLE);
        operateImg.setImageResource(R.mipmap.igbtn_note);

        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        operateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same SendPractiseActivity as the empty-view button, but without click
                // throttling.
                startActivity(new Intent(PractiseActivity.this, SendPractiseActivity.class));
            }
        });
    }

}
