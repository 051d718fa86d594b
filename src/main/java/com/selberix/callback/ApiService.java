package com.selberix.callback;

import com.selberix.model.ChildModel;
import com.selberix.model.ClassInfoModel;
import com.selberix.model.FileModel;
import com.selberix.model.LabelModel;
import com.selberix.model.UserModel;

import java.util.List;

import com.cytaza.binding.core.ObservableProperty;
import rx.Observable;

/**
 * Server calls for the app. Every method returns an Observable, some typed with Object, except
 * getLoginUser, which returns a value directly, and sendWelcomeMsg, which returns nothing.
 */
public interface ApiService {


    /**
     * The int type is passed as given; this interface sets no range for it.
     */
    Observable getHeaderModelList(int type);

    /**
     * 根据栏目Id获取文章信息
     *
     * @param columnid
     * @param page
     * @return
     */
    Observable getArticleList(String columnid, int page);

    /**
     * Takes the same columnid-and-page pair as getArticleList, but is a separate call.
     */
    Observable getcolumndata(String columnid, int page);

    Observable getPassedTopicList(int page);

    /**
     * 根据专题id获取旗下文章
     *
     * @param topic
     * @param page
     * @return
     */
    Observable getThemeContentList(String topic, int page);

    /**
     * 获取专题 列表数据
     */
    Observable getThemeList(int page, int pagesize);

    /**
     * 对文章进行评论
     *
     * @param articleId
     * @param content
     * @return
     */
    Observable commentarticle(String articleId, String content);

    /**
     * 点赞操作
     *
     * @param articleId
     * @return
     */
    Observable likeArticle(String articleId);

    /**
     * 获取专题活动
     *
     * @return
     */
    Observable getActivityList();

    /**
     * 获取消息列表
     *
     * @param page
     * @return
     */
    Observable getMessageList(int page);

    /**
     * 获取验证码
     *
     * @param mobile
     * @param type
     * @return
     */
    Observable getVerifycode(String mobile, int type);

    /**
     * 注册
     */
    Observable register(int type, String phone, String password,
                                        int usertype, String verifycode);

    /**
     * 获取省份列表
     *
     * @return
     */
    Observable getProvinceList();

    /**
     * 以省份ID获取城市列表
     *
     * @param provinceId 省份Id
     */
    Observable getCityLists(String provinceId);

    /**
     * 获取区县列表
     *
     * @param cityId
     * @return
     */
    Observable getAreaLists(String cityId);

    /**
     * 获取全部学校列表
     *
     * @param areaId
     * @return
     */
    Observable getAllSchoolList(String areaId, int page, int pagesize);

    /**
     * Takes only a phone number, unlike bindChildren, which also needs a verify code.
     */
    Observable relationChildren(String phone);

    /*
      *  验证码验证
     *
     * @param mobile,code
     * @return
     */
    Observable<Object> checkVerifyCode(String mobile, String code);

    /**
     * 登录接口
     *
     * @param mobile
     * @param password
     * @return
     */
    Observable login(String mobile, String password);

    /**
     * 修改个人信息
     *
     * @param userId
     * @param usrename 用户昵称
     * @param isboy    性别
     * @param avatar   图片编号
     * @return
     */
    Observable updateUserInfo(String userId, String usrename, int isboy, String avatar);

    /**
     * 关联孩子
     *
     * @param children
     * @param verifycode
     * @return
     */
    Observable bindChildren(String children, String verifycode);

    /**
     * 孩子关系列表
     *
     * @param childId
     * @return
     */
    Observable getFamilyRelation(String childId);

    /**
     * 发布成长时刻
     */
    Observable publicGrowmoment(String title, String content, String userId, String uid, List<FileModel> uids);

    /**
     * uid is an int here, while most other user ids in this interface are Strings.
     */
    Observable getMyZoneList(String userId, int uid);

    /**
     * 点赞
     *
     * @param zoneId
     * @param userId
     * @param uid
     * @param token
     * @param type
     * @return
     */
    Observable publicLike(String zoneId, String userId, String uid, int type, String token);

    /**
     * 评论列表
     *
     * @param zoneId
     * @param page
     * @return
     */
    Observable getReplyZoneList(String zoneId, int page, String userId);

    /**
     * Paged by topic id. getReplyZoneList pages by zone id and also takes a user id.
     */
    Observable getReplyList(String topicId, int page);

    /**
     * 评论回复
     *
     * @param zoneId
     * @param content
     * @param userId
     * @param uid
     * @param token
     * @return
     */
    Observable putReplyZone(String zoneId, String content, String userId, String uid, String token);

    /**
     * Both teacher calls take the token as an argument.
     */
    Observable<Object> teacherReceivergroup(String uid, String token);

    Observable<Object> teacherSendsms(String userId, String content, String receiver, String token, String imgsrc);

    /**
     * 我的观点列表
     *
     * @param page
     * @return
     */
    Observable getMyViewpointList(int page);

    /**
     * 观点列表
     *
     * @param userId
     * @param page
     * @return
     */
    Observable getViewpointList(String userId, int page);

    /**
     * type is passed through as given; getViewpointReplyList takes the same kind of type argument.
     */
    Observable putReplyorViewpoint(String viewpointId, String content, String userId, int type);

    /**
     * 观点评论列表
     *
     * @param viewpointId
     * @param userId
     * @param type
     * @return
     */
    Observable getViewpointReplyList(String viewpointId, String userId, int type);

    /**
     * 发布观点
     *
     * @param title
     * @param content
     * @return
     */
    Observable putViewpoint(String title, String content);

    /**
     * Feedback can carry attached files, as publicGrowmoment and putShows can.
     */
    Observable putFeedBack(String title, String content, List<FileModel> files);


    /*
     * 发送欢迎信息
     */
    void sendWelcomeMsg();


    /**
     * 获取All话题列表
     *
     * @return
     */
    Observable getTopic();

    /**
     * 获取我关注的话题列表分页接口
     *
     * @param page
     * @return
     */
    Observable getMyfollowTopicList(int page);

    /**
     * 关注话题
     *
     * @param topicId
     * @param type
     * @return
     */
    Observable followTopic(String topicId, int type);

    /**
     * 获取话题详情
     *
     * @param topicId
     * @return
     */
    Observable getDetailTopic(String topicId);

    /**
     * 校内功能列表
     *
     * @return
     */
    Observable getFunctionList();


    /**
     * 修改密码
     *
     * @param old      旧密码
     * @param password 新密码
     * @return 状态信息
     */
    Observable changePassword(String old, String password);

    /**
     * 重置密码
     *
     * @param phone    手机号
     * @param password 新密码
     * @return 状态信息
     */
    Observable resetPassword(String phone, String password);


    /**
     * 举报类型列表
     *
     * @return
     */
    Observable getReportTypes();

    /**
     * 举报
     *
     * @param type
     * @param referid
     * @param comment
     * @return
     */
    Observable report(int type, String referid, String comment);

    /**
     * Overload of report that also sends a token. The three-argument form takes none.
     */
    Observable report(int type, String referid, String comment, String token);

    /**
     * 进行发布
     *
     * @param title
     * @param content
     * @param classid
     * @param userId
     * @param list
     * @return
     */
    Observable<Object> putClassZone(String title, String content, String classid, String userId,
                                                     List<FileModel> list, String imgkey);


    /**
     * Typed with Object, so callers must cast the emitted value themselves.
     */
    Observable getUploadToken();

    Observable getShowsList(int page, int kind);

    Observable getShowComments(String show, int page);

    /**
     * 回复展示
     */
    Observable<Object> putShowsReply(String show, String content, int type);


    /**
     * Deleting a show takes a reason along with the user id.
     */
    Observable<Object> deleteShow(String show, String reason, String userId);

    Observable getsharerankinglist(String sharetype, int size);

    Observable getsharecommentlist(int page, String show);

    Observable<Object> searchclassinfos(String classname, int page);

    Observable getClassZoneList(String groups, String uid, int page);

    Observable<Object> getLabel();

    Observable likeClassZone(String groupId, String lovekey, String classid, String userId);

    Observable deleteTopic(String splecid);

    /**
     * 获取我的展示列表
     *
     * @return
     */
    Observable getMyShareList(int page, String share_type, String userId);

    Observable<Object> putShows(String title, String content, String imgsrc, List<FileModel> files, List<LabelModel> m);

    Observable deleteShare(String shareId);

    Observable<Object> getUnReadList(String userId);

    /**
     * recharge takes a card number, while rechargeWallet takes a recharge type instead.
     */
    Observable<Object> recharge(String cardnum, final String userId);

    Observable<Object> getWards();

    Observable<Object> getWalletInfo();

    Observable<Object> getWalletCusumerDetail(int page);

    Observable<Object> rechargeWallet(String rechargetype, String userId);

    Observable<Object> exchange(int kind, String exchangeurl, String exchangecode, String userId);

    Observable<Object> getUserIntegral();

    Observable getUserIntegrallist(int page);

    Observable<Object> getMyAchievement(String userId);

    Observable<Object> getMyRank(String userId);

    Observable<Object> removeChildren(String uid);

    Observable<Object> updateChildrenInfo(String name, String userid, String nickname, int sex, String chid);

    Observable<Object> getaskingquestionlist(int page, String props, String userId);

    Observable<Object> askSameQuestion(String questionid, String userId);

    Observable<Object> commitquesion(String title, String content, String userId);

    Observable<Object> getquestionreplylist(String questionid, int page, String userId);

    Observable<Object> removeRelativesChildren(String userId, String uid, String OLD_PW, String NEW_PW, int kind, String type);

    Observable<Object> smsexplain(int sms, String message);

    Observable<Object> getStudentscore(String uid, String child, String cid, String score, String btype);

    Observable<Object> getRechargeTemplate(int i, String string);

    Observable<Object> creatchildintoclass(ObservableProperty<String> username, ClassInfoModel classInfoModel, int classifyid);

    Observable<Object> updateclickcount(String articleid);

    Observable<Object> handlerquestion(int paymentcount, String questionid, String username, int type, String idcard);

    Observable<Object> submitAuthinfo(String userId, String token);

    Observable<Object> deletezone(String videopath, String zoneid, String userid);

    Observable<Object> getrecommendedgames(int userId, String pageNumber);

    Observable<Object> gettopteachers(String userId);

    Observable<Object> geth5games(String token);

    /**
     * 获取我的回答接口
     *
     * @param userId
     * @param pageNumber
     * @param token
     * @return
     */
    Observable<Object> getmyanswerlist(int userId, String pageNumber, String token);

    Observable<Object> sendflower(String shareId, String userId, String receiver, String userToken, String content, int money);

    Observable<Object> receiveruser(String articleId, String userId);

    /**
     * userId and userToken are ints here, while most ids and tokens in this interface are Strings.
     */
    Observable<Object> bestanswer(int userId, int userToken, String senderuserid, String orderno, int money);

    Observable<Object> checkpwd(String userId, String username);

    /**
     * 设置支付密码
     * @param userId
     * @return
     */
    Observable<Object> settingTradePassword(String userId);

    /**
     * password is passed as an int, unlike the String passwords elsewhere.
     */
    Observable getFlowerShareInfo(String shareId, String userId, int password, String username);

    /**
     * The one lookup that returns a UserModel directly instead of an Observable.
     */
    UserModel getLoginUser();

    Observable getMasterContacts(List<ChildModel> mygroups);

    Observable getUsername(String userId, String password, String token);


    /**
     * token is an int here, as it is in checkPatch and checkUpdate.
     */
    Observable<Object> getQuestionList(int userId, String pageNumber, int token, String title);

    /**
     * 检查补丁
     * @param token
     * @return
     */
    Observable<Object> checkPatch(String module, int patch_id, int token);

    /**
     * Takes only an int token, the same type checkPatch uses.
     */
    Observable checkUpdate(int token);

    Observable<Object> getRandomQuestion(String questionid, String token, String idcard);
}
