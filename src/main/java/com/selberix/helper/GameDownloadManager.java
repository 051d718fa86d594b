/*
 * Runs one game APK download at a time and broadcasts each game's state to registered listeners on
 * the UI thread. startDownload marks the model as downloading and queues a DownloadTask on the
 * shared pool. The task checks for WiFi, then streams the file through FileDownloader, reporting
 * progress, and on success launches the installer. The downloading flag gates new starts: it is
 * cleared when a task is queued and set again on no WiFi, on error, on completion, or when an item
 * is emitted.
 */
package com.selberix.helper;

import android.content.Context;

import com.selberix.fspackage.GlobalContext;
import com.selberix.model.GamesModel;
import com.selberix.utils.AppLauncher;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.FileUtils;
import com.selberix.utils.NetworkUtils;
import com.selberix.utils.ToastUtil;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observer;

public class GameDownloadManager {

    private final String tag = "GameAdapter";

    private Context context;

    private static GameDownloadManager instance;

    /**
     * True means a new download may start, so it reads as idle rather than busy.
     */
    private boolean downloading = true;

    private ConcurrentHashMap<String, GamesModel> games;

    private ConcurrentHashMap<String, DownloadTask> tasks;

    /**
     * Held weakly: the rows that listen are never removed, and must not keep their screen alive.
     */
    private Set<GameListener> listeners;

    private GameDownloadManager(Context context){
        this.context = context;
        games = new ConcurrentHashMap<>();
        tasks = new ConcurrentHashMap<>();
        listeners = Collections.newSetFromMap(new WeakHashMap<GameListener, Boolean>());
    }

    public static GameDownloadManager getInstance(Context context){
        if(instance == null){
            instance = new GameDownloadManager(context);
        }

        return instance;
    }

    // 状态：1 下载中，2 下载失败，3 下载完成
    public void startDownload(GamesModel gamesModel){
        // Calls made while another download is active are dropped, not queued.
        if(!downloading)return;
        // A model already kept in games is reused; otherwise GamesModel.copy supplies the object
        // whose state changes from here on.
        GamesModel model = games.get(gamesModel.getGameid());
        if(model == null){
            model = GamesModel.copy(gamesModel);
        }

        model.setCurrentState(1);
        notifyStateChanged(model);

        DownloadTask downloadTask = new DownloadTask(model);
        // Cleared before the task is queued, so a second tap in the meantime is dropped.
        downloading = false;
        ExecutorHelper.getInstance().execute(downloadTask);
        tasks.put(model.getGameid(),downloadTask);
    }

    private void notifyStateChanged(final GamesModel gamesModel){
        if(listeners != null){
            // Delivery is posted to the UI thread, and the listener set is iterated when the post
            // runs, not when it is queued.
            AppResourceUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for(GameListener listener:listeners){
                        listener.onGameStateChanged(gamesModel);
                    }
                }
            });
        }
    }

    public interface GameListener {
        void onGameStateChanged(GamesModel game);
    }

    private class DownloadTask implements Runnable{
        GamesModel gamesModel;

        public DownloadTask(GamesModel gamesModel) {
            this.gamesModel = gamesModel;
        }

        @Override
        public void run() {
            gamesModel.setCurrentState(1);
            notifyStateChanged(gamesModel);
            if(NetworkUtils.isWifiConnected(GlobalContext.context)){
                downloadGame(gamesModel.path,gamesModel);
            }else {
                downloading = true;
                // State 0 returns the row to idle, a value outside the 1–3 list above.
                gamesModel.setCurrentState(0);
                notifyStateChanged(gamesModel);
                AppResourceUtils.runOnUiThread(() -> ToastUtil.showToast( "请打开WIFI"));
            }
        }
    }


    private void downloadGame(String desPath,final GamesModel model){
        FileDownloader downloader = FileDownloader.INSTANCE;
        FileUtils.prepareFile(desPath);
        // FileDownloader is a shared singleton, so this progress listener replaces any earlier
        // one. Each progress callback posts a UI update.
        downloader.setProgessListen((current, total) -> {
            model.setCurrentPos(current);
            model.setCurrentState(1);
            DebugLog.logWithTag(tag,"里面:  "+(model.getCurrentState() == 1)+"");
            notifyStateChanged(model);
        });
        downloader.downloadFile(model.getGameurl(),desPath,7).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
                File desFile = new File(desPath);
                model.setCurrentState(3);
                notifyStateChanged(model);
                // The gate reopens before the installer is launched, so another download may start
                // while it opens.
                downloading = true;
                AppLauncher.installApk(context,desFile);
            }

            @Override
            public void onError(Throwable e) {
                model.setCurrentState(2);
                notifyStateChanged(model);
                downloading = true;
            }

            @Override
            public void onNext(Object o) {
                // onNext also reopens the gate, so a download that emits an item before finishing
                // allows a new start.
                downloading = true;
            }
        });
    }




    public synchronized void addListener(GameListener listener){
        // Null and duplicate listeners are ignored; synchronized serializes concurrent adds.
        if(listener != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }
}
