/*
 * Backs one flower share, identified by the id passed to the constructor. loadFlowerShareInfo
 * fetches the share's details and replaces both the cached share info and the gifter list.
 * canGiveFlower checks the share info's gifters against the current user's id. The remaining
 * methods pass the share id and login-user fields to the common data service to delete the share,
 * send a flower or exchange flowers.
 */
package com.selberix.viewmodel;

import android.text.TextUtils;

import com.selberix.base.UserViewModel;
import com.selberix.model.ThemeContentModel;
import com.selberix.model.ThemedetailsharerInfo;
import com.selberix.model.UserModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class FlowerShareViewModel extends UserViewModel {
    private String shareId;
    private ThemedetailsharerInfo shareInfo;
    /**
     * After a load this is the same list object as the share info's gifter list, not a copy.
     */
    private List<ThemedetailsharerInfo.GifterinfoBean> gifters;


    public FlowerShareViewModel(String shareId) {
        this.shareId = shareId;
        this.shareInfo = new ThemedetailsharerInfo();
        this.gifters = new ArrayList<>();
    }

    public List<ThemedetailsharerInfo.GifterinfoBean> getGifters() {
        return gifters;
    }

    //当前用户还没送过花时才能送花
    public boolean canGiveFlower() {
        // Returns true for a null or empty list. Entries with an empty gifter id are skipped, and
        // the first entry whose id equals the current user's id returns false. Example: gifter ids
        // "" and "u7" with current user "u7" gives false.
        List<ThemedetailsharerInfo.GifterinfoBean> gifts = shareInfo.getGifterinfo();
        if (gifts == null || gifts.size() == 0)
            return true;
        for (ThemedetailsharerInfo.GifterinfoBean item : gifts) {
            String userId = item.getGifterid();
            if (!TextUtils.isEmpty(userId))
                if (StringUtils2.isEqual(userId, getUserid()))
                    return false;
        }
        return true;
    }

    @Override
    public UserModel getLoginUser() {
        return userDataService.getCommonDataInterface().getLoginUser();
    }

    public Observable<Object> deleteShare() {
        return userDataService.getCommonDataInterface().deleteShare(this.shareId);
    }

    public String getSchoolId() {
        return userDataService.getLoginUser().getSchoolid();
    }

    public Observable<Object> loadFlowerShareInfo(int isThemeShare) {
        // The school id comes from userDataService's login user and the user id from getUserid();
        // isThemeShare is passed through unchanged. Each emitted item is cast to
        // ThemedetailsharerInfo, logged as JSON and stored.
        return userDataService.getCommonDataInterface().getFlowerShareInfo(getSchoolId(), shareId, isThemeShare, getUserid()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                shareInfo = (ThemedetailsharerInfo) o;
                DebugLog.logError("加载送花人的数据:   " + new Gson().toJson(shareInfo));
                gifters = shareInfo.getGifterinfo();
            }
        });
    }

    /**
     * The sender is the login user (school, id, name) and the receiver is the content's owner id.
     * The share id is taken from themeContentModel, not from the shareId field.
     */
    public Observable<Object> sendFlower(ThemeContentModel themeContentModel, int type) {
        return this.userDataService.getCommonDataInterface()
                .sendflower(getLoginUser().getSchoolid(),
                        themeContentModel.getShareid(),
                        getUserid(),
                        themeContentModel.getUserid(),
                        getLoginUser().getUsername(),
                        type);
    }

    public Observable<Object> exchangeFlowers(int count) {
        // count goes first, as given. The school id, user id and name are read from the login user
        // when this method is called.
        String schoolId = userDataService.getLoginUser().getSchoolid();
        String useId = userDataService.getLoginUser().getUserid();
        String userName = userDataService.getLoginUser().getUsername();
        return userDataService.getCommonDataInterface().exchange(count, schoolId, useId, userName);
    }

}
