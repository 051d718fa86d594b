// Stand-in for the version-check library (not served): a service that fetches the address given as KEY_REQUEST_URL and hands the answer to onResponses.
package com.allenliu.versionchecklib.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AVersionService extends Service {
    public static final String KEY_REQUEST_URL = "request_url";

    public abstract void onResponses(AVersionService service, String response);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent == null ? null : intent.getStringExtra(KEY_REQUEST_URL);
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Where the library builds its request from the method, parameters and headers
                    // in its VersionParams, this stub only sends a plain GET to the given address.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    final String body = response.body() == null ? null : response.body().string();
                    response.close();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onResponses(AVersionService.this, body);
                        }
                    });
                } catch (IOException e) {
                    stopSelf();
                }
            }
        }).start();
        return START_NOT_STICKY;
    }
}
