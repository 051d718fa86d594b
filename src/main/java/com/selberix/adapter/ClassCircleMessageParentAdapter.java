/*
 * Feeds a parent-facing class feed RecyclerView from a list of MsgModel messages, each carrying a
 * type and a JSON payload. getItemViewType raises each message's type value by 10 so that
 * onCreateViewHolder can tell message rows apart from the base adapter's own rows and pass them to
 * createViewHolderForType, which inflates one layout per type. onBindViewHolder then uses a shared
 * Gson to decode the JSON into the matching model and fills the holder, either inline or through a
 * bind helper. An empty list is shown as a single placeholder row, and generateHeaderId and
 * onBindHeaderViewHolder supply the date headers. Each index lookup subtracts one when
 * customHeaderView is set, and taps on parts of a row open detail, photo, audio or share screens.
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
import butterknife.internal.DebouncingOnClickListener;

import cn.sharesdk.onekeyshare.JXBShareSDKBean;

import com.selberix.activity.CommonMsgDetailActivity;
import com.selberix.activity.FreshNewsParentActivity;
import com.selberix.activity.NoticeDetailActivity;
import com.selberix.activity.PhotoBrowserActivity;
import com.selberix.activity.PlayAudioActivity;
import com.selberix.activity.SMSDetailActivity;
import com.selberix.activity.StudentScoreDetailActivity;
import com.selberix.base.BaseActivity;
import com.selberix.callback.DebounceClickListener;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.ShareHelper2;
import com.selberix.model.ChildrenModel;
import com.selberix.model.ClassAttendanceModel;
import com.selberix.model.CommonMsgModel;
import com.selberix.model.ExamModel;
import com.selberix.model.FileModel;
import com.selberix.model.FreshNewBean;
import com.selberix.model.MsgModel;
import com.selberix.model.NoticeModel;
import com.selberix.model.PerformanceModel;
import com.selberix.model.SendedSmsModel;
import com.selberix.model.StudentWorkModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.ScreenUtils;
import com.selberix.utils.StringUtils2;
import com.selberix.view.NoScrollGridView;
import com.selberix.view.SharePopupWindow;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Extends UltimateViewAdapter, so the base class owns the custom header row and its positions.
 * This class fills only the message rows, the empty row and the date headers, and each of its
 * lookups into messages has to undo the header offset itself.
 */
public class ClassCircleMessageParentAdapter extends
		UltimateViewAdapter<RecyclerView.ViewHolder>  {

	
	
	    /**
	     * Kept by reference and not copied, so changes the caller makes to this list show up on
	     * the next bind or count. getAdapterItemCount, getItemViewType and the header methods all
	     * read its current size.
	     */
	    private List<MsgModel> messages;
		private Context context;
		/**
		 * Measured once in the constructor and used to size the picture grids, so a later change
		 * in screen width is not picked up.
		 */
		private   int screenWidth;
	    /**
	     * Supplies the child's name for the grade text and for the short-message share text of a
	     * homework item.
	     */
	    private   ChildrenModel childModel;
	    /**
	     * A single Gson instance that every bind reuses to turn a message's JSON payload into its
	     * typed model.
	     */
	    Gson gson;
	    /**
	     * Duration in milliseconds given to each ScaleIn animator.
	     */
	    private int animDuration = 300;
	    private Interpolator interpolator = new LinearInterpolator();
	    /**
	     * Highest position animated so far. Because it starts at 5, positions 0 to 5 appear
	     * without animation the first time. Each position beyond the current value animates once
	     * and then becomes the new value.
	     */
	    private int lastPosition = 5;
	    /**
	     * While this is true, a position at or below lastPosition is reset instead of animated, so
	     * rows animate only while the list moves past the furthest point reached.
	     */
	    private boolean firstOnly = true;
	    
		/**
		 * Stores the list, context and child, and caches the screen width and a Gson. The context
		 * starts every detail activity and is cast to BaseActivity when sharing, so it must be an
		 * activity of that class.
		 */
		public ClassCircleMessageParentAdapter(Context context, List<MsgModel> messages,ChildrenModel childModel) {
			this.messages = messages;
			this.context=context;
			this.childModel=childModel;
			
			screenWidth = ScreenUtils.getScreenWidth(context);
			
			gson=new Gson();
		}

		/**
		 * Binds one row. After the header shift, a position inside the list is dispatched on its
		 * message type. Any other position gets no data binding, for example the single empty row,
		 * where position 0 is not below size 0. Every branch checks the holder class first, so a
		 * holder that does not match the type is left unbound. The entrance animation step then
		 * runs for every position, including those without data.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			
			
			//针对有header情况
			int dataPosition=position;
			// When customHeaderView is set, positions are one ahead of list indexes, so position 1 binds
			// messages[0].
			if(customHeaderView != null){
				dataPosition=position-1;
			}
			// Guards both ends: a value below 0 comes from the custom header at position 0, and
			// size or more covers the empty placeholder row.
			if(dataPosition>=0&&dataPosition<messages.size()){
				//真实数据
				MsgModel messageModel=messages.get(dataPosition);
		     
				//通知公告
				if(messageModel.getMsgType()==AppConstants.MessageType.Notice){
					// Notice, Timetable, SMS, work, Performance and Dynamic rows go to helpers
					// that each check their own holder class; Grade, Attendance and Common rows
					// are bound inline below.
					bindNotice(holder, messageModel);
				}
				//课程表
				else if(messageModel.getMsgType()==AppConstants.MessageType.Timetable){
					bindTimetable(holder,messageModel);
				}
				//校内短信
				else if(messageModel.getMsgType()==AppConstants.MessageType.SMS){
					bindSms(holder, messageModel);
				}
				//作业练习
				else if(messageModel.getMsgType()==AppConstants.MessageType.HOMEWORKPRATICE){
					bindWork(holder, messageModel);
				}
				else if(messageModel.getMsgType()==AppConstants.MessageType.Performance){
					bindPerformance(holder,messageModel);
				}
				else if (messageModel.getMsgType()==AppConstants.MessageType.Grade){
                	// The grade JSON becomes an ExamModel, whose exam name joins the adapter's
                	// child name to build the content line. Only the underlined read link opens
                	// the score detail screen with that ExamModel; the rest of the row does not.
                	if(holder instanceof GradeViewHolder){
					 final ExamModel examModel=gson.fromJson(messageModel.getJson(), ExamModel.class);
					 GradeViewHolder thisHolder=(GradeViewHolder)holder;
					 
					 thisHolder.classcircleItemTvGradeTitle.setText("学生成绩");
					 // Senddate is expected in yyyy-MM-dd HH:mm form, and only its HH:mm part is
					 // shown; the other typed rows use the same reformat.
					 thisHolder.classcirclItemTvGradeTime.setText(DateUtils.reformatDate(messageModel.getSenddate(), "yyyy-MM-dd HH:mm", "HH:mm"));
					 thisHolder.classcircleItemTvGradeContent.setText(childModel.getChildrenname()+"同学"+examModel.getExamname()+"成绩单出来了");
					 thisHolder.classcircleItemTvGradeRead.setText(Html.fromHtml("<u>点击查看</u>"));
					 thisHolder.classcircleItemTvGradeRead.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(context,StudentScoreDetailActivity.class);
							intent.putExtra("ExamModel", examModel);
							context.startActivity(intent);
						}
					});
                	}
				}
				else if (messageModel.getMsgType()==AppConstants.MessageType.Attendance){
					if(holder instanceof AttendanceViewHolder){
					// Attendance JSON decodes to ClassAttendanceModel, which supplies the student
					// name, teacher, time, status color, avatar and status name.
					final ClassAttendanceModel attendanceModel=gson.fromJson(messageModel.getJson(), ClassAttendanceModel.class);
					 AttendanceViewHolder thisHolder=(AttendanceViewHolder)holder;
					 
					 thisHolder.classcircleItemTvAttendanceTitle.setText("课堂考勤");
					 thisHolder.classcirclItemTvPublishTime.setText(DateUtils.reformatDate(messageModel.getSenddate(), "yyyy-MM-dd HH:mm", "HH:mm"));
					 thisHolder.itemClasscircleAttendanceTvStuName.setText(attendanceModel.getStudentname());
					 // Color.parseColor throws IllegalArgumentException for a string it cannot
					 // parse, so a non-empty statuscolor must be a valid color such as #RRGGBB. An
					 // empty one falls back to the large_textcolor resource.
					 if (!StringUtils2.isEmpty(attendanceModel.getStatuscolor())) {
						 thisHolder.itemClasscircleAttendanceTvStatus.setTextColor(Color.parseColor(attendanceModel.getStatuscolor()));
					 } else {
						 thisHolder.itemClasscircleAttendanceTvStatus.setTextColor(context.getResources().getColor(R.color.large_textcolor));
					 }
					 // The avatar is loaded into the same ImageView that later shows the status
					 // icon, so for a matched status the icon load replaces the avatar.
					 if(!StringUtils2.isEmpty(attendanceModel.getAvatarurl())){
						  ImageLoader.displayHeaderImage(attendanceModel.getAvatarurl(), thisHolder.itemClasscircleAttendanceIvStatus);
					 }else{
						  ImageLoader.displayResourceImage(R.mipmap.ic_header, thisHolder.itemClasscircleAttendanceIvStatus);
					 }
					 // The status name selects an icon for each of the five absence or leave
					 // statuses and hides the view for 正常. Any other status name leaves the view's
					 // visibility unchanged.
					 if(!StringUtils2.isNullOrEmpty(attendanceModel.getStatusname())&&attendanceModel.getStatusname().equals("旷课")){
						 thisHolder.itemClasscircleAttendanceIvStatus.setVisibility(View.VISIBLE);
						 ImageLoader.displayResourceImage(R.mipmap.ic_leave_absenteeism, thisHolder.itemClasscircleAttendanceIvStatus);
					 }else if(!StringUtils2.isNullOrEmpty(attendanceModel.getStatusname())&&attendanceModel.getStatusname().equals("早退")){
						 thisHolder.itemClasscircleAttendanceIvStatus.setVisibility(View.VISIBLE);
						 ImageLoader.displayResourceImage(R.mipmap.ic_leave_early, thisHolder.itemClasscircleAttendanceIvStatus);
					 }else if(!StringUtils2.isNullOrEmpty(attendanceModel.getStatusname())&&attendanceModel.getStatusname().equals("迟到")){
						 thisHolder.itemClasscircleAttendanceIvStatus.setVisibility(View.VISIBLE);
						 ImageLoader.displayResourceImage(R.mipmap.ic_leave_late, thisHolder.itemClasscircleAttendanceIvStatus);
					 }else if(!StringUtils2.isNullOrEmpty(attendanceModel.getStatusname())&&attendanceModel.getStatusname().equals("病假")){
						 thisHolder.itemClasscircleAttendanceIvStatus.setVisibility(View.VISIBLE);
						 ImageLoader.displayResourceImage(R.mipmap.ic_leave_sick, thisHolder.itemClasscircleAttendanceIvStatus);
					 }else if(!StringUtils2.isNullOrEmpty(attendanceModel.getStatusname())&&attendanceModel.getStatusname().equals("事假")){
						 thisHolder.itemClasscircleAttendanceIvStatus.setVisibility(View.VISIBLE);
						 ImageLoader.displayResourceImage(R.mipmap.ic_leave_thing, thisHolder.itemClasscircleAttendanceIvStatus);
					 }else if(!StringUtils2.isNullOrEmpty(attendanceModel.getStatusname())&&attendanceModel.getStatusname().equals("正常")){
						 thisHolder.itemClasscircleAttendanceIvStatus.setVisibility(View.GONE);
					 }
                     // The status line is the period name followed directly by the status name,
                     // drawn in the color chosen above.
                     thisHolder.itemClasscircleAttendanceTvStatus.setText(attendanceModel.getPeriodname()+""+attendanceModel.getStatusname());
					 thisHolder.itemClasscircleAttendanceTvTeacher.setText(attendanceModel.getTeachername());
					 thisHolder.itemClasscircleAttendanceTvTime.setText(attendanceModel.getAttendtime());
	                }
				}
				else if(messageModel.getMsgType()==AppConstants.MessageType.Dynamic){
					bindDynamic(holder, messageModel);
				}
				else if(messageModel.getMsgType()==AppConstants.MessageType.Common){
					// Common messages decode to CommonMsgModel. The picture view is hidden when
					// there is no image URL and is otherwise shown and loaded, so both cases set
					// its visibility.
					if(holder instanceof CommonViewHolder){
					 CommonViewHolder thisHolder=(CommonViewHolder)holder;
					 final CommonMsgModel commonMsg=gson.fromJson(messageModel.getJson(), CommonMsgModel.class);
                     thisHolder.itemClasscircleCommonTvTitle.setText(commonMsg.getTitle());
                     thisHolder.itemClasscircleCommonTvTime.setText(DateUtils.reformatDate(messageModel.getSenddate(), "yyyy-MM-dd HH:mm", "HH:mm"));
					
					 if(StringUtils2.isEmpty(commonMsg.getImageurl())){
						 thisHolder.itemClasscircleCommonIvPicture.setVisibility(View.GONE);
					 }else{
						 thisHolder.itemClasscircleCommonIvPicture.setVisibility(View.VISIBLE);
						 ImageLoader.displayMediumImage(commonMsg.getImageurl(), thisHolder.itemClasscircleCommonIvPicture);
					 }
					 thisHolder.itemClasscircleCommonTvContent.setText(commonMsg.getContent());
					 
					 // A tap on the row does nothing while httpurl is empty; otherwise the whole
					 // model goes to CommonMsgDetailActivity as the commonMsg extra.
					 thisHolder.classcircleItemMessageRlRoot.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (StringUtils2.isEmpty(commonMsg.getHttpurl())) {
								return;
							}
							Intent intent=new Intent(context,CommonMsgDetailActivity.class);
							intent.putExtra("commonMsg", commonMsg);
							context.startActivity(intent);
							
						}
					});
					}
				}
				
		}

		        // Runs after binding for every position, including the header and empty rows. With
		        // lastPosition at 5, binding position 4 only clears the view's animation state
		        // through the library helper. Position 6 then scales in over 300 ms and moves
		        // lastPosition to 6, and any later rebind at 6 or below stays still.
		        if (firstOnly && position <= lastPosition) {
		            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
		        } else {
		            Animator[] animators = getAdapterAnimations(holder.itemView,
		                    UltimateViewAdapter.AdapterAnimationType.ScaleIn);
		            for (Animator anim : animators) {
		                anim.setDuration(animDuration).start();
		                anim.setInterpolator(interpolator);
		            }
		            lastPosition = position;
		        }
		}
		
		/**
		 * Fills a notice row from the NoticeModel decoded out of the JSON: the title, tagged in
		 * orange when isreply is non-zero, then the time, the text, a picture grid and an
		 * attachment bar. It also sets up two routes into NoticeDetailActivity.
		 */
		private void bindNotice(RecyclerView.ViewHolder holder,MsgModel messageModel){
			
			if(holder instanceof NoticeViewHolder){
				final NoticeModel noticeModel=gson.fromJson(messageModel.getJson(), NoticeModel.class);
				// Logs the whole decoded notice, turned back into JSON, through DebugLog at error
				// level on every bind.
				DebugLog.logError("家长进入通知公告"+gson.toJson(noticeModel));
				
				if(noticeModel.getIsreply()==0){
					 ((NoticeViewHolder)holder).classcircleItemTvNoticeTitle.setText("通知公告");
				}else{
					 // The reply tag is colored through an HTML font tag that Html.fromHtml
					 // renders as a span, with the orange1 resource supplying the color value.
					 String title="通知公告 <font color="+ AppResourceUtils.getColor2(R.color.orange1)+">【需回复】</font>";
					 ((NoticeViewHolder)holder).classcircleItemTvNoticeTitle.setText(Html.fromHtml(title));
					}
				
				NoticeViewHolder itemHolder=(NoticeViewHolder)holder;
					
				itemHolder.classcirclItemTvNoticeTime.setText(DateUtils.reformatDate(messageModel.getSenddate(), "yyyy-MM-dd HH:mm", "HH:mm"));
					
				//显示内容
				itemHolder.classcircleItemTvNoticeContent.setVisibility(View.VISIBLE);
				// The content view is set visible on every bind, because every notice reuses the
				// same holder class.
				itemHolder.classcircleItemTvNoticeContent.setText(noticeModel.getContent());
					
					
				// The decoded notice is expected to carry non-null picture and download lists,
				// because size() is called on both directly.
				final List<FileModel> pictureFiles=noticeModel.getPictureFileList();
				//如果图片不为空
				if(pictureFiles.size()!=0){
					itemHolder.classcircleItemNsgNoticeImag.setVisibility(View.VISIBLE);
						if(pictureFiles.size()==1){
							ViewGroup.LayoutParams params=itemHolder.classcircleItemNsgNoticeImag.getLayoutParams();
							params.width=screenWidth/3;
							itemHolder.classcircleItemNsgNoticeImag.setLayoutParams(params);
							itemHolder.classcircleItemNsgNoticeImag.setNumColumns(1);
						}else if(pictureFiles.size()==2||pictureFiles.size()==4){
							ViewGroup.LayoutParams params=itemHolder.classcircleItemNsgNoticeImag.getLayoutParams();
							params.width=screenWidth/5*2;
							itemHolder.classcircleItemNsgNoticeImag.setLayoutParams(params);
							itemHolder.classcircleItemNsgNoticeImag.setNumColumns(2);
						}else{
							ViewGroup.LayoutParams params=itemHolder.classcircleItemNsgNoticeImag.getLayoutParams();
							params.width=screenWidth/5*3;
							itemHolder.classcircleItemNsgNoticeImag.setLayoutParams(params);
							itemHolder.classcircleItemNsgNoticeImag.setNumColumns(3);
						}
						    
						    // Each tap rebuilds the full URL list from the picture files and
						    // passes the tapped grid position as the index extra.
						    itemHolder.classcircleItemNsgNoticeImag.setAdapter(new ImageGridAdapter(context, pictureFiles));
							itemHolder.classcircleItemNsgNoticeImag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									ArrayList<String> imageUrls=new ArrayList<>();
								     for (FileModel fileModel : pictureFiles) {
								    	 imageUrls.add(fileModel.getFileurl());
									}
								     Intent intent=new Intent(context,PhotoBrowserActivity.class);
								     intent.putStringArrayListExtra("urls",imageUrls);
								     intent.putExtra("index", position);
								     context.startActivity(intent);
								}
							});
					    }else{
					    	itemHolder.classcircleItemNsgNoticeImag.setVisibility(View.GONE);
					    }
			  // The attachment bar appears only when there are downloads, and its count reads the
			  // number followed by 个附件. Its read link opens the notice detail with the
			  // isSendNotice flag.
			  final List<FileModel> fileDownLoads=noticeModel.getFiledownloadList();
			    //处理附件
				if(fileDownLoads.size()>0){
						itemHolder.classcircleItemRlFile.setVisibility(View.VISIBLE);
						itemHolder.classcircleItemTvFileCount.setText(fileDownLoads.size()+"个附件");
						itemHolder.classcircleItemTvFileRead.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								  Intent intent=new Intent(context,NoticeDetailActivity.class);
								  Bundle bundle=new Bundle();
								  bundle.putSerializable("noticeModel", noticeModel);
								  bundle.putSerializable("isSendNotice", true);
								  intent.putExtras(bundle);
								  context.startActivity(intent);
							}
						});
							
				}else{
						itemHolder.classcircleItemRlFile.setVisibility(View.GONE);
				} 
				
				
				
						   
				// A tap anywhere else on the row root opens the same detail screen, but passes
				// isParent set to true in place of isSendNotice.
				itemHolder.classcircleItemMessageRlRoot.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								  Intent intent=new Intent(context,NoticeDetailActivity.class);
								  Bundle bundle=new Bundle();
								  bundle.putSerializable("noticeModel", noticeModel);
								  bundle.putBoolean("isParent", true);
								  intent.putExtras(bundle);
								  context.startActivity(intent);
						}
				   });
				
			}
			
		}
		
		
		/**
		 * SMS rows share the plain ViewHolder with timetable rows. The decoded SendedSmsModel
		 * supplies the content and is handed whole to SMSDetailActivity when the row is tapped.
		 */
		private void bindSms(RecyclerView.ViewHolder holder,MsgModel messageModel){
			
			if(holder instanceof  ViewHolder){
			 final SendedSmsModel sms=gson.fromJson(messageModel.getJson(), SendedSmsModel.class);
			 ViewHolder thisHolder=(ViewHolder)holder;
			 
			 thisHolder.classcircleItemTvNoticeTitle.setText("校内短信");
			 thisHolder.classcirclItemTvNoticeTime.setText(DateUtils.reformatDate(messageModel.getSenddate(), "yyyy-MM-dd HH:mm", "HH:mm"));
			 //显示内容
			 thisHolder.classcircleItemTvNoticeContent.setVisibility(View.VISIBLE);
			 thisHolder.classcircleItemTvNoticeContent.setText(sms.getContent());
			 thisHolder. classcircleItemMessageRlRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 Intent intent=new Intent(context,SMSDetailActivity.class);
				   	 Bundle bundle=new Bundle();
				   	 bundle.putSerializable("sendedSmsModel", sms);
				     intent.putExtras(bundle);
				     context.startActivity(intent);
				}
			});
		  }
		}
		
		private void bindTimetable(RecyclerView.ViewHolder holder,MsgModel messageModel){
			if(holder instanceof  ViewHolder){
				// The timetable payload is a single FileModel. The content text is fixed, and a
				// tap on the row opens the photo browser on a one-element URL list at index 0.
				final FileModel fileModel=gson.fromJson(messageModel.getJson(), FileModel.class);
				ViewHolder thisHolder=(ViewHolder)holder;
				    
				thisHolder.classcircleItemTvNoticeTitle.setText("班级课表");
				//显示内容
				thisHolder.classcircleItemTvNoticeContent.setVisibility(View.VISIBLE);
				thisHolder.classcircleItemTvNoticeContent.setText("班级课表有更新哦,快去看看吧");
				
				thisHolder.classcirclItemTvNoticeTime.setText(DateUtils.reformatDate(messageModel.getSenddate(), "yyyy-MM-dd HH:mm", "HH:mm"));
					
				thisHolder.classcircleItemMessageRlRoot.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						    ArrayList<String> imageUrls=new ArrayList<>();
						    imageUrls.add(fileModel.getFileurl());
						     Intent intent=new Intent(context,PhotoBrowserActivity.class);
						     intent.putStringArrayListExtra("urls",imageUrls);
						     intent.putExtra("index", 0);
						     context.startActivity(intent);
						}
				  });
			
			}
		}
		
		/**
		 * Builds two sentences from the decoded PerformanceModel's user, medal title and content,
		 * and loads the medal image; this row gets no click handler.
		 */
		private void bindPerformance(RecyclerView.ViewHolder holder,MsgModel messageModel){
			
			if(holder instanceof PerformanceViewHolder){
			  final PerformanceModel performance=gson.fromJson(messageModel.getJson(),PerformanceModel.class);
			  PerformanceViewHolder thisHolder=(PerformanceViewHolder)holder;
			  
			  thisHolder.classcircleItemTvMsgTitle.setText("学生表现");
			  thisHolder.classcirclItemTvWorkTime.setText(DateUtils.reformatDate(messageModel.getSenddate(), "yyyy-MM-dd HH:mm", "HH:mm"));
				 
			  thisHolder.itemClasscircleMsgTvTitle.setText(performance.getUsername()+"给了一个“"+performance.getMedaltitle()+"”");
			  thisHolder.itemClasscircleMsgTvContent.setText("并对你说：“"+performance.getContent()+"”");
			  ImageLoader.displayImage(performance.getMedalurl(), thisHolder.itemClasscircleMsgIvPicture);
				  
			}
		}

	    /**
	     * Shows a class news summary: the total count, the poster's avatar (a placeholder when the
	     * URL is empty), the name and send date, optional text and a picture grid. Both time views
	     * show the raw senddate without reformatting.
	     */
	    private void bindDynamic(RecyclerView.ViewHolder holder,MsgModel messageModel){
	    	
	    	if(holder instanceof DynamicViewHolder){
	    		final FreshNewBean freshNews=gson.fromJson(messageModel.getJson(), FreshNewBean.class);
	    		DynamicViewHolder thisHolder=(DynamicViewHolder)holder;
	    		
	    		thisHolder.classcircleItemTvDynamicTitle.setText("班级新鲜事");
	    		thisHolder.tvCount.setText("【共"+freshNews.getTotalcount()+"条新鲜事】");
	    		thisHolder.classcirclItemTvDynamicTime.setText(freshNews.getSenddate());
	    		if(StringUtils2.isEmpty(freshNews.getAvatarurl())){
	    			 ImageLoader.displayResourceImage(R.mipmap.ic_header, thisHolder.civHeader);
	    		}else{
	    			 ImageLoader.displayHeaderImage(freshNews.getAvatarurl(), thisHolder.civHeader);
	    		}
	    		thisHolder.tvName.setText(freshNews.getUsername());
	    		thisHolder.tvTime.setText(freshNews.getSenddate());
	    		if(StringUtils2.isEmpty(freshNews.getContent())){
	    			 thisHolder.classcircleItemTvDynamicContent.setVisibility(View.GONE);
	    		}else{
	    			 thisHolder.classcircleItemTvDynamicContent.setVisibility(View.VISIBLE);
	    			 thisHolder.classcircleItemTvDynamicContent.setText(freshNews.getContent());
	    		}
	    		 
	    		thisHolder.classcircleItemIvVoteJoinerIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handleDynamicClick(v,freshNews);
					}
				});
	    		
	    		
	    		// Uses the same sizing as the notice grid (one column, two columns for two or
	    		// four, three otherwise), applied to the news file list, which must not be null.
	    		if(freshNews.getFilelist().size()!=0){
	    			thisHolder.classcircleItemGvDynamicImage.setVisibility(View.VISIBLE);
					if(freshNews.getFilelist().size()==1){
						ViewGroup.LayoutParams params=thisHolder.classcircleItemGvDynamicImage.getLayoutParams();
						params.width=screenWidth/3;
						thisHolder.classcircleItemGvDynamicImage.setLayoutParams(params);
						thisHolder.classcircleItemGvDynamicImage.setNumColumns(1);
					}else if(freshNews.getFilelist().size()==2||freshNews.getFilelist().size()==4){
						ViewGroup.LayoutParams params=thisHolder.classcircleItemGvDynamicImage.getLayoutParams();
						params.width=screenWidth/5*2;
						thisHolder.classcircleItemGvDynamicImage.setLayoutParams(params);
						thisHolder.classcircleItemGvDynamicImage.setNumColumns(2);
					}else{
						ViewGroup.LayoutParams params=thisHolder.classcircleItemGvDynamicImage.getLayoutParams();
						params.width=screenWidth/5*3;
						thisHolder.classcircleItemGvDynamicImage.setLayoutParams(params);
						thisHolder.classcircleItemGvDynamicImage.setNumColumns(3);
					}
					
					    // The tap handler calls getFilelist() again at tap time instead of keeping
					    // the list read here, so the URLs come from whatever list the bean holds
					    // at that moment.
					    thisHolder.classcircleItemGvDynamicImage.setAdapter(new ImageGridAdapter(context, freshNews.getFilelist()));
					    thisHolder.classcircleItemGvDynamicImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								ArrayList<String> imageUrls=new ArrayList<>();
							     for (FileModel fileModel : freshNews.getFilelist()) {
							    	 imageUrls.add(fileModel.getFileurl());
								}
							     Intent intent=new Intent(context,PhotoBrowserActivity.class);
							     intent.putStringArrayListExtra("urls",imageUrls);
							     intent.putExtra("index", position);
							     context.startActivity(intent);
							}
						});
				    }else{
				    	thisHolder.classcircleItemGvDynamicImage.setVisibility(View.GONE);
				    }	
		    		
	    		// Tapping anywhere on the item opens FreshNewsParentActivity with no extras,
	    		// through ButterKnife's debouncing click listener.
	    		thisHolder.itemView.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						Intent intent=new Intent(context,FreshNewsParentActivity.class);
						context.startActivity(intent);
					}
				});
	    		
	    		
	    	}
	    }
		/**
		 * 板块:作业练习
		 */
		private void bindWork(RecyclerView.ViewHolder holder,MsgModel messageModel)
		{
			// Fills a homework row from a StudentWorkModel: the title, time, author and subject,
			// content, avatar, a share button, an audio bar and a picture grid. The receiver line
			// is hidden on every bind.
			if(holder instanceof WorkViewHolder){
				WorkViewHolder itemHolder=(WorkViewHolder)holder;
				final StudentWorkModel work=gson.fromJson(messageModel.getJson(), StudentWorkModel.class);

				itemHolder.classcircleItemTvWorkTitle.setText("作业练习");
				itemHolder.classcirclItemTvWorkTime.setText(DateUtils.reformatDate(messageModel.getSenddate(), "yyyy-MM-dd HH:mm", "HH:mm"));
				ImageLoader.displayHeaderImage(work.getAvatarurl(), itemHolder.classcircleItemVoteIvAvatar);
				itemHolder.classcircleItemTvWorkName.setText(work.getUsername()+"("+work.getSubjectname()+")");
				itemHolder.classcircleItemTvWorkDatetime.setText(work.getSenddate());
				itemHolder.classcircleItemTvWorkContent.setText(work.getContent());
				itemHolder.classcircleItemTvWorkReciver.setVisibility(View.GONE);
				if(StringUtils2.isEmpty(work.getAvatarurl())){
					ImageLoader.displayResourceImage(R.mipmap.ic_header, itemHolder.classcircleItemVoteIvAvatar);
				}else{
					ImageLoader.displayHeaderImage(work.getAvatarurl(), itemHolder.classcircleItemVoteIvAvatar);
				}
				
				// The share button is made visible and sends this row's work through
				// DebounceClickListener to showShareDialog.
				itemHolder.classcircleItemIvVoteJoinerIcon.setVisibility(View.VISIBLE);  
				itemHolder.classcircleItemIvVoteJoinerIcon.setOnClickListener(new DebounceClickListener() {
					@Override
					protected void onSingleClick(View v) {
						showShareDialog(v,work);
			        	
				}});
				
				
				  // The audio bar appears only when the work has audio files. A tap plays the
				  // first file's URL in PlayAudioActivity, and no later file is offered.
				  if(work.getAudioFileList().size()==0){
		        	   itemHolder.classcircleItemRlWorkAudioBg.setVisibility(View.GONE);
		          }else{
		        	   itemHolder.classcircleItemRlWorkAudioBg.setVisibility(View.VISIBLE);
		        	   itemHolder.classcircleItemRlWorkAudioBg.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								 Intent intent=new Intent(context,PlayAudioActivity.class);
						         intent.putExtra("url", work.getAudioFileList().get(0).getFileurl());
						         context.startActivity(intent);
							}
					   	   });
		          }
				
				 //处理图片
				 final List<FileModel> pictureFileList=work.getPictureFileList();
					//如果图片不为空
					if(pictureFileList.size()!=0){
						itemHolder.classcircleItemGvWorkImage.setVisibility(View.VISIBLE);
						    if(pictureFileList.size()==1){
								ViewGroup.LayoutParams params=itemHolder.classcircleItemGvWorkImage.getLayoutParams();
								params.width=screenWidth/3;
								itemHolder.classcircleItemGvWorkImage.setLayoutParams(params);
								itemHolder.classcircleItemGvWorkImage.setNumColumns(1);
							}else if(pictureFileList.size()==2||pictureFileList.size()==4){
								ViewGroup.LayoutParams params=itemHolder.classcircleItemGvWorkImage.getLayoutParams();
								params.width=screenWidth/5*2;
								itemHolder.classcircleItemGvWorkImage.setLayoutParams(params);
								itemHolder.classcircleItemGvWorkImage.setNumColumns(2);
							}else{
								ViewGroup.LayoutParams params=itemHolder.classcircleItemGvWorkImage.getLayoutParams();
								params.width=screenWidth/5*3;
								itemHolder.classcircleItemGvWorkImage.setLayoutParams(params);
								itemHolder.classcircleItemGvWorkImage.setNumColumns(3);
							}
						    itemHolder.classcircleItemGvWorkImage.setAdapter(new ImageGridAdapter(context, pictureFileList));
						    itemHolder.classcircleItemGvWorkImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									ArrayList<String> imageUrls=new ArrayList<>();
								     for (FileModel fileModel : pictureFileList) {
								    	 imageUrls.add(fileModel.getFileurl());
									}
								     Intent intent=new Intent(context,PhotoBrowserActivity.class);
								     intent.putStringArrayListExtra("urls",imageUrls);
								     intent.putExtra("index", position);
								     context.startActivity(intent);
								}
							});
					    }else{
					    	 itemHolder.classcircleItemGvWorkImage.setVisibility(View.GONE);
					    }	
				
			}
		}
		
		/**
		 * 分享作业
		 */
		private void showShareDialog(View view, final StudentWorkModel work) {
			// Builds a share popup for one work and connects three buttons that share it. The
			// context is cast to BaseActivity both for the popup and for every share call.
			final SharePopupWindow sharePopup=new SharePopupWindow((BaseActivity)context); 
			sharePopup.setMessageShareHidden(false);
			sharePopup.setMomentShareHidden(true);
			// One map serves all three buttons. Each click overwrites its channel entry just
			// before the analytics event, so every event carries only the channel just chosen.
			final HashMap<String,String> params=new HashMap<String,String>();
			    // throttleFirst lets the first click through and drops further clicks for 500 ms,
			    // so a quick double tap sends one share.
			    com.jakewharton.rxbinding.view.RxView.clicks(sharePopup.qqShare)
		        .throttleFirst(500L, TimeUnit.MILLISECONDS)
		        .subscribe(new Action1<Void>() {
		            @Override
		            public void call(Void aVoid) {
		            	params.put("channel", "QQ");
		        		AnalyticsHelper.onEventWithMap(context,"work_share_channel", params);
		              //分享
		        		 JXBShareSDKBean shareBean=new JXBShareSDKBean();
			        	 // The QQ and WeChat handlers build the same bean: the subject plus 的作业 as
			        	 // title, the content, the author's avatar as image, and a link built from
			        	 // the work id. Only the platform name passed to shareToPlatform differs,
			        	 // QQ here and Wechat below.
			        	 shareBean.setTitle(work.getSubjectname()+"的作业");
			        	 shareBean.setContentStr(work.getContent());
			        	 shareBean.setImgUrl(work.getAvatarurl());
			        	   shareBean.setSiteUrl(ShareHelper2.getShareUrl(work.getWorkid()));
		        		 ShareHelper2.shareToPlatform((BaseActivity)context, "QQ", shareBean,sharePopup);
		            }
		        });
			    
				 com.jakewharton.rxbinding.view.RxView.clicks(sharePopup.weixinShare)
		        .throttleFirst(500L, TimeUnit.MILLISECONDS)
		        .subscribe(new Action1<Void>() {
		            @Override
		            public void call(Void aVoid) {
		            	params.put("channel", "微信");
		        		AnalyticsHelper.onEventWithMap(context,"work_share_channel", params);
		              //分享
		        		 JXBShareSDKBean shareBean=new JXBShareSDKBean();
			        	 shareBean.setTitle(work.getSubjectname()+"的作业");
			        	 shareBean.setContentStr(work.getContent());
			        	 shareBean.setImgUrl(work.getAvatarurl());
			        	   shareBean.setSiteUrl(ShareHelper2.getShareUrl(work.getWorkid()));
		        		 ShareHelper2.shareToPlatform((BaseActivity)context, "Wechat", shareBean,sharePopup);
		            }
		        });
				 com.jakewharton.rxbinding.view.RxView.clicks(sharePopup.messageShare)
		        .throttleFirst(500L, TimeUnit.MILLISECONDS)
		        .subscribe(new Action1<Void>() {
		            @Override
		            public void call(Void aVoid) {
		            	// This third button is the one shown by setMessageShareHidden(false). Its
		            	// share uses the bare subject as title and sends no link.
		            	params.put("channel", "作业");
		        		AnalyticsHelper.onEventWithMap(context,"work_share_channel", params);
		              //分享
		        		 JXBShareSDKBean shareBean=new JXBShareSDKBean();
			        	 shareBean.setTitle(work.getSubjectname());
			        	 String time="";
		        	   	 // Splitting senddate on a space keeps the part before the first space, so
		        	   	 // for a value in yyyy-MM-dd HH:mm form arr[0] is the yyyy-MM-dd part.
		        	   	 // split always returns at least one element, so when there is no space
		        	   	 // arr[0] is the whole string.
		        	   	 String arr[]=work.getSenddate().split(" ");
		        		 try{
		        		 if(arr[0]!=null){
		        			 time=arr[0];
		        		 }
		        		 }catch(Exception e){}
			        	 // The message text is the date part, the child's name, the subject and
			        	 // the work content on a new line.
			        	 shareBean.setContentStr(time+childModel.getChildrenname()+"的"+work.getSubjectname()+"作业是\n"+work.getContent());
			        	 shareBean.setImgUrl(work.getAvatarurl());
		        		 ShareHelper2.shareToPlatform((BaseActivity)context, "ShortMessage", shareBean,sharePopup);
		            }
		        });
				 
				// The popup is shown only after all three subscriptions are in place.
				sharePopup.showAtBottom(view);
			
		}
		

		/**
		 * Only base type 0 is treated as a message row; any other value the base class reports
		 * passes through unchanged. A message's type value is raised by 10 and onCreateViewHolder
		 * subtracts the same 10, so a type with value 3 is reported as 13 and created as value(3).
		 */
		@Override
			public int getItemViewType(int position) {
			
				
				//防止header问题
				int itemTypeValue=super.getItemViewType(position);
				if(itemTypeValue==0){
				    // With no messages, the single row counted by getAdapterItemCount() becomes the empty-state row.
				    if(messages.size()==0){
					     return AppConstants.MessageType.Empty.getValue();
				    }else{
				    	int dataPosition=position;
						// When customHeaderView is set, adapter positions run one ahead of list indexes, so
						// position 1 reads messages[0].
						if(customHeaderView != null){
							dataPosition=position-1;
						}
					    MsgModel model=messages.get(dataPosition);
					  //在真正的类型基础上加上10
					    int itemViewType=model.getMsgType().getValue()+10;
				        return  itemViewType;
				    }
				}else{
					return itemTypeValue;
				}
				
				
			}
	    
	    
	    
		/**
		 * Never returns 0. An empty list reports one row so the empty layout appears, which is why
		 * each position-based method checks messages.size() before indexing.
		 */
		@Override
		public int getAdapterItemCount() {
			return messages.size()==0?1:messages.size(); //if no data,display empty
		}

		static class NoticeViewHolder extends
				UltimateRecyclerviewViewHolder {
			@BindView(R.id.classcircle_item_tvNoticeTitle)
			TextView classcircleItemTvNoticeTitle;
			@BindView(R.id.classcircle_item_message_iv_dot)
			ImageView classcircleItemMessageIvDot;
			@BindView(R.id.classcircle_item_rlContent)
			RelativeLayout classcircleItemRlContent;
			@BindView(R.id.classcircle_item_tvNoticeContent)
			TextView classcircleItemTvNoticeContent;
			@BindView(R.id.classcircle_item_nsgNoticeImag)
			NoScrollGridView classcircleItemNsgNoticeImag;
			@BindView(R.id.classcircle_item_ivFile)
			ImageView classcircleItemIvFile;
			@BindView(R.id.classcircle_item_tvFileSize)
			TextView classcircleItemTvFileSize;
			@BindView(R.id.classcircle_item_tvFileCount)
			TextView classcircleItemTvFileCount;
			@BindView(R.id.classcircle_item_tvFileRead)
			TextView classcircleItemTvFileRead;
			@BindView(R.id.classcircle_item_rlFile)
			RelativeLayout classcircleItemRlFile;
			@BindView(R.id.cclcircle_item_tvNoticeTime)
			TextView classcirclItemTvNoticeTime;
			@BindView(R.id.classcircle_item_message_rlRoot)
			RelativeLayout classcircleItemMessageRlRoot;

			NoticeViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
		
		/**
		 * Shared by timetable and SMS rows, which are both inflated from
		 * item_classcircle_message_notice. It holds only the title, content, time and root views
		 * those two binders use.
		 */
		static class ViewHolder extends 
		UltimateRecyclerviewViewHolder {
			@BindView(R.id.classcircle_item_tvNoticeTitle)
			TextView classcircleItemTvNoticeTitle;
			@BindView(R.id.classcircle_item_rlContent)
			RelativeLayout classcircleItemRlContent;
			@BindView(R.id.classcircle_item_tvNoticeContent)
			TextView classcircleItemTvNoticeContent;
			@BindView(R.id.cclcircle_item_tvNoticeTime)
			TextView classcirclItemTvNoticeTime;
			@BindView(R.id.classcircle_item_message_rlRoot)
			RelativeLayout classcircleItemMessageRlRoot;

			ViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	
		/**
		 * Bound against the performance layout. The time field, whatever its name, points at the
		 * cclcircle_item_tvNoticeTime id that this layout uses.
		 */
		static class PerformanceViewHolder extends UltimateRecyclerviewViewHolder {

			@BindView(R.id.cclcircle_item_tvNoticeTime)
			TextView classcirclItemTvWorkTime;
			@BindView(R.id.classcircle_item_tvNoticeTitle)
			TextView classcircleItemTvMsgTitle;
			@BindView(R.id.item_classcircle_msg_tvTitle)
			TextView itemClasscircleMsgTvTitle;
			@BindView(R.id.item_classcircle_msg_tvContent)
			TextView itemClasscircleMsgTvContent;
			@BindView(R.id.item_classcircle_msg_ivPicture)
			ImageView itemClasscircleMsgIvPicture;

			PerformanceViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	
	    /**
	     * Each field's declared class must match the view the work layout places under that id,
	     * because ButterKnife casts on bind. Here the share button id is a FrameLayout, whereas
	     * VoteViewHolder binds the same id as an ImageView.
	     */
	    static class WorkViewHolder extends    UltimateRecyclerviewViewHolder {
	        @BindView(R.id.classcircle_item_tvWorkTitle)
	        TextView classcircleItemTvWorkTitle;
	        @BindView(R.id.classcircle_item_vote_ivAvatar)
	        CircleImageView classcircleItemVoteIvAvatar;
	        @BindView(R.id.classcircle_item_work_tvName)
	        TextView classcircleItemTvWorkName;
	        @BindView(R.id.classcircle_item_work_tvDatetime)
	        TextView classcircleItemTvWorkDatetime;

	        @BindView(R.id.classcircle_item_rlWorkAudioBg)
	        RelativeLayout classcircleItemRlWorkAudioBg;

	        @BindView(R.id.classcircle_item_work_gvImage)
	        NoScrollGridView classcircleItemGvWorkImage;
	        @BindView(R.id.classcircle_item_tvNoticeContent)
	        TextView classcircleItemTvWorkContent;
	        @BindView(R.id.classcircle_item_tvWorkReciver)
	        TextView classcircleItemTvWorkReciver;
	        @BindView(R.id.classcircle_item_iv_VoteJoinerIcon)
	        FrameLayout classcircleItemIvVoteJoinerIcon;
	        
	        @BindView(R.id.classcircle_item_iv_work_audio)
	        ImageView classcircleItemIvWorkAudio;
	        @BindView(R.id.classcircle_item_tv_work_audio_length)
	        TextView classcircleItemTvWorkAudioLength;

	        @BindView(R.id.cclcircle_item_tvWorkTime)
	        TextView classcirclItemTvWorkTime;

	        WorkViewHolder(View itemView) {
	            super(itemView);
	            ButterKnife.bind(this, itemView);
	        }
	    }
	    
	    /**
	     * Created for Vote messages by createViewHolderForType from item_classcircle_message_vote.
	     */
	    static class   VoteViewHolder extends  UltimateRecyclerviewViewHolder {
	        @BindView(R.id.classcircle_item_tvVoteTitle)
	        TextView classcircleItemTvVoteTitle;
	        @BindView(R.id.classcircle_item_vote_ivAvatar)
	        CircleImageView classcircleItemVoteIvAvatar;
	        @BindView(R.id.classcircle_item_vote_tvVoteName)
	        TextView classcircleItemTvVoteName;
	        @BindView(R.id.classcircle_item_vote_tvDatetime)
	        TextView classcircleItemTvVoteDatetime;
	        @BindView(R.id.classcircle_item_vote_tvStatus)
	        TextView classcircleItemTvVoteStatus;
	        @BindView(R.id.classcircle_item_tvNoticeContent)
	        TextView classcircleItemTvVoteContent;
	        @BindView(R.id.classcircle_item_tvVoteJoinCount)
	        TextView classcircleItemTvVoteJoinCount;
	        @BindView(R.id.classcircle_item_iv_VoteJoinerIcon)
	        ImageView classcircleItemIvVoteJoinerIcon;
	        @BindView(R.id.cclcircle_item_tvVoteTime)
	        TextView classcirclItemTvVoteTime;

	        VoteViewHolder(View itemView) {
	            super(itemView);
	            ButterKnife.bind(this, itemView);

	        }
	    }
	    
	    /**
	     * Bound against item_classcircle_message_grade; the Grade branch of onBindViewHolder fills
	     * the title, time, content and read link.
	     */
	    static class   GradeViewHolder extends  UltimateRecyclerviewViewHolder {
	        @BindView(R.id.classcircle_item_tvGradeTitle)
	        TextView classcircleItemTvGradeTitle;
	        @BindView(R.id.classcircle_item_message_iv_dot)
	        ImageView classcircleItemMessageIvDot;
	        @BindView(R.id.classcircle_item_tvNoticeContent)
	        TextView classcircleItemTvGradeContent;
	        @BindView(R.id.classcircle_item_tvGradeRead)
	        TextView classcircleItemTvGradeRead;
	        @BindView(R.id.classcircle_item_rlContent)
	        RelativeLayout classcircleItemRlContent;
	        @BindView(R.id.classcircle_item_message_rlRoot)
	        RelativeLayout classcircleItemMessageRlRoot;
	        @BindView(R.id.cclcircle_item_tvGradeTime)
	        TextView classcirclItemTvGradeTime;
	       
	        GradeViewHolder(View itemView) {
	            super(itemView);
	            ButterKnife.bind(this, itemView);
	        }
	    }
	    
	    
	    
	    /**
	     * A plain RecyclerView holder for the date header, whose single text view shows today,
	     * yesterday or a split publicDate.
	     */
	    static class   HeaderViewHolder extends    RecyclerView.ViewHolder {
	        @BindView(R.id.classcircle_item_message_header_tvDate)
	        TextView classcircleItemMessageHeaderTvDate;

	        HeaderViewHolder(View itemView) {
	            super(itemView);
	            ButterKnife.bind(this, itemView);
	        }

	    }
	    
	    @Override
	    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
	        return null;
	    }

		/**
		 * Returns -1 while the list is empty. Otherwise it returns the message's dateTimeLong
		 * after the customHeaderView shift, so the position must then map inside the list.
		 */
		@Override
		public long generateHeaderId(int position) {
			if(messages.size()==0){
				return -1L;
			}
			int dataPosition=position;
			if(customHeaderView != null){
				dataPosition=position-1;
			}
			// Adjacent rows with an equal dateTimeLong return the same id, and that is how they
			// come to share one date header.
			return messages.get(dataPosition).dateTimeLong();
		}
	    
		/**
		 * Inflates the header only when there are messages. With an empty list no header holder is
		 * made, which matches the -1 id that generateHeaderId returns.
		 */
		@Override
		public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
	    	//当消息数量不为0才显示header
	    	if(messages.size()==0){
	    		return null;
	    	}else{
	    		View view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_classcircle_message_header, parent, false);
		        HeaderViewHolder holder = new HeaderViewHolder(view);
		        return holder;
	    	}
		}

		/**
		 * The position goes through the same customHeaderView shift as the rows, and the holder must be a
		 * HeaderViewHolder.
		 */
		@Override
		public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder,
				int position) {
			  //针对有header情况
			int dataPosition=position;
			if(customHeaderView != null){
				dataPosition=position-1;
			}
			   MsgModel model=messages.get(dataPosition);
			   HeaderViewHolder thisHolder=(HeaderViewHolder)holder;
			   //根据senddatetime判断
			   if(DateUtils.isToday(model.getSenddate(), "yyyy-MM-dd hh:mm")){
				    thisHolder.classcircleItemMessageHeaderTvDate.setBackgroundResource(R.drawable.drawable_green_circle);
				    thisHolder.classcircleItemMessageHeaderTvDate.setText("今天");
				    thisHolder.classcircleItemMessageHeaderTvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				    thisHolder.classcircleItemMessageHeaderTvDate.setTypeface(null,Typeface.BOLD);
			   }else if(DateUtils.isYesterday(model.getSenddate(), "yyyy-MM-dd hh:mm")){
				    thisHolder.classcircleItemMessageHeaderTvDate.setBackgroundResource(R.drawable.drawable_blue_circle);
				    thisHolder.classcircleItemMessageHeaderTvDate.setText("昨天");
				    thisHolder.classcircleItemMessageHeaderTvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				    thisHolder.classcircleItemMessageHeaderTvDate.setTypeface(null,Typeface.BOLD);
			   }else{
				   // Older rows use publicDate, and an empty value returns before any view is
				   // changed. Otherwise the first three characters move onto their own line and
				   // show 1.5 times larger in bold on a purple circle, so abcdef becomes abc, a
				   // line break, then def. The value needs at least three characters, or substring
				   // throws.
				   String publicDate=model.getPublicDate();
					  if(StringUtils2.isEmpty(publicDate)) return;
					  publicDate=publicDate.substring(0,3)+"\n"+publicDate.substring(3);
					  SpannableString span = new SpannableString(publicDate);
					  span.setSpan(new RelativeSizeSpan(1.5f),0,3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					  span.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					  
					  thisHolder.classcircleItemMessageHeaderTvDate.setText(span);
					  thisHolder.classcircleItemMessageHeaderTvDate.setBackgroundResource(R.drawable.drawable_purple_circle);
			   }
			   
			   
		}
		
		
		
	    /**
	     * Bound against item_classcircle_message_dynamic; the count, avatar, name, time, content
	     * and grid fields are filled by bindDynamic.
	     */
	    static class   DynamicViewHolder extends  UltimateRecyclerviewViewHolder {
	        @BindView(R.id.classcircle_item_tvDynamicTitle)
	        TextView classcircleItemTvDynamicTitle;
	        @BindView(R.id.classcircle_item_message_iv_dot)
	        ImageView classcircleItemMessageIvDot;
	        @BindView(R.id.civ_header)
	        CircleImageView civHeader;
	        @BindView(R.id.classcircle_item_work_tvName)
	        TextView tvName;
	        @BindView(R.id.item_classcircle_work_tvDatetime)
	        TextView tvTime;
	        @BindView(R.id.classcircle_item_gvImage)
	        NoScrollGridView classcircleItemGvDynamicImage;
	        @BindView(R.id.classcircle_item_tvNoticeContent)
	        TextView classcircleItemTvDynamicContent;
	        @BindView(R.id.classcircle_item_tvDynamicReciver)
	        TextView classcircleItemTvDynamicReciver;
	        @BindView(R.id.classcircle_item_iv_VoteJoinerIcon)
	        FrameLayout classcircleItemIvVoteJoinerIcon;
	        @BindView(R.id.cclcircle_item_tvDynamicTime)
	        TextView classcirclItemTvDynamicTime;
	        @BindView(R.id.tv_count)
	        TextView tvCount;

	        DynamicViewHolder(View itemView) {
	            super(itemView);
	            ButterKnife.bind(this, itemView);
	        }
	    }
	    
	  /**
	   * Bound against item_classcircle_attendance; the avatar and the status icon share the single
	   * status ImageView.
	   */
	  static class AttendanceViewHolder extends   UltimateRecyclerviewViewHolder {

			@BindView(R.id.cclcircle_item_tvNoticeTime)
			TextView classcirclItemTvPublishTime;
			@BindView(R.id.classcircle_item_tvNoticeTitle)
			TextView classcircleItemTvAttendanceTitle;
			@BindView(R.id.item_classcircle_attendance_iv_status)
			ImageView itemClasscircleAttendanceIvStatus;
			@BindView(R.id.item_classcircle_attendance_tv_stu_name)
			TextView itemClasscircleAttendanceTvStuName;
			@BindView(R.id.item_classcircle_attendance_tv_teacher)
			TextView itemClasscircleAttendanceTvTeacher;
			@BindView(R.id.item_classcircle_attendance_tv_status)
			TextView itemClasscircleAttendanceTvStatus;
			@BindView(R.id.item_classcircle_attendance_tv_time)
			TextView itemClasscircleAttendanceTvTime;

			AttendanceViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
	        
	   }
	    
	  /**
	   * Common rows also inflate the unsupport layout, so this holder and UnsupportViewHolder bind
	   * the same ids under the same field names.
	   */
	  static class CommonViewHolder extends UltimateRecyclerviewViewHolder {

			@BindView(R.id.classcircle_item_tvNoticeTitle)
			TextView itemClasscircleCommonTvTitle;
			@BindView(R.id.classcircle_item_message_iv_dot)
			ImageView classcircleItemMessageIvDot;
			@BindView(R.id.item_classcircle_msg_ivPicture)
			ImageView itemClasscircleCommonIvPicture;
			@BindView(R.id.classcircle_item_tvNoticeContent)
			TextView itemClasscircleCommonTvContent;
			@BindView(R.id.classcircle_item_rlContent)
			RelativeLayout classcircleItemRlContent;
			@BindView(R.id.classcircle_item_message_rlRoot)
			RelativeLayout classcircleItemMessageRlRoot;
			@BindView(R.id.cclcircle_item_tvNoticeTime)
			TextView itemClasscircleCommonTvTime;

			CommonViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	  
	  /**
	   * Fallback holder for any message type that createViewHolderForType does not name;
	   * onBindViewHolder has no branch for those types, so such rows show the layout as inflated.
	   */
	  static class UnsupportViewHolder extends UltimateRecyclerviewViewHolder {

			@BindView(R.id.classcircle_item_tvNoticeTitle)
			TextView itemClasscircleCommonTvTitle;
			@BindView(R.id.classcircle_item_message_iv_dot)
			ImageView classcircleItemMessageIvDot;
			@BindView(R.id.item_classcircle_msg_ivPicture)
			ImageView itemClasscircleCommonIvPicture;
			@BindView(R.id.classcircle_item_tvNoticeContent)
			TextView itemClasscircleCommonTvContent;
			@BindView(R.id.classcircle_item_rlContent)
			RelativeLayout classcircleItemRlContent;
			@BindView(R.id.classcircle_item_message_rlRoot)
			RelativeLayout classcircleItemMessageRlRoot;
			@BindView(R.id.cclcircle_item_tvNoticeTime)
			TextView itemClasscircleCommonTvTime;

			UnsupportViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
		
	    

		/**
		 * Returned for the base class's normal positions; it is a bare holder with no bound views.
		 */
		@Override
		public  RecyclerView.ViewHolder getViewHolder(View itemView) {
			//normal位置返回这个
			return new UltimateRecyclerviewViewHolder(itemView);
		}
		
		//用于创建viewholder
		@Override
		public  RecyclerView.ViewHolder onCreateViewHolder(
		        ViewGroup parent, int viewType){
			// Shifted message types are recognised by being at or above Notice's value plus 10,
			// and the 10 is removed before the lookup. The Empty value gets the placeholder
			// layout, and any other value falls back to the base class.
			if (viewType>=(AppConstants.MessageType.Notice.getValue()+10)) {
				return this.createViewHolderForType(parent, AppConstants.MessageType.value(viewType-10));
			} else if (viewType==AppConstants.MessageType.Empty.getValue()) {
				return this.createViewHolderForType(parent, AppConstants.MessageType.Empty);
			} else {
				return super.onCreateViewHolder(parent, viewType);
			}
					
		}
		
		/**
		 * Maps each type to a layout and a holder class. Timetable and SMS share one layout and
		 * holder; Common and every unlisted type share the unsupport layout with different
		 * holders; Empty gets a bare holder because nothing is bound on it. The class chosen here
		 * is what the binders' instanceof checks expect.
		 */
		public  RecyclerView.ViewHolder createViewHolderForType(ViewGroup parent, AppConstants.MessageType type){
			 if(type==AppConstants.MessageType.Notice){
			      View view = LayoutInflater.from(parent.getContext()).inflate(
			    		  R.layout.item_classcircle_message_newnotice, parent, false);
			      RecyclerView.ViewHolder holder = new NoticeViewHolder(view);
			      return holder;
			    }else if(type==AppConstants.MessageType.Timetable||type==AppConstants.MessageType.SMS){
				  View view = LayoutInflater.from(parent.getContext()).inflate(
						  R.layout.item_classcircle_message_notice, parent, false);
				  RecyclerView.ViewHolder holder = new ViewHolder(view);
				  return holder;
			    }else if(type==AppConstants.MessageType.Vote){
			      View view = LayoutInflater.from(parent.getContext()).inflate(
			    		  R.layout.item_classcircle_message_vote, parent, false);
			      VoteViewHolder holder = new VoteViewHolder(view);
			      return holder;
			    }
				else if(type==AppConstants.MessageType.HOMEWORKPRATICE){
			      View view = LayoutInflater.from(parent.getContext()).inflate(
			    		  R.layout.item_classcircle_message_work, parent, false);
			      WorkViewHolder  holder = new WorkViewHolder(view);
			      return holder;
			    }else if(type==AppConstants.MessageType.Performance){
				   View view = LayoutInflater.from(parent.getContext()).inflate(
						  R.layout.item_classcircle_message_performance, parent, false);
				   PerformanceViewHolder holder = new PerformanceViewHolder(view);
				   return holder;
			    }else if(type==AppConstants.MessageType.Grade){
				   View view = LayoutInflater.from(parent.getContext()).inflate(
						  R.layout.item_classcircle_message_grade, parent, false);
				   GradeViewHolder holder = new GradeViewHolder(view);
			       return holder;
			    }  else if(type==AppConstants.MessageType.Attendance){
					View view = LayoutInflater.from(parent.getContext()).inflate(
						  R.layout.item_classcircle_attendance, parent, false);
					AttendanceViewHolder holder = new AttendanceViewHolder(view);
					return holder;
			    }  else if(type==AppConstants.MessageType.Dynamic){
					View view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_classcircle_message_dynamic,parent,false);
					 DynamicViewHolder holder=new DynamicViewHolder(view);
					 return holder;
			    }else if(type==AppConstants.MessageType.Empty){
					View view = LayoutInflater.from(parent.getContext()).inflate(
						   R.layout.item_classcircle_message_empty,parent,false);
					return  new UltimateRecyclerviewViewHolder(view);
			    }else if(type==AppConstants.MessageType.Common){
					View view = LayoutInflater.from(parent.getContext()).inflate(
					     R.layout.item_classcircle_message_unsupport,parent,false);
					CommonViewHolder holder=new CommonViewHolder(view);
					return holder;
				}else{
					View view = LayoutInflater.from(parent.getContext()).inflate(
							R.layout.item_classcircle_message_unsupport,parent,false);
					UnsupportViewHolder holder=new UnsupportViewHolder(view);
					return holder;
				}
			
		}
	  
	  private void handleDynamicClick(View v, final FreshNewBean freshNewsModel) {
		}
}
