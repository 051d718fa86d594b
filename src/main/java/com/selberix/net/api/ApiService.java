/*
 * Declares the client's remote API as a Retrofit service interface. Each method maps one server
 * endpoint, given as a path relative to the base URL, to a call that returns an RxJava 1
 * Observable of the shared ResponseModel envelope. One response converter therefore parses every
 * reply, and callers read the endpoint-specific payload out of that model. Every method but one is
 * a POST; the article detail call is a GET that puts its id into the path. The interface holds no
 * state and enforces no order between calls, so any sequence, such as requesting a code before
 * checking it, is left to the caller.
 */
package com.selberix.net.api;

import com.selberix.model.ResponseModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations, typically through
 * Retrofit.create, so no class in the app implements it by hand. Because most paths do not start
 * with a slash, Retrofit resolves them against the base URL's path, which must end in a slash.
 * Returning Observable needs an RxJava call adapter registered on the Retrofit instance. With the
 * usual adapter, the request runs on subscription rather than when the method is called. Every
 * request field is a String or an int, and each is turned into text before it goes on the wire.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("v1/wallet/recharge?")
    Observable<ResponseModel> rechargeWallet(@Field("userid") String userid,
                                             @Field("channel") String paytype,
                                             @Field("money") String money);

	/**
	 * 获取我对通知的回复
	 */
	@POST("v1/message/getmyrelyofmessage?")
	@FormUrlEncoded
	Observable<ResponseModel> getMessageReplies(@Field("childrenid") String author_child_id,@Field("messageid") String messageid,@Field("userid") String authorid);

    /*
     * 获取通知回复列表
     * */
    @POST("v1/message/getmsgreplylist?")
    @FormUrlEncoded
    Observable<ResponseModel> getMessageReplyList(@Field("messageid") String messageid,
                                                  @Field("userid") String userid);

	/*
     * 设置最佳答案
     * */
    @POST("v1/question/bestanswer?")
    @FormUrlEncoded
    Observable<ResponseModel> setBestAnswer(@Field("integral") int integral,
                                            @Field("ishared") int ishared,
                                            @Field("questionauthorid") String questionauthorid,
                                            @Field("replyid") String replyid,
                                            @Field("type") int type);

    /*
     * 根据编码查询班级信息
     * */
    @POST("v1/user/searchclassinfos?")
    @FormUrlEncoded
    Observable<ResponseModel> searchClassInfos(@Field("classcode") String classcode,
                                               @Field("userid") String userid);

    /*
    * 用户积分值
    * */
    @POST("v1/integral/getuserintegral?")
    @FormUrlEncoded
    Observable<ResponseModel> getUserIntegral(@Field("schoolid") String schoolid,
                                              @Field("userid") String userid);

    /*
     * 充值短信
     */
    @POST("v2/sms/recharge?")
    @FormUrlEncoded
    Observable<ResponseModel> rechargeSms(@Field("rechargeid") String rechargeid,
                                          @Field("userid") String userid);

    /*
     * 验证支付密码
     */
    @POST("v1/wallet/checkpwd?")
    @FormUrlEncoded
    Observable<ResponseModel> checkWalletPassword(@Field("password") String password,
                                                  @Field("userid") String userid);

    /*
     * 获取钱包信息
     */
    @POST("v1/wallet/gettwalletinfos?")
    @FormUrlEncoded
    Observable<ResponseModel> getWalletInfo(@Field("userid") String userid);

    /*
     * 获取钱包账单列表
     */
    @POST("v1/wallet/gettwalletaccounts?")
    @FormUrlEncoded
    Observable<ResponseModel> getWalletAccounts(@Field("userid") String userid,
                                                @Field("page") int page);

    //更新活动点击数量
    @POST("v1/find/updateclickcount?")
    @FormUrlEncoded
    Observable<ResponseModel> updateActivityClickCount(@Field("activityid") String activityid,
                                                       @Field("userid") String userid);

    /*
       * 获取头部列表
       * */
    @POST("v2/online/getheaderlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getOnlineHeaderList(@Field("devicetype") String devicetype,
                                                  @Field("userid") String userid);

    /*
     * 获取栏目数据
     * */
    @POST("v2/online/getcolumndata")
    @FormUrlEncoded
    Observable<ResponseModel> getColumnData(@Field("columnid") String columnid,
                                            @Field("page") int page,
                                            @Field("userid") String userid);

    /*
     * 评论文章
     * */
    @POST("v2/online/commentarticle?")
    @FormUrlEncoded
    Observable<ResponseModel> commentArticle(@Field("articleid") String articleid,
                                             @Field("content") String content,
                                             @Field("userid") String userid);

    /*
    * 设置支付密码
    * */
    @POST("v1/wallet/settingpassword?")
    @FormUrlEncoded
    Observable<ResponseModel> setWalletPassword(@Field("userid") String userid,
                                                @Field("password") String password);


    /**
     * 获取省份列表
     */
    @POST("v1/common/getprovincelist?")
    Observable<ResponseModel> getProvinceList();


    /**
     * 获取已发短信（老师端）
     */
    @POST("v2/sms/teacher/sendedrecord?")
    @FormUrlEncoded
    Observable<ResponseModel> getTeacherSentSmsList(@Field("page") int page, @Field("pagesize") int pagesize, @Field("userid") String userid);

    /**
     * 获取短信明细（老师端）
     */
    @POST("v2/sms/teacher/detail?")
    @FormUrlEncoded
    Observable<ResponseModel> getTeacherSmsDetail(@Field("page") int page, @Field("userid") String userid);

    /**
     * 发送短信（老师端）
     */
    @POST("v2/sms/teacher/sendsms?")
    @FormUrlEncoded
    Observable<ResponseModel> sendTeacherSms(@Field("content") String content,
                                             @Field("receiverlist") String receiverlist,
                                             @Field("schoolid") String schoolid,
                                             @Field("signature") String signature,
                                             @Field("userid") String userid);


    /**
     * 同问
     */
    @POST(" v1/question/asksamequestion?")
    @FormUrlEncoded
    Observable<ResponseModel> askSameQuestion(@Field("questionid") String questionid,
                                                  @Field("userid") String userid);

    /**
     * 获取短信发送状态（老师端）
     */
    @POST("v2/sms/teacher/getsendstautus?")
    @FormUrlEncoded
    Observable<ResponseModel> getTeacherSmsStatus(@Field("schoolid") String schoolid,
                                                  @Field("userid") String userid,
                                                  @Field("smsid") String smsid);


    /**
     * 获取收信人分组
     */
    @POST("v2/sms/teacher/receivergroup?")
    @FormUrlEncoded
    Observable<ResponseModel> getTeacherReceiverGroups(@Field("schoolid") String schoolid,
                                                       @Field("userid") String userid);

    /**
     * 添加分组（老师端）
     */
    @POST("v2/sms/teacher/addreceivergroup?")
    @FormUrlEncoded
    Observable<ResponseModel> addTeacherReceiverGroup(@Field("groupname") String groupname,
                                                      @Field("userid") String userid);

    /**
     * 删除收信人
     */
    @POST("v2/sms/teacher/deletereceiver?")
    @FormUrlEncoded
    Observable<ResponseModel> deleteTeacherReceivers(@Field("receivers") String receivers,
                                                     @Field("userid") String userid);

    /**
     * 删除收信人分组
     */
    @POST("v2/sms/teacher/deletereceivergroup")
    @FormUrlEncoded
    Observable<ResponseModel> deleteTeacherReceiverGroups(@Field("groups") String groups,
                                                          @Field("userid") String userid);


    /**
     * 老师发短信可选人列表
     */
    @POST("v2/sms/teacher/receiveruser?")
    @FormUrlEncoded
    Observable<ResponseModel> getTeacherReceiverUsers(@Field("schoolid") String schoolid,
                                                      @Field("userid") String userid);

    /**
     * 添加收信人（老师端）
     */
    @POST("v2/sms/teacher/addreceiver?")
    @FormUrlEncoded
    Observable<ResponseModel> addTeacherReceiver(@Field("receivergroupid") String groupid,
                                                 @Field("receivername") String name,
                                                 @Field("receiverphone") String phone,
                                                 @Field("userid") String userid);

    /**
     * 删除收信人（家长端）
     */
    @POST("v2/sms/parents/deletereceiver?")
    @FormUrlEncoded
    Observable<ResponseModel> deleteParentReceivers(@Field("receivers") String receivers,
                                                    @Field("userid") String userid);

    /**
     * 获取订阅内容（家长端）
     */
    @POST("v2/sms/parents/getsubscribecontent?")
    @FormUrlEncoded
    Observable<ResponseModel> getParentSubscribeContent(@Field("schoolid") String schoolid,
                                                        @Field("userid") String userid);

    /**
     * 获取通知收信人（家长端）
     */
    @POST("v2/sms/parents/getreceiver?")
    @FormUrlEncoded
    Observable<ResponseModel> getParentReceivers(@Field("schoolid") String schoolid,
                                                 @Field("userid") String userid);

    /**
     * 获取老师发短信可选人
     */
    @POST("v2/sms/teacher/receiveruser?")
    @FormUrlEncoded
    Observable<ResponseModel> getTeacherReceiverUserList(@Field("schoolid") String schoolid,
                                                         @Field("userid") String userid);

    /**
     * 修改订阅内容（家长端）
     */
    @POST("v2/sms/parents/modifysubscribecontent?")
    @FormUrlEncoded
    Observable<ResponseModel> modifySubscribeContent(@Field("code") String code,
                                                     @Field("status") int status,
                                                     @Field("subscriberid") String subscriberid,
                                                     @Field("userid") String userid);

    /**
     * 获取已发短信（家长端）
     */
    @POST("v2/sms/parents/detail?")
    @FormUrlEncoded
    Observable<ResponseModel> getParentSmsDetail(@Field("page") int page, @Field("userid") String userid);

    /**
     * 添加收信人（家长端）
     */
    @POST("v2/sms/parents/addreceiver?")
    @FormUrlEncoded
    Observable<ResponseModel> addParentSmsReceiver(@Field("receivername") String receivername,
                                                   @Field("receiverphone") String receiverphone,
                                                   @Field("userid") String userid);
    /**
     * 更新收信人状态（家长端）
     */
    @POST("v2/sms/parents/updatereceiver?")
    @FormUrlEncoded
    Observable<ResponseModel> updateParentReceiver(@Field("receiverid") String receiverid,
                                                   @Field("status") int status,
                                                   @Field("userid") String userid);

    /**
     * 获取充值模板
     */
    @POST("v2/sms/recharge/template?")
    @FormUrlEncoded
    Observable<ResponseModel> getRechargeTemplate(@Field("typeno") int typeno,
                                                  @Field("userid") String userid);

    /**
     * 获取短信说明
     */
    @POST("v2/sms/explain?")
    @FormUrlEncoded
    Observable<ResponseModel> getSmsExplain(@Field("typeno") int typeno,
                                            @Field("userid") String userid);

    /**
     * 获取已发短信
     */
    @POST("v1/sms/getsendedsms?")
    @FormUrlEncoded
    Observable<ResponseModel> getSentSmsList(@Field("schoolid") String schoolid,
                                             @Field("userid") String userid,
                                             @Field("page") int page);

    /**
     * 获取已发短信的状态
     */
    @POST("v1/sms/getsendedsmsstatus?")
    @FormUrlEncoded
    Observable<ResponseModel> getSentSmsStatus(@Field("schoolid") String schoolid,
                                               @Field("userid") String userid,
                                               @Field("smsid") String smsid);

    /**
     * 发送短信
     */
    @POST("v1/sms/sendsms?")
    @FormUrlEncoded
    Observable<ResponseModel> sendSms(@Field("schoolid") String schoolid,
                                      @Field("userid") String userid,
                                      @Field("username") String username,
                                      @Field("content") String content,
                                      @Field("reciverlist") String reciverlist,
                                      @Field("signature") String signature);

    /**
     * 按角色获取可发送短信的人
     */
    @POST("v1/sms/getcansendpeoplebyrole?")
    @FormUrlEncoded
    Observable<ResponseModel> getSmsReceiversByRole(@Field("schoolid") String schoolid,
                                                    @Field("userid") String userid);


    /**
     * 获取积分页面
     */
    @POST("common/integral.html")
    Observable<ResponseModel> getIntegralPage();


    /**
     * 兑换鲜花
     */
    @POST("v1/growmoment/exchange?")
    @FormUrlEncoded
    Observable<ResponseModel> exchangeFlowers(@Field("flowercount") int flowercount,
                                              @Field("schoolid") String schoolid,
                                              @Field("userid") String userid,
                                              @Field("username") String username);

    /*
    * 获取市
    * */
    @POST("v1/common/getcitylists?")
    @FormUrlEncoded
    Observable<ResponseModel> getCityLists(@Field("provinceid") String provinceid);

    /*
    * 获取区
    * */
    @POST("v1/common/getarealists?")
    @FormUrlEncoded
    Observable<ResponseModel> getAreaLists(@Field("cityid") String cityid);


	/*
    * 获取未读消息数量
    * */
    @POST("v1/timeline/unreadmsg?")
    @FormUrlEncoded
    Observable<ResponseModel> getUnreadMessageCount(@Field("schoolid") String schoolid,
                                                    @Field("userid") String userid,
                                                    @Field("childrenid") String childrenid);


    //==============================会员相关接口==============================

    // 根据家庭编码获取学生信息
    @POST("v1/user/getchildreninfo?")
    @FormUrlEncoded
    Observable<ResponseModel> getChildrenInfo(@Field("childrencode") String code);

    // 根据家庭编码获取家庭关系
    @POST("v1/user/getfamilyrelation?")
    @FormUrlEncoded
    Observable<ResponseModel> getFamilyRelation(@Field("childrencode") String childrencode);

    // 创建孩子
    @POST("v1/user/creatchildintoclass?")
    @FormUrlEncoded
    Observable<ResponseModel> createChildIntoClass(@Field("classid") String classid,
                                                   @Field("relationid") int relationid,
                                                   @Field("schoolid") String schoolid,
                                                   @Field("studentname") String studentname,
                                                   @Field("userid") String userid);

    /*
	* 获取上传凭证
	* */
    @POST("v1/common/getuploadtoken?")
    Observable<ResponseModel> getUploadToken();


    /*
    * 获取老师通讯录
    * */
    @POST("v1/contacts/getteachercontacts?")
    @FormUrlEncoded
    Observable<ResponseModel> getTeacherContacts(@Field("schoolid") String schoolid,
                                                 @Field("userid") String userid);

    // 获取班级列表
    @POST("v1/classmanager/getclasslist?")
    @FormUrlEncoded
    Observable<ResponseModel> getManagedClassList(@Field("schoolid") String schoolid, @Field("userid") String teacherid);

    /*
     * 获取班级教师列表
     */
    @POST("v1/classmanager/getclassteacherlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getClassTeacherList(@Field("schoolid") String schoolid,
                                                  @Field("userid") String userid,
                                                  @Field("classid") String classid);

    /*
    * 根据用户ID获取用户名
    * */
    @POST("v1/user/getusername?")
    @FormUrlEncoded
    Observable<ResponseModel> getUserNames(@Field("schoolid") String schoolid,
                                           @Field("classid") String classid,
                                           @Field("userids") String userids);

    /*
    * 获取孩子的老师联系方式
    * */
    @POST("v1/user/getmastercontacts?")
    @FormUrlEncoded
    Observable<ResponseModel> getMasterContacts(@Field("userid") String userid, @Field("childrenlist") String childrenlist);

    /*
    * 按日期获取班级表现记录
    * */
    @POST("v1/performance/recordbyday?")
    @FormUrlEncoded
    Observable<ResponseModel> getPerformanceByDay(@Field("schoolid") String schoolid,
                                                  @Field("userid") String userid,
                                                  @Field("classid") String classid,
                                                  @Field("date") String date);

    /*
    * 获取表现模板列表
    * */
    @POST("v1/performance/getmodellist_new?")
    @FormUrlEncoded
    Observable<ResponseModel> getPerformanceModelList(@Field("schoolid") String schoolid,
                                                      @Field("userid") String userid);

    /*
    * 发布学生表现
    * */
    @POST("v1/performance/publicperformance?")
    @FormUrlEncoded
    Observable<ResponseModel> publishPerformance(@Field("schoolid") String schoolid,
                                                 @Field("userid") String userid,
                                                 @Field("username") String username,
                                                 @Field("classid") String classid,
                                                 @Field("content") String content,
                                                 @Field("medalid") String medalid,
                                                 @Field("studentlists") String studentlists);

    /*
    * 获取学生表现
    * */
    @POST("v1/performance/getstudentperformance?")
    @FormUrlEncoded
    Observable<ResponseModel> getStudentPerformance(@Field("schoolid") String schoolid,
                                                    @Field("childrenid") String childrenid);

    /*
	* 解除亲属与孩子的绑定
	* */
    @POST("v1/user/removerelativeschildren?")
    @FormUrlEncoded
    Observable<ResponseModel> removeRelativeChildren(@Field("childid") String childid,
                                                     @Field("parentrelationid") String parentrelationid,
                                                     @Field("relationid") String relationid,
                                                     @Field("relationusrid") String relationusrid,
                                                     @Field("type") int type,
                                                     @Field("userid") String userid);

    /*
	* 删除绑定的孩子
	* */
    @POST("v1/user/removechildren?")
    @FormUrlEncoded
    Observable<ResponseModel> removeChildren(@Field("userid") String userid,
                                             @Field("childrenid") String childrenid);

    /*
    * 获取加入班级申请列表
    */
    @POST("v1/class/getjoinapplylist?")
    @FormUrlEncoded
    Observable<ResponseModel> getJoinApplyList(@Field("schoolid") String schoolid,
                                               @Field("userid") String userid,
                                               @Field("classids") String classids,
                                               @Field("page") int page);

    /*
     * 获取申请状态
     */
    @POST("v1/class/getapplystatus?")
    @FormUrlEncoded
    Observable<ResponseModel> getApplyStatus(@Field("schoolid") String schoolid,
                                             @Field("userid") String userid);


    /*
    * 处理加入班级申请
    * */
    @POST("v1/class/applyhandle?")
    @FormUrlEncoded
    Observable<ResponseModel> handleJoinApply(@Field("schoolid") String schoolid,
                                              @Field("userid") String userid,
                                              @Field("applyid") String applyid,
                                              @Field("type") int type);

    /*
    * 取消申请加入班级
    * */
    @POST("v1/class/cancelapply?")
    @FormUrlEncoded
    Observable<ResponseModel> cancelJoinApply(@Field("schoolid") String schoolid,
                                              @Field("userid") String userid,
                                              @Field("applyid") String applyid);

    /*
    * 邀请老师
    * */
    @POST("v1/class/invitateteacher?")
    @FormUrlEncoded
    Observable<ResponseModel> inviteTeacher(@Field("schoolid") String schoolid,
                                            @Field("userid") String userid,
                                            @Field("username") String username,
                                            @Field("teachername") String teachername,
                                            @Field("phone") String phone);

    /*
    * 获取已邀请的老师列表
    * */
    @POST("v1/class/getinvitateteacherlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getInvitedTeacherList(@Field("schoolid") String schoolid,
                                                    @Field("userid") String userid);

    /*
    * 提交认证信息
    * */
    @POST("v1/class/submitauthinfo?")
    @FormUrlEncoded
    Observable<ResponseModel> submitAuthInfo(@Field("schoolid") String schoolid,
                                             @Field("userid") String userid,
                                             @Field("name") String name,
                                             @Field("imageurl") String imageurl);

    /*
    * 删除班级
    * */
    @POST("v1/class/deleteclass?")
    @FormUrlEncoded
    Observable<ResponseModel> deleteClass(@Field("schoolid") String schoolid,
                                          @Field("userid") String userid,
                                          @Field("classid") String classid);

    /*
    * 获取科目列表
    * */
    @POST("v1/class/getsubjectlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getSubjectList(@Field("schoolid") String schoolid,
                                             @Field("userid") String userid);

    /*
    * 删除班级教师
    * */
    @POST("v1/classmanager/deleteclassteacher?")
    @FormUrlEncoded
    Observable<ResponseModel> deleteClassTeacher(@Field("schoolid") String schoolid,
                                                 @Field("userid") String userid,
                                                 @Field("classid") String classid,
                                                 @Field("classteacherid") String classteacherid);

    /*
	* 删除班级学生
	* */
    @POST("v1/classmanager/deletestudent?")
    @FormUrlEncoded
    Observable<ResponseModel> deleteStudents(@Field("schoolid") String schoolid,
                                             @Field("userid") String userid,
                                             @Field("classid") String classid,
                                             @Field("students") String students);

    /*
	* 设置班级某门课程的任课老师
	* */
    @POST("v1/classmanager/modifyteachersubject")
    @FormUrlEncoded
    Observable<ResponseModel> modifyTeacherSubject(@Field("schoolid") String schoolid,
                                                   @Field("userid") String userid,
                                                   @Field("classid") String classid,
                                                   @Field("teacherid") String teacherid,
                                                   @Field("classteacherid") String classteacherid,
                                                   @Field("subjectid") String subjectid,
                                                   @Field("teachername") String teachername);

  /*
     * 获取加入申请状态
     */
    @POST("v1/class/getjoinapplystatus?")
    @FormUrlEncoded
    Observable<ResponseModel> getJoinApplyStatus(@Field("schoolid") String schoolid, @Field("userid") String userid);

    /*
	 * 导入学生
	 */
    @POST("v1/classmanager/addstudent?")
    @FormUrlEncoded
    Observable<ResponseModel> addStudents(@Field("schoolid") String schoolid, @Field("userid") String userid,
                                          @Field("classid") String classid,
                                          @Field("students") String students);

	/*
	* 获取验证码
	* */
    @POST("v1/user/getverifycode?")
    @FormUrlEncoded
    Observable<ResponseModel> getVerifyCode(@Field("phone") String phone, @Field("type") int type);

    /*
    * 老师直接创班
    * */
    @POST("v1/class/createclass?")
    @FormUrlEncoded
    Observable<ResponseModel> createClass(@Field("classname") String classname, @Field("gradeid") String gradeid, @Field("userid") String userid, @Field("schoolid") String schoolid);

    /*
	* 获取签名
	*/
    @POST("v1/user/getsignatures?")
    @FormUrlEncoded
    Observable<ResponseModel> getSignatures(@Field("schoolid") String schoolid, @Field("userid") String userid);

    //==============================成长圈老师端相关接口==============================
    /**
     * 获取老师发的列表
     *
     * @param page     页码
     * @param schoolid 学校id
     * @param userid   用户id
     */
    @POST("v1/zone/getteacherzonelist?")
    @FormUrlEncoded
    Observable<ResponseModel> getTeacherZoneList(@Field("page") int page, @Field("schoolid") String schoolid, @Field("userid") String userid);


	/**
	 * 发布成长圈
	 */
	@POST("v1/zone/putclasszone?")
	@FormUrlEncoded
	Observable<ResponseModel> putClassZone(@Field("childrenid")String childrenid,@Field("classids") String classids,@Field("content") String content,@Field("filelist") String filelist,@Field("schoolid") String authorschoolid,@Field("userid") String authorid,@Field("username") String username);


	/**
	 * 回复成长圈
	 */
	@POST("v1/zone/putreplyzone?")
	@FormUrlEncoded
	Observable<ResponseModel> putZoneReply(@Field("childrenid") String authorchildrenid,@Field("content") String content,@Field("schoolid") String authorschoolid,@Field("userid") String authorid,@Field("username") String username,@Field("zoneid") String zoneid);



	/*
	* 获取班级头部列表
    * */
    @POST("v1/class/getheaderlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getClassHeaderList(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("usertype") int usertype);


    // 申请加入班级
    @POST("v1/class/applyjoinclass?")
    @FormUrlEncoded
    Observable<ResponseModel> applyJoinClass(@Field("checkmsg") String checkmsg, @Field("classids") String classids, @Field("schoolid") String schoolid, @Field("userid") String userid, @Field("username") String username);


	/*
    * 投票
    * */
    @POST("v1/vote/submitvote?")
    @FormUrlEncoded
    Observable<ResponseModel> submitVote(@Field("schoolid") String schoolid, @Field("userid") String userid,
                                         @Field("voteid") String voteid,
                                         @Field("optionids") String optionids,
                                         @Field("childrenid") String childrenid);

	/*
    * 获取投票列表
    * */
    @POST("v1/vote/getvotelist?")
    @FormUrlEncoded
    Observable<ResponseModel> getVoteList(@Field("schoolid") String schoolid,
                                          @Field("userid") String userid,
                                          @Field("page") int page,
                                          @Field("childrenid") String childrenid);


    /**
     * 更新用户基本信息
     */
    @POST("v1/user/updateuserinfo?")
    @FormUrlEncoded
    Observable<ResponseModel> updateUserInfo(@Field("userid") String userid,
                                             @Field("username") String name,
                                             @Field("birthday") String birthday,
                                             @Field("sex") int sex,
                                             @Field("avatarurl") String avatarurl);

    /**
     * 更新用户名
     */
    @POST("v1/user/updateuserinfo?")
    @FormUrlEncoded
    Observable<ResponseModel> updateUserName(@Field("userid") String userid,
                                             @Field("childrenid") String childrenid,
                                             @Field("username") String username);

    //==============================成长圈相关接口==============================

    /**
     * 获取我的成长圈列表
     */
    @POST("v1/zone/getmyzonelist?")
    @FormUrlEncoded
    Observable<ResponseModel> getMyZoneList(@Field("childrenid") String childrenid, @Field("page") int page,
                                            @Field("schoolid") String schoolid,
                                            @Field("userid") String userid);

	/**
	 * Pages through the replies to one growth-circle post, picked by zoneid within a school.
	 * Unlike most listing calls in this interface it sends no userid, so the request carries
	 * nothing that identifies the viewer. The page is a plain int and is always sent, for example
	 * "page=1". Which page number comes first is settled by the server, not here.
	 */
	@POST("v1/zone/getreplyzonelist?")
	@FormUrlEncoded
	Observable<ResponseModel> getZoneReplyList(@Field("schoolid") String schoolid,
											   @Field("zoneid") String zoneid,
											   @Field("page") int page);

	/**
	 * 获取班级成长圈列表
	 */
	@POST("v1/zone/getclasszonelist?")
	@FormUrlEncoded
	Observable<ResponseModel> getClassZoneList(@Field("schoolid") String schoolid,
											   @Field("classid") String classid,
											   @Field("userid") String userid,
											   @Field("page") int page);

	/**
	 * v2 获取新鲜事列表
	 */
	@POST("v2/zone/getfreshnewslist?")
	@FormUrlEncoded
	Observable<ResponseModel> getFreshNewsList(@Field("classid") String classid, @Field("page") int page,
											   @Field("schoolid") String schoolid, @Field("type") int type,
											   @Field("userid") String userid);


	/**
	 * 获取老师的成长圈列表
	 */
	@POST("v1/zone/getteacherzonelist?")
	@FormUrlEncoded
	Observable<ResponseModel> getTeacherZoneListByUser(@Field("userid") String userid, @Field("page") int page);

	/**
	 * 点赞成长圈
	 */
	@POST("v1/zone/likeclasszone?")
	@FormUrlEncoded
	Observable<ResponseModel> likeClassZone(@Field("childrenid") String authorchildrenid,@Field("schoolid")String authorschoolid,@Field("userid") String authorid,@Field("username") String username,@Field("zoneid") String zoneid);

	/**
	 * 删除成长圈
	 */
	@POST("v1/zone/deletezone?")
	@FormUrlEncoded
	Observable<ResponseModel> deleteZone(@Field("schoolid") String schoolid,@Field("userid") String userid,@Field("zoneid") String zoneid);

	//==============================在线答题相关接口==============================

    /*
     * 获取我的回答列表
     * */
    @POST("v1/question/getmyanswerlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getMyAnswerList(@Field("page") int page, @Field("schoolid") String schoolid, @Field("userid") String userid);

    /*
     * 处理问题
     * */
    @POST("v1/question/handlerquestion?")
    @FormUrlEncoded
    Observable<ResponseModel> handleQuestion(@Field("isopen") int isopen, @Field("questionid") String questionid,
                                             @Field("schoolid") String schoolid, @Field("type") int type, @Field("userid") String userid);

    /*
     * 获取排名靠前的老师
     * */
    @POST("v1/question/gettopteachers?")
    @FormUrlEncoded
    Observable<ResponseModel> getTopTeachers(@Field("userid") String userid);

    /**
     * v2 获取文章评论
     * @param articleid 文章ID
     * @param page      页码
     */
    @POST("v2/online/getcomment?")
    @FormUrlEncoded
    Observable<ResponseModel> getArticleComments(@Field("articleid") String articleid, @Field("page") int page,
                                                 @Field("userid") String userid);


    /**
     * 获取消息列表
     * @param schoolid 学校ID
     * @param userid   userID
     * @param page     页码
     */
    @POST("v1/message/getmessagelist?")
    @FormUrlEncoded
    Observable<ResponseModel> getMessageList(@Field("schoolid") String schoolid,
                                             @Field("userid") String userid,
                                             @Field("page") int page,
                                             @Field("childrenid") String childrenid);

    /**
     * 发送通知
     */
    @POST("v1/message/sendmessage?")
    @FormUrlEncoded
    Observable<ResponseModel> sendMessage(@Field("isreply") int isreply,
                                          @Field("content") String content,
                                          @Field("filelist") String filelist,
                                          @Field("reciverlist") String reciverlist,
                                          @Field("schoolid") String schoolid,
                                          @Field("signature") String signature,
                                          @Field("userid") String userid,
                                          @Field("username") String username);

    /**
     * 回复通知
     */
    @POST("v1/message/replynotice?")
    @FormUrlEncoded
    Observable<ResponseModel> replyNotice(@Field("childrenid") String childrenid,
                                          @Field("messageid") String messageid,
                                          @Field("replycontent") String replycontent,
                                          @Field("userid") String userid);

    /*
     * 获取地区下学校列表
     * */
    @POST("v1/common/getschoollist?")
    @FormUrlEncoded
    Observable<ResponseModel> getSchoolList(@Field("areaid") String areaid, @Field("page") int page, @Field("status") int status);

    /**
     * Calls the same school-list endpoint as getSchoolList but declares no status field. The body
     * therefore carries only areaid and page, and the server applies whatever it does when status
     * is absent. Choose this overload when no status filter is wanted. An int field cannot be
     * null, so the other overload always sends some status value, such as "status=0".
     */
    @POST("v1/common/getschoollist?")
    @FormUrlEncoded
    Observable<ResponseModel> getSchoolListByArea(@Field("areaid") String areaid, @Field("page") int page);

    /*
	* 获取学生作业列表
	* */
    @POST("v1/work/getstudentworklist?")
    @FormUrlEncoded
    Observable<ResponseModel> getStudentWorkList(@Field("schoolid") String schoolid,
                                                 @Field("childrenid") String childrenid,
                                                 @Field("page") int page);

    /*
	* 获取老师作业列表
	* */
    @POST("v1/work/getteacherworklist?")
    @FormUrlEncoded
    Observable<ResponseModel> getTeacherWorkList(@Field("schoolid") String schoolid,
                                                 @Field("userid") String userid,
                                                 @Field("page") int page);

    /*
	* 获取作业接收人
	* */
    @POST("v1/work/getworkuser?")
    @FormUrlEncoded
    Observable<ResponseModel> getWorkUsers(@Field("schoolid") String schoolid,
                                           @Field("workid") String workid);

    /*
	* 布置作业
	* */
    @POST("v2/work/sendwork?")
    @FormUrlEncoded
    Observable<ResponseModel> sendWork(@Field("schoolid") String schoolid,
                                       @Field("userid") String userid,
                                       @Field("username") String username,
                                       @Field("classids") String classids,
                                       @Field("content") String content,
                                       @Field("subjectid") String subjectid,
                                       @Field("signature") String signature,
                                       @Field("filelist") String filelist);

    // 绑定孩子
    @POST("v1/user/bindchildren?")
    @FormUrlEncoded
    Observable<ResponseModel> bindChildren(@Field("userid") String userid,
                                           @Field("relationid") String relationid,
                                           @Field("childrencode") String childrencode);

    // 根据年级获取班级列表
    @POST("v1/class/getclasslistbygradeid?")
    @FormUrlEncoded
    Observable<ResponseModel> getClassListByGrade(@Field("gradeid") String gradeid, @Field("schoolid") String schoolid, @Field("userid") String userid);


	/*
	* 获取成长时刻专题列表
	* */
    @POST("v1/growmoment/getthemelist?")
    @FormUrlEncoded
    Observable<ResponseModel> getGrowmomentThemeList(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("type") int type, @Field("page") int page);

	/*
	* 获取专题下的内容列表
	* */
    @POST("v1/growmoment/getthemecontentlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getThemeContentList(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("themeid") String themeid, @Field("page") int page);

	/*
	* 获取专题详情列表
	* */
    @POST("v1/growmoment/getthemedetaillist?")
    @FormUrlEncoded
    Observable<ResponseModel> getThemeDetailList(@Field("userid") String userid, @Field("page") int page, @Field("themeid") String themeid);

	/*
	* 获取分享排行列表
	* */
    @POST("v1/growmoment/getsharerankinglist?")
    @FormUrlEncoded
    Observable<ResponseModel> getShareRankingList(@Field("userid") String userid, @Field("rankingcounts") int rankingcounts);

	/*
	* 获取我的分享列表
	* */
    @POST("v1/growmoment/getmysharelist?")
    @FormUrlEncoded
    Observable<ResponseModel> getMyShareList(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("page") int page);

	/*
	* 删除分享
	* */
    @POST("v1/growmoment/deleteshare?")
    @FormUrlEncoded
    Observable<ResponseModel> deleteShare(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("shareid") String shareid);

    /*
	 * 随机获取问题
	 * */
    @POST("v1/question/getrandomquestion?")
    @FormUrlEncoded
    Observable<ResponseModel> getRandomQuestion(@Field("questionid") String questionid,
                                                @Field("schoolid") String schoolid, @Field("userid") String userid);

    /*
	* 获取收信人列表
	* */
    @POST("v1/classmanager/getreciverlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getClassmanagerReceivers(@Field("schoolid") String schoolid, @Field("userid") String userid);

    /*
    * 专题中添加成长时刻
	* */
    @POST("v1/growmoment/publicgrowmoment?")
    @FormUrlEncoded
    Observable<ResponseModel> publishGrowmoment(@Field("schoolid") String schoolid,
                                                @Field("userid") String userid,
                                                @Field("username") String username,
                                                @Field("themeid") String themeid,
                                                @Field("content") String content,
                                                @Field("childrenid") String childrenid,
                                                @Field("childrenname") String childrenname,
                                                @Field("images") String images);

    /*
	 * 发布成长时刻评论
	 * */
    @POST("v1/growmoment/publiclike?")
    @FormUrlEncoded
    Observable<ResponseModel> publishGrowmomentComment(@Field("comment") String comment,
                                                       @Field("schoolid") String schoolid,
                                                       @Field("shareid") String shareid,
                                                       @Field("type") int type,
                                                       @Field("userid") String userid,
                                                       @Field("username") String username);

    /*
	 * 点赞分享
	 * */
    @POST("v1/growmoment/publiclike?")
    @FormUrlEncoded
    Observable<ResponseModel> likeShare(@Field("schoolid") String schoolid,
                                        @Field("userid") String userid,
                                        @Field("username") String username,
                                        @Field("shareid") String shareid);


    /**
     * 获取未读信息
     */
    @POST("v1/find/getunreadlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getUnreadList(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("usertype") int usertype, @Field("childrenlist") String childrenlist);


    /*
    * 获取孩子表现列表
    */
    @POST("v1/performance/getperformancelist?")
    @FormUrlEncoded
    Observable<ResponseModel> getPerformanceList(@Field("schoolid") String schoolid, @Field("childrenid") String childrenid, @Field("page") int page);


    /*
     * 获取通知用户列表
     * */
    @POST("v1/message/getmessageuser?")
    @FormUrlEncoded
    Observable<ResponseModel> getMessageUsers(@Field("schoolid") String schoolid,
                                              @Field("userid") String userid,
                                              @Field("page") int page);


    /*
     * 更新通知阅读状态
     * */
    @POST("v1/message/readstatus?")
    @FormUrlEncoded
    Observable<ResponseModel> updateMessageReadStatus(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("messageid") String messageid);

    /*
	* 已查看接口
	* */
    @POST("v1/message/readstatusmessage?")
    @FormUrlEncoded
    Observable<ResponseModel> markMessageRead(@Field("schoolid") String schoolid,
                                              @Field("userid") String userid,
                                              @Field("username") String userName,
                                              @Field("msgid") String msgid,
                                              @Field("readtype") int type);

    /*
     * 用户反馈
     * */
    @POST("v1/service/putfeedback?")
    @FormUrlEncoded
    Observable<ResponseModel> putFeedback(@Field("schoolid") String schoolid, @Field("userid") String userid,
                                          @Field("username") String username,
                                          @Field("content") String content,
                                          @Field("contact") String contact,
                                          @Field("filelist") String filelist,
                                          @Field("usertype") int usertype,
                                          @Field("devicetype") int devicetype);

    /*
     * 给客服发送消息
     * */
    @POST("v1/service/sendmessage?")
    @FormUrlEncoded
    Observable<ResponseModel> sendServiceMessage(@Field("userid") String userid,
                                                 @Field("username") String username,
                                                 @Field("version") String version);

    /**
     * 检查更新
     * @param schoolid 学校ID
     * @param userid   用户ID
     * @param username 用户名
     * @param version  当前版本
     */
    @POST("v1/common/checkupdate?")
    @FormUrlEncoded
    Observable<ResponseModel> checkUpdate(@Field("schoolid") String schoolid,
                                          @Field("userid") String userid,
                                          @Field("username") String username,
                                          @Field("usertype") int type,
                                          @Field("version") int version);

    /**
     * 获取补丁信息
     */
    @POST("v1/common/checkpatch?")
    @FormUrlEncoded
    Observable<ResponseModel> checkPatch(@Field("schoolid") String schoolid,
                                         @Field("userid") String userid,
                                         @Field("username") String username,
                                         @Field("usertype") int usertype,
                                         @Field("devicetype") int device_type,
                                         @Field("version") int version,
                                         @Field("patchversion") int patchversion);

    /*
   * 获取积分明细
   * */
    @POST("v1/integral/getuserintegrallist?")
    @FormUrlEncoded
    Observable<ResponseModel> getUserIntegralList(@Field("schoolid") String schoolid,
                                                  @Field("userid") String userid,
                                                  @Field("page") int page);

    /**
     * Requests rewards for a child, identified by the childid key together with the school and
     * user ids. The key here is "childid", while most child-scoped calls in this interface send
     * "childrenid". Only the literal key string reaches the server, so the two spellings are not
     * interchangeable. A null childid would be dropped from the body entirely rather than sent
     * empty.
     */
    @POST("v1/common/getrewards?")
    @FormUrlEncoded
    Observable<ResponseModel> getRewards(@Field("childid") String childid, @Field("schoolid") String schoolid, @Field("userid") String userid);

    /*
    * 添加考勤信息
    * */
    @POST("v1/attendence/addattendenceinfo?")
    @FormUrlEncoded
    Observable<ResponseModel> addAttendanceInfo(@Field("schoolid") String schoolid,
                                                @Field("userid") String userid,
                                                @Field("username") String username,
                                                @Field("attenddate") String attenddate,
                                                @Field("classid") String classid,
                                                @Field("periodid") String period,
                                                @Field("studentlist") String studentlist);

    /*
    * 获取文章详情
    * */
    @GET("v1/find/article{articleid}.html")
    Observable<ResponseModel> getArticleDetail(@Path("articleid") String articleid);

    /**
     * 获取文章列表
     */
    @POST("v1/find/getarticlelist?")
    @FormUrlEncoded
    Observable<ResponseModel> getArticleList(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("username") String username, @Field("usertype") int usertype, @Field("columnid") String columnid, @Field("page") int page);

    /**
     * 获取栏目列表
     */
    @POST("v1/find/getcolumnlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getColumnList(@Field("schoolid") String schoolid, @Field("userid") String userid);


    /*
	* 发表文章评论
	*/
    @POST("v1/find/putarticlereply?")
    @FormUrlEncoded
    Observable<ResponseModel> putArticleReply(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("username") String username, @Field("articleid") String articleid, @Field("content") String content);

    /*
	* 点赞文章
	*/
    @POST("v1/find/likearticle?")
    @FormUrlEncoded
    Observable<ResponseModel> likeArticle(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("username") String username, @Field("articleid") String articleid);

  /*
	* 发布观点或回复
	*/
    @POST("v1/topic/putreplyorviewpoint?")
    @FormUrlEncoded
    Observable<ResponseModel> putViewpointReply(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("username") String username, @Field("topicid") String topicid,@Field("viewpointid") String viewpointid, @Field("content") String content, @Field("type") int type);

    /*
    * 获取话题
    * */
    @POST("v1/topic/gettopic?")
    @FormUrlEncoded
    Observable<ResponseModel> getTopic(@Field("schoolid") String schoolid, @Field("userid") String userid);

    /*
    * 获取单个话题内容
    * */
    @POST("v1/topic/gettopicdetail?")
    @FormUrlEncoded
    Observable<ResponseModel> getTopicDetail(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("topicid") String topicid);

    /*
    * 获取往期话题列表
    * */
    @POST("v1/topic/getpassedtopiclist?")
    @FormUrlEncoded
    Observable<ResponseModel> getPassedTopicList(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("page") int page);

    /*
    * 获取话题观点列表
    * */
    @POST("v1/topic/getviewpointlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getViewpointList(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("topicid") String topicid, @Field("page") int page);

    /*
    * 获取观点回复列表
    * */
    @POST("v1/topic/getviewpointreplylist?")
    @FormUrlEncoded
    Observable<ResponseModel> getViewpointReplyList(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("topicid") String topicid,
                                                    @Field("viewpointid") String viewpointid, @Field("page") int page);

    /*
  * 获取我提出的观点
  * */
    @POST("v1/topic/getmyviewpointlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getMyViewpoints(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("page") int page);

    /**
     * 获取我关注的话题列表
     * @param page     页码
     */
    @POST("v1/topic/getmyfollowtopiclist?")
    @FormUrlEncoded
    Observable<ResponseModel> getMyFollowedTopics(@Field("schoolid") String schoolid, @Field("userid") String userid,
                                                  @Field("page") int page);

    /*
	* 关注/取消关注话题
	* */
    @POST("v1/topic/followtopic?")
    @FormUrlEncoded
    Observable<ResponseModel> followTopic(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("username") String username, @Field("topicid") String topicid, @Field("isfollow") int isfollow);

    /*
	* 删除观点
	* */
    @POST("v1/topic/delete?")
    @FormUrlEncoded
    Observable<ResponseModel> deleteViewpoint(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("viewpointid") String viewpointid);

    /*
     * 创建班级群组
     * */
    @POST("v1/imgroup/addgroup?")
    @FormUrlEncoded
    Observable<ResponseModel> addImGroup(@Field("userid") String userid, @Field("username") String username, @Field("classids") String classids);

    /*
	 * 获取考试列表
	 * */
    @POST("v1/score/getexamlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getExamList(@Field("classid") String classid, @Field("schoolid") String schoolid, @Field("userid") String userid);

    // 考试科目列表
    @POST("v1/score/getsubjectlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getExamSubjectList(@Field("classid") String classid,
                                                 @Field("examid") String examid, @Field("schoolid") String schoolid, @Field("userid") String userid);
    // 学生科目成绩列表
    @POST("v1/score/getstudentscore?")
    @FormUrlEncoded
    Observable<ResponseModel> getStudentScore(@Field("classid") String classid,
                                              @Field("examid") String examid, @Field("schoolid") String schoolid,
                                              @Field("studentid") String studentid, @Field("userid") String userid);

    // 班级科目成绩列表
    @POST("v1/score/getclasscore?")
    @FormUrlEncoded
    Observable<ResponseModel> getClassScore(@Field("classid") String classid,
                                            @Field("examid") String examid, @Field("schoolid") String schoolid,
                                            @Field("subjectid") String subjectid, @Field("userid") String userid);

    /*
     * 获取班级群组名称
     * */
    @POST("v1/imgroup/getgroupname?")
    @FormUrlEncoded
    Observable<ResponseModel> getImGroupName(@Field("classids") String classids);

    /*
     * 获取班级课程表
     * */
    @POST("v1/timetable/getclasstb?")
    @FormUrlEncoded
    Observable<ResponseModel> getClassTimetable(@Field("schoolid") String schoolid, @Field("classid") String classid);

    // 获取我的排名
    @POST("v1/topic/getmyrank?")
    @FormUrlEncoded
    Observable<ResponseModel> getMyTopicRank(@Field("userid") String userid);

    /**
     * 获取我的成就
     */
    @POST("v1/topic/getmyachievement?")
    @FormUrlEncoded
    Observable<ResponseModel> getMyAchievement(@Field("userid") String userid);

    /*
    * 上传班级课程表
    * */
    @POST("v1/timetable/uploadtb?")
    @FormUrlEncoded
    Observable<ResponseModel> uploadTimetable(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("classid") String classid, @Field("fileurl") String fileurl);

    /*
    * 获取投票选项
    * */
    @POST("v1/vote/getvoteoptions?")
    @FormUrlEncoded
    Observable<ResponseModel> getVoteOptions(@Field("schoolid") String schoolid,
                                             @Field("voteid") String voteid);

    /*
        * 获取时间轴消息列表
        * */
    @POST("v1/timeline/getmsglist?")
    @FormUrlEncoded
    Observable<ResponseModel> getTimelineMsgList(@Field("schoolid") String schoolid,
                                                 @Field("userid") String userid,
                                                 @Field("page") int page,
                                                 @Field("childrenid") String childrenid);

    //根据班级获取学生列表
    @POST("v1/contacts/getclassstudents?")
    @FormUrlEncoded
    Observable<ResponseModel> getClassStudents(@Field("classid") String classid, @Field("schoolid") String schoolid, @Field("userid") String userid);

    /**
     * 查看班级学生家庭信息
     */
    @POST("v1/contacts/getstudentfamily?")
    @FormUrlEncoded
    Observable<ResponseModel> getStudentFamily(@Field("schoolid") String schoolid,
                                               @Field("userid") String userid,
                                               @Field("studentid") String studentid);


    /**
     * 查看班级考勤记录
     */
    @POST("v1/attendence/getclassrecord?")
    @FormUrlEncoded
    Observable<ResponseModel> getClassAttendanceRecord(@Field("schoolid") String schoolid,
                                                       @Field("userid") String userid,
                                                       @Field("classid") String classid,
                                                       @Field("page") int page);

    /**
     * 请求学生考勤记录列表
     * @param page    页码
     * @param schoolid 选取的学校ID
     */
    @POST("v1/attendence/getrecord?")
    @FormUrlEncoded
    Observable<ResponseModel> getAttendanceRecord(@Field("schoolid") String schoolid,
                                                  @Field("userid") String userid,
                                                  @Field("classid") String classid,
                                                  @Field("studentid") String studentid,
                                                  @Field("page") int page);

    /*
    * 获取活动列表
    * */
    @POST("v1/find/getactivitylist?")
    @FormUrlEncoded
    Observable<ResponseModel> getActivityList(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("usertype") int usertype);


    /**
     * 获取班级某节次的考勤
     */
    @POST("v1/attendence/getclasssperiodrecord?")
    @FormUrlEncoded
    Observable<ResponseModel> getClassPeriodRecord(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("classid") String classid, @Field("periodid") String periodid);

    /*
     * 获取年级列表
     * */
    @POST("v1/class/getgradelist?")
    @FormUrlEncoded
    Observable<ResponseModel> getGradeList(@Field("schoolid") String schoolid,
                                           @Field("userid") String userid);

  /*
     * 获取考勤状态列表
     * */
    @POST("v1/attendence/getstatuslist?")
    @FormUrlEncoded
    Observable<ResponseModel> getAttendanceStatusList(@Field("schoolid") String schoolid,
                                                      @Field("userid") String userid);

   /*
        * 获取节次列表
        * */
    @POST("v1/attendence/getperiodlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getAttendancePeriodList(@Field("schoolid") String schoolid,
                                                      @Field("userid") String userid);


    /**
     * 我发起的问题列表
     * @param page
     */
    @POST("v1/question/getaskingquestionlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getAskingQuestionList(@Field("page") int page, @Field("schoolid") String schoolid, @Field("userid") String userid);

    /*
 * 提交问题
*/
    @POST("v1/question/commitquestion?")
    @FormUrlEncoded
    Observable<ResponseModel> commitQuestion(@Field("content") String content, @Field("schoolid") String schoolid, @Field("userid") String userid);


    /**
     * 查看问题列表
     */
    @POST("v1/question/getquestionlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getQuestionList(@Field("page") int page, @Field("schoolid") String schoolid, @Field("type") int type, @Field("userid") String userid);


    // 回答问题
    @POST("v1/question/answerquestion?")
    @FormUrlEncoded
    Observable<ResponseModel> answerQuestion(@Field("answercontent") String content, @Field("authorid") String authorid,
                                             @Field("authorschoolid") String authorschoolid, @Field("questionid") String questionid,
                                             @Field("schoolid") String schoolid, @Field("userid") String userid);

    /**
     * 获取多媒体标签
     * @param schoolid 学校ID
     */
    @POST("v1/show/getlabel?")
    @FormUrlEncoded
    Observable<ResponseModel> getShowLabels(@Field("schoolid") String schoolid, @Field("userid") String userid);

    /*
* 获取多媒体评论列表
* @param page     页码
* @param showid   多媒体ID
* */
    @POST("v1/show/getshowcomments?")
    @FormUrlEncoded
    Observable<ResponseModel> getShowComments(@Field("page") int page, @Field("schoolid") String schoolid, @Field("showid") String showid,
                                              @Field("userid") String userid);

    /**
     * 多媒体列表
     * @param page     页码
     * @param schoolid 学校ID
     */
    @POST("v1/show/getshowslist?")
    @FormUrlEncoded
    Observable<ResponseModel> getShowsList(@Field("page") int page, @Field("schoolid") String schoolid, @Field("type") int type, @Field("userid") String userid);

    /**
     * 发布多媒体
     */
    @POST("v1/show/putshows?")
    @FormUrlEncoded
    Observable<ResponseModel> putShows(@Field("childrenid") String childrenid, @Field("content") String content, @Field("filelist") String filelist,
                                       @Field("labelids") String labelids, @Field("schoolid") String schoolid, @Field("userid") String userid, @Field("username") String username);


    /**
     * 回复多媒体
     */
    @POST("v1/show/putreply?")
    @FormUrlEncoded
    Observable<ResponseModel> putShowReply(@Field("content") String content, @Field("schoolid") String schoolid, @Field("showid") String showid, @Field("type") int type, @Field("userid") String userid, @Field("username") String username);


    /**
     * 发布观点
     */
    @POST("v1/topic/putviewpoint?")
    @FormUrlEncoded
    Observable<ResponseModel> putViewpoint(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("username") String username, @Field("topicid") String topicid,
                                           @Field("content") String content);


    /**
     * Fetches the list of report categories for a school and user and takes no other input.
     * reportContent posts a report with a reportid field and an int type alongside the reported
     * item's id. How reportid relates to the entries returned here is decided by the server,
     * because this interface only passes the strings through.
     */
    @POST("v1/common/getreporttypes?")
    @FormUrlEncoded
    Observable<ResponseModel> getReportTypes(@Field("schoolid") String schoolid, @Field("userid") String userid);

    /**
     * 举报
     */
    @POST("v1/common/report?")
    @FormUrlEncoded
    Observable<ResponseModel> reportContent(@Field("schoolid") String schoolid, @Field("userid") String userid, @Field("username") String username, @Field("type") int type,
                                            @Field("id") String id, @Field("reportid") String reportid);


    /**
     * 老师验证绑定信息接口
     */
    @POST("v1/user/searchbindcode?")
    @FormUrlEncoded
    Observable<ResponseModel> searchBindCode(@Field("childrenname") String childrenname,
                                             @Field("classid") String classid,
                                             @Field("gradeid") String gradeid,
                                             @Field("schoolid") String schoolid);

    /**
     * 登录接口
     * @param code
     * @param pwd
     */
    @POST("v1/user/login?")
    @FormUrlEncoded
    Observable<ResponseModel> login(@Field("logincode") String code,
                                    @Field("password") String pwd,
                                    @Field("devicetoken") String deviceToken,
                                    @Field("devicetype") String devicetype);

    /**
     * Ends the session on the server for the given user id, and the request body holds nothing
     * else. The call does not touch any local state; whatever the app keeps after login has to be
     * cleared by the caller. The request is only sent once something subscribes to the returned
     * Observable.
     */
    @POST("v1/user/loginout?")
    @FormUrlEncoded
    Observable<ResponseModel> logout(@Field("userid") String userid);

    /**
     * Sets a new password for the account keyed by phone number, sending only "phone" and
     * "newpassword". No verification code travels with this request, so checking the code happens
     * through checkVerifyCode as a separate call, and nothing in this interface forces that order.
     * The new password is sent exactly as given, form-encoded but not otherwise changed on this
     * side.
     */
    @POST("v1/user/resetpassword?")
    @FormUrlEncoded
    Observable<ResponseModel> resetPassword(@Field("phone") String phone,
                                            @Field("newpassword") String newpwd);

    /**
     * Asks the server whether a verification code matches a phone number. It sends the code under
     * the key "verifycode" and the phone under "phone". The code itself comes from getVerifyCode,
     * which posts the phone with an int type. The result arrives in the ResponseModel envelope
     * like every other call, so success or failure must be read from that model rather than from
     * the HTTP call alone.
     */
    @POST("v1/user/checkverifycode?")
    @FormUrlEncoded
    Observable<ResponseModel> checkVerifyCode(@Field("phone") String phone,
                                              @Field("verifycode") String code);

    /**
     * Creates an account from a phone number, password, verification code and two int codes. Here
     * devicetype is an int, while login declares the same key as a String. Both forms go out as
     * text, so passing 2 here and "2" to login gives the same "devicetype=2" pair. usertype is
     * also an int and is always present in the body, because a primitive cannot be null and so
     * cannot be skipped.
     */
    @POST("v1/user/register?")
    @FormUrlEncoded
    Observable<ResponseModel> registerUser(@Field("devicetype") int devicetype,
                                           @Field("phone") String phone,
                                           @Field("password") String password,
                                           @Field("usertype") int usertype,
                                           @Field("verifycode") String verifycode);

    /**
     * old_pwd is sent under the key "oldpassword" and new_pwd under
     * "newpassword". The parameter order matches the order of fields in the body, but the server
     * reads the fields by key, so only the key strings have to stay as they are.
     */
    @POST("v1/user/changepassword?")
    @FormUrlEncoded
    Observable<ResponseModel> changePassword(@Field("userid") String userid,
                                             @Field("schoolid") String schoolid,
                                             @Field("oldpassword") String old_pwd,
                                             @Field("newpassword") String new_pwd);

    /**
     * 获取功能列表
     * @param schoolid   当前学校ID
     */
    @POST("v1/find/getfunctionlist?")
    @FormUrlEncoded
    Observable<ResponseModel> getFunctionList(@Field("deviceType") int devicetype, @Field("schoolid") String schoolid,
                                              @Field("userid") String userid, @Field("version") String version);

    /**
     * Posts a single childrenid and nothing else, so unlike the other user endpoints it carries no
     * userid or schoolid. Any link to the current account has to come from the server side. If
     * childrenid is null, Retrofit skips that field and the body is empty, even though the method
     * is still form-encoded.
     */
    @POST("v1/user/relationchildren?")
    @FormUrlEncoded
    Observable<ResponseModel> relateChildren(@Field("childrenid") String childrenid);

    /**
     * Pages through the replies to one question, sending authorid, page and questionid. Fields go
     * into the body in parameter order, here authorid first and then the page. The server reads
     * them by key, so order does not matter to it. A null authorid or questionid is left out of
     * the body instead of being sent empty.
     */
    @POST("v1/question/getquestionreplylist?")
    @FormUrlEncoded
    Observable<ResponseModel> getQuestionReplyList(@Field("authorid") String authorid,@Field("page") int page, @Field("questionid") String questionid);

    /**
     * Sends a number of gifts to a detail item's author. The Java parameter counts is sent under
     * the key "giftcount", for example counts = 3 gives "giftcount=3". The count is not checked
     * here, so zero or a negative number goes to the server unchanged. The userid names the sender
     * and the authorid names the person receiving the gift.
     */
    @POST("v1/growmoment/donatesth?")
    @FormUrlEncoded
    Observable<ResponseModel> donateGift(@Field("authorid") String authorid,@Field("detailid") String detailid,@Field("giftcount") int counts,
                                         @Field("userid") String userid);

    /**
     * Loads one shared item by shareid. typeno is an int code sent as its decimal text, for
     * example 1 gives "typeno=1". The interface does not list which values are valid, so callers
     * must pass codes the server accepts. The school and user ids are sent along with the request,
     * and any null string among them is left out of the body.
     */
    @POST("v1/growmoment/getshareinfo?")
    @FormUrlEncoded
    Observable<ResponseModel> getShareInfo(@Field("schoolid") String schoolid, @Field("shareid") String shareid,
                                           @Field("typeno") int typeno, @Field("userid") String userid);

    /**
     * 获取开放班级
     */
    @POST("v1/class/getopenclasses?")
    @FormUrlEncoded
    Observable<ResponseModel> getOpenClasses(@Field("schoolid") String schoolid);

    /**
     * Gives flowers to a share's author. The amount is sent under the key "counts", while
     * exchangeFlowers uses the key "flowercount" for its own amount. Keep each key string exactly
     * as declared, because the two endpoints read different names. The amount is an int and is not
     * range-checked here. A negative value therefore reaches the server as it is, for example
     * "counts=-1".
     */
    @POST("v1/growmoment/sendflower?")
    @FormUrlEncoded
    Observable<ResponseModel> sendFlower(@Field("counts")int counts,@Field("schoolid") String schoolid,
                                         @Field("shareid")String shareid,@Field("userid") String userid,
                                         @Field("authorid") String authorid,@Field("username") String username);

    // 提交学校信息
    @POST("v1/class/submitschoolinfo?")
    @FormUrlEncoded
    Observable<ResponseModel> submitSchoolInfo(@Field("schoolid") String schoolid, @Field("userid") String userid);

    //==============================班级相册相关接口==============================

    // 获取相册详情
    @POST("v1/album/getalbumdetail?")
    @FormUrlEncoded
    Observable<ResponseModel> getAlbumDetail(@Field("schoolid") String schoolid, @Field("userid") String userid,
                                             @Field("classid") String classid, @Field("albumid") String albumid,
                                             @Field("page") int page);

    // 上传照片
    @POST("v1/album/uploadphoto?")
    @FormUrlEncoded
    Observable<ResponseModel> uploadPhotos(@Field("schoolid") String schoolid, @Field("userid") String userid,
                                           @Field("classid") String classid, @Field("content") String content,
                                           @Field("albumid") String albumid, @Field("photos") String photos);

    // 获取相册动态评论列表
    @POST("v1/album/getalbumreplylist?")
    @FormUrlEncoded
    Observable<ResponseModel> getAlbumReplyList(@Field("schoolid") String schoolid, @Field("classid") String classid,
                                                @Field("dynamicid") String dynamicid, @Field("page") int page);

    // 评论相册动态
    @POST("v1/album/publicdynamiccomment?")
    @FormUrlEncoded
    Observable<ResponseModel> publishDynamicComment(@Field("schoolid") String schoolid, @Field("userid") String userid,
                                                    @Field("username") String username, @Field("classid") String classid,
                                                    @Field("dynamicid") String dynamicid, @Field("content") String content);

    // 点赞相册动态
    @POST("v1/album/likealbumdynamic?")
    @FormUrlEncoded
    Observable<ResponseModel> likeAlbumDynamic(@Field("schoolid") String schoolid, @Field("userid") String userid,
                                               @Field("username") String username, @Field("classid") String classid,
                                               @Field("dynamicid") String dynamicid);

    // 删除照片
    @POST("v1/album/deletephoto?")
    @FormUrlEncoded
    Observable<ResponseModel> deletePhotos(@Field("schoolid") String schoolid, @Field("userid") String userid,
                                           @Field("classid") String classid, @Field("albumid") String albumid,
                                           @Field("photos") String photos);

    // 删除相册
    @POST("v1/album/deletealbum?")
    @FormUrlEncoded
    Observable<ResponseModel> deleteAlbum(@Field("schoolid") String schoolid, @Field("userid") String userid,
                                          @Field("classid") String classid, @Field("albumid") String albumid);

    // 创建相册
    @POST("v1/album/createalbum?")
    @FormUrlEncoded
    Observable<ResponseModel> createAlbum(@Field("schoolid") String schoolid, @Field("userid") String userid,
                                          @Field("classid") String classid, @Field("albumname") String albumname);

    //==============================游戏相关接口==============================

    // 获取推荐游戏
    @POST("v2/game/getrecommendedgames?")
    @FormUrlEncoded
    Observable<ResponseModel> getRecommendedGames(@Field("page") int page, @Field("userid") String userid);

    // 获取H5游戏
    @POST("v2/game/geth5games?")
    @FormUrlEncoded
    Observable<ResponseModel> getH5Games(@Field("userid") String userid);

    // 游戏统计
    @POST("v2/game/total?")
    @FormUrlEncoded
    Observable<ResponseModel> getGameTotal(@Field("gameid") String gameid, @Field("userid") String userid,
                                           @Field("username") String username, @Field("usertype") int usertype);

    // 删除多媒体
    @POST("v1/show/deleteshow?")
    @FormUrlEncoded
    Observable<ResponseModel> deleteShow(@Field("schoolid") String schoolid, @Field("showid") String showid, @Field("userid") String userid);
}
