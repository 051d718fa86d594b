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
     * The int userType is passed as given; this interface sets no range for it.
     */
    Observable getHeaderModelList(int userType);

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
     * @param themeid
     * @param page
     * @return
     */
    Observable getThemeContentList(String themeid, int page);

    /**
     * 获取专题 列表数据
     */
    Observable getThemeList(int type, int page);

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
    Observable register(int devicetype, String phone, String userpwd,
                                        int usertype, String verifyCode);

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
     * @param areaid
     * @return
     */
    Observable getAllSchoolList(String areaid, int page, int status);

    /**
     * Takes only a children id, unlike bindChildren, which also needs a relation id.
     */
    Observable relationChildren(String childrenId);

    /*
      *  验证码验证
     *
     * @param phone,verifycode
     * @return
     */
    Observable<Object> checkVerifyCode(String phone, String verifycode);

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
     * @param username 用户昵称
     * @param birthday
     * @param sex      性别
     * @param avatarurl 图片编号
     * @return
     */
    Observable updateUserInfo(String username, String birthday, int sex, String avatarurl);

    /**
     * 关联孩子
     *
     * @param relationid
     * @param childrencode
     * @return
     */
    Observable bindChildren(String relationid, String childrencode);

    /**
     * 孩子关系列表
     *
     * @param childrenCode
     * @return
     */
    Observable getFamilyRelation(String childrenCode);

    /**
     * 发布成长时刻
     */
    Observable publicGrowmoment(String themeId, String content, String childrenId, String childrenName, List<FileModel> fileList);

    Observable getMyZoneList(String childrenid, int page);

    /**
     * 点赞
     *
     * @param comment
     * @param schoolId
     * @param shareId
     * @param type
     * @param userId
     * @return
     */
    Observable publicLike(String comment, String schoolId, String shareId, int type, String userId);

    /**
     * 评论列表
     *
     * @param zoneId
     * @param page
     * @return
     */
    Observable getReplyZoneList(String zoneId, int page, String schoolid);

    /**
     * Paged by article id. getReplyZoneList pages by zone id and also takes a school id.
     */
    Observable getReplyList(String articleid, int page);

    /**
     * 评论回复
     *
     * @param childrenId
     * @param zoneId
     * @param content
     * @param schoolId
     * @param username
     * @return
     */
    Observable putReplyZone(String childrenId, String zoneId, String content, String schoolId, String username);

    /**
     * Both teacher calls take the user id as an argument.
     */
    Observable<Object> teacherReceivergroup(String schoolId, String userId);

    Observable<Object> teacherSendsms(String content, String receivers, String schoolId, String signature, String userId);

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
     * @param topicid
     * @param page
     * @return
     */
    Observable getViewpointList(String topicid, int page);

    /**
     * type is passed through as given.
     */
    Observable putReplyorViewpoint(String topicId, String viewpointId, String content, int type);

    /**
     * 观点评论列表
     *
     * @param topicid
     * @param viewpointid
     * @param page
     * @return
     */
    Observable getViewpointReplyList(String topicid, String viewpointid, int page);

    /**
     * 发布观点
     *
     * @param topicid
     * @param content
     * @return
     */
    Observable putViewpoint(String topicid, String content);

    /**
     * Feedback can carry attached files, as publicGrowmoment and putShows can.
     */
    Observable putFeedBack(String content, String contact, List<FileModel> list);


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
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return 状态信息
     */
    Observable changePassword(String oldPassword, String newPassword);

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
     * @param reporttype
     * @param reportobjectid
     * @param reportId
     * @return
     */
    Observable report(int reporttype, String reportobjectid, String reportId);

    /**
     * Overload of report that also takes a school id. The three-argument form takes none.
     */
    Observable report(int reporttype, String reportobjectid, String reportId, String schoolId);

    /**
     * 进行发布
     *
     * @param schoolId
     * @param childrenId
     * @param classIds
     * @param content
     * @param files
     * @return
     */
    Observable<Object> putClassZone(String schoolId, String childrenId, String classIds, String content,
                                                     List<FileModel> files, String username);


    /**
     * Typed with Object, so callers must cast the emitted value themselves.
     */
    Observable getUploadToken();

    Observable getShowsList(int page, int type);

    Observable getShowComments(String show, int page);

    /**
     * 回复展示
     */
    Observable<Object> putShowsReply(String show, String content, int type);


    /**
     * Deleting a show takes the school id along with the user id.
     */
    Observable<Object> deleteShow(String userid, String showid, String schoolid);

    Observable getsharerankinglist(String userId, int rankingCounts);

    Observable getsharecommentlist(int page, String themeId);

    Observable<Object> searchclassinfos(String classCode, int page);

    Observable getClassZoneList(String schoolid, String classid, int page);

    Observable<Object> getLabel();

    Observable likeClassZone(String childrenid, String zoneId, String username, String schoolid);

    Observable deleteTopic(String viewpointid);

    /**
     * 获取我的展示列表
     *
     * @return
     */
    Observable getMyShareList(int page, String userid, String schoolid);

    Observable<Object> putShows(String schoolid, String childrenid, String content, List<FileModel> filelist, List<LabelModel> labelModels);

    Observable deleteShare(String shareId);

    Observable<Object> getUnReadList(String childrenList);

    /**
     * recharge takes a card number, while rechargeWallet takes a recharge type instead.
     */
    Observable<Object> recharge(String cardnum, final String userId);

    Observable<Object> getWards();

    Observable<Object> getWalletInfo();

    Observable<Object> getWalletCusumerDetail(int page);

    Observable<Object> rechargeWallet(String rechargetype, String userId);

    Observable<Object> exchange(int flowerCounts, String schoolId, String userId, String username);

    Observable<Object> getUserIntegral();

    Observable getUserIntegrallist(int page);

    Observable<Object> getMyAchievement(String userId);

    Observable<Object> getMyRank(String userId);

    Observable<Object> removeChildren(String childrenId);

    Observable<Object> updateChildrenInfo(String childrenid, String name, String birthday, int sex, String filepath);

    Observable<Object> getaskingquestionlist(int page, String schoolId, String userId);

    Observable<Object> askSameQuestion(String questionid, String userId);

    Observable<Object> commitquesion(String content, String schoolId, String userId);

    Observable<Object> getquestionreplylist(String authorId, int page, String questionId);

    Observable<Object> removeRelativesChildren(String childId, String parentRelationId, String relationId, String relationUserId, int type, String userId);

    Observable<Object> smsexplain(int type, String userId);

    Observable<Object> getStudentscore(String classID, String examID, String schoolID, String studentID, String userID);

    Observable<Object> getRechargeTemplate(int i, String string);

    Observable<Object> creatchildintoclass(ObservableProperty<String> studentName, ClassInfoModel model, int relationId);

    Observable<Object> updateclickcount(String activityId);

    Observable<Object> handlerquestion(int isOpen, String questionId, String schoolId, int type, String userId);

    Observable<Object> submitAuthinfo(String userName, String imageUrl);

    Observable<Object> deletezone(String schoolid, String userid, String zoneid);

    Observable<Object> getrecommendedgames(int page, String userId);

    Observable<Object> gettopteachers(String userId);

    Observable<Object> geth5games(String userId);

    /**
     * 获取我的回答接口
     *
     * @param page
     * @param schoolId
     * @param userId
     * @return
     */
    Observable<Object> getmyanswerlist(int page, String schoolId, String userId);

    Observable<Object> sendflower(String schoolid, String shareid, String userid, String authorid, String username, int flowerCounts);

    Observable<Object> receiveruser(String schoolId, String userId);

    /**
     * integral and ishared are ints here, while most ids in this interface are Strings.
     */
    Observable<Object> bestanswer(int integral, int ishared, String questionAuthorId, String replyId, int type);

    Observable<Object> checkpwd(String userId, String username);

    /**
     * 设置支付密码
     * @param userId
     * @return
     */
    Observable<Object> settingTradePassword(String userId);

    /**
     * typeNo is passed as an int, unlike the String ids around it.
     */
    Observable getFlowerShareInfo(String schoolId, String shareId, int typeNo, String userId);

    /**
     * The one lookup that returns a UserModel directly instead of an Observable.
     */
    UserModel getLoginUser();

    Observable getMasterContacts(List<ChildModel> childrens);

    Observable getUsername(String schoolId, String classId, String userIds);


    /**
     * type is an int here, as the versions are in checkPatch and checkUpdate.
     */
    Observable<Object> getQuestionList(int page, String schoolid, int type, String userid);

    /**
     * 检查补丁
     * @param patchVersion
     * @return
     */
    Observable<Object> checkPatch(String schoolId, int version, int patchVersion);

    /**
     * Takes only an int version, the same type checkPatch uses.
     */
    Observable checkUpdate(int version);

    Observable<Object> getRandomQuestion(String quesId, String schoolId, String userId);
}
