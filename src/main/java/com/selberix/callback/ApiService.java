package com.selberix.callback;

import com.selberix.model.ChildModel;
import com.selberix.model.ClassInfoModel;
import com.selberix.model.FileModel;
import com.selberix.model.LabelModel;
import com.selberix.model.UserModel;

import java.util.List;

import com.cytaza.binding.core.j;
import rx.e_2;

/**
 * Server calls for the app. Every method returns an e_2, some typed with Object, except
 * getLoginUser, which returns a value directly, and sendWelcomeMsg, which returns nothing.
 */
public interface ApiService {


    /**
     * The int type is passed as given; this interface sets no range for it.
     */
    e_2 getHeaderModelList(int type);

    /**
     * 根据栏目Id获取文章信息
     *
     * @param columnid
     * @param page
     * @return
     */
    e_2 getArticleList(String columnid, int page);

    /**
     * Takes the same columnid-and-page pair as getArticleList, but is a separate call.
     */
    e_2 getcolumndata(String columnid, int page);

    e_2 getPassedTopicList(int page);

    /**
     * 根据专题id获取旗下文章
     *
     * @param topic
     * @param page
     * @return
     */
    e_2 getThemeContentList(String topic, int page);

    /**
     * 获取专题 列表数据
     */
    e_2 getThemeList(int page, int pagesize);

    /**
     * 对文章进行评论
     *
     * @param articleId
     * @param content
     * @return
     */
    e_2 commentarticle(String articleId, String content);

    /**
     * 点赞操作
     *
     * @param articleId
     * @return
     */
    e_2 likeArticle(String articleId);

    /**
     * 获取专题活动
     *
     * @return
     */
    e_2 getActivityList();

    /**
     * 获取消息列表
     *
     * @param page
     * @return
     */
    e_2 getMessageList(int page);

    /**
     * 获取验证码
     *
     * @param mobile
     * @param type
     * @return
     */
    e_2 getVerifycode(String mobile, int type);

    /**
     * 注册
     */
    e_2 register(int type, String phone, String password,
                                        int usertype, String verifycode);

    /**
     * 获取省份列表
     *
     * @return
     */
    e_2 getProvinceList();

    /**
     * 以省份ID获取城市列表
     *
     * @param provinceId 省份Id
     */
    e_2 getCityLists(String provinceId);

    /**
     * 获取区县列表
     *
     * @param cityId
     * @return
     */
    e_2 getAreaLists(String cityId);

    /**
     * 获取全部学校列表
     *
     * @param areaId
     * @return
     */
    e_2 getAllSchoolList(String areaId, int page, int pagesize);

    /**
     * Takes only a phone number, unlike bindChildren, which also needs a verify code.
     */
    e_2 relationChildren(String phone);

    /*
      *  验证码验证
     *
     * @param mobile,code
     * @return
     */
    e_2<Object> checkVerifyCode(String mobile, String code);

    /**
     * 登录接口
     *
     * @param mobile
     * @param password
     * @return
     */
    e_2 login(String mobile, String password);

    /**
     * 修改个人信息
     *
     * @param userId
     * @param usrename 用户昵称
     * @param isboy    性别
     * @param avatar   图片编号
     * @return
     */
    e_2 updateUserInfo(String userId, String usrename, int isboy, String avatar);

    /**
     * 关联孩子
     *
     * @param children
     * @param verifycode
     * @return
     */
    e_2 bindChildren(String children, String verifycode);

    /**
     * 孩子关系列表
     *
     * @param childId
     * @return
     */
    e_2 getFamilyRelation(String childId);

    /**
     * 发布成长时刻
     */
    e_2 publicGrowmoment(String title, String content, String userId, String uid, List<FileModel> uids);

    /**
     * uid is an int here, while most other user ids in this interface are Strings.
     */
    e_2 getMyZoneList(String userId, int uid);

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
    e_2 publicLike(String zoneId, String userId, String uid, int type, String token);

    /**
     * 评论列表
     *
     * @param zoneId
     * @param page
     * @return
     */
    e_2 getReplyZoneList(String zoneId, int page, String userId);

    /**
     * Paged by topic id. getReplyZoneList pages by zone id and also takes a user id.
     */
    e_2 getReplyList(String topicId, int page);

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
    e_2 putReplyZone(String zoneId, String content, String userId, String uid, String token);

    /**
     * Both teacher calls take the token as an argument.
     */
    e_2<Object> teacherReceivergroup(String uid, String token);

    e_2<Object> teacherSendsms(String userId, String content, String receiver, String token, String imgsrc);

    /**
     * 我的观点列表
     *
     * @param page
     * @return
     */
    e_2 getMyViewpointList(int page);

    /**
     * 观点列表
     *
     * @param userId
     * @param page
     * @return
     */
    e_2 getViewpointList(String userId, int page);

    /**
     * type is passed through as given; getViewpointReplyList takes the same kind of type argument.
     */
    e_2 putReplyorViewpoint(String viewpointId, String content, String userId, int type);

    /**
     * 观点评论列表
     *
     * @param viewpointId
     * @param userId
     * @param type
     * @return
     */
    e_2 getViewpointReplyList(String viewpointId, String userId, int type);

    /**
     * 发布观点
     *
     * @param title
     * @param content
     * @return
     */
    e_2 putViewpoint(String title, String content);

    /**
     * Feedback can carry attached files, as publicGrowmoment and putShows can.
     */
    e_2 putFeedBack(String title, String content, List<FileModel> files);


    /*
     * 发送欢迎信息
     */
    void sendWelcomeMsg();


    /**
     * 获取All话题列表
     *
     * @return
     */
    e_2 getTopic();

    /**
     * 获取我关注的话题列表分页接口
     *
     * @param page
     * @return
     */
    e_2 getMyfollowTopicList(int page);

    /**
     * 关注话题
     *
     * @param topicId
     * @param type
     * @return
     */
    e_2 followTopic(String topicId, int type);

    /**
     * 获取话题详情
     *
     * @param topicId
     * @return
     */
    e_2 getDetailTopic(String topicId);

    /**
     * 校内功能列表
     *
     * @return
     */
    e_2 getFunctionList();


    /**
     * 修改密码
     *
     * @param old      旧密码
     * @param password 新密码
     * @return 状态信息
     */
    e_2 changePassword(String old, String password);

    /**
     * 重置密码
     *
     * @param phone    手机号
     * @param password 新密码
     * @return 状态信息
     */
    e_2 resetPassword(String phone, String password);


    /**
     * 举报类型列表
     *
     * @return
     */
    e_2 getReportTypes();

    /**
     * 举报
     *
     * @param type
     * @param referid
     * @param comment
     * @return
     */
    e_2 report(int type, String referid, String comment);

    /**
     * Overload of report that also sends a token. The three-argument form takes none.
     */
    e_2 report(int type, String referid, String comment, String token);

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
    e_2<Object> putClassZone(String title, String content, String classid, String userId,
                                                     List<FileModel> list, String imgkey);


    /**
     * Typed with Object, so callers must cast the emitted value themselves.
     */
    e_2<Object> getUploadToken();

    e_2 getShowsList(int page, int kind);

    e_2 getShowComments(String show, int page);

    /**
     * 回复展示
     */
    e_2<Object> putShowsReply(String show, String content, int type);


    /**
     * Deleting a show takes a reason along with the user id.
     */
    e_2<Object> deleteShow(String show, String reason, String userId);

    e_2 getsharerankinglist(String sharetype, int size);

    e_2 getsharecommentlist(int page, String show);

    e_2<Object> searchclassinfos(String classname, int page);

    e_2 getClassZoneList(String groups, String uid, int page);

    e_2<Object> getLabel();

    e_2 likeClassZone(String groupId, String lovekey, String classid, String userId);

    e_2 deleteTopic(String splecid);

    /**
     * 获取我的展示列表
     *
     * @return
     */
    e_2 getMyShareList(int page, String share_type, String userId);

    e_2<Object> putShows(String title, String content, String imgsrc, List<FileModel> files, List<LabelModel> m);

    e_2 deleteShare(String shareId);

    e_2<Object> getUnReadList(String userId);

    /**
     * recharge takes a card number, while rechargeWallet takes a recharge type instead.
     */
    e_2<Object> recharge(String cardnum, final String userId);

    e_2<Object> getWards();

    e_2<Object> getWalletInfo();

    e_2<Object> getWalletCusumerDetail(int page);

    e_2<Object> rechargeWallet(String rechargetype, String userId);

    e_2<Object> exchange(int kind, String exchangeurl, String exchangecode, String userId);

    e_2<Object> getUserIntegral();

    e_2 getUserIntegrallist(int page);

    e_2<Object> getMyAchievement(String userId);

    e_2<Object> getMyRank(String userId);

    e_2<Object> removeChildren(String uid);

    e_2<Object> updateChildrenInfo(String name, String userid, String nickname, int sex, String chid);

    e_2<Object> getaskingquestionlist(int page, String props, String userId);

    e_2<Object> askSameQuestion(String questionid, String userId);

    e_2<Object> commitquesion(String title, String content, String userId);

    e_2<Object> getquestionreplylist(String questionid, int page, String userId);

    e_2<Object> removeRelativesChildren(String userId, String uid, String OLD_PW, String NEW_PW, int kind, String type);

    e_2<Object> smsexplain(int sms, String message);

    e_2<Object> getStudentscore(String uid, String child, String cid, String score, String btype);

    e_2<Object> getRechargeTemplate(int i, String string);

    e_2<Object> creatchildintoclass(j<String> username, ClassInfoModel classInfoModel, int classifyid);

    e_2<Object> updateclickcount(String articleid);

    e_2<Object> handlerquestion(int paymentcount, String questionid, String username, int type, String idcard);

    e_2<Object> submitAuthinfo(String userId, String token);

    e_2<Object> deletezone(String videopath, String zoneid, String userid);

    e_2<Object> getrecommendedgames(int userId, String pageNumber);

    e_2<Object> gettopteachers(String userId);

    e_2<Object> geth5games(String token);

    /**
     * 获取我的回答接口
     *
     * @param userId
     * @param pageNumber
     * @param token
     * @return
     */
    e_2<Object> getmyanswerlist(int userId, String pageNumber, String token);

    e_2<Object> sendflower(String shareId, String userId, String receiver, String userToken, String content, int money);

    e_2<Object> receiveruser(String articleId, String userId);

    /**
     * userId and userToken are ints here, while most ids and tokens in this interface are Strings.
     */
    e_2<Object> bestanswer(int userId, int userToken, String senderuserid, String orderno, int money);

    e_2<Object> checkpwd(String userId, String username);

    /**
     * 设置支付密码
     * @param userId
     * @return
     */
    e_2<Object> settingTradePassword(String userId);

    /**
     * password is passed as an int, unlike the String passwords elsewhere.
     */
    e_2 getFlowerShareInfo(String shareId, String userId, int password, String username);

    /**
     * The one lookup that returns a UserModel directly instead of an e_2.
     */
    UserModel getLoginUser();

    e_2 getMasterContacts(List<ChildModel> mygroups);

    e_2 getUsername(String userId, String password, String token);


    /**
     * token is an int here, as it is in checkPatch and checkUpdate.
     */
    e_2<Object> getQuestionList(int userId, String pageNumber, int token, String title);

    /**
     * 检查补丁
     * @param token
     * @return
     */
    e_2<Object> checkPatch(String module, int patch_id, int token);

    /**
     * Takes only an int token, the same type checkPatch uses.
     */
    e_2 checkUpdate(int token);

    e_2<Object> getRandomQuestion(String questionid, String token, String idcard);
}
