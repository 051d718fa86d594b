/*
 * Runs a parent's SMS subscription screen: a list of receivers and their content options, drawn
 * from the view model's item list, with a data-bound header that holds a charge button and an
 * introduction button. The order of steps in onCreate matters. The view model must exist before
 * the header binds to it and before the adapter takes its items, and the header must exist before
 * the list and the click handlers use it. loadData refreshes through the view model and then
 * redraws the adapter. It runs on create, on swipe-to-refresh, and on bus events for an added
 * receiver or a finished recharge. Toggles and deletes go through view model observables, which
 * report back with a toast or an alert.
 */
package com.selberix.activity.sms.parent;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selberix.adapter.SMSParentQuickAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.fspackage.sms.SmsAccountBinding;
import com.selberix.helper.BusEvent;
import com.selberix.model.sms.SMSReciverContentModel;
import com.selberix.model.sms.SMSReciverModel;
import com.selberix.presenter.sms.SmsSubscribeViewModel;
import com.selberix.utils.IntentLauncher;

import java.util.concurrent.TimeUnit;

public class SMSHomeActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Created in initList and shared by initEvent, loadData and the delete callback, so it must be
     * set before any of them run.
     */
    SMSParentQuickAdapter quickAdapter;
    SmsSubscribeViewModel viewModel;
    /**
     * Root of the data-bound header, built in initView and attached to the adapter in initList.
     */
    View headerView;
    private AlertView alertView;

    Button chargeBtn;
    Button btnIntroduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smshome);
        ButterKnife.bind(this);
        configureRxBus();
        initToolBar();
        // Must come before initView, which binds the header to this object, and before initList,
        // which reads its items.
        viewModel = new SmsSubscribeViewModel();
        // Must come before initList and initEvent, because they use headerView, chargeBtn and
        // btnIntroduce, which are only assigned here.
        initView();
        initList();
        initEvent();
        loadData();
    }

    private void initList(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // loadData never passes new items to the adapter; it only calls notifyDataSetChanged, so
        // refreshed rows reach the screen through this list.
        quickAdapter = new SMSParentQuickAdapter(viewModel.getItems());
        // The header is added before setAdapter, so it is in place at the first layout.
        quickAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(quickAdapter);
    }

    private void initEvent(){
        chargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentLauncher.startSmsCharge(SMSHomeActivity.this, 2);
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows of item type 3 open the add-receiver screen; taps on every other row
                // type do nothing.
                if (viewModel.getItems().get(position).getItemType() == 3){
                    Intent intent = new Intent(SMSHomeActivity.this, SMSAddReciverActivity.class);
                    startActivity(intent);
                }
            }
        });

        // throttleFirst keeps only the first click in each 500 ms window, so a fast double tap
        // opens the explanation page once.
        com.jakewharton.rxbinding.view.RxView.clicks(btnIntroduce).throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    String url = "http://school-sms.example/api//v2/sms/explain/parent.html";
                    IntentLauncher.startActivitiesDetail(this,url,"短信说明",false);
                });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadData stops the refresh spinner on both error and completion, so none is
                // stopped here.
                loadData();
            }
        });

        quickAdapter.setActionListener(new SMSParentQuickAdapter.OnReceiverActionListener() {
            @Override
            public void onCheckedChange(boolean checked, MultiItemEntity entity) {

                // Picks the view model call by the entity's class; any other entity type is
                // ignored. Both calls show a toast on success and an alert with the error message
                // on failure.
                if (entity instanceof SMSReciverModel){
                    viewModel.setReceiverChecked(checked, (SMSReciverModel) entity)
                            .subscribe(o -> Toast.makeText(SMSHomeActivity.this, "操作成功", Toast.LENGTH_LONG).show(),
                            error -> showErrorAlert(((Throwable) error).getLocalizedMessage()));
                }else if (entity instanceof SMSReciverContentModel){
                    viewModel.setContentChecked(checked, (SMSReciverContentModel) entity)
                            .subscribe(o -> Toast.makeText(SMSHomeActivity.this, "操作成功", Toast.LENGTH_LONG).show(),
                            error -> showErrorAlert(((Throwable) error).getLocalizedMessage()));
                }

            }

            @Override
            public void onDelete(MultiItemEntity entity) {
                // A confirm dialog with one destructive button. The listener below deletes only
                // when that button, at position 0, is chosen.
                alertView =  new AlertView.Builder().setContext(SMSHomeActivity.this)
                        .setTitle("系统提示")
                        .setStyle(AlertView.Style.Alert)
                        .setMessage("确定要删除该接收人?")
                        .setCancelText("点错了")
                        .setDestructive(new String[]{"删除"})
                        .setOnItemClickListener(new com.bigkoo.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                 // Closes the dialog on every choice before deciding whether to
                                 // delete.
                                 alertView.dismiss();
                                if (position == 0){
                                    SMSReciverModel model = (SMSReciverModel) entity;
                                    // The loading alert stays up until the delete finishes; the
                                    // success and error branches both call dismissAlert.
                                    showLoading("删除中....");
                                    viewModel.deleteReceiver(model)
                                            .subscribe(o1 -> {
                                        dismissAlert();
                                        // Redraws the whole list, because the removed row's
                                        // position is not tracked here.
                                        quickAdapter.notifyDataSetChanged();
                                    }, error -> {
                                        dismissAlert();
                                        showErrorAlert(((Throwable) error).getLocalizedMessage());
                                    });
                                }
                            }
                        }).build();
                alertView.show();
            }
        });
    }

    private void initView() {
        // Inflated with no parent, because the adapter attaches this root as its header in
        // initList.
        SmsAccountBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_sms_parent, null, false);
        binding.setViewModel(viewModel);
        headerView = binding.getRoot();
        chargeBtn = ButterKnife.findById(headerView, R.id.btnCharge);
        btnIntroduce = ButterKnife.findById(headerView, R.id.btn_introduce);
    }

    @Override
    protected void busEventHandler(BusEvent event) {
        super.busEventHandler(event);
        // Reloads when a receiver was added or a recharge succeeded, after the base class has
        // handled the event.
        if (event.getType().equals(BusEvent.EventType.ADD_SMS_RECIVER_SUCCESS)
                || event.getType() == BusEvent.EventType.SUCCED_RECHARGE){
            loadData();
        }
    }

    private void loadData(){
        // Each emission redraws the list. An error stops the spinner and shows the message.
        // Completion stops the spinner and redraws once more.
        viewModel.loadSubscriptionData().subscribe(o -> quickAdapter.notifyDataSetChanged(),
                error -> {
                    swipeLayout.setRefreshing(false);
                    showErrorAlert(error.getLocalizedMessage());
                },() -> {
                    swipeLayout.setRefreshing(false);
                    quickAdapter.notifyDataSetChanged();
                });
    }

    private void initToolBar(){
        // toolbarTitle, toorbar_back and oprateText are not declared here, so they come from
        // BaseActivity.
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("校内短信");
        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> {
            finish();
        });
        oprateText.setVisibility(View.VISIBLE);
        // The right-hand toolbar text opens the consumption detail screen.
        oprateText.setText("明细");
        oprateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SMSHomeActivity.this, SMSConsumeDetailActivity.class);
                startActivity(intent);
            }
        });
    }
}
