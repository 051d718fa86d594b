/*
 * Lets the user pick one reason from a list of report reasons and submit a report for the item
 * named by the "id" and "type" intent extras. onCreate builds a ReportPresenter from those extras
 * and hands its report list to the list adapter, then getReportType loads the reasons while an
 * empty panel shows a loading animation. Tapping a row stores that reason's id in selectId and
 * redraws the list. The confirm button refuses to submit until selectId is non-empty, then
 * report() submits. When the submission completes, report() posts a bus event chosen by type,
 * records the item as reported and schedules the activity to finish.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.ReportPresenter;
import com.selberix.fspackage.R;
import com.selberix.helper.RxBus;
import com.selberix.helper.BusEvent;
import com.selberix.model.ReportModel;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ActivityCloser;
import com.selberix.utils.ToastUtil;
import com.selberix.utils.PageTipsUtil;
import com.selberix.view.NoScrollListView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportActivity extends BaseActivity {
    @BindView(R.id.nlv_report)
    NoScrollListView nlvReport;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.empty_root)
    RelativeLayout emptyRoot;
    private PageTipsUtil pageTisUtil;

    private ReportPresenter viewModel;
    private com.zhy.base.adapter.abslistview.CommonAdapter<ReportModel> adapter;
    /**
     * Report category from the "type" extra, -1 when absent; report() posts a topic event for 0, a
     * show event for 1, a grow event for 2 and an id-carrying success event for 3, and no event
     * for other values.
     */
    private int type;
    private String id;
    /**
     * Id of the chosen reason; it starts empty, so a confirm tap is rejected until a row has been
     * tapped.
     */
    private String selectId = "";

    /**
     * Read from the "isTeacher" extra (default true) and passed to the presenter only.
     */
    private boolean isTeacher = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        initToolBar();

        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", -1);
        isTeacher = getIntent().getBooleanExtra("isTeacher", true);

        // The presenter must exist before the adapter, because the adapter is built on
        // viewModel.getReports(); getReportType's completion calls notifyDataSetChanged so loaded
        // rows appear.
        viewModel = new ReportPresenter(id, type, isTeacher);
        adapter = new com.zhy.base.adapter.abslistview.CommonAdapter<ReportModel>(this, R.layout.item_report, viewModel.getReports()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, ReportModel data) {
                holder.setText(R.id.tv_reason, data.getReportname());

                // only the selected reason shows its check mark
                if (selectId.equals(data.getReportid())) {
                    holder.setVisible(R.id.iv_check, true);
                } else {
                    holder.setVisible(R.id.iv_check, false);
                }

            }
        };
        nlvReport.setAdapter(adapter);

        getReportType();

        nlvReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the same presenter list the adapter was built on; the full
                // redraw clears the check mark from the previously chosen row.
                selectId = viewModel.getReports().get(position).getReportid();
                adapter.notifyDataSetChanged();
            }
        });

        // throttleFirst ignores taps within 500 ms of an accepted tap, so a quick double tap does
        // not submit twice.
        RxView.clicks(btnSure).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            // With no reason chosen, a toast prompts for one and no request is made.
            if (StringUtils2.isEmpty(selectId)) {
                ToastUtil.showToast("请选择举报原因");
                return;
            }

            report();
        });

    }

    private void report() {

        // The request runs on an io thread and its callbacks on the main thread; the loading
        // dialog appears when subscribed. onNext shows the success alert, an error shows its
        // message, and only a completion without error does the follow-up work below.
        viewModel.submitReport(selectId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).doOnSubscribe(() -> showLoading("正在提交数据...")).subscribe(o -> {

            showSuccessAlert("举报成功");

        }, e -> showErrorAlert(e.getMessage()), () -> {
            dismissAlert();

            // Each type maps to its own event so that listeners for that kind of item can react;
            // each of these events carries the count 1.
            if (type == 2) {

                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.Grow_Reported, 1));

            } else if (type == 0) {

                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.Topic_Reported, 1));

            } else if (type == 1) {

                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.Show_Reported, 1));

            }

            // remember that this item has already been reported
            SharedPrefs.getInstance().putBoolean(id + "isReport", true);

            // Unlike the other types, this event carries the reported item's id rather than a
            // count.
            if (type == 3) {
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.DO_REPORT_SUCCESSFULL, id));
            }

            ActivityCloser.scheduleFinish(this);

        });
    }

    /**
     * Shows the empty panel with a loading animation, then loads the reasons. An empty result
     * switches the panel to a smile icon and a no-content prompt; a non-empty result hides the
     * panel and shows the list. An error shows the error icon and the message in the panel.
     * Completion redraws the adapter; because onNext runs before completion, the visibility is
     * already set when the rows are drawn.
     */
    private void getReportType() {
        emptyRoot.setVisibility(View.VISIBLE);

        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setImageResource(R.anim.loading);
        pageTisUtil.startAnimation();
        tvEmptyTitle.setText(R.string.prompt_loading);

        viewModel.loadReportTypes().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(o -> {
            pageTisUtil.stopAnimation();

            if (viewModel.getReports().size() == 0) {
                pageTisUtil.setImageResource(R.mipmap.ic_prompt_smile);
                tvEmptyTitle.setText(R.string.prompt_no_theme);
            } else {
                emptyRoot.setVisibility(View.GONE);
                nlvReport.setVisibility(View.VISIBLE);
            }

        }, e -> {
            pageTisUtil.stopAnimation();
            pageTisUtil.stopAnimation();
            pageTisUtil.setImageResource(R.mipmap.ic_prompt_crazy);
            tvEmptyTitle.setText(e.getMessage());

        }, () -> adapter.notifyDataSetChanged());
    }

    /**
     * pageTisUtil is created only in getReportType, hence the null check before stopping the
     * animation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pageTisUtil != null) {
            pageTisUtil.stopAnimation();
        }
    }

    /**
     * Shows the back button and title; back taps are throttled to one per 500 ms and close the
     * screen.
     */
    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("举报");

        RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            finish();
        });
    }

}
