/*
 * Shows the notices the current user has sent as a list with pull-to-refresh and load-more, backed
 * by NoticeRepository. onActivityCreated creates the repository, the adapter over its notice list,
 * the empty view and the listeners, then requests the first page. onResume requests the first page
 * again. loadNotices runs the repository call on an io thread and, back on the main thread,
 * redraws the list and switches the empty view between its loading, no-notice and error states.
 * Each row shows sender, date, text and avatar, plus an optional voice entry, a list of
 * downloadable files and an image grid, whose taps open the player, the file or the photo browser.
 */
package com.selberix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.NoticeDetailListActivity;
import com.selberix.activity.NoticeSendActivity;
import com.selberix.activity.PhotoBrowserActivity;
import com.selberix.activity.PlayAudioActivity;
import com.selberix.adapter.FileAdapter;
import com.selberix.adapter.ImageGridAdapter;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.base.BaseFragment;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.GlobalContext;
import com.selberix.viewmodel.NoticeRepository;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.FileDownloader;
import com.selberix.helper.ProgressHelper;
import com.selberix.model.FileModel;
import com.selberix.model.NoticeModel;
import com.selberix.utils.ScreenUtils;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.DebugLog;
import com.selberix.utils.FileUtils;
import com.selberix.utils.PageTipsUtil;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.NoScrollListView;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.jakewharton.rxbinding.view.RxView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 已发送通知Frgament
 */
public class HadSendNoticeFragment extends BaseFragment {

    /**
     * ButterKnife.bind fills this in onCreateView, and every other method reads it, so
     * onCreateView must run first.
     */
    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;
    /**
     * Kept so that updateRefreshState can reattach this same load-more listener after removing it.
     */
    private com.malinskiy.superrecyclerview.OnMoreListener moreListener;

    /**
     * Holds the notice list the adapter shows and does the paging. It is created in
     * onActivityCreated before initRecyclerView reads its list.
     */
    private NoticeRepository noticeManager;
    /**
     * Drives the empty view's icon: first the loading animation, then the smile image or the error
     * image.
     */
    private PageTipsUtil emptyLoadingAnimator;
    private com.zhy.base.adapter.recyclerview.CommonAdapter<NoticeModel> noticeAdapter;
    private TextView emptyTitleView;
    private TextView emptyButton;
    private ImageView emptyIcon;
    private View emptyView;

    /**
     * Read once from the activity in onCreateView. bindPictureList sizes the image grids from it.
     */
    private int screenWidth;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_notice_01, container, false);

        screenWidth = ScreenUtils.getScreenWidth(getActivity());

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must come before initRecyclerView, which hands noticeManager.getNotices() to the
        // adapter, and before initListeners, which reads notices by position.
        noticeManager = new NoticeRepository();

        initRecyclerView();
        // Must run before loadNotices, which uses emptyLoadingAnimator directly.
        initEmptyView();
        initListeners();

        // onResume also requests the first page, so the first display of the fragment issues two
        // first-page loads.
        loadNotices(AppConstants.LoadType.FirstPage);
    }

    public void initEmptyView() {
        // The empty view belongs to the SuperRecyclerView layout, so its title, button and icon
        // are found inside it rather than bound by ButterKnife.
        emptyView = superRecycleView.getEmptyView();

        emptyTitleView = (TextView) ButterKnife.findById(emptyView, R.id.tv_empty_title);
        emptyButton = (TextView) ButterKnife.findById(emptyView, R.id.btn_empty_sure);
        emptyIcon = (ImageView) ButterKnife.findById(emptyView, R.id.iv_empty_icon);

        // Starts in the loading state. loadNotices later replaces the title with the no-notice
        // prompt or with the error message.
        emptyTitleView.setText(R.string.prompt_loading);
        emptyButton.setText(R.string.btn_send_notice);

        emptyLoadingAnimator = new PageTipsUtil(emptyIcon);
        emptyLoadingAnimator.showResource(R.anim.loading);
        emptyLoadingAnimator.start();
    }

    LinearLayoutManager layoutManager;

    public void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecycleView.setLayoutManager(layoutManager);
        //设置分隔线
        superRecycleView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // The adapter is built once over noticeManager.getNotices(). Later loads only call
        // notifyDataSetChanged, so the rows show whatever that list holds when they are redrawn.
        noticeAdapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<NoticeModel>(getActivity(), R.layout.item_classcircle_msg, noticeManager.getNotices()) {


            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, final NoticeModel model) {
                // Read status 0 draws the name and text in large_textcolor, and any other value
                // uses middle_textcolor. Both branches set both colors because rows are recycled
                // and would otherwise keep the previous notice's colors.
                if (model.getReadstatus() == 0) {
                    holder.setTextColor(R.id.tv_teacher, getResources().getColor(R.color.large_textcolor));
                    holder.setTextColor(R.id.tv_notice_content, getResources().getColor(R.color.large_textcolor));
                } else {
                    holder.setTextColor(R.id.tv_teacher, getResources().getColor(R.color.middle_textcolor));
                    holder.setTextColor(R.id.tv_notice_content, getResources().getColor(R.color.middle_textcolor));
                }
                //姓名、发送时间、内容
                holder.setText(R.id.tv_teacher, model.getUsername());
                holder.setText(R.id.tv_date, model.getSenddate());
                holder.setText(R.id.tv_notice_content, model.getContent());
                //头像
                if (StringUtils2.isEmpty(model.getAvatarurl())) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, (ImageView) holder.getView(R.id.civ_header));
                } else {
                    ImageLoader.displaySmallImage(model.getAvatarurl(), (ImageView) holder.getView(R.id.civ_header));
                }

                TextView tvReplycontent = (TextView) holder.getView(R.id.tv_replycontent);
                // INVISIBLE rather than GONE, so the reply area is always hidden but still takes
                // up its space in the row.
                tvReplycontent.setVisibility( View.INVISIBLE);
                //语音
                bindFileList(holder, model);
                //下载文件
                bindDownloadList(holder, model);
                //图片列表
                bindPictureList(holder, model);
            }
        };

        superRecycleView.setAdapter(noticeAdapter);
    }

    /**
     * 播放语音
     *
     * @param holder
     * @param model
     */
    private void bindFileList(com.zhy.base.adapter.ViewHolder holder, final NoticeModel model) {


        // A null or empty file list hides the voice row.
        final List<FileModel> filelist = model.getFilelist();

        if (filelist != null && filelist.size() > 0) {

            // Files before the first voice file hide ll_vocie; the first file of type 0 shows it,
            // is the one the click plays, and ends the loop.
            for (FileModel file : filelist) {
                if (file.getFiletype() == 0) {

                    holder.setVisible(R.id.ll_vocie, true);
                    // The file's URL is passed to PlayAudioActivity under the url extra.
                    holder.setOnClickListener(R.id.ll_vocie, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(getActivity(), PlayAudioActivity.class);
                            intent.putExtra("url", file.getFileurl());
                            startActivity(intent);
                        }
                    });
                    break;



                } else {
                    holder.setVisible(R.id.ll_vocie, false);
                }
            }

        } else {
            holder.setVisible(R.id.ll_vocie, false);
        }

    }

    /**
     * 文件列表
     *
     * @param holder
     * @param model
     */
    private void bindDownloadList(com.zhy.base.adapter.ViewHolder holder, final NoticeModel model) {
        // An empty download list hides the file list view. Otherwise a fresh FileAdapter and click
        // listener are set on every bind, replacing those of the recycled row.
        final List<FileModel> files = model.getFiledownloadList();

        NoScrollListView recyclerView = (NoScrollListView) holder.getView(R.id.noRecyclerview);

        if (files.size() != 0) {

            holder.setVisible(R.id.noRecyclerview, true);
            FileAdapter fileAdapter = new FileAdapter(getActivity(), files, noticeManager.getUserid());
            recyclerView.setAdapter(fileAdapter);

            fileAdapter.setOnItemClickListener(new DebounceViewClickListener(){
                @Override
                protected void onSingleClick(View view, int position) {
                    // position indexes the same files list the adapter was built from.
                    final FileModel file = files.get(position);

                    //下载的文件路径
                    final String saveDir = FileUtils.getRootDir() + noticeManager.getUserid();
                    final String saveUrl = saveDir + "/" + file.getFilename();

                    // A file name that resolves outside saveDir, such as one containing "../",
                    // makes the tap do nothing.
                    if (!isInsideDir(saveDir, saveUrl)) {
                        return;
                    }

                    DebugLog.logError("需要下载的路径: " + saveUrl);
                    downloadFile(file, saveUrl);
                }
            });

        } else {
            holder.setVisible(R.id.noRecyclerview, false);
        }

    }

    /**
     * Resolves both paths to canonical form, which removes "." and ".." segments and symbolic
     * links, and accepts only a target strictly below the base. For example, base /d/42 with path
     * /d/42/a.pdf gives true. /d/42/../43/a.pdf resolves to /d/43/a.pdf and gives false, and /d/42
     * itself also gives false. The separator suffix stops /d/420/a.pdf from matching base /d/42.
     * An IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A file already at saveUrl is opened at once. Otherwise the data directory and its user-id
     * subdirectory are created as needed, the file is downloaded, and it is opened only when the
     * download completes.
     */
    private void downloadFile(FileModel model, String saveUrl) {

        //判断本地文件是否存在
        if (!FileUtils.exists(saveUrl)) {
            //判断文件夹是否存在
            if (!FileUtils.exists(FileUtils.getDataDir())) {

                //创建文件夹
                new File(FileUtils.getDataDir()).mkdirs();

            }
            //判断子文件夹是否存在
            if (!FileUtils.exists(FileUtils.getDataDir() + "/" + noticeManager.getUserid())) {

                //创建文件夹
                new File(FileUtils.getDataDir() + "/" + noticeManager.getUserid()).mkdirs();

            }

            //如果不存在，则先下载
            FileDownloader.INSTANCE.downloadFile(model.getFileurl(), saveUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> ProgressHelper.showLoading(getActivity(), "下载中..."))
                    .subscribe(result -> {
                        // Success and failure both redraw the list, so the file rows reflect the
                        // outcome. The loading dialog is replaced by a success or failure message.
                        noticeAdapter.notifyDataSetChanged();
                        ProgressHelper.showSuccess(getActivity(), "下载成功");
                    }, error -> {
                        noticeAdapter.notifyDataSetChanged();
                        ProgressHelper.showError(getActivity(), "下载失败");
                    }, () -> {
                        // RxJava never signals completion after an error, so this is the only path
                        // that opens a freshly downloaded file.
                        FileUtils.openFile(new File(saveUrl), GlobalContext.context);
                    });
        } else {

            FileUtils.openFile(new File(saveUrl), GlobalContext.context);
        }
    }

    /**
     * 图片列表
     *
     * @param holder
     * @param model
     */
    private void bindPictureList(com.zhy.base.adapter.ViewHolder holder, NoticeModel model) {

        final List<FileModel> pictures = model.getPictureFileList();

        NoScrollGridView nsgvNoticeImag = (NoScrollGridView) holder.getView(R.id.nsgv_notice_imag);

        if (pictures.size() != 0) {

            holder.setVisible(R.id.nsgv_notice_imag, true);

            // Width uses integer division before multiplying. With screenWidth 1080, one picture
            // gives a 360 px single column, and two or four give 1080/5*2 = 432 px in two columns,
            // so four form a 2x2 square. Three, or five and more, give 648 px in three columns.
            if (pictures.size() == 1) {


                ViewGroup.LayoutParams layoutParams = nsgvNoticeImag.getLayoutParams();
                layoutParams.width = screenWidth/3;
                nsgvNoticeImag.setLayoutParams(layoutParams);
                // 设置图片列数
                nsgvNoticeImag.setNumColumns(1);
            } else if (pictures.size() == 2 || pictures.size() == 4) {
                ViewGroup.LayoutParams layoutParams = nsgvNoticeImag.getLayoutParams();
                layoutParams.width = screenWidth/5 *2;
                nsgvNoticeImag.setLayoutParams(layoutParams);
                // 设置图片列数
                nsgvNoticeImag.setNumColumns(2);
            } else {

                ViewGroup.LayoutParams layoutParams = nsgvNoticeImag.getLayoutParams();
                layoutParams.width = screenWidth/5 *3;
                nsgvNoticeImag.setLayoutParams(layoutParams);

                // 设置图片列数
                nsgvNoticeImag.setNumColumns(3);
            }

            // A new adapter and item listener are set on every bind, so a recycled row never keeps
            // the previous notice's pictures.
            ImageGridAdapter imageGridAdapter = new ImageGridAdapter(getActivity(), pictures);
            nsgvNoticeImag.setAdapter(imageGridAdapter);
            final List<FileModel> finalPictures = pictures;
            nsgvNoticeImag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Every picture URL is sent, with the tapped position as the index, so the
                    // browser opens on the tapped image and can page through the rest.
                    ArrayList<String> urls = new ArrayList<>();
                    for (FileModel img : finalPictures) {
                        urls.add(img.getFileurl());
                    }

                    Intent intent = new Intent(getActivity(), PhotoBrowserActivity.class);
                    intent.putStringArrayListExtra("urls", urls);
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            });

        } else {
            holder.setVisible(R.id.nsgv_notice_imag, false);
        }
    }

    public void initListeners() {

        // The tapped notice is passed whole as a Serializable under noticeModel, with isSendNotice
        // set to true.
        noticeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {

                Intent intent = new Intent(getActivity(), NoticeDetailListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("noticeModel", noticeManager.getNotices().get(position));
                bundle.putBoolean("isSendNotice", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        // The listener is stored in moreListener as it is attached, so updateRefreshState can
        // restore it after removing it.
        superRecycleView.setOnMoreListener(moreListener = new com.malinskiy.superrecyclerview.OnMoreListener() {
            @Override
            public void onMoreAsked(int lastInScreen, int currentPage, int pageSize) {
                loadNotices(AppConstants.LoadType.LoadMore);

            }
        });

        superRecycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads from the first page.
                loadNotices(AppConstants.LoadType.FirstPage);
            }
        });

        // The empty view's button opens NoticeSendActivity.
        RxView.clicks(emptyButton)
                .subscribe(avoid -> {
                    startActivity(new Intent(getActivity(), NoticeSendActivity.class));
                });
    }

    /**
     * The repository call runs on an io thread and its results arrive on the main thread. Both
     * outcomes end by redrawing the adapter.
     */
    private void loadNotices(AppConstants.LoadType loadType) {

        emptyLoadingAnimator.dismiss();

        noticeManager
                .loadNotices(loadType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    emptyLoadingAnimator.dismiss();

                    // The result is cast to Boolean and decides whether load-more stays attached;
                    // see updateRefreshState.
                    updateRefreshState((Boolean) result);

                    // With no notices, the empty view switches from the loading text to the
                    // send-notice prompt and the smile icon.
                    if (noticeManager.getNotices().size() == 0) {
                        emptyTitleView.setText(R.string.prompt_send_notice);
                        emptyLoadingAnimator.showResource(R.mipmap.ic_prompt_smile);
                    }

                    DebugLog.logError("获得的数据:   " + new Gson().toJson(noticeManager.getNotices()));
                    if (noticeAdapter != null) {
                        noticeAdapter.notifyDataSetChanged();
                    }

                }, error -> {
                    // On failure, the error icon and the error's message replace the empty view's
                    // content and the refresh spinner stops. Load-more is left as it was.
                    emptyLoadingAnimator.dismiss();
                    emptyLoadingAnimator.showResource(R.mipmap.ic_prompt_crazy);

                    if (emptyTitleView != null) {
                        emptyTitleView.setText(error.getMessage());
                    }
                    if (superRecycleView != null) {
                        superRecycleView.setRefreshing(false);
                    }

                    if (noticeAdapter != null) {
                        noticeAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * true removes the load-more listener, so scrolling to the end asks for nothing more, and
     * false reattaches moreListener. In both cases the list is redrawn and the pull-to-refresh
     * spinner stops.
     */
    private void updateRefreshState(boolean result) {

        if (superRecycleView != null) {

            if (result) {

                superRecycleView.removeMoreListener();
            } else {
                superRecycleView.setOnMoreListener(moreListener);
            }
            if (noticeAdapter != null) {
                noticeAdapter.notifyDataSetChanged();
            }

            superRecycleView.setRefreshing(false);

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the first page each time the fragment returns, e.g. after NoticeSendActivity, so
        // newly sent notices appear.
        loadNotices(AppConstants.LoadType.FirstPage);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the empty view's animation while the fragment is not in front.
        emptyLoadingAnimator.dismiss();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
