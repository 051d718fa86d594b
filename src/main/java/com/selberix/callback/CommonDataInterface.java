package com.selberix.callback;

import com.selberix.model.AttendanceStudentsModel;
import com.selberix.model.FileModel;
import com.selberix.model.ReceiverUserModel;
import com.selberix.model.StudentInClassModel;
import com.selberix.model.StudentsModel;

import java.util.List;

import rx.e_2;

/**
 * Most results are raw or typed as Object, so callers cast the emitted value themselves, as
 * UserViewModel does with getUnReadList.
 */
public interface CommonDataInterface {

    e_2 getCityList();

    e_2 getDepartmentById(int id);

    e_2<Object> getHomeworkPage(int articleId, int pageIndex, String targetKey);

    e_2<Object> deleteComment(int commentId, String userid);

    e_2<Object> submitHomework(int articleid, String childrenid, String userid, String filekey, String autocode);

    e_2 getTeacherDetail(String userId);

    e_2 getTeacherByClass(String userid, int classid);

    e_2<Object> sendNotice(String uid, int type, String title, int receivergroupcnt, String content);

    e_2<Object> updatePassword(String idnumber, String pwd);

    e_2<Object> uploadAvatar(String userid, String classId, String avatar);

    e_2<Object> submitData(String first, String second, String third, String fourth);

    e_2 queryAttendance(String year, String month, String childId, String classId, String roll);

    e_2<Object> publishArticle(String articleTypeId, String wordurl, String schoolId, String title, String createUid, String mutl);

    e_2<Object> publishNoticeWithFiles(String userid, String schoolid, String title, String content, List<FileModel> fileList);

    /**
     * This takes the same three leading strings as submitAttendanceRecord, but a list of a
     * different model type.
     */
    e_2 saveAttendance(String p, String d, String t, List<StudentInClassModel> studentList);

    e_2 saveStudents(String childId, List<StudentsModel> studentsList);

    e_2 setReadStatus(String messageId, boolean isRead);

    e_2<Object> sendMessageToUsers(List<ReceiverUserModel.UserList> users, String qrdev);

    e_2 getRegionList();

    e_2 getClassById(int classId);

    e_2<Object> deleteFile(int fileId, String schoolId);

    e_2 getSchoolInfo(String code);

    e_2 getPagedRecords(String userId, int departmentid);

    /**
     * This is typed as Object, so subscribers cast the emitted value to the expected list.
     */
    e_2<Object> getMessageList(String schoolId, String sendUserId);

    e_2 getClassRoster(String classId, String pageIndex, String type);

    e_2 submitScore(String articleid, String childrenid, String typeid, String scorevalue);

    e_2 submitAttendanceRecord(String p, String d, String t, List<AttendanceStudentsModel> studentsList);

    e_2 submitClassStudents(String classId, List<StudentInClassModel> studentList);

    e_2<Object> sendReceiverMessage(List<ReceiverUserModel.ReceiverUserModelBean> users, String content);

    e_2 getVersionInfo();

    e_2 getGradeById(int gradeId);

    e_2 getClassList(String schoolId);

    e_2 getStudentsByClass(String classId, int deptid);

    e_2 getUnreadCount(String userId, String level);

    e_2 getAttendanceSummary(String userId, String type, String date);

    e_2 getServerTime();

    e_2 getSubjectById(int subjectId);

    e_2 getSchoolById(String id);

    e_2 getClassAlbum(String userId, String groupId);

    e_2 getHomeworkStatus(String userId, String classId, String pageIndex);

    e_2 getGradeList();

    e_2<Object> getChildById(int childId);

    e_2 getRegionSignature(String phone);

    e_2 getSchoolNotice(String id, String category);

    e_2<Object> getScoreDetail(String articleid, String typeid, String childrenid);

    e_2 getSubjectList();

    e_2 getStudentDetail(String id);

    e_2 getClassHomework(String classId, String pageIndex);

    e_2 getUserInfo();

    e_2 getArticleDetail(String id);

    e_2<Object> getSignatureStatus(String articleId, String pageIndex);

    e_2 getAppConfig();

    /**
     * The param is the JSON array of child entries, each with schoolid and childrenid, that
     * UserViewModel.getUnReadList builds.
     */
    e_2 getUnReadList(String param);

    e_2<Object> getStudentScores(String childId, String authToken);

    e_2 getTeacherList();

    e_2 logout(String device);

    e_2 getUnreadArticles(String id, String pageIndex);

    e_2 getParentList();

    e_2 getMessageDetail(String id);

    e_2 getSignature(String type, String tel);

    e_2<Object> getProvinceList();

    e_2 getFileInfo(String p);

    e_2 getTeacherSignatures();

    e_2 getFolderContent(String folderId);

    e_2 getAllClasses();

    e_2 refreshToken();

    e_2 getNoticeList();
}
