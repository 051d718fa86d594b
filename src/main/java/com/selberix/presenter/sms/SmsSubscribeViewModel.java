/*
 * Builds the flat item list for an SMS subscription screen and sends the user's changes to the
 * parent SMS service. loadSubscriptionData fetches the account, rebuilds the receiver part of
 * items through buildSections, then chains loadSubscribeContents, which appends the subscriber
 * groups with their content entries. deleteReceiver, setReceiverChecked and setContentChecked each
 * call the service and change items or a model only after the reply, on the main thread. All
 * network work starts when the returned Observable is subscribed.
 */
package com.selberix.presenter.sms;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selberix.base.UserViewModel;
import com.selberix.callback.SmsService;
import com.selberix.model.sms.SMSAccountModel;
import com.selberix.model.sms.SMSReciverChildrenModel;
import com.selberix.model.sms.SMSReciverContentModel;
import com.selberix.model.sms.SMSReciverModel;
import com.selberix.model.sms.SMSRecycleViewSection;
import com.selberix.utils.DebugLog;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmsSubscribeViewModel extends UserViewModel {

    /**
     * Mixed rows for the adapter: section headers, receiver models and subscriber groups, in the
     * order buildSections and addSubscribeItems add them.
     */
    private ObservableArrayList<MultiItemEntity> items;
    private SmsService parentService;
    /**
     * Account from the latest successful getAccount; buildSections reads its receivers from here.
     */
    public ObservableField<SMSAccountModel> selectedAccount;

    public SmsSubscribeViewModel() {
        super();
        this.items = new ObservableArrayList<>();
        this.parentService = this.userDataService.getParentDataInterface();
        this.selectedAccount = new ObservableField<>();
    }

    public List<MultiItemEntity> getItems() {
        return this.items;
    }

    public Observable<Object> loadSubscriptionData() {
        return Observable.create((Observable.OnSubscribe<Object>) emitter -> {
            this.parentService.getAccount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        // 清理数据
                        this.items.clear();
                        // Clearing happens only after the account arrives, so on failure the old
                        // rows stay. The account must be set before buildSections, which reads it.
                        this.selectedAccount.set(result);
                        this.buildSections();

                        // Contents are requested only after the sections exist, because
                        // addSubscribeItems appends to the end and its groups must follow the
                        // content header.
                        this.loadSubscribeContents()
                                .subscribe(success -> {
                                   emitter.onNext("");
                                }, error -> {
                                   emitter.onError(error);
                                }, () -> {
                                   emitter.onCompleted();
                                });
                    }, error -> {
                        DebugLog.logWithTag("短信", error.getLocalizedMessage());
                        emitter.onError(error);
                    });
        });
    }

    /**
     * Lays out rows in a fixed order. With two receivers, items becomes: receiver header, receiver
     * 1, receiver 2, add-receiver header, content header.
     */
    private void buildSections() {
        List<SMSReciverModel> reciverModels = this.selectedAccount.get().getReciverModels();
        SMSRecycleViewSection receiverSection = new SMSRecycleViewSection("接收短信号码", 1);
        this.items.add(receiverSection);
        this.items.addAll(reciverModels);

        SMSRecycleViewSection addReceiverSection = new SMSRecycleViewSection("添加接收人", 3);
        this.items.add(addReceiverSection);

        SMSRecycleViewSection contentSection = new SMSRecycleViewSection("管理订阅短信内容", 1);
        this.items.add(contentSection);
    }

    /**
     * Emits no items: it either completes after the groups are appended or fails with the service
     * error. It does not clear items itself.
     */
    public Observable<Object> loadSubscribeContents() {
        return Observable.create((Observable.OnSubscribe<Object>) emitter -> {
            this.parentService.getReceiverChildren()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        this.addSubscribeItems(result);
                        emitter.onCompleted();
                    }, error -> {
                        DebugLog.logWithTag("短信", error.getLocalizedMessage());
                        emitter.onError(error);
                    });
        });
    }

    /**
     * Turns each subscriber group into an expandable row. Every content entry is nested under its
     * group, and only the groups themselves are appended to items.
     */
    private void addSubscribeItems(List<SMSReciverChildrenModel> models) {
        for (SMSReciverChildrenModel model : models) {
            for (SMSReciverContentModel content : model.getSubscribecontents()) {
                // Only the value 1 counts as subscribed; 0 or any other value leaves the entry
                // unchecked.
                boolean isSubscribed = content.getIssubscribed() == 1;
                content.setChecked(isSubscribed);
                // The subscriber id is copied onto each content so setContentChecked can send it
                // later without looking up the parent group.
                content.setSubscriberId(model.getSubscriberid());
                model.addSubItem(content);
            }
        }

        this.items.addAll(models);
    }

    public Observable deleteReceiver(final SMSReciverModel model) {
        return Observable.create((Observable.OnSubscribe<Object>) emitter -> {
            this.parentService.deleteReceivers(model.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(next -> {
                        // The row is removed only once the server confirms; on error items is left
                        // as it was.
                        this.items.remove(model);
                        emitter.onNext("删除成功");
                        emitter.onCompleted();
                    }, error -> {
                        emitter.onError((Throwable) error);
                    });
        });
    }

    public Observable setReceiverChecked(boolean checked, final SMSReciverModel model) {
        return Observable.create((Observable.OnSubscribe<Object>) emitter -> {
            int isChecked = checked ? 1 : 0;
            this.parentService.updateReceiver(model.getId(), isChecked)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(next -> {
                        // Example: checked true is sent as 1. On success the model becomes
                        // checked; on failure it is set to false, the opposite of the request.
                        model.setChecked(checked);
                        emitter.onNext("更新成功");
                        emitter.onCompleted();
                    }, error -> {
                        model.setChecked(!checked);
                        emitter.onError((Throwable) error);
                    });
        });
    }

    public Observable setContentChecked(boolean checked, SMSReciverContentModel model) {
        return Observable.create((Observable.OnSubscribe<Object>) emitter -> {
            int isChecked = checked ? 1 : 0;
            // The code and subscriber id come from the content as set up in addSubscribeItems; the
            // flag is sent as 1 or 0.
            this.parentService.modifySubscribeContent(model.getCode(), isChecked, model.getSubscriberId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(next -> {
                        model.setChecked(checked);
                        emitter.onNext("更新成功");
                        emitter.onCompleted();
                    }, error -> {
                        model.setChecked(!checked);
                        emitter.onError((Throwable) error);
                    });
        });
    }
}
