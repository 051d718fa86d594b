package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.GlobalContext;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.model.ClassHeaderModel;
import com.selberix.model.MsgModel;
import com.selberix.model.PanelMenuModel;
import com.selberix.model.UnreadMsgModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.PrefUtil;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * Def:主页Viewmodel
 */
public class HomeViewModel extends UserViewModel {

    private List<PanelMenuModel> panelMenus;
    private List<MsgModel> messages;
    private UnreadMsgModel unreadMsg;
    private int pageNumber = 1;
    private ClassHeaderModel classHeader;

    public HomeViewModel() {
        this.initPanelMenus();
        this.messages = new ArrayList<>();
        this.unreadMsg = new UnreadMsgModel();
        this.classHeader = new ClassHeaderModel();
    }

    public ClassHeaderModel getClassHeader() {
        return classHeader;
    }

    /**
     * The shared classHeader object is never replaced, only filtered in place, so a reference
     * taken from getClassHeader sees the new carousel and icon data.
     */
    public Observable<Object> loadClassHeader() {
        return userDataService.getCommonDataInterface().getHeaderModelList(AppConstants.UserRole.Teacher.getValue()).doOnNext(o -> {
            ClassHeaderModel model = (ClassHeaderModel) o;
            List<ClassHeaderModel.CarouseldatasBean> carouseldatasBeanList = model.getCarouseldatas();
            List<ClassHeaderModel.IcondatasBean> icondatasBeanList = model.getIcondatas();
            classHeader.filterCarouseldatas(carouseldatasBeanList);
            classHeader.filterIcondatas(icondatasBeanList);
        });
    }

    private void initPanelMenus() {
        this.panelMenus = new ArrayList<>();
    }

    public List<PanelMenuModel> getPanelMenus() {
        return this.panelMenus;
    }

    /**
     * Sum of the four unread counters. For example, 2 notices, 0 works, 1 timetable and 0
     * performance give 3.
     */
    public int getUnreadTotal() {
        return this.getUnreadMessage().getNotice() +
                this.getUnreadMessage().getWork() +
                this.getUnreadMessage().getTimetable() +
                this.getUnreadMessage().getPerformance();
    }

    /**
     * Adds one extra unit when the per-user red point flag is set and fetched is true. The flag
     * defaults to true when never stored. For example, 3 unread plus the red point gives 4.
     */
    public void loadUnreadBadge(ObservableProperty<Integer> unreadBadge, boolean fetched) {
        boolean redPoint = (boolean) PrefUtil.get(AppResourceUtils.getContext(), AppResourceUtils.getRedPointKey(getUserid()), true);
        int total = this.getUnreadTotal() + (redPoint && fetched ? 1 : 0);
        unreadBadge.emit(total);
    }

    /**
     * Codes not listed fall back to 0, the same id that tp01 gets.
     */
    private int toMenuType(String code) {
        if (StringUtils2.isEqual(code, "tp01")) {
            return 0;
        }
        if (StringUtils2.isEqual(code, "tp02")) {
            return 1;
        }
        if (StringUtils2.isEqual(code, "tp03")) {
            return 2;
        }
        if (StringUtils2.isEqual(code, "tp04")) {
            return 3;
        }
        if (StringUtils2.isEqual(code, "tp05")) {
            return 9;
        }
        if (StringUtils2.isEqual(code, "tp06")) {
            return 4;
        }
        if (StringUtils2.isEqual(code, "tp07")) {
            return 5;
        }
        if (StringUtils2.isEqual(code, "tp08")) {
            return 7;
        }
        if (StringUtils2.isEqual(code, "tp09")) {
            return 6;
        }
        if (StringUtils2.isEqual(code, "t005")) {
            return 8;
        }
        return 0;
    }

    /**
     * A negative type drops the entry. The t005 entry is added only when the login user may send
     * school SMS, and every other code is always added. The code must not be null here, because
     * equals is called on it.
     */
    public void addPanelMenu(ClassHeaderModel.IcondatasBean iconDatas, int type, String title) {
        if (type >= 0) {
            PanelMenuModel menu = new PanelMenuModel();
            menu.setImageurl(iconDatas.getIconurl());
            menu.setTitle(iconDatas.getIcontitle());
            menu.setNumber(iconDatas.getNumber());
            menu.setId(toMenuType(iconDatas.getCode()));
            if (iconDatas.getCode().equals("t005")) {
                if (userDataService.getLoginUser().isCanSendSchoolSMS()) {
                    this.panelMenus.add(menu);
                }
            } else {
                this.panelMenus.add(menu);
            }
        }
    }

    /**
     * Sorts ascending by number. An empty or null list is left as is.
     */
    public void sortPanelMenus() {
        if (this.panelMenus != null && this.panelMenus.size() > 0) {
            Collections.sort(this.panelMenus, new Comparator<PanelMenuModel>() {
                public int compare(PanelMenuModel lhs, PanelMenuModel rhs) {
                    return lhs.getNumber() - rhs.getNumber();
                }
            });
        }
    }

    public void clearPanelMenus() {
        this.panelMenus.clear();
    }

    public List<MsgModel> getMessages() {
        return this.messages;
    }

    /**
     * FirstPage always asks for page 1, sets the counter back to 1 and logs value 1. Other calls
     * raise the counter once their page arrives, so from 1 they yield page 2.
     */
    public Observable<Object> loadTimeline(AppConstants.LoadType loadType) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userType", "teacher");
        if (loadType == AppConstants.LoadType.FirstPage) {
            hashMap.put("page", "1");
            AnalyticsHelper.onEventValue(GlobalContext.context, "classcircle_timeline_page", hashMap, 1);
            this.pageNumber = 1;
            return this.loadTimelinePage(1);
        }
        final int nextPage = this.pageNumber + 1;
        hashMap.put("page", "" + nextPage);
        AnalyticsHelper.onEventValue(GlobalContext.context, "classcircle_timeline_page", hashMap, nextPage);
        return this.loadTimelinePage(nextPage).doOnNext(o -> this.pageNumber = nextPage);
    }

    /**
     * Type 7 messages skip the duplicate filter. An equal entry already in the list is replaced at
     * its position, otherwise the message is appended. Other types are appended only if not
     * already contained. A failure while walking the page is only logged.
     */
    private Observable<Object> loadTimelinePage(int page) {
        return this.userDataService.getTeacherDataInterface().getTimeline(page).doOnNext(o -> {
            Observable.from((List<MsgModel>) o)
                    .filter(it -> {
                        if (it.getType() == 7) {
                            return true;
                        }
                        return !this.messages.contains(it);
                    })
                    .subscribe(it -> {
                                if (it.getType() == 7) {
                                    DebugLog.logWithTag("position-->", "" + this.messages.indexOf(it));
                                    int index = this.messages.indexOf(it);
                                    if (index == -1) {
                                        this.messages.add(it);
                                    } else {
                                        this.messages.set(index, it);
                                    }
                                } else {
                                    this.messages.add(it);
                                }
                            },
                            e -> {
                                DebugLog.logWithTag("getArticleList error --> ", e.getLocalizedMessage());
                            });
            this.sortMessages();
        }).map(o -> ((List<MsgModel>) o).size());
    }

    /**
     * Newest first by senddate. A null senddate on the left-hand item throws.
     */
    private void sortMessages() {
        Collections.sort(this.messages, new Comparator<MsgModel>() {
            public int compare(MsgModel lhs, MsgModel rhs) {
                return rhs.getSenddate().compareTo(lhs.getSenddate());
            }
        });
    }

    /**
     * Never below 1: an empty list yields 1.
     */
    public int getDisplayCount() {
        int numberToDisplay = this.messages.size();
        return numberToDisplay == 0 ? 1 : numberToDisplay;
    }

    /**
     * Replaces the counter object wholesale. getUnreadTotal reads the new one from then on.
     */
    public Observable<Object> loadUnreadMessage() {
        return this.userDataService.getTeacherDataInterface().getUnreadMsg().doOnNext(o -> {
            this.unreadMsg = (UnreadMsgModel) o;
        });
    }

    public UnreadMsgModel getUnreadMessage() {
        return this.unreadMsg;
    }
}
