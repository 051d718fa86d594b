package com.selberix.viewmodel;

import android.util.Log;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.helper.QiniuUploader;
import com.selberix.model.ChildrenModel;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.SharedPrefs;
import com.cytaza.binding.core.j;

import rx.c.b_2;
import rx.e_2;

/**
 * Holds editable copies of one child's name, sex and birthday, plus the avatar, for the detail
 * screen.
 */
public class ChildDetailViewModel extends UserViewModel {


    private ChildrenModel childrenModel;//代表该孩子

    public j<String> userName;
    public j<Integer> sex;
    public j<String> birthday;
    private String avatarPath;
    private String avatarUrl;
    private String currentUserId;
    private String defaultChildId = "0";

    public ChildDetailViewModel(ChildrenModel childModel) {
        this.childrenModel = childModel;

        userName = j.a();
        sex = j.a();
        birthday = j.a();

        userName.a(childModel.getChildrenname());
        sex.a(childModel.getSex());
        birthday.a(childModel.getBirthday());
        avatarUrl = childModel.getAvatarurl();

        // The file name is fixed when the object is built. The avatar image must be saved at this
        // path before uploadAndUpdateAvatar reads it.
        avatarPath = AppConstants.imagesDir + DateUtils.getTimestampString() + ".png";
    }

    @Override
    public String toString() {
        return "ChildDetailViewModel{" +
                "childrenModel=" + childrenModel.toString() +
                ", userName=" + userName.c() +
                ", sex=" + sex.c() +
                ", birthday=" + birthday.c() +
                ", avatarPath='" + avatarPath + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                '}';
    }

    public ChildrenModel getChildModel() {
        return childrenModel;
    }

    public j<String> getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public e_2<Object> removeChild() {
        return userDataService
                .getCommonDataInterface()
                .removeChildren(childrenModel.getChildrenid())
                .a((b_2<Object>) response -> {
                    // After the server removes the child, the child also leaves the login user's
                    // list, and that user is saved again so the change survives a restart.
                    userDataService.getLoginUser().getChildlists().remove(childrenModel);
                    SharedPrefs.getInstance().put("com.selberix.jxb.loginuser", userDataService.getLoginUser());
                });
    }

    /**
     * 包括上传图片和更新信息两个步骤
     */
    public e_2<Object> uploadAndUpdateAvatar() {
        // Takes two steps in order: the upload sets avatarUrl, and only when it completes are the
        // child's details sent with that URL.
        return e_2.a((e_2.a_2<Object>) subscriber -> {
            final e_2<String> fetchUploadTokenObservable = userDataService.getCommonDataInterface().getUploadToken();
            e_2<String> uploadPictureObservable = QiniuUploader.INSTANCE.uploadAvatar(avatarPath);
            fetchUploadTokenObservable
                    .b(uploadPictureObservable)
                    .b(rx.g.a_2.b())
                    .a(rx.a.b.a_2.a())
                    .c(rx.g.a_2.b())
                    .a(event -> {
                        if (event instanceof String) {
                            avatarUrl = (String) event;

                            Log.e("act", "上传后的相片: " + avatarUrl);
                        }
                    }, error -> subscriber.onError(error), () -> {

                        updateChildInfo()
                                .b(rx.g.a_2.b())
                                .a(rx.a.b.a_2.a())
                                .c(rx.g.a_2.b())
                                .a((event) -> {
                                    subscriber.onNext("success");
                                    subscriber.onCompleted();
                                }, error -> {
                                    // The subscriber gets an error from either step, and gets
                                    // "success" only after both steps succeed.
                                    subscriber.onError(error);
                                });
                    });
        });


    }


    public e_2<Object> updateChildInfo() {

        DebugLog.logWithTag("updateUserInfo", "childId=" + childrenModel.getChildrenid());
        DebugLog.logWithTag("updateUserInfo", "userName=" + userName.c());
        DebugLog.logWithTag("updateUserInfo", "birthday=" + birthday.c());
        DebugLog.logWithTag("updateUserInfo", "sex=" + sex.c());
        DebugLog.logWithTag("updateUserInfo", "avatar=" + avatarUrl);


        // sex must hold a value; a null would throw when intValue is called. The local model's
        // avatar changes only after the server accepts it.
        return userDataService.getCommonDataInterface()
                .updateChildrenInfo(childrenModel.getChildrenid(), userName.c(),
                        birthday.c(),
                        sex.c().intValue(),
                        avatarUrl)
                .a((b_2<Object>) response -> childrenModel.setAvatarurl(avatarUrl));
    }

    /**
     * 获取头像地址
     */
    public String getModelAvatarUrl() {
        return childrenModel.getAvatarurl();
    }

    public String getAvatarPath() {
        return avatarPath;
    }


    public String getCurrentUserId() {
        currentUserId = userDataService.getCommonDataInterface().getLoginUser().getUserid();
        return currentUserId;
    }


    public String getChildId() {
        return childrenModel.getChildrenid();
    }

    /**
     * The share link is built from the login user's id and this child's id.
     */
    public String getShareUrl(){
        return "http://api.service.example/api/v1/common/"+getCurrentUserId()+"/"+getChildId()+"/share.html";
    }
}
