/*
 * Plays a single video from a path passed in the intent, using IjkVideoView with a
 * MiniIjkMediaController. onCreate loads the native libraries once, begins native profiling and
 * starts playback. onStop either tears playback down or moves it to the background, and ends
 * profiling each time. onRestart begins profiling again, so begin and end stay paired across every
 * stop and restart. newIntent builds the launch intent and intentTo starts it.
 */
package com.selberix.jxb.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.ijk.widget.media.IjkVideoView;
import com.selberix.jxb.course.ijk.widget.media.MiniIjkMediaController;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerActivity extends AppCompatActivity {
    private static final String TAG = "VideoActivity";

    private String mVideoPath;
    /**
     * Set when the user backs out, so onStop tears playback down even when background play is
     * enabled.
     */
    private boolean mBackPressed;

    private IjkVideoView mVideoView;

    private TextView mToastTextView;
    private MiniIjkMediaController mMediaController;

    public static Intent newIntent(Context context, String videoPath, String videoTitle) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("videoTitle", videoTitle);
        return intent;
    }

    public static void intentTo(Context context, String videoPath, String videoTitle) {
        context.startActivity(newIntent(context, videoPath, videoTitle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xd_course_activity_player);
        mVideoPath = getIntent().getStringExtra("videoPath");

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar();

        mMediaController = new MiniIjkMediaController(this);
        mToastTextView = this.findViewById(R.id.toast_text_view);

        // Loaded once per process with the default loader, before the video view is given a path.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        mVideoView = this.findViewById(R.id.video_view);
        mVideoView.setMediaController(mMediaController);

        // A missing path is logged and the activity finishes without starting playback.
        if (mVideoPath != null) {
            mVideoView.setVideoPath(mVideoPath);
            mVideoView.start();
        } else {
            Log.e(TAG, "Null Data Source\n");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        mBackPressed = true;

        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Leaving through back, or having background play disabled, stops and releases the player;
        // otherwise playback is handed to the background and keeps running.
        if (mBackPressed || !mVideoView.isBackgroundPlayEnabled()) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
            mVideoView.stopBackgroundPlay();
        } else {
            mVideoView.enterBackground();
        }
        // Pairs with native_profileBegin in onCreate or onRestart.
        IjkMediaPlayer.native_profileEnd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Begins profiling again after a stop, because onStop has already ended the session begun
        // in onCreate.
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

}
