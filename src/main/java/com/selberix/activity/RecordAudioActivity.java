/*
 * Records an mp3 voice clip, plays it back, and returns its file path to the caller. One main
 * button drives the screen: isRecordDone, isRecording and isPlaying decide whether a tap starts or
 * stops recording or playback. The recorder's and player's callbacks flip those flags and swap
 * icons, button visibility and the spinning progress image. A finished recording is loaded into
 * the player at once. The done button returns the path with RESULT_OK, and the rerecord button
 * replaces the file with a new recording.
 */
package com.selberix.activity;

import android.content.Intent;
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

import com.jakewharton.rxbinding.view.RxView;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.Mp3CountdownRecordHelper;
import com.selberix.utils.AudioPlayer;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.FileUtils;
import com.selberix.view.SquareLayout;

public class RecordAudioActivity extends BaseActivity {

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
     * Spins playRecordIvProgress while recording or playing, and is cleared when either stops.
     */
    private Animation rotateAnimation;
    /**
     * Read from the isRecord extra. It only picks the initial icons and the toolbar title, because
     * the click handler looks at the three state flags alone.
     */
    private boolean isForRecord;
    /**
     * Becomes true once a recording has finished. From then on the main button plays and stops the
     * clip instead of recording.
     */
    private boolean isRecordDone;
    private boolean isRecording;
    private boolean isPlaying;

    /**
     * Path of the latest recording, or null before the first one. The done button returns this
     * value.
     */
    private String audioPath;
    private AudioPlayer mp3Player;
    private Mp3CountdownRecordHelper mp3Helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_record_audio);
        ButterKnife.bind(this);
        // getBooleanExtra falls back to false, so a caller that omits the extra gets the playback
        // icons and title.
        isForRecord = getIntent().getBooleanExtra("isRecord", false);

        initToolBar();

        isRecording = false;
        isRecordDone = false;
        isPlaying = false;
        rotateAnimation = AnimationUtils.loadAnimation(RecordAudioActivity.this, R.anim.rotate_angle);
        // A linear interpolator keeps the rotation speed constant, so a repeating spin does not
        // speed up or slow down on each turn.
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

        playRecordIbDone.setVisibility(View.INVISIBLE);
        playRecordIbRerecord.setVisibility(View.INVISIBLE);
        if (isForRecord) {
            playRecordIvType.setImageResource(R.mipmap.pic_speaker);
            playRecordIbRecord.setImageResource(R.drawable.btn_record_audio_selector);
        } else {
            playRecordIvType.setImageResource(R.mipmap.pic_playing);
            playRecordIbRecord.setImageResource(R.drawable.btn_play_audio_selector);
        }

        // Example: on a fresh screen all three flags are false, so the first tap starts recording.
        // The recorder's callback then sets isRecording, the next tap stops recording, and the
        // stop callback sets isRecordDone. Every tap after that toggles playback.
        RxView.clicks(playRecordIbRecord).subscribe(aVoid -> {
            if (isRecordDone) {
                if (isPlaying) { // 停止播放
                    stopPlay();
                } else { // 开始播放
                    startPlay();
                }
            } else {
                if (isRecording) { // 停止录制
                    stopRecord();
                } else { // 开始录制
                    startRecord();
                }
            }
        });

        // This button is visible only while nothing is recording or playing. Clearing isRecordDone
        // puts the main button back into recording mode before a new file is started.
        RxView.clicks(playRecordIbRerecord).subscribe(aVoid -> {
            isRecordDone = false;
            startRecord();
        });

        RxView.clicks(playRecordIbDone).subscribe(aVoid -> {
            // The result carries only the path of the current file; the file itself stays on disk.
            Intent intent = new Intent();
            intent.putExtra("audioPath", audioPath);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * 开始录制
     */
    private void startRecord() {
        // The helper and its two listeners are created once and reused by every later rerecord.
        if (mp3Helper == null) {
            mp3Helper = new Mp3CountdownRecordHelper(this);
            mp3Helper.setCountdownListener(new Mp3CountdownRecordHelper.CountdownListener() {
                @Override
                public void onTick(final String time) {
                    // The update is posted to the main thread, so the duration text changes there
                    // whatever thread the helper calls from.
                    RecordAudioActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playRecordTvDuration.setText(time);
                        }
                    });
                }
            });
            mp3Helper.setCountdownStateListener(new Mp3CountdownRecordHelper.CountdownStateListener() {
                // Mp3CountdownRecordHelper calls onStart when recording stops (or fails to start)
                // and onStop once recording has started.
                @Override
                public void onStart() {
                    RecordAudioActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both lines run in this one main-thread task. Any tap that sees
                            // isRecordDone true therefore finds mp3Player already created, which
                            // startPlay and stopPlay depend on.
                            isRecordDone = true;
                            playRecordIbRecord.setImageResource(R.drawable.btn_play_audio_selector);
                            playRecordIvProgress.clearAnimation();
                            playRecordIbDone.setVisibility(View.VISIBLE);
                            playRecordIbRerecord.setVisibility(View.VISIBLE);
                            playRecordIvType.setImageResource(R.mipmap.pic_playing);

                            prepareAudio();
                            isRecording = false;
                        }
                    });
                }

                @Override
                public void onStop() {
                    RecordAudioActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playRecordIbRecord.setImageResource(R.drawable.btn_stop_audio_selector);
                            playRecordIvProgress.startAnimation(rotateAnimation);
                            playRecordIbDone.setVisibility(View.INVISIBLE);
                            playRecordIbRerecord.setVisibility(View.INVISIBLE);
                            playRecordIvType.setImageResource(R.mipmap.pic_speaker);
                            isRecording = true;
                        }
                    });
                }
            });
        }
        // The previous clip's file is deleted before a new path is built, so a rerecord leaves
        // only the newest clip behind.
        if (FileUtils.exists(audioPath)) {
            FileUtils.delete(audioPath);
        }
        audioPath = AppConstants.audioDir + DateUtils.getTimestampString() + ".mp3";
        mp3Helper.start(audioPath);
    }

    /**
     * Does nothing if no recording was ever started. The UI changes come from the helper's state
     * callback, not from this method.
     */
    public void stopRecord() {
        if (null != mp3Helper) mp3Helper.stop();
    }

    /**
     * Creates the player once, then loads the current audioPath into it. On success the duration
     * text shows the clip length; on failure it shows a message asking the user to record again.
     */
    public void prepareAudio() {
        if (null == mp3Player) {
            mp3Player = new AudioPlayer(this);
            mp3Player.setPlayerListener(new AudioPlayer.PlayerListener() {
                @Override
                public void onStopped() {
                    // Returns the screen to idle after playback: play icon, no spinning, and the
                    // done and rerecord buttons visible again. The countdown text is replaced by
                    // the full clip length.
                    playRecordIbRecord.setImageResource(R.drawable.btn_play_audio_selector);
                    playRecordIvProgress.clearAnimation();
                    playRecordIbDone.setVisibility(View.VISIBLE);
                    playRecordIbRerecord.setVisibility(View.VISIBLE);
                    playRecordIvType.setImageResource(R.mipmap.pic_playing);
                    playRecordTvDuration.setText(mp3Player.getDurationText());
                    isPlaying = false;
                }

                @Override
                public void onStarted() {
                    // Done and rerecord are hidden during playback, so the path cannot be returned
                    // or replaced while the clip plays.
                    playRecordIbRecord.setImageResource(R.drawable.btn_stop_audio_selector);
                    playRecordIvProgress.startAnimation(rotateAnimation);
                    playRecordIbDone.setVisibility(View.INVISIBLE);
                    playRecordIbRerecord.setVisibility(View.INVISIBLE);
                    playRecordIvType.setImageResource(R.mipmap.pic_playing);
                    isPlaying = true;
                }

                @Override
                public void onProgress(String progress) {
                    // progress is the remaining-time text, and it replaces the duration while the
                    // clip plays.
                    DebugLog.logWithTag("播放语音剩余时间", progress);
                    playRecordTvDuration.setText(progress);
                }
            });
        }
        // A failed load still leaves isRecordDone true, so the main button stays in playback mode.
        boolean isLoadSuccessful = mp3Player.load(audioPath);
        if (isLoadSuccessful)
            playRecordTvDuration.setText(mp3Player.getDurationText());
        else
            playRecordTvDuration.setText("语音保存失败,请重新录制");
    }

    public void startPlay() {
        // Relies on prepareAudio having created mp3Player. This method is reached only after
        // isRecordDone has been set.
        mp3Player.play();
    }

    public void stopPlay() {
        mp3Player.stop();
    }

    @Override
    protected void onDestroy() {
        if (isRecording && null != mp3Helper) {
            // No listener, so stopping does not load the file into a new player.
            mp3Helper.setCountdownStateListener(null);
            stopRecord();
        }
        // Only work that is running gets stopped; an idle recorder or player is left as it is.
        if (isPlaying && null != mp3Player) stopPlay();
        super.onDestroy();
    }

    private void initToolBar() {
        // The back control finishes without setResult, so the caller gets RESULT_CANCELED and no
        // path.
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        if (isForRecord) toolbarTitle.setText("录制语音");
        else toolbarTitle.setText("播放语音");
        oprateText.setVisibility(View.GONE);
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAudioActivity.this.finish();
            }
        });
    }
}
