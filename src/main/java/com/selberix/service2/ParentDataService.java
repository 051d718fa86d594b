package com.selberix.service2;

import com.selberix.callback.CommonDataService;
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

import rx.c.b_2;
import rx.e_2;
import rx.f_2;
import rx.k;

public class ParentDataService implements SmsService{
    private com.selberix.callback.api.ApiService mApiService;
    Gson mGson;

    private CommonDataService mCommonInterface;

    public ParentDataService(CommonDataService commonInterface, com.selberix.callback.api.ApiService apiService) {
        mCommonInterface = commonInterface;
        mApiService = apiService;
        mGson = new Gson();
    }

    private UserModel getCurrentUser(){
       return mCommonInterface.getLoginUser();
    }


    private k<ResponseModel> createSubscriber(f_2 subscriber){
        return new k<ResponseModel>() {
            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(new Throwable("网络异常,请稍后再试"));
            }

            @Override
            public void onNext(ResponseModel responseModel) {
                handleResponse(responseModel);
            }

            public void handleResponse(ResponseModel responseModel){
                if(responseModel.isSuccess()){
                    DebugLog.logWithTag("响应数据:",responseModel.toString());
                    subscriber.onNext(responseModel);
                }else{
                    subscriber.onError(new Throwable(responseModel.getMsg()));
                }
            }
        };

    }

    @Override
    public e_2 sendSmsToGroup(String s, String s1, String s2, String s3) {
        return e_2.a((e_2.a_2<ResponseModel>) subscriber -> {
            DebugLog.logError(s2+"  "+s1+"   "+s+"  "+s3);
            mApiService.replyNotice(s2
            , s1
            , s
            , s3).b(createSubscriber(subscriber));
                }
        )
        .c(responseModel -> {
            DebugLog.logWithTag("ParentDataService","map_replynotice");
            String msg = responseModel.getMsg();
            return msg;
        })
                .a((b_2<String>) msg -> {
                    DebugLog.logWithTag("ParentDataService", "doOnNext" + msg.toString());
                });
    }
        // 获取帐户信息和接收人列表
    @Override
    public e_2<SMSAccountModel> getAccount() {
        return e_2.a((e_2.a_2<ResponseModel>) subscriber -> {
                    String stuNo = getCurrentUser().getUserid();
                    String schoolId = getCurrentUser().getSchoolid();
            mApiService.getParentReceivers(schoolId,stuNo).b(createSubscriber(subscriber));
                }
        )
                .c(responseModel -> {
                    DebugLog.logWithTag("ParentDataService","map_replynotice" + responseModel.toString());
                    ResponseModel result = (ResponseModel)responseModel;
                    SMSAccountModel smsAccountModel = mGson.fromJson(result.getParams(),SMSAccountModel.class);
                    List<SMSReciverModel> smsReciverModelArrayList = mGson.fromJson(result.getRows(),
                            new TypeToken<List<SMSReciverModel>>() {
                            }.getType());

                    for(SMSReciverModel model : smsReciverModelArrayList){
                        model.setChecked(model.getIsreceived()==1);
                    }

                    smsAccountModel.setReciverModels(smsReciverModelArrayList);
                    return smsAccountModel;
                })
                .a((b_2<SMSAccountModel>) model -> {
                    DebugLog.logWithTag("ParentDataService", "doOnNext" + model.toString());
                });
    }

    @Override
    public e_2 getSmsRecordsByPage(String recId, int isReceived) {
        return e_2.a((e_2.a_2<ResponseModel>) subscriber -> {
            String stuNo = getCurrentUser().getUserid();
            mApiService.updateParentReceiver(recId,isReceived,stuNo).b(createSubscriber(subscriber));
                }
        )
                .c(responseModel -> {
                    String msg = responseModel.getMsg();
                    return msg;
                })
                .a((b_2<String>) msg -> {
                });
    }

    @Override
    public e_2<String> sendSms(String email, String content) {
        return e_2.a((e_2.a_2<ResponseModel>) subscriber -> {
            String stuNo = getCurrentUser().getUserid();
            mApiService.addParentSmsReceiver(email, content, stuNo).b(createSubscriber(subscriber));
                }
        )
                .c(responseModel -> {
                    String msg = responseModel.getMsg();
                    return msg;
                })
                .a((b_2<String>) msg -> {
                });
    }

    @Override
    public e_2 getSmsRecords(String receiverIds) {
        return e_2.a((e_2.a_2<ResponseModel>) subscriber -> {
            String stuNo = getCurrentUser().getUserid();
            mApiService.deleteParentReceivers(receiverIds, stuNo).b(createSubscriber(subscriber));
                }
        )
                .c(responseModel -> {
                    String msg = responseModel.getMsg();
                    return msg;
                })
                .a((b_2<String>) msg -> {
                });
    }

    @Override
    public e_2<List<SMSReciverChildrenModel>> getReceiverChildren(){
        return e_2.a((e_2.a_2<ResponseModel>) subscriber -> {
            String stuNo = getCurrentUser().getUserid();
            String schoolId = getCurrentUser().getSchoolid();
            mApiService.getParentSubscribeContent(schoolId,stuNo).b(createSubscriber(subscriber));
                }
        )
                .c(responseModel -> {
                    ResponseModel result = (ResponseModel)responseModel;
                    List<SMSReciverChildrenModel> smsReciverChildrenModels = mGson.fromJson(result.getRows()
                            ,new TypeToken<List<SMSReciverChildrenModel>>(){}.getType());
                    return smsReciverChildrenModels;
                })
                .a((b_2<List>) model -> {
                });
    }

    @Override
    public e_2 getSmsRecordsByFilter(String email, int i, String content) {
        return e_2.a((e_2.a_2<ResponseModel>) subscriber -> {

            String stuNo = getCurrentUser().getUserid();
            mApiService.modifySubscribeContent(email, i, content, stuNo).b(createSubscriber(subscriber));
                }
        )
                .c(responseModel -> {
                    String msg = responseModel.getMsg();
                    return msg;
                })
                .a((b_2<String>) msg -> {
                });
    }

    @Override
    public e_2<List<SMSConsumeModel>> getConsumeList(int page) {
        return e_2.a((e_2.a_2<ResponseModel>) subscriber -> {
            String stuNo = getCurrentUser().getUserid();
            mApiService.getParentSmsDetail(page, stuNo).b(createSubscriber(subscriber));
                }
        )
                .c(responseModel -> {
                    ResponseModel result = (ResponseModel)responseModel;
                    List<SMSConsumeModel> smsConsumeModels = mGson.fromJson(result.getRows(), new TypeToken<List<SMSConsumeModel>>(){}.getType());
                    DebugLog.logWithTag("短信明细",smsConsumeModels.toString());
                    return smsConsumeModels;
                })
                .a((b_2<List>) msg -> {
                });
    }
    private UserModel getLoggedInUser(){
        return mCommonInterface.getLoginUser();
    }
    @Override
    public e_2 sendScheduledSms(String childrenId, String contentType, int versionId,String schoolId) {
        return e_2.a((e_2.a_2<ResponseModel>) subscriber -> {
            DebugLog.logError("我的家长新鲜事: ");
                    String stuNo = getLoggedInUser().getUserid();
                    DebugLog.logError("childrenid:   "+childrenId+"  schoolid: "+ schoolId+"   userid: "+ stuNo+"  page: "+ versionId);
                    mApiService.getMyZoneList(childrenId,versionId,schoolId,stuNo).b(createSubscriber(subscriber));
        }
        )
                .c(responseModel -> {
                    ResponseModel result = (ResponseModel)responseModel;
                    DebugLog.logError("父母我的返回数据1:  "+result.toString());
                    List<FreshNewBean> freshNewBeanList = mGson.fromJson(result.getRows()
                            ,new TypeToken<List<FreshNewBean>>(){}.getType());
                    return freshNewBeanList;
                })
                .a((b_2<List>) model -> {});
    }

}
