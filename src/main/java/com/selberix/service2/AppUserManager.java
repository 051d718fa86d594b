/*
 * Wraps each server call of the injected network service in an RxJava 1 Observable for the app's
 * screens and turns each JSON reply into model objects. Most methods follow one path:
 * Observable.create defers the request until subscription, one of three adapter subscribers
 * (createSubscriber, createFlowerSubscriber, createLoginSubscriber) turns a ResponseModel into
 * onNext/onCompleted or a message-carrying onError, and a map step decodes the reply's params (one
 * object) or rows (a JSON array) with the shared Gson. The logged-in user in loginUser is shared
 * state: it is restored from SharedPrefs when the singleton is created, replaced by login and
 * register, and changed and saved back by several profile and child methods. init must supply the
 * network service before anything is subscribed. No schedulers are added except in sendWelcomeMsg,
 * so callers choose the threads.
 */
package com.selberix.service2;

import android.text.TextUtils;
import android.util.Log;

import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import com.selberix.fspackage.GlobalContext;
import com.selberix.helper.QiniuUploader;
import com.selberix.helper.im.ImManager;
import com.selberix.model.AchieveModel;
import com.selberix.model.ActivityModel;
import com.selberix.model.AlbumDetailModel;
import com.selberix.model.ApatchModel;
import com.selberix.model.AppVersionModel;
import com.selberix.model.AreaModel;
import com.selberix.model.ArticleModel;
import com.selberix.model.ArticleReplyModel;
import com.selberix.model.ChildModel;
import com.selberix.model.ChildrenInfoModel;
import com.selberix.model.ChildrenModel;
import com.selberix.model.CityModel;
import com.selberix.model.ClassHeaderModel;
import com.selberix.model.ClassInfoModel;
import com.selberix.model.ClassZoneModel;
import com.selberix.model.ColumnListModel;
import com.selberix.model.FamilyRelationModel;
import com.selberix.model.FileModel;
import com.selberix.model.FreshNewBean;
import com.selberix.model.FunctionModel;
import com.selberix.model.GameOfH5Model;
import com.selberix.model.GamesModel;
import com.selberix.model.GreetModel;
import com.selberix.model.GroupNameModel;
import com.selberix.model.IntegralCountModel;
import com.selberix.model.IntegralModel;
import com.selberix.model.LabelModel;
import com.selberix.model.MasterContactsModel;
import com.selberix.model.MsgString;
import com.selberix.model.MyRankFollowModel;
import com.selberix.model.NoticeModel;
import com.selberix.model.OnlineheaderModel;
import com.selberix.model.PastTopicModel;
import com.selberix.model.ProvinceModel;
import com.selberix.model.QuesRandomModel;
import com.selberix.model.QuestionModel;
import com.selberix.model.QuestionMyAnsersModel;
import com.selberix.model.QuestionReplyModel;
import com.selberix.model.QuestioningModel;
import com.selberix.model.RankingFlowerModel;
import com.selberix.model.ReceiverUserModel;
import com.selberix.model.RelationChildrenModel;
import com.selberix.model.ReplyModel;
import com.selberix.model.ReportModel;
import com.selberix.model.ResponseModel;
import com.selberix.model.SchoolModel;
import com.selberix.model.ShowsModel;
import com.selberix.model.SmSChargeModel;
import com.selberix.model.StudentDetailModel;
import com.selberix.model.ThemeContentModel;
import com.selberix.model.ThemeModel;
import com.selberix.model.ThemedetailsharerInfo;
import com.selberix.model.TopTeacherModel;
import com.selberix.model.TopicDetailModel;
import com.selberix.model.TopicModel;
import com.selberix.model.UnReadArticleModel;
import com.selberix.model.UploadTokenModel;
import com.selberix.model.UserListsModel;
import com.selberix.model.UserModel;
import com.selberix.model.VerifycodeModel;
import com.selberix.model.ViewPointModel;
import com.selberix.model.ViewpointReplyModel;
import com.selberix.model.VoteModel;
import com.selberix.model.VoteOptionsModel;
import com.selberix.model.WalletBillModel;
import com.selberix.model.WalletInfoModel;
import com.selberix.callback.ApiService;
import com.selberix.utils.AppInfoUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.DeviceIdentity;
import com.selberix.utils.Md5Util;
import com.selberix.utils.NetworkUtils;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A single-constant enum, so the JVM builds exactly one instance, lazily, the first time INSTANCE
 * is touched; every field below is therefore shared by all callers in the process.
 */
public enum AppUserManager implements ApiService {
    INSTANCE;

    /**
     * Set only through init; every request Observable dereferences it when it is subscribed, not
     * when it is built, so init must have run before the first subscription.
     */
    com.selberix.net.api.ApiService apiService;

    /**
     * Sent as the device-type argument by getFunctionList; it starts at 0 and nothing in this
     * class assigns it.
     */
    int deviceType = 0;

    /**
     * One Gson reused by every map step to decode params and rows strings, and to serialise file,
     * child and label data for upload; a Gson instance can be shared across threads.
     */
    Gson gson = new Gson();

    /**
     * In-memory current user, read by nearly every request for its school id, user id, user name
     * and user type. login and register replace it; updateUserInfo, updateChildrenInfo,
     * bindChildren, creatchildintoclass and submitAuthinfo change it and then write it back under
     * the same prefs key the constructor reads.
     */
    UserModel loginUser = null;

    /**
     * Runs once, when INSTANCE is first used, and restores whatever user object was last stored
     * under the loginuser key, so an app restart keeps the earlier session without a new login.
     */
    AppUserManager() {
        this.loginUser = (UserModel) SharedPrefs.getInstance().get("com.selberix.jxb.loginuser");
    }

    /**
     * Injects the network interface used by all requests; calling it again replaces the service
     * for Observables subscribed afterwards, since each one reads the field at subscription time.
     */
    public void init(com.selberix.net.api.ApiService service) {
        this.apiService = service;
    }

    /**
     * Returns the shared object itself, not a copy, so a caller's edits are seen by every later
     * request here but reach SharedPrefs only when one of the saving methods writes the user back.
     */
    @Override
    public UserModel getLoginUser() {
        return loginUser;
    }

    public Observable<Object> getzonelist(String childrenid, int page, String schoolid, String userid) {
        return null;
    }

    public Observable<Object> withdrawCrash(String userid, int amount, String password) {
        return null;
    }

    /**
     * School id and user id are read when getWards is called, but the child check runs later, at
     * subscription. The reply's params object is decoded into a GreetModel.
     */
    @Override
    public Observable<Object> getWards() {
        // Captured eagerly as finals because the anonymous OnSubscribe can only use effectively
        // final locals; a login between building and subscribing will not change these two values.
        final String schoolid = getLoginUser().getSchoolid();
        final String userid = getLoginUser().getUserid();
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // An empty child id is sent when the user has no bound children; otherwise only
                // the first entry of the stored child list is used, so the list's order decides
                // which child the server sees.
                String childrenId = "";
                if (getLoginUser().isBindingChildren()) {
                    childrenId = getLoginUser().getChildlists().get(0).getChildrenid();
                }
                // The caller's subscriber is wrapped by createSubscriber, so only replies that
                // pass ResponseModel's success check reach the map below; failed replies and
                // transport errors arrive as onError carrying a readable message instead.
                apiService.getRewards(childrenId, schoolid, userid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                // The cast holds because createSubscriber only ever emits the ResponseModel it
                // received from the network service.
                ResponseModel responseModel = (ResponseModel) o;
                DebugLog.logError("我的新鲜事数据:" + responseModel.toString());
                return gson.fromJson(responseModel.getParams(), GreetModel.class);
            }
        });
    }

    /**
     * Decodes the reply's rows array into a List of FreshNewBean, the same element type
     * getClassZoneList returns, so both lists can feed one adapter. School and user id are taken
     * from the login user at call time, and the trailing doOnNext does nothing.
     */
    @Override
    public Observable getMyZoneList(String childrenid, int page) {
        final String schoolid = getLoginUser().getSchoolid();
        final String userid = getLoginUser().getUserid();
        DebugLog.logError("我的新鲜事的参数: childrenid:" + childrenid + "  page: " + page + " schoolid: " + schoolid + "  userid: " + userid);
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getMyZoneList(childrenid, page, schoolid, userid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel responseModel = (ResponseModel) o;
                DebugLog.logError("我的新鲜事数据:" + responseModel.toString());
                // A TypeToken subclass is needed so Gson knows the list's element type at runtime;
                // a plain List.class would give a list of generic maps instead of FreshNewBean
                // objects.
                return gson.fromJson(responseModel.getRows(), new TypeToken<List<FreshNewBean>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {

            }
        });
    }

    /**
     * Unlike most delete methods here it takes school and user id from the caller instead of the
     * login user. It emits the message object exactly as getMsg returns it, without the toString
     * the other methods apply.
     */
    @Override
    public Observable deletezone(String schoolid, String userid, String zoneid) {
        DebugLog.logError("删除的数据: userid: " + userid + " zoneid: " + zoneid);
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.deleteZone(schoolid, userid, zoneid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg();

            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {

            }
        });
    }

    /**
     * School and user id come from loginUser when subscribed; the emitted value is the server's
     * message string, which callers can show as confirmation.
     */
    @Override
    public Observable deleteShare(String shareid) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.deleteShare(loginUser.getSchoolid(), loginUser.getUserid(), shareid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + o.toString());
            }
        });
    }

    /**
     * Sends the current user's id and name together with the caller's school id and the report
     * type and ids; the three-argument overload further down fills the school id from the login
     * user and delegates here.
     */
    @Override
    public Observable report(int reporttype, String reportobjectid, String reportId, String schoolId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.reportContent(schoolId, loginUser.getUserid(), loginUser.getUsername(), reporttype, reportobjectid, reportId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + o.toString());
            }
        });
    }

    /**
     * Decodes rows into a List of ReportModel, the choices a caller can then pass as reporttype or
     * reportId to report.
     */
    @Override
    public Observable getReportTypes() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getReportTypes(loginUser.getSchoolid(), loginUser.getUserid()).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel responseModel = (ResponseModel) o;
                return gson.fromJson(responseModel.getRows(), new TypeToken<List<ReportModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + ((List) o).size());
            }
        });
    }

    /**
     * The id is sent to the server's deleteViewpoint call; the value is logged at call time,
     * before subscription.
     */
    @Override
    public Observable deleteTopic(String viewpointid) {
        DebugLog.logWithTag("viewpointid-->", viewpointid);
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.deleteViewpoint(loginUser.getSchoolid(), loginUser.getUserid(), viewpointid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + o.toString());
            }
        });
    }

    /**
     * The params object is decoded into a single TopicModel, not a list.
     */
    @Override
    public Observable getTopic() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getTopic(loginUser.getSchoolid(), loginUser.getUserid()).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel responseModel = (ResponseModel) o;
                return gson.fromJson(responseModel.getParams(), TopicModel.class);
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + o.toString());
            }
        });
    }

    /**
     * The type value is passed through untouched, so its meaning is set by the server contract;
     * the emitted value is the reply message.
     */
    @Override
    public Observable followTopic(String topicid, int type) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.followTopic(loginUser.getSchoolid(), loginUser.getUserid(), loginUser.getUsername(), topicid, type).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + o.toString());
            }
        });
    }

    /**
     * Topic id, viewpoint id and page are logged at subscription, just before the request; rows
     * decode into a List of ViewpointReplyModel.
     */
    @Override
    public Observable getViewpointReplyList(String topicid, String viewpointid, int page) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logWithTag("topicid-->", topicid);
                DebugLog.logWithTag("viewpointid-->", viewpointid);
                DebugLog.logWithTag("page-->", page + "");
                apiService.getViewpointReplyList(loginUser.getSchoolid(), loginUser.getUserid(), topicid, viewpointid, page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel responseModel = (ResponseModel) o;
                return gson.fromJson(responseModel.getRows(), new TypeToken<List<ViewpointReplyModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + ((List) o).size());
            }
        });
    }

    /**
     * One endpoint serves both a reply and a viewpoint; type chooses which, and the login user's
     * school, id and name are added.
     */
    @Override
    public Observable putReplyorViewpoint(final String topicId, final String viewpointId, final String content, final int type) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {

                apiService.putViewpointReply(loginUser.getSchoolid(), loginUser.getUserid(), loginUser.getUsername(), topicId, viewpointId, content, type).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + o.toString());
            }
        });
    }

    /**
     * Paged list of the login user's own viewpoints, decoded into ViewPointModel, the same type
     * getViewpointList returns for a topic.
     */
    @Override
    public Observable getMyViewpointList(final int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getMyViewpoints(loginUser.getSchoolid(), loginUser.getUserid(), page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel responseModel = (ResponseModel) o;
                return gson.fromJson(responseModel.getRows(), new TypeToken<List<ViewPointModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + ((List) o).size());
            }
        });
    }

    /**
     * Posts new viewpoint text under a topic as the login user and emits the server message.
     */
    @Override
    public Observable putViewpoint(final String topicid, final String content) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.putViewpoint(loginUser.getSchoolid(), loginUser.getUserid(), loginUser.getUsername(), topicid, content).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + o.toString());
            }
        });
    }

    /**
     * The three log lines run when the method is called, so loginUser must already be set at that
     * point, not only at subscription; rows decode into PastTopicModel.
     */
    @Override
    public Observable getMyfollowTopicList(final int page) {
        DebugLog.logWithTag("schoolid-->", loginUser.getSchoolid());
        DebugLog.logWithTag("userid-->", loginUser.getUserid());
        DebugLog.logWithTag("page-->", page + "");
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getMyFollowedTopics(loginUser.getSchoolid(), loginUser.getUserid(), page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel responseModel = (ResponseModel) o;
                return gson.fromJson(responseModel.getRows(), new TypeToken<List<PastTopicModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + ((List) o).size());
            }
        });
    }

    /**
     * Uses the same PastTopicModel element type as the followed-topic list, so one list view can
     * render either source.
     */
    @Override
    public Observable getPassedTopicList(final int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getPassedTopicList(loginUser.getSchoolid(), loginUser.getUserid(), page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel responseModel = (ResponseModel) o;
                return gson.fromJson(responseModel.getRows(), new TypeToken<List<PastTopicModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + ((List) o).size());
            }
        });
    }

    /**
     * Logs run at call time and read loginUser immediately; the request itself also reads it again
     * at subscription.
     */
    @Override
    public Observable getViewpointList(final String topicid, final int page) {
        DebugLog.logWithTag("schoolid", loginUser.getSchoolid());
        DebugLog.logWithTag("userid", loginUser.getUserid());
        DebugLog.logWithTag("topicid", topicid);
        DebugLog.logWithTag("page", page + "");
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getViewpointList(loginUser.getSchoolid(), loginUser.getUserid(), topicid, page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel responseModel = (ResponseModel) o;
                return gson.fromJson(responseModel.getRows(), new TypeToken<List<ViewPointModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + ((List) o).size());
            }
        });
    }

    /**
     * The params object becomes a TopicDetailModel; the ids are logged inside call, so only on
     * subscription.
     */
    @Override
    public Observable getDetailTopic(final String topicid) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logWithTag("schoolid--->", loginUser.getSchoolid());
                DebugLog.logWithTag("userid--->", loginUser.getUserid());
                DebugLog.logWithTag("topicid--->", topicid);
                apiService.getTopicDetail(loginUser.getSchoolid(), loginUser.getUserid(), topicid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel responseModel = (ResponseModel) o;
                return gson.fromJson(responseModel.getParams(), TopicDetailModel.class);
            }


        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + o.toString());
            }
        });
    }

    /**
     * The fifth argument is the literal 1; user id, name and type come from loginUser. The reply's
     * params decode into an ApatchModel.
     */
    @Override
    public Observable checkPatch(String schoolId, int version, int patchVersion) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.checkPatch(schoolId, loginUser.getUserid(), loginUser.getUsername(), loginUser.getUsertype(), 1, version, patchVersion).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getParams(), ApatchModel.class);
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + ((ApatchModel) o).toString());
            }
        });
    }

    /**
     * The children list is sent as the caller built it; user type is added from loginUser so the
     * server can tailor the list; rows decode into UnReadArticleModel.
     */
    @Override
    public Observable getUnReadList(final String childrenList) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String schoolId = loginUser.getSchoolid();
                String userId = loginUser.getUserid();
                int usertype = loginUser.getUsertype();
                apiService.getUnreadList(schoolId, userId, usertype, childrenList).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<UnReadArticleModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + ((List<UnReadArticleModel>) o).size());
            }
        });
    }

    /**
     * Besides emitting the decoded token, the map step stores it in the QiniuUploader singleton,
     * so uploads that run after this emission can use it without getting it passed.
     */
    @Override
    public Observable getUploadToken() {
        DebugLog.logWithTag("getUploadToken","11111111111111111");
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getUploadToken().subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel responseModel = (ResponseModel) o;
                UploadTokenModel uploadTokenModel=gson.fromJson(responseModel.getParams(),UploadTokenModel.class);
                QiniuUploader.INSTANCE.setUploadTokenModel(uploadTokenModel);
                return uploadTokenModel;
            }
        });
    }

    /**
     * Needs no login data; the class ids string is forwarded unchanged and rows decode into
     * GroupNameModel.
     */
    public Observable getGroupName(String classIds) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getImGroupName(classIds).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel responseModel = (ResponseModel) o;
                return gson.fromJson(responseModel.getRows(), new TypeToken<List<GroupNameModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + ((List<GroupNameModel>) o).size());
            }
        });
    }


    /**
     * Sends the login user's id and name with the given class ids and emits the server message.
     */
    public Observable addGroup(final String classIds) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.addImGroup(loginUser.getUserid(), loginUser.getUsername(), classIds).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }

    /**
     * Works without loginUser, so it can run during registration or password reset; a wrong code
     * arrives as onError with the server's message.
     */
    @Override
    public Observable checkVerifyCode(String phone, String verifycode) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.checkVerifyCode(phone, verifycode).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }

    /**
     * The params object is decoded into IntegralCountModel, but only its score is emitted, not the
     * whole model.
     */
    @Override
    public Observable getUserIntegral() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getUserIntegral(loginUser.getSchoolid(), loginUser.getUserid()).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel repo = (ResponseModel) o;
                IntegralCountModel integralCountModel = gson.fromJson(repo.getParams(), IntegralCountModel.class);
                DebugLog.logWithTag("用户积分",integralCountModel.getScore());
                return integralCountModel.getScore();
            }
        });
    }

    /**
     * Decodes two parts of one reply: params into the totals and rows into the page of entries.
     * Callers must read them from the map under the exact keys integralCountModel and list.
     */
    @Override
    public Observable getUserIntegrallist(final int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getUserIntegralList(loginUser.getSchoolid(), loginUser.getUserid(), page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                IntegralCountModel integralCountModel = gson.fromJson(repo.getParams(), IntegralCountModel.class);
                List<IntegralModel> list = gson.fromJson(repo.getRows(), new TypeToken<List<IntegralModel>>() {
                }.getType());
                Map<String, Object> map = new HashMap<>();
                map.put("integralCountModel", integralCountModel);
                map.put("list", list);
                return map;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + ((Map) o).toString());
            }
        });
    }

    /**
     * The school ids of all bound children are joined into one comma-separated string before the
     * request; user id, name and type come from loginUser.
     */
    @Override
    public Observable checkUpdate(int version) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Example: children with school ids 12 and 34 give 12,34, after the loop, and the
                // trailing comma is cut to 12,34.
                String schoolIds="";
                List<ChildrenModel> list=loginUser.getChildlists();
                for (ChildrenModel childrenModel:list){
                    schoolIds+=childrenModel.getSchoolid()+",";
                }
                // Removes only the single trailing comma the loop adds after the last id; with no
                // children the string is empty and nothing is cut.
                if (schoolIds.endsWith(",")){
                    schoolIds=schoolIds.substring(0,schoolIds.length()-1);
                }
                // A user with no children would send an empty string, so the fixed value 9999 is
                // sent instead.
                schoolIds= StringUtils2.isEmpty(schoolIds)?"9999":schoolIds;
                apiService.checkUpdate(schoolIds, loginUser.getUserid(), loginUser.getUsername(), loginUser.getUsertype(), version).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getParams(), AppVersionModel.class);
            }
        });
    }

    /**
     * No map step: subscribers receive the raw ResponseModel and must read its fields themselves.
     */
    public Observable integral() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getIntegralPage().subscribe(createSubscriber(subscriber));
            }
        });
    }

    /**
     * Article id, text and the login user's id go to commentArticle; a different endpoint from
     * putArticleReply below, which also sends school and user name.
     */
    @Override
    public Observable commentarticle(String articleid, String content) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.commentArticle(articleid, content, loginUser.getUserid()).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }

    /**
     * The type is passed unchanged and rows decode into ShowsModel; school and user id are read at
     * subscription.
     */
    @Override
    public Observable getShowsList(final int page, final int type) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String schoolid = loginUser.getSchoolid();
                String userid = loginUser.getUserid();
                apiService.getShowsList(page, schoolid, type, userid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<ShowsModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<ShowsModel>) o).size());
            }
        });
    }

    /**
     * Calls the theme-detail list endpoint with the user id, page and theme id; rows decode into
     * ArticleReplyModel, the same type getShowComments returns.
     */
    @Override
    public Observable getsharecommentlist(final int page,final String themeId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String userid = loginUser.getUserid();
                apiService.getThemeDetailList(userid,page,themeId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(),new TypeToken<List<ArticleReplyModel>>(){}.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<ArticleReplyModel>) o).size());
            }
        });
    }

    /**
     * params decode into MsgString, and only its explain text is emitted.
     */
    @Override
    public Observable smsexplain(final int type, String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getSmsExplain(type, userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getParams(), MsgString.class).getExplain();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o.toString());
            }
        });
    }

    /**
     * The map step only casts: subscribers get the full ResponseModel and must decode rows
     * themselves, unlike teacherReceivergroup.
     */
    @Override
    public Observable receiveruser(final String schoolId, final String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getTeacherReceiverUsers(schoolId, userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return (ResponseModel) o;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o.toString());
            }
        });
    }

    /**
     * Rows decode into ReceiverUserModelBean entries; when rows are empty, an empty list is
     * emitted instead of what Gson would give for empty input.
     */
    @Override
    public Observable teacherReceivergroup(final String schoolId, final String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getTeacherReceiverGroups(schoolId, userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                List<ReceiverUserModel.ReceiverUserModelBean> list = new ArrayList<>();
                // StringUtils2.isEmpty guards the decode, so subscribers get a list they can
                // iterate without a null check.
                if (!StringUtils2.isEmpty(repo.getRows())) {
                    list = gson.fromJson(repo.getRows(), new TypeToken<List<ReceiverUserModel.ReceiverUserModelBean>>() {
                    }.getType());
                }
                return list;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o.toString());
            }
        });
    }

    /**
     * All five values, including the comma-joined receivers string, are forwarded unchanged; the
     * whole ResponseModel is emitted.
     */
    @Override
    public Observable teacherSendsms(final String content, final String receivers, final String schoolId, final String signature, final String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.sendTeacherSms(content, receivers, schoolId, signature, userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return (ResponseModel) o;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o.toString());
            }
        });
    }

    /**
     * Sends the password and package number as given and emits the whole ResponseModel.
     */
    @Override
    public Observable recharge(final String pwd, final String packagenum) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.rechargeSms(pwd, packagenum).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return (ResponseModel) o;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o.toString());
            }
        });
    }

    /**
     * The user id is read when subscribed; the raw ResponseModel is emitted.
     */
    @Override
    public Observable updateclickcount(final String activityId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String userID = getLoginUser().getUserid();
                apiService.updateActivityClickCount(activityId, userID).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return (ResponseModel) o;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o.toString());
            }
        });
    }

    /**
     * Emits a Boolean: true when the reply code equals 1. Since createSubscriber passes only
     * successful replies, a failed check arrives as onError, not false.
     */
    @Override
    public Observable checkpwd(final String schoolid, final String userid) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.checkWalletPassword(schoolid, userid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getCode() == 1;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o.toString());
            }
        });
    }

    /**
     * Merges two parts of the reply: params into SmSChargeModel.ParamBean and rows into a RowsBean
     * list, both set on a new SmSChargeModel.
     */
    @Override
    public Observable getRechargeTemplate(final int type, String schoolId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getRechargeTemplate(type, schoolId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                String param = repo.getParams();
                SmSChargeModel.ParamBean paramBean = gson.fromJson(param, SmSChargeModel.ParamBean.class);
                String rows = repo.getRows();
                List<SmSChargeModel.RowsBean> list = gson.fromJson(rows, new TypeToken<List<SmSChargeModel.RowsBean>>() {
                }.getType());
                SmSChargeModel smSChargeModel = new SmSChargeModel();
                smSChargeModel.setParam(paramBean);
                smSChargeModel.setRows(list);
                return smSChargeModel;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o.toString());
            }
        });
    }

    /**
     * All five ids come from the caller; rows decode into StudentDetailModel entries, and the
     * request arguments are logged first.
     */
    @Override
    public Observable getStudentscore(final String classID, final String examID, final String schoolID, final String studentID, final String userID) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logError("classId: " + classID + "    examid: " + examID + "   schoolid: " + schoolID + "   studentid: " + studentID + " userid: " + userID);
                apiService.getStudentScore(classID, examID, schoolID, studentID, userID).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel responseModel = (ResponseModel) o;
                DebugLog.logError("返回数据:  " + responseModel.toString());
                List<StudentDetailModel> studentDetailModels = gson.fromJson(responseModel.getRows()
                        , new TypeToken<List<StudentDetailModel>>() {
                        }.getType());

                return studentDetailModels;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<StudentDetailModel>) o).size());
            }
        });
    }

    /**
     * The file list is serialised to a JSON string and sent as one field. The request uses the
     * caller's school id and name but the login user's id; there is no doOnNext, and the server
     * message is emitted.
     */
    @Override
    public Observable<Object> putClassZone(final String schoolId, final String childrenId, final String classIds, final String content, List<FileModel> files, final String username) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Log.e("发送新鲜事","schoolid: "+ loginUser.getSchoolid()+" userId:  "+loginUser.getUserid()+"  childid:  "+childrenId+" content: "+content);
                String filelist = gson.toJson(files);
                apiService.putClassZone(childrenId, classIds, content, filelist, schoolId, loginUser.getUserid(), username).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg().toString();
            }
        });
    }

    /**
     * 点赞新鲜事
     */
    @Override
    public Observable likeClassZone(final String childrenid, final String zoneId, final String username, final String schoolid) {
        // Emits the reply's code, not its message, so callers compare codes.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String shoolid = schoolid;
                // TextUtils.isEmpty covers both null and the empty string; in either case the
                // login user's own school id is used.
                if (TextUtils.isEmpty(schoolid)) {
                    shoolid = loginUser.getSchoolid();
                }
                String userid = loginUser.getUserid();
                DebugLog.logError("childrenid:  " + childrenid + "   schoolid: " + shoolid + "  userid " + userid + " username " + username);
                apiService.likeClassZone(childrenid, shoolid, userid, username, zoneId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getCode();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }

    /**
     * No login data is sent; school id, zone id and page come from the caller and rows decode into
     * ReplyModel.
     */
    @Override
    public Observable getReplyZoneList(String zoneId, int page, String schoolid) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getZoneReplyList(schoolid, zoneId, page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel responseModel = (ResponseModel) o;
                return gson.fromJson(responseModel.getRows(), new TypeToken<List<ReplyModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<ReplyModel>) o).size());
            }
        });
    }

    /**
     * The user id comes from loginUser, the name from the caller; the argument order of
     * putZoneReply differs from this method's, so edits must keep them matched by name.
     */
    @Override
    public Observable putReplyZone(final String childrenId, final String zoneId, final String content, final String schoolId, final String username) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.putZoneReply(childrenId, content, schoolId, loginUser.getUserid(), username, zoneId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }

    /**
     * Lists zones by the login user's id only, and rows decode into ClassZoneModel, not the
     * FreshNewBean used by the other zone lists.
     */
    public Observable getTeacherZoneList(int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getTeacherZoneListByUser(loginUser.getUserid(), page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel responseModel = (ResponseModel) o;
                return gson.fromJson(responseModel.getRows(), new TypeToken<List<ClassZoneModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<ClassZoneModel>) o).size());
            }
        });
    }


    /**
     * <p>Title: getMasterContacts</p>
     * <p>Description: 获取名师联系人</p>
     *
     * @param childrens
     */
    @Override
    public Observable getMasterContacts(final List<ChildModel> childrens) {
        // The whole children list is serialised to JSON and sent with the user id; rows decode
        // into MasterContactsModel.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logWithTag("userid--->", loginUser.getUserid());
                apiService.getMasterContacts(loginUser.getUserid(), gson.toJson(childrens)).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                DebugLog.logWithTag("ResponseModel", repo.toString());
                return gson.fromJson(repo.getRows(), new TypeToken<List<MasterContactsModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + ((List<MasterContactsModel>) o).size());
            }
        });
    }

    /**
     * 获取投票列表
     *
     * @param page
     */
    public Observable getVoteList(final int page) {
        // The fourth argument is an empty string; school and user id come from loginUser.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getVoteList(loginUser.getSchoolid(), loginUser.getUserid(), page, "").subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<VoteModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<VoteModel>) o).size());
            }
        });
    }

    /**
     * 根据投票获取投票的选项
     *
     * @param voteId
     */
    public Observable getVoteOptions(final String voteId) {
        // Sends only the school id and vote id, so it does not depend on the login user's id.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getVoteOptions(loginUser.getSchoolid(), voteId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<VoteOptionsModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<VoteOptionsModel>) o).size());
            }
        });
    }

    /**
     * 提交投票
     *
     * @param voteId
     * @param optionIds
     */
    public Observable submitVote(final String voteId, final String optionIds) {
        // The chosen options go as one string built by the caller; the fifth argument is an empty
        // string and the server message is emitted.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.submitVote(loginUser.getSchoolid(), loginUser.getUserid(), voteId, optionIds, "").subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }

    /**
     * Needs only the caller's user id; rows decode into TopTeacherModel.
     */
    @Override
    public Observable gettopteachers(final String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getTopTeachers(userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<TopTeacherModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<TopTeacherModel>) o).size());
            }
        });
    }

    /**
     * params, not rows, decode into one ClassHeaderModel; userType comes from the caller, not from
     * loginUser.
     */
    @Override
    public Observable getHeaderModelList(final int userType) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String schoolid = loginUser.getSchoolid();
                String userid = loginUser.getUserid();
                apiService.getClassHeaderList(schoolid, userid, userType).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("getHeaderModelList", "map");
                ResponseModel repo = (ResponseModel) o;
                DebugLog.logWithTag("CommonDataService", "getHeaderModelList:  " + repo.toString());
                return gson.fromJson(repo.getParams(), ClassHeaderModel.class);
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "getHeaderModelList:  " + ((ClassHeaderModel) o).toString());
            }
        });
    }

    /**
     * Sends the full identity of the login user (school, id, name, type) with the column and page;
     * rows decode into ArticleModel.
     */
    @Override
    public Observable getArticleList(final String columnid, final int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getArticleList(loginUser.getSchoolid(), loginUser.getUserid(), loginUser.getUsername(), loginUser.getUsertype(), columnid, page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<ArticleModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<ArticleModel>) o).size());
            }
        });
    }

    /**
     * Same element type as getArticleList, but only column, page and user id are sent; both the
     * decoded list and the raw rows are logged.
     */
    @Override
    public Observable getcolumndata(final String columnId, final int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getColumnData(columnId, page, loginUser.getUserid()).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel repo = (ResponseModel) o;
                List<ArticleModel> list = gson.fromJson(repo.getRows(), new TypeToken<List<ArticleModel>>() {
                }.getType());
                DebugLog.logWithTag("CommonDataService", "map   " + gson.toJson(list));
                DebugLog.logWithTag("CommonDataService", "map   " + gson.toJson(repo.getRows()));
                return list;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<ArticleModel>) o).size());
            }
        });
    }

    /**
     * Fourth argument is an empty string; rows decode into NoticeModel.
     */
    @Override
    public Observable getMessageList(final int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getMessageList(loginUser.getSchoolid(), loginUser.getUserid(), page, "").subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                List<NoticeModel> list = gson.fromJson(repo.getRows(), new TypeToken<List<NoticeModel>>() {
                }.getType());
                DebugLog.logError("获取通知回复: " + repo.getRows());
                return list;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<NoticeModel>) o).size());
            }
        });
    }


    /**
     * The login user's type is sent, so the server can filter activities; rows decode into
     * ActivityModel.
     */
    @Override
    public Observable getActivityList() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getActivityList(loginUser.getSchoolid(), loginUser.getUserid(), loginUser.getUsertype()).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<ActivityModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<ActivityModel>) o).size());
            }
        });
    }

    /**
     * Rows decode into LabelModel; putShows later joins the ids of chosen labels from this list.
     */
    @Override
    public Observable getLabel() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String schoolid = loginUser.getSchoolid();
                String userid = loginUser.getUserid();
                DebugLog.logError("schoolid: " + schoolid + " userid: " + userid);
                apiService.getShowLabels(schoolid, userid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<LabelModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext " + ((List<LabelModel>) o).toString());
            }
        });
    }

    /**
     * Unlike commentarticle, this endpoint also sends school id and user name; the server message
     * is emitted.
     */
    public Observable putArticleReply(final String articleid, final String content) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.putArticleReply(loginUser.getSchoolid(), loginUser.getUserid(), loginUser.getUsername(), articleid, content).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }

    /**
     * 发表分享评论
     *
     * @param showid
     * @param content
     * @param type
     */
    @Override
    public Observable putShowsReply(final String showid, final String content, final int type) {
        // Emits the reply code rather than the message; all identity values come from loginUser at
        // subscription.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String schoolid = loginUser.getSchoolid();
                String userid = loginUser.getUserid();
                String username = loginUser.getUsername();
                DebugLog.logError("schoolid: " + schoolid + " userid: " + userid + "  username: " + username + "  content " + content + " type " + type + " showid " + showid);
                apiService.putShowReply(content, schoolid, showid, type, userid, username).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getCode();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }

    /**
     * Creates a child in the chosen class on the server, then adds the returned child to loginUser
     * and saves the user, so the local child list grows only after success.
     */
    @Override
    public Observable creatchildintoclass(final ObservableProperty<String> studentName, final ClassInfoModel model, final int relationId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String userid = loginUser.getUserid();
                DebugLog.logWithTag("creatchildintoclass", "studentName: " + studentName.getValue() + "   \n" + new Gson().toJson(model));
                // The name is trimmed for the request, e.g. " Amy " is sent as "Amy".
                apiService.createChildIntoClass(model.getClassid(), relationId, model.getSchoolid(), studentName.getValue().trim(), userid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel responseModel = (ResponseModel) o;
                ChildrenModel childrenModel = gson.fromJson(responseModel.getParams(), ChildrenModel.class);
                // The stored name is set from the untrimmed input, so with " Amy " the local child
                // keeps the spaces while the server got "Amy".
                childrenModel.setChildrenname(studentName.getValue());
                loginUser.addChildModel(childrenModel);
                // Saving right after the change keeps the prefs copy, which the constructor
                // reloads on restart, in step with memory.
                SharedPrefs.getInstance().put("com.selberix.jxb.loginuser", loginUser);
                return childrenModel;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + o.toString());
            }
        });
    }

    /**
     * The file list is serialised to JSON; the last argument is the literal 1, and user type comes
     * from loginUser.
     */
    @Override
    public Observable putFeedBack(final String content, final String contact, final List<FileModel> list) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logWithTag("filelist--->", gson.toJson(list) + "");
                DebugLog.logWithTag("usertype--->", loginUser.getUsertype() + "");
                apiService.putFeedback(loginUser.getSchoolid(), loginUser.getUserid(), loginUser.getUsername(), content, contact, gson.toJson(list), loginUser.getUsertype(), 1).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }

    /**
     * The request goes through createLoginSubscriber, so failures carry a code string, not a
     * message. On success the map step replaces the shared user, saves it, and starts the IM login
     * as side effects.
     */
    @Override
    public Observable login(final String username, final String password) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Only the md5Half hash of the password is sent; the same helper is used by
                // register, so both must hash the same way for a registered password to match.
                String md5Pas = Md5Util.md5Half(password);
                apiService.login(username, md5Pas, DeviceIdentity.getIdentity(), "1").subscribe(createLoginSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                UserModel loginUser = gson.fromJson(repo.getParams(), UserModel.class);
                // The shared field is replaced before any use, so every request built after this
                // emission sees the new user.
                AppUserManager.this.loginUser = loginUser;
                if (loginUser == null) {
                    DebugLog.logWithTag("CommonDataService", "用户对象为空");
                } else {
                    DebugLog.logWithTag("CommonDataService", loginUser.toString());
                }
                // These prefs entries are read elsewhere for auto-login: user id, user object,
                // login name, the password argument as given, the login flag set to true, and the
                // nickname.
                SharedPrefs.getInstance().put("com.selberix.jxb.loginUid", loginUser.getUserid());
                SharedPrefs.getInstance().put("com.selberix.jxb.loginuser", loginUser);
                SharedPrefs.getInstance().put("com.selberix.jxb.logincode", username);
                SharedPrefs.getInstance().put("com.selberix.jxb.password", password);
                SharedPrefs.getInstance().put("com.selberix.jxb.loginstatus", true);
                SharedPrefs.getInstance().put("com.selberix.jxb.login.nickname", loginUser.getUsername());

                Log.e("deleteClass", "登录数据: " + new Gson().toJson(loginUser));

                // The IM profile gets the nickname and the avatar URL, the latter placed in its
                // address field.
                RegisterOptionalUserInfo optionalUserInfo = new RegisterOptionalUserInfo();
                optionalUserInfo.setNickname(loginUser.getUsername());
                optionalUserInfo.setAddress(loginUser.getAvatarurl());
                // The IM password is md5Half of the user id, so it can be rebuilt at any time from
                // the id alone.
                ImManager.getInstance().loginAndRetry(loginUser.getUserid(), Md5Util.md5Half(loginUser.getUserid()), optionalUserInfo);
                return loginUser;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext " + ((UserModel) o).toString());
            }
        });
    }

    /**
     * Only tells the server; loginUser and the saved prefs are left unchanged here, so clearing
     * local state is up to the caller.
     */
    public Observable loginout() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.logout(loginUser.getUserid()).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doNext loginout" + (String) o);
            }
        });
    }


    /**
     * The local user is updated only after the server accepts the change, inside the map step; a
     * failed reply leaves memory and prefs as they were.
     */
    @Override
    public Observable updateUserInfo(final String username, final String birthday, final int sex, final String avatarurl) {
        Log.e("message-->",username+"  "+birthday+"  "+sex+"  "+avatarurl);
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logWithTag("CommonDataService", "doNext updateUserInfo" + username);
                apiService.updateUserInfo(loginUser.getUserid(), username, birthday, sex, avatarurl).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                String msg = ((ResponseModel) o).getMsg().toString();
                // Copies all four sent values into the shared user, then saves it, so the next app
                // start shows the new profile.
                loginUser.setUsername(username);
                loginUser.setBirthday(birthday);
                loginUser.setSex(sex);
                loginUser.setAvatarurl(avatarurl);
                SharedPrefs.getInstance().put("com.selberix.jxb.loginuser", loginUser);
                return msg;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doNext updateUserInfo" + (String) o);
            }
        });
    }

    /**
     * Reuses the user-info endpoint with the child id in the user-id position. After success it
     * changes the first child with that id in the local list.
     */
    @Override
    public Observable updateChildrenInfo(final String childrenid, final String name, final String birthday, final int sex, final String filepath) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logWithTag("CommonDataService", "doNext updateUserInfo" + name);
                apiService.updateUserInfo(childrenid, name, birthday, sex, filepath).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                String msg = ((ResponseModel) o).getMsg().toString();
                // Only avatar, birthday and sex are copied into the matching child; the name is
                // sent to the server but not stored locally here. If no child matches, nothing
                // changes but the user is still saved.
                for (ChildrenModel childrenModel : loginUser.getChildlists()) {
                    if (childrenModel.getChildrenid().equals(childrenid)) {
                        childrenModel.setAvatarurl(filepath);
                        childrenModel.setBirthday(birthday);
                        childrenModel.setSex(sex);
                        break;
                    }
                }
                SharedPrefs.getInstance().put("com.selberix.jxb.loginuser", loginUser);
                return msg;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doNext updateUserInfo" + (String) o);
            }
        });
    }

    /**
     * The caller gives school and class; the user id comes from loginUser. Rows decode into
     * FreshNewBean, as in getMyZoneList.
     */
    @Override
    public Observable getClassZoneList(final String schoolid, final String classid, final int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String userID = loginUser.getUserid();
                DebugLog.logError("page: " + page + "    classID: " + classid + " userid  " + userID + "   schoolId: " + schoolid);
                apiService.getClassZoneList(schoolid, classid, userID, page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                DebugLog.logError("返回的数据:  " + repo.toString());
                return gson.fromJson(repo.getRows(), new TypeToken<List<FreshNewBean>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<FreshNewBean>) o).size());
            }
        });
    }


    /**
     * Sends the md5Half hash of the password, like login, then makes the returned user the shared
     * user and emits its id as a string.
     */
    @Override
    public Observable register(final int devicetype, final String phone, final String userpwd, final int usertype, final String verifyCode) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.registerUser(devicetype, phone, Md5Util.md5Half(userpwd), usertype, verifyCode).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel repo = (ResponseModel) o;
                UserModel loginUser = gson.fromJson(repo.getParams(), UserModel.class);
                AppUserManager.this.loginUser = loginUser;
                // The reply's user is completed locally with the requested user type, the phone
                // and the auth value -2; submitAuthinfo later sets -1.
                AppUserManager.this.loginUser.setUsertype(usertype);
                AppUserManager.this.loginUser.setPhone(phone);
                AppUserManager.this.loginUser.setIsauth(-2);
                String useridModel = String.valueOf(loginUser.getUserid());

                // The new user object stays in memory only; prefs receive its id under reuserid
                // and under loginUid, plus phone and password.
                SharedPrefs.getInstance().put("reuserid", useridModel);

                // The login flag is saved as false, unlike login, so a restart does not count this
                // as a logged-in session.
                SharedPrefs.getInstance().put("com.selberix.jxb.loginstatus", false);
                SharedPrefs.getInstance().put("com.selberix.jxb.loginUid", loginUser.getUserid());
                SharedPrefs.getInstance().put("com.selberix.jxb.logincode", phone);
                SharedPrefs.getInstance().put("com.selberix.jxb.password", userpwd);

                DebugLog.logWithTag("CommonDataService","register success ---> "+useridModel);
                return useridModel;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doNext useridModel" + o);
            }
        });
    }


    /**
     * Looks up relations by child code without login data; rows decode into FamilyRelationModel,
     * whose ids bindChildren takes as relationid.
     */
    @Override
    public Observable getFamilyRelation(final String childrenCode) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getFamilyRelation(childrenCode).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<FamilyRelationModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doNext useridModel" + ((List) o).size());
            }
        });
    }

    /**
     * Binds by child code and relation id; on success the returned child is appended to the local
     * list and the user is saved.
     */
    @Override
    public Observable bindChildren(final String relationid, final String childrencode) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logError("userid: " + loginUser.getUserid() + "  relationid: " + relationid + "  childrencode: " + childrencode);
                apiService.bindChildren(loginUser.getUserid(), relationid, childrencode).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel repo = (ResponseModel) o;
                DebugLog.logError("response: " + repo.toString());
                ChildrenModel childrenModel = gson.fromJson(repo.getParams(), ChildrenModel.class);
                // Adds directly to the list returned by getChildlists, relying on it being the
                // user's own list, not a copy.
                loginUser.getChildlists().add(childrenModel);
                SharedPrefs.getInstance().put("com.selberix.jxb.loginuser", loginUser);
                return childrenModel;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doNext useridModel" + o.toString());
            }
        });
    }

    /**
     * Unbinds on the server only; the local child list is not changed here, so callers must
     * refresh or edit it themselves.
     */
    @Override
    public Observable removeChildren(final String childrenId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.removeChildren(loginUser.getUserid(), childrenId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doNext useridModel" + o);
            }
        });
    }

    /**
     * Needs only a child code; params decode into one ChildrenInfoModel.
     */
    public Observable getChildrenInfo(final String childrenCode) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getChildrenInfo(childrenCode).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getParams(), ChildrenInfoModel.class);
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doNext useridModel" + o.toString());
            }
        });
    }

    /**
     * Rows decode into RelationChildrenModel, the relatives linked to the given child.
     */
    @Override
    public Observable relationChildren(final String childrenId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.relateChildren(childrenId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<RelationChildrenModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doNext useridModel" + ((List) o).size());
            }
        });
    }

    /**
     * Both passwords are sent as given; unlike login and register, this method does not hash them.
     */
    @Override
    public Observable changePassword(final String oldPassword, final String newPassword) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.changePassword(loginUser.getUserid(), loginUser.getSchoolid(), oldPassword, newPassword).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doNext changePassword" + o);
            }
        });
    }

    /**
     * Phone and new password are sent as given; no login data is needed, so it works signed out.
     */
    @Override
    public Observable resetPassword(final String phoneNo, final String pwd) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.resetPassword(phoneNo, pwd).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doNext resetpassword" + o);
            }
        });
    }

    /**
     * params decode into a VerifycodeModel; the type value is passed through unchanged.
     */
    @Override
    public Observable getVerifycode(final String phNum, final int type) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getVerifyCode(phNum, type).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getParams(), VerifycodeModel.class);
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doNext" + o.toString());
            }
        });
    }

    /**
     * Resolves user ids to names within one school and class; rows decode into UserListsModel.
     */
    @Override
    public Observable getUsername(final String schoolId, final String classId, final String userIds) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getUserNames(schoolId, classId, userIds).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<UserListsModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doNext" + ((List<UserListsModel>) o).size());
            }
        });
    }

    /**
     * After the server accepts the name and image, the local auth value becomes -1 and the user is
     * saved.
     */
    @Override
    public Observable submitAuthinfo(final String userName, final String imageUrl) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.submitAuthInfo(loginUser.getSchoolid(), loginUser.getUserid(), userName, imageUrl).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                String msg = ((ResponseModel) o).getMsg();
                loginUser.setIsauth(-1);
                SharedPrefs.getInstance().put("com.selberix.jxb.loginuser", loginUser);
                return msg;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + (String) o);
            }
        });
    }

    /**
     * First step of the location chain: provinces here, then getCityLists by province id,
     * getAreaLists by city id and school lists by area id.
     */
    @Override
    public Observable getProvinceList() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getProvinceList().subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<ProvinceModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + ((List<ProvinceModel>) o).size());
            }
        });
    }

    /**
     * Rows decode into CityModel for one province.
     */
    @Override
    public Observable getCityLists(final String provinceid) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getCityLists(provinceid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<CityModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + ((List<CityModel>) o).size());
            }
        });
    }

    /**
     * Rows decode into AreaModel for one city.
     */
    @Override
    public Observable getAreaLists(final String cityid) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getAreaLists(cityid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<AreaModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + ((List<AreaModel>) o).size());
            }
        });
    }

    /**
     * Paged schools of one area; a different endpoint from getAllSchoolList, which also sends a
     * status filter.
     */
    public Observable getSchoolList(final String areaid, int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getSchoolListByArea(areaid, page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<SchoolModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + ((List<SchoolModel>) o).size());
            }
        });
    }

    /**
     * Same decoding as getSchoolList, but the status value is forwarded to filter the list.
     */
    @Override
    public Observable getAllSchoolList(final String areaid, int page, final int status) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getSchoolList(areaid, page, status).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<SchoolModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + ((List<SchoolModel>) o).size());
            }
        });
    }

    /**
     * Only the class code and user id are sent; rows decode into ClassInfoModel, which
     * creatchildintoclass takes.
     */
    @Override
    public Observable searchclassinfos(final String classCode, int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String userid = loginUser.getUserid();
                DebugLog.logWithTag("searchclassinfos", classCode + "  " + userid);
                apiService.searchClassInfos(classCode, userid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<ClassInfoModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + ((List<ClassInfoModel>) o).size());
            }
        });
    }

    /**
     * Files go as one JSON string and label ids as one comma-joined string, with user id and name
     * from loginUser.
     */
    @Override
    public Observable putShows(final String schoolid, final String childrenid, final String content, List<FileModel> filelist, List<LabelModel> labelModels) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String filelist1 = gson.toJson(filelist);
                String userid = loginUser.getUserid();
                String username = loginUser.getUsername();
                // Example: labels with ids 3, 7 and 9 give 3,7,9; the comma is skipped after the
                // last item, and an empty label list sends an empty string.
                StringBuilder labelid = new StringBuilder("");
                for (int i = 0; i < labelModels.size(); i++) {
                    labelid.append(labelModels.get(i).getLabelid());
                    if (i != labelModels.size() - 1) {
                        labelid.append(",");
                    }
                }
                DebugLog.logError("childrenid: " + childrenid + " content; " + content + " fileList  " + filelist1 + "  fileList " + labelid.toString() + "  schoolid " + schoolid + " schoolid  " + userid + " username " + username);
                apiService.putShows(childrenid, content, filelist1, labelid.toString(), schoolid, userid, username).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext " + o.toString());
            }
        });
    }

    /**
     * The arguments are reordered for the network call (school, show, user); it emits getMsg
     * unchanged, and the doOnNext does nothing.
     */
    @Override
    public Observable deleteShow(final String userid, final String showid, String schoolid) {
        DebugLog.logError("删除的数据: userid: " + userid + " showId: " + showid + " schooldId " + schoolid);
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.deleteShow(schoolid, showid, userid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {

            }
        });
    }

    /**
     * Emits the whole ResponseModel without decoding rows, so callers parse comments themselves;
     * the three Log lines run at subscription.
     */
    @Override
    public Observable getReplyList(final String articleid, final int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Log.e("schoolid", loginUser.getSchoolid());
                Log.e("articleid", articleid);
                Log.e("page", page + "");

                apiService.getArticleComments( articleid, page,loginUser.getUserid()).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                DebugLog.logError(repo.toString());
                return repo;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((ResponseModel) o).toString());
            }
        });
    }

    /**
     * Rows decode into ArticleReplyModel; page, school id and show id are logged first.
     */
    @Override
    public Observable getShowComments(final String showid, final int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Log.e("page", page + "");
                String schoolid = loginUser.getSchoolid();
                Log.e("schoolid", schoolid);
                Log.e("showid", showid);
                String userid = loginUser.getUserid();
                apiService.getShowComments(page, schoolid, showid, userid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<ArticleReplyModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<ArticleReplyModel>) o).size());
            }
        });
    }

    /**
     * Sends the login user's school, id and name with the article id; the server message is
     * emitted.
     */
    @Override
    public Observable likeArticle(final String articleid) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.likeArticle(loginUser.getSchoolid(), loginUser.getUserid(), loginUser.getUsername(), articleid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }

    /**
     * No map step: subscribers get the raw ResponseModel.
     */
    public Observable getArticelDetail(final String articleid) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getArticleDetail(articleid).subscribe(createSubscriber(subscriber));
            }

        });
    }

    /**
     * <p>Title: sendflower</p>
     * <p>Description: 给一个分享赠送花朵</p>
     *
     * @param schoolid
     * @param shareid
     * @param userid
     * @param authorid
     * @param username
     * @param flowerCounts
     */
    @Override
    public Observable sendflower(final String schoolid, final String shareid, final String userid, final String authorid, final String username, final int flowerCounts) {
        // Uses createFlowerSubscriber, so a no-flower reply reaches subscribers as a normal
        // ResponseModel; callers must check it before treating the call as success.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logError("  schoolid:   " + schoolid + "  shareid  " + shareid + "  userid:  " + userid + " authorid: " + authorid + "  username:  " + username);
                apiService.sendFlower(flowerCounts, schoolid, shareid, userid, authorid, username).subscribe(createFlowerSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return (ResponseModel) o;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + o.toString());
            }
        });
    }

    /**
     * params decode into ThemedetailsharerInfo; the doOnNext body does nothing.
     */
    @Override
    public Observable getFlowerShareInfo(String schoolId, String shareId, int typeNo, String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getShareInfo(schoolId, shareId, typeNo, userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getParams(), ThemedetailsharerInfo.class);
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {

            }
        });
    }

    /**
     * Paged list for the given school and user; rows decode into QuestionMyAnsersModel.
     */
    @Override
    public Observable getmyanswerlist(final int page, final String schoolId, final String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getMyAnswerList(page, schoolId, userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                List<QuestionMyAnsersModel> list = gson.fromJson(repo.getRows(), new TypeToken<List<QuestionMyAnsersModel>>() {
                }.getType());
                return list;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + ((List<QuestionMyAnsersModel>) o).size());
            }
        });
    }

    /**
     * All five values are forwarded as given and the raw ResponseModel is emitted, so callers read
     * the outcome from it.
     */
    @Override
    public Observable handlerquestion(final int isOpen, final String questionId, final String schoolId, final int type, final String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.handleQuestion(isOpen, questionId, schoolId, type, userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return (ResponseModel) o;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + o.toString());
            }
        });
    }

    /**
     * Rows decode into QuestionReplyModel for one question and author.
     */
    @Override
    public Observable getquestionreplylist(final String authorId, final int page, final String questionId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getQuestionReplyList(authorId, page, questionId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<QuestionReplyModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + ((List<QuestionReplyModel>) o).size());
            }
        });
    }

    /**
     * Forwards question and user id and emits the raw ResponseModel.
     */
    @Override
    public Observable askSameQuestion(final String questionId, final String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logError("同问: questionid: " + questionId + "   userid: " + userId);
                apiService.askSameQuestion(questionId, userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return (ResponseModel) o;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + o.toString());
            }
        });
    }

    /**
     * The integral amount, share flag and type are forwarded unchanged; the whole reply is logged
     * as JSON and emitted as is.
     */
    @Override
    public Observable bestanswer(final int integral, final int ishared, final String questionAuthorId, final String replyId, final int type) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logError("integral: " + integral + "  ishared: " + ishared + "  questionauthorid: " + questionAuthorId + " replyid: " + replyId + "  type: " + type);
                apiService.setBestAnswer(integral, ishared, questionAuthorId, replyId, type).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                DebugLog.logError("最佳或者打赏: " + gson.toJson(repo));
                return repo;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + o.toString());
            }
        });
    }

    /**
     * Rows decode into AchieveModel for the given user id.
     */
    @Override
    public Observable getMyAchievement(String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getMyAchievement(userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                DebugLog.logError("ResponseModel: " + new Gson().toJson(repo));
                String rows = repo.getRows();

                List<AchieveModel> list = gson.fromJson(rows, new TypeToken<List<AchieveModel>>() {
                }.getType());
                return list;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + ((List<AchieveModel>) o).size());
            }
        });
    }

    /**
     * params decode into one MyRankFollowModel; the raw and decoded forms are both logged.
     */
    @Override
    public Observable getMyRank(String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getMyTopicRank(userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                DebugLog.logError("map2: " + "获取排行榜数据: " + repo.toString());
                MyRankFollowModel model = gson.fromJson(repo.getParams(), MyRankFollowModel.class);
                DebugLog.logError("map3: " + "获取排行榜数据: " + new Gson().toJson(model));
                return model;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + o.toString());
            }
        });
    }

    /**
     * Forwards the flower count and identity and emits the raw ResponseModel.
     */
    @Override
    public Observable exchange(final int flowerCounts, final String schoolId, final String userId, final String username) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logError("兑换花朵:  flowerCounts: " + flowerCounts + " schoolid: " + schoolId + " userid:" + userId + " username: " + username);
                apiService.exchangeFlowers(flowerCounts, schoolId, userId, username).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return (ResponseModel) o;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + o.toString());
            }
        });
    }

    /**
     * params decode into one QuesRandomModel; the id passed in is forwarded unchanged.
     */
    @Override
    public Observable getRandomQuestion(final String quesId, final String schoolId, String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getRandomQuestion(quesId, schoolId, userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                QuesRandomModel model = gson.fromJson(repo.getParams(), QuesRandomModel.class);
                DebugLog.logError("随机问题的返回: " + repo.getParams());
                return model;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + o.toString());
            }
        });
    }

    /**
     * Emits the raw ResponseModel after posting the question text for the given school and user.
     */
    @Override
    public Observable commitquesion(final String content, final String schoolId, final String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logError("提出问题:   content: " + content + " schoolid: " + schoolId + "  userid:" + userId);
                apiService.commitQuestion(content, schoolId, userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return (ResponseModel) o;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + o.toString());
            }
        });
    }

    /**
     * The photo list is serialised to JSON; school and user id come from loginUser, and the server
     * message is emitted.
     */
    public Observable uploadPhoto(final String classId, final String content, final String albumId, final List<FileModel> fileList) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.uploadPhotos(loginUser.getSchoolid(), loginUser.getUserid(), classId, content, albumId, gson.toJson(fileList)).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }


    /**
     * Album deletion scoped to the login user's school and id plus the given class.
     */
    public Observable deleteAlbum(final String classId, final String albumId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.deleteAlbum(loginUser.getSchoolid(), loginUser.getUserid(), classId, albumId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }

    /**
     * The photos value goes as one string built by the caller.
     */
    public Observable deletePhoto(final String classId, final String albumId, final String photos) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.deletePhotos(loginUser.getSchoolid(), loginUser.getUserid(), classId, albumId, photos).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }

    /**
     * Creates an album in the given class as the login user; the server message is emitted.
     */
    public Observable createAlbum(final String classId, final String albumName) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.createAlbum(loginUser.getSchoolid(), loginUser.getUserid(), classId, albumName).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }

    /**
     * Rows decode into ReplyModel, the same type getReplyZoneList returns.
     */
    public Observable getAlbumReplyList(final String classId, final String dynamicid, final int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getAlbumReplyList(loginUser.getSchoolid(), classId, dynamicid, page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<ReplyModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<ReplyModel>) o).size());
            }
        });
    }

    /**
     * Posts a comment as the login user; school, id and name are all read at subscription.
     */
    public Observable publicDynamicComment(final String classId, final String dynamicId, final String content) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.publishDynamicComment(loginUser.getSchoolid(), loginUser.getUserid(), loginUser.getUsername(), classId, dynamicId, content).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }

    /**
     * Likes an album entry as the login user and emits the server message.
     */
    public Observable likeAlbumDynamic(final String classId, final String dynamicId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.likeAlbumDynamic(loginUser.getSchoolid(), loginUser.getUserid(), loginUser.getUsername(), classId, dynamicId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }


    /**
     * Rows decode into AlbumDetailModel; the doOnNext logs the whole list.
     */
    public Observable getAlbumDetail(final String classId, final String albumId, final int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getAlbumDetail(loginUser.getSchoolid(), loginUser.getUserid(), classId, albumId, page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<AlbumDetailModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + o);
            }
        });
    }

    /**
     * The first argument is the literal string 0 and only the user id is read from loginUser;
     * params decode into OnlineheaderModel.
     */
    public Observable getheaderlist() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String userid = loginUser.getUserid();
                apiService.getOnlineHeaderList("0", userid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getParams(), OnlineheaderModel.class);
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {

            }
        });
    }

    /**
     * Rows decode into QuestioningModel for the given school and user.
     */
    @Override
    public Observable getaskingquestionlist(final int page, final String schoolId, final String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getAskingQuestionList(page, schoolId, userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<QuestioningModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<QuestioningModel>) o).size());
            }
        });
    }

    /**
     * Rows decode into GamesModel; needs only page and user id.
     */
    @Override
    public Observable getrecommendedgames(final int page, final String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getRecommendedGames(page, userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<GamesModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<GamesModel>) o).size());
            }
        });
    }

    /**
     * Rows decode into GameOfH5Model.
     */
    @Override
    public Observable geth5games(final String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getH5Games(userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<GameOfH5Model>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<GameOfH5Model>) o).size());
            }
        });
    }

    /**
     * Forwards game, user, name and user type; the raw ResponseModel is emitted.
     */
    public Observable total(final String gameId, final String userId, final String username, final int userType) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getGameTotal(gameId, userId, username, userType).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return (ResponseModel) o;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext");
            }
        });
    }

    /**
     * Rows decode into QuestionModel; type is forwarded unchanged.
     */
    @Override
    public Observable getQuestionList(final int page, final String schoolid, final int type, final String userid) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logError("page: " + page + " schoolid:" + schoolid + "  type: " + type + " userid: " + userid);
                apiService.getQuestionList(page, schoolid, type, userid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                DebugLog.logError("tQuestionList的数据:" + new Gson().toJson(repo));
                List<QuestionModel> list = gson.fromJson(repo.getRows(), new TypeToken<List<QuestionModel>>() {
                }.getType());
                DebugLog.logError("我的问题的数据: " + new Gson().toJson(list));
                return list;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + ((List<QuestionModel>) o).size());
            }
        });
    }

    /**
     * rankingCounts is forwarded unchanged; rows decode into RankingFlowerModel.
     */
    @Override
    public Observable getsharerankinglist(final String userId, final int rankingCounts) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getShareRankingList(userId, rankingCounts).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                DebugLog.logError("获取的数据: " + repo.toString());
                List<RankingFlowerModel> list = gson.fromJson(repo.getRows(), new TypeToken<List<RankingFlowerModel>>() {
                }.getType());
                DebugLog.logError("获取的数据: " + gson.toJson(list));
                return list;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + ((List<RankingFlowerModel>) o).size());
            }
        });
    }

    /**
     * All six values, including the relation ids and type, go to the server unchanged; the raw
     * ResponseModel is emitted.
     */
    @Override
    public Observable removeRelativesChildren(final String childId, final String parentRelationId, final String relationId, final String relationUserId, final int type, final String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.removeRelativeChildren(childId, parentRelationId, relationId, relationUserId, type, userId).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return (ResponseModel) o;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + o.toString());
            }
        });
    }

    /**
     * params decode into WalletInfoModel; there is no logging step.
     */
    @Override
    public Observable<Object> getWalletInfo() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getWalletInfo(loginUser.getUserid()).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getParams(), WalletInfoModel.class);
            }
        });
    }

    /**
     * Emits the params string undecoded, so the caller parses the payment data.
     */
    @Override
    public Observable<Object> rechargeWallet(final String money, final String payType) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String userid = loginUser.getUserid();
                apiService.rechargeWallet(userid, money, payType).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getParams();
            }
        });
    }

    /**
     * Rows decode into WalletBillModel pages for the login user.
     */
    @Override
    public Observable<Object> getWalletCusumerDetail(final int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                loginUser.getUserid();
                apiService.getWalletAccounts(loginUser.getUserid(), page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<WalletBillModel>>() {
                }.getType());
            }
        });
    }

    /**
     * The password is forwarded as given and the message emitted.
     */
    @Override
    public Observable<Object> settingTradePassword(final String password) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.setWalletPassword(loginUser.getUserid(), password).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg();
            }
        });
    }

    /**
     * Forwards author, detail, gift count and user id and emits the raw ResponseModel.
     */
    public Observable donatesth(final String authorid, final String detailid, final int giftcount, final String userid) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logError("authorid: " + authorid + "detailid" + detailid + "giftcount:" + giftcount + "userid:" + userid);
                apiService.donateGift(authorid, detailid, giftcount, userid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                DebugLog.logWithTag("CommonDataService", "map");
                return (ResponseModel) o;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext size" + o.toString());
            }
        });
    }

    /**
     * Supplies the login user's school id, read when this overload is called, and delegates to the
     * four-argument report.
     */
    @Override
    public Observable report(int reporttype, String reportobjectid, String reportId) {
        return report(reporttype, reportobjectid, reportId, loginUser.getSchoolid());
    }

    /**
     * Sends deviceType, the login user's school and id, and the fixed version name 3.9.0; rows
     * decode into FunctionModel.
     */
    @Override
    public Observable getFunctionList() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logError("deviceType: " + deviceType + " schoolid " + loginUser.getSchoolid() + "  userid: " + loginUser.getUserid() + "  versionName:3.9.0");
                apiService.getFunctionList(deviceType, loginUser.getSchoolid(), loginUser.getUserid(), "3.9.0").subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel repo = (ResponseModel) o;
                List<FunctionModel> list = gson.fromJson(repo.getRows(), new TypeToken<List<FunctionModel>>() {
                }.getType());
                DebugLog.logError("获取的发现的数据: " + gson.toJson(list));
                return list;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + ((List<FunctionModel>) o).size());
            }
        });
    }

    /**
     * type and page are forwarded; rows decode into ThemeModel.
     */
    @Override
    public Observable getThemeList(final int type, final int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getGrowmomentThemeList(loginUser.getSchoolid(), loginUser.getUserid(), type, page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<ThemeModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + ((List<ThemeModel>) o).size());
            }
        });
    }

    /**
     * Rows decode into ThemeContentModel for one theme; the raw reply is logged first.
     */
    @Override
    public Observable getThemeContentList(final String themeid, final int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getThemeContentList(loginUser.getSchoolid(), loginUser.getUserid(), themeid, page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel repo = (ResponseModel) o;
                DebugLog.logError("成长瞬间的原始数据: " + repo.toString());
                return gson.fromJson(repo.getRows(), new TypeToken<List<ThemeContentModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + ((List<ThemeContentModel>) o).size());
            }
        });
    }

    /**
     * Posts for the given child under a theme; the file list goes as JSON and the message is
     * emitted.
     */
    @Override
    public Observable publicGrowmoment(final String themeId, final String content, final String childrenId, final String childrenName, final List<FileModel> fileList) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.publishGrowmoment(loginUser.getSchoolid(), loginUser.getUserid(), loginUser.getUsername(), themeId, content, childrenId, childrenName, gson.toJson(fileList)).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + o.toString());
            }
        });
    }

    /**
     * This overload likes a share by id as the login user.
     */
    public Observable publicLike(final String momentid) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.likeShare(loginUser.getSchoolid(), loginUser.getUserid(), loginUser.getUsername(), momentid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + o.toString());
            }
        });
    }

    /**
     * Despite the shared name, this overload posts a comment through publishGrowmomentComment,
     * adding the login user's name to the caller's values.
     */
    @Override
    public Observable publicLike(final String comment, final String schoolId, final String shareId, final int type, final String userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.publishGrowmomentComment(comment, schoolId, shareId, type, userId, loginUser.getUsername()).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return ((ResponseModel) o).getMsg().toString();
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + o.toString());
            }
        });
    }

    /**
     * Lists the login user's shares and emits the raw ResponseModel.
     */
    public Observable getMyShareList(final int page) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getMyShareList(loginUser.getSchoolid(), loginUser.getUserid(), page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return (ResponseModel) o;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + o.toString());
            }
        });
    }

    /**
     * Same endpoint as the one-argument overload, but for any school and user given.
     */
    @Override
    public Observable getMyShareList(final int page, final String userid, final String schoolid) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DebugLog.logError("传人的数据: page:" + page + " userid: " + userid + " Schoolid: " + schoolid);
                apiService.getMyShareList(schoolid, userid, page).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return (ResponseModel) o;
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "model" + o.toString());
            }
        });
    }

    // Forwards successful responses; a failed response or request is passed on as an error
    private Subscriber<ResponseModel> createSubscriber(final Observer observer) {
        // cancelledWith links this request subscriber to the caller's, so unsubscribing from a
        // returned Observable also unsubscribes the network request.
        return cancelledWith(observer, new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((ResponseModel) o);
            }

            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // The device network state is checked in order (timeout, not ready, general
                // error), and the first match picks a fixed message. Only the fallback branch logs
                // the original exception; every branch hides it from callers.
                if (NetworkUtils.getNetworkState(GlobalContext.context) == NetworkUtils.NETWORK_TIMEOUT) {
                    observer.onError(new Throwable("网络连接超时"));
                } else if (NetworkUtils.getNetworkState(GlobalContext.context) == NetworkUtils.NETWORK_NOT_READY) {
                    observer.onError(new Throwable("网络没有准备好"));
                } else if (NetworkUtils.getNetworkState(GlobalContext.context) == NetworkUtils.NETWORK_ERROR) {
                    observer.onError(new Throwable("网络异常,请稍后再试"));
                } else {
                    DebugLog.logWithTag("网络请求异常", e.getLocalizedMessage());
                    observer.onError(new Throwable("网络异常,请稍后再试"));
                }
            }

            public void handleResponse(ResponseModel model) {
                DebugLog.logWithTag("响应数据:", model.toString());
                // A successful reply is emitted once and the stream completed right away; a failed
                // reply becomes onError with the server's message, so map steps never see failed
                // replies.
                if (model.isSuccess()) {
                    observer.onNext(model);
                    observer.onCompleted();
                } else {
                    observer.onError(new Throwable(model.getMsg()));
                }
            }
        });
    }

    // Like createSubscriber, but a "no flower" response is also passed on as a result
    private Subscriber<ResponseModel> createFlowerSubscriber(final Observer observer) {
        return cancelledWith(observer, new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((ResponseModel) o);
            }

            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                if (NetworkUtils.getNetworkState(GlobalContext.context) == NetworkUtils.NETWORK_TIMEOUT) {
                    observer.onError(new Throwable("网络连接超时"));
                } else if (NetworkUtils.getNetworkState(GlobalContext.context) == NetworkUtils.NETWORK_NOT_READY) {
                    observer.onError(new Throwable("网络没有准备好"));
                } else if (NetworkUtils.getNetworkState(GlobalContext.context) == NetworkUtils.NETWORK_ERROR) {
                    observer.onError(new Throwable("网络异常,请稍后再试"));
                } else {
                    DebugLog.logWithTag("网络请求异常", e.getLocalizedMessage());
                    observer.onError(new Throwable("网络异常,请稍后再试"));
                }
            }

            public void handleResponse(ResponseModel model) {
                DebugLog.logWithTag("响应数据:", model.toString());
                // Errors only when the reply is neither successful nor flagged as no-flower;
                // either of those goes to onNext and completes.
                if (!model.isSuccess() && !model.isNOflower()) {
                    observer.onError(new Throwable(model.getMsg()));
                } else {
                    observer.onNext(model);
                    observer.onCompleted();
                }
            }
        });
    }

    // Login variant: errors carry the response code, or "-5" when the request itself failed
    private Subscriber<ResponseModel> createLoginSubscriber(final Observer observer) {
        return cancelledWith(observer, new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((ResponseModel) o);
            }

            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    DebugLog.logWithTag("网络请求异常", e.getLocalizedMessage());
                }
                // Every transport failure, whatever the network state, becomes the code -5, so
                // login screens can tell it apart from server codes.
                observer.onError(new Throwable("-5"));
            }

            public void handleResponse(ResponseModel model) {
                DebugLog.logWithTag("响应数据:", model.toString());
                if (model.isSuccess()) {
                    observer.onNext(model);
                    observer.onCompleted();
                } else {
                    // A failed reply becomes onError with its numeric code as text, e.g. code 3
                    // gives the message 3.
                    observer.onError(new Throwable("" + model.getCode()));
                }
            }
        });
    }

    // Unsubscribing the caller also cancels the request
    private static Subscriber<ResponseModel> cancelledWith(Observer observer, Subscriber<ResponseModel> request) {
        // Subscriber.add ties the request's lifetime to the caller's subscription; at every call
        // site here the observer is the Subscriber from Observable.create, so the link is always
        // made.
        if (observer instanceof Subscriber) {
            ((Subscriber<?>) observer).add(request);
        }
        return request;
    }

    /**
     * Rows decode into ColumnListModel for the given school and user.
     */
    public Observable getColumnList(final String schoolid, final String userid) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                apiService.getColumnList(schoolid, userid).subscribe(createSubscriber(subscriber));
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                ResponseModel repo = (ResponseModel) o;
                return gson.fromJson(repo.getRows(), new TypeToken<List<ColumnListModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                DebugLog.logWithTag("CommonDataService", "doOnNext" + ((List<ColumnListModel>) o).size());
            }
        });
    }

    /**
     * Reads the login user's school and id when called, then delegates to the two-argument
     * overload.
     */
    public Observable getColumnList() {
        return getColumnList(loginUser.getSchoolid(), loginUser.getUserid());
    }

    /**
     * Sends the welcome message once per user id: the prefs key includes the id, so each new
     * account on the device gets it once.
     */
    @Override
    public void sendWelcomeMsg() {
        String key = "com.selberix.jxb.FirstLogin_" + loginUser.getUserid();
        // Skips everything when the flag for this user is already set.
        if (SharedPrefs.getInstance().getBoolean(key, false)) {
            return;
        }
        // The flag is saved before the request, so a failed send is not retried on a later call.
        SharedPrefs.getInstance().put(key, true);
        String appInfo = AppInfoUtils.getAppInfo(GlobalContext.context);
        // Unlike the other methods, this one subscribes itself: the request runs on the IO
        // scheduler, results are delivered on the main thread, and all three callbacks only log.
        apiService.sendServiceMessage(loginUser.getUserid(), loginUser.getUsername(), appInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        DebugLog.logWithTag("发送欢迎消息", "next--------------");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        DebugLog.logWithTag("发送欢迎消息", "error--------------");
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        DebugLog.logWithTag("发送欢迎消息", "complete--------------");
                    }
                });
    }
}
