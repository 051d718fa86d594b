/*
 * Shows one viewpoint in detail: a header filled from the ViewPointModel passed in the launching
 * Intent, a paged list of replies held by ViewpointReplyViewModel, and a bottom bar that opens
 * into a comment box. Agree, reject and comment all go through putReplyorViewpoint, which runs
 * publishReply on an io thread and then updates the local model and header on the main thread.
 * onCreate records the opening favour status and reply count. The toolbar back button and the
 * hardware Back key compare the model against them, post an RxBus event for each value that
 * changed, and finish.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.ViewPointReplyAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.RxBus;
import com.selberix.model.ViewPointModel;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.DialogHelper;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.view.ConfirmDialog;
import com.selberix.viewmodel.ViewpointReplyViewModel;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ViewPointDetailActivity extends BaseActivity {

   @BindView(R.id.recyclerView)
   UltimateRecyclerView recyclerView;

   /**
    * Inflated in onCreate and given to the recycler as its normal header; setHeaderView looks up
    * the header views below inside it, so they stay null until then.
    */
   private View        headerView;
   private CircleImageView civHeader;
   private TextView  tvName;
   private TextView tvTime;
   private TextView tvContent;
   private TextView  tvLike;
   private TextView tvDislikeCount;
   private TextView tvViewCount;
   private ImageView mIv_userrankurl;


   @BindView(R.id.view)
   View view;
   @BindView(R.id.tv_said_view)
   TextView  tvSaidView;
   @BindView(R.id.tv_quit)
   TextView  tvQuit;
   @BindView(R.id.tv_send)
   TextView  tvSend;
   @BindView(R.id.et_comment)
   EditText etComment;
   @BindView(R.id.ll_comment)
   LinearLayout    llComment;
   @BindView(R.id.rl_bottom)
   RelativeLayout rlBottom;
   @BindView(R.id.tv_coment_count)
   TextView tvComentCount;

   /**
    * Read from the "topicid" Intent extra and passed, together with the viewpoint id, to the view
    * model.
    */
   private String                 topicid;
   private ViewPointModel         viewPointModel;
   private ViewpointReplyViewModel viewModel;
   private ViewPointReplyAdapter   adapter;
   private LinearLayoutManager     linearLayoutManager;
   /**
    * Favour status when the screen opened (0 none, 1 agreed, -1 rejected, per setHeaderView's
    * branches); on exit it is compared with the model to decide whether to post
    * CHANGE_FAVOURS_STATUS.
    */
   private int                     favourstatus = 0;
   /**
    * Reassigned by every favourstatus_ method, which then sets them as the compound icons of the
    * two buttons.
    */
   Drawable drawablePro;
   Drawable drawableCon;
   /**
    * Reply count when the screen opened; on exit, any difference from the model posts
    * ADD_VIEWPOINT_REPLYCOUNT.
    */
   private int replyCount;   //评论人数


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_viewpoint_detail);
      ButterKnife.bind(this);
      // Registers this activity for RxBus events, which reach busEventHandler.
      configureRxBus();

      topicid = getIntent().getStringExtra("topicid");
      // The "viewPointModel" extra is required: without it, getId on the next line throws.
      viewPointModel = (ViewPointModel) getIntent().getSerializableExtra("viewPointModel");

      // The view model is built before the adapter, because the adapter is handed
      // viewModel.getReplies(), the list that loadReplies fills and notifyDataSetChanged redraws.
      viewModel = new ViewpointReplyViewModel(topicid, viewPointModel.getId());
      favourstatus = viewPointModel.getFavourstatus();
      replyCount = viewPointModel.getReplycount();//记录当前评论人数

      initToolBar();

      recyclerView.setHasFixedSize(false);
      recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
      adapter = new ViewPointReplyAdapter(this, viewModel.getReplies());
      linearLayoutManager = new LinearLayoutManager(this);
      recyclerView.setLayoutManager(linearLayoutManager);
      recyclerView.setAdapter(adapter);
      adapter.setCustomLoadMoreView(LayoutInflater.from(this).inflate(R.layout.custom_bottom_progressbar, null));
      // Inflated against the inner RecyclerView with attachToRoot false, so it gets list layout
      // params without being added to the list twice.
      headerView = LayoutInflater.from(this).inflate(R.layout.header_viewpoint_detail, recyclerView.mRecyclerView, false);
      recyclerView.setNormalHeader(headerView);

      recyclerView.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
         @Override
         public void onParallaxScroll(float v, float v2, View
                 view) {
         }
      });

      setHeaderView();

      // Reaching the end of the list asks for the next page; pulling down reloads from the first
      // page.
      recyclerView.enableLoadmore();
      recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
         @Override
         public void loadMore(int itemsCount, int maxLastVisiblePosition) {
            DebugLog.logWithTag("loadMore", "loadMore data---------");
            loadViewPointReply(AppConstants.LoadType.LoadMore);
         }
      });

      // implements swipe to refresh action which called whenever the list is pulled down
      recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public void onRefresh() {
            // refresh data here
            loadViewPointReply(AppConstants.LoadType.FirstPage);
         }
      });

      setComment();
   }

   private void setHeaderView() {
      civHeader = ButterKnife.findById(headerView, R.id.civ_header);
      tvName = ButterKnife.findById(headerView, R.id.tv_name);
      tvTime = ButterKnife.findById(headerView, R.id.tv_time);
      tvContent = ButterKnife.findById(headerView, R.id.tv_content);
      tvLike = ButterKnife.findById(headerView, R.id.tv_pro_count);
      tvDislikeCount = ButterKnife.findById(headerView, R.id.tv_con_count);
      tvViewCount = ButterKnife.findById(headerView, R.id.tv_view_count);
      mIv_userrankurl = ButterKnife.findById(headerView, R.id.iv_userrankurl);
      // The avatar is loaded from the network only when the URL is non-empty and starts with
      // "http"; an empty or relative value shows the bundled default icon.
      if (!TextUtils.isEmpty(viewPointModel.getAvatarurl()) && viewPointModel.getAvatarurl().startsWith("http")) {
         ImageLoader.displayHeaderImage(viewPointModel.getAvatarurl(), civHeader);
      } else {
         ImageLoader.displayResourceImage(R.mipmap.ic_header, civHeader);
      }
      // A rank badge URL that is not http leaves the badge image as the layout defines it.
      if (!TextUtils.isEmpty(viewPointModel.getUserrankurl())&&viewPointModel.getUserrankurl().startsWith("http")) {
         ImageLoader.displayImage(viewPointModel.getUserrankurl(),mIv_userrankurl);
      }
      tvName.setText(viewPointModel.getUsername());

      // Reformats the send date, dropping the year and the seconds.
      tvTime.setText(DateUtils.reformatDate(viewPointModel.getSenddate(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
      tvContent.setText(viewPointModel.getContent());
      // For status 0 these counts are at once replaced by the "赞成"/"反对" labels in
      // favourstatus_Normal; counts stay visible only after a vote.
      tvLike.setText(viewPointModel.getFavourcount() + "");
      tvDislikeCount.setText(viewPointModel.getDisfavourcount() + "");
      // 点赞情况判断
      if (viewPointModel.getFavourstatus() == 0) {
         favourstatus_Normal();
      } else if (viewPointModel.getFavourstatus() == 1) {
         favourstatus_favour();
      } else if (viewPointModel.getFavourstatus() == -1) {
         favourstatus_disfavour();
      }

      // 赞
      RxView.clicks(tvLike).subscribe(v -> {
         if (viewPointModel.getFavourstatus() == 0) {
            AnalyticsHelper.onEvent(this, "viewpoint_agree_btn");
            putReplyorViewpoint(1);
         }
      });
      // 踩
      RxView.clicks(tvDislikeCount).subscribe(v -> {
         if (viewPointModel.getFavourstatus() == 0) {
            AnalyticsHelper.onEvent(this, "viewpoint_reject_btn");
            putReplyorViewpoint(-1);
         }
      });
      // Builds "N个评论" with only the leading number green: the span covers the digits of the count,
      // e.g. 12 gives a span from 0 to 2.
      SpannableString ss = new SpannableString(viewPointModel.getReplycount() + "个评论");
      String tempStr = viewPointModel.getReplycount() + "";
      ss.setSpan(new ForegroundColorSpan(Color.GREEN), 0, tempStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tvViewCount.setText(ss);


   }

   private void setComment() {

      // These text changes feed the view model's replyInput, so publishReply(2) sends whatever the
      // box holds at the time.
      Observable<CharSequence> commentChanges = RxTextView.textChanges(etComment);

      // 监听EditText的改变，让文字数量不超过140.
      RxTextView.textChangeEvents(etComment).subscribe(event -> {
         // Caps input at 140 characters: pasting 150 keeps the first 140, moves the cursor to the
         // end and shows 140. The setText call fires another event, of length 140, which passes
         // unchanged.
         int length = event.text().toString().length();
         if (length > 140) {
            etComment.setText(etComment.getText().toString().substring(0, 140));
            etComment.setSelection(140);
            length = 140;
         }
         tvComentCount.setText(length + "");
      });


      // Each change, including the truncation above and the clearing after a send, reaches
      // replyInput as a String.
      viewModel.replyInput.subscribeTo(commentChanges.map(new Func1<CharSequence, String>() {
         @Override
         public String call(CharSequence charSequence) {
            return charSequence.toString();
         }
      }));

      // One map is shared by the three analytics handlers below; each overwrites the "operator"
      // key before sending.
      HashMap<String, String> map = new HashMap<>();

      //点击弹出评论框
      RxView.clicks(rlBottom).subscribe(v -> {
         rlBottom.setVisibility(View.GONE);
         llComment.setVisibility(View.VISIBLE);
         KeyboardUtils2.showKeyboard(this, etComment);
         etComment.requestFocus();

         map.put("operator", "弹出评论框");
         AnalyticsHelper.onEventWithMap(this, "viewpoint_comment_operator", map);
      });


      // Tapping the open comment area collapses it but, unlike tvQuit, keeps the typed text.
      RxView.clicks(llComment).subscribe(v -> {
         KeyboardUtils2.hideKeyboard(this);
         llComment.setVisibility(View.GONE);
         rlBottom.setVisibility(View.VISIBLE);
      });

      // 发送评论
      RxView.clicks(tvSend).subscribe(v -> {
         KeyboardUtils2.hideKeyboard(this);
         llComment.setVisibility(View.GONE);
         rlBottom.setVisibility(View.VISIBLE);

         map.put("operator", "点击发送按钮");
         AnalyticsHelper.onEventWithMap(this, "viewpoint_comment_operator", map);

         putReplyorViewpoint(2);

      });

      // 取消评论
      RxView.clicks(tvQuit).subscribe(v -> {
         KeyboardUtils2.hideKeyboard(this);

         map.put("operator", "点击取消按钮");
         AnalyticsHelper.onEventWithMap(this, "viewpoint_comment_operator", map);

         etComment.setText("");
         llComment.setVisibility(View.GONE);
         rlBottom.setVisibility(View.VISIBLE);
      });

   }

   private void loadViewPointReply(AppConstants.LoadType loadType) {
      // Loads a page on an io thread and handles it on the main thread. Each result redraws the
      // whole adapter and stops the refresh spinner; an error also stops the spinner and shows the
      // message. Completion does nothing.
      viewModel.loadReplies(loadType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
              unsubscribeOn(Schedulers.io()).subscribe(result -> {
         adapter.notifyDataSetChanged();
         recyclerView.setRefreshing(false);
      }, error -> {
         recyclerView.setRefreshing(false);
         showErrorAlert(error.getMessage());
      }, () -> {
      });
   }


   /**
    * The parameter shadows the field of the same name, so the field keeps the opening status for
    * the exit comparison. Values are 1 agree, -1 reject and 2 comment.
    */
   private void putReplyorViewpoint(
           int favourstatus) {
      viewModel.publishReply(favourstatus).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
              unsubscribeOn(Schedulers.io()).doOnSubscribe(() -> {
         // The loading message shows when the request is subscribed, before any result arrives.
         showLoading("正在提交数据...");
      }).subscribe(result -> {
         showSuccessAlert("提交成功");

         // On success the local model is updated by one and the header restyled without reloading,
         // e.g. reject turns a dislike count of 4 into 5 and disables both buttons.
         if (favourstatus == -1) {
            viewPointModel.setFavourstatus(favourstatus);
            viewPointModel.setDisfavourcount(viewPointModel.getDisfavourcount() + 1);
            favourstatus_disfavour();
         } else if (favourstatus == 1) {
            viewPointModel.setFavourstatus(favourstatus);
            viewPointModel.setFavourcount(viewPointModel.getFavourcount() + 1);
            favourstatus_favour();
         } else if (favourstatus == 2) {  //评论
            etComment.setText("");
            // Raises the reply count by one and rebuilds the green-number label in the same way as
            // setHeaderView.
            viewPointModel.setReplycount(viewPointModel.getReplycount() + 1);
            SpannableString ss = new SpannableString(viewPointModel.getReplycount() + "个评论");
            String tempStr = viewPointModel.getReplycount() + "";
            ss.setSpan(new ForegroundColorSpan(Color.GREEN), 0, tempStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvViewCount.setText(ss);
         }

      }, error -> {
         showErrorAlert(error.getMessage());
         etComment.setText("");

      }, () -> {
         // The new reply appears only after completion, when the list is reloaded from the first
         // page.
         if (favourstatus == 2) {
            loadViewPointReply(AppConstants.LoadType.FirstPage);
         }
      });
   }


   /**
    * setCompoundDrawables draws a drawable at its own bounds, so each icon is sized to its minimum
    * size first. This state shows labels instead of counts and leaves both buttons clickable.
    */
   private void favourstatus_Normal() {
      // 显示
      drawablePro = getResources().getDrawable(R.mipmap.ic_pro_normal);
      drawablePro.setBounds(0, 0, drawablePro.getMinimumWidth(), drawablePro.getMinimumHeight());
      drawableCon = getResources().getDrawable(R.mipmap.ic_con_normal);
      drawableCon.setBounds(0, 0, drawableCon.getMinimumWidth(), drawableCon.getMinimumHeight());
      tvLike.setCompoundDrawables(drawablePro, null, null, null);
      tvDislikeCount.setCompoundDrawables(drawableCon, null, null, null);
      tvLike.setBackgroundResource(R.drawable.frame_con);
      tvDislikeCount.setBackgroundResource(R.drawable.frame_con);
      tvLike.setText("赞成");
      tvDislikeCount.setText("反对");
      tvLike.setClickable(true);
      tvDislikeCount.setClickable(true);
   }

   /**
    * Highlights only the reject button, shows both counts and disables both buttons, so a
    * viewpoint can be voted only once per screen.
    */
   private void favourstatus_disfavour() {
      drawablePro = getResources().getDrawable(R.mipmap.ic_pro_normal);
      drawablePro.setBounds(0, 0, drawablePro.getMinimumWidth(), drawablePro.getMinimumHeight());
      // 点踩后
      drawableCon = getResources().getDrawable(R.mipmap.ic_con_click);
      drawableCon.setBounds(0, 0, drawableCon.getMinimumWidth(), drawableCon.getMinimumHeight());
      tvLike.setCompoundDrawables(drawablePro, null, null, null);
      tvDislikeCount.setCompoundDrawables(drawableCon, null, null, null);
      tvLike.setBackgroundResource(R.drawable.frame_con);
      tvDislikeCount.setBackgroundResource(R.drawable.frame_pro);
      tvLike.setText(viewPointModel.getFavourcount() + "");
      tvDislikeCount.setText(viewPointModel.getDisfavourcount() + "");
      tvLike.setClickable(false);
      tvDislikeCount.setClickable(false);
   }

   /**
    * Mirror of favourstatus_disfavour with the agree button highlighted.
    */
   private void favourstatus_favour() {
      drawablePro = getResources().getDrawable(R.mipmap.ic_pro_click);
      drawablePro.setBounds(0, 0, drawablePro.getMinimumWidth(), drawablePro.getMinimumHeight());
      // 点赞后
      drawableCon = getResources().getDrawable(R.mipmap.ic_con_normal);
      drawableCon
              .setBounds(0, 0, drawableCon.getMinimumWidth(), drawableCon.getMinimumHeight());
      tvLike.setCompoundDrawables(drawablePro, null, null, null);
      tvDislikeCount.setCompoundDrawables(drawableCon, null, null, null);
      tvLike.setBackgroundResource(R.drawable.frame_pro);
      tvDislikeCount.setBackgroundResource(R.drawable.frame_con);
      tvLike.setText(viewPointModel.getFavourcount() + "");
      tvDislikeCount.setText(viewPointModel.getDisfavourcount() + "");
      tvLike.setClickable(false);
      tvDislikeCount.setClickable(false);
   }

   private void initToolBar() {
      // toorbar_back, toolbarTitle and operateImg are fields inherited from BaseActivity; the
      // title is the author's name plus "的观点".
      toorbar_back.setVisibility(View.VISIBLE);
      toolbarTitle.setVisibility(View.VISIBLE);
      toolbarTitle.setText(viewPointModel.getUsername() + "的观点");
      operateImg.setVisibility(View.VISIBLE);
      operateImg.setImageResource(R.mipmap.ic_pot_more);

      // Same exit logic as onKeyDown; both paths must stay in step so the list behind this screen
      // gets the changes.
      RxView.clicks(toorbar_back).subscribe(v -> {
         if (replyCount != viewPointModel.getReplycount()) { //评论人数发生变化
            RxBus.getInstance().post(new BusEvent(BusEvent.EventType.ADD_VIEWPOINT_REPLYCOUNT, viewPointModel));
         }

         if (favourstatus != viewPointModel.getFavourstatus()) { //点赞状态发送变化
            RxBus.getInstance().post(new BusEvent(BusEvent.EventType.CHANGE_FAVOURS_STATUS, viewPointModel));
         }
         finish();
      });
      RxView.clicks(operateImg).subscribe(v -> {
         //观点删除
         if (StringUtils2.isEqual(viewPointModel.getUserid(), viewModel.getLoginUser().getUserid())) {
            List<String> list = new ArrayList<>();
            list.add("删除");
            list.add("取消");
            DialogHelper.getInstance().showListDialog(ViewPointDetailActivity.this, list, new
                    DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                          switch (which) {
                             case 0:
                                deleteTopic();
                                break;
                             case 1:
                                dialog.dismiss();
                                break;
                          }

                       }
                    });
         } else {  //举报
            List<String> list = new ArrayList<>();
            list.add("举报");
            list.add("取消");
            DialogHelper.getInstance().showListDialog(ViewPointDetailActivity.this, list, new
                    DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                          switch (which) {
                             case 0:
                                // Reporting opens ReportActivity with the viewpoint id and type 0
                                // only while reportstatus is 0; busEventHandler updates that
                                // status after a report so a repeat only shows a toast.
                                if (viewPointModel.getReportstatus() == 0) {
                                   Intent intent = new Intent(ViewPointDetailActivity.this, ReportActivity.class);
                                   intent.putExtra("id", viewPointModel.getId());
                                   intent.putExtra("type", 0);
                                   startActivity(intent);
                                } else {
                                   ToastUtil.showToast("您已举报该观点,不能重复举报");
                                }

                                break;
                             case 1:
                                dialog.dismiss();
                                break;
                          }

                       }
                    });
         }
      });
   }


   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Consumes Back so the default handling does not run; the changed values are posted before
      // finishing.
      if (keyCode == KeyEvent.KEYCODE_BACK) {

         if (replyCount != viewPointModel.getReplycount()) {
            RxBus.getInstance().post(new BusEvent(BusEvent.EventType.ADD_VIEWPOINT_REPLYCOUNT, viewPointModel));
         }

         if (favourstatus != viewPointModel.getFavourstatus()) { //点赞状态发送变化
            RxBus.getInstance().post(new BusEvent(BusEvent.EventType.CHANGE_FAVOURS_STATUS, viewPointModel));
         }
         finish();
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   private void deleteTopic() {
      new ConfirmDialog.Builder(this, "系统提示", "是否删除该观点？", "确定", "点错了").setPositiveListener(new
                                                                                                                   DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            // Delete runs only after the confirm dialog's positive button, on an io thread with a
            // loading message.
            viewModel.deleteViewpoint().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    unsubscribeOn(Schedulers.io()).doOnSubscribe(() -> {
               showLoading("正在删除数据...");
            }).subscribe(result -> {
               showSuccessAlert("提交数据成功");
            }, error -> {
               showErrorAlert(error.getMessage());
            }, () -> {
               // Only on completion, not on error, is the deletion posted to other screens and the
               // activity closed after 1000 ms, so the success alert stays visible briefly; an
               // error leaves the screen open.
               RxBus.getInstance().post(new BusEvent(BusEvent.EventType.DELETE_MY_VIEWPOINT, viewPointModel));
               new Handler().postDelayed(new Runnable() {
                  public void run() {
                     dismissAlert();
                     finish();
                  }
               }, 1000);


            });
         }
      }).setNegativeListener(new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
         }
      }).build().show();
   }

   @Override
   protected void busEventHandler(BusEvent event) {
      if (event.getType() == BusEvent.EventType.Topic_Reported) {
         // The event data must be an Integer; another type makes the cast throw.
         int reportstatus = (int) event.getData();
         viewPointModel.setReportstatus(reportstatus);
         adapter.notifyDataSetChanged();
      }
   }
}
