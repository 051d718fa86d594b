/*
 * Shows the detail screen for a single show, read from the "showsModel" intent extra, and lets the
 * user like it, open its comments, and delete it (if it is their own) or report it. Clicks go
 * through throttled RxView streams into likeEvent, delteEvent or the content screen, and network
 * calls go through ShowCommentsViewModel. showsModel is shared state: bus events and replies
 * change its review count, like status and report status in place. onCreate must bind views and
 * read showsModel before the init methods run, because each of them reads it. On leaving, the
 * report status saved at creation is compared with the current one, and an Update_Show_Report
 * event is posted if it changed.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.ShowDetailAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.RxBus;
import com.selberix.model.ShowsModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.DialogHelper;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.viewmodel.ShowCommentsViewModel;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

//学咖秀详情界面
public class ShowsNewDetailsActivity extends BaseActivity {

    /**
     * List of the show's files, filled by ShowDetailAdapter in initView.
     */
    @BindView(R.id.super_recycle_view)
    UltimateRecyclerView mRecycleView;

    /**
     * Created in onCreate before any handler runs; it answers the same-user checks and makes the
     * like and delete requests.
     */
    ShowCommentsViewModel viewmodel;

    @BindView(R.id.showdetail_content)
    TextView showdetailContent;

    @BindView(R.id.showdetail_like)
    TextView showdetailLike;

    @BindView(R.id.showdetail_delete_or_other)
    TextView showdetailDeleteOrOther;

    /**
     * The one show this screen displays, changed in place by bus events and replies and passed on
     * whole to the content screen and in Update_Show_Report.
     */
    ShowsModel showsModel;

    LinearLayoutManager linearLayoutManager;
    /**
     * Report status saved at creation; the back paths compare against it to decide whether to tell
     * other screens it changed.
     */
    private int reportStatus = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showsnews_detail);
        // Must run before anything touches the @BindView fields, which stay null until then.
        ButterKnife.bind(this);

        viewmodel=new ShowCommentsViewModel();

        // The caller must put a ShowsModel under "showsModel"; the next line uses it with no null
        // check.
        showsModel= (ShowsModel) getIntent().getSerializableExtra("showsModel");
        reportStatus = showsModel.getReportstatus();

        // These steps depend on showsModel and the bound views, so they come after both are set.
        initToolBar();
        initView();
        initEvent();
        configureRxBus();

        // Like status 0 means not yet liked and 1 means liked, as likeEvent also treats them; any
        // other value keeps the layout's default look.
        if(showsModel.getLikestatus()==0){

            showdetailLike.setCompoundDrawables(null, AppResourceUtils.getDrawable(R.mipmap.showdetail_like_normal), null, null);
            showdetailLike.setTextColor(AppResourceUtils.getColor(R.color.middle_textcolor));

        }

        else if(showsModel.getLikestatus()==1){
            showdetailLike.setCompoundDrawables(null, AppResourceUtils.getDrawable(R.mipmap.showdetail_like_pressed), null, null);
            showdetailLike.setTextColor(AppResourceUtils.getColor(R.color.orange));
        }

    }


    @Override
    protected void busEventHandler(BusEvent event) {
        super.busEventHandler(event);
        BusEvent.EventType eventType = event.getType();
        // The event data is a show id, so comments posted on other shows are ignored.
        if (eventType == BusEvent.EventType.COMMENT_SHOW_SUCCESSED) {

            String info = (String) event.getData();
            DebugLog.logWithTag("content",""+showsModel.getReviewcount());
            DebugLog.logError("COMMENT_SHOW_SUCCESSED");
            if(StringUtils2.isEqual(info,showsModel.getShowid())){

                // Adds one to the stored count and shows it, for example 4 becomes 5 and the label
                // reads "5".
                int content= showsModel.getReviewcount();
                DebugLog.logError("content: "+content);
                content++;

                showsModel.setReviewcount(content);

                showdetailContent.setText(""+showsModel.getReviewcount());

                DebugLog.logError("content: "+content);

            }
        }
        //更新举报状态
        if (eventType == BusEvent.EventType.Show_Reported){
            // Only the model changes here; the report dialog and the back-press comparison read
            // the new value later.
            int status = (int) event.getData();
            showsModel.setReportstatus(status);

        }

    }


    /**
     * Each click stream uses throttleFirst(500 ms): the first tap passes and any further taps in
     * the next half second are dropped, so one burst of taps gives one dialog or request.
     */
    private void initEvent() {

        //点赞
        com.jakewharton.rxbinding.view.RxView.clicks(showdetailLike)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(v -> likeEvent());
        com.jakewharton.rxbinding.view.RxView.clicks(showdetailDeleteOrOther)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(v -> delteEvent());
        com.jakewharton.rxbinding.view.RxView.clicks(showdetailContent)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // Opens the comments screen with the same model object.
                    Intent intent=new Intent(this, ShowsDetailsContentActivity.class);
                    intent.putExtra("showsModel", showsModel);
                    startActivity(intent);

                });


}



    /**
     * 如果是当前用户的动态可以删除，不是则跳转到举报界面
     */
    private void delteEvent() {

        // The owner of the show gets a delete choice, anyone else a report choice; initView labels
        // the button to match.
        if (viewmodel.isSameUser(showsModel.getUserid())) {
            //显示list，让用户选择
            List<String> list = new ArrayList<>();
            list.add("删除");
            list.add("取消");
            DialogHelper.getInstance().showListDialog(this, list, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index into the list above: 0 is delete, 1 is cancel.
                    switch (which){
                        case 0:
                            deleteshowRightnow();
                            break;
                        case 1:
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }else{
            //显示list，让用户选择
            List<String> list = new ArrayList<>();
            list.add("举报");
            list.add("取消");
            DialogHelper.getInstance().showListDialog(this, list, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case 0:
                            // Reporting opens ReportActivity only while the report status is 0;
                            // otherwise a toast says the show was already reported and the switch
                            // is left.
                            if (showsModel.getReportstatus() == 0) {
                                Intent intent = new Intent(AppResourceUtils.getContext(), ReportActivity.class);
                                intent.putExtra("id", showsModel.getShowid());
                                intent.putExtra("type", 1);
                                startActivity(intent);
                                break;
                            }
                            ToastUtil.showToast("您举报该学咖秀,不能重复举报");
                            return;
                        case 1:
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void likeEvent() {

        // A show that is already liked sends no request; only status 0 goes on to post.
        if (showsModel.getLikestatus() == 1) {
            ToastUtil.showToast("您已点赞");
            return;
        }

        if (showsModel.getLikestatus() == 0) {
            // The request runs on the io scheduler, its result arrives on the main thread, and the
            // loading dialog opens on subscribe.
            viewmodel.postReply(showsModel.getShowid(), 1, "")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(() -> showLoading("正在提交..."))
                    .subscribe(result -> {
                        // A result of 1 counts as success; any other value only closes the loading
                        // dialog.
                        if((Integer) result==1){
                            showSuccessAlert("点赞+1");
                            showsModel.setLikestatus(1);
                            showdetailLike.setCompoundDrawables(null, AppResourceUtils.getDrawable(R.mipmap.showdetail_like_pressed), null, null);
                            // The label adds one to the parsed likecounts string, for example "7"
                            // gives "赞8"; likecounts in the model itself is not changed.
                            showdetailLike.setText("赞"+(Integer.parseInt(showsModel.getLikecounts())+1));
                            showdetailLike.setTextColor(AppResourceUtils.getColor(R.color.orange));
                            // Tells other bus subscribers which show id was liked.
                            rxBus.post(new BusEvent(BusEvent.EventType.LIKE_SHOW_SUCCESSED,showsModel.getShowid()));

                        }else{
                            dismissAlert();
                        }
                    }, e -> showErrorAlert(e.getMessage()), () -> {
                    });

        }
    }


    private void deleteshowRightnow() {

        String userid=viewmodel.getUserId();

        String showid=showsModel.getShowid();

        String schoolid=viewmodel.getSchoolId();

        // Emitted items are ignored; only completion counts as success, and an error shows its
        // message.
        viewmodel.deleteShow(userid,showid,schoolid).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> showLoading("正在提交..."))
                .subscribe(o -> {

                }, e -> showErrorAlert(e.getMessage()), () -> {
                    showSuccessAlert("删除成功了!");
                    rxBus.post(new BusEvent(BusEvent.EventType.DELETE_SHOW_SUCCESSED,showid));

                    // The screen stays open 1.5 s after the success alert, then finishes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1500);
                });


    }


    private void initView() {

        // The label matches the branch delteEvent will take for this user.
        if(viewmodel.isSameUser(showsModel.getUserid())){
            showdetailDeleteOrOther.setText("删除");
        }else{
            showdetailDeleteOrOther.setText("举报");
        }

        // Shows the count as given, for example "赞7".
        showdetailLike.setText("赞"+showsModel.getLikecounts());

        showdetailContent.setText(""+showsModel.getReviewcount());

        linearLayoutManager=new LinearLayoutManager(this);

        mRecycleView.setLayoutManager(linearLayoutManager);

        // The adapter gets the file list and the whole model to render the rows.
        ShowDetailAdapter adapter=new ShowDetailAdapter(showsModel.getFilelists(),showsModel,this);

        mRecycleView.setAdapter(adapter);

    }



    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(showsModel.getUsername() + "的学咖秀");
        toorbar_back.setVisibility(View.VISIBLE);
        // The toolbar back button follows the same exit rule as the back key.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> {
            // Posts the whole model only when the status differs from the one saved at creation,
            // for example 0 at start and 1 after a report.
            if (reportStatus != showsModel.getReportstatus()){
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.Update_Show_Report,showsModel));
            }
            finish();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and consumed by returning true; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if (reportStatus != showsModel.getReportstatus()){
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.Update_Show_Report,showsModel));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



}
