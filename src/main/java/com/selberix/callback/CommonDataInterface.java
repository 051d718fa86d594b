package com.selberix.callback;

import com.selberix.model.AttendanceStudentsModel;
import com.selberix.model.FileModel;
import com.selberix.model.ReceiverUserModel;
import com.selberix.model.StudentInClassModel;
import com.selberix.model.StudentsModel;

import java.util.List;

import rx.Observable;

/**
 * Most results are raw or typed as Object, so callers cast the emitted value themselves, as
 * UserViewModel does with getUnReadList.
 */
public interface CommonDataInterface {

    Observable getSubjectList();

    Observable getTeacherZoneList(int id);

    Observable<Object> getHomeworkPage(int articleId, int pageIndex, String targetKey);

    Observable<Object> getExamList(int commentId, String userid);

    Observable<Object> publishWork(int articleid, String childrenid, String userid, String filekey, String autocode);

    Observable cancelJoinApply(String userId);

    Observable getTeacherByClass(String userid, int classid);

    Observable<Object> getClassZoneList(String uid, int type, String title, int receivergroupcnt, String content);

    Observable<Object> getNoticeReplyList(String idnumber, String pwd);

    Observable<Object> getChildReplies(String userid, String classId, String avatar);

    Observable<Object> getTeacherList(String first, String second, String third, String fourth);

    Observable submitSubject(String year, String month, String childId, String classId, String roll);

    Observable<Object> answerQuestion(String articleTypeId, String wordurl, String schoolId, String title, String createUid, String mutl);

    Observable<Object> sendHomework(String userid, String schoolid, String title, String content, List<FileModel> fileList);

    /**
     * This takes the same three leading strings as submitAttendance, but a list of a
     * different model type.
     */
    Observable saveStudentMedals(String p, String d, String t, List<StudentInClassModel> studentList);

    Observable addStudents(String childId, List<StudentsModel> studentsList);

    Observable setReadStatus(String messageId, boolean isRead);

    Observable<Object> deleteReceiverUsers(List<ReceiverUserModel.UserList> users, String qrdev);

    Observable getSignatures();

    Observable getTeacherWorkList(int classId);

    Observable<Object> deleteFile(int fileId, String schoolId);

    Observable getWorkUsers(String code);

    Observable getClassAttendanceList(String userId, int departmentid);

    /**
     * This is typed as Object, so subscribers cast the emitted value to the expected list.
     */
    Observable<Object> addReceiverGroup(String schoolId, String sendUserId);

    Observable getClassRoster(String classId, String pageIndex, String type);

    Observable searchbindcode(String articleid, String childrenid, String typeid, String scorevalue);

    Observable submitAttendance(String p, String d, String t, List<AttendanceStudentsModel> studentsList);

    Observable submitStudents(String classId, List<StudentInClassModel> studentList);

    Observable<Object> deleteReceiverGroups(List<ReceiverUserModel.ReceiverUserModelBean> users, String content);

    Observable getPeriodList();

    Observable getSendedSmsList(int gradeId);

    Observable getClassList(String schoolId);

    Observable getStudentsByClass(String classId, int deptid);

    Observable getUnreadCount(String userId, String level);

    Observable sendMessage(String userId, String type, String date);

    Observable getAttendanceStatuses();

    Observable getTimeline(int subjectId);

    Observable getTeacherGradeList(String id);

    Observable changeSubjectTeacher(String userId, String groupId);

    Observable getSubjectScores(String userId, String classId, String pageIndex);

    Observable getJoinApplyList();

    Observable<Object> getNoticeList(int childId);

    Observable getNoticeDetail(String phone);

    Observable sendInvitation(String id, String category);

    Observable<Object> createClass(String articleid, String typeid, String childrenid);

    Observable getTeacherTelList();

    Observable deleteStudent(String id);

    Observable getAttendanceRecords(String classId, String pageIndex);

    Observable getGradeList();

    Observable getFamilyMembers(String id);

    Observable<Object> getSignatureStatus(String articleId, String pageIndex);

    Observable getSmsReceivers();

    Observable getTeacherRegion(String schoolid);

    Observable<Object> getSubjectList(String childId, String authToken);

    Observable getApplyStatus();

    Observable getSubjectTeachers(String device);

    Observable getBindClassList(String id, String pageIndex);

    Observable getNewSmsReceivers();

    Observable getMessageDetail(String id);

    Observable resetPassword(String type, String tel);

    Observable<Object> getProvinceList();

    Observable getReadNoticeList(String p);

    Observable getLevelMedals();

    Observable getClassStudents(String folderId);

    Observable getInvitateTeacherList();

    Observable getUnreadMsg();

    Observable getNoticeReceivers();
}
