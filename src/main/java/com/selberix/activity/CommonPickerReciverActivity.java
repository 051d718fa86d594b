/*
 * Lets the user pick message receivers from groups of users shown in an expandable list, and hands
 * the chosen users back to the activity that started it. onCreate reads the launch bundle, builds
 * the presenter and the adapter, wires child clicks, starts a background load of the groups and
 * then hooks the add and select-all buttons. Child clicks, group header checks and the select-all
 * button all change the same selectedReciverList and the check flags on the presenter's
 * ReciverModel and UserListsModel objects, then refresh the adapter and the count shown in
 * tvPerson. The toolbar's done action returns selectedReciverList under the "result" extra and
 * finishes.
 */
package com.selberix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.selberix.adapter.CommonPickerReciverAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.callback.DebounceClickListener;
import com.selberix.fspackage.R;
import com.selberix.model.ReciverModel;
import com.selberix.model.UserListsModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.viewmodel.MessageReceiverPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonPickerReciverActivity extends BaseActivity implements CommonPickerReciverAdapter.HeaderCheckListener {

    /**
     * Request code for starting AddUserRecerverActivity; onActivityResult reloads the receivers
     * only for this code with RESULT_OK and a true "finish" extra.
     */
    public final static int CODE_ADD_RECERIVER = 11;

    @BindView(R.id.common_picker_elv_reciver)
    ExpandableListView commonPickerElvReciver;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.btn_muilte_choice)
    Button btnMuilteChoice;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.btn_empty_sure)
    TextView btnEmptySure;
    @BindView(R.id.empty_root)
    RelativeLayout emptyRoot;
    @BindView(R.id.ll_be)
    LinearLayout llBe;
    @BindView(R.id.btn_add)
    Button addBtn;

    private CommonPickerReciverAdapter adapter;
    private MessageReceiverPresenter viewModel;
    private PageTipsUtil pageTisUtil;

    /**
     * Users currently chosen, handed to the adapter and returned as the result. Membership is
     * checked with contains and remove, so UserListsModel equality decides what counts as a
     * duplicate.
     */
    private ArrayList<UserListsModel> selectedReciverList;

    /**
     * Toggled by the select-all button and recomputed by selectAllList after each single change;
     * changeBtnBg reads it to pick the button label and background.
     */
    private Boolean isSelectAll = false;
    /**
     * True only for the SMS type; child clicks and header checks then skip users whose phone is
     * empty.
     */
    private boolean isReceiver;
    private MessageReceiverPresenter.MessageType reciverType;

    /**
     * Total users across all loaded groups, recomputed after each successful load; for groups of 3
     * and 2 users it is 5, and selectAllList compares it with the selection size.
     */
    private int userListSize = 0;

    /**
     * Read from the "iscanadd" extra (false when absent) and decides whether the add button is
     * shown and clickable.
     */
    boolean iscanadd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_picker_reciver);
        ButterKnife.bind(this);
        initData();
        initToolBar();
        // The adapter needs viewModel and selectedReciverList, so initData must run first; this
        // activity is passed as the HeaderCheckListener for group header checks.
        adapter = new CommonPickerReciverAdapter(this, viewModel.getReceivers(), this, selectedReciverList, reciverType);
        commonPickerElvReciver.setAdapter(adapter);
        configureExpandList();
        loadReciverData();
        initEvent();
    }

    private void initData(){

        // The launch intent must carry an "extra" bundle; a missing "type" key reads as 0.
        Bundle extra = getIntent().getBundleExtra("extra");
        int type = extra.getInt("type");

        iscanadd = extra.getBoolean("iscanadd",false);

        reciverType = MessageReceiverPresenter.MessageType.value(type);
        isReceiver = (MessageReceiverPresenter.MessageType.SMS == reciverType);
        // Selections passed in by the caller; when null the picker starts with nothing chosen and
        // tvPerson keeps its layout text.
        List<UserListsModel> selectedReceivers = (List<UserListsModel>) extra.getSerializable("selects");

        selectedReciverList = new ArrayList<>();
        if(selectedReceivers != null){
            selectedReciverList.addAll(selectedReceivers);
            tvPerson.setText(selectedReceivers.size()+"");
        }

        if(iscanadd){
            addBtn.setVisibility(View.VISIBLE);
            addBtn.setClickable(true);
        }else{
            addBtn.setVisibility(View.INVISIBLE);
            addBtn.setClickable(false);
        }

        // The presenter is built from the same type value so the loaded receivers match
        // reciverType.
        viewModel = new MessageReceiverPresenter(MessageReceiverPresenter.MessageType.value(type));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only a successful return from the add screen with "finish" set to true triggers a
        // reload; any other result leaves the list as it is.
        if (Activity.RESULT_OK == resultCode
                && CODE_ADD_RECERIVER == requestCode) {
            boolean isFinish=data.getBooleanExtra("finish",false);
            if (isFinish) {
                loadReciverData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initEvent(){

        addBtn.setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(CommonPickerReciverActivity.this, AddUserRecerverActivity.class);
                startActivityForResult(intent, CODE_ADD_RECERIVER);

            }
        });
        // throttleFirst drops further taps within 500 ms of the first, so a double tap does not
        // toggle twice.
        RxView.clicks(btnMuilteChoice).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            // Flipping first means the loop below sets every group and every user to the same new
            // state.
            isSelectAll = !isSelectAll;
            final List<ReciverModel> receivers = viewModel.getReceivers();

            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    for(ReciverModel model : receivers){
                        model.setCheck(isSelectAll);
                        for(UserListsModel user : model.getUserlist()){
                            user.setCheck(isSelectAll);
                            // Group name, id and number are copied onto each user so the returned
                            // users carry their group details.
                            user.setGroupName(model.getGroupname());
                            user.setGroupId(model.getGroupid());
                            user.setGroupno(model.getGroupno());
                            // When selecting, contains prevents duplicates; when clearing, only
                            // users already present are removed.
                            if(isSelectAll){
                                if(!selectedReciverList.contains(user)){
                                        selectedReciverList.add(user);
                                }
                            }else{
                                if(selectedReciverList.contains(user)){
                                    selectedReciverList.remove(user);
                                }
                            }
                        }
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(o -> {}, e -> {}, () -> {
                adapter.notifyDataSetChanged();
                tvPerson.setText(selectedReciverList.size() + "");

                changeBtnBg();

            });
        });
    }

    private void configureExpandList() {

        commonPickerElvReciver.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Group and child positions index straight into the presenter's receivers list and
                // that group's user list.
                ReciverModel reciverModel = viewModel.getReceivers().get(groupPosition);
                UserListsModel userListsModel = reciverModel.getUserlist().get(childPosition);
                // The user's check flag is flipped first; membership in selectedReciverList then
                // decides whether the user is removed or added.
                userListsModel.setCheck(!userListsModel.isCheck());
                userListsModel.setGroupName(reciverModel.getGroupname());
                userListsModel.setGroupId(reciverModel.getGroupid());
                userListsModel.setGroupno(reciverModel.getGroupno());

                // Already selected users are removed; otherwise they are added, except that for
                // SMS a user with an empty phone is not added.
                if(selectedReciverList.contains(userListsModel)){
                    selectedReciverList.remove(userListsModel);
                }else{

                    if(isReceiver){
                        if( !StringUtils2.isEmpty(userListsModel.getPhone()) ){
                            selectedReciverList.add(userListsModel);
                        }
                    }else{
                        selectedReciverList.add(userListsModel);
                    }

                }
                adapter.notifyDataSetChanged();
                // Recomputes isSelectAll from the new selection size so the select-all button
                // matches the list.
                selectAllList();
                tvPerson.setText(selectedReciverList.size() + "");
                // Returning false leaves the click unconsumed for ExpandableListView.
                return false;
            }
        });
    }

    /**
     * Shows a loading animation in the empty area, loads receivers on the io scheduler and handles
     * the outcome on the main thread. Zero groups shows the empty prompt; otherwise the empty area
     * is hidden and the list shown. On error the animation stops and the error message is shown in
     * its place.
     */
    private void loadReciverData(){

        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setImageResource(R.anim.loading);
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.startAnimation();
        viewModel.loadReceivers().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(o -> {
            pageTisUtil.stopAnimation();
            if(viewModel.getReceivers().size() == 0){
                pageTisUtil.setImageResource(R.mipmap.ic_prompt_smile);
                tvEmptyTitle.setText(R.string.prompt_no_receiver);
            }else{
                emptyRoot.setVisibility(View.GONE);
                llBe.setVisibility(View.VISIBLE);
                commonPickerElvReciver.setVisibility(View.VISIBLE);
            }

            adapter.notifyDataSetChanged();

            // Reset before summing so a reload after adding a user does not add to the old total.
            userListSize = 0;
            for(ReciverModel model : viewModel.getReceivers() ){
                userListSize+=model.getUserlist().size();
            }

        },e->{
            pageTisUtil.stopAnimation();
            pageTisUtil.setImageResource(R.mipmap.ic_prompt_crazy);
            tvEmptyTitle.setText(e.getMessage());
        });
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("选择接收人");

        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("完成");
        oprateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection shows a toast asking for at least one receiver and keeps the
                // screen open.
                if(selectedReciverList.size() == 0){
                    ToastUtil.showToast("请至少选择一个接收人");
                }else{
                    Intent intent = new Intent();
                    // The ArrayList goes into the result intent as a Serializable extra under
                    // "result".
                    intent.putExtra("result",selectedReciverList);
                    setResult(Activity.RESULT_OK, intent);
                    // 关闭Activity
                    finish();
                }
            }
        });
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    @Override
    public void itemHeaderCheckListener(int groupindex, boolean isCheck,CheckBox checkBox) {
        DebugLog.logError("itemHeaderCheckListener: " + groupindex + "   " + isCheck);

        checkBox.setChecked(!isCheck);

        ReciverModel reciverModel = viewModel.getReceivers().get(groupindex);
        reciverModel.setCheck(isCheck);
        for(UserListsModel model : reciverModel.getUserlist()){
            model.setCheck(isCheck);
            model.setGroupName(reciverModel.getGroupname());
            model.setGroupId(reciverModel.getGroupid());
            model.setGroupno(reciverModel.getGroupno());
            // Checking adds each absent user, for SMS only those with a phone; unchecking removes
            // each user that is present. Afterwards the selection count decides isSelectAll as
            // with single clicks.
            if(isCheck){
                if(!selectedReciverList.contains(model)){
                    if(isReceiver){
                        if(!StringUtils2.isEmpty(model.getPhone())){
                            selectedReciverList.add(model);
                        }

                    }else{
                        selectedReciverList.add(model);
                    }

                }
            }else{
                if(selectedReciverList.contains(model)){
                    selectedReciverList.remove(model);
                }
            }
        }
        adapter.notifyDataSetChanged();
        selectAllList();
        tvPerson.setText(selectedReciverList.size() + "");

    }


    /**
     * Sets the button to the cancel-select-all label with the gray shape when isSelectAll is true,
     * and to the select-all label with the normal shape otherwise.
     */
    private void changeBtnBg(){

        if(isSelectAll){
            btnMuilteChoice.setText("取消全选");
            btnMuilteChoice.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_gray));
        }else {
            btnMuilteChoice.setText("全选");
            btnMuilteChoice.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape));
        }
    }

    /**
     * Select-all holds when the selection size equals userListSize, e.g. 5 chosen out of 5 loaded
     * users gives true and 4 out of 5 gives false.
     */
    private void selectAllList(){
        if(userListSize == selectedReciverList.size()){
            isSelectAll = true;
        }else{
            isSelectAll = false;
        }
        changeBtnBg();
    }
}
