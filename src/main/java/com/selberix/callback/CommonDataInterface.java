package com.selberix.callback;

import com.selberix.model.AttendanceStudentsModel;
import com.selberix.model.FileModel;
import com.selberix.model.ReceiverUserModel;
import com.selberix.model.StudentInClassModel;
import com.selberix.model.StudentsModel;

import java.util.List;

import rx.Observable;

/**
 * Declares the server-backed operations for classes, attendance, homework, notices, SMS and
 * receivers, and each returns an RxJava Observable. Some methods are typed Observable<Object> and
 * the rest use the raw Observable type, so emitted values carry no static type and callers must
 * cast them. Paged methods take a page index, and a few take an explicit user id rather than
 * reading it from elsewhere. Collections are passed in two ways: some as typed model lists, others
 * as strings.
 */
public interface CommonDataInterface {

    /**
     * Overloaded by getSubjectList(examId, classId), which returns Observable<Object> instead of
     * the raw type.
     */
    Observable getSubjectList();

    /**
     * Paged by a single page argument, with no size parameter, as are the other page-only methods.
     */
    Observable getTeacherZoneList(int page);

    /**
     * Unlike the page-only methods, this one takes both a page number and a page size.
     */
    Observable<Object> getTeacherSentSmsList(int pageNo, int pageSize, String userId);

    Observable<Object> getExamList(int page, String classId);

    /**
     * Receivers and file URLs arrive as preformatted strings, and the reply flag is an int rather
     * than a boolean.
     */
    Observable<Object> publishWork(int isReply, String content, String signature, String receivers, String fileUrlArrs);

    Observable cancelJoinApply(String applyId);

    /**
     * The int type parameter selects how the join application is handled.
     */
    Observable handleJoinApply(String applyId, int type);

    Observable<Object> getClassZoneList(String classId, int page, String schoolId, int typeId, String userid);

    Observable<Object> getNoticeReplyList(String msgId, String userId);

    Observable<Object> getChildReplies(String childId, String messageId, String userId);

    Observable<Object> addTeacherReceiver(String groupId, String name, String phone, String userId);

    Observable modifyTeacherSubject(String classId, String teacherId, String classTeacherId, String subjectId, String teacherName);

    Observable<Object> answerQuestion(String content, String authorId, String authorSchoolId, String questionId, String schoolId, String userId);

    /**
     * Takes files as a FileModel list, whereas publishWork takes file URLs as a single string.
     */
    Observable<Object> sendHomework(String classids, String content, String subject_id, String sign, List<FileModel> fileList);

    /**
     * This takes three leading strings, as submitAttendance does, but a list of a
     * different model type.
     */
    Observable saveStudentMedals(String classid, String studentresult, String medalId, List<StudentInClassModel> students);

    Observable addStudents(String classid, List<StudentsModel> studentsModelList);

    /**
     * The boolean picks between two variants of the SMS status request.
     */
    Observable getSmsSendStatus(String smsId, boolean isV2);

    /**
     * Takes nested ReceiverUserModel.UserList entries; deleteReceiverGroups takes
     * ReceiverUserModel.ReceiverUserModelBean entries instead.
     */
    Observable<Object> deleteReceiverUsers(List<ReceiverUserModel.UserList> list, String userId);

    Observable getSignatures();

    Observable getTeacherWorkList(int page);

    Observable<Object> getTeacherSmsDetail(int page, String userId);

    Observable getWorkUsers(String workId);

    Observable getClassAttendanceList(String classId, int page);

    Observable<Object> addReceiverGroup(String groupName, String userid);

    Observable applyJoinClass(String checkMsg, String classIds, String userName);

    Observable searchbindcode(String childName, String classId, String gradeId, String schoolId);

    /**
     * Takes attendance as a list of AttendanceStudentsModel for one date, class and period.
     */
    Observable submitAttendance(String date, String classId, String periodId, List<AttendanceStudentsModel> list);

    Observable deleteStudents(String classId, List<StudentInClassModel> studentsModelList);

    Observable<Object> deleteReceiverGroups(List<ReceiverUserModel.ReceiverUserModelBean> groupNames, String userId);

    Observable getPeriodList();

    Observable getSendedSmsList(int page);

    Observable getOpenClasses(String schoolId);

    Observable getJoinApplyList(String classIds, int page);

    Observable getPerformanceByDay(String classId, String date);

    Observable sendMessage(String content, String receivers, String signature);

    Observable getAttendanceStatuses();

    Observable getTimeline(int page);

    Observable getTeacherGradeList(String schoolId);

    Observable deleteClassTeacher(String classId, String classTeacherId);

    Observable getSubjectScores(String classId, String examid, String subjectId);

    Observable getJoinApplyStatus();

    Observable<Object> getNoticeList(int page);

    Observable markMessageRead(String messageId);

    Observable sendInvitation(String realName, String phone);

    Observable<Object> createClass(String classname, String gradeid, String gradename);

    Observable getTeacherTelList();

    Observable deleteClass(String classId);

    Observable getAttendanceRecords(String classId, String periodId);

    Observable getGradeList();

    Observable getFamilyMembers(String studentId);

    Observable<Object> uploadTimetable(String classId, String fileUrl);

    Observable getSmsReceivers();

    Observable submitSchoolInfo(String schoolid);

    /**
     * Overload of the no-argument getSubjectList, scoped to one exam and one class.
     */
    Observable<Object> getSubjectList(String examId, String classId);

    Observable getApplyStatus();

    Observable getSubjectTeachers(String classId);

    Observable getBindClassList(String gradeId, String schoolId);

    Observable getNewSmsReceivers();

    Observable getClassTimetable(String classId);

    Observable updateUserName(String childId, String userName);

    Observable<Object> getManagedClassList();

    Observable getReadNoticeList(String messageId);

    Observable getLevelMedals();

    Observable getClassStudents(String classId);

    Observable getInvitateTeacherList();

    Observable getUnreadMsg();

    Observable getNoticeReceivers();
}
