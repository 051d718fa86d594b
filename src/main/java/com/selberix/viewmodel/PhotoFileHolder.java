/*
 * Holds a camera image path and a file name for one screen. createImagePath builds a new .png path
 * in AppConstants.imagesDir named by the current timestamp. getImagePath returns the last path
 * made, or null before any call.
 */
package com.selberix.viewmodel;

import android.content.Context;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.GlobalContext;
import com.selberix.utils.DateUtils;

public class PhotoFileHolder extends UserViewModel {

    Context context = GlobalContext.context;
    private String imagePath;
    String fileName;

    public String getImagePath() {
        return imagePath;
    }

    public String createImagePath() {
        imagePath = AppConstants.imagesDir + DateUtils.getTimestampString() + ".png";
        return imagePath;
    }

    public String getFileName() {
        return fileName;
    }

    public PhotoFileHolder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }
}
