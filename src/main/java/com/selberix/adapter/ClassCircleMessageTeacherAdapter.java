/*
 * Shows a list of class-circle messages, where each MsgModel carries a message type and a JSON
 * payload, using one row layout per type and a date header above groups of rows. getItemViewType
 * turns a message's type value into a view-type code (the value plus 10, or Empty's value for an
 * empty list), onCreateViewHolder turns the code back into a MessageType, and
 * createViewHolderForType inflates the matching layout and holder. onBindViewHolder then picks a
 * bind method by message type; that method parses the JSON with the shared Gson, fills the holder
 * and sets click listeners that open detail, photo, audio, score or share screens. Header ids and
 * header text come from generateHeaderId and onBindHeaderViewHolder.
 */
package com.selberix.adapter;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.JXBShareSDKBean;

import com.selberix.activity.CommonMsgDetailActivity;
import com.selberix.activity.FreshNewsTeacherActivity;
import com.selberix.activity.NoticeDetailActivity;
import com.selberix.activity.NoticeDetailListActivity;
import com.selberix.activity.PhotoBrowserActivity;
import com.selberix.activity.PlayAudioActivity;
import com.selberix.activity.SMSDetailActivity;
import com.selberix.activity.SubjectScoreAtTeacherActivity;
import com.selberix.base.BaseActivity;
import com.selberix.base.UserViewModel;
import com.selberix.callback.DebounceClickListener;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.ShareHelper2;
import com.selberix.model.ClassAttendanceModel;
import com.selberix.model.CommonMsgModel;
import com.selberix.model.ExamModel;
import com.selberix.model.FileModel;
import com.selberix.model.FreshNewBean;
import com.selberix.model.MsgModel;
import com.selberix.model.NoticeModel;
import com.selberix.model.RecordByDayModel;
import com.selberix.model.SendedSmsModel;
import com.selberix.model.TeacherWorkModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DateUtils;
import com.selberix.utils.FileUtils;
import com.selberix.utils.ScreenUtils;
import com.selberix.utils.StringUtils2;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.SharePopupWindow;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 班级圈消息列表
 */
public class ClassCircleMessageTeacherAdapter
        extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<RecyclerView.ViewHolder> {

    /**
     * Duration in milliseconds given to each ScaleIn animator that onBindViewHolder starts.
     */
    private int animationDuration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Highest adapter position animated so far. It starts at 5, so while shouldAnimate is true,
     * positions 0 to 5 bind without the animation at first; position 6 is the first to animate and
     * moves this value to 6.
     */
    private int lastPosition = 5;
    /**
     * When true, a row animates only if its position is above lastPosition; when false, the
     * condition in onBindViewHolder passes for every bind, so each bound row animates. Nothing in
     * this class changes the value.
     */
    private boolean shouldAnimate = true;

    /**
     * Held by reference as passed in, not copied, and read on every count, type, bind and header
     * call, so its size decides how many rows the adapter reports.
     */
    private List<MsgModel> msgList;
    /**
     * Used to start every detail screen and, in showShareDialog, cast to BaseActivity.
     */
    private Context context;
    /**
     * Screen width in pixels, read once when the adapter is built; the image grids in the notice,
     * work and dynamic rows take their widths from it.
     */
    private int screenWidth;

    /**
     * One Gson instance shared by all bind methods to turn MsgModel.getJson() into the model class
     * for that message type.
     */
    Gson gson;
    /**
     * Reads the screen width and creates the Gson once here, so binding does not repeat that work
     * for each row.
     */
    public ClassCircleMessageTeacherAdapter(Context context, List<MsgModel> msgList) {
        this.msgList = msgList;
        this.context = context;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        gson = new Gson();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position shifts by one whenever customHeaderView is set. getItemViewType, generateHeaderId(int) and the header
        // binder repeat this shift, so a change here must be made in all of them.
        int index = customHeaderView != null ? position - 1 : position;//绑定数据时要注意headerType

        // The range check skips data binding for any position that has no message: the header row
        // when customHeaderView is set (index -1), and the single placeholder row of an empty list
        // (index 0 with size 0). Those rows still reach the animation step below.
        if (index >= 0 && index < msgList.size()) {
            // Each bind method first checks the holder's class with instanceof and does nothing if
            // it does not match, so the holder built by createViewHolderForType for this type must
            // be the class the matching bind method expects.
            final MsgModel msgModel = msgList.get(index);
            if (msgModel.getMsgType() == AppConstants.MessageType.Notice) {
                // 通知公告
                bindNoticeView(holder, msgModel);
            } else if (msgModel.getMsgType() == AppConstants.MessageType.Timetable) {
                // 班级课表
                bindTimetableView(holder, msgModel);
            } else if (msgModel.getMsgType() == AppConstants.MessageType.SMS) {
                // 校内短信
                bindSmsView(holder, msgModel);
            } else if (msgModel.getMsgType() == AppConstants.MessageType.HOMEWORKPRATICE) {
                // 作业练习
                bindWorkView(holder, msgModel);
            } else if (msgModel.getMsgType() == AppConstants.MessageType.Performance) {
                //学生表现
                bindPerformanceView(holder, msgModel);
            } else if (msgModel.getMsgType() == AppConstants.MessageType.Grade) {
                //学生成绩
                bindGradeView(holder,msgModel);
            } else if (msgModel.getMsgType() == AppConstants.MessageType.Attendance) {
                //课堂考勤
                bindAttendanceView(holder, msgModel);
            } else if (msgModel.getMsgType() == AppConstants.MessageType.Dynamic){
                //班级新鲜事
                bindDynamicView(holder, msgModel);
            } else if (msgModel.getMsgType() == AppConstants.MessageType.Common) {
                //常规消息
                bindCommonView(holder, msgModel);
            }
        }

        // With shouldAnimate true and lastPosition 5: binding position 6 animates and sets
        // lastPosition to 6; then binding position 3 (for example after scrolling back up) takes
        // the else branch. With shouldAnimate false, every bind animates.
        if (!shouldAnimate || position > lastPosition) {
            for (Animator anim : getAdapterAnimations(holder.itemView,
                    com.marshalchen.ultimaterecyclerview.UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(animationDuration).start();
                anim.setInterpolator(interpolator);
            }

            // Only positions beyond the largest already-animated position animate in the default
            // mode, so rows scale in once as the list scrolls down and not again when revisited.
            lastPosition = position;
        } else {
            // Rows that do not animate have their item view passed to ViewHelper.clear, so a
            // recycled view that was scaled in before is reset rather than shown as it was left.
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
        }
    }

    /**
     * Holder for any message type that createViewHolderForType has no branch for. It binds the
     * same ids as CommonViewHolder from the unsupport layout, but no bind method accepts this
     * class, so the row shows the layout's own content.
     */
    static class UnsupportViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @BindView(R.id.itemClasscircleCommonTvTitle)
        TextView itemClasscircleCommonTvTitle;
        @BindView(R.id.itemClasscircleCommonTvTime)
        TextView itemClasscircleCommonTvTime;
        @BindView(R.id.itemClasscircleCommonIvPicture)
        ImageView itemClasscircleCommonIvPicture;
        @BindView(R.id.itemClasscircleCommonTvContent)
        TextView itemClasscircleCommonTvContent;
        @BindView(R.id.classcircleItemMessageRlRoot)
        RelativeLayout classcircleItemMessageRlRoot;
        @BindView(R.id.classcircleItemMessageIvDot)
        ImageView classcircleItemMessageIvDot;
        @BindView(R.id.classcircleItemRlContent)
        RelativeLayout classcircleItemRlContent;

        UnsupportViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills every @BindView field from itemView here; bind methods read these
            // fields, so a view id missing from the inflated layout fails at this point rather
            // than later.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Parses the payload as CommonMsgModel and shows its title, content, optional picture and send
     * time, and makes the row open the detail page.
     */
    private void bindCommonView(RecyclerView.ViewHolder holder, MsgModel msgModel) {
        if (holder instanceof CommonViewHolder) {
            final CommonMsgModel commonMsg = gson.fromJson(msgModel.getJson(), CommonMsgModel.class);
            CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
            commonViewHolder.itemClasscircleCommonTvTitle.setText(commonMsg.getTitle());
            // Keeps only hour and minute from a send date in "yyyy-MM-dd HH:mm" form, so a send
            // time ending in 14:05 shows as 14:05; the same reformatting is used for the
            // attendance, grade, performance, SMS, timetable, notice and work rows.
            commonViewHolder.itemClasscircleCommonTvTime.setText(DateUtils.reformatDate(msgModel.getSenddate(), "yyyy-MM-dd HH:mm", "HH:mm"));
            // Both branches set visibility because holders are recycled: a row without an image
            // must hide a picture that an earlier row may have shown, and the reverse.
            if (StringUtils2.isEmpty(commonMsg.getImageurl()))
                commonViewHolder.itemClasscircleCommonIvPicture.setVisibility(View.GONE);
            else {
                commonViewHolder.itemClasscircleCommonIvPicture.setVisibility(View.VISIBLE);
                ImageLoader.displayMediumImage(commonMsg.getImageurl(), commonViewHolder.itemClasscircleCommonIvPicture);
            }
            commonViewHolder.itemClasscircleCommonTvContent.setText(commonMsg.getContent());

            // A tap does nothing when httpurl is empty; otherwise the whole parsed model goes to
            // CommonMsgDetailActivity under "commonMsg", which needs CommonMsgModel to be
            // Serializable or Parcelable for putExtra to accept it.
            commonViewHolder.classcircleItemMessageRlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**跳转h5更多详情页面*/
                    if (StringUtils2.isEmpty(commonMsg.getHttpurl())) return;
                    Intent intent = new Intent(context, CommonMsgDetailActivity.class);
                    intent.putExtra("commonMsg",commonMsg);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holder for the Common type; createViewHolderForType inflates it from the unsupport layout,
     * and bindCommonView fills it.
     */
    static class CommonViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @BindView(R.id.itemClasscircleCommonTvTitle)
        TextView itemClasscircleCommonTvTitle;
        @BindView(R.id.itemClasscircleCommonTvTime)
        TextView itemClasscircleCommonTvTime;
        @BindView(R.id.itemClasscircleCommonIvPicture)
        ImageView itemClasscircleCommonIvPicture;
        @BindView(R.id.itemClasscircleCommonTvContent)
        TextView itemClasscircleCommonTvContent;
        @BindView(R.id.classcircleItemMessageRlRoot)
        RelativeLayout classcircleItemMessageRlRoot;
        @BindView(R.id.classcircleItemMessageIvDot)
        ImageView classcircleItemMessageIvDot;
        @BindView(R.id.classcircleItemRlContent)
        RelativeLayout classcircleItemRlContent;

        CommonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Parses the payload as ClassAttendanceModel and shows the student, period and status, the
     * teacher and the attendance time, with the avatar loaded as a header image. The row has no
     * click listener.
     */
    private void bindAttendanceView(RecyclerView.ViewHolder holder, MsgModel msgModel) {
        if (holder instanceof AttendanceViewHolder) {
            final ClassAttendanceModel attendanceModel = gson.fromJson(msgModel.getJson(), ClassAttendanceModel.class);
            AttendanceViewHolder attendanceViewHolder = (AttendanceViewHolder) holder;
            attendanceViewHolder.classcircleItemTvAttendanceTitle.setText("课堂考勤");
            attendanceViewHolder.classcirclItemTvPublishTime.setText(DateUtils.reformatDate(msgModel.getSenddate(), "yyyy-MM-dd HH:mm", "HH:mm"));
            attendanceViewHolder.itemClasscircleAttendanceTvStuName.setText(attendanceModel.getStudentname());
            // statuscolor is passed to Color.parseColor, which throws IllegalArgumentException for
            // strings it cannot read, so a non-empty value must be a colour string such as
            // "#RRGGBB". Empty values fall back to large_textcolor, and that branch also undoes a
            // colour left by a recycled row.
            if (!StringUtils2.isEmpty(attendanceModel.getStatuscolor()))
                attendanceViewHolder.itemClasscircleAttendanceTvStatus.setTextColor(Color.parseColor(attendanceModel.getStatuscolor()));
            else
                attendanceViewHolder.itemClasscircleAttendanceTvStatus.setTextColor(context.getResources().getColor(R.color.large_textcolor));
            // Period name and status name are joined with no separator, in that order.
            attendanceViewHolder.itemClasscircleAttendanceTvStatus.setText(attendanceModel.getPeriodname() + attendanceModel.getStatusname());
            attendanceViewHolder.itemClasscircleAttendanceTvTeacher.setText(attendanceModel.getTeachername());
            attendanceViewHolder.itemClasscircleAttendanceTvTime.setText(attendanceModel.getAttendtime());
            ImageLoader.displayHeaderImage(attendanceModel.getAvatarurl(), attendanceViewHolder.itemClasscircleAttendanceIvStatus);
        }
    }

    /**
     * Holder for the attendance layout; bindAttendanceView reads all of its fields.
     */
    static class AttendanceViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @BindView(R.id.classcircleItemTvAttendanceTitle)
        TextView classcircleItemTvAttendanceTitle;
        @BindView(R.id.classcirclItemTvPublishTime)
        TextView classcirclItemTvPublishTime;
        @BindView(R.id.itemClasscircleAttendanceIvStatus)
        ImageView itemClasscircleAttendanceIvStatus;
        @BindView(R.id.itemClasscircleAttendanceTvStuName)
        TextView itemClasscircleAttendanceTvStuName;
        @BindView(R.id.itemClasscircleAttendanceTvStatus)
        TextView itemClasscircleAttendanceTvStatus;
        @BindView(R.id.itemClasscircleAttendanceTvTeacher)
        TextView itemClasscircleAttendanceTvTeacher;
        @BindView(R.id.itemClasscircleAttendanceTvTime)
        TextView itemClasscircleAttendanceTvTime;

        AttendanceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Parses the payload as ExamModel and shows a fixed title, the send time and the exam name
     * followed by a fixed suffix.
     */
    private void bindGradeView(RecyclerView.ViewHolder holder, MsgModel msgModel) {
        if (holder instanceof GradeViewHolder) {
            final ExamModel gradeModel = gson.fromJson(msgModel.getJson(), ExamModel.class);
            GradeViewHolder gradeViewHolder = (GradeViewHolder) holder;
            gradeViewHolder.classcircleItemTvGradeTitle.setText("学生成绩");
            gradeViewHolder.classcirclItemTvGradeTime.setText(DateUtils.reformatDate(msgModel.getSenddate(), "yyyy-MM-dd HH:mm", "HH:mm"));
            gradeViewHolder.classcircleItemTvGradeContent.setText(gradeModel.getExamname()+"成绩单出来了");
            // Html.fromHtml renders the <u> tag, so the "view" text appears underlined as a link.
            gradeViewHolder.classcircleItemTvGradeRead.setText(Html.fromHtml("<u>点击查看</u>"));
            // Only this text view is clickable, not the whole row. The score screen gets examname,
            // examid, classid and classname from the parsed ExamModel.
            gradeViewHolder.classcircleItemTvGradeRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,SubjectScoreAtTeacherActivity.class);
                    intent.putExtra("examname",gradeModel.getExamname());
                    intent.putExtra("examid",gradeModel.getExamid());
                    intent.putExtra("classid",gradeModel.getClassid());
                    intent.putExtra("classname",gradeModel.getClassname());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holder for the grade layout; bindGradeView fills the title, time, content and the clickable
     * read text.
     */
    static class GradeViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @BindView(R.id.classcircleItemTvGradeTitle)
        TextView classcircleItemTvGradeTitle;
        @BindView(R.id.classcirclItemTvGradeTime)
        TextView classcirclItemTvGradeTime;
        @BindView(R.id.classcircleItemTvGradeContent)
        TextView classcircleItemTvGradeContent;
        @BindView(R.id.classcircleItemTvGradeRead)
        TextView classcircleItemTvGradeRead;
        @BindView(R.id.classcircleItemMessageRlRoot)
        RelativeLayout classcircleItemMessageRlRoot;
        @BindView(R.id.classcircleItemMessageIvDot)
        ImageView classcircleItemMessageIvDot;
        @BindView(R.id.classcircleItemRlContent)
        RelativeLayout classcircleItemRlContent;

        GradeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Parses the payload as RecordByDayModel and shows a fixed title, the send time, the student
     * name, the content and the avatar. The row has no click listener.
     */
    private void bindPerformanceView(RecyclerView.ViewHolder holder, MsgModel msgModel) {
        if (holder instanceof PerformanceViewHolder) {
            final RecordByDayModel performanceModel = gson.fromJson(msgModel.getJson(), RecordByDayModel.class);
            PerformanceViewHolder performanceViewHolder = (PerformanceViewHolder) holder;
            performanceViewHolder.classcircleItemTvMsgTitle.setText("学生表现");
            performanceViewHolder.classcirclItemTvWorkTime.setText(DateUtils.reformatDate(msgModel.getSenddate(), "yyyy-MM-dd HH:mm", "HH:mm"));
            performanceViewHolder.itemClasscircleMsgTvTitle.setText(performanceModel.getStudentname());
            performanceViewHolder.itemClasscircleMsgTvContent.setText(performanceModel.getContent());
            ImageLoader.displayHeaderImage(performanceModel.getAvatarurl(), performanceViewHolder.itemClasscircleMsgIvPicture);
        }
    }

    /**
     * Holder for the performance layout; the student name goes into itemClasscircleMsgTvTitle, not
     * into the title view.
     */
    static class PerformanceViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @BindView(R.id.classcircleItemTvMsgTitle)
        TextView classcircleItemTvMsgTitle;
        @BindView(R.id.classcirclItemTvWorkTime)
        TextView classcirclItemTvWorkTime;
        @BindView(R.id.itemClasscircleMsgIvPicture)
        ImageView itemClasscircleMsgIvPicture;
        @BindView(R.id.itemClasscircleMsgTvTitle)
        TextView itemClasscircleMsgTvTitle;
        @BindView(R.id.itemClasscircleMsgTvContent)
        TextView itemClasscircleMsgTvContent;

        PerformanceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 绑定校内短信数据
     */
    private void bindSmsView(RecyclerView.ViewHolder holder, MsgModel msgModel) {
        // SMS and timetable rows share the plain ViewHolder and its notice layout, so each sets
        // the content view VISIBLE itself instead of relying on its earlier state.
        if (holder instanceof ViewHolder) {
            final SendedSmsModel smsModel = gson.fromJson(msgModel.getJson(), SendedSmsModel.class);
            ViewHolder smsViewHolder = (ViewHolder) holder;
            smsViewHolder.classcircleItemTvNoticeTitle.setText("校内短信");
            smsViewHolder.classcirclItemTvNoticeTime.setText(DateUtils.reformatDate(msgModel.getSenddate(), "yyyy-MM-dd HH:mm", "HH:mm"));
            smsViewHolder.classcircleItemTvNoticeContent.setVisibility(View.VISIBLE);
            smsViewHolder.classcircleItemTvNoticeContent.setText(smsModel.getContent());

            smsViewHolder.classcircleItemMessageRlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is put in a Bundle with putSerializable under "sendedSmsModel",
                    // which needs SendedSmsModel to be Serializable.
                    Intent intent = new Intent(context, SMSDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("sendedSmsModel", smsModel);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * 绑定班级课表
     */
    private void bindTimetableView(RecyclerView.ViewHolder holder, MsgModel msgModel) {
        // The payload parses as a single FileModel; its fileurl is the one image the timetable row
        // opens.
        if (holder instanceof ViewHolder) {
            // 班级课表
            final FileModel timetable = gson.fromJson(msgModel.getJson(), FileModel.class);
            ViewHolder messageHolder = (ViewHolder) holder;
            messageHolder.classcircleItemTvNoticeTitle.setText("班级课表");
            messageHolder.classcircleItemTvNoticeContent.setVisibility(View.VISIBLE);
            messageHolder.classcircleItemTvNoticeContent.setText("班级课表有更新哦,快去看看吧");
            messageHolder.classcirclItemTvNoticeTime.setText(DateUtils.reformatDate(msgModel.getSenddate(), "yyyy-MM-dd HH:mm", "HH:mm"));

            messageHolder.classcircleItemMessageRlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // PhotoBrowserActivity gets a one-element "urls" list and "index" 0, so it
                    // opens on the timetable image.
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(timetable.getFileurl());
                    Intent intent = new Intent(context, PhotoBrowserActivity.class);
                    intent.putStringArrayListExtra("urls", urls);
                    intent.putExtra("index", 0);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 绑定通知公告数据
     *
     * @param holder   ViewHolder
     * @param msgModel 消息体
     */
    private void bindNoticeView(RecyclerView.ViewHolder holder, MsgModel msgModel) {
        // Parses the payload as NoticeModel and fills the title, time, content, a picture grid and
        // an attachment bar, then sets two click targets: the attachment read text and the whole
        // row.
        if (holder instanceof NoticeViewHolder) {
            // 通用公告
            final NoticeModel noticeModel = gson.fromJson(msgModel.getJson(), NoticeModel.class);

            // Title rule: isreply 0 gives the plain title; a nonzero isreply with the notice's
            // userid equal to UserViewModel.getUserid() also gives the plain title; any other case
            // appends the orange need-reply marker. The row click below follows the same three
            // cases.
            String userid = noticeModel.getUserid();
            final UserViewModel userModel = new UserViewModel();
            if (noticeModel.getIsreply() == 0)
                ((NoticeViewHolder) holder).classcircleItemTvNoticeTitle.setText("通知公告");
            else if (StringUtils2.isEqual(userModel.getUserid(), userid))
                ((NoticeViewHolder) holder).classcircleItemTvNoticeTitle.setText("通知公告");
            else {
                // The colour string from AppResourceUtils.getColor2 goes into an HTML font tag,
                // which Html.fromHtml renders as the coloured marker after the plain title.
                String notice = "通知公告 " + "<font color=" + AppResourceUtils.getColor2(R.color.orange1) + ">【需回复】</font>";
                ((NoticeViewHolder) holder).classcircleItemTvNoticeTitle.setText(Html.fromHtml(notice));
            }

            final NoticeViewHolder noticeHolder = (NoticeViewHolder) holder;
            noticeHolder.classcirclItemTvNoticeTime.setText(DateUtils.reformatDate(msgModel.getSenddate(), "yyyy-MM-dd HH:mm", "HH:mm"));
            noticeHolder.classcircleItemTvNoticeContent.setVisibility(View.VISIBLE);
            noticeHolder.classcircleItemTvNoticeContent.setText(noticeModel.getContent());

            final List<FileModel> pictureFileList = noticeModel.getPictureFileList();
            // A null or empty picture list hides the grid; setting VISIBLE in the other branch
            // restores a grid hidden by a recycled row.
            if (pictureFileList == null || pictureFileList.size() == 0) {
                noticeHolder.classcircleItemNsgNoticeImag.setVisibility(View.GONE);
            } else {
                noticeHolder.classcircleItemNsgNoticeImag.setVisibility(View.VISIBLE);
                // Grid width and columns follow the picture count. With screenWidth 1080: one
                // picture gives width 360 and one column; two or four give (1080 / 5) * 2 = 432
                // and two columns, so four pictures form a 2x2 block; three, or five and more,
                // give (1080 / 5) * 3 = 648 and three columns.
                if (pictureFileList.size() == 1) {
                    ViewGroup.LayoutParams lp = noticeHolder.classcircleItemNsgNoticeImag.getLayoutParams();
                    lp.width = screenWidth / 3;
                    noticeHolder.classcircleItemNsgNoticeImag.setLayoutParams(lp);
                    noticeHolder.classcircleItemNsgNoticeImag.setNumColumns(1);
                } else if (pictureFileList.size() == 2 || pictureFileList.size() == 4) {
                    ViewGroup.LayoutParams lp = noticeHolder.classcircleItemNsgNoticeImag.getLayoutParams();
                    lp.width = (screenWidth / 5) * 2;
                    noticeHolder.classcircleItemNsgNoticeImag.setLayoutParams(lp);
                    noticeHolder.classcircleItemNsgNoticeImag.setNumColumns(2);
                } else {
                    ViewGroup.LayoutParams lp = noticeHolder.classcircleItemNsgNoticeImag.getLayoutParams();
                    lp.width = (screenWidth / 5) * 3;
                    noticeHolder.classcircleItemNsgNoticeImag.setLayoutParams(lp);
                    noticeHolder.classcircleItemNsgNoticeImag.setNumColumns(3);
                }
                // A new ImageGridAdapter is made for each bind from the same list the click
                // handler reads, so a grid position is also the index of the tapped picture in
                // that list.
                ImageGridAdapter adapter = new ImageGridAdapter(context, pictureFileList);
                noticeHolder.classcircleItemNsgNoticeImag.setAdapter(adapter);
                noticeHolder.classcircleItemNsgNoticeImag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The full list of picture URLs is rebuilt on each tap and the browser
                        // opens at the tapped position, so the user can page to the other pictures
                        // of the same notice.
                        ArrayList<String> urls = new ArrayList<>();
                        for (FileModel fileModel : pictureFileList) {
                            urls.add(fileModel.getFileurl());
                        }
                        Intent intent = new Intent(context, PhotoBrowserActivity.class);
                        intent.putStringArrayListExtra("urls", urls);
                        intent.putExtra("index", position);
                        context.startActivity(intent);

                    }
                });
            }

            // Unlike the picture list, this list is used without a null check, so
            // getFiledownloadList() must return a list (possibly empty) for every notice.
            List<FileModel> fileModelList = noticeModel.getFiledownloadList();
            if (fileModelList.size() > 0) {
                noticeHolder.classcircleItemRlFile.setVisibility(View.VISIBLE);
                // The attachment count is shown before a fixed suffix; three files give "3个附件".
                noticeHolder.classcircleItemTvFileCount.setText(fileModelList.size() + "个附件");
                // getTotalFileSize returns a long, so the < 0.1 test holds only for a total of
                // zero or less; then the size text is hidden, and any positive total is shown
                // formatted by FileUtils.formatFileSize.
                long fileSize = FileUtils.getTotalFileSize(fileModelList);
                String fileSizeToString = FileUtils.formatFileSize(fileSize);
                if (fileSize < 0.1) {
                    noticeHolder.classcircleItemTvFileSize.setVisibility(View.GONE);
                } else {
                    noticeHolder.classcircleItemTvFileSize.setVisibility(View.VISIBLE);
                    noticeHolder.classcircleItemTvFileSize.setText(fileSizeToString);
                }
                // iscontain 0 opens NoticeDetailListActivity, any other value opens
                // NoticeDetailActivity; both receive the notice under "noticeModel" and
                // isSendNotice true, stored as a boxed Boolean through putSerializable.
                noticeHolder.classcircleItemTvFileRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (noticeModel.getIscontain() == 0) {
                            Intent intent = new Intent(context, NoticeDetailListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("noticeModel", noticeModel);
                            bundle.putSerializable("isSendNotice", true);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, NoticeDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("noticeModel", noticeModel);
                            bundle.putSerializable("isSendNotice", true);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                noticeHolder.classcircleItemRlFile.setVisibility(View.GONE);
            }

            // DebounceClickListener delivers taps through onSingleClick. The branches match the
            // title rule above: isreply 0, or a notice whose userid matches
            // UserViewModel.getUserid(), opens the list screen; otherwise the detail screen opens
            // with isTecherReceive true as well. A change to one of these conditions must be made
            // in both places.
            noticeHolder.classcircleItemMessageRlRoot.setOnClickListener(new DebounceClickListener() {
                @Override
                public void onSingleClick(View v) {
                    String userid = noticeModel.getUserid();
                    UserViewModel userModel = new UserViewModel();
                    if (noticeModel.getIsreply() == 0) {
                        Intent intent = new Intent(context, NoticeDetailListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("noticeModel", noticeModel);
                        bundle.putSerializable("isSendNotice", true);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    else if (StringUtils2.isEqual(userModel.getUserid(), userid)) {
                        Intent intent = new Intent(context, NoticeDetailListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("noticeModel", noticeModel);
                        bundle.putSerializable("isSendNotice", true);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(context, NoticeDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("noticeModel", noticeModel);
                        bundle.putSerializable("isSendNotice", true);
                        bundle.putBoolean("isTecherReceive",true);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 绑定作业练习数据
     */
    private void bindWorkView(RecyclerView.ViewHolder holder, MsgModel msgModel) {
        // Parses the payload as TeacherWorkModel and fills the sender, class, date, content,
        // receivers, an audio button, a share button and a picture grid.
        if (holder instanceof WorkViewHolder) {
            final TeacherWorkModel teacherWorkModel = gson.fromJson(msgModel.getJson(), TeacherWorkModel.class);
            WorkViewHolder workHolder = (WorkViewHolder) holder;
            workHolder.classcircleItemTvWorkTitle.setText("作业练习");
            workHolder.classcirclItemTvWorkTime.setText(DateUtils.reformatDate(msgModel.getSenddate(), "yyyy-MM-dd HH:mm", "HH:mm"));

            // An empty avatar URL falls back to the bundled ic_header image, so a recycled holder
            // never keeps the previous row's avatar.
            if (StringUtils2.isEmpty(teacherWorkModel.getAvatarurl()))
                ImageLoader.displayResourceImage(R.mipmap.ic_header, workHolder.classcircleItemVoteIvAvatar);
            else
                ImageLoader.displayHeaderImage(teacherWorkModel.getAvatarurl(), workHolder.classcircleItemVoteIvAvatar);

            // With a class name, the label is the user name followed by the class in parentheses,
            // e.g. user "A" and class "B" give "A(B)"; with an empty class name only the user name
            // is shown.
            if (TextUtils.isEmpty(teacherWorkModel.getClassname()))
                workHolder.classcircleItemTvWorkName.setText(teacherWorkModel.getUsername());
            else
                workHolder.classcircleItemTvWorkName.setText(teacherWorkModel.getUsername() + "(" + teacherWorkModel.getClassname() + ")");

            // This date line shows the work's own senddate string as stored, unlike the header
            // time above it, which is cut to hour and minute.
            workHolder.classcircleItemTvWorkDatetime.setText(teacherWorkModel.getSenddate());
            workHolder.classcircleItemTvWorkContent.setText(teacherWorkModel.getContent());

            // An empty receiver string hides the line; otherwise it is shown after the fixed
            // received prefix.
            if (StringUtils2.isEmpty(teacherWorkModel.getRecivered())) {
                workHolder.classcircleItemTvWorkReciver.setVisibility(View.GONE);
            } else {
                workHolder.classcircleItemTvWorkReciver.setVisibility(View.VISIBLE);
                workHolder.classcircleItemTvWorkReciver.setText("已接收：" + teacherWorkModel.getRecivered());
            }

            // getAudioFileList() is read without a null check, so it must return a list. Only the
            // first audio file is played: its URL goes to PlayAudioActivity as "url".
            if (teacherWorkModel.getAudioFileList().size() == 0)
                workHolder.classcircleItemRlWorkAudioBg.setVisibility(View.GONE);
            else {
                workHolder.classcircleItemRlWorkAudioBg.setVisibility(View.VISIBLE);
                workHolder.classcircleItemRlWorkAudioBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,PlayAudioActivity.class);
                        intent.putExtra("url",teacherWorkModel.getAudioFileList().get(0).getFileurl());
                        context.startActivity(intent);
                    }
                });
            }
            // The share button is shown for every work row; taps are debounced and open the share
            // popup anchored at the tapped view.
            workHolder.classcircleItemIvVoteJoinerIcon.setVisibility(View.VISIBLE);
            workHolder.classcircleItemIvVoteJoinerIcon.setOnClickListener(new DebounceClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    showShareDialog(v,teacherWorkModel);
                }
            });
            // Same sizing rule as the notice grid: one picture gives a third of the screen width
            // with one column, two or four give two fifths with two columns, anything else three
            // fifths with three columns. This list has no null check, so getPictureFileList() must
            // return a list.
            final List<FileModel> pictureFileList = teacherWorkModel.getPictureFileList();
            if (pictureFileList.size() == 0)
                workHolder.classcircleItemGvWorkImage.setVisibility(View.GONE);
            else {
                workHolder.classcircleItemGvWorkImage.setVisibility(View.VISIBLE);
                if (pictureFileList.size() == 1) {
                    ViewGroup.LayoutParams lp = workHolder.classcircleItemGvWorkImage.getLayoutParams();
                    lp.width = screenWidth / 3;
                    workHolder.classcircleItemGvWorkImage.setLayoutParams(lp);
                    workHolder.classcircleItemGvWorkImage.setNumColumns(1);
                } else if (pictureFileList.size() == 2 || pictureFileList.size() == 4) {
                    ViewGroup.LayoutParams lp = workHolder.classcircleItemGvWorkImage.getLayoutParams();
                    lp.width = (screenWidth / 5) * 2;
                    workHolder.classcircleItemGvWorkImage.setLayoutParams(lp);
                    workHolder.classcircleItemGvWorkImage.setNumColumns(2);
                } else {
                    ViewGroup.LayoutParams lp = workHolder.classcircleItemGvWorkImage.getLayoutParams();
                    lp.width = (screenWidth / 5) * 3;
                    workHolder.classcircleItemGvWorkImage.setLayoutParams(lp);
                    workHolder.classcircleItemGvWorkImage.setNumColumns(3);
                }
                ImageGridAdapter adapter = new ImageGridAdapter(context, pictureFileList);
                workHolder.classcircleItemGvWorkImage.setAdapter(adapter);
                workHolder.classcircleItemGvWorkImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // URLs are collected from every picture so the browser opens at the tapped
                        // position within the whole set.
                        ArrayList<String> urls = new ArrayList<>();
                        for (FileModel fileModel : pictureFileList) {
                            urls.add(fileModel.getFileurl());
                        }
                        Intent intent = new Intent(context, PhotoBrowserActivity.class);
                        intent.putStringArrayListExtra("urls", urls);
                        intent.putExtra("index", position);
                        context.startActivity(intent);

                    }
                });
            }
        }
    }

    /**
     * Holder for the work layout; the share button field is a FrameLayout here, while
     * VoteViewHolder binds the same id as an ImageView, so each layout decides that view's class.
     */
    static class WorkViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @BindView(R.id.classcircleItemTvWorkTitle)
        TextView classcircleItemTvWorkTitle;
        @BindView(R.id.classcirclItemTvWorkTime)
        TextView classcirclItemTvWorkTime;
        @BindView(R.id.classcircleItemRlWorkAudioBg)
        RelativeLayout classcircleItemRlWorkAudioBg;
        @BindView(R.id.classcircleItemIvWorkAudio)
        ImageView classcircleItemIvWorkAudio;
        @BindView(R.id.classcircleItemTvWorkAudioLength)
        TextView classcircleItemTvWorkAudioLength;
        @BindView(R.id.classcircleItemGvWorkImage)
        NoScrollGridView classcircleItemGvWorkImage;
        @BindView(R.id.classcircleItemTvWorkContent)
        TextView classcircleItemTvWorkContent;
        @BindView(R.id.classcircleItemIvVoteJoinerIcon)
        FrameLayout classcircleItemIvVoteJoinerIcon;
        @BindView(R.id.classcircleItemTvWorkReciver)
        TextView classcircleItemTvWorkReciver;
        @BindView(R.id.classcircleItemVoteIvAvatar)
        CircleImageView classcircleItemVoteIvAvatar;
        @BindView(R.id.classcircleItemTvWorkName)
        TextView classcircleItemTvWorkName;
        @BindView(R.id.classcircleItemTvWorkDatetime)
        TextView classcircleItemTvWorkDatetime;

        WorkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Parses the payload as FreshNewBean and fills the sender, post count, content, like line and
     * picture grid; a tap anywhere on the row opens the class news screen.
     */
    private void bindDynamicView(RecyclerView.ViewHolder holder, MsgModel msgModel) {
        if (holder instanceof DynamicViewHolder) {
            //班级新鲜事
            final FreshNewBean freshNewBean = gson.fromJson(msgModel.getJson(), FreshNewBean.class);
            DynamicViewHolder dynamicViewHolder = (DynamicViewHolder)holder;
            dynamicViewHolder.classcircleItemTvDynamicTitle.setText("班级新鲜事");
            // The title time and the lower time both show senddate as stored, without the
            // hour-and-minute reformatting the other row types use.
            dynamicViewHolder.classcirclItemTvDynamicTime.setText(freshNewBean.getSenddate());

            if (StringUtils2.isEmpty(freshNewBean.getAvatarurl()))
                ImageLoader.displayResourceImage(R.mipmap.ic_header, dynamicViewHolder.civHeader);
            else
                ImageLoader.displayHeaderImage(freshNewBean.getAvatarurl(), dynamicViewHolder.civHeader);
            // The total count is wrapped in fixed text; a count of 7 gives "【共7条新鲜事】".
            dynamicViewHolder.tvCount.setText("【共" + freshNewBean.getTotalcount() + "条新鲜事】");
            if (TextUtils.isEmpty(freshNewBean.getClassname()))
                dynamicViewHolder.tvName.setText(freshNewBean.getUsername());
            else
                dynamicViewHolder.tvName.setText(freshNewBean.getUsername() + "(" + freshNewBean.getClassname() + ")");

            dynamicViewHolder.tvTime.setText(freshNewBean.getSenddate());

            // Empty content hides the text view and empty likeuser hides the like line; both
            // branches set visibility so recycled rows do not keep the previous state.
            if (StringUtils2.isEmpty(freshNewBean.getContent())) {
                dynamicViewHolder.classcircleItemTvDynamicContent.setVisibility(View.GONE);
            } else {
                dynamicViewHolder.classcircleItemTvDynamicContent.setVisibility(View.VISIBLE);
                dynamicViewHolder.classcircleItemTvDynamicContent.setText(freshNewBean.getContent());
            }

            if (StringUtils2.isEmpty(freshNewBean.getLikeuser())) {
                dynamicViewHolder.classcircleItemTvDynamicReciver.setVisibility(View.GONE);
            } else {
                dynamicViewHolder.classcircleItemTvDynamicReciver.setVisibility(View.VISIBLE);
                dynamicViewHolder.classcircleItemTvDynamicReciver.setText("已接收：" + freshNewBean.getLikeuser());
            }

            dynamicViewHolder.classcircleItemIvVoteJoinerIcon.setOnClickListener(new DebounceClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    shareDynamic(v, freshNewBean);
                }
            });

            // getFilelist() is called again at each check and inside the click handler, so it must
            // return a list, and a tap reads the bean's list as it is at that moment. Width and
            // columns follow the same rule as the notice and work grids.
            if (freshNewBean.getFilelist().size() == 0)
                dynamicViewHolder.classcircleItemGvDynamicImage.setVisibility(View.GONE);
            else {
                dynamicViewHolder.classcircleItemGvDynamicImage.setVisibility(View.VISIBLE);
                if (freshNewBean.getFilelist().size() == 1) {
                    ViewGroup.LayoutParams lp = dynamicViewHolder.classcircleItemGvDynamicImage.getLayoutParams();
                    lp.width = screenWidth / 3;
                    dynamicViewHolder.classcircleItemGvDynamicImage.setLayoutParams(lp);
                    dynamicViewHolder.classcircleItemGvDynamicImage.setNumColumns(1);
                } else if (freshNewBean.getFilelist().size() == 2 || freshNewBean.getFilelist().size() == 4) {
                    ViewGroup.LayoutParams lp = dynamicViewHolder.classcircleItemGvDynamicImage.getLayoutParams();
                    lp.width = (screenWidth / 5) * 2;
                    dynamicViewHolder.classcircleItemGvDynamicImage.setLayoutParams(lp);
                    dynamicViewHolder.classcircleItemGvDynamicImage.setNumColumns(2);
                } else {
                    ViewGroup.LayoutParams lp = dynamicViewHolder.classcircleItemGvDynamicImage.getLayoutParams();
                    lp.width = (screenWidth / 5) * 3;
                    dynamicViewHolder.classcircleItemGvDynamicImage.setLayoutParams(lp);
                    dynamicViewHolder.classcircleItemGvDynamicImage.setNumColumns(3);
                }
                ImageGridAdapter adapter = new ImageGridAdapter(context, freshNewBean.getFilelist());
                dynamicViewHolder.classcircleItemGvDynamicImage.setAdapter(adapter);
                dynamicViewHolder.classcircleItemGvDynamicImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ArrayList<String> urls = new ArrayList<>();
                        for (FileModel fileModel : freshNewBean.getFilelist()) {
                            urls.add(fileModel.getFileurl());
                        }
                        Intent intent = new Intent(context, PhotoBrowserActivity.class);
                        intent.putStringArrayListExtra("urls", urls);
                        intent.putExtra("index", position);
                        context.startActivity(intent);
                    }
                });
            }

            // The listener sits on itemView itself, so a tap anywhere in the row that no child
            // view handles opens FreshNewsTeacherActivity with the bean under "classZoneModel".
            dynamicViewHolder.itemView.setOnClickListener(new DebounceClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    Intent intent = new Intent(context, FreshNewsTeacherActivity.class);
                    intent.putExtra("classZoneModel", freshNewBean);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holder for the dynamic layout; some fields use snake_case ids from that layout while others
     * use the camelCase ids shared with the other row layouts.
     */
    static class DynamicViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder{

        @BindView(R.id.classcircleItemTvDynamicTitle)
        TextView classcircleItemTvDynamicTitle;
        @BindView(R.id.classcirclItemTvDynamicTime)
        TextView classcirclItemTvDynamicTime;
        @BindView(R.id.classcircleItemIvVoteJoinerIcon)
        FrameLayout classcircleItemIvVoteJoinerIcon;
        @BindView(R.id.civ_header)
        CircleImageView civHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.classcircle_item_tv_dynamic_reciver)
        TextView classcircleItemTvDynamicReciver;
        @BindView(R.id.classcircle_item_tv_dynamic_content)
        TextView classcircleItemTvDynamicContent;
        @BindView(R.id.classcircle_item_gv_dynamic_image)
        NoScrollGridView classcircleItemGvDynamicImage;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.classcircleItemMessageIvDot)
        ImageView classcircleItemMessageIvDot;

        DynamicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared holder for Timetable and SMS rows, both inflated from
     * item_classcircle_message_notice.
     */
    static class ViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @BindView(R.id.classcircleItemTvNoticeTitle)
        TextView classcircleItemTvNoticeTitle;
        @BindView(R.id.classcirclItemTvNoticeTime)
        TextView classcirclItemTvNoticeTime;
        @BindView(R.id.classcircleItemMessageRlRoot)
        RelativeLayout classcircleItemMessageRlRoot;
        @BindView(R.id.classcircleItemRlContent)
        RelativeLayout classcircleItemRlContent;
        @BindView(R.id.classcircleItemTvNoticeContent)
        TextView classcircleItemTvNoticeContent;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder inflated for the Vote type by createViewHolderForType from the vote layout.
     */
    static class VoteViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @BindView(R.id.classcircleItemTvVoteTitle)
        TextView classcircleItemTvVoteTitle;
        @BindView(R.id.classcirclItemTvVoteTime)
        TextView classcirclItemTvVoteTime;
        @BindView(R.id.classcircleItemIvVoteJoinerIcon)
        ImageView classcircleItemIvVoteJoinerIcon;
        @BindView(R.id.classcircleItemTvVoteContent)
        TextView classcircleItemTvVoteContent;
        @BindView(R.id.classcircleItemTvVoteJoinCount)
        TextView classcircleItemTvVoteJoinCount;
        @BindView(R.id.classcircleItemTvVoteStatus)
        TextView classcircleItemTvVoteStatus;
        @BindView(R.id.classcircleItemTvVoteDatetime)
        TextView classcircleItemTvVoteDatetime;
        @BindView(R.id.classcircleItemVoteIvAvatar)
        CircleImageView classcircleItemVoteIvAvatar;
        @BindView(R.id.classcircleItemTvVoteName)
        TextView classcircleItemTvVoteName;

        VoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the Notice type, inflated from item_classcircle_message_newnotice, with the
     * picture grid and the attachment bar.
     */
    static class NoticeViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @BindView(R.id.classcircleItemTvNoticeTitle)
        TextView classcircleItemTvNoticeTitle;
        @BindView(R.id.classcirclItemTvNoticeTime)
        TextView classcirclItemTvNoticeTime;
        @BindView(R.id.classcircleItemMessageRlRoot)
        RelativeLayout classcircleItemMessageRlRoot;
        @BindView(R.id.classcircleItemRlFile)
        RelativeLayout classcircleItemRlFile;
        @BindView(R.id.classcircleItemIvFile)
        ImageView classcircleItemIvFile;
        @BindView(R.id.classcircleItemTvFileCount)
        TextView classcircleItemTvFileCount;
        @BindView(R.id.classcircleItemTvFileSize)
        TextView classcircleItemTvFileSize;
        @BindView(R.id.classcircleItemTvFileRead)
        TextView classcircleItemTvFileRead;
        @BindView(R.id.classcircleItemMessageIvDot)
        ImageView classcircleItemMessageIvDot;
        @BindView(R.id.classcircleItemRlContent)
        RelativeLayout classcircleItemRlContent;
        @BindView(R.id.classcircleItemNsgNoticeImag)
        NoScrollGridView classcircleItemNsgNoticeImag;
        @BindView(R.id.classcircleItemTvNoticeContent)
        TextView classcircleItemTvNoticeContent;

        NoticeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds a share popup for one work item and wires its QQ, WeChat and SMS buttons before
     * showing it. context is cast to BaseActivity here and in every handler, so the adapter must
     * be created with a BaseActivity or this throws ClassCastException.
     */
    private void showShareDialog(View view, final TeacherWorkModel workModel) {
        final SharePopupWindow window = new SharePopupWindow((BaseActivity) context);
        window.setMessageShareHidden(false);
        window.setMomentShareHidden(true);
        // One map is shared by the three handlers; each overwrites "channel" before sending the
        // work_share_channel event, so the event carries only the channel just tapped.
        final HashMap<String, String> map = new HashMap<>();
        // throttleFirst(500 ms) passes the first click and drops any others within the next half
        // second, so a double tap starts only one share.
        com.jakewharton.rxbinding.view.RxView.clicks(window.qqShare).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((rx.functions.Action1<Void>) v -> {
            map.put("channel", "QQ");
            AnalyticsHelper.onEventWithMap(context, "work_share_channel", map);
            JXBShareSDKBean shareSDKBean = new JXBShareSDKBean();
            // QQ and WeChat shares use the same bean: title "<class> <senddate>的作业", the work
            // content, the avatar as image and the link from ShareHelper2.getShareUrl(workid);
            // only the platform name differs.
            shareSDKBean.setTitle(workModel.getClassname() + " " + workModel.getSenddate() + "的作业");
            shareSDKBean.setContentStr(workModel.getContent());
            shareSDKBean.setImgUrl(workModel.getAvatarurl());
            shareSDKBean.setSiteUrl(ShareHelper2.getShareUrl(workModel.getWorkid()));
            ShareHelper2.shareToPlatform((BaseActivity) context, "QQ", shareSDKBean, window);
        });

        com.jakewharton.rxbinding.view.RxView.clicks(window.weixinShare).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((rx.functions.Action1<Void>) v -> {
            map.put("channel", "微信");
            AnalyticsHelper.onEventWithMap(context, "work_share_channel", map);
            JXBShareSDKBean shareSDKBean = new JXBShareSDKBean();
            shareSDKBean.setTitle(workModel.getClassname() + " " + workModel.getSenddate() + "的作业");
            shareSDKBean.setContentStr(workModel.getContent());
            shareSDKBean.setImgUrl(workModel.getAvatarurl());
            shareSDKBean.setSiteUrl(ShareHelper2.getShareUrl(workModel.getWorkid()));
            ShareHelper2.shareToPlatform((BaseActivity) context, "Wechat", shareSDKBean, window);
        });

        com.jakewharton.rxbinding.view.RxView.clicks(window.messageShare).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        shareBySms(aVoid);
                    }

                    // The SMS share has no title or link; its text is the date part of senddate,
                    // the class name, a fixed phrase, a newline and the work content.
                    private void shareBySms(Void v) {
                        map.put("channel", "短信");
                        AnalyticsHelper.onEventWithMap(context, "work_share_channel", map);
                        JXBShareSDKBean shareSDKBean = new JXBShareSDKBean();
                        // 发布日期
                        String sendDate = "";
                        // senddate is split at spaces and the first part kept, so a value "D T"
                        // gives "D". The split runs before the try block, so getSenddate() must
                        // not be null here.
                        String[] date = workModel.getSenddate().split(" ");
                        try {
                            if (date[0] != null)
                                sendDate = date[0];
                        } catch (Exception e) {
                        }
                        shareSDKBean.setContentStr(sendDate + workModel.getClassname() + "的作业是:" + "\n" + workModel.getContent());
                        shareSDKBean.setImgUrl(workModel.getAvatarurl());
                        ShareHelper2.shareToPlatform((BaseActivity) context, "ShortMessage", shareSDKBean, window);
                    }
                });
        // The popup is shown anchored at the tapped view only after all three button subscriptions
        // exist, so no early tap is missed.
        window.showAtBottom(view);
    }

    private void shareDynamic(View view, final FreshNewBean freshNewBean) {
    }

    /**
     * Holder for the sticky date header; its only view is the round date label.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.classcircleItemMessageHeaderTvDate)
        TextView classcircleItemMessageHeaderTvDate;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // An empty list still counts as one row so the placeholder layout can be shown; 0 messages
        // give 1 row, 3 messages give 3.
        return msgList.size() == 0 ? 1 : msgList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a base-class result of 0 is treated as a message row; any other value is returned
        // unchanged and handled by the base class in onCreateViewHolder.
        int viewType = super.getItemViewType(position);
        if (viewType == 0) {
            // With no messages, getAdapterItemCount() still reports one row, and that row becomes the Empty type so
            // the placeholder layout is shown.
            if (msgList.size() == 0)
                return AppConstants.MessageType.Empty.getValue();
            // Same header shift as in onBindViewHolder, so index 0 is always the first message.
            int index = customHeaderView != null ? position - 1 : position;
            int dataType = msgList.get(index).getMsgType().getValue();
            // The offset of 10 must match onCreateViewHolder, which subtracts it again; a message
            // type with value 3 becomes view type 13 and maps back to 3 there.
            return dataType + 10;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View v) {
        // Wraps a view in the library's base holder with no bound fields.
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Codes at or above Notice's value plus 10 are treated as offset message types; the Empty
        // code, returned without offset, is checked next, and all other codes go to the base
        // class.
        if ((type >= AppConstants.MessageType.Notice.getValue() + 10)) {
            // MessageType.value maps the value back to its enum constant, which
            // createViewHolderForType then matches.
            AppConstants.MessageType messageType = AppConstants.MessageType.value(type - 10);
            //注意headerType
            return createViewHolderForType(parent, messageType);
        } else if (type == AppConstants.MessageType.Empty.getValue()) {
            return createViewHolderForType(parent, AppConstants.MessageType.Empty);
        } else
            return super.onCreateViewHolder(parent, type);
    }

    /**
     * Chooses a layout and holder class per type: Timetable and SMS share the plain notice layout,
     * Empty gets a base holder that no bind method accepts, and Common and unlisted types share
     * the unsupport layout but get different holder classes, so only Common rows reach
     * bindCommonView.
     */
    public RecyclerView.ViewHolder createViewHolderForType(ViewGroup parent, AppConstants.MessageType type) {
        RecyclerView.ViewHolder viewHolder = null;

        if (type == AppConstants.MessageType.Timetable ||
                type == AppConstants.MessageType.SMS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_message_notice, parent, false);
            viewHolder = new ViewHolder(view);

        } else if (type == AppConstants.MessageType.Notice) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_message_newnotice, parent, false);
            viewHolder = new NoticeViewHolder(view);

        } else if (type == AppConstants.MessageType.Vote) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_message_vote, parent, false);
            viewHolder = new VoteViewHolder(view);

        } else if (type == AppConstants.MessageType.HOMEWORKPRATICE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_message_work, parent, false);
            viewHolder = new WorkViewHolder(view);

        } else if (type == AppConstants.MessageType.Performance) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_message_performance, parent, false);
            viewHolder = new PerformanceViewHolder(view);

        }  else if (type == AppConstants.MessageType.Grade) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_message_grade, parent, false);
            viewHolder = new GradeViewHolder(view);

        } else if (type == AppConstants.MessageType.Attendance) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_attendance, parent, false);
            viewHolder = new AttendanceViewHolder(view);
        } else if (type == AppConstants.MessageType.Dynamic) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_message_dynamic, parent, false);
            viewHolder = new DynamicViewHolder(view);
        } else if (type == AppConstants.MessageType.Empty) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_message_empty, parent, false);
            viewHolder = new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(view);

        } else if (type == AppConstants.MessageType.Common) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_message_unsupport, parent, false);
            viewHolder = new CommonViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_message_unsupport, parent, false);
            viewHolder = new UnsupportViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * 获取HEADER ID
     */
    @Override
    public long generateHeaderId(int position) {

        // With no messages the only row is the placeholder, which gets -1 instead of an id from a
        // message.
        if (msgList.size() == 0)
            return -1;

        int index = customHeaderView != null ? position - 1 : position;
        // The header id is the message's dateTimeLong() at the same shifted index used for
        // binding.
        return msgList.get(index).dateTimeLong();
    }

    /**
     * 根据ID创建HEADER视图
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        // No header view is inflated when the list is empty, so the placeholder row has no date
        // label.
        if (msgList.size() == 0)
            return null;

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_message_header, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * 绑定HEADER数据
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No size check here, unlike generateHeaderId(int) and onCreateHeaderViewHolder(ViewGroup).
        // position must map to an existing message.
        int index = customHeaderView != null ? position - 1 : position;
        MsgModel msgModel = msgList.get(index);

        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        // Today gets a green circle and yesterday a blue one, each with 13 sp bold text; the date
        // is parsed from senddate with the pattern passed here.
        if (DateUtils.isToday(msgModel.getSenddate(), "yyyy-MM-dd hh:mm")) {
            headerHolder.classcircleItemMessageHeaderTvDate.setBackgroundResource(R.drawable.drawable_green_circle);
            headerHolder.classcircleItemMessageHeaderTvDate.setText("今天");
            headerHolder.classcircleItemMessageHeaderTvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            headerHolder.classcircleItemMessageHeaderTvDate.setTypeface(null, Typeface.BOLD);
        } else if (DateUtils.isYesterday(msgModel.getSenddate(), "yyyy-MM-dd hh:mm")) {
            headerHolder.classcircleItemMessageHeaderTvDate.setBackgroundResource(R.drawable.drawable_blue_circle);
            headerHolder.classcircleItemMessageHeaderTvDate.setText("昨天");
            headerHolder.classcircleItemMessageHeaderTvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            headerHolder.classcircleItemMessageHeaderTvDate.setTypeface(null, Typeface.BOLD);
        } else {
            // Older messages use getPublicDate(); an empty value returns early and leaves the
            // header view unchanged.
            String timeString = msgModel.getPublicDate();
            if (StringUtils2.isEmpty(timeString))
                return;
            // The first three characters go on the first line and the rest on the second, e.g.
            // "abcdefg" becomes "abc" and "defg". A non-empty string shorter than three characters
            // makes substring throw StringIndexOutOfBoundsException.
            String resultTime = timeString.substring(0, 3) + "\n" + timeString.substring(3);

            SpannableString result = new SpannableString(resultTime);
            CharacterStyle characterStyle = new RelativeSizeSpan(1.5f);
            // Both spans cover indices 0 to 3, the three characters before the newline, making
            // them 1.5 times larger and bold; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
            // either edge outside the span.
            result.setSpan(characterStyle, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            result.setSpan(styleSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            headerHolder.classcircleItemMessageHeaderTvDate.setText(result);
            headerHolder.classcircleItemMessageHeaderTvDate.setBackgroundResource(R.drawable.drawable_purple_circle);
        }
    }

}
