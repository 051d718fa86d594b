/*
 * Shows a paged, pull-to-refresh list of notices, each row with sender, date, content, reply
 * label, file attachments and a picture grid. The adapter is built over the view model's notice
 * list, so every load or update changes that list through the view model and then calls
 * notifyDataSetChanged. loadData runs the view model's page load on an IO thread and handles the
 * result on the main thread. It toggles the load-more listener by whether the last page was
 * reached, and it switches the empty view from a loading animation to a no-notice or error prompt.
 * Tapping an attachment opens a local copy or downloads it first, tapping a picture opens a photo
 * browser, and tapping a row marks it read and opens its detail screen.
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

import com.selberix.adapter.FileAdapter;
import com.selberix.adapter.ImageGridAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.base.UserViewModel;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.fspackage.AppConstants.LoadType;
import com.selberix.fspackage.GlobalContext;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.FileDownloader;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.ProgressHelper;
import com.selberix.model.FileModel;
import com.selberix.model.NoticeModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.FileUtils;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.ScreenUtils;
import com.selberix.utils.StringUtils2;
import com.selberix.viewmodel.NoticeListViewModel;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.NoScrollListView;
import com.jakewharton.rxbinding.view.RxView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeParentActivity extends BaseActivity {
    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;
    /**
     * Kept so handlerData can re-attach the same listener after removeMoreListener dropped it on a
     * last page.
     */
    private OnMoreListener moreListener;
    private CommonAdapter<NoticeModel> commonAdapter;
    private NoticeListViewModel viewModel;

    LinearLayoutManager linearLayoutManager;
    private View emptyView;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyTitle;
    private PageTipsUtil pageTisUtil;
    /**
     * Cached once in onCreate and read on every row bind to size the picture grid.
     */
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_notice_01);
        // Binding must come before the init calls, since they all use superRecycleView.
        ButterKnife.bind(this);
        screenWidth = ScreenUtils.getScreenWidth(this);
        initToolBar();
        initList();
        configureRxBus();

        // initEvent needs the adapter created in initList, and initEmpty must run before loadData
        // because the load callbacks use pageTisUtil and tvEmptyTitle.
        initEvent();
        initEmpty();
        loadData(LoadType.FirstPage);
    }

    @Override
    protected void busEventHandler(com.selberix.helper.BusEvent event) {
        super.busEventHandler(event);
        // On a successful reply the notice from the event goes to the view model, and rows are
        // redrawn only when the list is not empty.
        if (event.getType() == BusEvent.EventType.NOTICE_REPLY_SUCCED) {
            NoticeModel noticeModel = (NoticeModel) event.getData();
            if ((viewModel.getNotices().size() == 0)) {

            } else {
                viewModel.updateNotice(noticeModel);
                commonAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initList() {
        viewModel = new NoticeListViewModel();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecycleView.setLayoutManager(linearLayoutManager);
        superRecycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        // The adapter is handed the view model's list, and the rest of the class relies on
        // notifyDataSetChanged after each change made through the view model.
        commonAdapter = new CommonAdapter<NoticeModel>(this, R.layout.item_classcircle_msg, viewModel.getNotices()) {
            @Override
            public void convert(ViewHolder holder, NoticeModel noticeModel) {
                // A readstatus of 0 gets large_textcolor on sender and content, and any other
                // value gets small_textcolor; row clicks set it to 1, so opened notices switch
                // colour.
                if (noticeModel.getReadstatus() == 0) {
                    holder.setTextColor(R.id.tv_teacher, getResources().getColor(R.color.large_textcolor));
                    holder.setTextColor(R.id.tv_notice_content, getResources().getColor(R.color.large_textcolor));
                } else {
                    holder.setTextColor(R.id.tv_teacher, getResources().getColor(R.color.small_textcolor));
                    holder.setTextColor(R.id.tv_notice_content, getResources().getColor(R.color.small_textcolor));
                }
                holder.setText(R.id.tv_teacher, noticeModel.getUsername());
                holder.setText(R.id.tv_date, noticeModel.getSenddate());
                holder.setText(R.id.tv_notice_content, noticeModel.getContent());
                TextView tvReplyContent = holder.getView(R.id.tv_replycontent);
                // With isreply 0 the label is INVISIBLE, keeping its space in the row; otherwise
                // an empty replycontent gives a red label and a non-empty one a gray1 label.
                if (noticeModel.getIsreply() == 0) {
                    tvReplyContent.setVisibility(View.INVISIBLE);
                } else {
                    tvReplyContent.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(noticeModel.getReplycontent())) {
                        tvReplyContent.setText("未回复");
                        tvReplyContent.setTextColor(AppResourceUtils.getColor2(R.color.red));
                    } else {
                        tvReplyContent.setText("已回复");
                        tvReplyContent.setTextColor(AppResourceUtils.getColor2(R.color.gray1));
                    }
                }
                // An empty avatar URL falls back to the bundled header image.
                if (StringUtils2.isEmpty(noticeModel.getAvatarurl())) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, (ImageView) holder.getView(R.id.civ_header));
                } else {
                    ImageLoader.displaySmallImage(noticeModel.getAvatarurl(), (ImageView) holder.getView(R.id.civ_header));
                }
                // Attachments and pictures are rebuilt on every bind, because a recycled holder
                // still carries the previous notice's adapters and visibility.
                initrecyclerView(holder, noticeModel);
                initGridView(holder, noticeModel);
            }
        };
        superRecycleView.setAdapter(commonAdapter);
    }

    //设置附件
    private void initrecyclerView(ViewHolder holder, NoticeModel noticeModel) {
        // getFiledownloadList must return a list rather than null, since size is called on it
        // directly.
        List<FileModel> fileList = noticeModel.getFiledownloadList();
        NoScrollListView noScrollListView = (NoScrollListView) holder.getView(R.id.noRecyclerview);

        if (fileList.size() != 0) {
            holder.setVisible(R.id.noRecyclerview, true);
            FileAdapter fileAdapter = new FileAdapter(this, fileList, viewModel.getUserid());
            noScrollListView.setAdapter(fileAdapter);
            fileAdapter.setOnItemClickListener(new DebounceViewClickListener() {
                @Override
                protected void onSingleClick(View v, int position) {
                    // Only the last path segment of the file name is kept, e.g. "docs/a.pdf" gives
                    // "a.pdf", and it is placed in a per-user folder, e.g. download path +
                    // "42/a.pdf" for user id 42.
                    FileModel fileModel = fileList.get(position);
                    String fileName = new File(String.valueOf(fileModel.getFilename())).getName();
                    String newFilePath = FileUtils.getDownloadPath() + viewModel.getUserid() + "/" + fileName;
                    downLoadFileToOfficeFileOrOpenFile(fileModel, newFilePath);
                }
            });
        } else {
            holder.setVisible(R.id.noRecyclerview, false);
        }
    }

    //设置图片
    private void initGridView(ViewHolder holder, NoticeModel noticeModel) {

        // getPictureFileList must not return null, since size is called on it.
        final List<FileModel> pictureFiles = noticeModel.getPictureFileList();
        final NoScrollGridView noScrollGridView = (NoScrollGridView) holder.getView(R.id.nsgv_notice_imag);
        if (pictureFiles.size() != 0) {
            holder.setVisible(R.id.nsgv_notice_imag, true);
            // Grid width and columns follow the picture count; on a 1080 px screen one picture
            // gets 360 px in 1 column, two or four get 432 px in 2 columns (four forming a 2x2
            // block), and three or five and more get 648 px in 3 columns.
            if (pictureFiles.size() == 1) {
                ViewGroup.LayoutParams params = noScrollGridView.getLayoutParams();
                params.width = screenWidth / 3;
                noScrollGridView.setLayoutParams(params);
                noScrollGridView.setNumColumns(1);
            } else if (pictureFiles.size() == 2 || pictureFiles.size() == 4) {
                ViewGroup.LayoutParams params = noScrollGridView.getLayoutParams();
                // Division comes first and is integer, so e.g. 1082 px gives 216 * 2 = 432 px.
                params.width = (screenWidth / 5) * 2;
                noScrollGridView.setLayoutParams(params);
                noScrollGridView.setNumColumns(2);
            } else {
                ViewGroup.LayoutParams params = noScrollGridView.getLayoutParams();
                params.width = (screenWidth / 5) * 3;
                noScrollGridView.setLayoutParams(params);
                noScrollGridView.setNumColumns(3);
            }
            noScrollGridView.setAdapter(new ImageGridAdapter(this, pictureFiles));
            noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The URL list is built at click time from all pictures of this notice, so the
                    // browser can page through them starting at the tapped index.
                    ArrayList<String> mUrls = new ArrayList<>();
                    for (FileModel fileModel : pictureFiles) {
                        mUrls.add(fileModel.getFileurl());
                    }
                    Intent intent = new Intent(NoticeParentActivity.this, PhotoBrowserActivity.class);
                    intent.putStringArrayListExtra("urls", mUrls);
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            });
        } else {
            holder.setVisible(R.id.nsgv_notice_imag, false);
        }
    }

    //下载附件
    private void downLoadFileToOfficeFileOrOpenFile(FileModel fileModel, String newFilePath) {
        // An already downloaded file is opened straight away with no network call.
        if (FileUtils.isFileExists(newFilePath)) {
            FileUtils.openFile(new File(newFilePath), GlobalContext.context);
        } else {
            // The download folder and then its per-user subfolder are created if absent, before
            // the downloader writes to newFilePath.
            if (!FileUtils.isFileExists(FileUtils.getDownloadDir())) {
                File file = new File(FileUtils.getDownloadDir());
                file.mkdirs();
            }
            if (!FileUtils.isFileExists(FileUtils.getDownloadDir() + "/" + viewModel.getUserid())) {
                File file = new File(FileUtils.getDownloadDir() + "/" + viewModel.getUserid());
                file.mkdirs();
            }
            // The download runs on an IO thread with callbacks on the main thread; the loading
            // dialog is shown when the subscription starts.
            FileDownloader.INSTANCE.downloadFile(fileModel.getFileurl(), newFilePath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).doOnSubscribe(() -> {
                ProgressHelper.showLoading(this, "下载中...");
            }).subscribe(result -> {
                commonAdapter.notifyDataSetChanged();
                ProgressHelper.showSuccess(this, "下载成功");
            }, error -> {
                commonAdapter.notifyDataSetChanged();
                ProgressHelper.showError(this, "下载失败");
            }, () -> {
                FileUtils.openFile(new File(newFilePath), GlobalContext.context);
            });

        }
    }


    //初始化点击事件
    private void initEvent() {
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The notice is marked read locally and redrawn before the detail screen opens, so
                // the row changes colour without a reload.
                viewModel.getNotices().get(position).setReadstatus(1);
                commonAdapter.notifyDataSetChanged();
                Intent intent = new Intent(NoticeParentActivity.this, NoticeDetailActivity.class);
                Bundle bundle = new Bundle();
                // The cast requires NoticeModel to be Serializable; the isParent flag is always
                // true from this screen.
                bundle.putSerializable("noticeModel", (Serializable) viewModel.getNotices().get(position));
                bundle.putBoolean("isParent", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        // Assigning inside the call stores the listener for later re-attachment in handlerData.
        superRecycleView.setOnMoreListener(moreListener = new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                loadData(LoadType.LoadMore);
            }
        });

        superRecycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the first page.
                loadData(LoadType.FirstPage);
            }
        });
    }

    private void initEmpty() {
        // The empty view starts with a loading animation and text, which stay until the first
        // result or error replaces them.
        emptyView = superRecycleView.getEmptyView();
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setImageResource(R.anim.loading);
        pageTisUtil.startAnimation();
        tvEmptyTitle.setText(R.string.prompt_loading);


    }

    //加载数据
    private void loadData(LoadType loadType) {
        // loadPage emits a Boolean, read by handlerData as whether the last page has been reached.
        viewModel.loadPage(loadType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    pageTisUtil.stopAnimation();
                    handlerData((Boolean) result);
                    // After a successful load with no notices, the loading prompt becomes the
                    // no-notice prompt.
                    if (viewModel.getNotices().size() == 0) {
                        pageTisUtil.setImageResource(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_notice);
                    }
                }, error -> {
                    // On failure both the refresh spinner and the load-more progress are cleared,
                    // so neither keeps spinning, and the error message becomes the empty view's
                    // title.
                    superRecycleView.setRefreshing(false);
                    superRecycleView.hideMoreProgress();
                    pageTisUtil.stopAnimation();
                    pageTisUtil.setImageResource(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(error.getMessage());
                });
    }

    private void handlerData(boolean isLastPage) {
        // On the last page the more listener is removed so scrolling to the end stops requesting
        // pages; otherwise the stored one is put back.
        if (isLastPage) {
            superRecycleView.removeMoreListener();
        } else {
            superRecycleView.setOnMoreListener(moreListener);
        }
        superRecycleView.hideMoreProgress();
        commonAdapter.notifyDataSetChanged();
        superRecycleView.setRefreshing(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageTisUtil.stopAnimation();
    }

    private void initToolBar() {
        // Creates the per-user download subfolder up front, built the same way as in the download
        // method but with the user id from a new UserViewModel.
        if (!FileUtils.isFileExists(FileUtils.getDownloadDir() + "/" + new UserViewModel().getUserid())) {
            File file = new File(FileUtils.getDownloadDir() + "/" + new UserViewModel().getUserid());
            file.mkdirs();
        }
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("通知公告");
        toorbar_back.setVisibility(View.VISIBLE);
        // throttleFirst lets only the first back tap in each 500 ms window through, so rapid taps
        // call finish once.
        RxView.clicks(toorbar_back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    finish();
                });
    }


}
