/*
 * Screen for sending a medal with a text remark to a chosen set of students in one class. onCreate
 * reads the ClassModel from the "extra" bundle, builds the student list with a header holding the
 * remark field and medal tabs, and starts loadMetalData. A successful medal load then calls
 * getStudentList, and its completion builds one MedalFragment tab per non-empty medal type.
 * Selection state lives in select_studentList, which is shared by the row renderer, row taps and
 * the select-all button. The send action checks the remark, the medal id and the selection before
 * calling saveMedals.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.MedalAdapter;
import com.selberix.adapter.PagerFragmentAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fragment.MedalFragment;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ClassModel;
import com.selberix.model.LevelMedalModel;
import com.selberix.model.MedalModel;
import com.selberix.model.StudentInClassModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.view.ConfirmDialog;
import com.selberix.viewmodel.TeacherMedalViewModel;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class WriteStuShowActivity extends BaseActivity {

    List<Fragment> fragmentList;
    private Fragment mCurrentFragment;
    private MedalAdapter medalAdapter;
    /**
     * Flipped by the select-all button and recomputed by selectAllList after each row tap.
     */
    private Boolean isSelectAll = false;
    /**
     * Stays 0 until getStudentList succeeds. selectAllList compares the selection size against
     * this value.
     */
    private int studentSize = 0;
    private List<MedalModel> medalModelList;
    private ClassModel classModel;
    private String classid;
    private TeacherMedalViewModel viewModel;

    private EditText edtContent;
    private View headerview;
    private int checkNum;

    TabLayout tabwritestus;


    ViewPager vpwritestu;
    /**
     * Empty until a medal is picked in a MedalFragment. The send action refuses to continue while
     * it is empty.
     */
    String mCurrentMedalid = "";


    @BindView(R.id.empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.btn_empty_sure)
    TextView btnEmptySure;
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.ll_be)
    LinearLayout llBe;

    @BindView(R.id.btn_muilte_choice)
    Button btnMuilteChoice;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.empty_root)
    RelativeLayout emptyRoot;

    @BindView(R.id.lv)
    ListView lv;

    /**
     * contains and remove on this list rely on StudentInClassModel equality, and both the checkbox
     * icons and the person count are derived from it.
     */
    private List<StudentInClassModel> select_studentList = new ArrayList<>();
    private com.zhy.base.adapter.abslistview.CommonAdapter<StudentInClassModel> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_stu_show);
        ButterKnife.bind(this);
        initToolBar();
        // The caller must supply a Bundle "extra" holding a Serializable ClassModel under "class".
        // Without it, the next two lines throw.
        Bundle bundle = getIntent().getBundleExtra("extra");
        classModel = (ClassModel) bundle.getSerializable("class");
        classid = classModel.getClassid();

        // The view model must exist before initListView and initMedalView, because both adapters
        // wrap its lists.
        viewModel = new TeacherMedalViewModel();
        medalModelList = viewModel.getMedals();
        initListView();
        setHeaderView();
        // initMedalView must run before loadMetalData, because the load's success callback calls
        // medalAdapter.notifyDataSetChanged.
        initMedalView();
        loadMetalData();
        clickbtn();
        initEvent();
    }

    private void initEvent() {
        // The empty-state button repeats the whole medal load, which on success also reloads the
        // students.
        RxView.clicks(btnEmptySure).subscribe((v) -> {
            loadMetalData();
        });
    }


    private void initListView() {
        // The adapter wraps the view model's student list, so getStudentList only has to notify it
        // once the list has been filled.
        commonAdapter = new com.zhy.base.adapter.abslistview.CommonAdapter<StudentInClassModel>(this, R.layout.item_listview_checkbox,
                (List<StudentInClassModel>) viewModel.getStudents()) {

            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, StudentInClassModel model) {
                holder.setText(R.id.tv_device_name, model.getStudentname());
                // Each row's checkbox image follows membership in select_studentList rather than a
                // per-row flag.
                if (select_studentList.contains(model)) {
                    holder.setImageResource(R.id.item_single_choice_iv_state, R.mipmap.checkbox_true);
                } else {
                    holder.setImageResource(R.id.item_single_choice_iv_state, R.mipmap.checkbox_false);
                }
                // Students without an avatar URL get the bundled default header image, and the
                // others are loaded into the circular view.
                if (StringUtils2.isEmpty(model.getAvatarurl())) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, (ImageView) holder.getView(R.id.iv_head));
                } else {
                    ImageLoader.displayHeaderImage(model.getAvatarurl(), (CircleImageView) holder.getView(R.id.iv_head));
                }
            }
        };
        lv.setAdapter(commonAdapter);
        // For example, tapping the first student row reports position 1, which maps to index 0 of
        // the student list.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header view at position 0
                StudentInClassModel model = viewModel.getStudents().get(position - 1);

                // A tap toggles that student in or out of the selection.
                if (select_studentList.contains(model)) {
                    select_studentList.remove(model);
                } else {
                    select_studentList.add(model);
                }
                commonAdapter.notifyDataSetChanged();
                // After each toggle the select-all state and button are recomputed from the new
                // selection size.
                selectAllList();

                tvPerson.setText("" + select_studentList.size());
            }
        });
    }


    private void setHeaderView() {
        // The header is inflated without a parent and added to the list, so the remark field and
        // medal tabs scroll with the students.
        headerview = LayoutInflater.from(this).inflate(R.layout.write_stu_header, null);
        lv.addHeaderView(headerview);
        edtContent = ButterKnife.findById(headerview, R.id.edt_content);
        tabwritestus = ButterKnife.findById(headerview, R.id.tab_write_stus);
        vpwritestu = ButterKnife.findById(headerview, R.id.write_stu_viewpager);

        Observable<CharSequence> contentChanges = RxTextView.textChanges(edtContent);
        // Each edit of the remark text is turned into a String and handed to the view model's
        // inputField.
        viewModel.inputField.subscribeTo(contentChanges.map((sequence) -> sequence.toString()));
    }

    private void initMedal() {
        // The fragment list is rebuilt on every call, and a tab is added to the strip for each
        // kept fragment.
        fragmentList = new ArrayList<>();
        List<LevelMedalModel> levelMedalModels = viewModel.getLevelMedals();
        DebugLog.logError("勋章的数据"+new Gson().toJson(levelMedalModels));
        DebugLog.logDebug(new Gson().toJson(levelMedalModels));
        // The count covers all medal groups, including those skipped below.
        int size = levelMedalModels.size();
        for (int i = 0; i < size; i++) {
            MedalFragment medalFragment = new MedalFragment();
            // Picking a medal stores its id for sending and puts the medal's name into the remark
            // field.
            medalFragment.setOnMedalSelectedListener(new MedalFragment.OnMedalSelectedListener() {
                @Override
                public void onMedalSelected(View view, int position, String medalid, String name) {
                    DebugLog.logError("当前的点击 : " + mCurrentMedalid);
                    mCurrentMedalid = medalid;
                    edtContent.setText(name);
                }
            });

            Bundle bundle = new Bundle();
            LevelMedalModel levelMedal = levelMedalModels.get(i);
            List<MedalModel> medalModels = levelMedal.getMedalrows();
            // Groups with no medals or no type name get no tab or fragment. For example, groups A
            // (3 medals), B (empty) and C (2 medals) yield two tabs, with A at index 0 and C at 1,
            // so tab and page indices still line up.
            if (medalModels == null || medalModels.size() == 0 ||
                    TextUtils.isEmpty(levelMedal.getMedaltypename())) {
                continue;
            }
            // The medal list must really be Serializable at runtime, or this cast throws.
            bundle.putSerializable("medallist", (Serializable) medalModels);
            medalFragment.setArguments(bundle);
            fragmentList.add(medalFragment);
            tabwritestus.addTab(tabwritestus.newTab().setText(levelMedal.getMedaltypename()));
            // Once a fragment has been kept, the first one becomes the current fragment.
            if (size > 0) {
                mCurrentFragment = fragmentList.get(0);
            }
        }

        vpwritestu.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), fragmentList));

        // Selecting a tab moves the pager to the page with the same index.
        tabwritestus.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpwritestu.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vpwritestu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (fragmentList != null || fragmentList.size() > 0) {
                    // The newly shown fragment is given the medal id chosen on any tab, via
                    // selectMedal.
                    mCurrentFragment = fragmentList.get(position);
                    if (mCurrentFragment instanceof MedalFragment){
                        ((MedalFragment) mCurrentFragment).selectMedal(mCurrentMedalid);
                    }
                }
                // This keeps the tab strip in step when the page is changed by swiping.
                tabwritestus.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void getStudentList() {
        // Students are fetched on the io scheduler and applied on the main thread, where the
        // adapter and views may be changed.
        viewModel.loadStudents(classid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe((o) -> {
                    // The loaded count is recorded so that selectAllList can tell when every
                    // student has been picked.
                    studentSize = viewModel.getStudents().size();
                    commonAdapter.notifyDataSetChanged();
                }, (e) -> {
                    showErrorAlert(e.getMessage());
                }, () -> {
                    dismissAlert();

                });
    }


    private void loadMetalData() {
        // The loading alert appears when the subscription starts. Success shows the list and then
        // loads the students, failure switches to the empty view, and completion builds the medal
        // tabs.
        viewModel.loadLevelMedals().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    showLoading("正在提交数据...");
                }).subscribe((o) -> {
                    emptyRoot.setVisibility(View.GONE);
                    llBe.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.VISIBLE);
                    // The medal adapter wraps the view model's medal list, so a notify is enough
                    // to pick up the loaded data.
                    medalAdapter.notifyDataSetChanged();
                    getStudentList();
                }, (e) -> {
                    llBe.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);
                    emptyRoot.setVisibility(View.VISIBLE);
                    // The empty view shows the error message, and its button retries through
                    // initEvent.
                    tvEmptyTitle.setText(e.getMessage());
                    Log.e("error---->", e.getMessage() + "");
                    showErrorAlert(e.getMessage());

                }, () -> {
                    dismissAlert();
                    // initMedal runs only on completion, so no tabs are built after an error.
                    initMedal();
                });
    }

    private void initMedalView() {
        // The adapter is built over the view model's medal list.
        medalAdapter = new MedalAdapter(this, (List<MedalModel>) viewModel.getMedals());
    }

    private void clickbtn() {

        // Select-all toggles every student. For example, with 5 students and 2 picked, a tap adds
        // the other 3 (the contains check prevents duplicates) and shows 5, and a second tap
        // removes all 5 and shows 0.
        RxView.clicks(btnMuilteChoice).subscribe((r) -> {
            isSelectAll = !isSelectAll;

            int size = viewModel.getStudents().size();
            for (int i = 0; i < size; i++) {
                StudentInClassModel model = viewModel.getStudents().get(i);
                // Each model's checked flag is set to mirror the select-all state.
                model.setIsChecked(isSelectAll);
                if (isSelectAll) {
                    if (!select_studentList.contains(model)) {
                        select_studentList.add(model);
                    }
                } else {
                    if (select_studentList.contains(model)) {
                        select_studentList.remove(model);
                    }
                }
            }
            checkNum = viewModel.getStudents().size();
            commonAdapter.notifyDataSetChanged();
            tvPerson.setText(select_studentList.size() + "");
            changeBtnBg();
        });
    }

    /**
     * The button's text and background follow isSelectAll. setBackground exists only from API 16,
     * so older devices get only the text change.
     */
    private void changeBtnBg() {
        if (isSelectAll) {
            btnMuilteChoice.setText("取消全选");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnMuilteChoice.setBackground(getResources().getDrawable(R.drawable.btn_shape_gray));
            }
        } else {
            btnMuilteChoice.setText("全选");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnMuilteChoice.setBackground(getResources().getDrawable(R.drawable.btn_shape));
            }
        }
    }

    private void selectAllList() {
        // For example, with studentSize 5, selecting the fifth student sets isSelectAll to true,
        // and unselecting one sets it back to false.
        if (studentSize == select_studentList.size()) {
            isSelectAll = true;
        } else {
            isSelectAll = false;
        }
        changeBtnBg();
    }


    /**
     * The quit text closes the screen without sending, and the operate text starts the send flow.
     */
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("写表现");
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("发送");
        toolbarQuit.setVisibility(View.VISIBLE);
        toolbarQuit.setText("取消");
        toolbarQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        oprateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, remark first, then medal, then at least one student.
                // The first one that fails shows a toast and stops.
                if (StringUtils2.isEmpty(edtContent.getText().toString())) {
                    ToastUtil.showToast("请输入学生评语内容！");
                    return;
                }
                if (StringUtils2.isEmpty(mCurrentMedalid)) {
                    ToastUtil.showToast("请选择奖章！");
                    return;
                }
                if (select_studentList.size() == 0) {
                    ToastUtil.showToast("请至少选择一个接收人！");
                    return;
                }
                // Sending happens only after the user confirms in the dialog, and the negative
                // button just closes it.
                new ConfirmDialog.Builder(WriteStuShowActivity.this, "系统提醒", "确认发送该学生表现?",
                        "确认发送", "点错了").setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The selected students, the class id and the chosen medal id are sent.
                        // Per-item results are ignored, an error shows a generic alert, and
                        // completion shows success.
                        viewModel.saveMedals(select_studentList,classid,mCurrentMedalid).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .unsubscribeOn(Schedulers.io())
                                .doOnSubscribe(()->{
                                    showLoading("正在发送...");
                                }).subscribe((o)->{

                                },(o)->{
                                    showErrorAlert("error");
                                },()->{
                                    showSuccessAlert("学生表现发送成功");
                                    // The 2000 ms delay keeps the success alert visible before it
                                    // is dismissed and the screen closes.
                                    AppResourceUtils.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissAlert();
                                            finish();
                                        }
                                    },2000);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen directly and reports the event as handled, and other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
