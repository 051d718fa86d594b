package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.ResponseModel;
import com.selberix.model.SchoolMsgModel;
import com.selberix.utils.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 校内短信: the school messages the login teacher has sent and the messages left in the account.
 */
public class SchoolMsgPresenter extends UserViewModel {

    private static final int PAGE_SIZE = 10;

    private int pageIndex = 1;
    // The adapter holds schoolMsg.getMsgModels(), so that list is kept and refilled.
    private SchoolMsgModel schoolMsg = new SchoolMsgModel();
    private List<SchoolMsgModel.MsgModel> msgList = new ArrayList<>();

    public SchoolMsgPresenter() {
        schoolMsg.setMsgModels(new ArrayList<>());
    }

    public SchoolMsgModel getSchoolMsg() {
        return schoolMsg;
    }

    /**
     * The messages of the last loaded page only.
     */
    public List<SchoolMsgModel.MsgModel> getMsgList() {
        return msgList;
    }

    public String getAvatarUrl() {
        return getLoginUser().getAvatarurl();
    }

    public String getUsername() {
        return getLoginUser().getUsername();
    }

    /**
     * FirstPage replaces the messages with page 1; other types append the next page. The count
     * (params msgCounts) is taken from every page.
     */
    public Observable<Object> loadMsgs(AppConstants.LoadType loadType) {
        // The counter moves only once the page arrives, so a failed page is asked for again.
        final int page = loadType == AppConstants.LoadType.FirstPage ? 1 : pageIndex + 1;
        final boolean firstPage = page == 1;
        return userDataService.getTeacherDataInterface().getTeacherSentSmsList(page, PAGE_SIZE, getUserid())
                .doOnNext((Action1<Object>) object -> {
                    pageIndex = page;
                    ResponseModel rm = (ResponseModel) object;
                    Gson gson = new Gson();
                    if (!StringUtils2.isEmpty(rm.getParams())) {
                        schoolMsg.setMsgCounts(gson.fromJson(rm.getParams(), SchoolMsgModel.class).getMsgCounts());
                    }
                    msgList = StringUtils2.isEmpty(rm.getRows()) ? new ArrayList<>()
                            : gson.fromJson(rm.getRows(), new TypeToken<List<SchoolMsgModel.MsgModel>>() {}.getType());
                    if (firstPage) {
                        schoolMsg.getMsgModels().clear();
                    }
                    schoolMsg.getMsgModels().addAll(msgList);
                });
    }
}
