/*
 * Loads the family relations for the child code given at construction and accumulates them into
 * the list that getFamilyRelations returns.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.FamilyRelationModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class FamilyRelationLoader extends UserViewModel {
    private List<FamilyRelationModel> familyRelations = new ArrayList<>();

    private String childrenCode;

    public FamilyRelationLoader(String childrenCode){
        this.childrenCode=childrenCode;
    }
//家庭关系加载
    public Observable<Object> loadFamilyRelations() {
        return userDataService.getCommonDataInterface().getFamilyRelation(childrenCode)
                .doOnNext((Action1<Object>) userRes -> {
                    // The response must be a List. Only elements not already present by equals are
                    // added, so reloading never duplicates entries and never drops earlier ones.
                    Observable.from((List)userRes)
                            .filter(familyRelation -> !familyRelations.contains(familyRelation))
                            .subscribe((Action1<FamilyRelationModel>) familyRelation -> familyRelations.add(familyRelation));
                });
    }

    public List<FamilyRelationModel> getFamilyRelations() {
        return familyRelations;
    }

}
