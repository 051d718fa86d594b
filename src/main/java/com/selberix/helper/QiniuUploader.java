/*
 * Uploads local files or byte arrays to Qiniu cloud storage and reports each file's public URL,
 * and also fetches an image over HTTP into a local file. Each upload method wraps one
 * UploadManager.put in an Observable: on subscription it reads a token from tokenModel, builds a
 * fresh manager and picks a storage key, and the completion handler then emits the category's
 * domain, a slash and the key, or an error. Tokens and domains come in pairs per category: avatar,
 * photo, general file and IM file. setUploadTokenModel must have been called before any upload is
 * subscribed, because every upload reads tokenModel.
 */
package com.selberix.helper;

import com.selberix.model.UploadResultModel;
import com.selberix.model.UploadTokenModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.DeviceIdentity;
import com.selberix.utils.FileUtils;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Single-instance enum, so the token model set once is shared by all callers.
 */
public enum QiniuUploader {
  INSTANCE;
    /**
     * Holds the upload tokens and URL domains; stays null until setUploadTokenModel runs.
     */
    UploadTokenModel tokenModel;

    /**
     * Replaces the model for all later subscriptions; uploads already started keep the token they
     * read.
     */
    public void setUploadTokenModel(UploadTokenModel tokenModel){
        this.tokenModel = tokenModel;
    }

    // 上传地址可由系统属性 jxb.upload.host (host:port) 指定, 未设置时用 SDK 默认地址
    static UploadManager newUploadManager() {
        // Each call creates a new manager, so a change to the property applies from the next
        // upload on; when the property is set, every upload goes to that single host.
        String host = System.getProperty("jxb.upload.host");
        return host == null ? new UploadManager() : new UploadManager(new com.qiniu.android.storage.Configuration.Builder()
                .zone(new com.qiniu.android.common.FixedZone(new String[]{host})).build());
    }

    /**
     * Emits a String URL; nothing is uploaded until subscription, and each subscription uploads
     * again under a new key.
     */
    public Observable<String> uploadAvatar(final String avatarpath){
        return Observable.create(new Observable.OnSubscribe<String>() {
        @Override
        public void call(final Subscriber<? super String> subscriber) {
            DebugLog.logWithTag("uploadAvatar","avatarpath="+avatarpath);

            // The token is read at subscribe time, so a model set after this Observable was
            // created is still used.
            String uploadToken = tokenModel.getAvatarToken();
            UploadManager uploadManager = newUploadManager();

            // Every avatar key ends in ".png", whatever the file's real type.
            String key = DeviceIdentity.generateHashedUuid()+".png";
            // The final null passes no upload options.
            uploadManager.put(avatarpath, key, uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    DebugLog.logWithTag("七牛info=",info.toString());
                    DebugLog.logWithTag("七牛key=",key);
                    DebugLog.logWithTag("七牛response=",""+ response);

                    // The handler's key parameter shadows the outer one, so the URL uses the key
                    // the SDK reports; with domain D and key "ab.png" the result is "D/ab.png".
                    if (info.isOK()){  // 上传成功
                        subscriber.onNext(tokenModel.getAvatarDomain()+"/"+key);
                        subscriber.onCompleted();

                    }else{
                        subscriber.onError(new Throwable("上传失败"));
                    }
                }
            }, null);

        }
    });
    }

    /**
     * Downloads the whole image into memory, then writes it to localUrl, replacing any existing
     * file; every exception is printed and swallowed, so callers get no sign of failure.
     */
    public void loadImgSaveToLocal(String imgUrl,String localUrl){
       try{
           File file = new File(localUrl);
           // Reading comes before the file is opened, so a failed download leaves no new or
           // truncated file at localUrl.
           byte[] data = readImage(imgUrl);
           FileOutputStream fileOutputStream = new FileOutputStream(file);
           try {
               fileOutputStream.write(data);
           } finally {
               fileOutputStream.close();
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Returns the full response body as bytes and throws on a malformed URL, a timeout or an I/O
     * failure.
     */
    public byte[] readImage(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setRequestMethod("GET");
            // Both timeouts are 5000 ms, so an unresponsive host fails after about five seconds at
            // connect, or after a read stalls that long.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // HttpURLConnection throws here for error statuses, so an error page is never returned
            // as image data.
            InputStream inputStream = conn.getInputStream();
            try {
                //直接将 inputStream 转换为字节数组
                return readStream(inputStream);
            } finally {
                inputStream.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1 and returns everything read; an
     * empty stream gives an empty array.
     */
    public static byte[] readStream(java.io.InputStream inStream) throws Exception{
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while( (len = inStream.read(buffer)) != -1 ){
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        // Closes the caller's stream as well, so it always comes back closed.
        inStream.close();
        return outSteam.toByteArray();
    }

    /**
     * Byte-array variant of the avatar upload; it emits the same URL form, typed as Object.
     */
    public Observable<Object> uploadAvatar(final byte[] bytes){
        return Observable.create(new Observable.OnSubscribe<Object>() {
        @Override
        public void call(final Subscriber<? super Object> subscriber) {
            String uploadToken = tokenModel.getAvatarToken();
            UploadManager uploadManager = newUploadManager();

            String key = DeviceIdentity.generateHashedUuid()+".png";
            // The bytes go straight from memory, so no file path is involved and nothing on disk
            // is read.
            uploadManager.put(bytes, key, uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    DebugLog.logWithTag("七牛",info.toString());

                    if (info.isOK()){  // 上传成功
                        subscriber.onNext(tokenModel.getAvatarDomain()+"/"+key);
                        subscriber.onCompleted();

                    }else{
                        subscriber.onError(new Throwable("上传失败"));
                    }
                }
            }, null);

        }
    });
    }

    /**
     * Uses the photo token and domain; keys again always end in ".png".
     */
    public Observable<Object> uploadPicture(final String filepath){
        return Observable.create(new Observable.OnSubscribe<Object>() {
        @Override
        public void call(final Subscriber<? super Object> subscriber) {
            String uploadToken = tokenModel.getPhotoToken();
            UploadManager uploadManager = newUploadManager();

            String key = DeviceIdentity.generateHashedUuid()+".png";
            uploadManager.put(filepath, key, uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    DebugLog.logWithTag("七牛info=",info.toString());
                    DebugLog.logWithTag("七牛key=",key);
                    DebugLog.logWithTag("七牛response=",""+ response);

                    if (info.isOK()){  // 上传成功
                        subscriber.onNext(tokenModel.getPhotoDomain()+"/"+key);
                        subscriber.onCompleted();

                    }else{
                        subscriber.onError(new Throwable("上传失败"));
                    }
                }
            }, null);

        }
    });
    }

    /**
     * In-memory version of uploadPicture with the same key and URL rules.
     */
    public Observable<Object> uploadPicture(final byte[] bytes){
        return Observable.create(new Observable.OnSubscribe<Object>() {
        @Override
        public void call(final Subscriber<? super Object> subscriber) {
            String uploadToken = tokenModel.getPhotoToken();
            UploadManager uploadManager = newUploadManager();

            String key = DeviceIdentity.generateHashedUuid()+".png";
            uploadManager.put(bytes, key, uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    DebugLog.logWithTag("七牛info=",info.toString());
                    DebugLog.logWithTag("七牛key=",key);
                    DebugLog.logWithTag("七牛response=",""+ response);

                    if (info.isOK()){  // 上传成功
                        subscriber.onNext(tokenModel.getPhotoDomain()+"/"+key);
                        subscriber.onCompleted();

                    }else{
                        subscriber.onError(new Throwable("上传失败"));
                    }
                }
            }, null);

        }
    });
    }

    /**
     * Keeps the file's own extension: the key is a new hashed UUID, a dot and whatever
     * FileUtils.getFileExtension returns for filePath.
     */
    public Observable<Object> uploadFile(final String filePath){
        return Observable.create(new Observable.OnSubscribe<Object>() {
        @Override
        public void call(final Subscriber<? super Object> subscriber) {
            String uploadToken = tokenModel.getFileToken();
            UploadManager uploadManager = newUploadManager();

            String extension = FileUtils.getFileExtension(filePath);
            String key = DeviceIdentity.generateHashedUuid()+"."+extension;
            uploadManager.put(filePath, key, uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    DebugLog.logWithTag("七牛info=",info.toString());
                    DebugLog.logWithTag("七牛key=",key);
                    DebugLog.logWithTag("七牛response=",""+ response);

                    if (info.isOK()){  // 上传成功
                        subscriber.onNext(tokenModel.getFileDomain()+"/"+key);
                        subscriber.onCompleted();

                    }else{
                        // This is the only upload that also logs its failure before signalling the
                        // error.
                        DebugLog.logError("上传失败");
                        subscriber.onError(new Throwable("上传失败"));
                    }
                }
            }, null);

        }
    });
    }

    /**
     * The caller's key is used unchanged, so the URL is predictable, e.g. key "docs/a.pdf" gives
     * the file domain plus "/docs/a.pdf".
     */
    public Observable<Object> uploadFile(final String filePath,final String key){
        return Observable.create(new Observable.OnSubscribe<Object>() {
        @Override
        public void call(final Subscriber<? super Object> subscriber) {
            String uploadToken = tokenModel.getFileToken();
            UploadManager uploadManager = newUploadManager();

            uploadManager.put(filePath, key, uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    DebugLog.logWithTag("七牛info=",info.toString());
                    DebugLog.logWithTag("七牛key=",key);
                    DebugLog.logWithTag("七牛response=",""+ response);

                    if (info.isOK()){  // 上传成功
                        subscriber.onNext(tokenModel.getFileDomain()+"/"+key);
                        subscriber.onCompleted();

                    }else{
                        subscriber.onError(new Throwable("上传失败"));
                    }
                }
            }, null);

        }
    });
    }

    /**
     * suffix is appended with no dot added, so the caller supplies it: ".jpg" yields "<uuid>.jpg",
     * while "jpg" yields "<uuid>jpg".
     */
    public Observable<Object> uploadFile(final byte[] fileData,final String suffix){
        return Observable.create(new Observable.OnSubscribe<Object>() {
        @Override
        public void call(final Subscriber<? super Object> subscriber) {
            String uploadToken = tokenModel.getFileToken();
            UploadManager uploadManager = newUploadManager();

            String key = DeviceIdentity.generateHashedUuid()+suffix;
            uploadManager.put(fileData, key, uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    DebugLog.logWithTag("七牛info=",info.toString());
                    DebugLog.logWithTag("七牛key=",key);
                    DebugLog.logWithTag("七牛response=",""+ response);

                    if (info.isOK()){  // 上传成功
                        subscriber.onNext(tokenModel.getFileDomain()+"/"+key);
                        subscriber.onCompleted();

                    }else{
                        subscriber.onError(new Throwable("上传失败"));
                    }
                }
            }, null);

        }
    });
    }


/**
 * Uses the IM file token and domain, with fileName as the storage key, so the emitted URL is the
 * IM domain, a slash and fileName.
 */
public Observable<String> uploadIMFile(final String filePath,final String fileName){
        return Observable.create(new Observable.OnSubscribe<String>() {
        @Override
        public void call(final Subscriber<? super String> subscriber) {
            DebugLog.logWithTag("filePath=",filePath);
            DebugLog.logWithTag("fileName=",fileName);
            String uploadToken = tokenModel.getImFileToken();
            UploadManager uploadManager = newUploadManager();

            uploadManager.put(filePath, fileName, uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    DebugLog.logWithTag("七牛info=",info.toString());
                    DebugLog.logWithTag("七牛key=",key);
                    DebugLog.logWithTag("七牛response=",""+ response);

                    if (info.isOK()){  // 上传成功
                        subscriber.onNext(tokenModel.getImFileDomain()+"/"+key);
                        subscriber.onCompleted();

                    }else{
                        subscriber.onError(new Throwable("上传失败"));
                    }
                }
            }, null);

        }
    });
    }

    /**
     * Like uploadIMFile, but the emitted URL also carries the image size taken from the server's
     * JSON response.
     */
    public Observable<String> uploadIMPicture(final String filePath,final String fileName){
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                String uploadToken = tokenModel.getImFileToken();
                UploadManager uploadManager = newUploadManager();

                uploadManager.put(filePath, fileName, uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        DebugLog.logWithTag("七牛info=",info.toString());
                        DebugLog.logWithTag("七牛key=",key);
                        DebugLog.logWithTag("七牛response=",""+ response);

                        if (info.isOK()){  // 上传成功
                            // Parses the response body with Gson, filling UploadResultModel's
                            // width and height from it.
                            UploadResultModel resultModel = new Gson().fromJson(response.toString(),UploadResultModel.class);
                            // Example: key "p.png" with width 640 and height 480 gives the IM
                            // domain plus "/p.png!640x480".
                            subscriber.onNext(tokenModel.getImFileDomain()+"/"+ key + "!" + resultModel.getWidth() + "x" + resultModel.getHeight());
                            subscriber.onCompleted();

                        }else{
                            subscriber.onError(new Throwable("上传失败"));
                        }
                    }
                }, null);

            }
        });
    }
}
