/*
 * Reads and writes two on/off settings in shared preferences through SPUtils. refresh() builds a
 * Setting from the stored values, each defaulting to false when never written, and posts it to
 * LiveData. The enable methods store a new value under the same keys but post nothing, so
 * observers see the change only after the next refresh().
 */
package com.selberix.jxb.course.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SPUtils;
import com.selberix.jxb.course.model.Setting;

public class SettingViewModel extends RefreshViewModel {

    private MutableLiveData<Setting> mSettingLiveData = new MutableLiveData<>();

    public LiveData<Setting> getSetting() {
        return mSettingLiveData;
    }

    @Override
    public void refresh() {
        Setting setting = new Setting();
        boolean enableNotify = getBoolean("com.selberix.jxb.course.setting.notification", false);
        boolean isEnableLoadImageInLowSpeed = getBoolean(".setting.not_load_image_in_2G_3G_network", false);
        setting.setEnableLoadImageInLowSpeed(isEnableLoadImageInLowSpeed);
        setting.setEnableNotify(enableNotify);
        mSettingLiveData.postValue(setting);
    }

    public void enableNotify(boolean b){
        setValue("com.selberix.jxb.course.setting.notification",b);
    }

    public void enableLoadImageInLowSpeed(boolean b){
        setValue(".setting.not_load_image_in_2G_3G_network",b);
    }

    private boolean getBoolean(String key,boolean defValue){
        return SPUtils.getInstance().getBoolean(key,defValue);
    }

    private void setValue(String key,boolean value){
        SPUtils.getInstance().put(key,value);
    }
}
