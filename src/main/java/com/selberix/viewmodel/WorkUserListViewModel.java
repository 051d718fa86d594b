/*
 * Loads the users linked to a homework item and keeps two lists: every user seen and the subset
 * whose status is 1.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.WorkUserModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class WorkUserListViewModel extends UserViewModel {
    /**
     * Never cleared, so users from earlier calls, including ones for another workId, stay and are
     * counted again when statusUsers is rebuilt.
     */
    private List<WorkUserModel> allUsers = new ArrayList<>();
    private List<WorkUserModel> statusUsers = new ArrayList<>();

    public Observable<Object> loadWorkUsers(String workId) {
        return userDataService
                .getTeacherDataInterface()
                .getWorkUsers(workId)
                .doOnNext((objects) -> {
                    Observable
                            .from((List<WorkUserModel>) objects)
                            .filter((model) -> !allUsers.contains(model))
                            .subscribe(allUsers::add);
                    //根据状态添加数据
                    statusUsers.clear();
                    // statusUsers is rebuilt from scratch after each merge, e.g. allUsers with
                    // statuses 1, 0, 1 leaves two users here.
                    for (WorkUserModel workUserModel : allUsers) {
                        if (workUserModel.getStatus() == 1) {
                            statusUsers.add(workUserModel);
                        }
                    }
                });
    }

    public List<WorkUserModel> getActiveUsers() {
        return statusUsers;
    }
}
