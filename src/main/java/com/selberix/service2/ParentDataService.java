/*
 * Serves the parent account: notice replies, the SMS account with its receiver list, adding,
 * updating and deleting receivers, subscription content, message consumption detail and a child's
 * zone feed. Each method returns an Observable that calls the API only when subscribed, routes it
 * through createSubscriber so only successful responses pass, then maps to either the server's msg
 * string or Gson-parsed models. Most calls read the user id, and sometimes the school id, from the
 * logged-in user at subscribe time; sendReply takes every id from its caller, and getChildZoneList
 * takes child and school from its caller.
 */
package com.selberix.service2;

import com.selberix.callback.ApiService;
import com.selberix.callback.SmsService;
import com.selberix.model.FreshNewBean;
import com.selberix.model.ResponseModel;
import com.selberix.model.UserModel;
import com.selberix.model.sms.SMSAccountModel;
import com.selberix.model.sms.SMSConsumeModel;
import com.selberix.model.sms.SMSReciverChildrenModel;
import com.selberix.model.sms.SMSReciverModel;
import com.selberix.utils.DebugLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action1;

public class ParentDataService implements SmsService{
    /**
     * Same Retrofit API instance the repository gives to the other services.
     */
    private com.selberix.net.api.ApiService mApiService;
    Gson mGson;

    /**
     * Source of the logged-in user, queried on each subscription.
     */
    private ApiService mCommonInterface;

    public ParentDataService(ApiService commonInterface, com.selberix.net.api.ApiService apiService) {
        mCommonInterface = commonInterface;
        mApiService = apiService;
        mGson = new Gson();
    }

    private UserModel getCurrentUser(){
       return mCommonInterface.getLoginUser();
    }


    /**
     * Adapts a Retrofit observable to the caller's subscriber: a successful response is forwarded
     * whole, an unsuccessful one becomes an error carrying the server msg, and a request failure
     * becomes an error with a fixed message.
     */
    private Subscriber<ResponseModel> createSubscriber(Observer subscriber){
        Subscriber<ResponseModel> inner = new Subscriber<ResponseModel>() {
            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // The original cause is dropped; callers only see the fixed network-error text.
                subscriber.onError(new Throwable("网络异常,请稍后再试"));
            }

            @Override
            public void onNext(ResponseModel responseModel) {
                handleResponse(responseModel);
            }

            public void handleResponse(ResponseModel responseModel){
                // Deciding here lets every map step below assume a successful response.
                if(responseModel.isSuccess()){
                    DebugLog.logWithTag("响应数据:",responseModel.toString());
                    subscriber.onNext(responseModel);
                }else{
                    subscriber.onError(new Throwable(responseModel.getMsg()));
                }
            }
        };
        // unsubscribing the caller also cancels the request
        if (subscriber instanceof Subscriber) {
            ((Subscriber<?>) subscriber).add(inner);
        }
        return inner;

    }

    /**
     * All ids come from the caller, not the login user; the result is the server msg string.
     */
    @Override
    public Observable sendReply(String content, String messageId, String childId, String userId) {
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber -> {
            DebugLog.logError(childId+"  "+messageId+"   "+content+"  "+userId);
            mApiService.replyNotice(childId
            , messageId
            , content
            , userId).subscribe(createSubscriber(subscriber));
                }
        )
        .map(responseModel -> {
            DebugLog.logWithTag("ParentDataService","map_replynotice");
            String msg = responseModel.getMsg();
            return msg;
        })
                .doOnNext((Action1<String>) msg -> {
                    DebugLog.logWithTag("ParentDataService", "doOnNext" + msg.toString());
                });
    }
        // 获取帐户信息和接收人列表
    @Override
    public Observable<SMSAccountModel> getAccount() {
        // Both ids are read from the logged-in user at subscribe time.
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber -> {
                    String userId = getCurrentUser().getUserid();
                    String schoolId = getCurrentUser().getSchoolid();
            mApiService.getParentReceivers(schoolId,userId).subscribe(createSubscriber(subscriber));
                }
        )
                .map(responseModel -> {
                    DebugLog.logWithTag("ParentDataService","map_replynotice" + responseModel.toString());
                    ResponseModel result = responseModel;
                    // Account totals come from params, while the receiver list comes from rows of
                    // the same response.
                    SMSAccountModel smsAccountModel = mGson.fromJson(result.getParams(),SMSAccountModel.class);
                    List<SMSReciverModel> smsReciverModelArrayList = mGson.fromJson(result.getRows(),
                            new TypeToken<List<SMSReciverModel>>() {
                            }.getType());

                    // Checked is true only for isreceived equal to 1; 0, 2 or any other value
                    // leaves it false.
                    for(SMSReciverModel model : smsReciverModelArrayList){
                        model.setChecked(model.getIsreceived()==1);
                    }

                    // The receivers are attached to the account model, so subscribers get both in
                    // one value.
                    smsAccountModel.setReciverModels(smsReciverModelArrayList);
                    return smsAccountModel;
                })
                .doOnNext((Action1<SMSAccountModel>) model -> {
                    DebugLog.logWithTag("ParentDataService", "doOnNext" + model.toString());
                });
    }

    /**
     * Sends the receiver id, the new received flag and the user id; emits the server msg.
     */
    @Override
    public Observable updateReceiver(String recId, int isReceived) {
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber -> {
            String userId = getCurrentUser().getUserid();
            mApiService.updateParentReceiver(recId,isReceived,userId).subscribe(createSubscriber(subscriber));
                }
        )
                .map(responseModel -> {
                    String msg = responseModel.getMsg();
                    return msg;
                })
                .doOnNext((Action1<String>) msg -> {
                });
    }

    /**
     * Adds a receiver by name and phone for the logged-in user; emits the server msg.
     */
    @Override
    public Observable<String> addReceiver(String receiverName, String receiverPhone) {
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber -> {
            String userId = getCurrentUser().getUserid();
            mApiService.addParentSmsReceiver(receiverName, receiverPhone, userId).subscribe(createSubscriber(subscriber));
                }
        )
                .map(responseModel -> {
                    String msg = responseModel.getMsg();
                    return msg;
                })
                .doOnNext((Action1<String>) msg -> {
                });
    }

    /**
     * The receiver ids go to the API as one string, unchanged.
     */
    @Override
    public Observable deleteReceivers(String receiverIds) {
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber -> {
            String userId = getCurrentUser().getUserid();
            mApiService.deleteParentReceivers(receiverIds, userId).subscribe(createSubscriber(subscriber));
                }
        )
                .map(responseModel -> {
                    String msg = responseModel.getMsg();
                    return msg;
                })
                .doOnNext((Action1<String>) msg -> {
                });
    }

    /**
     * Reads subscription content for the logged-in user's school; rows become
     * SMSReciverChildrenModel items.
     */
    @Override
    public Observable<List<SMSReciverChildrenModel>> getReceiverChildren(){
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber -> {
            String userId = getCurrentUser().getUserid();
            String schoolId = getCurrentUser().getSchoolid();
            mApiService.getParentSubscribeContent(schoolId,userId).subscribe(createSubscriber(subscriber));
                }
        )
                .map(responseModel -> {
                    ResponseModel result = responseModel;
                    List<SMSReciverChildrenModel> smsReciverChildrenModels = mGson.fromJson(result.getRows()
                            ,new TypeToken<List<SMSReciverChildrenModel>>(){}.getType());
                    return smsReciverChildrenModels;
                })
                .doOnNext((Action1<List>) model -> {
                });
    }

    /**
     * Passes code, status and subscriber id through with the user id; emits the server msg.
     */
    @Override
    public Observable modifySubscribeContent(String code, int status, String subscriberId) {
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber -> {

            String userId = getCurrentUser().getUserid();
            mApiService.modifySubscribeContent(code, status, subscriberId, userId).subscribe(createSubscriber(subscriber));
                }
        )
                .map(responseModel -> {
                    String msg = responseModel.getMsg();
                    return msg;
                })
                .doOnNext((Action1<String>) msg -> {
                });
    }

    /**
     * Paged consumption detail for the logged-in user.
     */
    @Override
    public Observable<List<SMSConsumeModel>> getConsumeList(int page) {
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber -> {
            String userId = getCurrentUser().getUserid();
            mApiService.getParentSmsDetail(page, userId).subscribe(createSubscriber(subscriber));
                }
        )
                .map(responseModel -> {
                    ResponseModel result = responseModel;
                    List<SMSConsumeModel> smsConsumeModels = mGson.fromJson(result.getRows(), new TypeToken<List<SMSConsumeModel>>(){}.getType());
                    DebugLog.logWithTag("短信明细",smsConsumeModels.toString());
                    return smsConsumeModels;
                })
                .doOnNext((Action1<List>) msg -> {
                });
    }
    /**
     * Resolves through the same login lookup as getCurrentUser.
     */
    private UserModel getLoggedInUser(){
        return mCommonInterface.getLoginUser();
    }
    /**
     * Child and school ids come from the caller and only the user id from the login.
     */
    @Override
    public Observable getChildZoneList(String childrenId, String classId, int page,String schoolId) {
        return Observable.create((Observable.OnSubscribe<ResponseModel>) subscriber -> {
            DebugLog.logError("我的家长新鲜事: ");
                    String userId = getLoggedInUser().getUserid();
                    DebugLog.logError("childrenid:   "+childrenId+"  schoolid: "+ schoolId+"   userid: "+ userId+"  page: "+ page);
                    // Arguments go child id, page, school id, user id; classId is not part of the
                    // request.
                    mApiService.getMyZoneList(childrenId,page,schoolId,userId).subscribe(createSubscriber(subscriber));
        }
        )
                .map(responseModel -> {
                    ResponseModel result = responseModel;
                    DebugLog.logError("父母我的返回数据1:  "+result.toString());
                    List<FreshNewBean> freshNewBeanList = mGson.fromJson(result.getRows()
                            ,new TypeToken<List<FreshNewBean>>(){}.getType());
                    return freshNewBeanList;
                })
                .doOnNext((Action1<List>) model -> {});
    }

}
