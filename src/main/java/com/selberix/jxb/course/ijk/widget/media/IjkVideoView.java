/*
 * Plays one video Uri with a platform MediaPlayer drawn on this SurfaceView, and drives an
 * attached controller bar. Two state fields work together: mCurrentState is where the player is,
 * mTargetState is what callers asked for. start, pause and seekTo record intent when the player is
 * not ready, and the prepared callback applies it. The surface callbacks open the player on the
 * first surface and later only reattach or detach its display, so a live player is kept across
 * surface loss. The controller is shown on touch, kept up on completion and hidden on error or
 * surface loss.
 */
package com.selberix.jxb.course.ijk.widget.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import java.io.IOException;

/**
 * Video surface for the course player, played through the platform MediaPlayer. The player
 * outlives the surface, so the view can move between containers (mini and fullscreen) and keep
 * playing from where it was.
 */
public class IjkVideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    private static final String TAG = "IjkVideoView";

    /**
     * mCurrentState takes every value from -1 to 5; mTargetState only IDLE, PLAYING, PAUSED,
     * PLAYBACK_COMPLETED or ERROR.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private Uri mUri;
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private IMediaController mMediaController;

    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    /**
     * A pending position in milliseconds; 0 means none, so a seek to 0 before preparing has no
     * effect.
     */
    private int mSeekWhenPrepared;
    private int mBufferPercentage;
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Background play is not offered: the player is released when the screen leaves.
     */
    private boolean mEnableBackgroundPlay = false;
    /**
     * Set by enterBackground; stopBackgroundPlay releases only when it is true.
     */
    private boolean mInBackground = false;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Surface callbacks drive openVideo, since the player cannot start until a holder exists.
        getHolder().addCallback(mSHCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an unspecified spec this falls back to the video's own size; otherwise the given
        // size is the starting box.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        // Keeps the video's aspect ratio inside the space given.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // Cross-multiplied to compare aspect ratios without division. Example: video 1920x1080
            // in a 1080x1080 box gives 2073600 > 1166400, so height becomes 1080*1080/1920 = 607.
            if (mVideoWidth * height > width * mVideoHeight) {
                height = width * mVideoHeight / mVideoWidth;
            } else if (mVideoWidth * height < width * mVideoHeight) {
                // The other case narrows the width instead, e.g. a 1080x1920 video in 1080x1080
                // becomes 607 wide.
                width = height * mVideoWidth / mVideoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoPath(String path) {
        mUri = Uri.parse(path);
        // A new source must not inherit a position meant for the previous one.
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setMediaController(IMediaController controller) {
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        attachMediaController();
    }

    private void attachMediaController() {
        if (mMediaController != null) {
            mMediaController.setMediaPlayer(this);
            // The view itself is the anchor, so the bar follows it into either container.
            mMediaController.setAnchorView(this);
            // Disabled while preparing; the prepared callback enables it.
            mMediaController.setEnabled(isInPlaybackState());
        }
    }

    private void openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            // Opened again once the surface exists.
            return;
        }
        // false keeps mTargetState, so a start() made before the surface existed still plays once
        // prepared.
        release(false);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mBufferPercentage = 0;
            mMediaPlayer.setDataSource(getContext(), mUri);
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // Returns immediately; mPreparedListener runs when the player is ready.
            mMediaPlayer.prepareAsync();
            // Set after prepareAsync so the state reflects a player that has actually begun
            // preparing; if setup throws, the catch sets ERROR instead.
            mCurrentState = STATE_PREPARING;
            attachMediaController();
        } catch (IOException | IllegalArgumentException | IllegalStateException ex) {
            Log.w(TAG, "Unable to open content: " + mUri, ex);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
        }
    }

    private final MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = (mp, width, height) -> {
        mVideoWidth = width;
        mVideoHeight = height;
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            // Sizes the surface buffer to the video, and requestLayout reruns onMeasure with the
            // new dimensions.
            getHolder().setFixedSize(mVideoWidth, mVideoHeight);
            requestLayout();
        }
    };

    private final MediaPlayer.OnPreparedListener mPreparedListener = mp -> {
        mCurrentState = STATE_PREPARED;
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        if (mMediaController != null) {
            mMediaController.setEnabled(true);
        }
        // The state is PREPARED at this point, so seekTo reaches the player and clears the pending
        // value.
        int seekToPosition = mSeekWhenPrepared;
        if (seekToPosition != 0) {
            seekTo(seekToPosition);
        }
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            getHolder().setFixedSize(mVideoWidth, mVideoHeight);
            requestLayout();
        }
        // Seeking first means playback begins at the saved position rather than at 0.
        if (mTargetState == STATE_PLAYING) {
            start();
        }
    };

    private final MediaPlayer.OnCompletionListener mCompletionListener = mp -> {
        mCurrentState = STATE_PLAYBACK_COMPLETED;
        mTargetState = STATE_PLAYBACK_COMPLETED;
        if (mMediaController != null) {
            // A timeout of 0 keeps the bar up until the user or a later call hides it.
            mMediaController.show(0);
        }
    };

    private final MediaPlayer.OnErrorListener mErrorListener = (mp, what, extra) -> {
        Log.w(TAG, "Error: " + what + "," + extra);
        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;
        if (mMediaController != null) {
            mMediaController.hide();
        }
        // Returning true marks the error handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    };

    private final MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener =
            (mp, percent) -> mBufferPercentage = percent;

    private final SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            // A player that outlived its old surface keeps its position; only a fresh view with no
            // player opens the Uri.
            if (mMediaPlayer != null) {
                // The view was moved to another container: show the running player on the new
                // surface.
                mMediaPlayer.setDisplay(holder);
            } else {
                openVideo();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceHolder = null;
            if (mMediaController != null) {
                mMediaController.hide();
            }
            if (mMediaPlayer != null) {
                // Detaches the picture without releasing the player, so playback continues and can
                // be shown again on the next surface.
                mMediaPlayer.setDisplay(null);
            }
        }
    };

    /**
     * Releases the player. With cleartargetstate the wish to play is dropped too, so a later
     * surface does not restart it.
     */
    public void release(boolean cleartargetstate) {
        if (mMediaPlayer != null) {
            // reset before release returns the player to idle before its resources are freed.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (cleartargetstate) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN toggles the bar, so one tap toggles it once; events are consumed
        // whether or not it toggles.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isInPlaybackState() && mMediaController != null) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
        return true;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        // Recorded even when not ready, so mPreparedListener starts playback later.
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        // Set even if nothing was playing, which stops a pending start from firing on prepare.
        mTargetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // -1 until the duration is known, in the PREPARED, PLAYING, PAUSED or COMPLETED states.
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Before the player is prepared the position is kept and applied once it is.
     */
    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            // An applied seek clears any position still pending.
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // The last reported percentage is kept until a new player resets it to 0 in openVideo.
        return mMediaPlayer != null ? mBufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mMediaPlayer != null ? mMediaPlayer.getAudioSessionId() : 0;
    }

    private boolean isInPlaybackState() {
        // True only in PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED.
        return mMediaPlayer != null
                && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public boolean isBackgroundPlayEnabled() {
        return mEnableBackgroundPlay;
    }

    /**
     * Keeps the player running without a picture while the screen is away.
     */
    public void enterBackground() {
        mInBackground = true;
        if (mMediaPlayer != null) {
            // Only the display is dropped; the player and its state stay as they are.
            mMediaPlayer.setDisplay(null);
        }
    }

    /**
     * Ends a playback that enterBackground left running.
     */
    public void stopBackgroundPlay() {
        if (mInBackground) {
            mInBackground = false;
            // true also clears mTargetState, so a new surface does not resume this playback.
            release(true);
        }
    }
}
