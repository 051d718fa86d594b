/*
 * A seek overlay for video fast-forward and rewind. setParameters takes duration and position in
 * milliseconds but stores whole seconds. setStatus chooses the direction icon and shifts the
 * position by the swipe distance. getCurrent converts the position back to milliseconds. Every
 * change rewrites both time labels and a progress bar that runs from 0 to 100. setParameters
 * should be called before setStatus, because the position is clamped against the stored duration.
 */
package com.selberix.jxb.course.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.utils.PixelUtils;

/**
 * <p>  视频快进、快退</p>
 *
 */
public class FastPopupWindow extends PopupWindow {

    public static final String TAG = "FastPopupWindow";

    public static final int FAST_FORWARD = 0;
    public static final int FAST_BACKWARD = 1;


    /**
     * Both values hold seconds, not milliseconds, once setParameters has run.
     */
    private long duration,current;
    private int status = FAST_FORWARD;
    private ImageView ivFast;
    private TextView tvDuration;
    private TextView tvCurrent;
    private ProgressBar mProgressBar;

    public FastPopupWindow(Context context) {
        super(context);

        View content = LayoutInflater.from(context).inflate(R.layout.xd_course_fast_popup_window,null);


        ivFast = (ImageView) content.findViewById(R.id.iv_fast);
        tvCurrent = (TextView) content.findViewById(R.id.tv_current);
        tvDuration = (TextView) content.findViewById(R.id.tv_duration);
        mProgressBar = (ProgressBar) content.findViewById(R.id.progress_bar);
        mProgressBar.setMax(100);

        setContentView(content);
        setWidth(PixelUtils.dp2px(128));
        setHeight(PixelUtils.dp2px(96));
        setBackgroundDrawable(null);
    }

    /**
     * 设置播放状态
     * @param flag FAST_FORWARD 快进 （default）
     *             FAST_BACKWARD 快退
     * @param x 手指横向滑动距离
     */
    public void setStatus(int flag, int x){
        this.status = flag;
        if(status == FAST_FORWARD){
            ivFast.setImageResource(R.drawable.ic_fast_forward);
        } else if(status == FAST_BACKWARD){
            ivFast.setImageResource(R.drawable.ic_fast_backward);
        }
        // x is added as seconds and then clamped to 0 through duration: with current 50, duration
        // 120 and x of -70, temp is -20 and current becomes 0. The flag only changes the icon; the
        // sign of x alone sets the direction.
        long temp = current + x;
        temp = temp > duration ? duration : temp;
        current = temp >= 0 ? temp : 0;
        Log.i(TAG,"setStatus: x:"+x);
        updateProgress();
    }

    /**
     * 设置视频播放信息
     * @param duration 视频全长 毫秒
     * @param current 当前播放时间 毫秒
     */
    public void setParameters(long duration, long current){
        // Integer division drops the sub-second part: 125999 ms is stored as 125 s, so getCurrent
        // later returns 125000.
        this.duration = duration / 1000;
        this.current = current / 1000;
        updateProgress();
    }

    private void updateProgress(){
        if(tvDuration == null || tvCurrent == null){
            return;
        }
        tvDuration.setText(format(duration));
        tvCurrent.setText(format(current));
        // The percentage is computed in float and then truncated: 45 of 120 seconds gives 37.5,
        // which shows as 37.
        mProgressBar.setProgress((int)(current / (float)duration * 100));
    }

    /**
     * Takes seconds and prints minutes and seconds without wrapping into hours, so 3725 prints as
     * 62:05.
     */
    public String format(long timestamp) {
        int min = (int) (timestamp / 60);
        int sec = (int) (timestamp % 60);
        return String.format("%02d:%02d", min, sec);
    }

    public long getCurrent() {
        return current * 1000;
    }
}
