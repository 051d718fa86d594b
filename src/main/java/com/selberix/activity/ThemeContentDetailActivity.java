/*
 * Shows one shared growth-moment post: the author header, a list of its images, and a footer grid
 * of people who sent flowers. It also offers buttons to send flowers, reply, and delete or report
 * the post. The ThemeContentModel passed in the intent is the shared state that every step reads.
 * Flower sends, replies and bus events also update its counts in place. FlowerShareViewModel
 * supplies the login user, the gifter list and the network calls; each call is run on the io
 * scheduler and delivered on the main thread. When the screen closes, a Theme_Content_Like event
 * is posted if the like count changed while it was open.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selberix.adapter.ThemeDetailAdapter;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.FlowerShareViewModel;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.RxBus;
import com.selberix.helper.BusEvent;
import com.selberix.model.FileModel;
import com.selberix.model.ResponseModel;
import com.selberix.model.ThemeContentModel;
import com.selberix.model.ThemedetailsharerInfo;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.IntentLauncher;
import com.selberix.utils.DialogHelper;
import com.selberix.utils.ToastUtil;
import com.selberix.view.BubbleView;
import com.selberix.view.ConfirmDialog;
import com.selberix.view.FlowerPopupWindow;
import com.selberix.view.ListDividerDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The header, image list and gifter footer all live in one RecyclerView driven by
 * ThemeDetailAdapter; the GridView is only part of the footer view.
 */
public class ThemeContentDetailActivity extends BaseActivity {
    private View headerView;
    private View footerView;
    private CircleImageView civ_header;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_content;

    private GridView gv_header_gifter;
    private TextView tv_flower_alert;

    private ThemeDetailAdapter commonAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.imageViewflower)
    ImageView mImageViewflower;
    @BindView(R.id.rl_theme_send_flowers)
    RelativeLayout mRlThemeSendFlowers;
    @BindView(R.id.imageView_reply)
    ImageView mImageViewReply;
    @BindView(R.id.rl_theme_send_reply)
    RelativeLayout mRlThemeSendReply;
    @BindView(R.id.imageView_more)
    ImageView mImageViewMore;
    @BindView(R.id.rl_theme_send_more)
    RelativeLayout mRlThemeSendMore;
    @BindView(R.id.rootView)
    RelativeLayout mRootView;

    @BindView(R.id.bubbleView)
    BubbleView bubbleView;
    @BindView(R.id.tv_flower_count)
    TextView tvFlowerCount;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    /**
     * Read from the launching intent in initdata and changed in place by donateFlower and
     * busEventHandler, so later screens and events see the updated counts.
     */
    private ThemeContentModel themeContentModel;
    private String pageType;
    /**
     * Like count as it was when the screen opened; both exit paths compare it with the current
     * count to decide whether to post a like event.
     */
    private int likeCount;

    private ThemeContentDetailActivity.GifterAdapter gvAdapter;

    /**
     * Created lazily the first time the server reports no flowers left, then reused for later
     * shortages.
     */
    private FlowerPopupWindow mSendFlowerPupuWindows;
    private FlowerShareViewModel viewModel;

    long[] mHits = new long[2];


    /**
     * Used as the anchor view when showing the flower popup.
     */
    public View getRootView() {
        return findViewById(R.id.rootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_content_detail);
        butterknife.ButterKnife.bind(this);
        // initdata must run before the other init calls because they all dereference
        // themeContentModel or viewModel. initList must run before initEvent and
        // loadSendflowerdata, since those use commonAdapter, gvAdapter and tv_flower_alert, which
        // initList creates.
        configureRxBus();
        initdata();
        initToolBar();
        initList();
        initEvent();
        initUI();
        loadSendflowerdata();
    }

    private void initUI() {
        // Gives the bubble view a single drawable to animate when flowers are sent, and shows the
        // comment count from the passed model.
        List<Drawable> data = new ArrayList<>();
        Drawable img = getResources().getDrawable(R.mipmap.icon_theme_before);
        data.add(img);
        bubbleView.setDrawableList(data);
        tvCommentCount.setText("评论("+themeContentModel.getCommentcount()+")");
    }

    /**
     * Picks the flower icon from viewModel.canGiveFlower() and refreshes the button label with the
     * model's current flower count.
     */
    private void setFlowColor(){
        //是否可以赠送小花
        if (viewModel.canGiveFlower()) {
            mImageViewflower.setImageResource(R.mipmap.ic_gray_flower);
        } else {
            mImageViewflower.setImageResource(R.mipmap.icon_theme_before);
        }
        //设置按钮的文字
        tvFlowerCount.setText("送小花("+themeContentModel.getFlowercount()+")");
    }

    /**
     * Fetches the gifter list and refreshes the footer grid. The honor-roll label is hidden when
     * the list is empty. The comment label and flower button are refreshed only when the stream
     * completes, not on each item.
     */
    private void loadSendflowerdata() {
        viewModel.loadFlowerShareInfo(0)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(o -> {
                    dismissAlert();
                    //显示送花荣誉榜
                    if (viewModel.getGifters().size()==0) {
                        tv_flower_alert.setVisibility(View.GONE);
                    } else {
                        tv_flower_alert.setVisibility(View.VISIBLE);
                    }
                    gvAdapter.notifyDataSetChanged();
                }, e -> {
                    DebugLog.logError("送花人之后: "+e.getMessage());
                    showErrorAlert(e.getMessage());
                }, () -> {
                    // Runs after success, so counts changed by donateFlower or bus events show up
                    // here.
                    tvCommentCount.setText("评论("+themeContentModel.getCommentcount()+")");
                    setFlowColor();
                });
    }

    private void initEvent(){
        commonAdapter.setClickListener(new DebounceViewClickListener() {
            @Override
            protected void onSingleClick(View v, int position) {
                //进入相册
                ArrayList<String> list = new ArrayList<String>();
                // Builds the URL list in image order, so the clicked adapter position lines up
                // with the "index" extra the photo browser opens at.
                for(FileModel model: themeContentModel.getImages()){
                    list.add(model.getUrl());
                }
                Intent intent = new Intent(ThemeContentDetailActivity.this, PhotoBrowserActivity.class);
                intent.putStringArrayListExtra("urls", list);
                intent.putExtra("index",position);
                startActivity(intent);
            }
        });

        //连续赠送小花
        com.jakewharton.rxbinding.view.RxView.clicks(mRlThemeSendFlowers).subscribe(v->{
            // Clicks are batched rather than sent one by one: each click adds to count and pushes
            // mTask back by delayTime. For example, three taps 200 ms apart give a single
            // donateFlower(3), 300 ms after the last tap.
            count++;
            AppResourceUtils.getHandler().removeCallbacks(mTask);
            AppResourceUtils.getHandler().postDelayed(mTask, delayTime);
        });

        //评论
        com.jakewharton.rxbinding.view.RxView.clicks(mRlThemeSendReply).throttleFirst(INTERVAL, TimeUnit.MILLISECONDS).subscribe(v -> {
            Intent intent = new Intent(this, ThemeDetailsReplyActivity.class);
            intent.putExtra("themeContentModel", themeContentModel);
            startActivity(intent);
        });
        //更多操作
        com.jakewharton.rxbinding.view.RxView.clicks(mRlThemeSendMore).throttleFirst(INTERVAL,TimeUnit.MILLISECONDS).subscribe(v -> {
            repOrDeltTheme();
        });
    }

    /**
     * Sends a batch of flowers. Response code 1 means success and code -2 means the user has no
     * flowers left; any other code is ignored without feedback.
     */
    private void donateFlower(int count) {
        viewModel.sendFlower(themeContentModel, count).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe(() -> {
        }).subscribe(o -> {
            ResponseModel m = (ResponseModel) o;
            int code = m.getCode();
            if (code == 1) {
                //发送成功提醒
                for (int i = 0; i < count; i++) {
                    bubbleView.addBubble(bubbleView.getWidth(), bubbleView.getHeight());
                }
                //赠送成功
                DebugLog.logError("赠送成功,剩余的花的数量 " + m.getParams() + "朵");
                int lc = themeContentModel.getFlowercount();
                // The model's flower count is raised locally by the batch size before the reload,
                // so the label set on completion already includes it.
                themeContentModel.setFlowercount(lc + count);
                // Tells other listeners how many flowers were added; busEventHandler handles the
                // same event type by raising the like count.
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.Theme_SendFlower_Like,count));
                //加载列表
                loadSendflowerdata();

            } else if (code == -2) {
                //没有小花了
                if ( mSendFlowerPupuWindows == null) {
                    mSendFlowerPupuWindows = new FlowerPopupWindow(this);
                }
                //兑换小花
                mSendFlowerPupuWindows.setListener(new FlowerPopupWindow.FlowerSendListener() {
                    @Override
                    public void onFlowerCountSelected(int count) {
                        exchange(count);
                    }
                });

                mSendFlowerPupuWindows.togglePopup(getRootView());
            }
        }, e -> {
            showErrorAlert(e.getMessage());
        }, () -> {

        });
    }

    /**
     * 兑换小花
     * @param count
     */
    private void exchange(int count){
        // Asks the server to exchange the chosen number of flowers. A loading message is shown
        // while the request runs, and the popup is closed on both error and completion.
        viewModel.exchangeFlowers(count).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(()->{
                    showLoading("正在提交数据...");
                }).subscribe(o->{
                    dismissAlert();
                ResponseModel model = (ResponseModel) o;
        },e->{
                    if( mSendFlowerPupuWindows != null)
                    mSendFlowerPupuWindows.dismissPopup();
                    DebugLog.logError("兑换失败:"+e.getMessage());
                    showErrorAlert(e.getMessage());
                },()->{
                    if( mSendFlowerPupuWindows != null)
                    mSendFlowerPupuWindows.dismissPopup();
                });
    }

    private void initList() {
        initPictureList();
    }

    private void initPictureList() {
        // Sets up a vertical list with 25-unit dividers. The header and footer are attached to the
        // adapter before it is set on the RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(25));

        //列表适配器
        commonAdapter = new ThemeDetailAdapter(this, themeContentModel.getImages());

        //头布局
        setHeader(mRecyclerView);
        // The footer holds the gifter grid and its label; both are kept as fields so
        // loadSendflowerdata can update them.
        View lastfooderView = View.inflate(this, R.layout.layout_botton,null);
        gv_header_gifter = (GridView) lastfooderView.findViewById(R.id.gv_theme_gifer);
        tv_flower_alert = (TextView) lastfooderView.findViewById(R.id.tv_flower_alert);
        commonAdapter.setFooter(lastfooderView);
        gvAdapter = new ThemeContentDetailActivity.GifterAdapter();
        int width = AppResourceUtils.dpToPx(38.0F);
        int space = AppResourceUtils.dpToPx(20.0F);
        // The grid is sized to fit exactly 8 columns of 38 dp with 9 gaps of 20 dp: 8×38 + 9×20 =
        // 484 dp, converted to pixels.
        int iw = width*8+space*9;
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(iw, -1);
        gv_header_gifter.setPadding(space, space, space, space);
        gv_header_gifter.setLayoutParams(params);
        gv_header_gifter.setColumnWidth(width);
        gv_header_gifter.setHorizontalSpacing(5);
        gv_header_gifter.setStretchMode(GridView.NO_STRETCH);
        // Eight columns match FLOWERGIFTERCOUNTS + 1, the most cells GifterAdapter.getCount
        // returns, so all cells fit in one row.
        gv_header_gifter.setNumColumns(8);
        gv_header_gifter.setAdapter(gvAdapter);

        mRecyclerView.setAdapter(commonAdapter);
    }

    private void initdata() {
        // The "themeContentModel" extra is required: every later step dereferences it.
        pageType = getIntent().getStringExtra("type");
        themeContentModel = (ThemeContentModel) getIntent().getSerializableExtra("themeContentModel");
        // The view model is scoped to this share's id, so its flower, gifter and delete calls act
        // on this post.
        viewModel = new FlowerShareViewModel(themeContentModel.getShareid());
        likeCount = themeContentModel.getLikecount();
    }

    private void setHeader(RecyclerView view) {
        // Inflated with the list as parent, but not attached, so its layout params resolve; the
        // adapter places it as the first row.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_theme_content_detail, view, false);
        commonAdapter.setHeader(headerView);

        civ_header = butterknife.ButterKnife.findById(headerView, R.id.civ_header);
        tv_name = butterknife.ButterKnife.findById(headerView, R.id.tv_name);
        tv_time = butterknife.ButterKnife.findById(headerView, R.id.tv_time);
        tv_content = butterknife.ButterKnife.findById(headerView, R.id.tv_content);

        ImageLoader.displayHeaderImage(themeContentModel.getAvatarurl(), civ_header);
        tv_name.setText(themeContentModel.getUsername());
        tv_time.setText(themeContentModel.getPublicdate());

        // The title is wrapped in "# … #" and colored, followed by the body. For example, title
        // "Spring" with body "hi" renders as a colored "# Spring #" then "hi".
        String result = "<a>" +
                "<font color=#fa5254>" +
                "#"+" "+themeContentModel.getThemetitle() +" "+"#"+
                "</font>" +
                "</a>" +
                themeContentModel.getContent();
        tv_content.setText(Html.fromHtml(result));
    }

    public void deleteShare() {
        // Asks for confirmation, then deletes. On completion it shows a success message and posts
        // DELETE_Theme_Content with the model, so listening screens can drop it.
        new ConfirmDialog.Builder(this, "系统提示","是否删除该分享？","确定",
                "点错了")
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //删除分享
                        viewModel.deleteShare()
                                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                                .doOnSubscribe(()->{
                                    showLoading("正在发送...");
                                }).subscribe(o->{},
                                e->{
                                showErrorAlert(e.getLocalizedMessage());
                            },()->{
                                showSuccessAlert("删除成功");
                                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.DELETE_Theme_Content, themeContentModel));
                                // Waits one second so the success message stays visible before the
                                // screen closes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ThemeContentDetailActivity.this.dismissAlert();
                                        finish();
                                    }
                                },1000);
                        });
                    }
                }).setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private void initToolBar() {
        // toorbar_back, toolbarTitle and oprateText are inherited from BaseActivity.
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("成长瞬间详情");
        // The author sees "delete" and everyone else sees "report"; the user id comparison ignores
        // case.
        if (themeContentModel.getUserid().equalsIgnoreCase(viewModel.getLoginUser().getUserid())) {
            oprateText.setText("删除");
        } else {
            //其他用户
            oprateText.setText("举报");
        }
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> {
            // Same exit rule as onKeyDown: the like event is posted only when the count differs
            // from the snapshot taken at start.
            if(likeCount != themeContentModel.getLikecount()){
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.Theme_Content_Like, themeContentModel));
            }
            finish();
        });
    }

    private void repOrDeltTheme() {
        // Shows a two-item list dialog. For the author, item 0 deletes and item 1 cancels; for
        // others, item 0 reports and item 1 cancels.
        if (themeContentModel.getUserid().equalsIgnoreCase(viewModel.getLoginUser().getUserid())) {
            List<String> options = new ArrayList<String>();
            options.add("删除");
            options.add("取消");
            DialogHelper.getInstance().showListDialog(this, options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            //删除分享
                            deleteShare();
                            break;
                        case 1:
                            dialog.dismiss();
                            break;
                    }
                }
            });
        } else {
            List<String> option = new ArrayList<String>();
            option.add("举报");
            option.add("取消");
            DialogHelper.getInstance().showListDialog(this,  option, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // A report status of 0 means the post has not been reported; any other
                            // value shows a toast instead of opening the report screen.
                            if(themeContentModel.getReportstatus() == 0){
                                Intent intent = new Intent(ThemeContentDetailActivity.this, ReportActivity.class);
                                intent.putExtra("id",themeContentModel.getShareid());
                                intent.putExtra("type",2);
                                startActivity(intent);
                            }else{
                                ToastUtil.showToast("您举报该分享,不能重复举报");
                            }
                            break;
                        case 1:
                            dialog.dismiss();
                            break;
                    }
                }
            });
        }

    }

    @Override
    protected void busEventHandler(BusEvent busEvent) {
        super.busEventHandler(busEvent);
        // The Grow_Reported event carries the new report status, which stops a second report from
        // this screen.
        if(busEvent.getType() == BusEvent.EventType.Grow_Reported){
            int reportstatus = (int) busEvent.getData();
            themeContentModel.setReportstatus(reportstatus);
        }else if(busEvent.getType() == BusEvent.EventType.GROW_REPLIED_SUCCED){
            int commentcount = themeContentModel.getCommentcount();
            themeContentModel.setCommentcount(commentcount+1);
            // A successful reply raises both the comment count and the like count by one; only the
            // comment label is redrawn here.
            themeContentModel.setLikecount(themeContentModel.getLikecount()+1);
            tvCommentCount.setText("评论("+themeContentModel.getCommentcount()+")");
        }else if(busEvent.getType() == BusEvent.EventType.Theme_SendFlower_Like){
            int count = (int) busEvent.getData();
            // The event's data is the number of flowers; it is added to the like count, not the
            // flower count.
            themeContentModel.setLikecount(themeContentModel.getLikecount()+count);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the like event can be posted before finishing; other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(likeCount != themeContentModel.getLikecount()){
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.Theme_Content_Like, themeContentModel));
            }
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }


    /**
     * 送花荣誉榜gridview adapter
     */
    class GifterAdapter extends BaseAdapter{
        /**
         * Shows at most FLOWERGIFTERCOUNTS + 1 = 8 cells. A null list gives an empty grid; 3
         * gifters give 3 cells, and 12 gifters give 8 cells.
         */
        @Override
        public int getCount() {
            List<ThemedetailsharerInfo.GifterinfoBean> gifterinfoBeen = viewModel.getGifters();
            if(gifterinfoBeen != null) return Math.min(gifterinfoBeen.size(), FLOWERGIFTERCOUNTS + 1);
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Cells read straight from viewModel.getGifters() by position, so no item object is
            // needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        //由于布局样式不同，修改getViewtype类型
        @Override
        public int getItemViewType(int position) {
            List<ThemedetailsharerInfo.GifterinfoBean> gifterinfoBeen = viewModel.getGifters();
            // Only when there are more than 7 gifters does the eighth cell (position 7) become the
            // "more" tile. With exactly 7 gifters, all 7 are shown as avatars.
            if(gifterinfoBeen != null && gifterinfoBeen.size() > FLOWERGIFTERCOUNTS) {
                if(position == FLOWERGIFTERCOUNTS){ //第八个，显示更多那个按钮
                    return 1;
                }
            }
            return super.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            // Two types, avatar and "more", so the grid never recycles a "more" view as an avatar
            // cell.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            List<ThemedetailsharerInfo.GifterinfoBean> gifterinfoBeen = viewModel.getGifters();
            int type = getItemViewType(position);
            // The "more" tile is inflated fresh each time and opens GifterinfoActivity with the
            // whole list, including gifters beyond the eighth.
            if (type == 1) {
                view = View.inflate(ThemeContentDetailActivity.this, R.layout.item_tv_more, null);
                com.jakewharton.rxbinding.view.RxView.clicks(view).throttleFirst(INTERVAL, TimeUnit.MILLISECONDS).subscribe(v -> {
                    Intent intent = new Intent(ThemeContentDetailActivity.this, GifterinfoActivity.class);
                    intent.putExtra("gifterinfo", (Serializable) gifterinfoBeen);
                    ThemeContentDetailActivity.this.startActivity(intent);
                });
            } else {
                ImageView ivSend;
                // The avatar ImageView is cached in the view's tag, so recycled views skip
                // findViewById.
                if (convertView == null) {
                    view = View.inflate(ThemeContentDetailActivity.this, R.layout.item_theme_sendflower, null);
                    ivSend = (ImageView) view.findViewById(R.id.iv_theme_sendflower);
                    view.setTag(ivSend);
                } else {
                    view = convertView;
                    ivSend = (ImageView) convertView.getTag();
                }
                final ThemedetailsharerInfo.GifterinfoBean bean = gifterinfoBeen.get(position);
                String imgPath = bean.getGifteravatarurl();
                // Paths that are empty or don't start with "http" fall back to the bundled default
                // avatar.
                if (TextUtils.isEmpty(imgPath) || !imgPath.startsWith("http")) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, ivSend);
                } else {
                    ImageLoader.displaySmallImage(imgPath, ivSend);
                }
                //回调，跳转
                com.jakewharton.rxbinding.view.RxView.clicks(view).throttleFirst(INTERVAL, TimeUnit.MILLISECONDS).subscribe(v -> {
                    // The click does nothing unless the gifter has both an id and a name.
                    if (gifterinfoBeen == null ||
                            TextUtils.isEmpty(bean.getGifterid()) ||
                            TextUtils.isEmpty(bean.getGiftername())
                            ) {
                        return;
                    } else {
                        //跳转页面
                        IntentLauncher.startShareActivity(ThemeContentDetailActivity.this,bean.getGifterid(),"9999",bean.getGiftername());
                    }
                });

            }

            return view;
        }
    }

    //点击赠送小花
    private int count = 0;
    /**
     * Throttle window, in milliseconds, shared by the reply, more and grid cell clicks.
     */
    public static final long INTERVAL = 500L;
    /**
     * Quiet period, in milliseconds, after the last flower click before the batch is sent.
     */
    private static final long delayTime = 300L;
    /**
     * Number of avatar cells shown before the "more" tile takes the next slot.
     */
    public static final int FLOWERGIFTERCOUNTS = 7;
    /**
     * Sends the batched count and then resets it. It runs on the handler posted in initEvent, so
     * later clicks start a new batch.
     */
    Runnable mTask = new Runnable() {
        @Override
        public void run() {
            donateFlower(count);
            count = 0;
        }
    };

}
