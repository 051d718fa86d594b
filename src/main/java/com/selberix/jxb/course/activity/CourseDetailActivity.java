/*
 * Course detail screen that plays course videos in an ijk player beside the course summary and a
 * chapter/courseware list. The course id arrives as an intent extra and goes to
 * CourseDetailViewModel, whose LiveData streams drive the screen: the course header, the chapter
 * list (which auto-plays the first playable ware), the favorite state, and a saved study record
 * that jumps to a ware and position. The playback position lives in mPlayTime; it is captured and
 * reported in onStop, then reapplied by seeking on resume and whenever a video starts. Fullscreen
 * forces landscape and moves the video view between two containers in onConfigurationChanged.
 */
package com.selberix.jxb.course.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selberix.jxb.course.R;
import com.selberix.jxb.course.adapter.CourseChapterAdapter;
import com.selberix.jxb.course.databinding.XdCourseActivityCourseDetailBinding;
import com.selberix.jxb.course.factory.ClickFactory;
import com.selberix.jxb.course.factory.ImageGetterFactory;
import com.selberix.jxb.course.ijk.widget.media.IjkVideoView;
import com.selberix.jxb.course.ijk.widget.media.MiniIjkMediaController;
import com.selberix.jxb.course.model.Course;
import com.selberix.jxb.course.model.CourseChapter;
import com.selberix.jxb.course.model.CourseWare;
import com.selberix.jxb.course.model.WareStatus;
import com.selberix.jxb.course.view.CheckableRelativeLayout;
import com.selberix.jxb.course.viewmodel.CourseDetailViewModel;

import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CourseDetailActivity extends RefreshActivity {

    public static final String TAG = "CourseDetailActivity";

    /**
     * The key value is "CourseDetailActivity.extra.COURSE_ID".
     */
    public static final String EXTRA_COURSE_ID = TAG + ".extra.COURSE_ID";

    private MiniIjkMediaController mMediaController;

    private XdCourseActivityCourseDetailBinding binding;

    private CourseDetailViewModel mViewModel;

    private IjkVideoView mVideoView;

    private CheckableRelativeLayout mBtnFullscreen;
    private CheckableRelativeLayout mBtnExitFullscreen;
    /**
     * Stays null until playWare accepts a ware; playVideo does nothing while it is null.
     */
    private String mVideoPath = null;
    /**
     * Set only in onConfigurationChanged from the orientation actually applied, so back and the
     * fullscreen button act on what is really on screen.
     */
    private boolean isFullscreen = false;

    /**
     * Position passed to seekTo. playWare sets it from a study record or 0, and onStop sets it
     * from the player's current position.
     */
    private long mPlayTime = 0;

    private CourseChapterAdapter mChapterAdapter;

    private Handler mHandler;

    /**
     * Ware currently loaded into the player, reported with mPlayTime in onStop. It is null until
     * playWare accepts a ware.
     */
    private CourseWare mPlayingWare;
    /**
     * Fullscreen icon handed over by the media controller on a fullscreen click;
     * onConfigurationChanged swaps its image.
     */
    private ImageView ivFull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.xd_course_activity_course_detail);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.i(TAG, "onNewIntent: ");
        String courseId = intent.getStringExtra(EXTRA_COURSE_ID);
        if (!StringUtils.isEmpty(courseId)) {
            mViewModel.init(courseId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * LiveData observers deliver only once the activity is started. So results requested by
     * refresh in initData reach playWare after this method ends, when initPlayer has already
     * created mVideoView. initView must still run before initEvent and initData, because both use
     * mChapterAdapter.
     */
    public void init() {

        keepScreenOn();

        Intent intent = getIntent();

        String courseId = intent.getStringExtra(EXTRA_COURSE_ID);

        mViewModel = initViewModel(CourseDetailViewModel.class);
        mViewModel.init(courseId);

        mHandler = new Handler();

        setupBack();

        initView();

        initEvent();

        initData();

        initPlayer();
    }

    private void keepScreenOn() {
        // 保持屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initView() {
        initStatusBar();

        mChapterAdapter = new CourseChapterAdapter();
        binding.rvChapters.setLayoutManager(new LinearLayoutManager(this));
        binding.rvChapters.setAdapter(mChapterAdapter);
        // With nested scrolling off, the list leaves scrolling to its parent instead of scrolling
        // on its own.
        binding.rvChapters.setNestedScrollingEnabled(false);
    }

    private void initData() {

        mViewModel.getCourse().observe(this, courseResource -> {
            if (courseResource != null) {
                render(courseResource.getData());
            }
        });

        mViewModel.getChapters().observe(this, (courseChapterResource) -> {

            if (courseChapterResource != null && courseChapterResource.getData() != null) {
                render(courseChapterResource.getData());
            }
        });

        mViewModel.getFavoriteResult().observe(this, favoriteResult -> {
            if (favoriteResult != null) {
                if (favoriteResult) {
                    ToastUtils.showShort("收藏成功");
                } else {
                    ToastUtils.showShort("取消收藏");
                }
            }
        });

        mViewModel.getFavoriteStatus().observe(this, favoriteStatus -> {
            if (favoriteStatus != null) {
                binding.cbFavorite.setChecked(favoriteStatus);
            }
        });

        mViewModel.getStudyRecord().observe(this, studyRecord -> {
            if (studyRecord != null) {

                // Searches the adapter's rows, which include both chapters and wares, for the
                // recorded ware id. Index i is the adapter position, passed on so that row is
                // redrawn. Only the first match plays; if nothing matches, playback is unchanged.
                for (int i = 0; i < mChapterAdapter.getData().size(); i++) {
                    MultiItemEntity chapterOrWare = mChapterAdapter.getItem(i);
                    if (chapterOrWare instanceof CourseWare) {
                        CourseWare ware = (CourseWare) chapterOrWare;
                        if (ware.getId().equals(studyRecord.getCourseWareId())) {
                            playWare(ware, i, studyRecord.getPlayTime());
                            break;
                        }
                    }
                }

            }
        });

        // Starts loading; results arrive through the observers registered above.
        mViewModel.refresh();
    }

    /**
     * Marks and starts the first playable ware across chapters in order, then loads the chapters
     * into the adapter. Chapters without wares are skipped, and if no ware is playable nothing
     * starts.
     */
    private void render(List<CourseChapter> courseChapters) {
        // 播放第一个可播放的课件
        chapters:
        for (CourseChapter chapter : courseChapters) {
            if (chapter.getCourseWares() == null) {
                continue;
            }

            for (CourseWare ware : chapter.getCourseWares()) {
                if (ware.isPlayable()) {
                    ware.setPlaying(true);

                    // The position is null because the adapter is refilled just below, which
                    // redraws this row with its playing flag anyway.
                    playWare(ware, null, 0L);
                    break chapters;
                }
            }
        }

        // Raw cast because the adapter holds MultiItemEntity rows. expandAll places each chapter's
        // wares as rows after that chapter, which the position lookups elsewhere depend on.
        mChapterAdapter.setNewData((List) courseChapters);
        mChapterAdapter.expandAll();
    }

    private void render(Course course) {
        if (course == null) {
            return;
        }

        binding.tvCourseName.setText(course.getName());

        // A null count shows "0"; a count of 125 shows "125".
        String browseCount = (course.getBrowseCount() == null) ? "0" : (course.getBrowseCount() + "");
        binding.tvBrowseCount.setText(browseCount);
        binding.tvTeacherName.setText(course.getTeacherName());
        // The description is HTML; inline images are fetched by the image getter built for this
        // TextView.
        binding.tvCourseDescription.setText(Html.fromHtml(course.getDescription(), ImageGetterFactory.create(this, binding.tvCourseDescription), null));
    }

    /**
     * Only requests landscape; moving the view and setting isFullscreen wait for
     * onConfigurationChanged, which Android calls only when the activity handles orientation
     * changes itself.
     */
    private void enterFullscreen() {
        // 切换全屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void exitFullscreen() {
        // 切换非全屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged: " + newConfig.orientation);

        // Orientations other than landscape and portrait change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.clFullscreenContainer.setVisibility(View.VISIBLE);

            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
            // The view was detached from its old parent first, because adding a view that still
            // has a parent throws IllegalStateException.
            binding.clFullscreenContainer.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            isFullscreen = true;
            ivFull.setImageResource(R.drawable.ic_exo_exit_fullscreen);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.clFullscreenContainer.setVisibility(View.GONE);

            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
            // The same video view instance is moved back into the mini container rather than being
            // rebuilt.
            binding.clMiniContainer.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            isFullscreen = false;
            ivFull.setImageResource(R.drawable.ic_exo_enter_fullscreen);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumePlayer();
    }

    /**
     * Also runs on the first resume right after onCreate. Later it seeks back to the position
     * onStop captured.
     */
    private void resumePlayer() {
        if (mVideoView != null) {

            Log.i(TAG, "resumePlayer: ");
            // 回到页面就可以播放
            mVideoView.start();
            mVideoView.seekTo((int) mPlayTime);
        }
    }

    /**
     * 状态栏初始化
     */
    private void initStatusBar() {
        // 消除顶部状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // On Lollipop and newer, content is laid out under a transparent status bar. On KitKat
        // only a translucent bar is available. Older versions keep just the FLAG_FULLSCREEN set
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initPlayer() {

        // The toolbar becomes the action bar so that it can be handed to the media controller
        // below.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mMediaController = new MiniIjkMediaController(this);
        // The native libraries must be loaded before the video view creates an IjkMediaPlayer.
        // Profiling started here is ended in releasePlayer.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        mVideoView = (IjkVideoView) findViewById(R.id.video_view);

        mVideoView.setMediaController(mMediaController);

        mMediaController.setSupportActionBar(this.getSupportActionBar());
        // The controller passes its fullscreen icon on each click. The toggle reads isFullscreen,
        // which reflects the orientation actually shown.
        mMediaController.setOnFullscreenListener((ivFull) -> {
            this.ivFull = ivFull;
            if (isFullscreen) {
                exitFullscreen();
            } else {
                enterFullscreen();
            }
        });
    }

    /**
     * The old stream is stopped before the new path is set. start and then seekTo resume at
     * mPlayTime: 0 for a freshly picked ware, or the study-record time.
     */
    private void playVideo() {
        if (mVideoPath != null) {
            // 停止之前先stop
            mVideoView.stopPlayback();
            // 先设置VideoPath
            mVideoView.setVideoPath(mVideoPath);
            mVideoView.start();
            // 调整到之前的进度
            mVideoView.seekTo((int) mPlayTime);
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only returns to portrait instead of leaving the screen.
        if (isFullscreen) {
            exitFullscreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is paused first so that the captured position matches the frame left on
        // screen. mPlayingWare is null if nothing has played yet, and the ViewModel receives it as
        // is.
        pausePlayer();
        mPlayTime = mVideoView.getCurrentPosition();

        mViewModel.updateStudyRecord(mPlayingWare, mPlayTime);
    }

    private void pausePlayer() {
        if (mVideoView != null) {
            // 暂时停止播放，暂停的时候保留帧画面
            mVideoView.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the current frame; onResume restarts playback.
        pausePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        releasePlayer();
    }

    private void releasePlayer() {
        if (mVideoView != null) {
            // 清空player的引用
            mVideoView.release(true);
            // 内核stop
            // 先release()再stopPlayback()
            mVideoView.stopPlayback();
            mVideoView.stopBackgroundPlay();

            // Closes the profiling begun in initPlayer.
            IjkMediaPlayer.native_profileEnd();
        }
    }

    private void initEvent() {

        // The two tabs show one of the abstract and chapter-list containers and hide the other.
        binding.rgIndicator.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_course_abstract) {
                binding.containerCourseAbstract.setVisibility(View.VISIBLE);
                binding.containerCourseInventory.setVisibility(View.GONE);
            } else if (checkedId == R.id.rb_course_inventory) {
                binding.containerCourseAbstract.setVisibility(View.GONE);
                binding.containerCourseInventory.setVisibility(View.VISIBLE);
            }
        });

        ClickFactory.create(binding.btnConsult).subscribe(v -> {
            startActivity(new Intent(this, ConsultActivity.class));
        });
        ClickFactory.create(binding.btnFavorite).subscribe(v -> {
            // The checkbox is flipped first, then its new state is sent to the ViewModel; a later
            // favoriteStatus value may overwrite it.
            binding.cbFavorite.setChecked(!binding.cbFavorite.isChecked());

            boolean isChecked = binding.cbFavorite.isChecked();
            mViewModel.favoriteCourse(isChecked);
        });

        ClickFactory.create(binding.btnPurchase).subscribe(v -> {
            ToastUtils.showShort("该功能暂未开通");
        });

        ClickFactory.create(mChapterAdapter).subscribe(position -> {
            MultiItemEntity chapterOrWare = mChapterAdapter.getItem(position);
            // Clicks on chapter rows are ignored. A ware that is already playing is not restarted;
            // any other ware starts from 0.
            if (chapterOrWare instanceof CourseWare) {
                CourseWare ware = (CourseWare) chapterOrWare;

                if (!ware.isPlaying()) {
                    playWare(ware, position, 0L);
                }
            }
        });

        ClickFactory.create(binding.ivToolbarSearch).subscribe(v -> {
            startActivity(new Intent(this, SearchActivity.class));
        });
    }


    /**
     * A forbidden ware only shows a purchase toast, and a ware without a video URL shows a
     * broken-video toast. Otherwise the previously playing row is cleared, this ware becomes
     * mPlayingWare, and the video starts at playTime, or at 0 when playTime is null.
     */
    private void playWare(@NonNull CourseWare ware, @Nullable Integer position, @Nullable Long playTime) {
        if (ware.getStatus() == WareStatus.Forbid) {
            ToastUtils.showShort("该视频需要购买后播放");
        } else {
            if (ware.getVideoUrl() != null) {

                // 取消当前播放中的item
                for (int i = 0; i < mChapterAdapter.getData().size(); i++) {
                    MultiItemEntity data = mChapterAdapter.getItem(i);
                    if (data instanceof CourseWare) {
                        CourseWare cacheWare = (CourseWare) data;
                        if (cacheWare.isPlaying()) {
                            cacheWare.setPlaying(false);

                            mChapterAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }

                mPlayingWare = ware;
                // 如果是新的item，更新开始播放状态
                ware.setPlaying(true);
                // The position is null when the caller relies on something else to redraw the row,
                // such as the adapter reload in render.
                if (position != null) {
                    mChapterAdapter.notifyItemChanged(position);
                }

                mVideoPath = ware.getVideoUrl();
                // A resumed time such as 120000 from a study record also shows the resume toast; 0
                // or null does not.
                if (playTime != null && playTime !=0){
                    ToastUtils.showShort("已为你切换到上次看过的地方");
                }
                mPlayTime = playTime != null ? playTime : 0L;
                playVideo();
            } else {
                ToastUtils.showShort("该视频已损坏");
            }
        }
    }
}
