/*
 * Shows the students of a chosen class as a letter-sorted list with a side index bar, and opens a
 * student's family members on tap. StudentSortPresenter supplies both the class list and the
 * sorted student list, and the adapter is built over getSortedStudents(). onCreate loads the first
 * class. Picking a class in the toolbar popup calls onItemClick, which reloads for that class.
 * Both loads hide the list and show the empty root with a loading animation. On completion they
 * either show a no-contact prompt or reveal the list, then redraw the adapter.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.ClassSpinnerAdapter;
import com.selberix.adapter.StudentLetterAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.StudentSortPresenter;
import com.selberix.fspackage.R;
import com.selberix.utils.ScreenUtils;
import com.selberix.utils.PageTipsUtil;
import com.selberix.view.SideBar;
import com.selberix.view.SpinnerPopupWindow;

/**
 * The ClassSelectListener interface is how selections in the class popup reach onItemClick(int).
 */
public class ClassTelActiviy extends BaseActivity implements ClassSpinnerAdapter.ClassSelectListener {


    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.bar)
    SideBar bar;


    /**
     * Reads the presenter's sorted student list; positions in the ListView are used as indexes
     * into that same list.
     */
    private StudentLetterAdapter adapter;

    @BindView(R.id.fl_contact)
    FrameLayout flContact;

    private SpinnerPopupWindow mSpinerPopWindow;
    private ClassSpinnerAdapter mAdapter;


    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;

    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;

    @BindView(R.id.btn_empty_sure)
    TextView btnEmptySure;

    @BindView(R.id.empty_root)
    RelativeLayout emptyRoot;

    /**
     * Drives the icon in the empty root through the loading, empty and error states of every load.
     */
    private PageTipsUtil pageTisUtil;


    private StudentSortPresenter viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_circle_tel);
        ButterKnife.bind(this);

        viewModel = new StudentSortPresenter();
        adapter = new StudentLetterAdapter(this, viewModel.getSortedStudents()); // StudentLetterAdapter 学生姓名排序适配器
        listView.setAdapter(adapter); // 设置listview

        // The side bar writes the touched letter into tvCenter as an overlay hint.
        bar.setTextView(tvCenter);

        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setImageResource(R.anim.loading);
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.startAnimation();

        // The first load always uses class index 0, so the presenter's class list must not be
        // empty, or get(0) throws. Emitted items are ignored; all view updates wait for completion
        // or error.
        viewModel.loadStudents(viewModel.getClassList().get(0).getClassid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(result -> {
                }, error -> {
                    // An error does not reach the completion callback, so the list stays hidden
                    // and the empty root shows the error message.
                    pageTisUtil.stopAnimation();
                    pageTisUtil.setImageResource(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(error.getMessage());
                }, () -> {
                    pageTisUtil.stopAnimation();
                    // With no students, the prompt stays in place with the smile icon. Otherwise
                    // the prompt is hidden and the list revealed.
                    if (viewModel.getSortedStudents().size() == 0) {
                        pageTisUtil.setImageResource(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_contact);
                    } else {
                        emptyRoot.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    // Redraws in both cases, so a switch to an empty class also clears the
                    // previous class's rows.
                    adapter.notifyDataSetChanged();
                });


        // Runs after the presenter exists, because both toolbar setup and the listeners read its
        // lists.
        initToolBar();
        initView();

    }

    private void initView() {
        bar.setOnSelectChangeListener(new SideBar.OnSelectChangeListener() {
            @Override
            public void onSelectChange(String letter) {
                // 该字母首次出现的位置
                char firstChar = letter.charAt(0);
                // getPositionForLetter gives -1 when no student matches the letter. For example,
                // touching "Z" with no Z names leaves the list where it is.
                int position = adapter.getPositionForLetter(firstChar);
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClassTelActiviy.this, StudentFamilyMemberActivity.class);
                // The tapped position is used directly as an index into getSortedStudents(), so
                // the list must have no header rows.
                intent.putExtra("studentid", viewModel.getSortedStudents().get(position).getStudentid());
                intent.putExtra("studentname", viewModel.getSortedStudents().get(position).getStudentname());
                startActivity(intent);
            }
        });

    }


    private void initToolBar() {
        // The popup adapter starts with the class at index 0 selected, matching the class loaded
        // in onCreate.
        mAdapter = new ClassSpinnerAdapter(this, viewModel.getClassList());
        mAdapter.setClasses(viewModel.getClassList(), 0);

        mSpinerPopWindow = new SpinnerPopupWindow(this);
        mSpinerPopWindow.setAdapter(mAdapter);
        mSpinerPopWindow.setOnOptionSelectedListener(this);
        toorbar_back.setVisibility(View.VISIBLE);
        // With one class, a plain title is shown and the arrow title, which opens the popup, is
        // not made visible. With two or more, the arrow title shows the first class name.
        if (viewModel.getClassList().size() == 1) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(viewModel.getClassList().get(0).getClassname());
        } else {
            toolbarTitleArrow.setVisibility(View.VISIBLE);
            toolbarTitleArrow.setText(viewModel.getClassList().get(0).getClassname());
        }

        com.jakewharton.rxbinding.view.RxView.clicks(toolbarTitleArrow).subscribe(v -> {
            showSpinWindow();
        });


        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showSpinWindow() {
        // Width is 400 pixels. Height is only capped at 200 dp when there are more than 5 classes;
        // otherwise the popup sizes to its content.
        mSpinerPopWindow.setWidth(400);
        // 班级个数小于6的时候,不设置下拉框高度
        if (viewModel.getClassList().size() > 5) {
            mSpinerPopWindow.setHeight(ScreenUtils.dip2px(this, 200.0F));
        }
        // 使弹窗水平居中
        int xPos = ScreenUtils.getScreenWidth(ClassTelActiviy.this) / 2
                - mSpinerPopWindow.getWidth() / 2;

        //显示弹窗
        mSpinerPopWindow.showAsDropDown(toolbar, xPos, 0);
    }


    @Override
    public void onItemClick(int position) {
        // A selection shows the class name in the arrow title and resets the screen to the loading
        // state. It then reloads through the same pipeline and callbacks as onCreate.
        if (position >= 0 && position <= viewModel.getClassList().size()) {
            CharSequence text = viewModel.getClassList().get(position).getClassname();
            toolbarTitleArrow.setText(text.toString());
            listView.setVisibility(View.GONE);
            emptyRoot.setVisibility(View.VISIBLE);
            tvEmptyTitle.setText(R.string.prompt_loading);
            pageTisUtil.setImageResource(R.anim.loading);
            pageTisUtil.startAnimation();
            viewModel.loadStudents(viewModel.getClassList().get(position).getClassid())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(result -> {
                    }, error -> {
                        pageTisUtil.stopAnimation();
                        pageTisUtil.setImageResource(R.mipmap.ic_prompt_crazy);
                        tvEmptyTitle.setText(error.getMessage());
                    }, () -> {
                        pageTisUtil.stopAnimation();
                        if (viewModel.getSortedStudents().size() == 0) {
                            pageTisUtil.setImageResource(R.mipmap.ic_prompt_smile);
                            tvEmptyTitle.setText(R.string.prompt_no_contact);
                        } else {
                            emptyRoot.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    });
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loading animation whenever the screen leaves the foreground; nothing restarts
        // it on resume.
        if (pageTisUtil != null) {
            pageTisUtil.stopAnimation();
        }
    }


}
