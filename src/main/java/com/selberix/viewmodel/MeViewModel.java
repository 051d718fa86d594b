/*
 * Backs the user's profile page. It seeds bindable properties from the login user, builds the menu
 * rows, uploads a new avatar, saves profile edits and fetches the integral value. uploadAvatar
 * requests an upload token, then uploads the image at avatarPath and takes the emitted URL into
 * avatarUrl. It then calls updateUserInfo, which sends username, birthday, sex and avatarUrl to
 * the server. The image is expected to be at getAvatarPath before uploadAvatar is subscribed.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.QiniuUploader;
import com.selberix.helper.im.ImManager;
import com.selberix.model.MeModel;
import com.selberix.model.UserModel;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeViewModel extends UserViewModel {

    /**
     * Bindable fields that the page can change; updateUserInfo sends their current values, not the
     * login user's.
     */
    public ObservableProperty<String> username = ObservableProperty.create();
    public ObservableProperty<Integer> sex = ObservableProperty.create();
    public ObservableProperty<String> birthday = ObservableProperty.create();
    public ObservableProperty<String> integral = ObservableProperty.create();

    /**
     * Starts as the login user's URL and is replaced by the URL the upload emits; updateUserInfo
     * sends whichever is current.
     */
    private String avatarUrl;
    /**
     * Fixed once per instance from the images directory and the construction timestamp, so
     * repeated uploads from one instance use the same file path.
     */
    private String avatarPath;

    private List<MeModel> menuItems;

    public MeViewModel() {
        username.emit(getLoginUser().getUsername());
        sex.emit(getLoginUser().getSex());
        birthday.emit(getLoginUser().getBirthday());
        avatarUrl = getLoginUser().getAvatarurl();
        avatarPath = AppConstants.imagesDir + DateUtils.getTimestampString() + ".png";
        // Starts empty until loadUserIntegral emits the server value.
        integral.emit("");

        menuItems = new ArrayList<>();
        // Must follow the list allocation, because buildMenuItems appends to menuItems.
        buildMenuItems();
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public UserModel getLoginUser() {
        return userDataService.getLoginUser();
    }

    /**
     * Appends rows in display order, grouped 1, 2 and 3. model1 is added only for teachers, and
     * model5 only for the Teacher user type when the school official flag is off. Calling this
     * without clearing first appends a second copy of the rows.
     */
    public void buildMenuItems() {
        MeModel model1 = new MeModel();
        model1.setGroup(1);
        model1.setItemIcon(R.drawable.icon_class_manager);
        model1.setItem("\u73ed\u7ea7\u7ba1\u7406");
        if(getLoginUser().isTeacher())
            menuItems.add(model1);

        MeModel model3 = new MeModel();
        model3.setGroup(1);
        model3.setItemIcon(R.mipmap.ic_my_children);
        model3.setItem("\u6211\u7684\u5b69\u5b50");
        menuItems.add(model3);

        MeModel model4 = new MeModel();
        model4.setGroup(1);
        model4.setItemIcon(R.drawable.icon_contact_teacher);
        model4.setItem("\u8054\u7cfb\u73ed\u4e3b\u4efb");
        menuItems.add(model4);

        MeModel model7 = new MeModel();
        model7.setGroup(1);
        model7.setItemIcon(R.drawable.icon_integral);
        model7.setItem("\u6211\u7684\u79ef\u5206");
        menuItems.add(model7);

        MeModel model2 = new MeModel();
        model2.setGroup(1);
        model2.setItemIcon(R.drawable.icon_gift);
        model2.setItem("\u793c\u7269");

        MeModel model6 = new MeModel();
        model6.setGroup(1);
        model6.setItemIcon(R.drawable.icon_wallet);
        model6.setItem("\u5c0f\u8c46\u94b1\u5305");
        menuItems.add(model6);

        MeModel model5 = new MeModel();
        model5.setGroup(2);
        model5.setItemIcon(R.drawable.icon_teacher_invite);
        model5.setItem("\u9080\u8bf7\u8001\u5e08");
        model5.setPrompt("");
        // Compares the numeric usertype with the Teacher role value rather than calling isTeacher,
        // so this row depends on that code matching.
        if(!getLoginUser().isSchoolOfficialOpen() && getLoginUser().getUsertype() == AppConstants.UserRole.Teacher.getValue())
            menuItems.add(model5);

        MeModel model8 = new MeModel();
        model8.setGroup(3);
        model8.setItemIcon(R.drawable.icon_setting);
        model8.setItem("\u8bbe\u7f6e");
        menuItems.add(model8);

        MeModel model11 = new MeModel();
        model11.setGroup(3);
        model11.setItemIcon(R.drawable.icon_common_problem);
        model11.setItem("\u5e38\u89c1\u95ee\u9898");
        menuItems.add(model11);

        MeModel model9 = new MeModel();
        model9.setGroup(3);
        model9.setItemIcon(R.drawable.icon_feedback);
        model9.setItem("\u610f\u89c1\u53cd\u9988");
        menuItems.add(model9);

        MeModel model10 = new MeModel();
        model10.setGroup(3);
        model10.setItemIcon(R.drawable.icon_about);
        model10.setItem("\u5173\u4e8e");
        menuItems.add(model10);
    }

    /**
     * Rebuilds only when the list already has rows; on an empty list it does nothing.
     */
    public void refreshMenuItems() {
        if(menuItems.size() > 0) {
            menuItems.clear();
            buildMenuItems();
        }
    }



    public String getPhone() {
        return getLoginUser().getPhone();
    }

    public String getUsername() {
        return getLoginUser().getUsername();
    }

    public String getUserAvatarUrl() {
        return getLoginUser().getAvatarurl();
    }

    public List<MeModel> getMenuItems() {
        return menuItems;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public Observable<Object> uploadAvatar() {
        return Observable.create((Observable.OnSubscribe<Object>) emitter -> {
            // concatWith subscribes to the upload only after the token request completes. An error
            // in either step skips the rest and goes to the outer emitter.
            userDataService.getCommonDataInterface()
                    .getUploadToken()
                    .concatWith(QiniuUploader.INSTANCE.uploadAvatar(avatarPath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(t -> {
                        // Each String item overwrites avatarUrl and pushes it to the IM profile;
                        // the value left at completion is what updateUserInfo sends.
                        if (t instanceof String) {
                            avatarUrl = (String) t;
                            ImManager.getInstance().updateAddress(avatarUrl);
                        }
                    }, throwable -> {
                        emitter.onError((Throwable) throwable);
                    }, () -> {
                        // Runs only after both streams complete, so the profile update carries the
                        // new avatarUrl; its result or error ends the outer stream.
                        updateUserInfo()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .unsubscribeOn(Schedulers.io())
                                .subscribe(o -> {
                                    emitter.onNext("success");
                                    emitter.onCompleted();
                                }, throwable -> {
                                    emitter.onError(throwable);
                                });
                    });
        });
    }


    public Observable<Object> updateUserInfo() {
        DebugLog.logWithTag("updateUserInfo", "avatar=" + avatarUrl);
        // Property values are read when updateUserInfo is called, not on subscription, so later
        // edits are not sent. sex must hold a value, since intValue on null throws
        // NullPointerException.
        String s = StringUtils2.getValue(username);
        return userDataService.getCommonDataInterface()
                .updateUserInfo(s, birthday.getValue(), sex.getValue().intValue(), avatarUrl)
                .doOnNext((Action1<Object>) o -> {
                    // The IM nickname changes only after the server call emits, using the same
                    // string that was sent.
                    ImManager.getInstance().updateNickname(s);
                });
    }

    /**
     * Fire-and-forget: the result is pushed into integral on the main thread. Errors are ignored,
     * leaving integral at its previous value, which is empty at first.
     */
    public void loadUserIntegral(){
        userDataService.getCommonDataInterface()
                .getUserIntegral()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(t->{
                    // Casts the response to String; any other type fails into the empty error
                    // handler.
                    String userIntegral = (String) t;
                    DebugLog.logWithTag("userIntegral",userIntegral);
                    integral.emit(userIntegral);
                },(throwable)->{

                });
    }


}
