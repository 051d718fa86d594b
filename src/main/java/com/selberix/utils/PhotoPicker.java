/*
 * Lets the user pick photos by camera or gallery through a two-item list dialog. The camera path
 * prepares an empty file and has the camera write there, with request code 1102. The gallery path
 * opens SelectPhotoActivity with the already chosen photos and a maximum count, with request code
 * 10013.
 */
package com.selberix.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.selberix.activity.SelectPhotoActivity;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器，支持拍照和相册选择
 */
public class PhotoPicker {

    public static void showPhotoSourceDialog(Activity activity, String tempImagePath, int maxCount, List<PhotoInfo> addedList) {
        List<String> options = new ArrayList<>();
        options.add("拍照");
        options.add("从相册选取");
        DialogHelper.getInstance().showListDialog(activity, options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index follows the order the options were added: 0 is the camera item and 1
                // the album item; other values do nothing.
                switch (which) {
                    case 0:
                        launchCamera(activity, tempImagePath);
                        break;
                    case 1:
                        openPhotoSelector(activity, maxCount, addedList);
                        break;
                }
            }
        });
    }

    public static void launchCamera(Activity activity, String tempPath) {
        File imgFile = new File(tempPath);
        try {
            // Parent folders are created and any old file is replaced by an empty one so the
            // capture lands at a known path. A path without a parent throws here, and every
            // exception is only printed before the camera is still launched.
            imgFile.getParentFile().mkdirs();
            if (imgFile.exists()) {
                imgFile.delete();
            }
            imgFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri imgUri = null;
        // From N on, the file is shared through the FileProvider authority as a content URI; older
        // versions take a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imgUri = FileProvider.getUriForFile(activity, "com.selberix.fspackage.fileprovider", imgFile);
        } else {
            imgUri = Uri.fromFile(imgFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        activity.startActivityForResult(intent, 1102);
    }

    public static void openPhotoSelector(Activity activity, int maxCount, List<PhotoInfo> addedList) {
        Intent intent = new Intent(activity, SelectPhotoActivity.class);
        PhotoSerializable serializable = new PhotoSerializable();
        // The already selected photos travel in a serializable wrapper inside the Bundle, next to
        // the "max" limit.
        serializable.setList(addedList);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photoSerializable", serializable);
        intent.putExtra("max", maxCount);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 10013);
    }
}
