/*
 * Streams a remote file to a path on disk through Retrofit and RxJava, and separately hands an APK
 * download to the system DownloadManager, then opens the package installer once it finishes. The
 * two downloadFile variants share one path: a lazily started request runs on the io scheduler,
 * saveResponseBody copies the body in chunks while reporting to the shared progressListener, and
 * the outcome becomes a single empty-string emission or an error. For the APK path, downLoadApk
 * stores downloadManager, fileName and downloadId, which checkDownloadStatus reads when the
 * completion broadcast arrives, so downLoadApk must have run before any broadcast is handled.
 */
package com.selberix.helper;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.GlobalContext;
import com.selberix.utils.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Enum with one constant, so every caller shares the same API client, listener and download state.
 */
public enum FileDownloader {
  INSTANCE;
    /**
     * Built once; the RxJava call adapter lets DownloadApi methods return Observables, and with no
     * converter added the responses stay raw ResponseBody.
     */
    private DownloadApi fileApi = new Retrofit.Builder()
            .baseUrl("http://api.service.example/api/")
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(DownloadApi.class);

    /**
     * Receives running totals after each chunk is written; totalBytes is the length the response
     * reports, which is -1 when that length is unknown.
     */
    public interface ProgressListener {
        void onProgress(long currentBytes, long totalBytes);
    }

    /**
     * One listener for the whole singleton, so concurrent downloads report into the same callback;
     * null turns progress reporting off.
     */
    ProgressListener progressListener;
    /**
     * Nothing is requested until subscription, and every subscription starts a new request that
     * rewrites fileSavePath; bufferByteRate scales the copy buffer, e.g. 4 gives 16384-byte reads.
     */
    public Observable<Object> downloadFile(final String fileUrl, final String fileSavePath, final int bufferByteRate) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
        @Override
        public void call(final Subscriber<? super Object> subscriber) {

            fileApi.downloadFile(fileUrl)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new Action1<Response<ResponseBody>>() {
                        @Override
                        public void call(Response<ResponseBody> adResponse) {
                        // The trailing mark on each error message tells the failures apart: none
                        // for a failed save, "~" for a non-success HTTP status, "!" for a
                        // transport error.
                        if (adResponse.isSuccessful()) {
                            // The copy runs synchronously on the io thread the request was
                            // subscribed on, so progress callbacks also arrive on that thread.
                            if (saveResponseBody(adResponse.body(), fileSavePath, subscriber,bufferByteRate)) {
                                DebugLog.logWithTag("下载完成", "_-------------------------------------");
                                subscriber.onNext("");
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new Throwable("文件下载失败,请重新下载"));
                            }
                        } else {
                            subscriber.onError(new Throwable("文件下载失败,请重新下载~"));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The original throwable is dropped; subscribers only ever see the fixed
                        // message.
                        subscriber.onError(new Throwable("文件下载失败,请重新下载!"));
                    }
                });
        }
    });

    }



    /**
     * Same flow as the three-argument version with a buffer rate of 1, i.e. 4096-byte reads; its
     * messages differ only by a space before the trailing mark.
     */
    public Observable<Object> downloadFile(final String fileUrl, final String fileSavePath) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                fileApi.downloadFile(fileUrl)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .subscribe(new Action1<Response<ResponseBody>>() {
                            @Override
                            public void call(Response<ResponseBody> adResponse) {
                                if (adResponse.isSuccessful()) {
                                    if (saveResponseBody(adResponse.body(), fileSavePath, subscriber)) {
                                        DebugLog.logWithTag("下载完成", "_-------------------------------------");
                                        subscriber.onNext("");
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(new Throwable("文件下载失败,请重新下载 "));
                                    }
                                } else {
                                    subscriber.onError(new Throwable("文件下载失败,请重新下载 ~"));
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                subscriber.onError(new Throwable("文件下载失败,请重新下载 !"));
                            }
                        });
            }
        });

    }


    /**
     * Replaces any earlier listener, which then stays set for every later download until replaced
     * again.
     */
    public void setProgessListen(ProgressListener onProgessListener){
        progressListener = onProgessListener;
    }

    private boolean saveResponseBody(ResponseBody body, String fileSavePath, Subscriber subscriber) {
        return saveResponseBody(body,fileSavePath,subscriber,1);
    }


    /**
     * Returns true only when every byte was read, written and flushed and both streams closed
     * without error; any IOException while opening, reading or writing deletes the partial file
     * and returns false.
     */
    private boolean saveResponseBody(ResponseBody body, String fileSavePath, Subscriber subscriber,int bufferByteRate) {
        try {
            File fileSave = new File(fileSavePath);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Example: a rate of 1 gives a 4096-byte buffer, a rate of 2 gives 8192.
                byte[] fileReader = new byte[4096 * bufferByteRate];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(fileSave);
                // Each pass writes exactly the bytes read, so a short final read of 1000 bytes
                // adds 1000 to the count, not the buffer size.
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    DebugLog.logWithTag("文件下载", "file download: " + fileSizeDownloaded + " of " + fileSize);
                    if(progressListener != null)
                        progressListener.onProgress(fileSizeDownloaded,fileSize);
                }
                outputStream.flush();
                // If a close in the finally block then throws, that exception replaces this return
                // and the outer catch yields false.
                return true;
            } catch (IOException e) {
                DebugLog.logError("111:  " + e.getMessage());
                // a part-written file would be opened as the download next time
                fileSave.delete();
                return false;
            } finally {
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != outputStream) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // closing the streams failed
            DebugLog.logError("222:  " + e.getMessage());
            return false;
        }
    }
    /**
     * Set by downLoadApk and read by checkDownloadStatus; a second call overwrites them, so only
     * the latest request is ever checked.
     */
    DownloadManager downloadManager;
    String fileName;
    /**
     * Enqueues the download and returns at once; installation happens later, driven by the
     * completion broadcast.
     */
    public void downLoadApk(Context context, String apkUrl, String fileName,String trueName) {
        this.fileName = fileName;
        DebugLog.logWithTag("下载",apkUrl);
        DownloadManager.Request requestApk = new DownloadManager.Request(Uri.parse(apkUrl));
        // With roaming disallowed, the system holds the download while the device is roaming.
        requestApk.setAllowedOverRoaming(false);
        //设置文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // getFileExtensionFromUrl gives "apk" for a URL ending in "app.apk"; an extension the map
        // does not know yields a null MIME type.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(apkUrl));
        requestApk.setMimeType(mimeString);
        //设置在通知栏显示下载信息
        requestApk.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        requestApk.setVisibleInDownloadsUi(true);
        //设置目标文件路径
        requestApk.setDestinationInExternalFilesDir(GlobalContext.context, AppConstants.fileStorage, fileName);
        downloadManager = (DownloadManager) GlobalContext.context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id is kept so the receiver can query this request's status.
        downloadId = downloadManager.enqueue(requestApk);
        //接收下载完成广播
        if (!receiverRegistered) {
            // Registered on the application context and guarded by receiverRegistered, so repeated
            // downloads add no second receiver and one broadcast causes one status check.
            GlobalContext.context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
    }
    long downloadId;
    private boolean receiverRegistered;
    /**
     * Ignores the download id carried in the intent and always checks the stored downloadId.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();
        }
    };

    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // An empty cursor, e.g. when the download was removed, skips straight to close.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    DebugLog.logWithTag("下载",">>>下载暂停");
                case DownloadManager.STATUS_PENDING:
                    DebugLog.logWithTag("下载",">>>下载延迟");
                case DownloadManager.STATUS_RUNNING:
                    DebugLog.logWithTag("下载",">>>正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    DebugLog.logWithTag("下载",">>>下载完成");
                    // Installs from AppConstants.fileDir plus the stored fileName; if no file is
                    // there, installApk returns without doing anything.
                    installApk(new File(AppConstants.fileDir+fileName));
                    break;
                case DownloadManager.STATUS_FAILED:
                    DebugLog.logWithTag("下载", ">>>下载失败");
                    break;
            }
        }
        c.close();
    }

    /**
     * 安装apk
     */
    protected void installApk(File file) {

        // A missing file is ignored silently, with no log or error.
        if (!file.exists()) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalContext.context.startActivity(intent);
    }
}
