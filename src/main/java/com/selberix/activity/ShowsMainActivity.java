/*
 * Hosts the show feed as tabbed pages and starts posting a new show from a photo. Tabs and pager
 * pages are built in the same loop, so tab index and page index match, and listeners keep the two
 * in step. The post button first checks that children are bound, then offers camera or gallery;
 * each route returns through onActivityResult, which adds the photos to selectPhoneList and opens
 * the publish screen with that list. The camera file name is kept in carmeImageName and saved with
 * the instance state, so the camera result can still be matched after the activity is recreated.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.PagerFragmentAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.ShowMenuViewModel;
import com.selberix.viewmodel.SubjectListViewModel;
import com.selberix.fragment.ShowUHostLastedFragment;
import com.selberix.fragment.ShowURankingFragment;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DialogHelper;
import com.selberix.utils.PhotoPicker;
import com.selberix.utils.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShowsMainActivity extends BaseActivity {

    /**
     * Request code with an empty branch in onActivityResult.
     */
    private final int SELECT_CHILDREN = 1001;
    /**
     * Request code whose result branch builds a photo entry from carmeImageName.
     */
    private final int CAMERA = 1102;
    private static final int IMAGE_REQUEST_CODE = 1003;
    /**
     * Upper limit on selected photos, used both to block new picking and as the "max" extra for
     * the gallery.
     */
    private static final int maxCount = 9;
    /**
     * Name of the file the camera was last told to write; must survive recreation, since the
     * camera result arrives after a possible restart.
     */
    public  String carmeImageName;

    /**
     * Photos chosen so far; handed to the gallery screen and to the publish screen.
     */
    private List<PhotoInfo> selectPhoneList;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;


    @BindView(R.id.put_shows)
    ImageView putShows;


    private ShowMenuViewModel mViewModel;

    private List<Fragment> list = new ArrayList<>();
    PagerFragmentAdapter myFragmentPagerAdapter;

    private SubjectListViewModel viewMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera file name when the system recreates the activity
        // mid-capture.
        if (savedInstanceState != null) {
            carmeImageName = savedInstanceState.getString("carmeImageName");
        }
        setContentView(R.layout.activity_fragment_show);
        ButterKnife.bind(this);
        mViewModel = new ShowMenuViewModel();
        selectPhoneList = new ArrayList<>();
        initToolBar();
        // Registers for bus events before the pages exist, so busEventHandler can switch pages on
        // a later event.
        configureRxBus();
        initTabLayout();
        initPageView();
        initEvent();

    }

    @Override
    protected void busEventHandler(BusEvent event) {
        super.busEventHandler(event);
        if (event.getType() == BusEvent.EventType.APP_SEND_SHOW_NEWS_SUCCESS) {
            viewPager.setCurrentItem(1);
        }
    }

    private void initEvent() {
        // Tab taps move the pager; the page listener below moves the tab back, so both paths end
        // on the same index.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }


        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.getTabAt(i).select();
                // The post button is shown only on pages 0 and 1 and hidden on any other page,
                // including the ranking page at index 2.
                if(i==0||i==1){
                    putShows.setVisibility(View.VISIBLE);
                }else{
                    putShows.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(putShows).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((aVoid) -> {
            if(!mViewModel.hasBoundChildren()){
                ToastUtil.showToast("您没有绑定孩子,不能进行晒图");
            }else{
                pickPhoto();
            }
        });


    }

    /**
     * With 9 or more photos already chosen the picker is not opened; otherwise a list dialog
     * offers camera, gallery or cancel by index 0, 1 and 2.
     */
    private void pickPhoto() {

        if (selectPhoneList.size() >= maxCount) {
            Toast.makeText(ShowsMainActivity.this, "最多只能选择9张", Toast.LENGTH_LONG).show();
        } else {
            List<String> lists = new ArrayList<>();
            lists.add("拍照");
            lists.add("从相册选取");
            lists.add("取消");
            DialogHelper.getInstance().showListDialog(this, lists, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // A timestamp-based name gives each capture its own file under an
                            // images folder on external storage.
                            carmeImageName = DateUtils.getTimestampString() + ".jpg";
                            File file = new File(Environment.getExternalStorageDirectory() + "/images/" + carmeImageName);
                            PhotoPicker.launchCamera(ShowsMainActivity.this, file.getAbsolutePath());
                            break;
                        case 1:
                            Intent intent = new Intent(ShowsMainActivity.this, SelectPhotoActivity.class);
                            PhotoSerializable photoSerializable = new PhotoSerializable();
                            // The current selection is passed along so the gallery screen can
                            // start with those photos marked, capped at maxCount.
                            photoSerializable.setList(selectPhoneList);
                            Bundle bundleList = new Bundle();
                            bundleList.putSerializable("photoSerializable", photoSerializable);
                            intent.putExtra("max",maxCount);
                            intent.putExtras(bundleList);
                            startActivityForResult(intent, IMAGE_REQUEST_CODE);
                            break;
                        case 2:
                            DialogHelper.getInstance().dismissProgress();
                            break;
                    }
                }
            });


        }
    }

    /**
     * Builds one tab and one fragment per title, in the same order, and gives each fragment its
     * index as the "type" argument; index 2 gets the ranking fragment, every other index the feed
     * fragment. With three titles that means feed, feed, ranking.
     */
    private void initTabLayout() {

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Keeps up to three pages on each side alive, so switching tabs does not rebuild the
        // fragments.
        viewPager.setOffscreenPageLimit(3);
        String[] titles = mViewModel.getShowTitles();
        for (int i = 0; i < titles.length; i++) {
            if(i!=2) {
                tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
                ShowUHostLastedFragment mFragment = new ShowUHostLastedFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("type", i);
                mFragment.setArguments(arguments);
                list.add(mFragment);
            }else{
                tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
                ShowURankingFragment mFragment = new ShowURankingFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("type", i);
                mFragment.setArguments(arguments);
                list.add(mFragment);
            }
        }
    }

    private void initPageView(){
        myFragmentPagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(),
                list);
        viewPager.setAdapter(myFragmentPagerAdapter);
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("学咖秀");
        operateImg.setVisibility(View.VISIBLE);
        operateImg.setImageResource(R.mipmap.icon_myshow);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((aVoid) -> {
            finish();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(operateImg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((aVoid) -> {
            startActivity(new Intent(this, MyShowDetailActivity.class));
        });
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here and read back in onCreate; see carmeImageName.
        outState.putString("carmeImageName", carmeImageName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                // No data means the gallery closed without returning a result, so nothing changes.
                if (data == null) {
                    return;
                }
                Bundle b = data.getExtras();
                if (b != null) {
                    PhotoSerializable photoSerializabletemp = (PhotoSerializable) b
                            .getSerializable("photoSerializable");
                    List<PhotoInfo> photoList = photoSerializabletemp.getList();
                    // The selection is replaced only when the gallery returned at least one photo;
                    // an empty result keeps the old selection, yet the publish screen still opens
                    // with it.
                    if (photoList.size() > 0) {
                        selectPhoneList.clear();
                        selectPhoneList.addAll(photoList);
                    }
                    Intent intent = new Intent(this, PublishShowActivity.class);
                    intent.putExtra("selectPhoneList", (Serializable) selectPhoneList);
                    startActivity(intent);
                }
                break;
            case CAMERA:
                // Only a confirmed capture is used; a cancelled camera adds nothing.
                if(resultCode==RESULT_OK) {
                    // Waits 500 ms before building the entry and opening the publish screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PhotoInfo photoInfo=new PhotoInfo();
                            photoInfo.setChoose(true);
                            photoInfo.setPath_absolute(AppConstants.imagesDir + carmeImageName);
                            photoInfo.setImage_id(-1);
                            photoInfo.setPath_file("file://" + AppConstants.imagesDir + carmeImageName);
                            selectPhoneList.add(photoInfo);
                            Intent intent = new Intent(ShowsMainActivity.this, PublishShowActivity.class);
                            intent.putExtra("selectPhoneList", (Serializable) selectPhoneList);
                            startActivity(intent);
                        }
                    }, 500);

                    }
                break;
            case SELECT_CHILDREN:

                break;
        }
    }
}
