/*
 * Lets the user pick up to three files and returns them to the caller. Two pages sit in a
 * ViewPager: MySDCardFragment at index 0 and BigLocalFileContainerFragment at index 1, rooted at
 * the SD card path. A SegmentControl in the toolbar and page swipes keep the selected page and
 * segment in step. The starting selection arrives as the "selectedFileList" extra and goes back
 * under the same key when the done text is tapped. sdcardpath follows the opened folder through
 * CLICKFILE bus events, and onBackPressed walks it up one level at a time, guided by the static
 * isMain flag.
 */
package com.selberix.activity;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.PagerFragmentAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fragment.BigLocalFileContainerFragment;
import com.selberix.fragment.MySDCardFragment;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.FileModel;
import com.selberix.utils.FileUtils;
import com.selberix.utils.ToastUtil;
import com.selberix.view.segmentcontrolview.SegmentControl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FileSeletorTeacherActivity extends BaseActivity  {

    @BindView(R.id.file_viewpager)
    ViewPager viewPager;

     private List<Fragment> list;
    SegmentControl segmentControl;
    /**
     * Public and static, so one value is shared by every instance. This class sets it to true only
     * in onCreate and on segment clicks, and onBackPressed reads it to decide whether back closes
     * the activity at once.
     */
    public static  boolean  isMain=true;

     BigLocalFileContainerFragment biglocalSDCardFragment;

    List<FileModel> selectedFileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_selector);
        ButterKnife.bind(this);
        isMain=true;
        // The extra is cast unchecked; when it is absent, an empty list is used so later contains,
        // add and remove calls work.
        selectedFileList= (List<FileModel>) getIntent().getSerializableExtra("selectedFileList");
        if(selectedFileList==null)
        {
            selectedFileList=new ArrayList<FileModel>();
        }

        // initToolBar must precede initEvent, because it creates the segmentControl that initEvent
        // attaches listeners to.
        initToolBar();
        initPageView();
        configureRxBus();
        initEvent();
    }


    @Override
    protected void busEventHandler(BusEvent e){
        super.busEventHandler(e);

        if (e.getType() == BusEvent.EventType.CLICKFILE) {
            // The CLICKFILE payload is taken as the path of the opened folder and kept for back
            // navigation.
            sdcardpath = (String)e.getData();
        }
    }

    public   List<FileModel>    getSelectedFileList()
    {
        return selectedFileList;
    }

    public void setSelectedFileList(List<FileModel> selectedFileList)
    {
        this.selectedFileList=selectedFileList;
    }

    /**
     * Toggles one file: an absent file is added while fewer than 3 are selected, and a present one
     * is removed. For example, with 3 files selected, a fourth shows a toast and is not added,
     * while tapping one of the three removes it, leaving 2. contains and remove rely on
     * FileModel's equals.
     */
    public List<FileModel>    addOrRemoveSelectedFileList(FileModel fileModel)
    {
        if(!selectedFileList.contains(fileModel))
        {
            if(selectedFileList.size()<3)
            {
                selectedFileList.add(fileModel);
            }
            else{
                ToastUtil.showToast("发送的文件不能超过3个");
            }

        }
        else
        { selectedFileList.remove(fileModel);}


        return selectedFileList;
    }



    //    记录一次touch事件的横纵坐标
    float   x,y;
    @Override
    public   boolean  dispatchTouchEvent(MotionEvent event)
    {
        // ACTION_DOWN records the start point and is always passed on. On a move that is wider
        // than it is tall, returning true consumes it before any child view, including the
        // ViewPager, sees it. For example, from (100,100) to (160,120) gives dir = 20 - 60 = -40,
        // so the move is consumed.
        switch (event.getAction())
        {
            case  MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dir = Math.abs(event.getY() - y) - Math.abs(event.getX() - x);
                if (dir < 0) {
                    //横滑，拦截该事件
                    return  true;
                }
        }
        return super.dispatchTouchEvent(event);
    }
    /**
    * 初始化pageviewList
    * */
    private void initPageView() {
        // Page order matters: the listeners below cast list.get(1) to
        // BigLocalFileContainerFragment.
        list = new ArrayList<android.support.v4.app.Fragment>();
        MySDCardFragment sdcardFragment = new MySDCardFragment();
        biglocalSDCardFragment = new BigLocalFileContainerFragment();
        Bundle args = new Bundle();
        // The container fragment is given the SD card root as its starting folder.
        args.putString("sdcardpath", FileUtils.getSdcardPath());
        biglocalSDCardFragment.setArguments(args);

        list.add(sdcardFragment);
        list.add(biglocalSDCardFragment);
        viewPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), list));
    }


    /**
     * 监听滑动
     *
     */
    private void initEvent() {
        // This runs before the listener is registered, so it does not call onPageSelected or move
        // the segment control.
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels)
            {
                // Called repeatedly while scrolling, with position being the page on the left: at
                // 0 the container's child fragments are hidden, at 1 it is reset to its root
                // folder.
                if (position==0)
                {
                    BigLocalFileContainerFragment frag = (BigLocalFileContainerFragment) list.get(1);
                    if (frag!=null)
                    {
                        frag.hideFragments();
                    }
                }
                else if (position==1)
                {
                    ((BigLocalFileContainerFragment) list.get(1)).clearFragments();
                    ((BigLocalFileContainerFragment) list.get(1)).showRootFolder();
                }

            }

            @Override
            public void onPageSelected(int position)
            {
                // Keeps the segment control in step with swipes.
                segmentControl.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener()
        {
            @Override
            public void onSegmentControlClick(int index)
            {
                viewPager.setCurrentItem(index);
                // Switching pages by segment counts as being at the top level, so the next back
                // press closes the activity.
                isMain=true;

                if (index==0)
                {
                    BigLocalFileContainerFragment frag = (BigLocalFileContainerFragment) list.get(1);
                    if (frag!=null)
                    {
                        frag.hideFragments();
                    }
                }
                else if (index==1)
                {
                    ((BigLocalFileContainerFragment) list.get(1)).clearFragments();
                    ((BigLocalFileContainerFragment) list.get(1)).showRootFolder();
                }
            }
        });

    }

    /**
     * Sends a synthetic back key press. It runs on a new thread because Instrumentation's
     * synchronous key injection cannot be called from the main thread; failures are only logged.
     */
    public void onBack() {
        new Thread() {
            public void run() {
                try {
                    //实例化Instrumentation对象
                    Instrumentation inst = new Instrumentation();
                    //调用sendkeyDownUpSync,并且将KEYCODE_BACK传递进去
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                    Log.e("Exception when onBack", e.toString());
                }
            }
        }
                .start();
    }
    /**
     * Null until the first CLICKFILE event arrives.
     */
    String sdcardpath;

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        // The done text returns the current selection to the caller.
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("完成");

        // The segment control is inflated separately and added to the toolbar container rather
        // than bound from the activity layout.
        View segmentToolBar = View.inflate(this, R.layout.segmentcontrol, null);
        segmentControl = (SegmentControl) segmentToolBar.findViewById(R.id.segment_toolbar);
        toolbar_container.setVisibility(View.VISIBLE);
        toolbar_container.addView(segmentToolBar);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            finish();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(oprateText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            Intent intent = new Intent();
            // The list is passed as Serializable, which holds for the ArrayList created in
            // onCreate.
            intent.putExtra("selectedFileList", (Serializable) selectedFileList);
            setResult(RESULT_OK, intent);
            finish();
        });


    }

    public void onBackPressed()
    {
        // At the top level, back closes the activity without changing sdcardpath.
        if(isMain)
        {
            finish();
        }
        else
        {
            // Otherwise sdcardpath must already be set by a CLICKFILE event, and it is cut at its
            // last slash. For example, with root /sd, the path /sd/docs becomes /sd, which still
            // contains the root, so back visibility is updated. The path /sd becomes empty, which
            // does not, so the fragments are cleared and the activity finishes. contains is used,
            // not startsWith.
            super.onBackPressed();
            int index = sdcardpath.lastIndexOf("/");
            sdcardpath = sdcardpath.substring(0, index);
            if (sdcardpath.contains(FileUtils.getSdcardPath()) ) {
                if (biglocalSDCardFragment!=null) {
                    biglocalSDCardFragment.updateBackVisibility(sdcardpath);
                }
            }  else
            {
                if (biglocalSDCardFragment!=null)
                {
                    biglocalSDCardFragment.clearFragments();
                }
                finish();
            }
        }
    }

}
