package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ChildModel;
import com.selberix.model.ChildrenModel;
import com.selberix.model.MasterContactsModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 班主任通讯录: the head teacher of each child of the login parent.
 */
public class MasterContactsViewModel extends UserViewModel {

    private List<MasterContactsModel> masterContacts = new ArrayList<>();

    public List<MasterContactsModel> getMasterContacts() {
        return masterContacts;
    }

    /**
     * Each child is sent by its school id and child id, as in getUnReadList.
     */
    public Observable<Object> loadMasterContacts() {
        List<ChildModel> childList = new ArrayList<>();
        for (ChildrenModel item : getLoginUser().getChildlists()) {
            ChildModel temp = new ChildModel();
            temp.setSchoolid(item.getSchoolid());
            temp.setChildrenid(item.getChildrenid());
            childList.add(temp);
        }
        return userDataService.getCommonDataInterface().getMasterContacts(childList)
                .doOnNext((Action1<Object>) object -> {
                    masterContacts.clear();
                    masterContacts.addAll((List<MasterContactsModel>) object);
                });
    }
}
