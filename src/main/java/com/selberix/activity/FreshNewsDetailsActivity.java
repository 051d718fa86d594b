/*
 * Shows one fresh-news post passed in the launching Intent, with its author, text, photo grid,
 * like count and reply count, above a paged list of replies, and lets the user like, reply to,
 * delete or report it. onCreate runs a fixed sequence: the post and view model are read first,
 * then the list and its header are built, and only then are the header views filled, click streams
 * wired and the first page of replies requested. Network calls go through ReplyZoneViewModel on
 * the io scheduler and come back on the main thread, where they update the shared classZoneModel
 * and redraw the counters. Successful likes, comments and deletions are posted on rxBus for other
 * screens, and a successful report comes back in through busEventHandler.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.adapter.ImageGridAdapter;
import com.selberix.adapter.ReplyAdapter3;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.model.FileModel;
import com.selberix.model.FreshNewBean;
import com.selberix.model.ReplyModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.DialogHelper;
import com.selberix.utils.EmojiUtils;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.viewmodel.ReplyZoneViewModel;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FreshNewsDetailsActivity extends BaseActivity{

    @BindView(R.id.recyclerView)
    UltimateRecyclerView recyclerView;
    @BindView(R.id.tv_comment_focus)
    TextView tvCommentFocus;
    @BindView(R.id.tv_prise)
    TextView tvPrise;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_oprate)
    LinearLayout llOprate;
    @BindView(R.id.bottom_line)
    TextView bottomLine;
    @BindView(R.id.tv_quit)
    TextView tvQuit;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_coment_count)
    TextView tvComentCount;

    /*新鲜事的model*/
    FreshNewBean classZoneModel;

    /**
     * Header views, which stay null until setHeader inflates header_news_detail and looks them up,
     * so any code touching them must run after setRecycleView.
     */
    CircleImageView civ_header;
    TextView tv_name, tv_class, tv_time, tv_content, tv_prise_people;
    GridView nsvPhotoGridview;
    ImageGridAdapter mAdapter;

    private View headerView;
    private ReplyAdapter3 newsDetailsAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ReplyZoneViewModel viewModel;



    /*赞状态*/
    private Drawable drawable_prised = AppResourceUtils.getPraisePressedDrawable();
    /**
     * Icon for tvPrise when likestatus is 0; the pressed drawable above is used when it is 1. Both
     * are fetched when the activity instance is constructed.
     */
    private Drawable drawable_no = AppResourceUtils.getPraiseNormalDrawable();

    /**
     * Set true only after the user's own comment is posted, so that the next loaded page scrolls
     * to the last reply; refresh and load more reset it to false.
     */
    boolean isReply = false;

    /**
     * Read from the Intent, default false, and passed to the view model for the org id, the
     * display name, posting and loading replies, and forwarded to ReportActivity.
     */
    boolean isTeacher = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        // Order matters: initData supplies classZoneModel and viewModel that every later step
        // reads, setRecycleView creates the adapter and the header views that initViewData fills,
        // and the first page loads last, once the adapter exists to be notified.
        initData();
        initToolBar();
        setRecycleView();
        initViewData();
        initEvent();
        setComment();
        configureRxBus();
        loadRecommentData(AppConstants.LoadType.FirstPage);
    }

    private void initData() {
        Intent intent = getIntent();
        // The caller must supply this Serializable extra under "classZoneModel"; every later step
        // dereferences it without a null check.
        classZoneModel = (FreshNewBean) intent.getSerializableExtra("classZoneModel");
        isTeacher = intent.getBooleanExtra("isTeacher",false);
        DebugLog.logError(new Gson().toJson(classZoneModel));
        viewModel = new ReplyZoneViewModel();
    }

    @Override
    protected void busEventHandler(BusEvent event) {
        super.busEventHandler(event);
        // Only a report-success event whose data, cast to String, equals this post's zone id marks
        // it reported, so the report menu then shows a toast instead of opening ReportActivity
        // again.
        if (event.getType() == BusEvent.EventType.DO_REPORT_SUCCESSFULL) {
            if (StringUtils2.isEqual((String)event.getData(), classZoneModel.getZoneid())) {
                classZoneModel.setReportstatus(1);
            }
        }
    }

    /*评论输入限制140字并显示字数*/
    private void setComment() {
        RxTextView.textChanges(etComment);
        // On each change, text over 140 characters is cut to the first 140 and the cursor moved to
        // the end. The setText call fires another event, which then sees exactly 140 and only
        // updates the counter. Example: pasting 150 characters leaves 140 and the counter shows
        // 140.
        RxTextView.textChangeEvents(etComment).subscribe(textChangeEvent -> {
            int textlength = textChangeEvent.text().toString().length();
            if(textlength > 140){
                String subcommentcontent = etComment.getText().toString().substring(0, 140);
                etComment.setText(subcommentcontent);
                etComment.setSelection(140);
                textlength=140;
            }
            tvComentCount.setText(textlength + "");
        });

    }

    private void initViewData() {
        // Fills the header from classZoneModel and needs setHeader to have run already.
        ImageLoader.displayHeaderImage(classZoneModel.getAvatarurl(),civ_header);
        tv_name.setText(classZoneModel.getUsername());
        // A class name is shown inside 【】 brackets; a null or empty one clears the field.
        if (!TextUtils.isEmpty(classZoneModel.getClassname())){
            tv_class.setText("【"+classZoneModel.getClassname()+"】");
        }else{
            tv_class.setText("");
        }
        // The send date is read in the given pattern and formatted by DateUtils.
        tv_time.setText(DateUtils.formatSmartDate(classZoneModel.getSenddate(),"yyyy-MM-dd HH:mm:ss"));
        tv_content.setText(classZoneModel.getContent());
        // Overwritten right away by setReply through setLikeView, which adds the suffix to the
        // like-user text.
        tv_prise_people.setText(classZoneModel.getLikeuser());
        setReply();
        setPhoto();

    }


    /**
     * Liked makes tvPrise unclickable with red text; not liked makes it clickable with the default
     * text colour.
     */
    private void likeStatusByisLike(boolean isLiked)
    {
        if(isLiked)
        {
            setRed(false, getResources().getColor(R.color.red));
        }else {
            setRed(true, getResources().getColor(R.color.textDefaild));
        }
    }


    private void setPhoto() {
        final List<FileModel> files = classZoneModel.getFilelist();
        // Column count and width in pixels follow the photo count: 1 gives one column 400 wide, 2
        // or 4 give two columns 500 wide, and any other count, including 0, 3 or 5 and up, gives
        // three columns 750 wide, so 4 photos form a 2x2 square. getFilelist must not return null,
        // since size() is called on it.
        if(files.size()==1)
        {
            ViewGroup.LayoutParams params = nsvPhotoGridview.getLayoutParams();
            params.width = 400;
            nsvPhotoGridview.setLayoutParams(params);
            nsvPhotoGridview.setNumColumns(1);
        }else if(files.size() == 2 || files.size() == 4)
        {
            ViewGroup.LayoutParams params = nsvPhotoGridview.getLayoutParams();
            params.width = 500;
            nsvPhotoGridview.setLayoutParams(params);
            nsvPhotoGridview.setNumColumns(2);
        }else {
            ViewGroup.LayoutParams params = nsvPhotoGridview.getLayoutParams();
            params.width = 750;
            nsvPhotoGridview.setLayoutParams(params);
            nsvPhotoGridview.setNumColumns(3);
        }
        mAdapter = new ImageGridAdapter(this,files);
        nsvPhotoGridview.setAdapter(mAdapter);
        nsvPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The URL list is rebuilt on each tap from the files captured at setup. The tapped
               // position is sent as "index" so PhotoBrowserActivity opens on that photo.
               final ArrayList<String> urls = new ArrayList<String>();
                for(FileModel url : files)
                {
                    urls.add(url.getFileurl());
                }
                Intent intent = new Intent(FreshNewsDetailsActivity.this, PhotoBrowserActivity.class);
                intent.putStringArrayListExtra("urls",urls);
                intent.putExtra("index",position);
                startActivity(intent);
            }
        });
    }


    /*刷新评论数和赞*/
    private void setReply() {
        // Redraws both counters from classZoneModel. It runs on the first fill and after a
        // successful like.
        setCommentView();
        setLikeView();
    }


    /*赞*/
    private void setLikeView() {
        tvPrise.setText(classZoneModel.getLikecount()+ "");
        // The like line is shown only when likeuser is non-empty, so a post with no likers keeps
        // it hidden whatever text is set below.
        if(TextUtils.isEmpty(classZoneModel.getLikeuser())){
            tv_prise_people.setVisibility(View.GONE);
        }else
        {
            tv_prise_people.setVisibility(View.VISIBLE);
        }

        // With 10 or more likes the text also states the count: for likecount 12 it reads the
        // names, then 等12人觉得很赞. Below 10 only the names and the short suffix are shown.
        if (classZoneModel.getLikecount() >= 10) {
            tv_prise_people.setText(classZoneModel.getLikeuser() + "等"+classZoneModel.getLikecount()+ "人觉得很赞");
        } else {
            tv_prise_people.setText(classZoneModel.getLikeuser() + " 觉得很赞");
        }
        // Only status 0 or 1 changes the icon; any other value leaves the current drawable.
        if(classZoneModel.getLikestatus()== 0 )
        {
            tvPrise.setCompoundDrawables(drawable_no,null,null,null);
        }else if(classZoneModel.getLikestatus() == 1){
            tvPrise.setCompoundDrawables(drawable_prised,null,null,null);
        }
    }


    /*评论*/
    private void setCommentView() {
        // After each page load replycount is reset to the number of loaded replies, so this shows
        // that number.
        tvComment.setText(classZoneModel.getReplycount() + "");
    }


    /*点击事件*/
    private void initEvent() {

        // One map is shared by all click handlers. Each handler overwrites the "channel" key
        // before sending its analytics event, so each event carries only that handler's channel.
        HashMap<String, String> map = new HashMap<>();

        /*点击显示评论框*/
        com.jakewharton.rxbinding.view.RxView.clicks(tvCommentFocus).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            llComment.setVisibility(View.VISIBLE);
            KeyboardUtils2.showKeyboard(this, etComment);
            etComment.requestFocus();
            map.put("channel", "弹出评论框");
            AnalyticsHelper.onEventWithMap(FreshNewsDetailsActivity.this, "fresh_comment_operator", map);
        });


        /*点击列表*/
        com.jakewharton.rxbinding.view.RxView.clicks(recyclerView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            llComment.setVisibility(View.GONE);
        });


        /*点击取消*/
        com.jakewharton.rxbinding.view.RxView.clicks(tvQuit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            llComment.setVisibility(View.GONE);
            KeyboardUtils2.hideKeyboard(this);
            map.put("channel", "点击取消按钮");
            AnalyticsHelper.onEventWithMap(FreshNewsDetailsActivity.this, "fresh_comment_operator", map);
        });


        /*点击赞*/
        com.jakewharton.rxbinding.view.RxView.clicks(tvPrise).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            sendLikeClassZone();
        });

        /*点击发送*/
        com.jakewharton.rxbinding.view.RxView.clicks(tvSend).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // The panel closes before the checks, so rejected input also closes it. Empty text
            // leaves etComment as it is; emoji content clears it.
            llOprate.setVisibility(View.VISIBLE);
            llComment.setVisibility(View.GONE);
            String comment = etComment.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                ToastUtil.showToast("评论内容不能为空~");
                return;
            }
            if (EmojiUtils.containsEmoji(comment)) {
                ToastUtil.showToast("暂时不支持发表情~");
                etComment.setText("");
                return;
            }
            map.put("channel", "点击发送按钮");
            AnalyticsHelper.onEventWithMap(FreshNewsDetailsActivity.this, "fresh_comment_operator", map);
            sendComment(comment);
        });


        /*加载更多和下拉刷新*/
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                isReply = false;
                // More replies are requested only when the list already holds more than 10 items;
                // with 10 or fewer the callback does nothing.
                if (itemsCount > 10) {
                    loadRecommentData(AppConstants.LoadType.LoadMore);
                }
            }
        });
        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Pull to refresh reloads from the first page without scrolling to the end.
                isReply = false;
                loadRecommentData(AppConstants.LoadType.FirstPage);
            }
        });
    }


    /*点赞*/
    private void sendLikeClassZone() {

        // A post already liked only gets a toast. The like is never undone from this screen.
        if (classZoneModel.getLikestatus()==1 ) {
            ToastUtil.showToast("您已点赞");
            return;
        }
        AnalyticsHelper.onEvent(FreshNewsDetailsActivity.this, "fresh_good_btn");
        String userId = viewModel.getChildrenId();
        String zoneId = classZoneModel.getZoneid();
        String schoolCode = viewModel.getChildrenName();
        // The request arguments come from the view model; orgId depends on isTeacher.
        String orgId = viewModel.getSchoolIdForRole(isTeacher);

        viewModel.likeReply(userId, zoneId, schoolCode, orgId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(o -> {
                    // The response is cast to Integer and only 1 counts as success; other values
                    // are ignored. On success the count goes up by one, the status becomes 1, and
                    // the user's display name is put in front of likeuser with " , ", so "A"
                    // becomes "<name> , A". A new FreshNewBean holding only the zone id and the
                    // new like-user string is posted on the bus.
                    if (((Integer) o == 1)) {
                        classZoneModel.setLikecount(classZoneModel.getLikecount() + 1);
                        classZoneModel.setLikestatus(1);
                        FreshNewBean model = new FreshNewBean();
                        classZoneModel.setLikeuser(TextUtils.isEmpty(classZoneModel.getLikeuser()) ? viewModel.getDisplayName(isTeacher) : viewModel.getDisplayName(isTeacher) + " , " + classZoneModel.getLikeuser());
                        model.setLikeuser(classZoneModel.getLikeuser());
                        model.setZoneid(classZoneModel.getZoneid());
                        showSuccessAlert("点赞+1");
                        setReply();
                        rxBus.post(new BusEvent(BusEvent.EventType.APP_SEND_FRESH_LIKE_SUCCESS, model));
                    }
                }, throwable -> {
                    // Errors show the throwable's message.
                    showErrorAlert(throwable.getMessage());
                });

    }


    /*设置赞按钮是否可点击和文字颜色*/
    private void setRed(boolean clickable, int color) {
        // Only likeStatusByisLike calls this.
        tvPrise.setClickable(clickable);
        tvPrise.setTextColor(color);

    }

    /*标题栏*/
    private void initToolBar() {
        // toolbarTitle, toorbar_back and operateImg come from BaseActivity.
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("新鲜事详情");
        toorbar_back.setVisibility(View.VISIBLE);
        // The back button closes the screen and has no throttle.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> finish());
        operateImg.setVisibility(View.VISIBLE);
        operateImg.setImageResource(R.mipmap.ic_pot_more);
        com.jakewharton.rxbinding.view.RxView.clicks(operateImg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid ->
        {
                /*如果是自己的*/
            if (viewModel.isOwner(classZoneModel.getUserid())) {
                List<String> strings = new ArrayList<>();
                strings.add("删除");
                strings.add("取消");
                DialogHelper.getInstance().showListDialog(this, strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        switch (which) {
                            case 0: {
                                deleteZone();
                                break;
                            }
                            case 1: {
                                dialog1.dismiss();
                                break;
                            }
                        }
                    }
                });


            } else {
                List<String> strings = new ArrayList<>();
                strings.add("举报");
                strings.add("取消");
                DialogHelper.getInstance().showListDialog(this, strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        switch (which) {
                            case 0: {
                                // With reportstatus 1, either from the post or set by
                                // busEventHandler, the user gets a toast. Otherwise ReportActivity
                                // opens with the zone id, type 3 and isTeacher.
                                if (classZoneModel.getReportstatus() == 1) {
                                    ToastUtil.showToast("亲爱的用户,我们已经跟进您的举报了喔~");
                                    dialog1.dismiss();
                                }else {
                                    Intent intent = new Intent(AppResourceUtils.getContext(), ReportActivity.class);
                                    intent.putExtra("id", classZoneModel.getZoneid());
                                    intent.putExtra("type", 3);
                                    intent.putExtra("isTeacher",isTeacher);
                                    startActivity(intent);
                                }
                                break;
                            }
                            case 1: {
                                dialog1.dismiss();
                                break;
                            }
                        }

                    }
                });
            }

        });

    }


    /*删除*/
    private void deleteZone() {

        DebugLog.logError("删除开始");
        String userId = classZoneModel.getUserid();
        String zoneId = classZoneModel.getZoneid();
        String schoolId = viewModel.getSchoolId();
        // The view model takes the arguments in the order schoolId, userId, zoneId.
        viewModel.deleteReply(schoolId, userId, zoneId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> showLoading("正在提交..."))
                .subscribe(o -> {
                        },
                        throwable -> {
                            // onNext is ignored, so success is handled only on completion. An
                            // error shows its message instead.
                            showErrorAlert(throwable.getMessage());
                        }, () -> {
                            // On completion the success alert shows, DELETE_NEWS_SUCCESS carries
                            // the zone id to other screens, and after 1500 ms the alert is
                            // dismissed and the screen closes.
                            showSuccessAlert("删除成功了!");
                            rxBus.post(new BusEvent(BusEvent.EventType.DELETE_NEWS_SUCCESS, zoneId));
                            AppResourceUtils.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissAlert();
                                    finish();
                                }
                            }, 1500);
                        });
    }


    /*加载recycleview*/
    private void setRecycleView() {
        // setList must run first because setBotton gives the load-more view to the adapter it
        // creates. setHeader then attaches the header, and setEmpty sets the empty-list text.
        setList();
        setBotton();
        setHeader();
        setEmpty();

    }


    /*设置为空时*/
    private void setEmpty() {
        // The empty-text view is looked up inside the recycler view's own layout.
        TextView emptyText = (TextView) recyclerView.findViewById(R.id.emptyTextView);
        emptyText.setText(R.string.no_reply);
    }


    /*加载更多时*/
    private void setBotton() {
        recyclerView.enableLoadmore();
        View moreView = LayoutInflater.from(this).inflate(R.layout.custom_bottom_progressbar, null);
        newsDetailsAdapter.setCustomLoadMoreView(moreView);
    }


    /*设置list*/
    private void setList() {
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        viewModel.getReplies();
        // The adapter is built with the list from viewModel.getReplies(). Later loads only call
        // notifyDataSetChanged, so rows change only through the list the view model holds.
        newsDetailsAdapter = new ReplyAdapter3(this, viewModel.getReplies());
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(newsDetailsAdapter);
    }


    /*设置头部*/
    private void setHeader() {
        // The header is inflated with the inner RecyclerView as parent but not attached, so its
        // layout params resolve, and setNormalHeader adds it. Its child views are not in the
        // activity layout, so they are found by id here instead of by @BindView.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_news_detail, recyclerView.mRecyclerView,false);
        civ_header = ButterKnife.findById(headerView, R.id.civ_header);
        tv_name = ButterKnife.findById(headerView, R.id.tv_name);
        tv_class = ButterKnife.findById(headerView, R.id.tv_class);
        tv_time = ButterKnife.findById(headerView, R.id.tv_time);
        tv_content = ButterKnife.findById(headerView, R.id.tv_content);
        tv_prise_people = ButterKnife.findById(headerView, R.id.tv_prise_people);
        nsvPhotoGridview = ButterKnife.findById(headerView, R.id.nsv_photo_gridview);
        recyclerView.setNormalHeader(headerView);
    }

    /**
     * 发送评论
     */
    private void sendComment(final String comment) {
        // Posts the trimmed comment for this zone; isTeacher is passed through.
        String userid = viewModel.getChildrenId();
        viewModel.postReply(userid, comment, classZoneModel.getZoneid(),isTeacher)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> {
                    // Runs on subscribe, before the request, so the keyboard hides and the loading
                    // alert shows at once.
                    KeyboardUtils2.hideKeyboard(FreshNewsDetailsActivity.this);
                    showLoading("正在提交...");
                })
                .subscribe(o -> dismissAlert(), throwable -> showErrorAlert(throwable.getMessage()), () -> {

                            etComment.setText("");
                            showSuccessAlert("评论成功了!");
                            isReply = true;
                            rxBus.post(new BusEvent(BusEvent.EventType.APP_SEND_FRESH_COMMENT_SUCCESS, classZoneModel.getZoneid()));
                            loadRecommentData(AppConstants.LoadType.FirstPage);
                        }
                );
    }

    /**
     * 加载评论
     */
    private void loadRecommentData(AppConstants.LoadType loadType) {
        // loadPage emits whether the loaded page is the last one. That value decides whether
        // load-more stays on.
        viewModel.loadPage(loadType, classZoneModel.getZoneid(),isTeacher)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(o -> {
                    handlerData(o);
                    List<ReplyModel> replys = viewModel.getReplies();
                    // The list scrolls to the last reply only after the user's own comment and
                    // only when the list is not empty.
                    if (replys.size() != 0 && isReply == true) {
                        recyclerView.scrollVerticallyToPosition(replys.size() - 1);
                    }
                    // The reply counter is set to the loaded list size: 25 loaded replies show 25.
                    classZoneModel.setReplycount(viewModel.getReplies().size());
                    setCommentView();
                    newsDetailsAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // The adapter is notified on error too, so the list redraws whatever it holds.
                    newsDetailsAdapter.notifyDataSetChanged();
                    showErrorAlert(throwable.getMessage());

                });

    }


    /**
     * 处理数据
     */
    private void handlerData(boolean isLastPage) {
        // On the last page load-more and its footer are turned off; otherwise it is turned back
        // on, for example after a refresh.
        if (isLastPage) {
            recyclerView.disableLoadmore();
        } else {
            recyclerView.reenableLoadmore();
        }
    }
}
