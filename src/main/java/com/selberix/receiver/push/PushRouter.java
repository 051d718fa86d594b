/*
 * Turns JPush notification extras into app actions. Both public methods first parse the extras
 * JSON into a JpushModel, and they log and stop when parsing fails. notifyArticleNotice only posts
 * a NOTICE_ARTCL event on RxBus for types 8 and 9, and only when the app is not in the background.
 * routeJpushMessage opens a screen for a tapped push: type 8 opens an article detail and type 9 a
 * URL. Other types pick a teacher screen when no child id is present, or a parent screen after
 * making the matching child current in DataRepository.
 */
package com.selberix.receiver.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selberix.service2.DataRepository;
import com.selberix.activity.ActivitiesDetailActivity;
import com.selberix.activity.AttendanceParentActivity;
import com.selberix.activity.AttendanceTeacherActivity;
import com.selberix.activity.CommonMsgDetailActivity;
import com.selberix.activity.FreshNewsParentActivity;
import com.selberix.activity.FreshNewsTeacherActivity;
import com.selberix.activity.MainActivity;
import com.selberix.activity.NoticeParentActivity;
import com.selberix.activity.NoticeTeacherActivity;
import com.selberix.activity.PractiseActivity;
import com.selberix.activity.PractiseParentActivity;
import com.selberix.activity.RecommendDetailsActivity;
import com.selberix.activity.SMSActivity;
import com.selberix.activity.ScheduleParentActivity;
import com.selberix.activity.ScheduleTeacherActivity;
import com.selberix.activity.StudentScoreAtParentActivity;
import com.selberix.activity.StudentScoreAtTeacherActivity;
import com.selberix.activity.StudentShowActivity;
import com.selberix.activity.StudentShowParentActivity;
import com.selberix.fspackage.GlobalContext;
import com.selberix.helper.RxBus;
import com.selberix.helper.BusEvent;
import com.selberix.model.ArticleModel;
import com.selberix.model.ChildrenModel;
import com.selberix.model.CommonMsgModel;
import com.selberix.model.JpushModel;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ClipboardUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.IntentLauncher;
import com.selberix.utils.UiUtils;
import com.google.gson.Gson;

/**
 * 极光推送的消息路由
 */
public class PushRouter {

	/**
	 * Private, so the eagerly created static instance below is the only one.
	 */
	private PushRouter() {
	}

	/**
	 * Created when the class loads, so getInstance needs no lazy check or locking.
	 */
	private static PushRouter instance = new PushRouter();

	public static PushRouter getInstance() {
		return instance;
	}

	/**
	 * Used only by routeJpushMessage; notifyArticleNotice builds its own Gson for each call.
	 */
	private Gson gson = new Gson();

	/**
	 * 推送的文章公告数据
	 */
	public void notifyArticleNotice(String extras) {
		//组件没有打开，不执行逻辑
		if (ClipboardUtils.isAppInBackground(GlobalContext.context)) {
			// While the app is in the background this returns before parsing, so no event is
			// posted for that push at all.
			return;
		}
		JpushModel jpushModel;
		try {
			// Gson returns null for null or empty input, so the toString call on the next line
			// throws NullPointerException and the catch below gives the same logged return as
			// malformed JSON.
			jpushModel = new Gson().fromJson(extras, JpushModel.class);
			DebugLog.logWithTag("jpushModel", jpushModel.toString());

		} catch (Exception e) {
			DebugLog.logWithTag("jpushModel", "Unexpected: extras is not a valid json" + e);
			return;
		}
		//通知页面文章公告方面的组件
		if (jpushModel.getType() == 8 || jpushModel.getType() == 9) {
			// Types 8 and 9 are the article and URL pushes that routeJpushMessage opens; any other
			// type posts nothing. The event carries an empty string as its payload.
			RxBus.getInstance().post(new BusEvent(BusEvent.EventType.NOTICE_ARTCL,""));
		}
	}

	/**
	 * 根据不同的消息内容，执行不同的操作
	 */
	public void routeJpushMessage(Context context, String message, String extras) {
		// Runs before parsing, so the reset happens even when the extras are invalid and the
		// method returns early.
		UiUtils.reset();
		//错误的类型不处理
		JpushModel jpushModel;
		try {
			// As above, a null parse result throws on toString() and ends in the logged return.
			jpushModel = gson.fromJson(extras, JpushModel.class);
			DebugLog.logWithTag("jpushModel", jpushModel.toString());
		} catch (Exception e) {
			DebugLog.logWithTag("jpushModel", "Unexpected: extras is not a valid json" + e);
			return;
		}
		// Types 8 and 9 are checked before the child id, so they open the same screen for teachers
		// and parents and never change the current child.
		if (jpushModel.getType() == 8) {
			// Fields are copied one by one into the ArticleModel passed as the articleModel extra;
			// a field not copied here keeps its ArticleModel default.
			ArticleModel articleModel = new ArticleModel();
			articleModel.setArticleid(jpushModel.getArticleid());
			articleModel.setColumnid(jpushModel.getColumnid());
			articleModel.setColumnname(jpushModel.getColumnname());
			articleModel.setIconurl(jpushModel.getIconurl());
			articleModel.setLikecount(jpushModel.getLikecount());
			articleModel.setReadcount(jpushModel.getReadcount());
			articleModel.setReviewcount(jpushModel.getReviewcount());
			articleModel.setSenddate(jpushModel.getSenddate());
			articleModel.setTitle(jpushModel.getTitle());

			articleModel.setSummary(jpushModel.getSummary());
			articleModel.setArticleurl(jpushModel.getArticleurl());

			Intent intent = new Intent(context, RecommendDetailsActivity.class);
			intent.putExtra("articleModel", articleModel);
			// NEW_TASK lets the activity start from a non-Activity context such as a receiver.
			// CLEAR_TOP reuses an instance already in the task by closing the activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} else if (jpushModel.getType() == 9) {
			final String url = jpushModel.getHttpurl();
			// The launcher is always called first. The built-in detail screen opens only when the
			// launcher returns false and the URL is non-empty and passes StringUtils2.isUrl. For
			// example, an empty URL, or a true result from the launcher, opens nothing here.
			if (!IntentLauncher.startUrlIfValidWithWallet(context, url, true)
					&& !TextUtils.isEmpty(url)
					&& StringUtils2.isUrl(url)) {
				Intent intent = new Intent(context, ActivitiesDetailActivity.class);
				intent.putExtra("activitiesUrl", url);
				intent.putExtra("intentTitle", "家校宝产品简介");
				// Only NEW_TASK here, without the CLEAR_TOP used by every other route in this
				// method.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} else {
			//没有小孩id，按老师身份处理
			if (StringUtils2.isEmpty(jpushModel.getChildrenid())) {
				// Teacher screens exist for types 0–4, 7 and 10–12. Any other type, for example 5
				// or 6, falls through and opens nothing.
				if (jpushModel.getType() == 0) {
					Intent intent = new Intent(context, NoticeTeacherActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} else if (jpushModel.getType() == 1) {
					Intent intent = new Intent(context, PractiseActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} else if (jpushModel.getType() == 2) {
					Intent intent = new Intent(context, ScheduleTeacherActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} else if (jpushModel.getType() == 3) {
					Intent intent = new Intent(context, StudentShowActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} else if (jpushModel.getType() == 4) {
					Intent intent = new Intent(context, SMSActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} else if (jpushModel.getType() == 7) {
					Intent intent = new Intent(context, FreshNewsTeacherActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} else if (jpushModel.getType() == 10) {
					// Type 10 without a URL just brings up MainActivity; with a URL it opens the
					// common message detail page.
					if (StringUtils2.isEmpty(jpushModel.getHttpurl())) {
						Intent intent = new Intent(context, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					} else {
						//通用通知，进入轻应用的‘详情’页面
						CommonMsgModel commonMsgModel = new CommonMsgModel();
						// The message text becomes the title, as in the parent branch.
						commonMsgModel.setTitle(message);
						commonMsgModel.setHttpurl(jpushModel.getHttpurl());
						Intent intent = new Intent(context, CommonMsgDetailActivity.class);
						intent.putExtra("commonMsg", commonMsgModel);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					}
				} else if (jpushModel.getType() == 11) {
					Intent intent = new Intent(context, AttendanceTeacherActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} else if (jpushModel.getType() == 12) {
					Intent intent = new Intent(context, StudentScoreAtTeacherActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}

			} else {
				//当前用户是家长
				if (DataRepository.INSTANCE.getLoginUser() == null) {
					// Parent routing needs the logged-in user's child list, so without a user
					// nothing opens; the reset is repeated before returning.
					UiUtils.reset();
					return;
				}
				// Each matching child is set in turn, so with duplicate ids the last match wins.
				// With no match the previous current child stays, and the screen below still
				// opens.
				for (ChildrenModel childrenModel : DataRepository.INSTANCE.getLoginUser().getChildlists()) {
					if (childrenModel.getChildrenid().equals(jpushModel.getChildrenid())) {
						//设置当前小孩对象
						DataRepository.INSTANCE.setCurrentChildren(childrenModel);
					}
				}

				// Parent types mirror the teacher ones except type 4, which has no parent screen
				// here and opens nothing.
				if (jpushModel.getType() == 0) {
					Intent intent = new Intent(context, NoticeParentActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} else if (jpushModel.getType() == 1) {
					Intent intent = new Intent(context, PractiseParentActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} else if (jpushModel.getType() == 2) {
					Intent intent = new Intent(context, ScheduleParentActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} else if (jpushModel.getType() == 3) {
					Intent intent = new Intent(context, StudentShowParentActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} else if(jpushModel.getType() == 7){
					Intent intent = new Intent(context, FreshNewsParentActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} else if (jpushModel.getType() == 10) {
					// Same type 10 rule as the teacher branch, but it runs after the current child
					// has been set.
					if (StringUtils2.isEmpty(jpushModel.getHttpurl())) {
						Intent intent = new Intent(context, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					} else {
						//通用通知，进入轻应用的‘详情’页面
						CommonMsgModel commonMsgModel = new CommonMsgModel();
						commonMsgModel.setTitle(message);
						commonMsgModel.setHttpurl(jpushModel.getHttpurl());
						Intent intent = new Intent(context, CommonMsgDetailActivity.class);
						intent.putExtra("commonMsg", commonMsgModel);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					}
				} else if (jpushModel.getType() == 11) {
					Intent intent = new Intent(context, AttendanceParentActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} else if (jpushModel.getType() == 12) {
					Intent intent = new Intent(context, StudentScoreAtParentActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}
			}
		}
	}
}
