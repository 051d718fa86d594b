/*
 * Shows a pull-to-refresh, pageable list of notices held by a NoticePresenter. Each row shows the
 * sender, date, text, read and reply state, an avatar, a voice clip, attachments and a picture
 * grid. onActivityCreated builds the presenter before the adapter, because the adapter is built
 * over presenter.getNotices(). It also sets up the empty view before the first load, whose
 * callbacks write to it. Loads run on the io scheduler and report back on the main thread, where
 * finishLoading detaches or reattaches the load-more listener. Tapping an attachment opens a local
 * copy in a per-user folder, downloading it first when it is absent.
 */
package com.selberix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.NoticeDetailActivity;
import com.selberix.activity.PhotoBrowserActivity;
import com.selberix.activity.PlayAudioActivity;
import com.selberix.adapter.FileAdapter;
import com.selberix.adapter.ImageGridAdapter;
import com.selberix.base.BaseFragment;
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
import com.selberix.utils.DebugLog;
import com.selberix.utils.FileUtils;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.ScreenUtils;
import com.selberix.utils.StringUtils2;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.NoScrollListView;
import com.selberix.viewmodel.NoticePresenter;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolInNoticeFragment extends BaseFragment {

    /**
     * Source of the notice list, of the user id used in download paths, and of the load and update
     * calls. The adapter is built over presenter.getNotices(), so changes to that list show only
     * after an adapter notify.
     */
    private NoticePresenter presenter;

    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;
    /**
     * Kept so that finishLoading can attach the same listener again after removeMoreListener
     * dropped it on a last page.
     */
    private OnMoreListener moreListener;
    LinearLayoutManager layoutManager;
    private View emptyView;
    private TextView emptyTitleView;
    private ImageView emptyIconView;
    private PageTipsUtil loadingAnimator;
    private com.zhy.base.adapter.recyclerview.CommonAdapter<NoticeModel> adapter;
    /**
     * Screen width in pixels, read in onCreateView and used by bindPictures to size the picture
     * grid.
     */
    private int screenWidth;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notice_01,container,false);
        // Read here, before the adapter exists, so the width is set by the time bindPictures
        // divides it.
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new NoticePresenter();
        initRecyclerView();
        subscribeRxBus();
        setListeners();
        initEmptyView();
        // First load of page one. Pull-to-refresh makes the same call, while scrolling to the end
        // asks for LoadType.LoadMore.
        loadNotices(LoadType.FirstPage);
    }

    @Override
    protected void busEventHandler(BusEvent event) {
        super.busEventHandler(event);
        // A reply made elsewhere arrives as an event carrying the updated NoticeModel. While no
        // notices are loaded the event is ignored, since there is no row to update.
        if (event.getType() == BusEvent.EventType.NOTICE_REPLY_SUCCED){
            NoticeModel noticeModel = (NoticeModel)event.getData();
            if (presenter.getNotices().size()!=0){
                //  回复成功后更新该通知
                presenter.updateNotice(noticeModel);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a vertical list with a divider decoration and an adapter whose convert binds one
     * NoticeModel per row. It reads presenter and screenWidth, so it has to run after both are
     * set.
     */
    public  void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        superRecycleView.setLayoutManager(layoutManager);
        superRecycleView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(getActivity(), 1));
        adapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<NoticeModel>
                (getActivity(), R.layout.item_classcircle_msg,presenter.getNotices()) {

            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, NoticeModel notice) {
                // Read status 0 gets the large text colour and any other value the small one, for
                // the sender name and the content alike.
                if (notice.getReadstatus() == 0){
                    holder.setTextColor(R.id.tv_teacher, getResources().getColor(R.color.large_textcolor));
                    holder.setTextColor(R.id.tv_notice_content, getResources().getColor(R.color.large_textcolor));
                }else {
                    holder.setTextColor(R.id.tv_teacher, getResources().getColor(R.color.small_textcolor));
                    holder.setTextColor(R.id.tv_notice_content,getResources().getColor(R.color.small_textcolor));
                }
                holder.setText(R.id.tv_teacher, notice.getUsername());
                holder.setText(R.id.tv_date, notice.getSenddate());
                holder.setText(R.id.tv_notice_content, notice.getContent());

                TextView reply = (TextView)holder.getView(R.id.tv_replycontent);
                //  无需回复时隐藏
                if (notice.getIsreply()==0) {
                    // INVISIBLE rather than GONE keeps the label's space in the row layout.
                    reply.setVisibility(View.INVISIBLE);
                }else {
                    reply.setVisibility(View.VISIBLE);
                    //  回复内容为空， 显示未回复， 否则显示已回复
                    if (TextUtils.isEmpty(notice.getReplycontent())) {
                        reply.setText("未回复");
                        reply.setTextColor(AppResourceUtils.getColor2(R.color.red));
                    } else {
                        reply.setText("已回复");
                        reply.setTextColor(AppResourceUtils.getColor2(R.color.small_textcolor));
                    }
                }
                // An empty avatar URL falls back to the bundled ic_header image; otherwise the URL
                // goes to ImageLoader.displaySmallImage.
                if (StringUtils2.isEmpty(notice.getAvatarurl())) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, (ImageView) holder.getView(R.id.civ_header));
                } else {
                    ImageLoader.displaySmallImage(notice .getAvatarurl(), (ImageView) holder.getView(R.id.civ_header));
                }

                // Each of these calls shows or hides its own section, and they touch different
                // views, so their order does not matter.
                bindVoiceFiles (holder, notice);
                bindFileList(holder,notice);
                bindPictures(holder,notice);
            }
        };
        superRecycleView.setAdapter(adapter);
    }
    //  语音文件
    private void bindVoiceFiles(com.zhy.base.adapter.ViewHolder holder, NoticeModel schoolnews) {
            // A null or empty list skips the loop and hides R.id.ll_vocie.
            List<FileModel> filelist = schoolnews.getFilelist();
        if (filelist != null && filelist.size() > 0) {
            // Files before the first voice file hide R.id.ll_vocie; the first voice file shows it
            // and ends the loop. Only filetype 0 is treated as voice.
            for (final FileModel file : filelist) {
                //  语音文件
                if (file.getFiletype() != 0) {
                    holder.setVisible(R.id.ll_vocie, false);

                } else {
                    holder.setVisible(R.id.ll_vocie, true);
                    //  语音条
                    holder.setOnClickListener(R.id.ll_vocie, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click opens PlayAudioActivity with this voice file's URL under
                            // the extra key url. The break below keeps later files from replacing
                            // the listener, so the first voice file is the one played.
                            Intent intent = new Intent(getActivity(), PlayAudioActivity.class);
                            intent.putExtra("url", file.getFileurl());
                            startActivity(intent);
                        }
                    });
                    break;
                }
            }
        } else {
            holder.setVisible(R.id.ll_vocie, false);
        }
    }
    //  附件
    private void bindFileList(com.zhy.base.adapter.ViewHolder holder, NoticeModel notice){
        // Attachments come from getFiledownloadList, which is separate from the voice list in
        // getFilelist and the pictures in getPictureFileList.
        final List<FileModel> fileList = notice.getFiledownloadList();
        NoScrollListView rv = (NoScrollListView) holder.getView(R.id.noRecyclerview);
        if (fileList.size() != 0){
            holder.setVisible(R.id.noRecyclerview,true);
            // A new FileAdapter is built on every bind and gets the user id as well as the list.
            // Clicks pass through DebounceViewClickListener into openOrDownloadFile.
            FileAdapter fileAdapter = new FileAdapter(getActivity(),fileList,presenter.getUserId());
            rv.setAdapter(fileAdapter);
            fileAdapter.setOnItemClickListener(new DebounceViewClickListener() {
                @Override
                protected void onSingleClick(View v, int position) {
                    // position indexes fileList, the same list handed to this row's adapter, so
                    // the tapped row maps to its model.
                    FileModel model = fileList.get(position);
                    openOrDownloadFile(model);
                }
            });
        }else {
            holder.setVisible(R.id.noRecyclerview,false);
        }
    }
    //  打开或下载文件
    private void openOrDownloadFile(FileModel model){
        // Local copies live at the download path plus the user id plus the file name. For example,
        // user 7 and file a.pdf give the download path followed by 7/a.pdf, so equal names under
        // two users do not collide.
        String filePath = FileUtils.getDownloadPath() + presenter.getUserId() + "/" +model.getFilename();
        // The file name comes from the model, so the resolved path must stay inside the user's
        // folder. A name such as ../x.pdf resolves one level up and is refused with an error
        // prompt, before any folder is created or any request is sent.
        if (!isInsideDir(new File(FileUtils.getDownloadPath() + presenter.getUserId()), new File(filePath))){
            ProgressHelper.showError(getActivity(), "下载失败");
            return;
        }
        // When a copy already exists it is opened directly, with no new download.
        if (!FileUtils.exists(filePath)){
            //  下载文件
            DebugLog.logError("不存在,下载");
            // Both the root folder and the per-user folder are created here, so that filePath's
            // parent folders exist before the download starts.
            if (!FileUtils.exists(FileUtils.getDownloadDir())){
                //  根文件夹不存在 创建根文件夹
                new File(FileUtils.getDownloadDir()).mkdirs();
            }
            if (!FileUtils.exists(FileUtils.getDownloadDir() +"/" + presenter.getUserId())){
                //  当前用户文件夹不存在 创建当前用户文件夹
                new File(FileUtils.getDownloadDir() +"/" + presenter.getUserId()).mkdirs();
            }
            //   下载文件
            FileDownloader.INSTANCE.downloadFile(model.getFileurl(), filePath)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .doOnSubscribe(()->{
                        // doOnSubscribe shows the loading dialog as soon as the subscription
                        // starts.
                        ProgressHelper.showLoading(getActivity(), "下载中...");
                    })
                    .subscribe((result)->{
                        // Each emitted result redraws the list rows and reports success.
                        adapter.notifyDataSetChanged();
                        ProgressHelper.showSuccess(getActivity(), "下载成功");
                    }, (error)->{
                        adapter.notifyDataSetChanged();
                        ProgressHelper.showError(getActivity(), "下载失败");
                    }, ()->{
                        // The open step runs on completion, which RxJava does not call after an
                        // error, so a failed download is never opened.
                        FileUtils.openFile(new File(filePath), GlobalContext.context);
                    });
        }else {
            //  打开文件
            FileUtils.openFile(new File(filePath), GlobalContext.context);
        }
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links, and requires the
     * base path plus a separator as the prefix. With base /d/7, the path /d/7/a.pdf passes, while
     * /d/70/a.pdf and /d/7 itself fail. If either path cannot be resolved, the file counts as
     * outside.
     */
    private static boolean isInsideDir(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sizes the grid by picture count: one picture gets a third of the screen in one column, two
     * or four get two fifths in two columns, and any other count gets three fifths in three
     * columns. On a 1080-pixel screen these widths are 360, 432 and 648. Dividing by 5 first drops
     * the remainder, so a 1081-pixel screen still gives 432 and 648.
     */
    public void bindPictures(com.zhy.base.adapter.ViewHolder holder, NoticeModel notice) {
        List<FileModel> pictureFileList = notice.getPictureFileList();
        NoScrollGridView nsgvImage = (NoScrollGridView) holder.getView(R.id.nsgv_notice_imag);
        if (pictureFileList.size() != 0){
            holder.setVisible(R.id.nsgv_notice_imag, true);
            //  根据图片数量排列图片
            if (pictureFileList.size() == 1){
                ViewGroup.LayoutParams lp = nsgvImage.getLayoutParams();
                lp.width = screenWidth/3;
                nsgvImage.setLayoutParams(lp);
                nsgvImage.setNumColumns(1);
            }else if (pictureFileList.size() == 2 || pictureFileList.size() == 4){
                ViewGroup.LayoutParams lp = nsgvImage.getLayoutParams();
                lp.width = screenWidth/5*2;
                nsgvImage.setLayoutParams(lp);
                nsgvImage.setNumColumns(2);
            }else {
                ViewGroup.LayoutParams lp = nsgvImage.getLayoutParams();
                lp.width = screenWidth/5*3;
                nsgvImage.setLayoutParams(lp);
                nsgvImage.setNumColumns(3);
            }
            nsgvImage.setAdapter(new ImageGridAdapter(getActivity(), pictureFileList));

            nsgvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The URL list is rebuilt from all pictures on each tap. The tapped
                        // position goes along as index, so the browser opens at that picture.
                        ArrayList<String> imageList = new ArrayList<>();
                        for (FileModel model : pictureFileList) {
                            imageList.add(model.getFileurl());
                        }

                        Intent intent = new Intent(getActivity(), PhotoBrowserActivity.class);
                        intent.putStringArrayListExtra("urls", imageList);
                        intent.putExtra("index", position);
                        startActivity(intent);
                }
            });


        }else {
            holder.setVisible(R.id.nsgv_notice_imag, false);
        }
    }
    //   设置空视图
    public void initEmptyView() {
        // The empty view comes from SuperRecyclerView and starts as a loading prompt with an
        // animated icon, until loadNotices replaces its title and icon.
        emptyView = superRecycleView.getEmptyView();
        emptyTitleView = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        emptyIconView = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        emptyTitleView.setText(R.string.prompt_loading);
        loadingAnimator = new PageTipsUtil(emptyIconView);
        loadingAnimator.setResource(R.anim.loading);
        loadingAnimator.start();
    }

    public void setListeners() {
        // Tapping a row marks that notice read in memory before the detail screen opens, so the
        // notify in onResume redraws it in the read colour on return.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                //  设置已读
                presenter.getNotices().get(position).setReadstatus(1);
                Intent intent = new Intent(getActivity(),NoticeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("noticeModel", presenter.getNotices().get(position));
                bundle.putBoolean("isSendNotice",true);
                bundle.putBoolean("isParent", false);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {

                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        superRecycleView.setOnMoreListener(moreListener = new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                loadNotices(LoadType.LoadMore);
            }
        });
        superRecycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the first page, the same as the first load.
                loadNotices(LoadType.FirstPage);
            }
        });
    }
    //  加载通知
    private void loadNotices(final LoadType type) {
        // Subscribes on io and handles the result on the main thread, where views may be changed;
        // type chooses between page one and the next page.
        presenter.loadNotices(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe((result) -> {
                    // The animation stops on success and on failure alike. If the list is still
                    // empty after a success, the no-notice title and the smile icon replace the
                    // loading prompt.
                    loadingAnimator.stop();
                    // The result is read as a boolean and passed on as isLastPage.
                    finishLoading((boolean)result);
                    DebugLog.logError("作业1: " + new Gson().toJson(presenter.getNotices()));
                    if (presenter.getNotices().size() == 0) {
                        loadingAnimator.setResource(R.mipmap.ic_prompt_smile);
                        emptyTitleView.setText(R.string.prompt_no_notice);
                    }
                }, (error) -> {
                     // On failure the error message becomes the empty view's title, and both the
                     // refresh spinner and the load-more spinner are hidden. The load-more
                     // listener is left as it was.
                     loadingAnimator.stop();
                     emptyTitleView.setText(error.getMessage());
                     loadingAnimator.setResource(R.mipmap.ic_prompt_crazy);
                     superRecycleView.setRefreshing(false);
                     superRecycleView.hideMoreProgress();
                });
    }
    /**
     * On a last page the more-listener is removed, so scrolling to the end stops asking. Otherwise
     * the kept moreListener is set again, which undoes an earlier removal after a refresh. The
     * null check skips the view calls when the binding's unbind has cleared superRecycleView, but
     * the adapter is notified in both cases.
     */
    private void finishLoading(boolean isLastPage) {
        if (superRecycleView != null) {
            if (isLastPage) {
                superRecycleView.removeMoreListener();
            } else {
                superRecycleView.setOnMoreListener(moreListener);
            }
            superRecycleView.hideMoreProgress();
            superRecycleView.setRefreshing(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows on return, for example to show a notice that was marked read before its
        // detail screen opened.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loading animation while the fragment is not in front; onResume does not start
        // it again.
        loadingAnimator.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
