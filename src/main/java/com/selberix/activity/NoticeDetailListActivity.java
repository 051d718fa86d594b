/*
 * Shows one notice in detail (sender avatar, text, an optional voice clip, a picture grid and an
 * attachment list) built from the NoticeModel passed in the launching intent, with a reply list
 * below it. onCreate must run initData first, because every later step reads the noticeModel,
 * viewModel and flags it sets. initList then gives the reply adapter the list object returned by
 * viewModel.getReplies(), and loadata starts the reply and read-status requests. When the intent
 * says the notice was sent by this user ("isSendNotice"), a bottom bar shows read counts and the
 * detail button opens NoticeSubscibeStatedActivity with the read records. Tapping an attachment
 * opens it from a per-user folder, downloading it first when it is not there.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.selberix.adapter.FileAdapter;
import com.selberix.adapter.ImageGridAdapter;
import com.selberix.adapter.NoticeReplyAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.fspackage.GlobalContext;
import com.selberix.fspackage.R;
import com.selberix.helper.FileDownloader;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.ProgressHelper;
import com.selberix.model.FileModel;
import com.selberix.model.NoticeModel;
import com.selberix.model.NoticeReplyModel;
import com.selberix.model.ReadNoticeSerializable;
import com.selberix.utils.DebugLog;
import com.selberix.utils.FileUtils;
import com.selberix.utils.ScreenUtils;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.NoScrollListView;
import com.selberix.viewmodel.NoticeLoader;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NoticeDetailListActivity extends BaseActivity {


    @BindView(R.id.btn_detail)
    Button btnDetail;
    @BindView(R.id.civ_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.tv_totalcount)
    TextView tvTotalcount;
    @BindView(R.id.tv_readcount)
    TextView tvReadcount;
    @BindView(R.id.tv_unreadcount)
    TextView tvUnreadcount;
    @BindView(R.id.notice_detail_rl_bottom)
    LinearLayout noticeDetailRlBottom;
    @BindView(R.id.nsgv_notice_imag)
    NoScrollGridView gridView;
    @BindView(R.id.noRecyclerview)
    NoScrollListView noRecyclerview;
    @BindView(R.id.textView10)
    TextView textView10;
    @BindView(R.id.textView12)
    TextView textView12;
    @BindView(R.id.reciver_notice_recyclerView)
    UltimateRecyclerView mRecyclerView;
    @BindView(R.id.myshaheader)
    RecyclerViewHeader mMyshaheader;
    @BindView(R.id.textView11)
    TextView mTextView11;
    @BindView(R.id.classcircle_item_iv_work_audio)
    ImageView mClasscircleItemIvWorkAudio;
    @BindView(R.id.classcircle_item_tv_work_audio_length)
    TextView mClasscircleItemTvWorkAudioLength;
    @BindView(R.id.ll_vocie)
    LinearLayout mLlVocie;
    @BindView(R.id.tv_listdetail_teacher_title)
    TextView mTvListdetailTeacherTitle;


    private NoticeLoader viewModel;

    private ReadNoticeSerializable readNoticeSerializable;

    private Intent intent;

    private boolean isSendNotice = false;

    private boolean isParent = false;

    NoticeReplyAdapter mAdapterReply;

    NoticeModel noticeModel;

    private int screenWidth;

    FileAdapter adapter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_notice_list_detail);
        // Binding must happen before the init calls, since they all touch the bound views.
        ButterKnife.bind(this);
        initData();
        initToolBar();
        initView();
        initList();
        initEvent();
        loadata();
    }

    LinearLayoutManager linearLayoutManager;

    /**
     * The adapter never receives another list, so replies only appear through the list object
     * returned here, followed by a notifyDataSetChanged.
     */
    private void initList() {
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        List<NoticeReplyModel> list = viewModel.getReplies();
        mAdapterReply = new NoticeReplyAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapterReply);
        // The header is attached to the RecyclerView inside UltimateRecyclerView (its
        // mRecyclerView field), so the notice content above scrolls together with the replies.
        mMyshaheader.attachTo(mRecyclerView.mRecyclerView);
    }

    private void initEvent() {
        // throttleFirst keeps only the first tap in each 500 ms window: two taps 200 ms apart open
        // one screen.
        com.jakewharton.rxbinding.view.RxView.clicks(btnDetail).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe((view) -> {
                    intent = new Intent(NoticeDetailListActivity.this, NoticeSubscibeStatedActivity.class);
                    Bundle bundle = new Bundle();
                    // The read records are copied in at tap time, so the next screen gets whatever
                    // the loader holds at that moment, including an incomplete set if the request
                    // has not finished.
                    readNoticeSerializable.setReadNoticeList(viewModel.getReadNotices());
                    bundle.putSerializable("readNoticeSerializable", readNoticeSerializable);
                    bundle.putSerializable("readNoticeCountModel", viewModel.getReadCount());
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
    }

    /**
     * Both requests are subscribed on the io scheduler one after the other without waiting, so
     * their results can arrive in either order.
     */
    private void loadata() {

        loadReadStatus();
        loadReplylist();
    }

    private void loadReplylist() {
        // The loading dialog appears on subscribe and is dismissed on the first emission. The
        // adapter is refreshed only when the stream completes, and an error shows the message in
        // an alert instead.
        viewModel.loadReplies(noticeModel.getMessageid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> showLoading("正在提交数据..."))
                .subscribe(result -> dismissAlert(), error -> {
                    DebugLog.logError("加载回复的数据结果: " + error.getMessage());
                    showErrorAlert(error.getMessage());
                }, () -> {
                    mAdapterReply.notifyDataSetChanged();
                });

    }

    private void loadReadStatus() {

        // Sender branch: show the read-count bar and fill it once the read records arrive.
        if (isSendNotice) {
            noticeDetailRlBottom.setVisibility(View.VISIBLE);
            viewModel.loadReadNotices(noticeModel.getMessageid())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(result -> {
                        // The counts are read back from viewModel.getReadCount() rather than from
                        // the result. Prefixing "" turns each value into a String before setText.
                        tvTotalcount.setText("" + viewModel.getReadCount().getTotalcount());
                        tvReadcount.setText("" + viewModel.getReadCount().getReadcount());
                        tvUnreadcount.setText("" + viewModel.getReadCount().getUnreadcount());

                    }, error -> {
                        DebugLog.logError("加载已读数据结果: " + error.getMessage());
                        showErrorAlert(error.getMessage());
                    });
        } else {
            // Recipient branch: hide the read-count bar and request the notice detail, passing
            // isParent through to the loader.
            noticeDetailRlBottom.setVisibility(View.GONE);
            viewModel.loadNoticeDetail(noticeModel.getMessageid(), isParent)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(() -> {

                    })
                    .subscribe(result -> {


                    }, error -> {


                    }, () -> {

                    });
        }
    }

    private void initData() {
        screenWidth = ScreenUtils.getScreenWidth(this);

        // Precondition: the launching intent must carry a serializable "noticeModel" extra. An
        // intent with no extras at all makes getExtras() return null, and this line throws.
        noticeModel = (NoticeModel) getIntent().getExtras().getSerializable("noticeModel");
        // Both flags default to false when the extra is absent, which selects the recipient branch
        // in loadReadStatus.
        isSendNotice = getIntent().getBooleanExtra("isSendNotice", false);
        isParent = getIntent().getBooleanExtra("isParent", false);
        viewModel = new NoticeLoader();
        readNoticeSerializable = new ReadNoticeSerializable();
    }

    private void initToolBar() {
        // toorbar_back and toolbarTitle are fields of BaseActivity; the back button simply
        // finishes this activity.
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("通知详情");
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        String imgUrl = noticeModel.getAvatarurl();
        // Only values starting with "http" (which includes "https") are loaded remotely. An empty,
        // null or relative value falls back to the bundled ic_header image.
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http")) {
            ImageLoader.displaySmallImage(imgUrl, ivHeader);
        } else {
            ImageLoader.displayResourceImage(R.mipmap.ic_header, ivHeader);
        }
        tvTeacher.setText(noticeModel.getUsername());
        tvDate.setText(noticeModel.getSenddate());
        tvNoticeContent.setText(noticeModel.getContent());
        initVoiceView(noticeModel);
        initGridView(noticeModel);
        initrecyclerView(noticeModel);
    }

    private void initVoiceView(NoticeModel item) {
        List<FileModel> mVoiceList = item.getFilelist();
        if (mVoiceList != null && mVoiceList.size() > 0) {
            // The row is hidden first and shown again only if a voice file is found. With a null
            // or empty list the layout's own visibility stays.
            mLlVocie.setVisibility(View.GONE);
            for (FileModel model : mVoiceList) {
                // file type 0 is a voice recording
                if (model.getFiletype() != 0) {
                    continue;
                } else {
                    mLlVocie.setVisibility(View.VISIBLE);
                }
                com.jakewharton.rxbinding.view.RxView.clicks(mLlVocie).throttleFirst(500L, TimeUnit.MILLISECONDS)
                        .subscribe(view -> {
                            Intent intent = new Intent(NoticeDetailListActivity.this, PlayAudioActivity.class);
                            intent.putExtra("url", model.getFileurl());
                            startActivity(intent);
                        });
                // Stopping at the first voice file means only one clip is playable and only one
                // click subscription is created.
                break;
            }
        }
    }


    public void initGridView(NoticeModel item) {
        List<FileModel> pictureFiles = item.getPictureFileList();
        // getPictureFileList() must not return null. The grid width follows the picture count:
        // with screenWidth 1080, one picture gives 1 column at 360 px, two or four give 2 columns
        // at 1080/5*2 = 432 px, and any other count gives 3 columns at 648 px.
        if (pictureFiles.size() != 0) {
            gridView.setVisibility(View.VISIBLE);
            if (pictureFiles.size() == 1) {
                ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                layoutParams.width = screenWidth / 3;
                gridView.setLayoutParams(layoutParams);
                gridView.setNumColumns(1);
            } else if (pictureFiles.size() == 2 || pictureFiles.size() == 4) {
                ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                // Division happens before multiplication, so the remainder is dropped first: a
                // width of 1081 still gives 216*2 = 432.
                layoutParams.width = screenWidth / 5 * 2;
                gridView.setLayoutParams(layoutParams);
                gridView.setNumColumns(2);
            } else {
                ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                layoutParams.width = screenWidth / 5 * 3;
                gridView.setLayoutParams(layoutParams);
                gridView.setNumColumns(3);
            }
            gridView.setAdapter(new ImageGridAdapter(NoticeDetailListActivity.this, pictureFiles));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Every picture URL is passed together with the tapped position, so the
                    // browser can open on the tapped picture and page through the rest.
                    ArrayList<String> list = new ArrayList<>();
                    for (FileModel model : pictureFiles) {
                        list.add(model.getFileurl());
                    }
                    Intent intent = new Intent(NoticeDetailListActivity.this, PhotoBrowserActivity.class);
                    intent.putStringArrayListExtra("urls", list);
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    private void initrecyclerView(NoticeModel item) {
        // getFiledownloadList() must not return null. An empty list hides the attachment list
        // entirely.
        List<FileModel> files = item.getFiledownloadList();
        if (files.size() != 0) {
            noRecyclerview.setVisibility(View.VISIBLE);
            // The user id passed to the adapter is the same one used to build the per-user store
            // folder in downLoadFileToOfficeFileOrOpenFile.
            adapter = new FileAdapter(NoticeDetailListActivity.this, files, viewModel.getUserid());
            noRecyclerview.setAdapter(adapter);
            adapter.setOnItemClickListener(new DebounceViewClickListener() {
                @Override
                protected void onSingleClick(View view, int position) {
                    // The position indexes the same files list the adapter was built from, so the
                    // two stay aligned.
                    FileModel model = files.get(position);
                    downLoadFileToOfficeFileOrOpenFile(model);

                }
            });
        } else {
            noRecyclerview.setVisibility(View.GONE);
        }

    }

    // Opens the attachment if it is already stored locally, otherwise downloads it first and opens it afterwards.
    private void downLoadFileToOfficeFileOrOpenFile(FileModel model) {

        // For user 7 and filename "a.pdf", the path is <storeDir>/7/a.pdf. The filename comes
        // straight from the model.
        String storeDir = FileUtils.getStoreDir() + "/" + viewModel.getUserid();
        String storeFilePath = storeDir + "/" + model.getFilename();

        // A filename such as "../x" resolves outside the user folder, so the tap is ignored
        // without any message.
        if (!isInsideDir(new File(storeDir), new File(storeFilePath))) {
            return;
        }

        if (FileUtils.isFileExist(storeFilePath)) {
            FileUtils.openFile(new File(storeFilePath), GlobalContext.context);
        } else {
            // Creates the download directory and its per-user subfolder when they are missing, so
            // the directories exist before the download starts.
            if (!FileUtils.isFileExist(FileUtils.getDownloadDir())) {
                new File(FileUtils.getDownloadDir()).mkdirs();
            }
            if (!FileUtils.isFileExist(FileUtils.getDownloadDir() + "/" + viewModel.getUserid())) {
                new File(FileUtils.getDownloadDir() + "/" + viewModel.getUserid()).mkdirs();
            }
            // The adapter is refreshed on both success and failure. The file is opened only in the
            // completion handler, so a failed download never reaches openFile.
            FileDownloader.INSTANCE.downloadFile(model.getFileurl(), storeFilePath)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(() -> {
                        ProgressHelper.showLoading(this, "下载中...");
                    })
                    .subscribe(result -> {
                        adapter.notifyDataSetChanged();
                        ProgressHelper.showSuccess(this, "下载成功");
                    }, error -> {
                        adapter.notifyDataSetChanged();
                        ProgressHelper.showError(this, error.getLocalizedMessage());
                    }, () -> {
                        FileUtils.openFile(new File(storeFilePath), GlobalContext.context);
                    });
        }
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the check. An IOException
     * while resolving counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            // The trailing separator stops a sibling with a shared prefix from passing: base
            // "/s/7/" does not match "/s/70/a", which a plain "/s/7" would.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
