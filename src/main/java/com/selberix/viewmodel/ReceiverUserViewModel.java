/*
 * Loads the receiver users for the login user's school and keeps them in a ReceiverUserModel. The
 * response params supply the total count, and the rows replace the model's user list. Each load
 * emits true when fewer than 10 users came back. deleteReceiverUsers forwards the selected users
 * with the login user's id and passes the response through.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ReceiverUserModel;
import com.selberix.model.ResponseModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.functions.Action1;
import rx.Observable;

public class ReceiverUserViewModel extends UserViewModel {
    ReceiverUserModel receiverUserModel = new ReceiverUserModel();
    /**
     * Holds the last parsed rows; map reads it after doOnNext, which ties the two steps of a load
     * together.
     */
    List<ReceiverUserModel.ReceiverUserModelBean>  receiverUsers;

    public ReceiverUserModel getReceiverUserModel() {
        return receiverUserModel;
    }

    public Observable<Object> loadReceiverUsers() {
        String schoolId = getLoginUser().getSchoolid();
        String userId = getUserid();
        return userDataService.getCommonDataInterface()
                .receiveruser(schoolId, userId)
                .doOnNext((Action1<Object>) o -> {
                    ResponseModel responseModel = (ResponseModel) o;
                    Gson gson = new Gson();
                    String params = responseModel.getParams();
                    // A null params string, or one that parses to null, leaves the previous total
                    // count in place.
                    if(params != null) {
                        ReceiverUserModel.Param paramModel = gson.fromJson(params, ReceiverUserModel.Param.class);
                        if(paramModel != null)
                            receiverUserModel.setTotalcount(paramModel.getTotalcount());
                    }
                    String rows = responseModel.getRows();
                    if(rows != null) {
                        receiverUsers = gson.fromJson(rows,
                                new TypeToken<List<ReceiverUserModel.ReceiverUserModelBean>>(){}.getType());
                        if(receiverUsers != null) {
                            // The users are replaced, not appended: the list returned by
                            // getUserModels is cleared and then refilled with the parsed rows.
                            List<ReceiverUserModel.ReceiverUserModelBean> oldUsers = receiverUserModel.getUserModels();
                            oldUsers.clear();
                            oldUsers.addAll(receiverUsers);
                        }
                    }
                })
                .map(o -> {
                    // receiverUsers keeps its value from an earlier load, so a response with null
                    // rows still emits from the old list. Only when no load has ever parsed rows
                    // does this throw, ending the stream with an error.
                    if(receiverUsers == null)
                        throw new RuntimeException();
                    // For example, 6 users emit true and 10 or more emit false.
                    return receiverUsers.size() < 10;
                });
    }

    public Observable<Object> deleteReceiverUsers(List<ReceiverUserModel.UserList> userLists) {
        // The doOnNext and map steps below pass each response through unchanged.
        String userId = getUserid();
        return userDataService.getTeacherDataInterface()
                .deleteReceiverUsers(userLists, userId)
                .doOnNext((Action1<Object>) o -> {
                })
                .map(o -> o);
    }

}
