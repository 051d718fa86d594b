/*
 * Shows one notice to its reader and lets them reply to it or open its attachments. onCreate reads
 * the NoticeModel and the role flags from the launching Intent and starts the detail and reply
 * loads through NoticeLoader. It then fills the header, text, voice row, picture grid and file
 * list from that same model. The shared noticeModel drives the reply area: initReply redraws it
 * from isreply and replycontent, and both the reply fetch and a successful send update those
 * fields before calling it. A file tap resolves a path under a per-user folder, then opens a local
 * copy or downloads it first and opens it when the download completes.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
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

import com.selberix.adapter.FileAdapter;
import com.selberix.adapter.ImageGridAdapter;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.NoticeLoader;
import com.selberix.fspackage.GlobalContext;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ProgressHelper;
import com.selberix.helper.FileDownloader;
import com.selberix.model.FileModel;
import com.selberix.model.MyReplyMessage;
import com.selberix.model.NoticeModel;
import com.selberix.model.ReadNoticeSerializable;
import com.selberix.utils.ScreenUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.EmojiUtils;
import com.selberix.utils.FileUtils;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.view.ContainsEmojiEditText;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class NoticeDetailActivity extends BaseActivity {

    /**
     * Read from the "isParent" Intent extra and passed to the detail, reply-fetch and send calls.
     * Together with isTecherReceive it decides in loadata whether a missing reply text is fetched.
     */
    private boolean isParent = false;
    private boolean isTecherReceive;


    @BindView(R.id.civ_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;

    @BindView(R.id.nsgv_notice_imag)
    NoScrollGridView gridView;
    @BindView(R.id.noRecyclerview)
    NoScrollListView noRecyclerview;

    /**
     * Notice being shown, deserialized from the "noticeModel" extra. Its isreply and replycontent
     * fields are changed in place here, and initReply reads them.
     */
    NoticeModel noticeModel;
    private Intent intent;
    private NoticeLoader viewModel;
    /**
     * Set only when the notice has downloadable files. It is refreshed after each download attempt
     * so the rows are redrawn.
     */
    FileAdapter adapter;


    @BindView(R.id.tv_notice_replicontent)
    TextView mTvNoticeReplicontent;
    @BindView(R.id.tv_comment_focus)
    Button mTvCommentFocus;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.ll_oprate)
    LinearLayout mLlOprate;
    @BindView(R.id.tv_quit)
    TextView mTvQuit;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.et_comment)
    ContainsEmojiEditText mEtComment;
    @BindView(R.id.ll_comment)
    LinearLayout mLlComment;

    @BindView(R.id.classcircle_item_iv_work_audio)
    ImageView mClasscircleItemIvWorkAudio;
    @BindView(R.id.classcircle_item_tv_work_audio_length)
    TextView mClasscircleItemTvWorkAudioLength;
    @BindView(R.id.ll_vocie)
    LinearLayout mLlVocie;



    private ReadNoticeSerializable readNoticeSerializable;




    /**
     * Pixel width from ScreenUtils, used to size the picture grid.
     */
    private int screenWidth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_notice_detail);
        ButterKnife.bind(this);
        // initdata must run first, because loadata and initView read noticeModel and viewModel,
        // which it assigns.
        initdata();
        loadata();
        initToolBar();
        initView();
        initEvent();

    }

    private void initEvent() {

        // Each of the three buttons uses throttleFirst, so taps within 500 ms of an accepted tap
        // are dropped. A quick double tap on send therefore submits once.
        com.jakewharton.rxbinding.view.RxView.clicks(mTvCommentFocus)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v ->{
                    // The comment box is made visible before the keyboard is requested and focus
                    // is given to the edit text.
                    mLlComment.setVisibility(View.VISIBLE);
                    KeyboardUtils2.showKeyboard(NoticeDetailActivity.this,mEtComment);
                    mEtComment.requestFocus();
                });
        com.jakewharton.rxbinding.view.RxView.clicks(mTvQuit)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(v->{
                    KeyboardUtils2.hideKeyboard(NoticeDetailActivity.this);
                    clickquick();
                });
        com.jakewharton.rxbinding.view.RxView.clicks(mTvSend)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(v->{
                    mLlOprate.setVisibility(View.VISIBLE);
                    mLlOprate.setVisibility(View.GONE);
                    // The text is trimmed before validation, so a comment made only of spaces is
                    // rejected as empty.
                    String comment = mEtComment.getText().toString().trim();
                    if (TextUtils.isEmpty(comment)) {
                        ToastUtil.showToast("评论内容不能为空~");
                        return;
                    }
                    //判断评论是否包含Emoji表情
                    if (EmojiUtils.containsEmoji(comment)) {
                        //不能发送Emoji表情
                        ToastUtil.showToast("暂时不支持发表情~");
                        // The box is cleared when emoji are found, so the whole comment must be
                        // retyped.
                        mEtComment.setText("");
                        return;
                    }
                    sendComment(comment,noticeModel.getMessageid());
                });
    }

    /**
     * Hides the comment box and the keyboard. Used by the quit button and after a successful send.
     */
    private void clickquick() {
            mLlComment.setVisibility(View.GONE);
            KeyboardUtils2.hideKeyboard(NoticeDetailActivity.this);

    }



    private void sendComment(String comment,String msgid) {
        DebugLog.logError("回复通知: "+viewModel);
        // The request runs on the io scheduler and its result arrives on the main thread. The
        // loading dialog opens on subscribe, and dismissAlert is called only in the success
        // branch.
        viewModel.sendReply(comment,msgid,isParent)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> {
                    showLoading("正在提交数据...");
                })
                .subscribe(o -> {
                    dismissAlert();
                    ToastUtil.showToast((String)o);
                    KeyboardUtils2.hideKeyboard(NoticeDetailActivity.this);
                    // The model is updated locally instead of being reloaded. Marking it replied
                    // with this text makes initReply show the reply line and hide the operation
                    // row. The bus event hands the same object to rxBus subscribers.
                    noticeModel.setIsreply(1);
                    noticeModel.setReplycontent(comment);
                    rxBus.post(new BusEvent(BusEvent.EventType.NOTICE_REPLY_SUCCED,noticeModel));
                    initReply();
                    clickquick();
                },
                (e) -> {
                    KeyboardUtils2.hideKeyboard(this);
                    showErrorAlert(e.getMessage());
                },
                () -> {
                });
    }

    private void loadata() {
        viewModel.loadNoticeDetail(noticeModel.getMessageid(),isParent).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> {
                })
                .subscribe(o -> {

                },(e) ->{

                } , () -> {});


        // The reply text is fetched only for a parent or a receiving teacher whose notice is
        // flagged as replied but came without replycontent. In every other case the model's own
        // values are shown.
        if((isParent ||isTecherReceive) && noticeModel != null){
            if(noticeModel.getIsreply() ==1){
                if (TextUtils.isEmpty(noticeModel.getReplycontent())){
                    viewModel.loadChildReplies(isParent,isTecherReceive,noticeModel.getMessageid())
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(rx.schedulers.Schedulers.io())
                            .doOnSubscribe(() -> {
                            })
                            .subscribe(o->{
                                // The loader emits Object, so the item is cast to MyReplyMessage.
                                // Results come through the main thread scheduler, so this runs
                                // after onCreate has filled the views. initReply then shows the
                                // text and hides the operation row.
                                MyReplyMessage myReplyMessage = (MyReplyMessage) o;
                                String content = myReplyMessage.getContent();
                                noticeModel.setReplycontent(content);
                                initReply();

                            },(e)->{
                                showErrorAlert(e.getMessage());
                            },()->{});

                }
            }

        }

    }



    private void initdata() {
        screenWidth = ScreenUtils.getScreenWidth(this);
        // getExtras() must be non-null and must hold a NoticeModel under "noticeModel". Both role
        // flags default to false when they are absent.
        noticeModel = (NoticeModel) getIntent().getExtras().getSerializable("noticeModel");
        isParent = getIntent().getBooleanExtra("isParent",false);
        isTecherReceive = getIntent().getBooleanExtra("isTecherReceive",false);
        viewModel= new NoticeLoader();
        readNoticeSerializable = new ReadNoticeSerializable();

    }

    private void initToolBar() {
        // The back arrow and title are inherited toolbar views. Back simply finishes the activity.
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("通知详情");

        toorbar_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        String avatarurl = noticeModel.getAvatarurl();
        // Only values that begin with "http" are loaded as remote images. Empty or other values
        // fall back to the bundled header icon.
        if(!TextUtils.isEmpty(avatarurl) && avatarurl.startsWith("http")){
            ImageLoader.displaySmallImage(avatarurl,ivHeader);
        }else {
            ImageLoader.displayResourceImage(R.mipmap.ic_header,ivHeader);

        }
        tvTeacher.setText(noticeModel.getUsername());
        tvDate.setText(noticeModel.getSenddate());
        tvNoticeContent.setText(noticeModel.getContent());
        initReply();
        initVoiceView(noticeModel);
        initGridView(noticeModel);
        initrecyclerView(noticeModel);



    }

    /**
     * Looks for the first file with filetype 0. For that file it shows the voice row and binds a
     * throttled click that opens PlayAudioActivity with the file's URL under "url", and the break
     * stops the search.
     */
    private void initVoiceView(NoticeModel model) {
        List<FileModel> filelist =null ;
        filelist = model.getFilelist();
        if(filelist!=null && filelist.size()>0){
            for (FileModel fileModel : filelist) {
                if(fileModel.getFiletype()==0){
                    mLlVocie.setVisibility(View.VISIBLE);
                    com.jakewharton.rxbinding.view.RxView.clicks(mLlVocie)
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe(v ->{
                                Intent intent = new Intent(this,PlayAudioActivity.class);
                                intent.putExtra("url",fileModel.getFileurl());
                                startActivity(intent);
                            });
                    break;
                }
                // Hides the row for each non-audio file seen before the first audio one. If the
                // list is null or empty, the row keeps its layout visibility.
                mLlVocie.setVisibility(View.GONE);
            }
        }

    }

    private void initReply() {
        // There are three states. Replied with text shows "my reply" and hides the operation row.
        // Replied without text shows the operation row only. Not replied hides both.
        if(noticeModel.getIsreply() == 1){
            mLlOprate.setVisibility(View.VISIBLE);
            String replycontent = noticeModel.getReplycontent();
            if (!TextUtils.isEmpty(replycontent)){
                mTvNoticeReplicontent.setVisibility(View.VISIBLE);
                mTvNoticeReplicontent.setText("我的回复: "+replycontent);
                mLlOprate.setVisibility(View.GONE);
            }else {
                mLlOprate.setVisibility(View.VISIBLE);
                mTvNoticeReplicontent.setVisibility(View.GONE);

            }
        }else {
            mLlOprate.setVisibility(View.GONE);
            mTvNoticeReplicontent.setVisibility(View.GONE);
        }
    }

    /**
     * 图片
     */

    public  void  initGridView(NoticeModel model){
      // getPictureFileList must return a non-null list. Its size picks the grid width and the
      // column count.
      final  List<FileModel> pictureFiles = model.getPictureFileList();
        if(pictureFiles.size()!=0){
            gridView.setVisibility(View.VISIBLE);
            // With screenWidth 1080: one picture gives width 360 and 1 column. Two or four give
            // (1080/5)*2 = 432 and 2 columns. Three, five or more give 648 and 3 columns, so four
            // pictures form a 2x2 square.
            if(pictureFiles.size()==1){
                ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                layoutParams.width=screenWidth/3;
                gridView.setLayoutParams(layoutParams);
                gridView.setNumColumns(1);
            }else if(pictureFiles.size()==2 || pictureFiles.size()==4){
                ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                layoutParams.width=(screenWidth/5)*2;
                gridView.setLayoutParams(layoutParams);
                gridView.setNumColumns(2);
            }else {
                ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                layoutParams.width=(screenWidth/5)*3;
                gridView.setLayoutParams(layoutParams);
                gridView.setNumColumns(3);
            }
            gridView.setAdapter(new ImageGridAdapter(this,pictureFiles));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The URL list is rebuilt on each tap in grid order, so position is also the
                    // start index in PhotoBrowserActivity.
                    ArrayList<String> list = new ArrayList<String>();
                    for (FileModel fl: pictureFiles){
                        list.add(fl.getFileurl());
                    }
                    Intent intent = new Intent(NoticeDetailActivity.this, PhotoBrowserActivity.class);
                    intent.putStringArrayListExtra("urls", list);
                    intent.putExtra("index", position);
                    startActivity(intent);

                }
            });
        }else {
            gridView.setVisibility(View.GONE);
        }
    }

    //文件
    private void initrecyclerView(NoticeModel model) {
        // FileAdapter gets the same userid that names the download folder in
        // downLoadFileToOfficeFileOrOpenFile.
        final List<FileModel> fileList = model.getFiledownloadList();
        if(fileList.size()!=0){
            noRecyclerview.setVisibility(View.VISIBLE);
            adapter= new FileAdapter(NoticeDetailActivity.this,fileList,viewModel.getUserid());
            noRecyclerview.setAdapter(adapter);
            adapter.setOnItemClickListener(new DebounceViewClickListener() {
                @Override
                protected void onSingleClick(View v, int adapterPosition) {
                    // adapterPosition indexes the same fileList that was given to the adapter.
                    FileModel fileModel = fileList.get(adapterPosition);
                    downLoadFileToOfficeFileOrOpenFile(fileModel);


                }
            });
        }else {
            noRecyclerview.setVisibility(View.GONE);
        }
    }
     /**
     * 文件跳转
     */
     private void downLoadFileToOfficeFileOrOpenFile(final FileModel fileModel) {
        // The target is <root>/<userid>/<filename>, so each user's downloads sit in their own
        // folder and a file is found again by name.
        final String fileDir = FileUtils.getRootDir()+"/"+viewModel.getUserid();
        final String filePath = fileDir+"/"+fileModel.getFilename();
        // A filename such as "../x" would resolve outside the user folder. Such names are refused
        // before any file is opened or written.
        if(!isInsideDir(fileDir, filePath)){
            ToastUtil.showToast("文件名无效");
            return;
        }
        // An existing local copy is opened directly and never downloaded again.
        if(FileUtils.fileExists(filePath)){
            FileUtils.openFile(new File(filePath),GlobalContext.context);
        }else {
            DebugLog.logError("不存在,下载");
            // The download dir and the per-user folder that holds filePath are created before
            // downloading so the target folder exists.
            if(!FileUtils.fileExists(FileUtils.getDownloadDir())){
                new File(FileUtils.getDownloadDir()).mkdirs();
            }
            if(!FileUtils.fileExists(fileDir)){
                new File(fileDir).mkdirs();
            }
            FileDownloader.INSTANCE.downloadFile(fileModel.getFileurl(),filePath)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(()->{
                        ProgressHelper.showLoading(this,"下载中...");
                    })
                    .subscribe(o->{
                        // The success branch only refreshes the list and shows the success
                        // message. The file is opened in the completion branch.
                        adapter.notifyDataSetChanged();
                        ProgressHelper.showSuccess(this,"下载成功");
                    },(e)->{
                        adapter.notifyDataSetChanged();
                        ProgressHelper.showError(this,e.getLocalizedMessage());
                    },()->{
                        // Runs after the download stream completes, so the file at filePath has
                        // been written before it is opened.
                        FileUtils.openFile(new File(filePath),NoticeDetailActivity.this);
                    });

        }

    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved first. Example: dir "/r/42"
     * with path "/r/42/../x" becomes "/r/x", which does not start with "/r/42/", so the result is
     * false. Adding the separator also stops "/r/421/a" from matching. If resolution fails with an
     * IOException, the path is treated as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}
