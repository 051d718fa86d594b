/*
 * Publishes a class-zone post and supplies the class and child details its screen needs.
 * publishFreshNews returns an Observable that does its work on subscribe. It first compresses any
 * photos into AppConstants.imagesDir. It then runs an upload token request and one QiniuUploader
 * upload per photo in sequence, turning each returned name into a FileModel. Only after every
 * upload completes does sendFreshNews call putClassZone and pass the result to the original
 * subscriber, and with no photos the post is sent at once with an empty file list. The class
 * helpers read the login user's class list each time they run and match it by index against a
 * parallel list of Boolean selection flags.
 */
package com.selberix.viewmodel;

import android.util.Log;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.helper.QiniuUploader;
import com.selberix.model.ChildrenModel;
import com.selberix.model.ClassModel;
import com.selberix.model.FileModel;
import com.selberix.model.PhotoInfo;
import com.selberix.utils.DebugLog;
import com.selberix.utils.ImageCompressor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ClassZonePresenter extends UserViewModel {

    /**
     * Overwritten with the login user's class list on every loadClassList call.
     */
    List<ClassModel> classList;
    List<ClassModel> selectedClassList = new ArrayList<>();

    public String getChildrenName() {
        String result = "";

        // If reading the current child or its name throws, the login user's name is used instead,
        // so a display name is still returned.
        try {
            ChildrenModel child = userDataService.getChildrenDataInterface().getCurrentChild();
            result = child.getChildrenname();
        } catch (Exception e) {
            result = userDataService.getLoginUser().getUsername();
        }
        return result;
    }

    public String getChildrenId() {
        String result = "";
        // Any failure here leaves the result as the empty string instead of propagating.
        try {
            ChildrenModel child = userDataService.getChildrenDataInterface().getCurrentChild();
            result = child.getChildrenid();
        } catch (Exception e) {
        }
        return result;
    }

    public Observable<Object> publishFreshNews(final String schoolId,
                                        final String classIds,
                                        final String content,
                                        final List<PhotoInfo> photoList,
                                        final boolean sendFriend) {

        // The upload callbacks fill this list, and sendFreshNews reads it only after the whole
        // upload chain has completed.
        final List<FileModel> fileModels = new ArrayList<FileModel>();
        // The child id and name are read when publishFreshNews is called, not when the returned
        // Observable is subscribed.
        final String childrenid = getChildrenId();
        final String userName = getChildrenName();

        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            if (photoList.size() > 0) {
                // Compression runs on an io thread and emits a single "done" once every photo is
                // written, and the upload chain is built only after that.
                compressPhotos(photoList)
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(o -> {

                            // The token request heads the chain. concatWith starts each upload
                            // only after the previous one completes, so uploads run one at a time
                            // in list order.
                            Observable uploads = userDataService.getCommonDataInterface().getUploadToken();

                            for (PhotoInfo photoInfo : photoList) {
                                // Must produce the same path compressPhotos wrote: imagesDir plus
                                // the list index, "_" and the name after the last "/".
                                String destFileName = AppConstants.imagesDir + photoList.indexOf(photoInfo) + "_" + photoInfo.getPath_absolute().substring(photoInfo.getPath_absolute().lastIndexOf("/") + 1, photoInfo.getPath_absolute().length());
                                uploads = uploads.concatWith(QiniuUploader.INSTANCE.uploadFile(destFileName));
                            }

                            DebugLog.logWithTag("compressImage", "************************");

                            uploads.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                                    .subscribe(res -> {
                                        // Only String items become FileModel entries. A "done"
                                        // string is skipped and any other item type is ignored.
                                        if (res instanceof String) {
                                            String imagesName = (String) res;
                                            if (!imagesName.equals("done")) {
                                                fileModels.add(new FileModel(imagesName, 1));
                                            }
                                        }
                                    }, error -> subscriber.onError((Throwable) error), () -> {
                                        // This runs only on completion of the whole chain, so an
                                        // error in the token request or in any upload reaches the
                                        // subscriber through onError and nothing is posted.
                                        sendFreshNews(schoolId, classIds, content, fileModels, childrenid, userName, subscriber, sendFriend);
                                    });
                        }, error -> subscriber.onError(error));


            } else {
                // With an empty photo list the post goes out with the still-empty fileModels.
                sendFreshNews(schoolId, classIds, content, fileModels, childrenid, userName, subscriber, sendFriend);
            }
        });
    }

    /**
     * Each compressed photo is written to imagesDir plus its list index, "_" and the name after
     * the last "/". For example, /a/b/p.jpg at index 2 becomes imagesDir + "2_p.jpg", and the
     * index prefix keeps two photos with the same file name apart.
     */
    private Observable<Object> compressPhotos(List<PhotoInfo> photoList) {
        return Observable.create(
                (Observable.OnSubscribe<Object>) subscriber -> {
                    for (PhotoInfo photoInfo : photoList) {
                        String destFileName = AppConstants.imagesDir + photoList.indexOf(photoInfo) + "_" + photoInfo.getPath_absolute().substring(photoInfo.getPath_absolute().lastIndexOf("/") + 1, photoInfo.getPath_absolute().length());
                        ImageCompressor.compressImage(photoInfo.getPath_absolute(), destFileName);
                    }

                    DebugLog.logWithTag("compressImage", "----------------------------");
                    // This single "done" is what triggers the upload step in publishFreshNews.
                    subscriber.onNext("done");
                    subscriber.onCompleted();
                }
        );
    }


    /**
     * The subscriber from publishFreshNews receives the putClassZone result on the Android main
     * thread and is then completed. If the request fails, it receives the error instead.
     */
    public void sendFreshNews(String schoolId, String classIds, String content, List<FileModel> fileModels, String childrenid, String userName, Subscriber<? super Object> subscriber, boolean sendFriend) {

        DebugLog.logError("发送新鲜事:  schooldId:  " + schoolId + "  classids: " + classIds + "   childrenid:  " + childrenid + "   userName:  " + userName);
        Log.e("发送新鲜事", "schooldId:  " + schoolId + "  classids: " + classIds + "   childrenid:  " + childrenid + "   userName:  " + userName + " fileList: " + new Gson().toJson(fileModels) + " userName " + userName);

        userDataService.getCommonDataInterface().putClassZone(schoolId, childrenid, classIds, content, fileModels, userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }, error -> {
                    subscriber.onError(error);
                });
    }

    public String getClassNamesText(List<ClassModel> classes) {
        StringBuilder className = new StringBuilder("");
        // Up to three names are joined with commas, and an empty list gives "". With more than
        // three, the first three are shown followed by the total count: five classes named A to E
        // give "A,B,C" then "等5个班级".
        if (classes.size() <= 3) {
            for (int i = 0; i < classes.size(); i++) {
                className.append(classes.get(i).getClassname());
                if (i != classes.size() - 1) {
                    className.append(",");
                }
            }
        } else {
            for (int i = 0; i < 3; i++) {
                DebugLog.logError(classes.get(i).getClassname());
                className.append(classes.get(i).getClassname());
                if (i != 2) {
                    className.append(",");
                }
            }
            className.append("等" + classes.size() + "个班级");
        }

        return className.toString();
    }

    public String getSelectedClassNames(List<ClassModel> classes, List<Boolean> isClassSelected) {
        // The names come from getSelectedClasses, which applies the flags to the login user's
        // class list.
        return getClassNamesText(getSelectedClasses(isClassSelected));
    }

    public List<ClassModel> getSelectedClasses(List<Boolean> isClassSelected) {
        List<ClassModel> classList = new ArrayList<>();
        // isClassSelected is read at every index of the login user's class list, so it needs at
        // least that many entries. The class list is fetched again on each iteration.
        for (int i = 0; i < loadClassList().size(); i++) {
            if (isClassSelected.get(i)) {
                classList.add(loadClassList().get(i));
            }
        }
        return classList;
    }

    public List<ClassModel> loadClassList() {
        classList = userDataService.getLoginUser().getClasslists();
        return classList;
    }

    @Override
    public boolean isTeacher() {
        return userDataService.getLoginUser().isTeacher();
    }

    public String getSelectedClassIds(List<Boolean> isClassSelected) {

        // When a current child exists, its classid is returned and the selection flags are not
        // consulted.
        ChildrenModel childrenInfo = userDataService.getChildrenDataInterface().getCurrentChild();
        if (childrenInfo != null) {
            return childrenInfo.getClassid();
        }

        List<ClassModel> classList = loadClassList();
        StringBuilder classids = new StringBuilder("");
        // Selected ids are joined with commas and no leading comma, so flags true, false, true
        // over ids 1, 2, 3 give "1,3".
        for (int i = 0; i < isClassSelected.size(); i++) {
            if (isClassSelected.get(i)) {
                if (classids.length() > 0) {
                    classids.append(",");
                }
                classids.append(classList.get(i).getClassid());
            }
        }
        return classids.toString();
    }

    public String getChildClassName() throws Exception {
        return userDataService.getChildrenDataInterface().getCurrentChild().getClassname();
    }

    public String getSchoolId(boolean isTeacher) {
        String schoolId;
        // Teachers take the school id from the login user, and other users take it from the
        // current child.
        if (isTeacher) {
            schoolId = userDataService.getLoginUser().getSchoolid();
        } else {
            schoolId = userDataService.getChildrenDataInterface().getCurrentChild().getSchoolid();
        }
        return schoolId;
    }
}
