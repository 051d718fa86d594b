/*
 * Loads the data shown for one selected child: notices, student work, performance, timetable,
 * timeline messages, read marks, unread counts, exams and attendance. Each public method returns a
 * cold Observable whose subscribe callback reads the current child, and for some calls the
 * logged-in user, then subscribes the Retrofit call through createSubscriber. That adapter passes
 * on only successful responses; map then parses the rows or params JSON with the shared Gson, and
 * doOnNext logs the result. setCurrentChild must have been called before any of these Observables
 * is subscribed, since mChildren is read inside the callback. Nothing is fetched until
 * subscription, and every subscription issues a fresh request.
 */
package com.selberix.service2;

import com.selberix.callback.ChildrenService;
import com.selberix.callback.ApiService;
import com.selberix.model.ChildrenModel;
import com.selberix.model.ClassAttendanceModel;
import com.selberix.model.ExamModel;
import com.selberix.model.FileModel;
import com.selberix.model.MsgModel;
import com.selberix.model.NoticeModel;
import com.selberix.model.PerformanceModel;
import com.selberix.model.ResponseModel;
import com.selberix.model.StudentPerformanceModel;
import com.selberix.model.StudentWorkModel;
import com.selberix.model.UnreadMsgModel;
import com.selberix.model.UserModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action1;

public class ChildrenDataService implements ChildrenService {

    /**
     * Retrofit API used for every request here; the repository passes the same instance to the
     * other services it builds.
     */
    private com.selberix.net.api.ApiService mApiService;
    /**
     * One Gson instance reused by every map step to parse rows or params JSON.
     */
    Gson mGson;

    /**
     * Source of the logged-in user, read on each subscription rather than stored here.
     */
    private ApiService mCommonInterface;

    /**
     * Child whose school, class and child ids feed every request; stays null until setCurrentChild
     * is called.
     */
    private ChildrenModel mChildren;

    public ChildrenDataService(ApiService commonInterface, com.selberix.net.api.ApiService apiService) {
        mCommonInterface = commonInterface;
        mApiService = apiService;
        mGson = new Gson();
    }


    /**
     * Looked up on every call instead of cached, so a request uses whoever is logged in at
     * subscribe time.
     */
    private UserModel getCurrentUser() {
        return mCommonInterface.getLoginUser();
    }

    /**
     * Page of notices for the current child and user; the rows array is parsed into NoticeModel
     * objects.
     */
    @Override
    public Observable getNoticeList(int page) {
        // The cast fixes the emitted type to ResponseModel so map receives it typed; this lambda
        // runs once per subscription.
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber ->
                mApiService.getMessageList(mChildren.getSchoolid(), getCurrentUser().getUserid()
                        , page, mChildren.getChildrenid())
                        .subscribe(createSubscriber(subscriber))
        )
                .map(responseModel -> {
                    DebugLog.logWithTag("ChildrenDataService", "map");
                    // The anonymous TypeToken subclass carries the generic List<NoticeModel> type
                    // that Gson needs; passing List.class alone would give untyped map elements.
                    List<NoticeModel> noticeModelList = mGson.fromJson(responseModel.getRows(),
                            new TypeToken<List<NoticeModel>>() {
                            }.getType());
                        return noticeModelList;
                })
                .doOnNext((Action1<List>) noticeModels -> {
                    DebugLog.logWithTag("ChildrenDataService", "doOnNext" + noticeModels.size());
                });
    }



    /**
     * Affects every later subscription of this service's Observables; a subscription already
     * running keeps the ids it read when it started.
     */
    @Override
    public void setCurrentChild(ChildrenModel childrenModel) {
        mChildren = childrenModel;
    }

    @Override
    public ChildrenModel getCurrentChild() {
        return mChildren;
    }

    /**
     * Adapts a Retrofit observable to the caller's subscriber. The caller receives a response only
     * when the server marks it successful, and ends with an error when it does not or when the
     * request itself fails.
     */
    private Subscriber<ResponseModel> createSubscriber(Observer subscriber) {
        Subscriber<ResponseModel> inner = new Subscriber<ResponseModel>() {
            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // The original failure is replaced by a fixed network-error message, so callers
                // see only that text and not the cause.
                subscriber.onError(new Throwable("网络异常,请稍后再试"));
            }

            @Override
            public void onNext(ResponseModel responseModel) {
                handleResponse(responseModel);
            }

            public void handleResponse(ResponseModel responseModel){
                // True forwards the whole response so map can read rows or params; false ends the
                // stream with the server's msg as the error text.
                if(responseModel.isSuccess()){
                    DebugLog.logWithTag("响应数据:",responseModel.toString());
                    subscriber.onNext(responseModel);
                }else{
                    subscriber.onError(new Throwable(responseModel.getMsg()));
                }
            }

        };
        // unsubscribing the caller also cancels the request
        if (subscriber instanceof Subscriber) {
            ((Subscriber<?>) subscriber).add(inner);
        }
        // The Retrofit call subscribes this inner subscriber; the caller's subscriber never
        // subscribes to the request directly.
        return inner;
    }


    /**
     * Page of student work for the current child; unlike notices, the user id is not part of this
     * request.
     */
    @Override
    public Observable getStudentWorkList(int page) {
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber ->
                {
                    DebugLog.logWithTag("schoolid",mChildren.getSchoolid());
                    DebugLog.logWithTag("childrenid",mChildren.getChildrenid());
                    DebugLog.logWithTag("page",page+"");
                    // Arguments go school id, child id, page, the same values logged just above.
                    mApiService.getStudentWorkList(mChildren.getSchoolid()
                            , mChildren.getChildrenid()
                            , page)
                            .subscribe(createSubscriber(subscriber));
                }
        )
                .map(responseModel -> {
                    DebugLog.logWithTag("ChildrenDataService", "map");
                    List<StudentWorkModel> workModels = mGson.fromJson(responseModel.getRows(),
                            new TypeToken<List<StudentWorkModel>>() {
                            }.getType());
                    return workModels;
                })
                .doOnNext((Action1<List>) workModels -> {
                    DebugLog.logWithTag("ChildrenDataService", "doOnNext size" + workModels.size());
                });
    }

    /**
     * Not paged: all performance rows for the current child, parsed into StudentPerformanceModel.
     */
    @Override
    public Observable getStudentPerformanceList() {
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber ->
            mApiService.getStudentPerformance(mChildren.getSchoolid(),mChildren.getChildrenid())
                    .subscribe(createSubscriber(subscriber))
        )
                .map(responseModel -> {
                    DebugLog.logWithTag("ChildrenDataService", "map");
                    List<StudentPerformanceModel> workModels = mGson.fromJson(responseModel.getRows(),
                            new TypeToken<List<StudentPerformanceModel>>() {
                            }.getType());
                    return workModels;
                })
                .doOnNext((Action1<List>) workModels -> {
                    DebugLog.logWithTag("ChildrenDataService", "doOnNext size" + workModels.size());
                });
    }

    /**
     * Paged variant, parsed into PerformanceModel rather than StudentPerformanceModel.
     */
    @Override
    public Observable getPerformanceList(int page) {
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber ->
                mApiService.getPerformanceList(mChildren.getSchoolid(),mChildren.getChildrenid(),page)
                        .subscribe(createSubscriber(subscriber))
        )
                .map(responseModel -> {
                    DebugLog.logWithTag("ChildrenDataService", "map");
                    List<PerformanceModel> workModels = mGson.fromJson(responseModel.getRows(),
                            new TypeToken<List<PerformanceModel>>() {
                            }.getType());
                    return workModels;
                })
                .doOnNext((Action1<List>) workModels -> {
                    DebugLog.logWithTag("ChildrenDataService", "doOnNext size" + workModels.size());
                });
    }

    /**
     * Keyed by class id rather than child id, so two children in one class get the same result.
     */
    @Override
    public Observable getClassTimetable() {
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber ->
                mApiService.getClassTimetable(mChildren.getSchoolid(),mChildren.getClassid())
                        .subscribe(createSubscriber(subscriber))
        )
                .map(responseModel -> {
                    DebugLog.logWithTag("ChildrenDataService", "map");
                    // Reads params, not rows: the timetable is a single object parsed into
                    // FileModel.
                    FileModel timeTableModel = mGson.fromJson(responseModel.getParams(),
                            FileModel.class);
                    return timeTableModel;
                })
                .doOnNext((Action1<FileModel>) timeTableModel -> {
                    DebugLog.logWithTag("ChildrenDataService", "doOnNext" + timeTableModel);
                });
    }

    /**
     * Same arguments in the same order as getNoticeList, but the rows are parsed into MsgModel.
     */
    @Override
    public Observable getTimeline(int page) {
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber ->
                {
                    mApiService.getTimelineMsgList(mChildren.getSchoolid(), getCurrentUser().getUserid()
                                    , page, mChildren.getChildrenid())
                            .subscribe(createSubscriber(subscriber));
                }
        )
                .map(responseModel -> {
                    DebugLog.logWithTag("ChildrenDataService", "map");
                    List<MsgModel> msgModels = mGson.fromJson(responseModel.getRows(),
                            new TypeToken<List<MsgModel>>() {
                            }.getType());
                    return msgModels;
                })
                .doOnNext((Action1<List>) msgModels -> {
                    DebugLog.logWithTag("ChildrenDataService", "doOnNext" + msgModels.size());
                });
    }

    /**
     * Marks one message read for the current child; the emitted value is the server's msg text,
     * not parsed data.
     */
    @Override
    public Observable markMessageRead(String messageId) {
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber ->
                {
                    // The child name is sent along with the ids; the trailing 1 is passed through
                    // unchanged.
                    mApiService.markMessageRead(mChildren.getSchoolid(),mChildren.getChildrenid()
                            ,mChildren.getChildrenname(),messageId,1)
                            .subscribe(createSubscriber(subscriber));
                }
        )
                .map(responseModel -> {
                    DebugLog.logWithTag("ChildrenDataService", "map");
                    String botice = responseModel.getMsg().toString();
                    return botice;
                })
                .doOnNext((Action1<String>) mag -> {
                    DebugLog.logWithTag("ChildrenDataService", "doOnNext" + mag);
                });
    }

    /**
     * Fetches unread counts and, as a side effect in map, seeds the per-user counters kept in
     * SharedPrefs.
     */
    @Override
    public Observable getUnreadMsg() {
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber ->
            {
                DebugLog.logWithTag("schoolid--->",mChildren.getSchoolid());
                DebugLog.logWithTag("childid--->",mChildren.getChildrenid());
                mApiService.getUnreadMessageCount(mChildren.getSchoolid()
                        , getCurrentUser().getUserid()
                        , mChildren.getChildrenid())
                        .subscribe(createSubscriber(subscriber));
            }
        )
                .map(responseModel -> {
                    DebugLog.logWithTag("ChildrenDataService", "map");
                    UnreadMsgModel unreadMsgModel = mGson.fromJson(responseModel.getParams(),
                            UnreadMsgModel.class);
                    // Keys are the user id plus a suffix, e.g. user u1 gives u1_topic and u1_grow;
                    // an absent key reads as 0.
                    int dynamicCount = SharedPrefs.getInstance().getInt(getCurrentUser().getUserid()+"_topic",0);
                    int growCount = SharedPrefs.getInstance().getInt(getCurrentUser().getUserid()+"_grow",0);
                    // Only a stored 0 is overwritten: stored 0 with server topic 5 becomes 5,
                    // while stored 3 stays 3 whatever the server reports. The parsed model is
                    // returned unchanged either way.
                    if(dynamicCount==0){
                        SharedPrefs.getInstance().put(getCurrentUser().getUserid()+"_topic",unreadMsgModel.getTopic());
                    }
                    if(growCount==0){
                        SharedPrefs.getInstance().put(getCurrentUser().getUserid()+"_grow",unreadMsgModel.getGrow());
                    }
                    return unreadMsgModel;
                })
                .doOnNext((Action1<UnreadMsgModel>) model -> {
                    DebugLog.logWithTag("ChildrenDataService", "doOnNext" + model.toString());
                });
    }

    /**
     * Exams for the current child; the request takes class id, school id, child id in that order.
     */
    @Override
    public Observable getExamList(int page) {
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber ->
        {
            String schoolId = mChildren.getSchoolid();
            String stuNo = mChildren.getChildrenid();
            String classId = mChildren.getClassid();
            mApiService.getExamList(classId , schoolId , stuNo)
                    .subscribe(createSubscriber(subscriber));
        }
        )
                .map(responseModel -> {
                    ResponseModel result = responseModel;
                    List<ExamModel>  examlist = mGson.fromJson(result.getRows(),
                            new TypeToken<List<ExamModel>>() {
                            }.getType());
                    return examlist;
                })
                .doOnNext((Action1<List>)examModels -> {
                    DebugLog.logWithTag("ChildrenDataService", "doOnNext size"+ examModels.size()) ;
                });
    }

    /**
     * Paged attendance; sends school, user, class and child ids in that order, then the page.
     */
    @Override
    public Observable getAttendanceList(int page) {
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber ->
        {
            mApiService.getAttendanceRecord(mChildren.getSchoolid(),getCurrentUser().getUserid()
                    ,mChildren.getClassid(),mChildren.getChildrenid()
                    ,page)
                    .subscribe(createSubscriber(subscriber));
        }
        )
                .map(responseModel -> {
                    DebugLog.logWithTag("ChildrenDataService", "map");
                    List<ClassAttendanceModel> attendanceModelList = mGson.fromJson(responseModel.getRows(),
                            new TypeToken<List<ClassAttendanceModel>>() {
                            }.getType());
                    return attendanceModelList;
                })
                .doOnNext((Action1<List>) attendanceModelList -> {
                    DebugLog.logWithTag("ChildrenDataService", "doOnNext size" + attendanceModelList.size());
                });
    }

}
