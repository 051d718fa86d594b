/*
 * Shows a parent's list of homework practice items in a pull-to-refresh, load-more list and lets
 * each item be shared over QQ, WeChat or SMS. onCreate binds views, sets up the toolbar and calls
 * initView, which builds the row adapter over the view model's work list and starts the first page
 * load. Each loadData call runs the view model's page request off the main thread, then updates
 * the list on the main thread. handlerData then attaches or detaches the load-more listener
 * depending on whether the last page arrived. A "send_practise_success" bus event reloads from the
 * first page.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.JXBShareSDKBean;

import com.selberix.adapter.ImageGridAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.StudentWorkListViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ShareHelper2;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.model.FileModel;
import com.selberix.model.StudentWorkModel;
import com.selberix.utils.ScreenUtils;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.PageTipsUtil;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.SharePopupWindow;
import com.jakewharton.rxbinding.view.RxView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 家长端作业练习 (练习版块)
 */
public class PractiseParentActivity extends BaseActivity {

    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;
    private OnMoreListener moreListener;
    LinearLayoutManager linearLayoutManager;

    private StudentWorkListViewModel viewModel;

    private CommonAdapter<StudentWorkModel> commonAdapter;

    private int screenWidth;

    private View emptyView;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyTitle;
    private PageTipsUtil pageTisUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initToolBar and initView, since both touch bound views;
        // screenWidth is read before initView because the row layout sizes its image grid from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classring_practise);
        // bind view
        ButterKnife.bind(this);

        initToolBar();

        screenWidth = ScreenUtils.getScreenWidth(this);
        initView();

        // bus
        configureRxBus();
    }

    @Override
    protected void busEventHandler(BusEvent busEvent) {
        // Any other bus event type is ignored here.
        if(busEvent.getType().equals("send_practise_success")) {
            // update data
            loadData(AppConstants.LoadType.FirstPage);
        }
    }

    private void initView() {
        // The adapter below is built over this view model's work list, and later loads only call
        // notifyDataSetChanged, so the rows shown come from whatever loadPage leaves in that list.
        viewModel = new StudentWorkListViewModel();

        // init recycler view
        linearLayoutManager = new LinearLayoutManager(this);
        superRecycleView.setLayoutManager(linearLayoutManager);
        superRecycleView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));

        // convert runs for every bind of a recycled row, so each view's visibility, listener and
        // size is set on both branches rather than only when shown.
        commonAdapter = new CommonAdapter<StudentWorkModel>(this,R.layout.item_classfragment_recyle_practice_03, viewModel.getStudentWorks()) {
            @Override
            public void convert(ViewHolder holder, final StudentWorkModel model) {
                holder.setText(R.id.tv_name, model.getUsername() + "(" + model.getSubjectname() + ")");
                holder.setText(R.id.tv_time, model.getSenddate());
                holder.setText(R.id.classcircle_item_tv_dynamic_content, model.getContent());

                holder.setVisible(R.id.classcircle_item_tv_dynamic_reciver, false);

                // A missing avatar URL falls back to the bundled default header image instead of a
                // network load.
                if(StringUtils2.isEmpty(model.getAvatarurl())) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, (ImageView) holder.getView(R.id.civ_header));
                } else {
                    ImageLoader.displaySmallImage(model.getAvatarurl(), (ImageView) holder.getView(R.id.civ_header));
                }

                // This icon opens the share popup for this row's model.
                holder.setVisible(R.id.classcircle_item_iv_vote_joiner_icon, true);
                holder.setOnClickListener(R.id.classcircle_item_iv_vote_joiner_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareHomeWorkPrative(view, model);
                    }
                });

                // Only the first audio file is played; the voice bar is hidden when the list is
                // empty.
                if(model.getAudioFileList().size() == 0) {
                    holder.setVisible(R.id.ll_vocie, false);
                } else {
                    holder.setVisible(R.id.ll_vocie, true);
                    holder.setOnClickListener(R.id.ll_vocie, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(PractiseParentActivity.this, PlayAudioActivity.class);
                            intent.putExtra("url", model.getAudioFileList().get(0).getFileurl());
                            startActivity(intent);
                        }
                    });
                }

                final List<FileModel> pictureFileList = model.getPictureFileList();
                NoScrollGridView noScrollGridView = (NoScrollGridView)holder.getView(R.id.classcircle_item_gv_dynamic_image);
                if(pictureFileList.size() == 0) {
                    holder.setVisible(R.id.classcircle_item_gv_dynamic_image, false);
                } else {
                    holder.setVisible(R.id.classcircle_item_gv_dynamic_image, true);
                    // Grid width is a fraction of the screen chosen by picture count, using
                    // integer division before multiplying. With screenWidth 1080: one picture
                    // gives 360 wide and 1 column; two or four give 1080/5*2 = 432 and 2 columns;
                    // any other count gives 648 and 3 columns, so 4 pictures form a 2x2 block.
                    if(pictureFileList.size() == 1) {
                        ViewGroup.LayoutParams params = noScrollGridView.getLayoutParams();
                        params.width = screenWidth / 3;
                        noScrollGridView.setLayoutParams(params);
                        noScrollGridView.setNumColumns(1);
                    } else if(pictureFileList.size() == 2 || pictureFileList.size() == 4) {
                        ViewGroup.LayoutParams params = noScrollGridView.getLayoutParams();
                        params.width = screenWidth / 5 * 2;
                        noScrollGridView.setLayoutParams(params);
                        noScrollGridView.setNumColumns(2);
                    } else {
                        ViewGroup.LayoutParams params = noScrollGridView.getLayoutParams();
                        params.width = screenWidth / 5 * 3;
                        noScrollGridView.setLayoutParams(params);
                        noScrollGridView.setNumColumns(3);
                    }

                    noScrollGridView.setAdapter(new ImageGridAdapter(PractiseParentActivity.this, pictureFileList));
                    noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The URL list is rebuilt on each tap in the model's order, so the
                            // tapped position i lines up with the same picture in the browser.
                            ArrayList<String> urls = new ArrayList<>();
                            for (FileModel fileModel : pictureFileList) {
                                urls.add(fileModel.getFileurl());
                            }

                            Intent intent = new Intent(PractiseParentActivity.this, PhotoBrowserActivity.class);
                            intent.putStringArrayListExtra("urls", urls);
                            intent.putExtra("index", i);
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        superRecycleView.setAdapter(commonAdapter);
        // The listener is kept in a field so handlerData can reattach it after it has been removed
        // on a last page. The 10 is passed as setupMoreListener's second argument.
        superRecycleView.setupMoreListener(moreListener = new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                loadData(AppConstants.LoadType.LoadMore);
            }
        }, 10);

        superRecycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(AppConstants.LoadType.FirstPage);
            }
        });

        // The empty view doubles as a status area: it shows a loading animation until the first
        // result, then either a no-data prompt or the error message.
        emptyView = superRecycleView.getEmptyView();
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setImageRes(R.anim.loading);
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.startLoading();
        // first page
        loadData(AppConstants.LoadType.FirstPage);
    }

    private void shareHomeWorkPrative(View view, StudentWorkModel model) {
        // SMS sharing is shown and the moments option hidden. The three click streams below are
        // subscribed per popup, and all of them write the "channel" entry into one shared map
        // before logging the analytics event.
        SharePopupWindow popWindow = new SharePopupWindow(this);
        popWindow.setMessageShareHidden(false);
        popWindow.setMomentShareHidden(true);
        HashMap<String, String> eventParams = new HashMap<String, String>();
        // QQ
        RxView.clicks(popWindow.qqShare).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((v) -> {
            JXBShareSDKBean shareSDKBean = new JXBShareSDKBean();
            shareSDKBean.setTitle(model.getSubjectname() + " "
                    + model.getSenddate() + "的作业"
            );
            shareSDKBean.setContentStr(model.getContent());
            shareSDKBean.setImgUrl(model.getAvatarurl());
            // QQ and WeChat shares carry a link built from the work id; the SMS share further down
            // sets no site URL and puts the text in the message body instead.
            shareSDKBean.setSiteUrl(ShareHelper2.getShareUrl(model.getWorkid()));
            ShareHelper2.shareToPlatform(PractiseParentActivity.this, "QQ", shareSDKBean, popWindow);
            eventParams.put("channel", "QQ");
            AnalyticsHelper.onEventWithMap(PractiseParentActivity.this, "work_share_channel", eventParams);
        });

        // 微信分享
        RxView.clicks(popWindow.weixinShare).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((v) -> {
            JXBShareSDKBean shareSDKBean = new JXBShareSDKBean();
            shareSDKBean.setTitle(model.getSubjectname() + " "
                    + model.getSenddate() + "的作业"
            );
            shareSDKBean.setContentStr(model.getContent());
            shareSDKBean.setImgUrl(model.getAvatarurl());
            shareSDKBean.setSiteUrl(ShareHelper2.getShareUrl(model.getWorkid()));
            ShareHelper2.shareToPlatform(PractiseParentActivity.this, "Wechat", shareSDKBean, popWindow);
            eventParams.put("channel", "WX");
            AnalyticsHelper.onEventWithMap(PractiseParentActivity.this, "work_share_channel", eventParams);
        });

        // 短信分享
        RxView.clicks(popWindow.messageShare).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onMessageShare((Void)o);
            }

            public void onMessageShare(Void v) {
                JXBShareSDKBean shareSDKBean = new JXBShareSDKBean();
                shareSDKBean.setTitle(model.getSubjectname());
                // Only the part of senddate before the first space is used as the date prefix; for
                // a value "A B" the message begins with "A".
                String[] split = model.getSenddate().split(" ");
                String date;
                try {
                    date = (split[0] != null) ? split[0] : "";
                } catch (Exception e) {
                    date = "";
                }
                // The message is date, child name, subject and content joined in that order, with
                // a line break before the content.
                String msg = new StringBuilder()
                        .append(date)
                        .append(viewModel.getChildrenName())
                        .append("的")
                        .append(model.getSubjectname())
                        .append("作业是:\n")
                        .append(model.getContent())
                        .toString();
                shareSDKBean.setContentStr(msg);
                shareSDKBean.setImgUrl(model.getAvatarurl());
                ShareHelper2.shareToPlatform(PractiseParentActivity.this, "ShortMessage", shareSDKBean, popWindow);
                eventParams.put("channel", "短信");
                AnalyticsHelper.onEventWithMap(PractiseParentActivity.this, "work_share_channel", eventParams);
            }
        });

        popWindow.showAtBottom(view);
    }

    private void loadData(AppConstants.LoadType loadType) {
        // The request is subscribed on the io scheduler and observed on the main thread, because
        // the handlers touch views.
        viewModel.loadPage(loadType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(
                (result) -> {
                    pageTisUtil.stopLoading();
                    // The emitted value (true on the last page) is passed as isLastPage; when it is true, removeMoreListener() is
                    // called before the refresh spinner is cleared.
                    handlerData((Boolean)result);
                    // The no-data prompt replaces the loading text only when the list is still
                    // empty after this load; otherwise the empty view is not visible.
                    if(viewModel.getStudentWorks().size() == 0) {
                        tvEmptyTitle.setText(R.string.prompt_no_practise_parent);
                        pageTisUtil.setImageRes(R.mipmap.ic_prompt_smile);
                    }
                },
                (e) -> {
                    // On failure the load-more listener is left as it was, and the error message
                    // is shown in the empty view while the refresh spinner is stopped.
                    pageTisUtil.stopLoading();
                    pageTisUtil.setImageRes(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(e.getMessage());
                    superRecycleView.setRefreshing(false);
                }
        );
    }

    /**
     * Removing the listener on the last page stops further load-more calls; any non-last page
     * reattaches the saved listener, which covers a refresh after the end was reached.
     */
    private void handlerData(boolean isLastPage) {
        if(isLastPage) {
            superRecycleView.removeMoreListener();
        } else {
            superRecycleView.setOnMoreListener(moreListener);
        }

        superRecycleView.setRefreshing(false);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Nothing here restarts the animation on resume; it is started only once, in initView.
        pageTisUtil.stopLoading();
    }

    private void initToolBar() {
        // These toolbar views are not declared here; they come from BaseActivity. The operate icon
        // is given an image but kept hidden.
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("作业练习");
        operateImg.setVisibility(View.GONE);
        operateImg.setImageResource(R.mipmap.igbtn_note);
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes this screen.
                finish();
            }
        });
    }

}
