/*
 * Wraps each teacher-side server request in a cold RxJava 1 Observable that sends the request on
 * subscription and reshapes the reply for the screens that call it. Nearly every method follows
 * one path: Observable.create calls a request on api and subscribes the wrapper from wrapCallback,
 * which passes on only responses whose isSuccess() holds and turns the rest, and transport errors,
 * into a Throwable with a message. map then turns the response into model lists parsed from rows,
 * a model parsed from params, the message text, a keyed Map or the response itself, and doOnNext
 * mostly logs. School id, user id and user name come from currentUser(), read while the request is
 * built, so a user must be logged in before subscribing. createClass and submitSchoolInfo change
 * the logged-in user object, and createClass and getUnreadMsg also write to SharedPrefs.
 */
package com.selberix.service2;

import com.selberix.callback.CommonDataInterface;
import com.selberix.net.api.ApiService;
import com.selberix.fspackage.GlobalContext;
import com.selberix.model.ApplyJoinClassModel;
import com.selberix.model.ApplyStatusModel;
import com.selberix.model.AttendanceStatusModel;
import com.selberix.model.AttendanceStudentsModel;
import com.selberix.model.BindClasModel;
import com.selberix.model.BindCodeModel;
import com.selberix.model.ClassAttendanceModel;
import com.selberix.model.ClassInGradeModel;
import com.selberix.model.ClassModel;
import com.selberix.model.CommentCountModel;
import com.selberix.model.ExamModel;
import com.selberix.model.FileModel;
import com.selberix.model.FreshNewBean;
import com.selberix.model.GradeModel;
import com.selberix.model.GreetModel;
import com.selberix.model.InvitateTeacherModel;
import com.selberix.model.LevelMedalModel;
import com.selberix.model.MsgModel;
import com.selberix.model.MyReplyMessage;
import com.selberix.model.NoticeModel;
import com.selberix.model.NoticeReplyModel;
import com.selberix.model.PerioAttendanceRecordModel;
import com.selberix.model.PeriodModel;
import com.selberix.model.ReadNoticeCountModel;
import com.selberix.model.ReadNoticeModel;
import com.selberix.model.ReceiverUserModel;
import com.selberix.model.ReciverModel;
import com.selberix.model.RecordByDayModel;
import com.selberix.model.ResponseModel;
import com.selberix.model.SendedSmsModel;
import com.selberix.model.SendedSmsStatusModel;
import com.selberix.model.SignaturesModel;
import com.selberix.model.SmsCountModel;
import com.selberix.model.StudentFamilyMemberModel;
import com.selberix.model.StudentInClassModel;
import com.selberix.model.StudentsModel;
import com.selberix.model.SubjectModel;
import com.selberix.model.SubjectScoreModel;
import com.selberix.model.SubjectTeacherModel;
import com.selberix.model.TeacherDetailModel;
import com.selberix.model.TeacherTelModel;
import com.selberix.model.TeacherWorkModel;
import com.selberix.model.UnreadMsgModel;
import com.selberix.model.UserModel;
import com.selberix.model.WorkUserModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.NetworkUtils;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Implements CommonDataInterface on top of two collaborators: commonDataService supplies the
 * logged-in user and api sends the requests. Nothing is cached between calls; every subscription
 * to a returned Observable runs its OnSubscribe again and so sends a fresh request.
 */
public class TeacherDataServiceImpl implements CommonDataInterface {

    /**
     * Read only through currentUser(). createClass and submitSchoolInfo modify the user object
     * that its getLoginUser() returns, so they depend on getting the user the rest of the app
     * reads.
     */
    private com.selberix.callback.ApiService commonDataService;
    /**
     * One default Gson, made in the constructor, parses the responses in every method except
     * searchbindcode. It also serializes the lists that addStudents, deleteStudents, sendHomework,
     * saveStudentMedals and submitAttendance send.
     */
    Gson gson;
    /**
     * Network request interface. Each request used here is subscribed with a
     * Subscriber<ResponseModel>, and wrapCallback supplies that subscriber.
     */
    private ApiService api;

    /**
     * Only stores the collaborators. No request is made and no user is read until a returned
     * Observable is subscribed.
     */
    public TeacherDataServiceImpl(com.selberix.callback.ApiService commonDataService, ApiService api) {
        this.commonDataService = commonDataService;
        this.api = api;
        gson = new Gson();
    }

    /**
     * Asks commonDataService again on each call, so a method that calls it three times makes three
     * lookups. It must not return null while a request is being built, since the getters are
     * called on its result straight away.
     */
    private UserModel currentUser() {
        return commonDataService.getLoginUser();
    }

    /**
     * Sends getMessageReplyList(msgId, userId) and emits rows as a List<NoticeReplyModel>. Rows
     * must hold a JSON array: Gson returns null for null or empty input, and doOnNext calls size()
     * on the result.
     */
    @Override
    public Observable getNoticeReplyList(String msgId, String userId) {
        // The OnSubscribe runs once per subscription. It sends the request and hands wrapCallback
        // the downstream subscriber, so only successful responses reach map below, and failures
        // arrive as onError with a message.
        return Observable.create(new Observable.OnSubscribe() {
                            @Override
                            public void call(Object subscriber) {
       api.getMessageReplyList(msgId, userId)
                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
                            }
        }).map(new Func1() {
                      @Override
                      public Object call(Object object) {
          DebugLog.logWithTag("TeacherDataService", "map");
          // map sees only responses whose isSuccess() held; wrapCallback has already routed the
          // rest to onError. An exception thrown in map also reaches the subscriber as onError,
          // because RxJava's map operator catches it.
          ResponseModel model = (ResponseModel)object;
          // The anonymous TypeToken subclass keeps the element type NoticeReplyModel at runtime. A
          // plain List.class here would make Gson fill the list with its own map objects instead
          // of NoticeReplyModel instances.
          return gson.fromJson(model.getRows(), new TypeToken<List<NoticeReplyModel>>() {
          }.getType());
          }
        }).doOnNext(new Action1<List<NoticeReplyModel>>() {
                        @Override
                        public void call(List<NoticeReplyModel> list) {
          DebugLog.logWithTag("TeacherDataService", "doOnNext size" + list.size());
        }
        });
    }

    /**
     * Sends the six arguments in the order given and emits params parsed as a GreetModel. The
     * doOnNext step below is empty, so nothing is logged after parsing.
     */
    @Override
    public Observable answerQuestion(String content, String authorId, String authorSchoolId, String questionId, String schoolId, String userId) {
        return Observable.create(new Observable.OnSubscribe() {
                         @Override
                         public void call(Object o) {
            api.answerQuestion(content, authorId, authorSchoolId, questionId, schoolId, userId)
                           .subscribe(wrapCallback((Subscriber<ResponseModel>) o));
                         }
         }).map(new Func1() {
                       @Override
                       public Object call(Object object) {
            DebugLog.logWithTag("TeacherDataService", "map");
            ResponseModel model = (ResponseModel)object;
            return gson.fromJson(model.getParams(), GreetModel.class);
        }
         }).doOnNext(new Action1<GreetModel>() {
                         @Override
                         public void call(GreetModel greetModel) {
        }
         });
    }

    /**
     * Sends getMessageReplies(childId, messageId, userId) and emits params as a single
     * MyReplyMessage, not a list.
     */
    @Override
    public Observable getChildReplies(final String childId,final String messageId,final String userId) {
        return Observable.create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object subscriber) {
            api.getMessageReplies(childId, messageId, userId)
                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
                        }
        }).map(new Func1() {
                     @Override
                     public Object call(Object object) {
            DebugLog.logWithTag("TeacherDataService", "map");
            ResponseModel model = (ResponseModel)object;
            return gson.fromJson(model.getParams(), MyReplyMessage.class);
        }
        }).doOnNext(new Action1<MyReplyMessage>() {
                        @Override
                        public void call(MyReplyMessage myReplyMessage) {
            // toString() is called on the parsed result, so params must hold a JSON object for
            // this step to pass.
            DebugLog.logWithTag("TeacherDataService", "doOnNext size" + myReplyMessage.toString());
        }
        });
    }

    /**
     * Sends addTeacherReceiverGroup for the given group name and user and emits params as a
     * ReceiverUserModel.ReceiverUserModelBean. deleteReceiverGroups later reads group ids from this
     * bean type.
     */
    @Override
    public Observable addReceiverGroup(String groupName, String userid) {
        return Observable.create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object subscriber) {
            api.addTeacherReceiverGroup(groupName, userid)
                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
                        }
        }).map(new Func1() {
                     @Override
                     public Object call(Object object) {
            DebugLog.logWithTag("TeacherDataService", "map");
            ResponseModel model = (ResponseModel)object;
            return gson.fromJson(model.getParams(), ReceiverUserModel.ReceiverUserModelBean.class);
        }
        }).doOnNext(new Action1<ReceiverUserModel.ReceiverUserModelBean>() {
                        @Override
                        public void call(ReceiverUserModel.ReceiverUserModelBean receiverUserModelBean) {
            // As in getChildReplies, the logging here calls toString() on the parsed bean, so
            // params must be present in the response.
            DebugLog.logWithTag("TeacherDataService", "doOnNext" + receiverUserModelBean.toString());
        }
        });
    }

    /**
     * Sends getTeacherSentSmsList with pageNo, pageSize and userId unchanged, and emits the whole
     * ResponseModel unparsed. Callers read rows and params themselves.
     */
    @Override
    public Observable getTeacherSentSmsList(int pageNo, int pageSize, String userId) {
        return Observable.create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object subscriber) {
            api.getTeacherSentSmsList(pageNo, pageSize, userId)
                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
                        }
        }).map(new Func1() {
                     @Override
                     public Object call(Object object) {
            DebugLog.logWithTag("TeacherDataService", "map");
            ResponseModel model = (ResponseModel)object;
            // No parsing is done. The same ResponseModel that passed the isSuccess() check goes
            // downstream as is.
            return model;
        }
        }).doOnNext(new Action1<ResponseModel>()   {
                        @Override
                        public void call(ResponseModel responseModel) {
            DebugLog.logWithTag("TeacherDataService", "doOnNext" + responseModel.toString());
        }
        });
    }

    /**
     * Sends getTeacherSmsDetail(page, userId). When StringUtils2.isEmpty(rows) holds, this
     * method emits a new empty ArrayList instead of calling Gson, so subscribers always get a
     * list.
     */
    @Override
    public Observable getTeacherSmsDetail(final int page,final String userId) {
        return Observable.create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object subscriber) {
            api.getTeacherSmsDetail(page, userId)
                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
                        }
        }).map(new Func1() {
                     @Override
                     public Object call(Object object) {
            DebugLog.logWithTag("TeacherDataService", "map");
            ResponseModel model = (ResponseModel)object;
            // Example: empty rows emits a new ArrayList, and the log below prints size 0. Rows
            // holding a one-entry array emits a one-element List<TeacherDetailModel>. Gson is only
            // reached when rows is not empty.
            return  StringUtils2.isEmpty(model.getRows()) ? new ArrayList() : gson.fromJson(model.getRows(), new TypeToken<List<TeacherDetailModel>>() {

            }.getType());
        }
        }).doOnNext(new Action1<List<TeacherDetailModel>>() {
                        @Override
                        public void call(List<TeacherDetailModel> list) {
            DebugLog.logWithTag("TeacherDataService", "doOnNext size " + list.size());
        }
        });
    }

    /**
     * Sends groupId, name, phone and userId as given, with no value taken from the current user.
     * On success it emits the unparsed ResponseModel.
     */
    @Override
    public Observable addTeacherReceiver(String groupId, String name, String phone, String userId) {
        return Observable.create(new Observable.OnSubscribe() {
                         @Override
                         public void call(Object o) {
            api.addTeacherReceiver(groupId, name, phone, userId)
                           .subscribe(wrapCallback((Subscriber<ResponseModel>) o));
        }
         }).map(new Func1() {
                       @Override
                       public Object call(Object object) {
            DebugLog.logWithTag("TeacherDataService", "map");
            ResponseModel model = (ResponseModel)object;
            return model;
        }
         }).doOnNext(new Action1<ResponseModel>() {
                         @Override
                         public void call(ResponseModel responseModel) {
            DebugLog.logWithTag("TeacherDataService", "doOnNext" + responseModel.toString());
        }
         });
    }

    /**
     * Joins the user ids from list into one comma-separated string and sends it with userId
     * through deleteTeacherReceivers. On success it emits list1 instead of anything parsed from
     * the response.
     */
    @Override
    public Observable deleteReceiverUsers(final List<ReceiverUserModel.UserList> list,final  String userId) {
        // Created once per call of deleteReceiverUsers, so every subscription to the returned
        // Observable emits this same list instance.
        final List list1 = new ArrayList();
        return Observable.create(new Observable.OnSubscribe() {
                         @Override
                         public void call(Object o) {
            //拼接字符串,以,隔开
            StringBuffer stringBuffer = new StringBuffer();
            // The list is read when the subscription starts, not when deleteReceiverUsers is
            // called, so entries added or removed in between are included in the request.
            for (int i = 0; i < list.size(); i++) {
                stringBuffer.append(list.get(i).getUserid());
                stringBuffer.append(",");
            }
            String joinedIds = stringBuffer.toString();
            // Cuts the trailing comma left by the loop. Example: user ids 7, 9 and 12 build
            // "7,9,12," and the cut gives "7,9,12". An empty list builds "", lastIndexOf returns
            // -1, and nothing is cut.
            if (joinedIds.lastIndexOf(",") != -1) joinedIds = joinedIds.substring(
                    0, joinedIds.length() - 1);
            api.deleteTeacherReceivers(joinedIds, userId)
                           .subscribe(wrapCallback((Subscriber<ResponseModel>) o));
        }
         }).map(new Func1() {
                       @Override
                       public Object call(Object object) {
            DebugLog.logWithTag("TeacherDataService", "map");
            ResponseModel model = (ResponseModel)object;
            // The response is only cast; nothing from it is used. Reaching this line only tells
            // that the server reported success.
            return list1;
        }
         }).doOnNext(new Action1<List>() {
                         @Override
                         public void call(List o) {
            DebugLog.logWithTag("TeacherDataService", "doOnNext" + o.toString());
        }
         });
    }

    /**
     * Uses the same comma join as deleteReceiverUsers but over group ids, sent through
     * deleteTeacherReceiverGroups. It emits the ResponseModel.
     */
    @Override
    public Observable deleteReceiverGroups(final List<ReceiverUserModel.ReceiverUserModelBean> groupNames,final String userId) {
        return Observable.create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object subscriber) {
            //拼接字符串,以,隔开
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < groupNames.size(); i++) {
                stringBuffer.append(groupNames.get(i).getGroupid());
                stringBuffer.append(",");
            }
            String joinedIds = stringBuffer.toString();
            // Same trailing-comma cut as in deleteReceiverUsers. Example: group ids 3 and 5 build
            // "3,5," and are sent as "3,5".
            if (joinedIds.lastIndexOf(",") != -1) joinedIds = joinedIds.substring(
                    0, joinedIds.length() - 1);
            api.deleteTeacherReceiverGroups(joinedIds, userId)
                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
                        }
        }).map(new Func1() {
                     @Override
                     public Object call(Object object) {
            DebugLog.logWithTag("TeacherDataService", "map");
            ResponseModel model = (ResponseModel)object;
            return model;
        }
        }).doOnNext(new Action1<ResponseModel>() {
                        @Override
                        public void call(ResponseModel responseModel) {
            DebugLog.logWithTag("TeacherDataService", "doOnNext" + responseModel.toString());
        }
        });
    }

    /**
     * Sends getFreshNewsList with all five arguments in the order given and emits rows as a
     * List<FreshNewBean>. It never emits null.
     */
    @Override
    public Observable getClassZoneList(String classId, int page, String schoolId, int typeId, String userid) {
        return Observable.create(new Observable.OnSubscribe() {
                         @Override
                         public void call(Object o) {
            api.getFreshNewsList(classId, page, schoolId, typeId, userid)
                           .subscribe(wrapCallback((Subscriber<ResponseModel>) o));
        }
         }).map(new Func1() {
                       @Override
                       public Object call(Object object) {
            DebugLog.logWithTag("TeacherDataService", "map");
            // Parsing reads from copy() of the response rather than from the object that
            // wrapCallback passed on.
            ResponseModel model = ((ResponseModel)object).copy();
            List<FreshNewBean> freshNews = gson.fromJson(model.getRows(), new TypeToken<List<FreshNewBean>>() {
            }.getType());
            // Gson yields null when rows is empty. Swapping in an empty list means the size() call
            // in doOnNext below gets a list even for an empty page.
            if (freshNews == null) {
                return new ArrayList();
            }
            return freshNews;
        }
         }).doOnNext(new Action1<List<FreshNewBean>>() {
                         @Override
                         public void call(List<FreshNewBean> o) {
            DebugLog.logWithTag("TeacherDataService", "doOnNext" + o.size());
        }
         });
    }

    /**
     * Sends classname and gradeid with the current user's ids, then builds the ClassModel that the
     * app keeps locally. gradename is never sent; it is only used to fill in the local copy.
     */
    @Override
    public Observable createClass(String classname, String gradeid, String gradename) {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 DebugLog.logWithTag("班级名称 --- > ", classname);
                 // The user and school ids are read here, at subscription time, not when
                 // createClass was called.
                 api.createClass(classname, gradeid, currentUser().getUserid(), currentUser().getSchoolid())
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                // params must hold the new class as a JSON object, since the setters below run on
                // the parsed result without a null check.
                ClassModel classModel = gson.fromJson(model.getParams(), ClassModel.class);
                classModel.setGradeid(gradeid);
                classModel.setGradename(gradename);
                // The local name is gradename followed directly by the class name the server
                // returned, with no separator. Example: gradename "Grade 3" and server name "Class
                // 2" give "Grade 3Class 2".
                classModel.setClassname(gradename + classModel.getClassname());
                // Marks the creating teacher as owner in the local copy, replacing whatever value
                // for isowner the server's params carried.
                classModel.setIsowner("1");
                // Appends to the logged-in user's class list once per successful emission. A
                // second subscription sends a second request and appends a second entry.
                currentUser().getClasslists().add(classModel);
                // Writes the changed user under a fixed key, so the stored copy of the user
                // includes the new class. The write finishes before the ClassModel reaches any
                // subscriber.
                SharedPrefs.getInstance().put("com.selberix.jxb.loginuser", currentUser());
                return classModel;
            }
        }).doOnNext(new Action1<ClassModel>() {
                        @Override
                        public void call(ClassModel resultModel) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext size" + resultModel.toString());
            }
        });
    }

    /**
     * Sends applyJoinClass with the given checkMsg, classIds and userName plus the current user's
     * school and user ids. It emits the server's message text.
     */
    @Override
    public Observable applyJoinClass(String checkMsg, String classIds, String userName) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                DebugLog.logWithTag("classids---->3", classIds);
                // Argument order matters here: checkMsg and classIds come first, then the current
                // school and user ids, with userName last.
                api.applyJoinClass(checkMsg, classIds, currentUser().getSchoolid(), currentUser().getUserid(), userName)
                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
                    }
        }).map(new Func1() {
                        @Override
                        public Object call(Object object) {
            ResponseModel model = (ResponseModel)object;
            return model.getMsg().toString();
        }
        }).doOnNext(new Action1<String>() {
                        @Override
                        public void call(String o) {
                 DebugLog.logWithTag("TeacherDataService", "doNext applyJoinClass" + o);
            }
        });
    }

    /**
     * Sends getJoinApplyList with the current user's ids first, then the classIds argument and
     * type. It emits rows as a List<ApplyJoinClassModel>.
     */
    @Override
    public Observable getJoinApplyList(final String classIds,final int page) {
        return Observable.create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object subscriber) {
            DebugLog.logWithTag("classids-->请求", classIds);
            api.getJoinApplyList(currentUser().getSchoolid(), currentUser().getUserid(), classIds, page)
                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
                        }
        }).map(new Func1() {
                     @Override
                     public Object call(Object object) {
            DebugLog.logWithTag("TeacherDataService", "map");
            ResponseModel model = (ResponseModel)object;
            List<ApplyJoinClassModel> joinList = gson.fromJson(model.getRows(), new TypeToken<List<ApplyJoinClassModel>>() {

            }.getType());
            // rows must hold an array here. size() is called before the list leaves map, and an
            // exception in map reaches the subscriber as onError instead of a list.
            DebugLog.logWithTag("ApplyJoinClassModelList-->",joinList.size() + "");
            return joinList;
        }
        }).doOnNext(new Action1<List<ApplyJoinClassModel>>() {
                        @Override
                        public void call(List<ApplyJoinClassModel> applyJoinClassModelList) {
            DebugLog.logWithTag("TeacherDataService", "doOnNext size" + applyJoinClassModelList.size());
        }
        });
    }

    /**
     * Sends getOpenClasses(schoolId) and emits rows as a List<ClassInGradeModel>.
     */
    @Override
    public Observable getOpenClasses(String schoolId) {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 // Only schoolId is sent. Unlike most methods here, the current user is not read,
                 // so this request can be built from the argument alone.
                 api.getOpenClasses(schoolId)
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<ClassInGradeModel>>() {

                }.getType());
            }
        }).doOnNext(new Action1<List<ClassInGradeModel>>() {
                        @Override
                        public void call(List<ClassInGradeModel> classes) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + classes.size());
                        }
        });
    }


    /**
     * Sends getInvitedTeacherList for the current user and emits rows as a
     * List<InvitateTeacherModel>.
     */
    @Override
    public Observable getInvitateTeacherList() {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.getInvitedTeacherList(currentUser().getSchoolid(), currentUser().getUserid())
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<InvitateTeacherModel>>() {

                }.getType());
            }
        }).doOnNext(new Action1<List<InvitateTeacherModel>>() {
                        @Override
                        public void call(List<InvitateTeacherModel> teachers) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + teachers.size());
                        }
        });
    }

    /**
     * Sends the current user's school id, user id and user name ahead of realName and phone. On
     * success it emits the server's message text.
     */
    @Override
    public Observable sendInvitation(String realName, String phone) {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.inviteTeacher(currentUser().getSchoolid(),currentUser().getUserid(), currentUser().getUsername(),realName,phone)
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return model.getMsg().toString();
            }
        }).doOnNext(new Action1<String>() {
                        @Override
                        public void call(String o) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + o);
                        }
        });
    }

    /**
     * Sends the current user's school and user ids and emits params as one ApplyStatusModel. The
     * toString() in doOnNext needs params to be present.
     */
    @Override
    public Observable getApplyStatus() {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.getApplyStatus(currentUser().getSchoolid(), currentUser().getUserid())
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getParams(), ApplyStatusModel.class);
            }
        }).doOnNext(new Action1<ApplyStatusModel>() {
                        @Override
                        public void call(ApplyStatusModel applyStatus) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext size" + applyStatus.toString());
                        }
        });
    }

    /**
     * Sends getGradeList with the current user's school and user ids and emits rows as a
     * List<GradeModel>. getTeacherGradeList sends the same request with a school id chosen by the
     * caller.
     */
    @Override
    public Observable getGradeList() {
        return Observable.create(new Observable.OnSubscribe() {
                 @Override
                 public void call(Object subscriber) {
                     api.getGradeList(currentUser().getSchoolid(), currentUser().getUserid())
                             .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<GradeModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<List<GradeModel>>() {
                        @Override
                        public void call(List<GradeModel> grades) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext size" + grades.size());
                        }
        });
    }

    /**
     * Same request and parsing as getGradeList, except the school id comes from the argument
     * instead of the current user.
     */
    @Override
    public Observable getTeacherGradeList(String schoolId) {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 // Only the school id is taken from the argument; the user id still comes from
                 // currentUser() at subscription time.
                 api.getGradeList(schoolId,currentUser().getUserid())
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<GradeModel>>() {

                }.getType());
            }
        }).doOnNext(new Action1<List<GradeModel>>() {
                        @Override
                        public void call(List<GradeModel> grades) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext size" + grades.size());
                        }
        });
    }

    /**
     * Sends the four arguments as given, without reading the current user, and emits rows as a
     * List<BindCodeModel>. There is no doOnNext step, so nothing is logged after parsing.
     */
    @Override
    public Observable searchbindcode(String childName, String classId , String gradeId, String schoolId) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
             public void call (Object subscriber){
                 api.searchBindCode(childName,classId , gradeId, schoolId)
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                // A new default Gson is built for each response instead of using the shared field.
                // Both are default instances, so the parsed result is the same.
                return new Gson().fromJson(model.getRows(), new TypeToken<List<BindCodeModel>>() {}.getType());
            }
        });
    }

    /**
     * Sends the new school id with the current user's id and emits the server's message text on
     * success.
     */
    @Override
    public Observable submitSchoolInfo(String schoolid) {
        return Observable.create(new Observable.OnSubscribe() {

                 @Override
                 public void call(Object subscriber) {
                     api.submitSchoolInfo(schoolid, currentUser().getUserid())
                             .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
                 }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                String msg = model.getMsg().toString();
                // Moves the in-memory user to the new school only after the server accepted it,
                // since failures never reach map. Unlike createClass, nothing is written to
                // SharedPrefs here.
                currentUser().setSchoolid(schoolid);
                return msg;
            }
        }).doOnNext(new Action1<String>() {
                        @Override
                        public void call(String o) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext size" + o);
                        }
        });
    }

    /**
     * Sends classid and the student list, encoded as one JSON array string, after the current
     * user's ids, and emits the server's message text.
     */
    @Override
    public Observable addStudents(String classid, List<StudentsModel> studentsModelList) {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 // Serializing with the raw List type makes Gson write each element by its runtime
                 // class, so each StudentsModel is written with all its serializable fields. The
                 // list is read at subscription, not at call time.
                 api.addStudents(currentUser().getSchoolid(), currentUser().getUserid(), classid, gson.toJson(studentsModelList, new TypeToken<List>() {}.getType()).toString())
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                String msg = model.getMsg().toString();
                return msg;
            }
        }).doOnNext(new Action1<String>() {
                        @Override
                        public void call(String o) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext size" + o);
                        }
        });
    }

    /**
     * Sends deleteStudents with the same JSON array encoding as addStudents, over
     * StudentInClassModel, and emits the message.
     */
    @Override
    public Observable deleteStudents(String classId,List<StudentInClassModel> studentsModelList) {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.deleteStudents(currentUser().getSchoolid(), currentUser().getUserid(), classId, gson.toJson(studentsModelList,new TypeToken<List>() {}.getType()).toString())
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                String msg = model.getMsg().toString();
                return msg;
            }
        }).doOnNext(new Action1<String>() {
                        @Override
                        public void call(String o) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext size" + o);
                        }
        });
    }

    /**
     * Sends classids, content, subject_id and sign after the current user's ids and name, with
     * fileList as a JSON string last. On success it emits params parsed as a Map.
     */
    @Override
    public Observable sendHomework(String classids,String content,String subject_id,String sign,List<FileModel> fileList) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                // These logs run at subscription. fileList.size() here requires a non-null
                // fileList before the request is even built.
                DebugLog.logWithTag("classids-->", classids);
                DebugLog.logWithTag("content-->", content);
                DebugLog.logWithTag("subjectid-->", subject_id);
                DebugLog.logWithTag("sign-->", sign);
                DebugLog.logWithTag("Schoolid-->", currentUser().getSchoolid());
                DebugLog.logWithTag("getUserid-->", currentUser().getUserid());
                DebugLog.logWithTag("getUsername-->", currentUser().getUsername());
                DebugLog.logWithTag("filelist-->", fileList.size() + "");
                api.sendWork(currentUser().getSchoolid(),
                        currentUser().getUserid(),
                        currentUser().getUsername(),
                        classids,
                        content,
                        subject_id,
                        sign,
                        gson.toJson(fileList)).subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
           }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                // Parsing into the raw Map.class gives Gson's default map, in which JSON numbers
                // arrive as Double. Example: a params field 12 is read back as 12.0.
                return gson.fromJson(model.getParams(), Map.class);
            }
        }).doOnNext(new Action1<Map>() {
                        @Override
                        public void call(Map m) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext size" + m);
                        }
        });
    }

    /**
     * Sends getWorkUsers(current school, workId) and emits rows as a List<WorkUserModel>.
     */
    @Override
    public Observable getWorkUsers(String workId) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                // Only the school id comes from the current user; workId is sent as given and the
                // user id is not sent.
                api.getWorkUsers(currentUser().getSchoolid(), workId)
                            .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<WorkUserModel>>() {

                }.getType());
            }
        }).doOnNext(new Action1<List<WorkUserModel>>() {
            @Override
            public void call(List<WorkUserModel> list) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext size" + list.size());
            }
        });
    }

    /**
     * Sends getTeacherWorkList with page and emits rows as a List<TeacherWorkModel>.
     */
    @Override
    public Observable getTeacherWorkList(int page) {
            return Observable.create(new Observable.OnSubscribe() {
                public void call(final Object subscriber) {
                    api.getTeacherWorkList(currentUser().getSchoolid(), currentUser().getUserid(), page)
                            .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
                }
            }).map(new Func1() {
                @Override
                public Object call(Object object) {
                    ResponseModel model = (ResponseModel)object;
                    return gson.fromJson(model.getRows(), new TypeToken<List<TeacherWorkModel>>() {
                    }.getType());
                }
            }).doOnNext(new Action1<List<TeacherWorkModel>>() {
                @Override
                public void call(List<TeacherWorkModel> list) {
                    DebugLog.logWithTag("TeacherDataService", "doOnNext size" + list.size());
                }
            });
    }

    /**
     * Sends publishPerformance with the user fields, classid, studentresult, medalId and students
     * as JSON, and emits the message. students.size() is logged first, so students must not be null.
     */
    @Override
    public Observable saveStudentMedals(String classid, String studentresult, String medalId, List<StudentInClassModel> students) {
        return Observable.create(new Observable.OnSubscribe() {

            @Override
            public void call(Object subscriber) {
                DebugLog.logWithTag("studentSize",students.size()+"");
                DebugLog.logWithTag("classid",classid);
                DebugLog.logWithTag("medelid",medalId);
                DebugLog.logWithTag("content",studentresult);
                api.publishPerformance(
                                 currentUser().getSchoolid(),
                                currentUser().getUserid(),
                                currentUser().getUsername(),
                                classid,
                                studentresult,
                                medalId,
                                gson.toJson(students))
                                 .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return model.getMsg().toString();
            }
        }).doOnNext(new Action1<String>() {
                        @Override
                        public void call(String o) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + o);
                        }
        });
    }

    /**
     * Sends classId and date after the current user's ids and emits one Map that carries two
     * results parsed from the same response.
     */
    @Override
    public Observable getPerformanceByDay(String classId, String date) {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.getPerformanceByDay(currentUser().getSchoolid(), currentUser().getUserid(), classId, date)
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                ResponseModel model = (ResponseModel)object;
                // params becomes the CommentCountModel and rows becomes the record list. Either
                // entry is null when its part of the response is empty.
                CommentCountModel commentCountModel = gson.fromJson(model.getParams(), CommentCountModel.class);

                List<RecordByDayModel> recordByDayModels = gson.fromJson(model.getRows(), new TypeToken<List<RecordByDayModel>>() {

                }.getType());
                // Subscribers get both results only through the two string keys set below, so the
                // keys here and in every reader must match exactly.
                Map map = new HashMap();
                map.put("commentCountModel",commentCountModel);
                map.put("recordByDayModels",recordByDayModels);
                return map;
            }
         }).doOnNext(new Action1<Map>() {
                        @Override
                        public void call(Map map) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + map.toString());
                        }
         });
    }

    /**
     * Sends getPerformanceModelList with the current user's ids and emits rows as a
     * List<LevelMedalModel>.
     */
    @Override
    public Observable getLevelMedals() {
        return Observable
                .create(new Observable.OnSubscribe() {
                    @Override
                    public void call (Object subscriber) {
                        api.getPerformanceModelList(
                                currentUser().getSchoolid(),
                                currentUser().getUserid())
                                .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
                    }
                })
                .map(new Func1() {
                    @Override
                    public Object call(Object object) {
                        ResponseModel model = (ResponseModel)object;

                        // Logs the whole response, serialized back to JSON, at error level before
                        // parsing.
                        DebugLog.logError("V2数据: " + gson.toJson(model));

                        Type type = new TypeToken<List<LevelMedalModel>>() {}.getType();
                        List<LevelMedalModel> levelMedals = gson.fromJson(model.getRows(), type);

                        return levelMedals;
                    }
                })
                .doOnNext(new Action1<List<LevelMedalModel>>() {
                    @Override
                    public void call(List<LevelMedalModel> list) {
                        // list.toString() needs a non-null list, so rows must hold an array for
                        // this step to pass.
                        DebugLog.logError("doOnNext v2" + list.toString());
                    }
                });
    }

    /**
     * Sends sendSms with the current user's fields and content, receivers and signature, and
     * emits the message.
     */
    @Override
    public Observable sendMessage(String content, final String receivers, String signature) {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.sendSms(currentUser().getSchoolid(), currentUser().getUserid(), currentUser().getUsername(), content, receivers, signature)
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return model.getMsg().toString();
            }
        }).doOnNext(new Action1<String>() {
                        @Override
                        public void call(String o) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + o);
                        }
        });
    }
    /**
     * Sends getSmsReceiversByRole and emits rows as a List<ReciverModel>. getNewSmsReceivers and
     * getNoticeReceivers produce this same type from other requests.
     */
    @Override
    public Observable getSmsReceivers() {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.getSmsReceiversByRole(currentUser().getSchoolid(), currentUser().getUserid())
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<ReciverModel>>() {

                }.getType());
            }
        }).doOnNext(new Action1<List<ReciverModel>>() {
                        @Override
                        public void call(List<ReciverModel> list) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + list.size());
                        }
        });
    }

    /**
     * Sends getTeacherReceiverUserList with the current user's ids and emits rows as the same
     * List<ReciverModel> type that getSmsReceivers emits.
     */
    @Override
    public Observable getNewSmsReceivers() {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.getTeacherReceiverUserList(currentUser().getSchoolid(), currentUser().getUserid())
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<ReciverModel>>() {

                }.getType());
            }
        }).doOnNext(new Action1<List<ReciverModel>>() {
            @Override
            public void call(List<ReciverModel> list) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext" + list.size());
            }
        });
    }

    /**
     * isV2 picks the request: true sends getTeacherSmsStatus and false sends
     * getSentSmsStatus, both with smsId last. Both responses share one map, so both must use the
     * same rows and params layout.
     */
    @Override
    public Observable getSmsSendStatus(final String smsId,final boolean isV2) {
        return Observable.create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object subscriber) {
                            // isV2 is final and read at subscription, so one returned Observable
                            // sends the same request every time it is subscribed.
                            if (isV2){
                                api.getTeacherSmsStatus(currentUser().getSchoolid(), currentUser().getUserid(), smsId)
                                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
                            }else {
                                api.getSentSmsStatus(currentUser().getSchoolid(), currentUser().getUserid(), smsId)
                                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
                            }
                        }
        }).map(new Func1() {
                     @Override
                     public Object call(Object object) {
            DebugLog.logWithTag("TeacherDataService", "map");
            ResponseModel model = (ResponseModel)object;
            List<SendedSmsStatusModel> sendedSmsStatusList = gson.fromJson(model.getRows(), new TypeToken<List<SendedSmsStatusModel>>() {

            }.getType());
            // params fills the SmsCountModel and rows fills the status list. Either request
            // reaches this same parsing.
            SmsCountModel smsCountModel = gson.fromJson(model.getParams(), SmsCountModel.class);
            // Subscribers read the results by the keys "sendedSmsStatusList" and "smsCountModel".
            // These strings are the only link between this map and its readers.
            Map map = new HashMap();
            map.put("sendedSmsStatusList",sendedSmsStatusList);
            map.put("smsCountModel",smsCountModel);
            return map;
        }
        }).doOnNext(new Action1<Map>() {
                        @Override
                        public void call(Map map) {
            DebugLog.logWithTag("TeacherDataService", "doOnNext" + map.toString());
        }
        });
    }

    /**
     * Sends getSentSmsList with page and emits rows as a List<SendedSmsModel>.
     */
    @Override
    public Observable getSendedSmsList(int page) {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.getSentSmsList(currentUser().getSchoolid(), currentUser().getUserid(), page)
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<SendedSmsModel>>() {

                }.getType());
            }
        }).doOnNext(new Action1<List<SendedSmsModel>>() {
                        @Override
                        public void call(List<SendedSmsModel> list) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + list.size());
                        }
        });
    }

    /**
     * Sends uploadTimetable with classId and fileUrl after the current user's ids, and emits the
     * message.
     */
    @Override
    public Observable uploadTimetable(final String classId,final String fileUrl) {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.uploadTimetable(currentUser().getSchoolid(), currentUser().getUserid(), classId, fileUrl)
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return model.getMsg().toString();
            }
        }).doOnNext(new Action1<String>() {
                        @Override
                        public void call(String o) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + o);
                        }
        });
    }

    /**
     * Sends getMessageUsers with page and emits rows as a List<NoticeModel>.
     */
    @Override
    public Observable getNoticeList(int page) {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.getMessageUsers(currentUser().getSchoolid(), currentUser().getUserid(), page)
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<NoticeModel>>() {

                }.getType());
            }
        }).doOnNext(new Action1<List<NoticeModel>>() {
                        @Override
                        public void call(List<NoticeModel> list) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + list.size());
                        }
        });
    }

    /**
     * Sends updateMessageReadStatus with messageId and merges params and rows into one Map.
     */
    @Override
    public Observable getReadNoticeList(String  messageId) {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 // Each subscription sends updateMessageReadStatus again. The read list and counts
                 // emitted come from that request's response.
                 api.updateMessageReadStatus(currentUser().getSchoolid(), currentUser().getUserid(), messageId)
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                ReadNoticeCountModel readNoticeCountModel = gson.fromJson(model.getParams(), ReadNoticeCountModel.class);

                List<ReadNoticeModel> readNoticeList = gson.fromJson(model.getRows(), new TypeToken<List<ReadNoticeModel>>() {
                }.getType());
                Map map = new HashMap();
                // Subscribers find the count under "readNoticeCountModel" and the list under
                // "readNoticeList"; both must be read back with these exact keys.
                map.put("readNoticeCountModel",readNoticeCountModel);
                map.put("readNoticeList",readNoticeList);
                return map;
            }
        }).doOnNext(new Action1<Map>() {
                        @Override
                        public void call(Map map) {
            DebugLog.logWithTag("TeacherDataService", "doOnNext" + map.toString());
                        }
        });
    }

    /**
     * Sends sendMessage, whose argument order differs from this method's parameters: fileUrlArrs
     * goes third, and the school id, signature, user id and name follow receivers. Keep this order in
     * step with ApiService.sendMessage.
     */
    @Override
    public Observable publishWork(int isReply, String content, String signature, String receivers, final String fileUrlArrs) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {

                DebugLog.logError("发送的文件: " + fileUrlArrs);

                api.sendMessage(isReply,
                                content,
                                fileUrlArrs,
                                receivers,
                                currentUser().getSchoolid(),
                                signature,
                                currentUser().getUserid(),
                                currentUser().getUsername())
                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return model.getMsg().toString();
            }
        }).doOnNext(new Action1<String>() {
                        @Override
                        public void call(String o) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + o);
                        }
        });
    }

    /**
     * Sends getClassStudents(classId, school, user) and emits rows as a List<StudentInClassModel>.
     * deleteStudents and saveStudentMedals send this same type.
     */
    @Override
    public Observable getClassStudents(final String classId) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                api.getClassStudents(classId,currentUser().getSchoolid(),currentUser().getUserid())
                            .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<StudentInClassModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<List<StudentInClassModel>>() {
            @Override
            public void call(List<StudentInClassModel> list) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext" + list.size());
            }
        });
    }

    /**
     * Sends getClassmanagerReceivers with the current user's ids and emits rows as a
     * List<ReciverModel>, the type that getSmsReceivers also emits.
     */
    @Override
    public Observable getNoticeReceivers() {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.getClassmanagerReceivers(currentUser().getSchoolid(), currentUser().getUserid())
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<ReciverModel>>() {

                }.getType());
            }
        }).doOnNext(new Action1<List<ReciverModel>>() {
                        @Override
                        public void call(List<ReciverModel> list) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + list.size());
                        }
        });
    }

    /**
     * Sends the current user's ids and emits params as one SignaturesModel. The toString() in
     * doOnNext needs params to be present.
     */
    @Override
    public Observable getSignatures() {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.getSignatures(currentUser().getSchoolid(),currentUser().getUserid())
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getParams(), SignaturesModel.class);
            }
        }).doOnNext(new Action1<SignaturesModel>() {
                        @Override
                        public void call(SignaturesModel signatures) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + signatures.toString());
                        }
        });
    }

    /**
     * Sends getTeacherContacts with the current user's ids and emits rows as a
     * List<TeacherTelModel>.
     */
    @Override
    public Observable getTeacherTelList() {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.getTeacherContacts(currentUser().getSchoolid(), currentUser().getUserid())
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<TeacherTelModel>>() {

                }.getType());
            }
        }).doOnNext(new Action1<List<TeacherTelModel>>() {
                        @Override
                        public void call(List<TeacherTelModel> list) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + list.size());
                        }
        });
    }

    /**
     * Sends handleJoinApply with applyId and type, and emits getMsg() without toString. The
     * doOnNext below expects that value to be a String.
     */
    @Override
    public Observable handleJoinApply(String applyId, int type) {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.handleJoinApply(currentUser().getSchoolid(), currentUser().getUserid(), applyId, type)
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return model.getMsg();
            }
        }).doOnNext(new Action1<String>() {
                        @Override
                        public void call(String o) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + o);
                        }
        });
    }

    /**
     * Sends getJoinApplyStatus and emits rows as a List<ApplyJoinClassModel>, the same element
     * type as getJoinApplyList.
     */
    @Override
    public Observable getJoinApplyStatus() {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.getJoinApplyStatus(currentUser().getSchoolid(), currentUser().getUserid())
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
         }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<ApplyJoinClassModel>>() {

                }.getType());
            }
        }).doOnNext(new Action1<List<ApplyJoinClassModel>>() {
                        @Override
                        public void call(List<ApplyJoinClassModel> list) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + list.size());
                        }
        });
    }

    /**
     * This overload sends getSubjectList with the current user's ids. The overload taking examId
     * and classId sends getExamSubjectList instead, and both emit a List<SubjectModel>.
     */
    @Override
    public Observable getSubjectList() {
        return Observable.create(new Observable.OnSubscribe() {
             @Override
             public void call(Object subscriber) {
                 api.getSubjectList(currentUser().getSchoolid(),currentUser().getUserid())
                         .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
             }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<SubjectModel>>() {

                }.getType());
            }
        }).doOnNext(new Action1<List<SubjectModel>>() {
                        @Override
                        public void call(List<SubjectModel> list) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + list.size());
                        }
        });
    }

    /**
     * Sends getManagedClassList and emits rows as a List<ClassModel>. Unlike createClass,
     * nothing is added to the current user.
     */
    @Override
    public Observable getManagedClassList() {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                api.getManagedClassList(currentUser().getSchoolid(), currentUser().getUserid())
                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<ClassModel>>() {

                }.getType());
            }
        }).doOnNext(new Action1<List<ClassModel>>() {
            @Override
            public void call(List<ClassModel> list) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext" + list.size());
            }
        });
    }

    /**
     * Sends the current school id and classId, without the user id, and emits params as one
     * FileModel, the same type that sendHomework sends in its file list.
     */
    @Override
    public Observable getClassTimetable(String classId) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                api.getClassTimetable(currentUser().getSchoolid(), classId)
                            .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getParams(), FileModel.class);
            }
        }).doOnNext(new Action1<FileModel>() {
            @Override
            public void call(FileModel fileModel) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext" + fileModel);
            }
        });
    }

    /**
     * Sends getTimelineMsgList with page and a fixed "" last argument, and emits rows as a
     * List<MsgModel>.
     */
    @Override
    public Observable getTimeline(int page) {
        return Observable.create(new Observable.OnSubscribe() {
                         @Override
            public void call(Object o) {
                api.getTimelineMsgList(currentUser().getSchoolid(), currentUser().getUserid(), page, "")
                   .subscribe(wrapCallback((Subscriber<ResponseModel>) o));
            }
        }).map(new Func1() {
                         @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<MsgModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<List<MsgModel>>() {
            @Override
                public void call(List<MsgModel> list) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext" + list.size());
            }
        });
    }

    /**
     * Sends studentId after the current user's ids and emits rows as a
     * List<StudentFamilyMemberModel>.
     */
    @Override
    public Observable getFamilyMembers(String studentId) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                api.getStudentFamily(currentUser().getSchoolid(),currentUser().getUserid(),studentId)
                            .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return gson.fromJson(model.getRows(), new TypeToken<List<StudentFamilyMemberModel>>() {

                }.getType());
            }
        }).doOnNext(new Action1<List<StudentFamilyMemberModel>>() {
                        @Override
                        public void call(List<StudentFamilyMemberModel> list) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + list.size());
                        }
        });
    }

    /**
     * Sends getUnreadMessageCount with a fixed "" third argument and emits params as an
     * UnreadMsgModel. Before that, it may store two counts for the current user in SharedPrefs.
     */
    @Override
    public Observable getUnreadMsg() {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                api.getUnreadMessageCount(currentUser().getSchoolid(), currentUser().getUserid(), "")
                                .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                // params must be present here, because getTopic() and getGrow() are called on the
                // parsed model below whenever a stored count is 0.
                UnreadMsgModel unreadMsgModel = gson.fromJson(model.getParams(), UnreadMsgModel.class);
                // Keys join the user id with a suffix, so each user keeps separate counts.
                // Example: user id "u42" reads "u42_topic" and "u42_grow". A missing key reads as
                // 0.
                int topic_count = SharedPrefs.getInstance().getInt(currentUser().getUserid() + "_topic", 0);
                int grow_count = SharedPrefs.getInstance().getInt(currentUser().getUserid() + "_grow", 0);

                // 本地计数为 0 时才写入服务器返回的数量
                if (topic_count == 0) {
                    // Example: stored topic 3 with server topic 5 keeps 3. A stored 0, or no key,
                    // with server topic 5 stores 5. The grow count below follows the same rule.
                    SharedPrefs.getInstance().put(currentUser().getUserid() + "_topic", unreadMsgModel.getTopic());
                }
                if (grow_count == 0) {
                    SharedPrefs.getInstance().put(currentUser().getUserid() + "_grow", unreadMsgModel.getGrow());
                }

                // The emitted model always carries the server's counts, even when the stored
                // counts were kept unchanged.
                return unreadMsgModel;
            }
        }).doOnNext(new Action1<UnreadMsgModel>() {
            @Override
            public void call(UnreadMsgModel unreadMsgModel) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext" + unreadMsgModel.toString());
            }
        });
    }

    /**
     * Sends classId after the current user's ids and emits the server's message text. Unlike
     * createClass, this method does not change the user's class list.
     */
    @Override
    public Observable deleteClass(String classId) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                api.deleteClass(currentUser().getSchoolid(), currentUser().getUserid(), classId)
                            .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return model.getMsg().toString();
            }
        }).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext" + s);
            }
        });
    }

    /**
     * Sends cancelJoinApply with applyId and emits the message.
     */
    @Override
    public Observable cancelJoinApply(String applyId) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                api.cancelJoinApply(currentUser().getSchoolid(), currentUser().getUserid(), applyId)
                                .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {

            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel)object;
                return model.getMsg().toString();
            }
        }).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext" + s);
            }
        });
    }

    /**
     * Sends markMessageRead with the current user's fields, messageId and a fixed 1, and emits the
     * message.
     */
    @Override
    public Observable markMessageRead(String messageId) {
        return Observable.create(new Observable.OnSubscribe() {
                         @Override
                         public void call(Object o) {
                             api.markMessageRead(currentUser().getSchoolid(), currentUser().getUserid(), currentUser().getUsername(), messageId, 1)
                                .subscribe(wrapCallback((Subscriber<ResponseModel>) o));
            }
        }).map(new Func1() {
                       @Override
                       public Object call(Object object) {
            DebugLog.logWithTag("TeacherDataService", "map");
            ResponseModel model = (ResponseModel)object;
                           return model.getMsg().toString();
        }
        }).doOnNext(new Action1<String>() {
                         @Override
                         public void call(String s) {
                             DebugLog.logWithTag("TeacherDataService", "doOnNext" + s);
        }
        });
    }

    /**
     * Sends getClassTeacherList with classId and emits rows as a List<SubjectTeacherModel>. No login or
     * session state is touched here.
     */
    @Override
    public Observable getSubjectTeachers(String classId) {
        return Observable.create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object subscriber) {
                            api.getClassTeacherList(currentUser().getSchoolid(), currentUser().getUserid(), classId)
                                .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
                     @Override
                     public Object call(Object object) {
            DebugLog.logWithTag("TeacherDataService", "map");
            ResponseModel model = (ResponseModel)object;
            return gson.fromJson(model.getRows(), new TypeToken<List<SubjectTeacherModel>>() {
            }.getType());
        }
        }).doOnNext(new Action1<List<SubjectTeacherModel>>() {
                        @Override
                        public void call(List<SubjectTeacherModel> o) {
                            DebugLog.logWithTag("TeacherDataService", "doOnNext" + o.size());
        }
        });
    }

    /**
     * Sends deleteClassTeacher(school, user, classId, classTeacherId) and emits the message.
     */
    @Override
    public Observable deleteClassTeacher(String classId, String classTeacherId) {
        // These logs run when deleteClassTeacher is called, before any subscription, so
        // currentUser() must already return a user at that point.
        DebugLog.logWithTag("schoolid",currentUser().getSchoolid());
        DebugLog.logWithTag("userid",currentUser().getUserid());
        DebugLog.logWithTag("classid",classId);
        DebugLog.logWithTag("classteacherid",classTeacherId);
        return Observable.create(new Observable.OnSubscribe() {
                         @Override
                         public void call(Object o) {
            // The ids are read again here, at subscription, so they can differ from the ones
            // logged above if the logged-in user changed in between.
            api.deleteClassTeacher(currentUser().getSchoolid(), currentUser().getUserid(), classId, classTeacherId)
                           .subscribe(wrapCallback((Subscriber<ResponseModel>) o));
        }
         }).map(new Func1() {
                       @Override
                       public Object call(Object object) {
            DebugLog.logWithTag("TeacherDataService", "map");
                           ResponseModel model = (ResponseModel) object;
                           return model.getMsg().toString();
        }
         }).doOnNext(new Action1<String>() {
                         @Override
                         public void call(String o) {
                             DebugLog.logWithTag("TeacherDataService", "doOnNext" + o);
        }
         });
    }

    /**
     * Sends getTeacherZoneList(page, school, user) and emits rows as a List<FreshNewBean>. Unlike
     * getClassZoneList, null rows are not turned into an empty list here.
     */
    @Override
    public Observable getTeacherZoneList(final int page) {
        return Observable
                .create(new Observable.OnSubscribe() {
                    public void call (Object subscriber) {
                        // School and user ids are read into locals once, at subscription time, and
                        // sent after page.
                        String schoolId = currentUser().getSchoolid();
                        String userId = currentUser().getUserid();

                        api.getTeacherZoneList(page, schoolId, userId).subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
                    }
                })
                .map(new Func1() {
                    @Override
                    public Object call(Object object) {
                        ResponseModel model = (ResponseModel)object;

                        List<FreshNewBean> freshNews = gson.fromJson(model.getRows(), new TypeToken<List<FreshNewBean>>() {}.getType());
                        return freshNews;
                    }
                })
                .doOnNext(new Action1<List<FreshNewBean>>() {
                    // This step logs nothing; each list passes through unchanged.
                    @Override
                    public void call(List<FreshNewBean> freshNewBeans) {
                    }
                });
    }

    /**
     * Sends getExamList with classId first, then the current school and user, and emits rows as a
     * List<ExamModel>.
     */
    @Override
    public Observable getExamList(final int page, final String classId) {
        return Observable.create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object subscriber) {
            String schoolId = currentUser().getSchoolid();
            String userId = currentUser().getUserid();

            DebugLog.logError("classid: " + classId + "  schoolid: " + schoolId + "  userid:" + userId);

            api.getExamList(classId,schoolId, userId)
                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
                        }
        }).map(new Func1() {
                     @Override
                     public Object call(Object object) {
            ResponseModel model = (ResponseModel)object;
            return gson.fromJson(model.getRows(), new TypeToken<List<ExamModel>>() {
            }.getType());
        }
        }).doOnNext(new Action1<List<ExamModel>>() {
                        @Override
                        public void call(List<ExamModel> exams) {
            DebugLog.logWithTag("TeacherDataService", "doOnNext size" + exams.size());
        }
        });
    }

    /**
     * Sends getExamSubjectList with classId before examId, the reverse of this method's
     * parameters, and emits rows as a List<SubjectModel>.
     */
    @Override
    public Observable getSubjectList(final String examId, final String classId) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                String schoolId = currentUser().getSchoolid();
                String userId = currentUser().getUserid();

                DebugLog.logError("examid  " + examId + "  classid  " + classId + "  schoolid  " + schoolId + "  userid  " + userId);

                api.getExamSubjectList(classId, examId, schoolId, userId)
                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                ResponseModel model = (ResponseModel) object;
                return gson.fromJson(model.getRows(), new TypeToken<List<SubjectModel>>() {
                }.getType());
            }
        }).doOnNext(new Action1<List<SubjectModel>>() {
            @Override
            public void call(List<SubjectModel> subjectModels) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext size" + subjectModels.size());
            }
        });
    }

    /**
     * Sends getClassScore with classId, examid, schoolId, subjectId and userId in that order,
     * taking school and user from the current user, and emits rows as a List<SubjectScoreModel>.
     */
    @Override
    public Observable getSubjectScores(final String classId, final String examid, final String subjectId) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {

                String schoolId = currentUser().getSchoolid();
                String userId = currentUser().getUserid();

                DebugLog.logError("classid: " + classId + " examid  " + examid + "  classid  " + classId + " subjectid " + subjectId + "  schoolid  " + schoolId + "  userid  " + userId);

                api.getClassScore(classId, examid, schoolId, subjectId, userId)
                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                ResponseModel model = (ResponseModel) object;

                DebugLog.logError(model.toString());

                List<SubjectScoreModel> scores = gson.fromJson(model.getRows(), new TypeToken<List<SubjectScoreModel>>() {
                }.getType());

                DebugLog.logError("完成的东东");
                // Logs the scores one by one. The loop needs rows to hold an array, since
                // iterating a null list throws inside map and reaches the subscriber as onError.
                for (SubjectScoreModel oneOfThem : scores)
                    DebugLog.logError(oneOfThem.toString());

                return scores;
            }
        }).doOnNext(new Action1<List<SubjectScoreModel>>() {
            @Override
            public void call(List<SubjectScoreModel> scores) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext size" + scores.size());
            }
        });
    }

    /**
     * Sends getClassListByGrade(gradeId, schoolId, current user id) without the current school
     * id, and emits rows as a List<BindClasModel>.
     */
    @Override
    public Observable getBindClassList(final String gradeId,final String schoolId) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                DebugLog.logError("gradeId: " + gradeId + " schoolid: " + schoolId + "  userID: " + currentUser().getUserid());

                api.getClassListByGrade(gradeId, schoolId,currentUser().getUserid())
                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel) object;
                List<BindClasModel> list = gson.fromJson(model.getRows(), new TypeToken<List<BindClasModel>>() {
                }.getType());
                return list;
            }
        }).doOnNext(new Action1<List<BindClasModel>>() {
            @Override
            public void call(List<BindClasModel> list) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext" + list.size());
            }
        });
    }

    /**
     * Sends classId and page after the current user's ids through getClassAttendanceRecord and
     * emits rows as a List<ClassAttendanceModel>.
     */
    @Override
    public Observable getClassAttendanceList(final String classId,final int page) {
        return Observable.create(new Observable.OnSubscribe() {
                         @Override
            public void call(Object o) {
                api.getClassAttendanceRecord(currentUser().getSchoolid(), currentUser().getUserid(), classId, page)
                   .subscribe(wrapCallback((Subscriber<ResponseModel>) o));
            }
        }).map(new Func1() {
                       @Override
                       public Object call(Object object) {
            ResponseModel model = (ResponseModel) object;
                           List<ClassAttendanceModel> recordModels = gson.fromJson(model.getRows(), new TypeToken<List<ClassAttendanceModel>>() {
            }.getType());
            return recordModels;
        }
         }).doOnNext(new Action1<List<ClassAttendanceModel>>() {
                         @Override
            public void call(List<ClassAttendanceModel> recordModels) {
                DebugLog.logWithTag("TeacherDataService", "doOnNextgetClassRecord" + recordModels.size());
        }
         });
    }

    /**
     * Sends getAttendancePeriodList with the current user's ids and emits rows as a
     * List<PeriodModel>. The log prints the list itself, so a null list is logged as null instead
     * of failing.
     */
    @Override
    public Observable getPeriodList() {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                api.getAttendancePeriodList(currentUser().getSchoolid(), currentUser().getUserid())
                            .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                ResponseModel model = (ResponseModel) object;
                List<PeriodModel> periods = gson.fromJson(model.getRows(), new TypeToken<List<PeriodModel>>() {
                }.getType());
                return periods;
            }
        }).doOnNext(new Action1<List<PeriodModel>>() {
            @Override
            public void call(List<PeriodModel> periods) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext" + periods);
            }
        });
    }

    /**
     * Sends addAttendanceInfo with date, classId, periodId and the students as JSON, and emits the
     * message.
     */
    @Override
    public Observable submitAttendance(String date, String classId, String periodId, List<AttendanceStudentsModel> list) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                // The attendance list is serialized to JSON when the subscription starts, so edits
                // made to it before subscribing are included in what is sent.
                api.addAttendanceInfo(currentUser().getSchoolid(), currentUser().getUserid(),currentUser().getUsername() , date, classId, periodId, gson.toJson(list))
                            .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel) object;
                String message = model.getMsg().toString();
                return message;
            }
        }).doOnNext(new Action1<String>() {
            @Override
            public void call(String message) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext" + message);
            }
        });
    }

    /**
     * Sends getClassPeriodRecord with periodId as the fourth argument and emits rows as a
     * List<PerioAttendanceRecordModel>.
     */
    @Override
    public Observable getAttendanceRecords(String classId, String periodId) {
        return Observable.create(new Observable.OnSubscribe() {

        @Override
        public void call(Object subscriber) {
            DebugLog.logWithTag("schoolid-->",currentUser().getSchoolid());
            DebugLog.logWithTag("userid-->",currentUser().getUserid());
            DebugLog.logWithTag("classid-->",classId);
            DebugLog.logWithTag("periodid-->",periodId);
            api.getClassPeriodRecord(currentUser().getSchoolid(), currentUser().getUserid(), classId, periodId)
                    .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
        }
    }).map(new Func1() {
        @Override
        public Object call(Object object) {
                ResponseModel model = (ResponseModel) object;
                List<PerioAttendanceRecordModel> recordModels = gson.fromJson(model.getRows(), new TypeToken<List<PerioAttendanceRecordModel>>() {
                }.getType());
            return recordModels;
        }
    }).doOnNext(new Action1<List<PerioAttendanceRecordModel>>() {
        @Override
        public void call(List<PerioAttendanceRecordModel> recordModels) {
            DebugLog.logWithTag("TeacherDataService", "doOnNext" + recordModels);
        }
    });
    }




    /**
     * Sends getAttendanceStatusList with the current user's ids and emits rows as a
     * List<AttendanceStatusModel>. As in getPeriodList, the log prints the list itself rather than
     * its size.
     */
    @Override
    public Observable getAttendanceStatuses() {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                api.getAttendanceStatusList(currentUser().getSchoolid(), currentUser().getUserid())
                            .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object object) {
               ResponseModel model = (ResponseModel) object;
                List<AttendanceStatusModel> statuses = gson.fromJson(model.getRows(), new TypeToken<List<AttendanceStatusModel>>() {
                }.getType());
                return statuses;
            }
        }).doOnNext(new Action1<List<AttendanceStatusModel>>() {
            @Override
            public void call(List<AttendanceStatusModel> statuses) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext" + statuses);
            }
        });

    }

    /**
     * Sends the five arguments after the current user's ids, in the same order as this method's
     * parameters, and emits the server's message text.
     */
    @Override
    public Observable modifyTeacherSubject(String classId, String teacherId, String classTeacherId, String subjectId, String teacherName) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                api.modifyTeacherSubject(currentUser().getSchoolid(), currentUser().getUserid(),classId , teacherId, classTeacherId, subjectId, teacherName)
                                .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
         }).map(new Func1() {

            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel) object;
                return model.getMsg().toString();
            }
        }).doOnNext(new Action1<String>() {
                        @Override
            public void call(String message) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext" + message);
            }
        });
    }

    /**
     * Sends updateUserName(current user id, childId, userName) without a school id, and emits
     * the message.
     */
    @Override
    public Observable updateUserName(String childId, String userName) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                api.updateUserName(currentUser().getUserid(), childId, userName)
                        .subscribe(wrapCallback((Subscriber<ResponseModel>) subscriber));
            }
        }).map(new Func1() {

            @Override
            public Object call(Object object) {
                DebugLog.logWithTag("TeacherDataService", "map");
                ResponseModel model = (ResponseModel) object;
                return model.getMsg().toString();
            }
        }).doOnNext(new Action1<String>() {
            @Override
            public void call(String message) {
                DebugLog.logWithTag("TeacherDataService", "doOnNext" + message);
            }
        });
    }

    // 成功的响应交给 callback，失败时按网络状态给出错误提示
    private Subscriber<ResponseModel> wrapCallback(final Observer callback) {
        // Sits between the api request and the subscriber from Observable.create. It passes
        // onCompleted on as is, but rewrites onNext and onError, so downstream map steps only see
        // successful responses.
        Subscriber<ResponseModel> subscriber = new Subscriber<ResponseModel>() {
            @Override
            public void onNext(ResponseModel response) {
                // An arriving response is not yet a success; handleResponse checks isSuccess()
                // before anything goes downstream.
                handleResponse(response);
            }

            @Override
            public void onCompleted() {
                // Completion passes straight through, with no check of what was sent before it.
                callback.onCompleted();
            }

            @Override
            public void onError(Throwable e) {

            // The original throwable is only logged. The callback gets a new Throwable whose
            // message depends only on the network state checked below, so the cause is not passed
            // downstream.
            DebugLog.logWithTag("接口请求错误",(e!=null)?e.getLocalizedMessage():"就是请求错误");
            // getNetworkState is called again for each comparison. When none of the three states
            // matches, the callback gets the same message text as the NETWORK_ERROR branch.
            if (NetworkUtils.getNetworkState(GlobalContext.context) == NetworkUtils.NETWORK_TIMEOUT) {
                callback.onError(new Throwable("网络连接超时"));
            } else if (NetworkUtils.getNetworkState(GlobalContext.context) == NetworkUtils.NETWORK_NOT_READY) {
                callback.onError(new Throwable("网络没有准备好"));
            } else if (NetworkUtils.getNetworkState(GlobalContext.context) == NetworkUtils.NETWORK_ERROR) {
                callback.onError(new Throwable("网络异常,请稍后再试"));
            } else {
                DebugLog.logWithTag("网络请求异常",e.getLocalizedMessage());
                callback.onError(new Throwable("网络异常,请稍后再试"));
            }
        }

            // Decides per response. Example: a response with isSuccess() false and msg "class
            // full" ends the stream with onError whose getMessage() is "class full", and map never
            // runs.
            public void handleResponse(ResponseModel responseModel) {
                DebugLog.logWithTag("响应数据:", responseModel.toString());
                if (responseModel.isSuccess()) {
                    // This is the only place a response moves on. The whole ResponseModel goes to
                    // map, which picks rows, params or the message from it.
                    callback.onNext(responseModel);
                } else {
                    callback.onError(new Throwable(responseModel.getMsg()));
                }
        }
        };
        // unsubscribing the caller also cancels the request
        if (callback instanceof Subscriber) {
            ((Subscriber<?>) callback).add(subscriber);
        }
        // When callback is a Subscriber, the returned subscriber has already been added to
        // callback's subscription, so unsubscribing the caller also cancels the request. Each
        // Observable.create caller here passes its OnSubscribe argument, which RxJava 1 always
        // supplies as a Subscriber.
        return subscriber;
    }
}
