/*
 * Keeps the related children returned by relationChildren for a child id and finds the entry for
 * the login user among them. Loaded entries are merged in without duplicates by equality.
 * removeChild drops an entry from the local list only, while removeChildRelation only returns the
 * server request and does not touch the list.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.RelationChildrenModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;

public class RelationChildrenViewModel extends UserViewModel {

    private List<RelationChildrenModel> relationChildren = new ArrayList<>();

    public Observable<Object> loadRelationChildren(String childId) {

        return userDataService.getCommonDataInterface()
                .relationChildren(childId)
                .doOnNext((Action1<Object>) response -> {

                    DebugLog.logError("b1");
                    // New entries are added in response order, and entries already held by
                    // RelationChildrenModel equality are skipped. Repeated loads therefore never
                    // duplicate entries, but they never drop ones the server stopped returning
                    // either.
                    Observable.from((List<RelationChildrenModel>) response)
                            .filter(relationChildrenModel -> !relationChildren.contains(relationChildrenModel))
                            .subscribe((Action1<RelationChildrenModel>) relationChildrenModel -> {
                                relationChildren.add(relationChildrenModel);
                            });
                });

    }

    public List<RelationChildrenModel> getRelationChildren() {
        return relationChildren;
    }

    /**
     * Returns the first child whose userid equals the login user's id, or null when there is none
     * or the list is empty.
     */
    public RelationChildrenModel findCurrentChild() {

        List<RelationChildrenModel> childrenModels = getRelationChildren();
        if (childrenModels != null && childrenModels.size() > 0) {
            for (RelationChildrenModel child : childrenModels) {

                if (StringUtils2.isEqual(child.getUserid(), getCurrentUserId())) {
                    return child;
                }
            }
        }

        return null;
    }

    public String getCurrentUserId() {
        return userDataService.getLoginUser().getUserid();
    }


    public Observable<Object> removeChildRelation(String childId, String parentRelationId, String relationId, String relationUserId, int type) {

        // The login user's id goes in as the last argument.
        return userDataService.getCommonDataInterface().removeRelativesChildren(childId, parentRelationId, relationId, relationUserId, type, getCurrentUserId());
    }

    public void removeChild(RelationChildrenModel child) {

        //删除本地数据
        relationChildren.remove(child);
    }
}
