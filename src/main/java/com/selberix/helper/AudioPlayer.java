/*
 * A process-wide single audio player that toggles: playing a URL starts it, and playing the same
 * URL again stops it. currentUrl records what is playing and is cleared on stop, completion or
 * error, and the caller's listener is told whenever playback ends.
 */
package com.selberix.helper;

import android.media.MediaPlayer;

import com.selberix.utils.DebugLog;
import com.selberix.utils.StopAwareMediaPlayer;

public class AudioPlayer {
    private String currentUrl = "";
    private StopAwareMediaPlayer player;
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built player.
     */
    private volatile static AudioPlayer instance;

    private AudioPlayer() {
        player = new StopAwareMediaPlayer();
    }

    public static AudioPlayer getInstance() {
        if(instance==null){
            synchronized(AudioPlayer.class){
                if(instance==null){
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    public void play(String url, StopAwareMediaPlayer.OnStopListener listener) {
        // Playing the URL that is already playing acts as a stop; a null url throws here.
        if (url.equals(currentUrl)) {
            currentUrl = "";
            stop();
        } else {
            try {
                if(player.isPlaying()){
                    //如果在播放，直接停止
                    player.stop();
                }
                currentUrl = url;
                // reset returns the player to idle so a new data source can be set, whatever state
                // the previous track left it in.
                player.reset();
                player.setDataSource(url);
                // prepare is synchronous, so a remote URL blocks the calling thread until the
                // player is ready.
                player.prepare();
                player.start();
                // The completion listener is replaced on every play, so only the latest caller's
                // listener is told.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        //播放完成监听
                        listener.onStop();
                        currentUrl = "";
                        DebugLog.logWithTag("AudioPlayerHelper","播放完成");
                    }
                });
                player.setStopListener(listener);
            } catch (Exception e) {
                DebugLog.logWithTag("AudioPlayerHelper","播放错误："+e.toString());
                // After any failure, currentUrl is cleared so the next play of the same URL
                // retries instead of toggling off, and the listener is told that playback ended.
                currentUrl = "";
                player.reset();
                listener.onStop();
            }
        }
    }

    /**
     * Leaves currentUrl untouched; play clears it itself before calling this.
     */
    public void stop(){
        if(player != null){
            if(player.isPlaying()){
                player.stop();
            }
            player.reset();
        }
    }
}
