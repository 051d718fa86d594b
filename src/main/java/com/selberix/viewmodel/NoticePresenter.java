package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.NoticeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 校内通知: the notices the login teacher has received, newest first.
 */
public class NoticePresenter extends UserViewModel {

    private int pageIndex = 1;
    private List<NoticeModel> notices = new ArrayList<>();

    public List<NoticeModel> getNotices() {
        return notices;
    }

    public String getUserId() {
        return getUserid();
    }

    /**
     * FirstPage asks for page 1 again; other types ask for the next page. Notices already held are
     * kept once. Emits true when the page had fewer than 10 notices.
     */
    public Observable<Object> loadNotices(AppConstants.LoadType loadType) {
        final int page = loadType == AppConstants.LoadType.FirstPage ? 1 : pageIndex + 1;
        return userDataService.getCommonDataInterface().getMessageList(page).doOnNext(o -> pageIndex = page)
                .doOnNext((Action1<Object>) object -> {
                    for (NoticeModel model : (List<NoticeModel>) object) {
                        int index = notices.indexOf(model);
                        if (index == -1) {
                            notices.add(model);
                        } else {
                            notices.set(index, model);
                        }
                    }
                    Collections.sort(notices, new Comparator<NoticeModel>() {
                        @Override
                        public int compare(NoticeModel lhs, NoticeModel rhs) {
                            return rhs.getSenddate().compareTo(lhs.getSenddate());
                        }
                    });
                })
                .map(object -> ((List<?>) object).size() < 10);
    }

    /**
     * Puts a changed notice (e.g. after a reply) in place of the equal one; an unknown one is
     * ignored.
     */
    public void updateNotice(NoticeModel noticeModel) {
        int index = notices.indexOf(noticeModel);
        if (index != -1) {
            notices.set(index, noticeModel);
        }
    }
}
