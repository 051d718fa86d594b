/*
 * Shows one user's shared posts as a paged, pull-to-refresh list, with a header for that user's
 * flower count, avatar, title and ranking. onCreate reads the intent extras, builds the adapter
 * over the view model's share list, wires the listeners and then starts the first page load. Each
 * load result redraws the list and turns paging on or off; when the stream completes, the header
 * is filled from the view model's summary model. Bus events for likes and deletions change the
 * same shared list in place and refresh the adapter.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.model.FileModel;
import com.selberix.model.MyShareModel;
import com.selberix.model.ThemeContentModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.ScreenUtils;
import com.selberix.utils.StringUtils2;
import com.selberix.view.NoScrollGridView;
import com.selberix.viewmodel.MyShareViewModel;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The adapter, the click handlers and the bus handler all read and change the single list returned
 * by viewModel.getShares(), so list positions and adapter positions stay the same.
 */
public class MyShareActivity extends BaseActivity {


    @BindView(R.id.recycleview)
    SuperRecyclerView recycleview;
    /**
     * Kept in a field so handlerData can attach the same listener again after a last page has
     * removed it.
     */
    private OnMoreListener moreListener;
    @BindView(R.id.tvthemeflowercounts)
    TextView mTvthemeflowercounts;
    @BindView(R.id.mythemecivheader)
    CircleImageView mMythemecivheader;
    @BindView(R.id.themetvusername)
    TextView mThemetvusername;
    @BindView(R.id.tvthemerinkingLok)
    TextView mTvthemerinkingLok;
    @BindView(R.id.myshaheader)
    RecyclerViewHeader mMyshaheader;

    String userid;
    /**
     * This default is replaced in initdata by the "schoolid" intent extra, which is null when the
     * extra is absent.
     */
    String schoolid = "9999";
    String mTitle;
    private MyShareViewModel viewModel;

    private PageTipsUtil pageTisUtil;
    private View emptyView;
    private View headerView;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyTitle;
    private CommonAdapter<ThemeContentModel> commonAdapter;
    private int screenWidth;
    /**
     * Set on each item tap; busEventHandler uses it to find the post whose like count came back
     * changed.
     */
    private int selectPosition = 0;      //选择哪一个 点赞 or 点击上传的某一条回应

    private boolean isMyselfShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
        ButterKnife.bind(this);
        configureRxBus();
        // initdata must run before initList, because the adapter is built over
        // viewModel.getShares(). initList must run before initEvent, which sets a listener on
        // commonAdapter. initEmpty must run before loadData, whose callbacks use pageTisUtil and
        // tvEmptyTitle.
        initdata();
        initToolBar();
        initList();
        initHeader();
        initEvent();
        initEmpty();

        loadData(AppConstants.LoadType.FirstPage, userid, schoolid);
    }


    /**
     * 初始化 顶部 award
     */
    private void initHeader() {
        // Attaches the header layout to the inner RecyclerView so the header scrolls together with
        // the list.
        mMyshaheader.attachTo(recycleview.getRecyclerView());
    }

    /**
     * 空白页面
     */
    private void initEmpty() {
        // The loading animation and message stay on the empty view until the first load result or
        // error replaces them.
        emptyView = recycleview.getEmptyView();
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        //空白页面
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.setImage(R.anim.loading);
        pageTisUtil.startAnimation();
    }

    private void initEvent() {

        // Paging starts enabled; handlerData removes this listener after the last page and sets it
        // again otherwise.
        recycleview.setOnMoreListener(moreListener = new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                loadData(AppConstants.LoadType.LoadMore, userid, schoolid);
            }
        });


        recycleview.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from the first page with the same user and school ids.
                loadData(AppConstants.LoadType.FirstPage, userid, schoolid);
            }
        });

        //item 点击
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                selectPosition = i;
                Intent intent = new Intent(MyShareActivity.this, ThemeContentDetailActivity.class);
                // The tapped post is passed to the detail screen as a Serializable extra.
                intent.putExtra("themeContentModel", (Serializable) viewModel.getShares().get(i));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });


        //点赞排名
        RxView.clicks(mTvthemerinkingLok).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            // The ranking text is only written in loadData's completion handler, so empty text
            // means the header has no data yet.
            if (TextUtils.isEmpty(mTvthemerinkingLok.getText().toString().trim())) {
                return;
            }
            //按钮点击没有数据不让响应
            MyShareModel model = viewModel.getMyShare();
            if (model == null)
                return;

            // The summary model gets the current username before it is sent to the ranking screen.
            model.setUsername(viewModel.getCurrentUsername());
            Intent intent = new Intent(MyShareActivity.this, RankingFlowerActivity.class);
            intent.putExtra("shareModel", model);
            startActivity(intent);
        });

    }

    LinearLayoutManager linearLayoutManager;

    /**
     * 初始化 list view
     */
    private void initList() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        recycleview.setLayoutManager(linearLayoutManager);
        recycleview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        commonAdapter = new CommonAdapter<ThemeContentModel>(this, R.layout.item_my_share, viewModel.getShares()) {
            @Override
            public void convert(ViewHolder holder, ThemeContentModel item) {

                //头像
                if (StringUtils2.isEmpty(item.getAvatarurl())) {
                    // A post with no avatar URL shows the bundled default header image.
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, (CircleImageView) holder.getView(R.id.civ_header));
                } else {
                    ImageLoader.displayHeaderImage(item.getAvatarurl(), (CircleImageView) holder.getView(R.id.civ_header));
                }

                //名称
                holder.setText(R.id.tv_name, item.getUsername() + "给【" + item.getChildrenname() + "】晒了" + item.getImages().size() + "张图片");
                // The name line is hidden when the listed shares do not belong to the current
                // user.
                if (!isMyselfShare) {
                    //false，不是本人
                    holder.setVisible(R.id.tv_name, false);
                }
                //时间
                holder.setText(R.id.tv_time, item.getPublicdate());

                //分享内容
                holder.setText(R.id.tv_content, item.getContent());

                //点赞数
                TextView tvLikeCount = holder.getView(R.id.tv_like_count);
                String number = item.getFlowercount() + "";
                // The fixed prefix has three characters, so the coloured span runs from index 3 to
                // 3 plus the number's length. For a flower count of 12, number is "12" and indices
                // 3 to 5 are coloured orange.
                SpannableString spannableString = new SpannableString("共获取" + number + "朵小花");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange));
                spannableString.setSpan(colorSpan, 3, number.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvLikeCount.setText(spannableString);


                //有网络图片显示
                if (item.getImages().size() > 0) {
                    holder.setVisible(R.id.nsg_image, true);
                    NoScrollGridView nsgWidget = (NoScrollGridView) holder.getView(R.id.nsg_image);
                    //如果网格只有一个照片，希望按照3比5的样式正常缩小，而不是填充 网格除以3 边距占据掉
                    if (item.getImages().size() == 1) {
                        ViewGroup.LayoutParams params = nsgWidget.getLayoutParams();
                        params.width = screenWidth / 3;
                        nsgWidget.setLayoutParams(params);
                        nsgWidget.setNumColumns(1);
                    } else if (item.getImages().size() == 2 || item.getImages().size() == 4) {
                        ViewGroup.LayoutParams params = nsgWidget.getLayoutParams();
                        params.width = screenWidth / 5 * 2;
                        nsgWidget.setLayoutParams(params);
                        nsgWidget.setNumColumns(2);
                    } else {
                        ViewGroup.LayoutParams params = nsgWidget.getLayoutParams();
                        params.width = screenWidth / 5 * 3;
                        nsgWidget.setLayoutParams(params);
                        nsgWidget.setNumColumns(3);
                    }
                    // The inner grid adapter is rebuilt on every bind, over this post's image
                    // list.
                    nsgWidget.setAdapter(new com.zhy.base.adapter.abslistview.CommonAdapter<FileModel>(MyShareActivity.this, R.layout.list_gridview_image1, item.getImages()) {
                        @Override
                        public void convert(ViewHolder holder2, FileModel fileModel) {
                            ImageLoader.displayMediumImage(fileModel.getUrl(), (ImageView) holder2.getView(R.id.iv_photo));
                        }
                    });

                    nsgWidget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The browser gets the URLs of all the post's images plus the tapped
                            // position, so it opens on that image and can page through the rest.
                            ArrayList<String> list = new ArrayList<String>();
                            for (FileModel model : item.getImages()) {
                                list.add(model.getUrl());
                            }
                            Intent intent = new Intent(MyShareActivity.this, PhotoBrowserActivity.class);
                            intent.putStringArrayListExtra("urls", list);
                            intent.putExtra("index", position);
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.setVisible(R.id.nsg_image, false);
                }

            }
        };
        recycleview.setAdapter(commonAdapter);
    }


    private void initdata() {
        userid = getIntent().getStringExtra("userid");//用户ID
        schoolid = getIntent().getStringExtra("schoolid");//学校ID
        mTitle = getIntent().getStringExtra("title");
        viewModel = new MyShareViewModel();

        screenWidth = ScreenUtils.getScreenWidth(this);
        isMyselfShare = viewModel.isCurrentUser(userid);//当前用户就是分享人
    }

    /**
     * 加载数据
     */
    private void loadData(AppConstants.LoadType type, String m_userid, String m_schoolid) {
        DebugLog.logError("每个人加载的数据: userid: " + m_userid + "  schoolid: " + m_schoolid);
        // The load runs on the io scheduler and its results arrive on the main thread, so the
        // callbacks can touch views. Each value emitted is the last-page flag passed to
        // handlerData.
        viewModel.loadSharesPage(type, m_userid, m_schoolid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(result -> {
            //结束
            pageTisUtil.stopAnimation();
            //处理数据
            handlerData(result);
            // The empty prompt replaces the loading state only when the list is still empty after
            // this result.
            if (viewModel.getShares().size() == 0) {
                //无数据 加载结束
                pageTisUtil.setImage(R.mipmap.ic_prompt_smile);
                tvEmptyTitle.setText(R.string.prompt_no_myshare);
            }

        }, e -> {
            //结束清空
            recycleview.setRefreshing(false);
            // On error the refresh spinner and the load-more spinner are both stopped. The error
            // message is then shown in the empty view.
            recycleview.hideMoreProgress();
            pageTisUtil.stopAnimation();
            pageTisUtil.setImage(R.mipmap.ic_prompt_crazy);
            tvEmptyTitle.setText(e.getMessage());
        }, () -> {

            // The completion callback fills the header from the summary model that the view model
            // holds after the load.
            MyShareModel model = viewModel.getMyShare();
            DebugLog.logError("我的分享的数据: " + new Gson().toJson(model));

            List<MyShareModel.GiftinfosBean> giftinfos = model.getGiftinfos();
            String avatarurl = model.getAvatarurl();
            //小花
            if (giftinfos != null) {
                for (MyShareModel.GiftinfosBean giftinfosBean : giftinfos) {
                    // Only gift entries of type 0 set the flower count; if several match, the last
                    // one's count stays.
                    if (giftinfosBean.getGifttype() == 0) {
                        mTvthemeflowercounts.setText(giftinfosBean.getGiftcounts() + "朵");
                    }
                }
            }
            //头像
            if (TextUtils.isEmpty(avatarurl)) {
                //空 显示默认
                ImageLoader.displayResourceImage(R.mipmap.ic_header, mMythemecivheader);
            } else {
                // Only avatar values that start with "http" are loaded from the network; any other
                // non-empty value falls back to the default image.
                if (avatarurl.startsWith("http")) {
                    ImageLoader.displayHeaderImage(avatarurl, mMythemecivheader);
                } else {
                    //本地R.mipmap.
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, mMythemecivheader);
                }
            }
            //排名
            int ranking = model.getRanking();
            String rankingStr = "";

            // Rankings above 999 are capped in the text: 1500 shows "1000+" and 42 shows "42".
            if (ranking > 999) {
                //大于1000名
                rankingStr = "1000+";
            } else {
                rankingStr = ranking + "";
            }
            mTvthemerinkingLok.setText(rankingStr + "名 查看 >>");
            mThemetvusername.setText(mTitle);
        });
    }


    /**
     * isLastPage is the value emitted by loadSharesPage. The list is redrawn and refreshing stops
     * whatever its value.
     */
    private void handlerData(boolean isLastPage) {
        if (isLastPage) {
            // After the last page the more listener is removed, so scrolling to the bottom no
            // longer calls onMoreAsked.
            recycleview.removeMoreListener();
        } else {
            recycleview.setOnMoreListener(moreListener);
        }
        //无数据的处理
        recycleview.hideMoreProgress();
        commonAdapter.notifyDataSetChanged();
        recycleview.setRefreshing(false);
    }


    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        // The title extra is used both here, with a suffix, and later in the header username
        // field.
        toolbarTitle.setText(mTitle + "分享");
        //返回
        RxView.clicks(toorbar_back).subscribe(v -> finish());
    }


    @Override
    protected void busEventHandler(BusEvent event) {
        //如果是点赞 需要更新点赞数
        if (event.getType() == BusEvent.EventType.Theme_Content_Like) {
            ThemeContentModel themeContentModel = (ThemeContentModel) event.getData();
            if (viewModel.getShares().contains(themeContentModel)) {
                // Only the post last opened through an item tap is updated, and only if it still
                // sits at that position and equals the event's model. The size check prevents a
                // get past the end after a deletion.
                if (selectPosition < viewModel.getShares().size() && viewModel.getShares().get(selectPosition).equals(themeContentModel)) {
                    //是一模一样的，再设置
                    viewModel.getShares().get(selectPosition).setLikecount(themeContentModel.getLikecount());
                    commonAdapter.notifyDataSetChanged();
                }
            }
        }


        //如果是删除
        if (event.getType() == BusEvent.EventType.DELETE_Theme_Content) {
            ThemeContentModel themeContentModel = (ThemeContentModel) event.getData();
            if (viewModel.getShares().contains(themeContentModel)) {
                // List.remove(Object) drops the first element equal to the event's model.
                viewModel.getShares().remove(themeContentModel);
                commonAdapter.notifyDataSetChanged();

                // Removing the last post shows the same empty prompt used after a load that
                // returns no posts.
                if (viewModel.getShares().size() == 0) {
                    //无数据 加载结束
                    pageTisUtil.setImage(R.mipmap.ic_prompt_smile);
                    tvEmptyTitle.setText(R.string.prompt_no_myshare);
                }

            }
        }
    }
}
