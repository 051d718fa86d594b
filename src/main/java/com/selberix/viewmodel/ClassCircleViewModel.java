/*
 * Holds the class-circle screen state for a parent user: a paged, deduplicated message timeline,
 * unread counts, a header model and a sorted panel menu. Each load method returns an Observable
 * whose doOnNext side effect updates the shared fields, so they change only after the caller
 * subscribes and an item arrives. loadUnreadMsg feeds getTotalUnread and loadBadgeCount, and
 * loadHeaderModel hands fetched lists to the stored header. addMenuItem appends menu entries and
 * sortMenuItems orders them. Timeline pages merge into one list kept newest first.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.GlobalContext;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.model.ChildrenModel;
import com.selberix.model.ClassHeaderModel;
import com.selberix.model.MsgModel;
import com.selberix.model.PanelMenuModel;
import com.selberix.model.UnreadMsgModel;
import com.selberix.service2.DataRepository;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.PrefUtil;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 班级圈
 */
public class ClassCircleViewModel extends UserViewModel {

    /**
     * Starts at 1 and rises once a next page arrives, so the first next-page request asks for page 2.
     */
    private int pageIndex;   //当前页码
    /**
     * Merged timeline across all loaded pages; never cleared here, so a first-page reload merges
     * into what is already held rather than replacing it.
     */
    private List<MsgModel> messages;    //所有的消息
    /**
     * Replaced wholesale by loadUnreadMsg; starts as a default-constructed model so getTotalUnread
     * can run before any load.
     */
    private UnreadMsgModel unreadMsg;   //未读消息
    private List<PanelMenuModel> menuItems; //所有的菜单项
    /**
     * Kept for the whole life of this object; loadHeaderModel filters fetched lists into it
     * instead of replacing it.
     */
    private ClassHeaderModel header;    //班级头部信息

    public ClassCircleViewModel() {
        init();

        pageIndex = 1;
        messages = new ArrayList<>();
        unreadMsg = new UnreadMsgModel();
        menuItems = new ArrayList<>();
        header = new ClassHeaderModel();
    }

    public ClassHeaderModel getHeader() {
        return header;
    }

    /**
     * Sums the four counters of the latest unread model, e.g. notice 2, work 1, timetable 0,
     * performance 3 gives 6.
     */
    public int getTotalUnread() {
        return getUnreadMsg().getNotice() + getUnreadMsg().getWork() + getUnreadMsg().getTimetable() + getUnreadMsg().getPerformance();
    }

    /**
     * Emits the unread total plus one extra when both the stored preference (true if never set)
     * and needPushClassZone are true; e.g. total 6 with both true emits 7, with either false emits
     * 6. It reads whatever unread model is held, so loadUnreadMsg should have delivered first for
     * current counts.
     */
    public void loadBadgeCount(ObservableProperty<Integer> badgeCount, boolean needPushClassZone) {
        int totalBadge = getTotalUnread();

        // The preference key is built from the user id, so each user keeps a separate flag.
        boolean shouldAddMoments = (boolean) PrefUtil.get(AppResourceUtils.getContext(), AppResourceUtils.getRedPointKey(getUserid()), true); //  是否显示新增班级圈红点
        badgeCount.emit((shouldAddMoments && needPushClassZone ? 1 : 0) + totalBadge);
        DebugLog.logError("加载端: " + totalBadge + "   " + String.valueOf(badgeCount.getValue()));
    }

    /**
     * Maps a menu code to the panel id: tp01 to tp04 give 0 to 3, tp06 to tp09 give 4 to 7, and
     * tp05 gives 8. Any other code falls back to 0, the same as tp01.
     */
    private int toMenuId(String id) {
        if (StringUtils2.isEqual(id, "tp01"))
            return 0;
        if (StringUtils2.isEqual(id, "tp02"))
            return 1;
        if (StringUtils2.isEqual(id, "tp03"))
            return 2;
        if (StringUtils2.isEqual(id, "tp04"))
            return 3;
        if (StringUtils2.isEqual(id, "tp05"))
            return 8;
        if (StringUtils2.isEqual(id, "tp06"))
            return 4;
        if (StringUtils2.isEqual(id, "tp07"))
            return 5;
        if (StringUtils2.isEqual(id, "tp08"))
            return 6;
        if (StringUtils2.isEqual(id, "tp09"))
            return 7;
        return 0;
    }

    /**
     * Appends one menu entry built from the icon when index is zero or more; a negative index adds
     * nothing. Entries stay in call order until sortMenuItems runs.
     */
    public void addMenuItem(ClassHeaderModel.IcondatasBean icon, int index, String role) {
        if (index >= 0) {
            PanelMenuModel panelMenuModel = new PanelMenuModel();
            //加载图片,标题,序号和跳转的id
            panelMenuModel.setImageurl(icon.getIconurl());
            panelMenuModel.setTitle(icon.getIcontitle());
            panelMenuModel.setNumber(icon.getNumber());
            panelMenuModel.setId(toMenuId(icon.getCode()));
            menuItems.add(panelMenuModel); //加入菜单
        }
    }

    /**
     * sort menu items
     */
    public void sortMenuItems() {
        // Orders ascending by number, e.g. numbers 3, 1, 2 become 1, 2, 3; an empty list is left
        // alone.
        if (menuItems != null && menuItems.size() > 0) {
            Collections.sort(menuItems, new Comparator<PanelMenuModel>() {
                           @Override
                           public int compare(PanelMenuModel panelMenuModel, PanelMenuModel t1) {
                               return panelMenuModel.getNumber() - t1.getNumber();
                           }
                       }
            );
        }
    }

    @Override
    public DataRepository getUserDataService() {
        return userDataService;
    }

    public List<PanelMenuModel> getMenuItems() {
        return menuItems;
    }

    public List<MsgModel> getMessages() {
        return messages;
    }

    /**
     * The first page resets pageIndex to 1 at once; a next page moves pageIndex only when its
     * result arrives, so a failed next page is asked for again. The analytics event is sent only
     * for next pages.
     */
    public Observable<Object> loadTimeline(AppConstants.LoadType loadType) {
        //统计事件参数
        HashMap<String, String> map = new HashMap<>();
        map.put("userType", "parent");

        if (loadType == AppConstants.LoadType.FirstPage) {   //第一次加载
            map.put("page", "1");
            pageIndex = 1;
            return requestTimeline(1);
        } else {
            // With pageIndex 3 this asks for page 4 and records 4 as the analytics value.
            final int nextPage = pageIndex + 1;
            map.put("page", "" + nextPage);
            AnalyticsHelper.onEventValue(GlobalContext.context, "classcircle_timeline_page", map, nextPage);
            return requestTimeline(nextPage).doOnNext(o -> pageIndex = nextPage);
        }
    }

    //请求消息
    private Observable<Object> requestTimeline(int pageIndex) {
        // Fetches one page, merges it into messages and re-sorts, then emits the page size rather
        // than the items, e.g. a page of 10 messages emits 10.
        return
                userDataService
                        .getChildrenDataInterface()
                        .getTimeline(pageIndex)
                        .doOnNext((objects) -> {
                            Observable
                                    .from((List<MsgModel>) objects)
                                    .filter((model) -> model.getType() == 7 || !messages.contains(model)) //type为7的消息即使已存在也放行,下面会替换旧的
                                    .subscribe(model -> {
                                                // Other types were already filtered to ones not
                                                // present, so the else branch never creates a
                                                // duplicate; a type 7 copy overwrites the equal
                                                // entry at its current position until the sort
                                                // below.
                                                if (model.getType() == 7) {
                                                    DebugLog.logWithTag("position-->", "" + messages.indexOf(model));
                                                    if (messages.indexOf(model) == -1)
                                                        messages.add(model);
                                                    else
                                                        messages.set(messages.indexOf(model), model);
                                                } else // 其它消息都加入
                                                    messages.add(model);
                                            },
                                            throwable -> {
                                                // A failure while merging is only logged; the outer
                                                // stream still sorts and emits the page size.
                                                DebugLog.logWithTag("getArticleList error --> ", throwable.getLocalizedMessage());
                                            });
                            // Sorting after every merge keeps the whole list newest first,
                            // whichever page the items came from.
                            sortMessages();
                        })
                        .map( (objects) -> ((List<?>) objects).size());
    }

    /**
     * sort messages
     */
    private void sortMessages() {
        // Descending by send date: the later senddate sorts first.
        Collections.sort(messages, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByDate((MsgModel) lhs, (MsgModel) rhs);
            }

            public int compareByDate(MsgModel lhs, MsgModel rhs) {
                return rhs.getSenddate().compareTo(lhs.getSenddate());
            }
        });
    }

    public int getMessageCount() {
        int size = messages.size();
        // Never returns 0: an empty list reports 1, a list of 5 reports 5.
        if (size == 0) size = 1;
        return size;
    }

    /**
     * Fetches the parent-role header and passes its carousel and icon lists to the held header's
     * filter methods; the fetched model itself is not kept, and subscribers receive it unchanged.
     */
    public Observable<Object> loadHeaderModel() //获取班级圈功能和图标信息
    {
        return userDataService.getCommonDataInterface()
                .getHeaderModelList(AppConstants.UserRole.Parent.getValue()).doOnNext((object) -> {
                    ClassHeaderModel classHeaderModel = (ClassHeaderModel) object;
                    DebugLog.logError("获得的值:  " + new Gson().toJson(classHeaderModel));

                    //进行过滤
                    List<ClassHeaderModel.CarouseldatasBean> list = classHeaderModel.getCarouseldatas();
                    List<ClassHeaderModel.IcondatasBean> iconList = classHeaderModel.getIcondatas();
                    this.header.filterCarouseldatas(list);
                    this.header.filterIcondatas(iconList);
                }
        );
    }

    /**
     * Each emitted model replaces unreadMsg, which getTotalUnread and loadBadgeCount then read.
     */
    public Observable<Object> loadUnreadMsg() { //加载未读的消息

        return userDataService.getChildrenDataInterface().getUnreadMsg()
                .doOnNext((unRead) -> {
                            unreadMsg = (UnreadMsgModel) unRead;
                        }
                );
    }

    public UnreadMsgModel getUnreadMsg() {
        return unreadMsg;
    }


    public ChildrenModel getChildren() {
        return userDataService.getChildrenDataInterface().getCurrentChild();
    }


    public void clearMenuItems() {
        this.menuItems.clear();
    }

    private void init()
    {
    }
}
