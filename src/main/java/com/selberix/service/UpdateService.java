/*
 * AVersionService subclass with empty hooks: onResponses ignores the download URL, and onBind
 * throws UnsupportedOperationException, so binding fails.
 */
package com.selberix.service;

import android.content.Intent;
import android.os.IBinder;

import com.allenliu.versionchecklib.core.AVersionService;

public class UpdateService extends AVersionService {
    public UpdateService() {

    }


    @Override
    public IBinder onBind(Intent intent) {

        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onResponses(AVersionService avService, String downloadUrl) {

    }
}
