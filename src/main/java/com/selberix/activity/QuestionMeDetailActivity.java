/*
 * Shows one question in a header (avatar, name, date, content) above a paged list of replies, and
 * lets the user close, share or delete the question and adopt or reward replies. onCreate calls
 * initData, initToolBar, initView, initList, initEvent and then loadData in that order, because
 * each later step reads mQuestionModel, mType, mViewModel or mAdapter set by an earlier one. Each
 * server call is a QuestionReplyPresenter observable subscribed on the io scheduler and observed
 * on the main thread; its completion callback updates the shared model or reply and refreshes
 * mAdapter. Closing or deleting also posts an RxBus event that carries mQuestionModel.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.selberix.adapter.QuestionReplyAdapter;
import com.selberix.base.QuestionBaseActivity;
import com.selberix.fspackage.AppConstants.LoadType;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.RxBus;
import com.selberix.model.QuestionModel;
import com.selberix.model.QuestionReplyModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;
import com.selberix.view.ConfirmDialog;
import com.selberix.view.DividerItemDecoration;
import com.selberix.view.IntegralPopupWindow;
import com.selberix.viewmodel.QuestionReplyPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的问题详情指一老师端问题详情相同,只是传type,以区分是我的问题还是老师问题,同进通过type来显示或者隐藏图标.
 */

public class QuestionMeDetailActivity extends QuestionBaseActivity {

  @BindView(R.id.recyclerView)
  UltimateRecyclerView mRecyclerView;

  @BindView(R.id.civ_header)//头像
          CircleImageView mCivHeader;

  @BindView(R.id.tv_head_name)//姓名
          TextView mTvHeadName;

  @BindView(R.id.tv_head_date)//时间
          TextView mTvHeadDate;

  @BindView(R.id.tv_head_content)//内容
          TextView mTvHeadContent;

  @BindView(R.id.ll_normal_header)
          LinearLayout mLlNormalHeader;

  @BindView(R.id.recylcer_header)
  RecyclerViewHeader mRecylcerHeader;

  /**
   * Shows whether the question is closed: initView and closeOrshareQuestion check it through
   * checkboxListener for status -1 or -2, and initData hides it when mType is 0.
   */
  @BindView(R.id.cb_header_rightop)
          CheckBox mCbHeaderRightop;

  /**
   * Clickable area over the close box; initEvent attaches the close dialog to it only while the
   * question is still open.
   */
  @BindView(R.id.cb_header_rightop_view)
          View mCbHeaderRightopView;

  @BindView(R.id.rootView)
          FrameLayout mRootView;

  @BindView(R.id.tv_liebiao)
          TextView tvLiebiao;

  LinearLayoutManager linearLayoutManager;
  QuestionReplyAdapter mAdapter;
  /**
   * Read from the "questionModel" intent extra; initEvent, loadData and initData call methods on
   * it without a null check.
   */
  QuestionModel mQuestionModel;
  QuestionReplyPresenter mViewModel;
  /**
   * Read from the "type" intent extra, 0 if absent; 0 hides the delete action and the close box, 1
   * shows both and changes the toolbar title.
   */
  int mType;
  /**
   * Created on the first reward tap and reused for every later reply.
   */
  IntegralPopupWindow mPopu;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_questionme_detail);
    ButterKnife.bind(this);
    initData();
    initToolBar();
    initView();
    initList();
    initEvent();
    loadData(LoadType.FirstPage);
  }

  private void initEvent() {
    // Load-more is enabled here, but loadData turns it off again whenever fewer than 10 replies
    // are held.
    mRecyclerView.enableLoadmore();
    mAdapter.setCustomLoadMoreView(
        LayoutInflater.from(QuestionMeDetailActivity.this)
            .inflate(R.layout.custom_bottom_progressbar, null));

    mRecyclerView.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
      @Override
      public void onParallaxScroll(float progress, float currentY, View imageView) {
      }
    });
    mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
      @Override
      public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
        DebugLog.log("loadMore", "loadMore data---------");
        // Asks for the next page only when more than 10 items are shown and replies already exist,
        // so a first page of 7 never triggers a second request.
        if(itemsCount > 10 && mViewModel.getReplyList().size() > 0)
          loadData(LoadType.LoadMore);
      }
    });

    mRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadData(LoadType.FirstPage);
      }
    });

    // Status -1 or -2 means the question is already closed, so the close dialog is only wired for
    // an open question.
    if(mQuestionModel.getStatus() != -1 && mQuestionModel.getStatus() != -2) {
      mCbHeaderRightopView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          new ConfirmDialog.Builder(QuestionMeDetailActivity.this, "系统提示", "是否关闭您的问题,关闭后老师就不能回答问题了?", "是的", "不关闭")
              .setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                   // Confirming the close goes on to a second dialog asking whether to share; both
                   // answers there close the question.
                   needshared();
                }
              }).setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
          }).create().show();;
        }
      });
    }

    // Clicks within 500 ms of the previous one are dropped, so a double tap opens a single dialog.
    RxView.clicks(oprateText)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(v -> {
              //提示是否删除此问题
              new ConfirmDialog.Builder(this, "系统提示", "你要删除问题吗?", "是的", "按错了").setPositiveButton(new DialogInterface.OnClickListener
                  () {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  String questionid = mQuestionModel.getQuestionid();
                  int status = 0;
                  int deleteFlag = 0;
                  // Status 0 with deleteFlag 0 selects the delete branch of closeOrshareQuestion,
                  // which finishes the screen.
                  closeOrshareQuestion(status,questionid,deleteFlag);
                }
              }).setNegativeButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  //操作用户点击取消按钮的消息
                }
              }).create().show();
        }
    );

    //设置或取消最佳答案
    mAdapter.setOnReplyActionListener(new QuestionReplyAdapter.OnReplyActionListener() {
      @Override
      public void onAdopt(int position, String replyId, QuestionReplyModel reply) {
        new ConfirmDialog.Builder(QuestionMeDetailActivity.this, "温馨提示", "是否愿意分享您的问题及回答给家长看,以帮助遇到同样问题的家长?", "乐意分享", "不方便分享").setPositiveButton(new
            DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            String questionid = mQuestionModel.getQuestionid();
            int isBest = 1;
            int needshared = 0;
            setBestOrDasan(needshared,isBest,mQuestionModel,replyId,0,reply);
          }
        }).setNegativeButton(new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            //操作用户点击取消按钮的消息
            String questionid = mQuestionModel.getQuestionid();
            int isBest = 0;
            int needshared = 0;
            setBestOrDasan(needshared,isBest,mQuestionModel,replyId,0,reply);
          }
        }).create().show();
      }

      @Override
      public void onReward(int position, String replyId, QuestionReplyModel reply) {
        //弹出框选择奖励的积分
        if (mPopu == null) {
          // Created lazily so the popup costs nothing until a reward is actually offered.
          mPopu = new IntegralPopupWindow(QuestionMeDetailActivity.this);
        }
        mPopu.togglePopup(mRootView);
        // The listener is replaced on each tap so the chosen integral goes to the reply that was
        // tapped last.
        mPopu.setListener(new IntegralPopupWindow.IntegralSendListener() {
          @Override
          public void onIntegralSelected(int integral) {
            //选择奖励的积分
            String userid = mQuestionModel.getQuestionid();
            int isBest = 0;
            // Type 1 selects the reward branch of setBestOrDasan, which stores the integral on the
            // reply.
            setBestOrDasan(integral,isBest,mQuestionModel,replyId,1,reply);

          }
        });

      }
    });
  }

/**
   *设置或取消最佳答案
   */
  private void setBestOrDasan(int integral,int isBest,QuestionModel mQuestionModel,String replyId,int type,QuestionReplyModel
      reply) {

    // Sends the adopt or reward request for the question's author; type 0 marks the reply as best
    // and any other type stores integral on it, and only after completion is the local reply
    // changed and the list redrawn.
    String authorid= mQuestionModel.getAuthorid();
    mViewModel.setBestAnswer(integral,isBest,authorid,replyId,type)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .unsubscribeOn(Schedulers.io())//取消
        .doOnSubscribe(() -> {
          showLoading("正在提交数据...");
        })
        .subscribe(
            it -> {
              dismissAlert();
            }
            ,error -> {
              showErrorAlert(error.getMessage());
              // Only the reward path opened the popup, so only it needs closing after a failure.
              if (type != 0) {
                if(mPopu != null) {
                  mPopu.dismissPopup();
                }
              }
            }
            ,() -> {
              if (type == 0) {
                reply.setIsbest(1);
                mViewModel.updateReply(reply);
              }else {
                reply.setIntegral(integral);
                mViewModel.updateReply(reply);
                if (mPopu != null) {
                  mPopu.dismissPopup();
                }
              }
              // Runs after either branch so the changed reply is drawn again.
              mAdapter.refresh();
            });
  }

  /**
   *确定是否需要将问题分享
   */
  private void needshared() {
    // Both buttons close the question with deleteFlag 1; status is 1 when the user agrees to share
    // and 0 when not.
    new ConfirmDialog.Builder(QuestionMeDetailActivity.this, "温馨提示", "是否愿意分享您的问题及回答给家长看,以帮助遇到同样问题的家长?", "乐意分享", "不方便分享").setPositiveButton(new
        DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        String questionid = mQuestionModel.getQuestionid();
        int status = 1;//该问题是否被分享过
        int deleteFlag = 1;//1-- 表示是关闭问题 0--删除该问题
        closeOrshareQuestion(status,questionid,deleteFlag);
      }
    }).setNegativeButton(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        //操作用户点击取消按钮的消息
        String questionid = mQuestionModel.getQuestionid();
        int status = 0;//是否被分享过
        int deleteFlag = 1;
        closeOrshareQuestion(status,questionid,deleteFlag);
      }
    }).create().show();
  }

  /**
   *删除或者关闭问题以及分享问题
   */
  private void closeOrshareQuestion(int status, String questionid,int deleteFlag) {

      // Shows a loading message while the request runs, shows the error message on failure, and
      // acts only on completion.
      mViewModel.handleQuestion(status,questionid,deleteFlag)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .unsubscribeOn(Schedulers.io())//取消
        .doOnSubscribe(() -> {
          showLoading("正在提交数据...");
        })
        .subscribe(
            it -> {
              dismissAlert();
            }
            ,error -> {
              showErrorAlert(error.getMessage());
            }
            ,() -> {
              // deleteFlag 0 is the delete path; any other value is close, with or without
              // sharing.
              if(deleteFlag == 0){
                //删除问题
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.DELETE_MYQUESTION, mQuestionModel));
                // Finishing 1500 ms later leaves the loading alert time to be seen before the
                // screen closes.
                AppResourceUtils.getHandler().postDelayed(new Runnable()
                {
                  public void run()
                  {
                    finish();
                  }

                }, 1500L);
              }else{
                //分享或者不分享问题
                mQuestionModel.setStatus(-1);
                // Marks the local model closed with -1 and checks the box so the header matches
                // before other screens get the change event.
                checkboxListener(-1);
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.CHANGE_MYQUESTION, mQuestionModel));
              }
            });
  }

  private void initList() {
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    // The adapter receives the presenter's reply list and mType, so initData must already have
    // created mViewModel.
    mAdapter = new QuestionReplyAdapter(this, mViewModel.getReplyList(), mType);
    linearLayoutManager =new LinearLayoutManager(AppResourceUtils.getContext());
    mRecyclerView.setLayoutManager(linearLayoutManager);
    mRecyclerView.setAdapter(mAdapter);
    // The header is attached to the inner RecyclerView so it scrolls as part of the list.
    mRecylcerHeader.attachTo(mRecyclerView.mRecyclerView);
  }

  private void initToolBar() {
    toolbarTitle.setVisibility(View.VISIBLE);
    // mType 0 titles the screen as question details, any other value as comment details.
    if(mType == 0) {
      toolbarTitle.setText("问题详情");
    }else{
      toolbarTitle.setText("评论详情");
    }
    toorbar_back.setVisibility(View.VISIBLE);
    // Back clicks are throttled to one per 500 ms before the activity finishes.
    RxView.clicks(toorbar_back)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(v -> {
          finish();
        });
  }

  private void loadData(LoadType loadType) {
    // Replies are requested with the question's author id, the question id and the load type,
    // first page or next page.
    String userid = mQuestionModel.getAuthorid();
    String questionid =  mQuestionModel.getQuestionid();
    mViewModel.loadReplyList(userid, loadType,questionid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .unsubscribeOn(Schedulers.io())//取消订阅
        .doOnSubscribe(() -> {
        })
        .subscribe(
            it -> {

            }
            , error -> {
              // On failure the load-more state is still settled and the refresh spinner stopped,
              // but the adapter is not redrawn.
              if (mViewModel.getReplyList().size() < 10) {
                mRecyclerView.disableLoadmore();
              }
              else {
                mRecyclerView.reenableLoadmore();
              }
              mRecyclerView.setRefreshing(false);
            }
            , () -> {
              // Fewer than 10 replies means no further page, so 7 replies disable load-more and 10
              // re-enable it.
              if (mViewModel.getReplyList().size() < 10) {
                mRecyclerView.disableLoadmore();
              }
              else {
                mRecyclerView.reenableLoadmore();
              }
              mRecyclerView.setRefreshing(false);
              mAdapter.refresh();
            });
  }

  private void initView() {
    // The close area is always shown; whether it reacts depends on initData and initEvent.
    mCbHeaderRightopView.setVisibility(View.VISIBLE);
    if(mType == 0) {
      oprateText.setVisibility(View.GONE);
    }else{
      oprateText.setVisibility(View.VISIBLE);
      oprateText.setText("删除");
    }
    tvLiebiao.setText("回答列表");
    if(mQuestionModel != null) {
      String name = mQuestionModel.getAuthorname();
      String url = mQuestionModel.getAvatarurl();
      String date = mQuestionModel.getDate();
      checkboxListener(mQuestionModel.getStatus());
      String content = mQuestionModel.getQuestioncontent();
      // Only a non-empty URL starting with "http" is loaded; anything else shows the default
      // header image.
      if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
        ImageLoader.displaySmallImage(url, mCivHeader);
      } else {
        ImageLoader.displayResourceImage(R.mipmap.ic_header, mCivHeader);
      }
      mTvHeadName.setText(StringUtils2.formatName(name));
      mTvHeadDate.setText(date);
      mTvHeadContent.setText(content);
    }
  }

  /**
   * Maps a question status to the close box: -1 and -2 check it, every other value unchecks it.
   */
  private void checkboxListener(int status) {
    if(status == -1 || status == -2){
      mCbHeaderRightop.setChecked(true);
    }else{
      mCbHeaderRightop.setChecked(false);
    }
  }

  private void initData() {
    // The model must be read first, since every later init step and every server call uses it.
    mQuestionModel = (QuestionModel) getIntent().getSerializableExtra("questionModel");
    mType = getIntent().getIntExtra("type", 0);
    DebugLog.print("mType: " + mType);
    mViewModel = new QuestionReplyPresenter();
    if(mType == 0) {
      mCbHeaderRightop.setVisibility(View.GONE);
    }else{
      mCbHeaderRightop.setVisibility(View.VISIBLE);
      // Applies the label, color and clickability that match the box's current checked state.
      checkstatusBycheck(mCbHeaderRightop.isChecked());
      int status = mQuestionModel.getStatus();
      // An already closed question keeps its close area from reacting to clicks.
      if(status == -1 ||status == -2) {
        mCbHeaderRightopView.setClickable(false);
      }
    }

    if(mType == 1){
      // Only type 1 gets the listener, so the label follows every later check change.
      mCbHeaderRightop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if(mType == 1){
            checkstatusBycheck(isChecked);
          }
        }
      });
    }
  }

  private void checkstatusBycheck(boolean isChecked) {
    // Checked shows the closed label in white and makes the box and its area unclickable;
    // unchecked shows the close label in black and leaves the area unclickable.
    if(isChecked) {
      mCbHeaderRightop.setText("问题已关闭");
      mCbHeaderRightop.setTextColor(AppResourceUtils.getColor2(com.keyboard.view.R.color.white));
      mCbHeaderRightop.setClickable(false);
      mCbHeaderRightopView.setClickable(false);
    }else{
      mCbHeaderRightop.setText("关闭问题");
      mCbHeaderRightop.setTextColor(AppResourceUtils.getColor2(R.color.black));
      mCbHeaderRightopView.setClickable(false);
    }
  }
}
