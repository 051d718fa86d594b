/*
 * Lets the user write an SMS, pick receivers and a signature, and send it only when the account's
 * message balance covers the cost. Edits to the content and signature views feed the view model
 * and call notifySizeChange. That method works out the part count, the total cost across receivers
 * and the isCanSend flag, and shows them in an HTML tip. Receivers come back from a picker
 * activity through onActivityResult, and signatures load asynchronously into an expandable list.
 * onCreate must run initData before initBind, because the text bindings use the view model and
 * RxBinding emits the current text as soon as they subscribe.
 */
package com.selberix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.selberix.adapter.SignatureListAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.UserListsModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;
import com.selberix.viewmodel.MessageReceiverPresenter;
import com.selberix.viewmodel.MessageSender;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MSGSendActivity extends BaseActivity {


    @BindView(R.id.iv_pluse)
    ImageView ivPluse;
    @BindView(R.id.expandablelistView)
    ExpandableListView expandablelistView;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.send_sms_tv_sign)
    TextView sendSmsTvSign;
    @BindView(R.id.rl_textlenthlimit)
    RelativeLayout mRlTextlenthlimit;
    @BindView(R.id.send_notice_ll_sign)
    LinearLayout mSendNoticeLlSign;
    @BindView(R.id.tv_tips)
    TextView mTvTips;


    private MessageSender viewModel;
    private SignatureListAdapter expandlistAdapter;

    /**
     * receiverSize follows the selected-user count set in onActivityResult; msgCounts is the
     * account balance passed in by the starting intent.
     */
    int receiverSize,msgCounts;
    /**
     * Character counts of the signature and the message content, used for the part calculation.
     */
    int mSignlength, mMsglength;
    @BindView(R.id.tv_word_count)
    TextView tvWordCount;

    /**
     * Starts true and is recomputed by notifySizeChange only while at least one receiver is
     * selected.
     */
    private boolean isCanSend = true;
    /**
     * Parts needed to send the message to one receiver, as last computed by notifySizeChange.
     */
    private int mSendMsgCounts;


    /**
     * Reads the signature length back from the view model, then combines it with mMsglength and
     * receiverSize. With no receivers it hides the tip and returns before updating isCanSend or
     * mSendMsgCounts.
     */
    private void notifySizeChange() {
        mSignlength = viewModel.sendRemark.getValue().length();
        if(receiverSize <= 0){
            mTvTips.setVisibility(View.GONE);
            return;
        }

        mTvTips.setVisibility(View.VISIBLE);
        // 按每条63字计算短信条数
        int currentLenth = mMsglength + 2 + mSignlength;
        if(mMsglength > 0){
            if(currentLenth % 63 > 0)
                mSendMsgCounts = currentLenth / 63 + 1;
            else
                mSendMsgCounts = currentLenth / 63;
        }
        else
            mSendMsgCounts = 0;

        // The parts for all receivers are compared with msgCounts. The send button's handler refuses
        // to send while this flag is false.
        if(mSendMsgCounts*receiverSize > msgCounts){
            isCanSend = false;
        }else{
            isCanSend = true;
        }

        // Each figure is wrapped in a bold green font tag. The remaining balance can go negative:
        // a balance of 50 with 2 parts to 40 receivers shows 50 - 80 = -30.
        StringBuffer s = new StringBuffer()
                .append("短信内容的字数")
                .append(getGreenString(mMsglength))
                .append("字,短信条数")
                .append(getGreenString(mSendMsgCounts))
                .append("条,接收人")
                .append(getGreenString(receiverSize))
                .append("人,共消耗")
                .append(getGreenString(mSendMsgCounts*receiverSize))
                .append("条短信,帐号短信")
                .append(getGreenString(msgCounts))
                .append("条,预计剩余短信")
                .append(getGreenString(msgCounts - mSendMsgCounts*receiverSize))
                .append("条.");
        mTvTips.setText(Html.fromHtml(s.toString()));

    }

    private String getGreenString(final Object string){
        return getColorString(R.color.green, string);
    }

    /**
     * Builds an inline font tag with a space on each side so Html.fromHtml renders the value in
     * the given resource color; the value is inserted through string concatenation.
     */
    private String getColorString(final int colorId, final Object string){
        return " <font style='font-weight:bold' color="+ AppResourceUtils.getColor2(colorId) + ">"
                + string + "</font> ";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_msg);
        // Views must be bound before the init methods run, since all of them use the bound fields.
        ButterKnife.bind(this);
        initData();
        initToolBar();
        initBind();
        initView();
    }


    /**
     * Without a msgCounts extra the balance is 0, so any non-empty message to any receiver is
     * refused.
     */
    private void initData() {
        viewModel = new MessageSender();
        mRlTextlenthlimit.setVisibility(View.GONE);
        msgCounts = getIntent().getIntExtra("msgCounts",0);
    }


    private void initBind() {
        //绑定短信内容

        Observable<String> contentObservable = RxTextView.textChanges(etContent).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence charSequence) {
                return charSequence.toString();
            }
        });

        // The view model's content and signature values follow the two text views;
        // notifySizeChange later reads the signature length from sendRemark.
        viewModel.sendTitle.subscribeTo(contentObservable);
        //绑定短信签名
        Observable<String> signObservable = RxTextView.textChanges(sendSmsTvSign).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence charSequence) {
                return charSequence.toString();
            }
        });

        viewModel.sendRemark.subscribeTo(signObservable);

        // Separate listeners keep mMsglength current and recompute the cost after every edit to
        // either field.
        RxTextView.textChangeEvents(etContent).subscribe(new Action1<TextViewTextChangeEvent>() {
            @Override
            public void call(TextViewTextChangeEvent textViewEvent) {
                mMsglength = textViewEvent.text().toString().length();
                notifySizeChange();
            }
        });

        RxTextView.textChangeEvents(sendSmsTvSign).subscribe(new Action1<TextViewTextChangeEvent>() {
            @Override
            public void call(TextViewTextChangeEvent textViewEvent) {
                notifySizeChange();
            }
        });
    }

    private void initView() {

        mTvTips.setVisibility(View.VISIBLE);

        expandablelistView.setGroupIndicator(null);
        // Signatures are fetched on the io scheduler and applied on the main thread. Failures are
        // only logged, which leaves the list without an adapter.
        viewModel.loadSignatures()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object s) {
                        expandlistAdapter = new SignatureListAdapter(MSGSendActivity.this, viewModel.getSignatures());
                        expandablelistView.setAdapter(expandlistAdapter);

                        // The no-signature placeholder is shown as empty text, so it adds nothing
                        // to the signature length.
                        String sign = viewModel.getSignatures().getSignature();
                        if (StringUtils2.isEqual(sign, AppResourceUtils.getString2(R.string.no_signature))) {
                            sendSmsTvSign.setText("");
                        } else {
                            sendSmsTvSign.setText(sign);
                        }
                        notifySizeChange();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DebugLog.logWithTag("getTeacherSign", throwable.getLocalizedMessage());
                    }
                });


        expandablelistView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // childPosition indexes the flat signature list; groupPosition is not used.
                String sign = viewModel.getSignatures().getSignList().get(childPosition);
                viewModel.getSignatures().setSignature(sign);
                if (StringUtils2.isEqual(sign, AppResourceUtils.getString2(R.string.no_signature))) {
                    sendSmsTvSign.setText("");
                } else {
                    sendSmsTvSign.setText(sign);
                }
                expandlistAdapter.notifyDataSetChanged();
                // 收缩已展开的列表
                for (int i = 0; i < expandlistAdapter.getGroupCount(); i++) {
                    expandablelistView.collapseGroup(i);
                }
                notifySizeChange();
                // Returning false leaves the click unconsumed.
                return false;
            }
        });


        ivPluse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker gets the current selection under selects, and it may add receivers.
                // Request code 2011 is the code onActivityResult checks for.
                Intent intent = new Intent(MSGSendActivity.this, CommonPickerReciverActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("iscanadd", true);
                bundle.putInt("type", MessageReceiverPresenter.MessageType.NEWSMS.getValue());
                bundle.putSerializable("selects", viewModel.getSelectedUsers());
                intent.putExtra("extra", bundle);
                startActivityForResult(intent, 2011);
            }
        });


    }

    private void initToolBar() {
        // toolbarQuit, toolbarTitle and oprateText are inherited from BaseActivity.
        toolbarQuit.setVisibility(View.VISIBLE);
        toolbarQuit.setText("取消");
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("发短信");
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("发送");

        toolbarQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        oprateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order (receivers, non-empty content, then the balance flag),
                // and each failure has its own toast. The confirmation dialog opens only when all
                // three pass.
                if (viewModel.getSelectedUsers().size() == 0) {
                    Toast.makeText(MSGSendActivity.this, "请先选择短信接收人", Toast.LENGTH_LONG).show();
                    return;
                }

                if (StringUtils2.isEmpty(etContent.getText().toString())){
                    Toast.makeText(MSGSendActivity.this, "请输入需要发送的短信内容", Toast.LENGTH_LONG).show();
                    return;
                }
                if(!isCanSend){
                    Toast.makeText(MSGSendActivity.this, "你没有足够的短信数量,请充值后再完成操作", Toast.LENGTH_LONG).show();
                    return;
                }
                new com.selberix.view.ConfirmDialog.Builder(MSGSendActivity.this, "系统提醒", "确认发送该短信?", "确认发送", "点错了")
                        .setPositiveButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The send runs on the io scheduler and a loading indicator
                                // appears on subscribe. Emitted items are ignored; only completion
                                // counts as success, which posts APP_SEND_SMS_SUCCESS on the bus
                                // and closes the screen 2.5 seconds later.
                                viewModel.sendSms()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .unsubscribeOn(Schedulers.io())
                                        .doOnSubscribe(() -> showLoading("正在发送..."))
                                        .subscribe(s -> {

                                        }, throwable -> showErrorAlert(throwable.getLocalizedMessage()), () -> {
                                            showSuccessAlert("短信发送成功");
                                            rxBus.post(new BusEvent(BusEvent.EventType.APP_SEND_SMS_SUCCESS, null));
                                            AppResourceUtils.getHandler().postDelayed(new Runnable() {
                                                public void run() {
                                                    finish();
                                                }
                                            }, 2500);
                                        });

                            }
                        })
                        .setNegativeButton(new DialogInterface.OnClickListener() {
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
        // Only results from the receiver picker (request 2011) are handled, and the returned list
        // replaces the whole selection instead of merging into it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2011) {
                ArrayList<UserListsModel> users = (ArrayList<UserListsModel>) data.getSerializableExtra("result");
                viewModel.getSelectedUsers().clear();
                viewModel.getSelectedUsers().addAll(users);
                receiverSize = viewModel.getSelectedUsers().size();
                // Several receivers show the first name followed by 等, the count and 人, so three
                // users give the first name plus 等3人. An empty list leaves the label unchanged
                // while receiverSize drops to 0.
                if (users.size() > 1) {

                    tvReceiver.setText(users.get(0).getUsername() + "等" + users.size() + "人");
                } else if (users.size() > 0) {
                    tvReceiver.setText(users.get(0).getUsername());
                }

                notifySizeChange();
            }
        }
    }

}
