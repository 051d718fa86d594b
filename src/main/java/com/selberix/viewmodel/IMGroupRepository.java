/*
 * Builds a local list of the chat groups the signed-in IM user belongs to. loadGroups fetches the
 * group id list, requests each group's info with its own callback and adds a model per group. It
 * emits "success" once every info callback has returned.
 */
package com.selberix.viewmodel;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;

import com.selberix.base.UserViewModel;
import com.selberix.model.IMGroupModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class IMGroupRepository extends UserViewModel {

    private List<IMGroupModel> groups = new ArrayList<>();


    public Observable<Object> loadGroups() {
        // Clearing happens when loadGroups is called, not on subscribe, so getGroups is empty
        // until the info callbacks start filling it.
        groups.clear();
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMsg, List<Long> groupIDList) {
                        if (responseCode == 0) {
                            final int count = groupIDList.size();
                            // An empty id list completes at once, because no info callback would
                            // ever reach the counter check.
                            if (count == 0) {
                                subscriber.onNext("success");
                                subscriber.onCompleted();
                                return;
                            }
                            // A one-element array lets the anonymous callbacks share and raise the
                            // count; completion waits until the callback count equals the id
                            // count.
                            final int[] current = {0};

                            for (final Long groupId : groupIDList) {
                                JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String responseMsg, GroupInfo groupInfo) {
                                        if (responseCode == 0) {
                                            IMGroupModel model = new IMGroupModel();
                                            // Each model carries the current login user's id; the
                                            // group id is the numeric id turned into a string.
                                            model.setUid(new UserViewModel().getLoginUser().getUserid());
                                            model.setGroupid(groupInfo.getGroupID()+"");
                                            model.setGroupName(groupInfo.getGroupName());
                                            model.setNotice(true);

                                            // Groups whose info request fails are skipped but
                                            // still counted below. For example, with three ids and
                                            // one failure, two models are stored and "success"
                                            // still fires; list order follows callback arrival,
                                            // not the id list.
                                            if (!groups.contains(model)) {
                                                groups.add(model);
                                            }
                                        }

                                        ++current[0];
                                        if (current[0] == count) {
                                            subscriber.onNext("success");
                                            subscriber.onCompleted();
                                        }
                                    }
                                });
                            }

                        } else {
                            // Only a failed id list surfaces as an error, with the response code
                            // and message in its text.
                            subscriber.onError(new Exception(responseCode + ": " + responseMsg));
                        }
                    }
                });
            }
        });
    }


    public List<IMGroupModel> getGroups() {
        return groups;
    }


}
