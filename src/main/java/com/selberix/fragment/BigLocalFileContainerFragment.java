/*
 * Lets the user browse local folders by showing a LocalSDCardFragment per folder inside
 * container_local. showRootFolder opens the path from the "sdcardpath" argument, and each
 * CLICKFILE bus event carrying a path opens another folder fragment in its place. The static
 * FileSeletorTeacherActivity.isMain flag records whether the SD-card root is showing and controls
 * the back button. A click on that button is passed to the host activity's onBack. The fragments
 * list records every folder fragment created here.
 */
package com.selberix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.FileSeletorTeacherActivity;
import com.selberix.base.BaseFragment;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.utils.FileUtils;
import com.selberix.utils.StringUtils2;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Hosts the stack of local folder views.
 */
public class BigLocalFileContainerFragment extends BaseFragment {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.container_local)
    FrameLayout container;
    String sdcardPath;
    FragmentManager fragmentManager;
    List<LocalSDCardFragment> fragments = new ArrayList<>();
    LocalSDCardFragment currentFragment;
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_container_next, container, false);
        // Arguments with "sdcardpath" are required; the path becomes the first folder shown.
        sdcardPath = getArguments().getString("sdcardpath");
        ButterKnife.bind(this, view);
        // Folder fragments go into the host's fragment manager and back stack, not a child manager
        // of this fragment.
        fragmentManager = getFragmentManager();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bus is subscribed before the root folder is opened, and tvBack is bound before
        // updateBackButton runs inside showRootFolder.
        subscribeRxBus();
        bindBackClick();
        showRootFolder();
        // Removing before adding keeps the listener registered once if onActivityCreated runs
        // again.
        this.getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        this.getFragmentManager().addOnBackStackChangedListener(backStackListener);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void updateBackButton() {
        if (FileSeletorTeacherActivity.isMain) {
            tvBack.setVisibility(View.GONE);
        } else {
            tvBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the back button only when the path equals the SD-card root, for example "/sdcard"
     * against a root of "/sdcard".
     */
    public void updateBackVisibility(String path) {
        if (StringUtils2.isEqual(path, FileUtils.getSdcardRootPath())) {
            tvBack.setVisibility(View.GONE);
        } else {
            tvBack.setVisibility(View.VISIBLE);
        }
    }

    private void bindBackClick() {
        // throttleFirst drops further taps for 500 ms after one is accepted; the host activity
        // must be a FileSeletorTeacherActivity or the cast throws.
        RxView.clicks(tvBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            ((FileSeletorTeacherActivity) getActivity()).onBack();
        });
    }

    /**
     * Only empties the tracking list; the fragments themselves stay in the fragment manager.
     */
    public void clearFragments() {
        Iterator<LocalSDCardFragment> iterator = fragments.iterator();
        while (iterator.hasNext()) {
            LocalSDCardFragment fragment = iterator.next();
            iterator.remove();
        }

    }

    public void showRootFolder() {
        addFolderFragment(sdcardPath);
    }

    /**
     * 切换到文件或者文件夹视图，filePath代表文件夹路径
     */
    private void addFolderFragment(String filePath) {
        LocalSDCardFragment fragment = new LocalSDCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sdcardpath", filePath);
        fragment.setArguments(bundle);
        // The root replaces the container without a back-stack entry, while any other folder is
        // pushed. Going from "/sdcard" to "/sdcard/DCIM" adds one entry, which Back then pops to
        // return to the root.
        if (FileUtils.getSdcardRootPath().equals(filePath)) {
            FileSeletorTeacherActivity.isMain = true;
            fragmentManager.beginTransaction().replace(R.id.container_local, fragment).commit();
        } else {
            FileSeletorTeacherActivity.isMain = false;
            fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.container_local, fragment, "").commit();
        }

        // Runs after isMain is set, so the button matches the folder just opened.
        updateBackButton();
        // The list grows by one for each folder opened and is not shrunk when the back stack pops.
        fragments.add(fragment);
        currentFragment = fragment;
    }

    /**
     * Hides each tracked fragment that is still visible, using one transaction per fragment.
     */
    public void hideFragments() {

        if (fragments == null || fragments.size() == 0) {
            return;
        }

        for (int i = 0; i < fragments.size(); i++) {
            LocalSDCardFragment fragment = fragments.get(i);
            if (fragment != null && !fragment.isHidden()) {
                getFragmentManager().beginTransaction().hide(fragment).commit();
            }
        }

    }


    @Override
    protected void busEventHandler(BusEvent event) {
        // Other event types are ignored; for CLICKFILE the event data must be a String path.
        if (event.getType() == BusEvent.EventType.CLICKFILE) {
            addFolderFragment((String) event.getData());
        }
    }

    @Override
    public void onDestroyView() {
        // The fragment manager can be null once the fragment is detached, so removal is skipped
        // then.
        if (getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
        super.onDestroyView();
    }
}
