/*
 * Plays one audio file named by the "url" extra, starting as soon as the screen opens. The file is
 * stored under AppConstants.audioDir, named by the URL's last path segment, and is downloaded
 * there first if it is not yet present. After that it is loaded and played through AudioPlayer.
 * Only the player listener's onStarted and onStopped callbacks change isPlaying, so the play/stop
 * button toggles on the player's actual state. The same callbacks swap the button icon, spin or
 * stop the progress image and set the duration text. onDestroy cancels any download, then stops
 * and releases the player.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.FileDownloader;
import com.selberix.utils.AudioPlayer;
import com.selberix.utils.DebugLog;
import com.selberix.utils.FileUtils;
import com.selberix.view.SquareLayout;

/**
 * 音频播放
 */
public class PlayAudioActivity extends BaseActivity {

    @BindView(R.id.play_record_iv_progress)
    ImageView playRecordIvProgress;
    @BindView(R.id.play_record_sl_layout)
    SquareLayout playRecordSlLayout;
    @BindView(R.id.play_record_ib_record)
    ImageButton playRecordIbRecord;
    @BindView(R.id.play_record_ib_done)
    ImageButton playRecordIbDone;
    @BindView(R.id.play_record_iv_type)
    ImageView playRecordIvType;
    @BindView(R.id.play_record_tv_duration)
    TextView playRecordTvDuration;
    @BindView(R.id.play_record_ib_rerecord)
    ImageButton playRecordIbRerecord;
    /**
     * Loaded once in onCreate with a linear interpolator; onStarted starts it on the progress
     * image and onStopped clears it.
     */
    private Animation rotateAnimation;
    private AudioPlayer mp3Player;
    /**
     * Written only by the player callbacks and by onCreate's initial false; read by the play/stop
     * click handler.
     */
    private boolean isPlaying;
    private String audioPath, audioUrl;
    /**
     * Non-null and still subscribed while a download runs; play checks it so that a second click
     * does not start a second download.
     */
    private rx.Subscription downloadSubscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_record_audio);
        ButterKnife.bind(this);

        audioUrl = getIntent().getStringExtra("url");
        // audioUrl must not be null. For "a/b/c.mp3", lastIndexOf("/") is 3, so "c.mp3" is
        // appended to audioDir. A value with no slash gives -1 + 1 = 0 and is used whole.
        audioPath = AppConstants.audioDir + audioUrl.substring(audioUrl.lastIndexOf("/") + 1);
        initToolBar();

        isPlaying = false;
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_angle);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        // The done and re-record buttons stay hidden on this screen; both listener callbacks hide
        // them again.
        playRecordIbDone.setVisibility(View.INVISIBLE);
        playRecordIbRerecord.setVisibility(View.INVISIBLE);
        playRecordIvType.setImageResource(R.mipmap.pic_playing);
        playRecordIbRecord.setImageResource(R.drawable.btn_play_audio_selector);
        playRecordTvDuration.setText("");

        mp3Player = new AudioPlayer(this);

        // One button both starts and stops playback, choosing by isPlaying at the moment of the
        // click.
        com.jakewharton.rxbinding.view.RxView.clicks(playRecordIbRecord).subscribe(nil -> {
            if (isPlaying) {
                stopPlay();
            } else {
                play();
            }
        });

        play();
    }

    private void play() {
        // While a download is still running, its completion starts playback.
        if (downloadSubscription != null && !downloadSubscription.isUnsubscribed()) {
            return;
        }
        // A file that is already present is loaded and played at once. Otherwise the download runs
        // on the io scheduler and its results arrive on the main thread.
        if (FileUtils.fileExists(audioPath)) {
            prepareAudio();
            startPlay();
        }else {
            downloadSubscription = FileDownloader.INSTANCE.downloadFile(audioUrl, audioPath)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(o -> {
                    }, error -> showErrorAlert(error.getLocalizedMessage())
                            , () -> {
                                prepareAudio();
                                startPlay();
                            });
        }
    }

    /**
     * 预处理音频
     */
    public void prepareAudio() {
        // The listener is set again before every load; its callbacks update views, so they must
        // arrive on the main thread.
        mp3Player.setPlayerListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onStopped() {
                playRecordIbRecord.setImageResource(R.drawable.btn_play_audio_selector);
                playRecordIvProgress.clearAnimation();
                playRecordIbDone.setVisibility(View.INVISIBLE);
                playRecordIbRerecord.setVisibility(View.INVISIBLE);
                playRecordIvType.setImageResource(R.mipmap.pic_playing);
                // On stop, the text falls back to the player's duration text instead of the last
                // progress value.
                playRecordTvDuration.setText(mp3Player.getDurationText());
                isPlaying = false;
            }

            @Override
            public void onStarted() {
                playRecordIbRecord.setImageResource(R.drawable.btn_stop_audio_selector);
                playRecordIvProgress.startAnimation(rotateAnimation);
                playRecordIbDone.setVisibility(View.INVISIBLE);
                playRecordIbRerecord.setVisibility(View.INVISIBLE);
                playRecordIvType.setImageResource(R.mipmap.pic_playing);
                isPlaying = true;
            }

            @Override
            public void onProgress(String currentTime) {
                DebugLog.logWithTag("播放语音剩余时间", currentTime);
                // The time string reaches the duration text exactly as the player sends it.
                playRecordTvDuration.setText(currentTime);
            }
        });
        mp3Player.load(audioPath);
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        mp3Player.play();
    }

    /**
     * 播放停止
     */
    public void stopPlay() {
        mp3Player.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped, the player released and any running download cancelled when the
        // screen is destroyed.
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
        stopPlay();
        mp3Player.release();
    }

    /**
     * 初始化Toolbar
     */
    private void initToolBar() {
        // The toolbar views come from BaseActivity; here only back and title are shown and the
        // operation text is hidden.
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("播放");
        oprateText.setVisibility(View.GONE);
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
