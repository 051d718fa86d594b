/*
 * Keeps one fragment per tab in the fragments array, created on first selection and afterwards
 * only shown or hidden, with tags that let a recreated activity find them again; selectTab is the
 * one path that switches tabs, recolours the labels and refreshes the toolbar. The circle slot is
 * replaced whenever circleFragmentClass picks a different class, and it is rebuilt outright after
 * child changes and sends. Badges come from stored counts, the home repository and the
 * isClassBgCounts stream, and bus events drive their updates and the login-conflict dialog.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import com.selberix.base.BaseActivity;
import com.selberix.fragment.ClassCircleParentFragment;
import com.selberix.fragment.ClassCircleTeacherFragment;
import com.selberix.fragment.HomeDiscoveryFragment;
import com.selberix.fragment.MessageFragment;
import com.selberix.fragment.NoJoinClassFragment;
import com.selberix.fragment.NoUserInfoCompleteFragment;
import com.selberix.fragment.RemoveFromClassFragment;
import com.selberix.fragment.UserCenterFragment;
import com.selberix.fspackage.JXBApplication;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.im.ImManager;
import com.selberix.model.ChildrenModel;
import com.selberix.model.UserModel;
import com.selberix.service.ImChatService;
import com.selberix.service.WakeupService;
import com.selberix.service2.DataRepository;
import com.selberix.utils.Md5Util;
import com.selberix.utils.SharedPrefs;
import com.selberix.view.ClassCirclePopupMenu;
import com.selberix.view.ConfirmDialog;
import com.selberix.viewmodel.ChildSelectPresenter;
import com.selberix.viewmodel.HomeRepository;
import com.cytaza.binding.core.ObservableProperty;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 主界面：班级圈、消息、发现、我的 四个标签页。
 * 班级圈页按当前身份选择：老师（未入班时为 NoJoinClassFragment），家长/孩子（资料未完善或未绑定孩子时为
 * NoUserInfoCompleteFragment，孩子已无班级时为 RemoveFromClassFragment）。
 * extras：isLogin 为 true 表示自动登录或注册流程刚结束，记为已登录并登录 IM；Main_Session（通知栏点击）打开消息页。
 */
public class MainActivity extends BaseActivity {

    /**
     * Tab indices double as positions in fragments, tabViews and TAB_TITLES, so this order must
     * match the views listed in initTabs.
     */
    private static final int TAB_CIRCLE = 0;
    private static final int TAB_MESSAGE = 1;
    private static final int TAB_DISCOVERY = 2;
    private static final int TAB_ME = 3;
    private static final String[] TAB_TITLES = {"班级圈", "消息", "发现", "我的"};

    /**
     * 班级圈未读角标，由班级圈页写入
     */
    public ObservableProperty<Integer> isClassBgCounts = ObservableProperty.create();

    private TextView[] tabViews;
    private TextView circleBadge;
    private TextView messageBadge;
    private TextView discoveryBadge;
    /**
     * Slots stay null until a tab is first selected or its fragment is recovered by tag.
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * -1 until the first selectTab; handleIntent treats it as no tab yet, and updateToolbar
     * indexes TAB_TITLES with it, so the toolbar may only be updated after a selection.
     */
    private int currentTab = -1;

    private ChildSelectPresenter childSelector;
    private HomeRepository discoveryState;
    private ClassCirclePopupMenu sendMenu;
    private Subscription badgeSubscription;
    /**
     * Set on the first conflict event and never cleared here, so the dialog shows at most once per
     * activity instance.
     */
    private boolean conflictShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //没有登录用户时回到登录页
        if (DataRepository.INSTANCE.getLoginUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        JXBApplication.setMainActivity(this);

        childSelector = new ChildSelectPresenter();
        discoveryState = new HomeRepository();

        // initTabs must run before handleIntent, because selectTab needs the tab views and any
        // recovered fragments.
        initTabs();
        initToolBar();
        configureRxBus();
        // A null count hides the badge just as 0 does; observing on the main thread lets any
        // thread emit while showBadge still touches the view on the UI thread.
        badgeSubscription = isClassBgCounts.getSource()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> showBadge(circleBadge, count == null ? 0 : count));

        //保持 IM 服务（登录冲突处理），并接收 IM 消息
        startService(new Intent(this, WakeupService.class));
        startService(new Intent(this, ImChatService.class));
        //每个用户首次登录时发一条欢迎消息
        DataRepository.INSTANCE.getCommonDataInterface().sendWelcomeMsg();

        // Badges start from stored state and are refreshed later by bus events.
        updateMessageBadge();
        updateDiscoveryBadge();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the new extras.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (childSelector != null) {
            ImManager.getInstance().checkLoginState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (badgeSubscription != null && !badgeSubscription.isUnsubscribed()) {
            badgeSubscription.unsubscribe();
        }
    }

    /**
     * 各页面自己统计
     */
    @Override
    protected boolean isContainFragment() {
        return true;
    }

    private void handleIntent(Intent intent) {
        if (intent.getBooleanExtra("isLogin", false)) {
            //自动登录或注册流程结束：记为已登录，并登录 IM
            SharedPrefs.getInstance().putBoolean("com.selberix.jxb.loginstatus", true);
            UserModel user = DataRepository.INSTANCE.getLoginUser();
            SharedPrefs.getInstance().put("com.selberix.jxb.loginuser", user);
            RegisterOptionalUserInfo optionalUserInfo = new RegisterOptionalUserInfo();
            optionalUserInfo.setNickname(user.getUsername());
            optionalUserInfo.setAddress(user.getAvatarurl());
            // The IM login takes the user id and Md5Util.md5Half of that id, with the username as
            // nickname and the avatar URL set as the address in the optional info.
            ImManager.getInstance().loginAndRetry(user.getUserid(), Md5Util.md5Half(user.getUserid()), optionalUserInfo);
        }
        // Only the presence of Main_Session matters, not its value; without it a repeat intent
        // reselects the current tab, which also re-checks the circle page's class.
        if (intent.hasExtra("Main_Session")) {
            selectTab(TAB_MESSAGE);
        } else {
            selectTab(currentTab < 0 ? TAB_CIRCLE : currentTab);
        }
    }

    private void initTabs() {
        tabViews = new TextView[]{
                (TextView) findViewById(R.id.main_tab_circle),
                (TextView) findViewById(R.id.main_tab_message),
                (TextView) findViewById(R.id.main_tab_discovery),
                (TextView) findViewById(R.id.main_tab_me)
        };
        circleBadge = (TextView) findViewById(R.id.main_badge_circle);
        messageBadge = (TextView) findViewById(R.id.main_badge_message);
        discoveryBadge = (TextView) findViewById(R.id.main_badge_discovery);

        //恢复时取回已有的页面
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            // findFragmentByTag returns null when the tab was never added, leaving that slot for
            // lazy creation.
            fragments[i] = fm.findFragmentByTag(tabTag(i));
        }

        for (int i = 0; i < tabViews.length; i++) {
            // A per-iteration copy, because the lambda cannot capture the changing loop variable.
            final int index = i;
            tabViews[i].setOnClickListener(v -> selectTab(index));
        }
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        View.OnClickListener pickChild = v -> {
            // The picker opens only on the circle tab and only when there is something to pick.
            if (currentTab == TAB_CIRCLE && childSelector.hasItems()) {
                showChildPicker();
            }
        };
        toolbarTitle.setOnClickListener(pickChild);
        toolbarTitleArrow.setOnClickListener(pickChild);
        operateImg.setImageResource(R.mipmap.ic_add);
        operateImg.setOnClickListener(v -> showSendMenu());
    }

    private static String tabTag(int index) {
        // Example: the discovery tab gets main_tab_2; adding and finding must use the same tag for
        // recovery to work.
        return "main_tab_" + index;
    }

    private void selectTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A circle page built under older state is swapped out, for example NoJoinClassFragment
        // once the teacher has joined a class; this check runs only when the circle tab is
        // selected.
        if (index == TAB_CIRCLE && fragments[TAB_CIRCLE] != null
                && fragments[TAB_CIRCLE].getClass() != circleFragmentClass()) {
            //身份或班级状态变了，换页面
            ft.remove(fragments[TAB_CIRCLE]);
            fragments[TAB_CIRCLE] = null;
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            ft.add(R.id.main_container, fragments[index], tabTag(index));
        }
        // Exactly the selected fragment ends up shown; empty slots are skipped since there is
        // nothing to show or hide.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                continue;
            }
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
        }
        // Allowing state loss lets selectTab run after the state is saved, such as from a bus
        // event, without an exception, at the cost that the change may not be restored.
        ft.commitAllowingStateLoss();

        currentTab = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.color_primary : R.color.gray));
        }
        updateToolbar();
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_MESSAGE:
                return new MessageFragment();
            case TAB_DISCOVERY:
                return new HomeDiscoveryFragment();
            case TAB_ME:
                return new UserCenterFragment();
            default:
                // The default branch covers the circle tab; reflection needs a public no-argument
                // constructor on the chosen class, and any failure becomes an
                // IllegalStateException.
                try {
                    return (Fragment) circleFragmentClass().newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
        }
    }

    /**
     * 班级圈页：老师身份看老师的班级圈，否则看当前孩子的班级圈
     */
    private Class<?> circleFragmentClass() {
        // Checks run in order: a teacher gets the circle or the join prompt; a parent without
        // complete info or bound children gets the info prompt; a parent whose current class is
        // empty gets the removed page; otherwise the parent circle.
        if (childSelector.teacherFlag.getValue()) {
            return childSelector.hasJoinedClass() ? ClassCircleTeacherFragment.class : NoJoinClassFragment.class;
        }
        if (!childSelector.hasCompleteUserInfo() || !childSelector.hasBoundChildren()) {
            return NoUserInfoCompleteFragment.class;
        }
        if (childSelector.isCurrentClassEmpty()) {
            return RemoveFromClassFragment.class;
        }
        return ClassCircleParentFragment.class;
    }

    /**
     * 重建班级圈页（重新加载数据）
     */
    private void refreshCircleTab() {
        // Unlike selectTab, this always builds a new instance even when the class is unchanged,
        // which reloads the page; the new page stays hidden while another tab is current.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragments[TAB_CIRCLE] != null) {
            ft.remove(fragments[TAB_CIRCLE]);
        }
        fragments[TAB_CIRCLE] = createFragment(TAB_CIRCLE);
        ft.add(R.id.main_container, fragments[TAB_CIRCLE], tabTag(TAB_CIRCLE));
        if (currentTab != TAB_CIRCLE) {
            ft.hide(fragments[TAB_CIRCLE]);
        }
        ft.commitAllowingStateLoss();
        // A prompt page has no unread count, so the circle badge is cleared through the same
        // stream the subscription in onCreate displays.
        if (!isCircleView()) {
            isClassBgCounts.emit(0);
        }
        updateToolbar();
    }

    /**
     * 班级圈页当前是否为班级圈（而不是未入班、未完善资料等提示页）
     */
    public boolean isCircleView() {
        Fragment circle = fragments[TAB_CIRCLE];
        return circle instanceof ClassCircleTeacherFragment || circle instanceof ClassCircleParentFragment;
    }

    private void updateToolbar() {
        boolean onCircle = currentTab == TAB_CIRCLE;
        String title = TAB_TITLES[currentTab];
        ChildrenModel child = childSelector.getCurrentChildren();
        // Teachers, and parents with no current child, keep the plain tab title.
        if (onCircle && !childSelector.teacherFlag.getValue() && child != null) {
            title = child.getChildrenname();
        }
        toolbarTitle.setText(title);
        toolbarTitleArrow.setVisibility(onCircle && childSelector.hasItems() ? View.VISIBLE : View.GONE);
        if (onCircle && childSelector.hasItems()) {
            circleImageView.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(childSelector.getCurrentAvatarUrl(), circleImageView);
        } else {
            circleImageView.setVisibility(View.GONE);
        }
        //老师的班级圈可发通知、作业、短信
        operateImg.setVisibility(onCircle && fragments[TAB_CIRCLE] instanceof ClassCircleTeacherFragment ? View.VISIBLE : View.GONE);
    }

    /**
     * 切换老师身份或孩子
     */
    private void showChildPicker() {
        final String[] names = new String[childSelector.items.size()];
        for (int i = 0; i < names.length; i++) {
            Object item = childSelector.items.get(i);
            // Entries that are not ChildrenModel show the teacher label; the names keep the order
            // of items, so which is the position in that list that selectItem expects.
            names[i] = item instanceof ChildrenModel ? ((ChildrenModel) item).getChildrenname() : "我（老师）";
        }
        new AlertDialog.Builder(this)
                .setItems(names, (dialog, which) -> {
                    childSelector.selectItem(which);
                    refreshCircleTab();
                })
                .show();
    }

    private void showSendMenu() {
        // Built once and reused; index 0 opens the notice screen, 1 the practise screen and any
        // other index the SMS screen.
        if (sendMenu == null) {
            sendMenu = new ClassCirclePopupMenu(this);
            sendMenu.setOnMenuItemClickListener(index -> {
                if (index == 0) {
                    startActivity(new Intent(this, NoticeSendActivity.class));
                } else if (index == 1) {
                    startActivity(new Intent(this, SendPractiseActivity.class));
                } else {
                    startActivity(new Intent(this, SendSMSActivity.class));
                }
            });
        }
        sendMenu.showAsDropDown(toolbar);
    }

    private void showBadge(TextView badge, int count) {
        if (count > 0) {
            // Example: 150 shows 99+, 7 shows 7, and 0 or less hides the badge.
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    private void updateMessageBadge() {
        showBadge(messageBadge, SharedPrefs.getInstance().getInt("msgCounts", 0));
    }

    private void updateDiscoveryBadge() {
        //话题、成长时刻有更新时显示红点
        discoveryBadge.setText("");
        discoveryBadge.setVisibility(discoveryState.hasTopicUnread() || discoveryState.hasGrowUnread() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void busEventHandler(BusEvent event) {
        switch (event.getType()) {
            // Adding or removing a child can change which circle page applies, so the page is
            // rebuilt; an update changes only name or avatar, so refreshing the toolbar is enough.
            case APP_ADD_CHILDREN:
                childSelector.addChild((ChildrenModel) event.getData());
                refreshCircleTab();
                break;
            case APP_REMOVE_CHILDREN:
                childSelector.removeChild((ChildrenModel) event.getData());
                refreshCircleTab();
                break;
            case APP_UPDATE_CHILDREN:
                childSelector.updateChild((ChildrenModel) event.getData());
                updateToolbar();
                break;
            case APP_SEND_NOTICE_SUCCESS:
            case APP_SEND_WORK_SUCCESS:
                //老师的班级圈有新消息
                if (fragments[TAB_CIRCLE] instanceof ClassCircleTeacherFragment) {
                    refreshCircleTab();
                }
                break;
            case LOAD_UNREDAD_MSG_DONE:
                updateDiscoveryBadge();
                break;
            case UPDATE_UNREAD_MSG_COUNT:
                updateMessageBadge();
                break;
            case IM_CONFLICT_LOGIN:
                showConflictDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 账号在别处登录：退出登录，重新登录或退出应用
     */
    private void showConflictDialog() {
        if (conflictShown) {
            return;
        }
        conflictShown = true;
        new ConfirmDialog.Builder(this, "系统提醒", "您的账号已在其他设备登录，请重新登录", "重新登录", "退出")
                .setPositiveButton((DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    logout();
                    startActivity(new Intent(this, LoginActivity.class));
                    finishAllActivity();
                })
                .setNegativeButton((DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    logout();
                    finishAllActivity();
                })
                .create()
                .show();
    }

    private void logout() {
        // Turns off the stored login flag that handleIntent turns on, then ends the IM session.
        SharedPrefs.getInstance().putBoolean("com.selberix.jxb.loginstatus", false);
        ImManager.getInstance().logout();
    }
}
