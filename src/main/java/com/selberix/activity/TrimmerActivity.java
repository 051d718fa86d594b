/*
 * Plays a video given by file path and returns it unchanged. "完成" returns RESULT_OK with a file
 * Uri of the same path under "KEY_RESULT", and back returns RESULT_CANCELED. If the path is empty
 * or names no existing file, the screen shows a toast and finishes with RESULT_CANCELED before any
 * playback starts.
 */
package com.selberix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.utils.ToastUtil;

import java.io.File;

/**
 * 视频编辑：预览 "EXTRA_VIDEO_PATH" 的视频，点“完成”把该视频文件的 Uri 放在 "KEY_RESULT" 里返回
 * （不做剪辑，原视频即结果）。
 */
public class TrimmerActivity extends BaseActivity {

    /**
     * Set in onCreate; the done button reads it later, by which time it has been checked to be
     * non-empty and to exist.
     */
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        initToolBar();

        videoPath = getIntent().getStringExtra("EXTRA_VIDEO_PATH");
        // The return keeps the video view from ever receiving a missing or empty path once
        // finish() has been requested.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            ToastUtil.showToast("无法读取所选视频");
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        VideoView videoView = (VideoView) findViewById(R.id.trimmer_video_view);
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("视频");
        toorbar_back.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("完成");
        oprateText.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("KEY_RESULT", Uri.fromFile(new File(videoPath)));
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }
}
