/*
 * Lets the user write an SMS and send it to users they pick. The content field feeds MessageSender
 * as the title and the signature label feeds it as the remark, both through RxTextView streams. A
 * counter caps the content at 1000 characters, and signatures load into an expandable list. The
 * plus icon opens the receiver picker, and onActivityResult replaces the selection held by
 * viewModel. The send action checks input, asks for confirmation and runs viewModel.sendToGroups.
 * viewModel must be created before initToolBar and initView, because the listeners they install
 * read it.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.adapter.SignatureListAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.MessageReceiverPresenter;
import com.selberix.viewmodel.MessageSender;
import com.selberix.fspackage.R;
import com.selberix.model.UserListsModel;
import com.selberix.helper.BusEvent;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.view.ConfirmDialog;

import java.util.ArrayList;

import rx.Observable;

public class SendSMSActivity extends BaseActivity {
    @BindView(R.id.iv_pluse)
    ImageView ivPluse;
    @BindView(R.id.expandablelistView)
    ExpandableListView expandablelistView;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.tv_word_count)
    TextView tvWordCount;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.send_sms_tv_sign)
    TextView sendSmsTvSign;

    /**
     * Created only when the signatures arrive, so it stays null if loading fails. The child click
     * handler uses it, which works because children only appear once the adapter is set.
     */
    private SignatureListAdapter expandlistAdapter;
    /**
     * Holds the selected users, the loaded signatures and the title and remark streams that the
     * send call uses.
     */
    private MessageSender viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_msg);
        // Must run before the streams below, because they read the bound views.
        ButterKnife.bind(this);
        viewModel = new MessageSender();
        // RxTextView.textChanges also emits the current text on subscribe, so sendTitle starts
        // from the field's initial value.
        Observable contentObservable = RxTextView.textChanges(etContent).map(charSequence -> charSequence.toString());
        viewModel.sendTitle.subscribeTo(contentObservable);
        // The signature label is not typed into: it changes only through the setText calls in
        // initView, and each call reaches sendRemark.
        Observable signObservable = RxTextView.textChanges(sendSmsTvSign).map(charSequence -> charSequence.toString());
        viewModel.sendRemark.subscribeTo(signObservable);
        // Limit the content to 1000 characters and show how many remain
        RxTextView.textChangeEvents(etContent).subscribe(textView -> {
            // Example: pasting text that reaches 1005 characters gives num = -5. The text is cut
            // to its first 1000 characters, the cursor moves to the end and the label shows 0. The
            // setText fires one more event with length 1000, which also shows 0.
            int currentLength = textView.text().toString().length();
            int num = 1000 - currentLength;
            if (num < 0) {
                etContent.setText(etContent.getText().toString().substring(0, 1000));
                etContent.setSelection(1000);
                num = 0;
            }
            // Concatenating with "" passes a String, because setText(int) would treat the number
            // as a resource id.
            tvWordCount.setText("" + num);
        });
        initToolBar();
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Removes the default expand arrow from each group.
        expandablelistView.setGroupIndicator(null);
        // The load runs on the io scheduler and the result is delivered on the main thread,
        // because the handler builds the adapter and sets view text.
        viewModel.loadSignatures().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(o -> {
                    expandlistAdapter = new SignatureListAdapter(SendSMSActivity.this, viewModel.getSignatures());
                    expandablelistView.setAdapter(expandlistAdapter);
                    String signature = viewModel.getSignatures().getSignature();
                    // The no_signature entry clears the label, so sendRemark receives an empty
                    // string instead of the placeholder text.
                    if (StringUtils2.isEqual(signature, AppResourceUtils.getString2(R.string.no_signature))) {
                        sendSmsTvSign.setText("");
                    } else {
                        sendSmsTvSign.setText(signature);
                    }
                }, throwable -> {
                    // A failure is only logged: no adapter is set and the label keeps its text.
                    DebugLog.logWithTag("getTeacherSign", throwable.getLocalizedMessage());
                });

        expandablelistView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public boolean onChildClick(ExpandableListView parent,
                                        View v, int groupPosition, int childPosition, long id) {
                // Only childPosition is used to index getSignList, and groupPosition is ignored.
                String signName = viewModel.getSignatures().getSignList().get(childPosition);
                // Records the pick in the signatures model before notifyDataSetChanged redraws the
                // list.
                viewModel.getSignatures().setSignature(signName);
                if (StringUtils2.isEqual(signName, AppResourceUtils.getString2(R.string.no_signature))) {
                    sendSmsTvSign.setText("");
                } else {
                    sendSmsTvSign.setText(signName);
                }

                expandlistAdapter.notifyDataSetChanged();
                // Collapses every group after a pick, so the list closes once a signature is
                // chosen.
                for (int i = 0; i < expandlistAdapter.getGroupCount(); i++) {
                    expandablelistView.collapseGroup(i);
                }
                return false;
            }
        });
        ivPluse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickerReciverActivity = new Intent(
                        SendSMSActivity.this, CommonPickerReciverActivity.class);
                Bundle extra = new Bundle();
                // The current selection is sent along, and request code 2011 must match the case
                // in onActivityResult.
                extra.putInt("type", MessageReceiverPresenter.MessageType.SMS.getValue());
                extra.putSerializable("selects", viewModel.getSelectedUsers());
                pickerReciverActivity.putExtra("extra", extra);
                startActivityForResult(pickerReciverActivity, 2011);
            }
        });
    }

    private void initToolBar() {
        toolbarQuit.setVisibility(View.VISIBLE);
        toolbarQuit.setText("取消");
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("发送短信");
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("发送");
        // Cancel closes the screen without sending.
        toolbarQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        oprateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, receivers first and then content. Each failure shows a
                // toast and returns before the confirmation dialog.
                if (viewModel.getSelectedUsers().size() == 0) {
                    Toast.makeText(SendSMSActivity.this, "请先选择短信接收人", Toast.LENGTH_LONG).show();
                    return;
                }
                if(StringUtils2.isEmpty(etContent.getText().toString())){
                    Toast.makeText(SendSMSActivity.this, "请输入需要发送的短信内容", Toast.LENGTH_LONG).show();
                    return;
                }
                new ConfirmDialog.Builder(SendSMSActivity.this, "系统提醒", "确认发送该短信?", "确认发送", "点错了")
                        .setPositiveButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is dismissed before the send starts, and the loading
                                // view appears when the stream is subscribed.
                                dialog.dismiss();
                                viewModel.sendToGroups().subscribeOn(rx.schedulers.Schedulers.io())
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .unsubscribeOn(rx.schedulers.Schedulers.io())
                                        .doOnSubscribe(() -> showLoading("正在发送..."))
                                        .subscribe(o -> {
                                        }, (e) -> {
                                            // On error only an alert is shown, and the screen
                                            // stays open so the user can retry.
                                            showErrorAlert(e.getLocalizedMessage());
                                        }, () -> {
                                            showSuccessAlert("短信发送成功");
                                            // On completion the app posts APP_SEND_SMS_SUCCESS on
                                            // rxBus for any subscriber. The screen then closes
                                            // after 1500 ms, which leaves the success alert
                                            // visible briefly.
                                            rxBus.post(new BusEvent(BusEvent.EventType.APP_SEND_SMS_SUCCESS, null));
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    finish();
                                                }

                                            }, 1500);
                                        });
                            }
                        }).setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current selection and label unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2011:
                    // Assumes data carries a "result" list whenever the result is RESULT_OK.
                    ArrayList<UserListsModel> selectsUser = (ArrayList<UserListsModel>) data.getSerializableExtra("result");
                    // Clearing and then adding replaces the selection instead of merging with it.
                    viewModel.getSelectedUsers().clear();
                    viewModel.getSelectedUsers().addAll(selectsUser);
                    // With 3 users the label reads "<first name>等3人", and with one user it is the
                    // name alone. An empty list clears the label along with the selection.
                    if (selectsUser.size() > 1) {
                        tvReceiver.setText(selectsUser.get(0).getUsername() + "等" + selectsUser.size() + "人");
                    } else if (selectsUser.size() > 0) {
                        tvReceiver.setText(selectsUser.get(0).getUsername());
                    } else {
                        tvReceiver.setText("");
                    }
                    break;
            }
        }
    }
}
