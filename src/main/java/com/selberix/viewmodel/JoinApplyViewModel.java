package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.ApplyJoinClassModel;
import com.selberix.model.ClassModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 入班申请: the applications to the classes the login teacher owns, approved or refused here.
 */
public class JoinApplyViewModel extends UserViewModel {

    private int pageIndex = 1;
    private List<ApplyJoinClassModel> joinApplies = new ArrayList<>();
    // Applications still waiting (status -1); the screens remove the ones they handle.
    private List<ApplyJoinClassModel> pendingApplies = new ArrayList<>();

    public List<ApplyJoinClassModel> getJoinApplies() {
        return joinApplies;
    }

    public List<ApplyJoinClassModel> getPendingApplies() {
        return pendingApplies;
    }

    public boolean hasOwnedClasses() {
        return !getOwnedClassIds().isEmpty();
    }

    /**
     * FirstPage asks for page 1 again; other types ask for the next page. Emits true when the page
     * had fewer than 10 applications, i.e. it was the last.
     */
    public Observable<Object> loadNextPage(AppConstants.LoadType loadType) {
        final int page = loadType == AppConstants.LoadType.FirstPage ? 1 : pageIndex + 1;
        return userDataService.getTeacherDataInterface()
                .getJoinApplyList(getOwnedClassIds(), page).doOnNext(o -> pageIndex = page)
                .doOnNext((Action1<Object>) object -> {
                    for (ApplyJoinClassModel apply : (List<ApplyJoinClassModel>) object) {
                        int index = joinApplies.indexOf(apply);
                        if (index == -1) {
                            joinApplies.add(apply);
                        } else {
                            joinApplies.set(index, apply);
                        }
                        pendingApplies.remove(apply);
                        if (apply.getStatus() == -1) {
                            pendingApplies.add(apply);
                        }
                    }
                })
                .map(object -> ((List<?>) object).size() < 10);
    }

    /**
     * type 1 approves the application, 0 refuses it.
     */
    public Observable<Object> processApply(String applyId, int type) {
        return userDataService.getTeacherDataInterface().handleJoinApply(applyId, type);
    }

    // Ids of the classes whose isowner is "1", joined by commas, e.g. "3,7".
    private String getOwnedClassIds() {
        StringBuilder ids = new StringBuilder();
        for (ClassModel item : getLoginUser().getClasslists()) {
            if ("1".equals(item.getIsowner())) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(item.getClassid());
            }
        }
        return ids.toString();
    }
}
