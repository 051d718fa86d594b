/*
 * Loads and caches the data for a home screen: activities, function entries, a topic and
 * unread-message counts. Each comes through its own Observable whose doOnNext stores the reply
 * here before subscribers see it. The lists only grow, with repeats filtered by contains, while
 * topic and unreadMsg are replaced with each reply. Unread flags for topics and growth are kept
 * per user in SharedPrefs rather than fetched.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ActivityModel;
import com.selberix.model.FunctionModel;
import com.selberix.model.TopicModel;
import com.selberix.model.UnreadMsgModel;
import com.selberix.model.UserModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.SharedPrefs;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class HomeRepository extends UserViewModel {

    private List<ActivityModel> activities = new ArrayList<>();
    /**
     * Function entries, ordered by orderno after each loadFunctions, with groups set by code
     * before they are stored.
     */
    private List<FunctionModel> functions = new ArrayList<>();

    private TopicModel topic = new TopicModel();
    private UnreadMsgModel unreadMsg = new UnreadMsgModel();


    @Override
    public UserModel getLoginUser() {
        return userDataService.getLoginUser();
    }


    /**
     * Reports a click on an activity. Nothing is stored locally from the reply.
     */
    public Observable<Object> incrementClickCount(String activityId) {
        return userDataService.getCommonDataInterface().updateclickcount(activityId)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {

                    }
                });
    }


    public Observable<Object> loadActivities() {
        return userDataService.getCommonDataInterface().getActivityList()
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        // Adds only activities not already held, as judged by ActivityModel
                        // equality; nothing is removed, so entries the server stops sending stay
                        // in the list.
                        Observable.from((List<ActivityModel>) obj)
                                .filter(new Func1<ActivityModel, Boolean>() {
                                    @Override
                                    public Boolean call(ActivityModel model) {
                                        return !activities.contains(model);
                                    }
                                })
                                .subscribe(new Action1<ActivityModel>() {
                                    @Override
                                    public void call(ActivityModel model) {
                                        activities.add(model);
                                    }
                                });
                    }
                });
    }


    /**
     * Returns the live list, so callers see later loads appended to it.
     */
    public List<ActivityModel> getActivities() {
        return activities;
    }


    public Observable<Object> loadTopic() {
        return userDataService.getCommonDataInterface().getTopic()
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        // Replaces the cached topic; until the first reply, getTopic returns an
                        // empty TopicModel.
                        topic = (TopicModel) obj;
                    }
                });
    }


    public TopicModel getTopic() {
        return topic;
    }


    public Observable<Object> loadFunctions() {
        return userDataService.getCommonDataInterface().getFunctionList()
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        Observable.from((List<FunctionModel>) obj)
                                .filter(new Func1<FunctionModel, Boolean>() {
                                    @Override
                                    public Boolean call(FunctionModel model) {
                                        // Duplicates are filtered before the availability check,
                                        // so an entry whose available is not 1 is never stored and
                                        // is checked again on the next load.
                                        return !functions.contains(model);
                                    }
                                })
                                .subscribe(new Action1<FunctionModel>() {
                                    @Override
                                    public void call(FunctionModel model) {
                                        if (model.getAvailable() == 1) {

                                            // Codes match ignoring case, so "C1007" and "c1008"
                                            // both get group 2; a code not listed keeps whatever
                                            // group the model already had.
                                            if (model.getCode().equalsIgnoreCase("c1001")) {
                                                model.setGroup(1);
                                            } else if (model.getCode().equalsIgnoreCase("c1007")) {
                                                model.setGroup(2);
                                            } else if (model.getCode().equalsIgnoreCase("c1008")) {
                                                model.setGroup(2);
                                            } else if (model.getCode().equalsIgnoreCase("c1003")) {
                                                model.setGroup(3);
                                            } else if (model.getCode().equalsIgnoreCase("c1004")) {
                                                model.setGroup(3);
                                            } else if (model.getCode().equalsIgnoreCase("c1005")) {
                                                model.setGroup(3);
                                            } else if (model.getCode().equalsIgnoreCase("c1006")) {
                                                model.setGroup(3);
                                            } else if (model.getCode().equalsIgnoreCase("c1002")) {
                                                model.setGroup(4);
                                            }

                                            functions.add(model);
                                        }
                                    }
                                });
                        // The whole list, including entries from earlier loads, is re-sorted by
                        // ascending orderno after each reply. For example, ordernos 5, 2, 9 become
                        // 2, 5, 9.
                        Collections.sort(functions, new Comparator() {
                            @Override
                            public int compare(Object o, Object t1) {
                                return compareFunctionsByOrder((FunctionModel) o, (FunctionModel) t1);
                            }

                            public int compareFunctionsByOrder(FunctionModel t1, FunctionModel t2) {
                                return t1.getOrderno() - t2.getOrderno();
                            }
                        });

                        DebugLog.logError("排序后: " + new Gson().toJson(functions));
                    }
                });
    }


    public List<FunctionModel> getFunctions() {
        return functions;
    }


    public Observable<Object> loadUnreadMsg() {
        return userDataService.getTeacherDataInterface().getUnreadMsg().doOnNext(new Action1<Object>() {
            @Override
            public void call(Object obj) {
                // Unlike the rest of this class, unread counts come from the teacher data
                // interface; the model is replaced with each reply.
                unreadMsg = (UnreadMsgModel) obj;
            }
        });
    }

    public UnreadMsgModel getUnreadMsg() {
        return unreadMsg;
    }

    public boolean hasTopicUnread() {
        // The key joins the user id with a suffix, so user "42" reads "42_topic". A missing key
        // defaults to 0, which reads as no unread topic.
        return SharedPrefs.getInstance().getInt(getLoginUser().getUserid() + "_topic", 0) > 0;
    }

    public boolean hasGrowUnread() {
        return SharedPrefs.getInstance().getInt(getLoginUser().getUserid() + "_grow", 0) > 0;
    }

    public void clearTopicUnread() {
        // Writing 0 is what makes hasTopicUnread false again for this user.
        SharedPrefs.getInstance().putInt(getLoginUser().getUserid() + "_topic", 0);
    }

    public void clearGrowUnread() {
        // Resets the per-user growth counter read by hasGrowUnread.
        SharedPrefs.getInstance().putInt(getLoginUser().getUserid() + "_grow", 0);
    }
}
