/*
 * Decides at launch whether to show the four-page guide or skip it, using a stored flag and the
 * stored login state. On first run it fills the pager and a row of indicator dots. Paging updates
 * the dots, and once the last page is reached, a delayed task clears the flag and opens the login
 * screen. Otherwise it forwards at once to the main screen when a logged-in user is stored, or to
 * the login screen, and finishes itself.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.selberix.adapter.GuidePagerAdapter;
import com.selberix.fspackage.R;
import com.selberix.model.UserModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.ScreenUtils;
import com.selberix.utils.SharedPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends AppCompatActivity {
    @BindView(R.id.guide_viewpager)
    ViewPager guideViewpager;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    private LayoutInflater inflater;
    private View view1,view2,view3,view4;
    private GuidePagerAdapter pagerAdapter;
    private List<View> views;
    private int[] gbs = {R.color.greenbg, R.color.redbg, R.color.bluebg};
    private ImageView indicator;
    int mScreenwidth;
    /**
     * Page index last reported by onPageScrolled; the delayed leave task reads it to check whether
     * the user is still on the last page.
     */
    int mCurrentIndex = 0 ;
    /**
     * Leaves only if the user has not scrolled back 1200 ms after reaching the last page.
     */
    private final Runnable mLeaveGuideRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCurrentIndex ==  views.size() -1){
                GoToMainActivity();
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        ButterKnife.bind(this);
        mScreenwidth = ScreenUtils.getScreenWidth(this);
        initView();
        // Runs after initView because the first-run branch adds pages to the list that initView
        // creates.
        checkIsFirst();
    }

    private void initView() {
        inflater = getLayoutInflater();
        views = new ArrayList<>();
    }

    private void initData() {
        view1 = inflater.inflate(R.layout.layout_guide_page1, null);
        view2 = inflater.inflate(R.layout.layout_guide_page2, null);
        view3 = inflater.inflate(R.layout.layout_guide_page3,null);
        view4 = inflater.inflate(R.layout.layout_guide_page4,null);
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        pagerAdapter = new GuidePagerAdapter(views, this);
        guideViewpager.setAdapter(pagerAdapter);
        guideViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setFaceCurPage(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                System.out.println("vp : onPageScrolled");
                // onPageScrolled fires repeatedly during a drag, with position being the first
                // page in view, so the index follows the pages as the user drags.
                mCurrentIndex = position;
                if (mCurrentIndex == views.size() -1){
                    bottomLayout.setVisibility(View.GONE);
                    // Removing the pending task before posting keeps a single timer, which
                    // restarts with each scroll callback on the last page and so fires 1200 ms
                    // after the last of them.
                    AppResourceUtils.getHandler().removeCallbacks(mLeaveGuideRunnable);
                    AppResourceUtils.getHandler().postDelayed(mLeaveGuideRunnable,1200);

                }
                else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    private void checkIsFirst() {
        // The flag defaults to true, so a fresh install shows the guide; GoToMainActivity sets it
        // to false.
        boolean isFirst = SharedPrefs.getInstance().getBoolean("show_guide130", true);
        if (isFirst){ //首次安装程序
            initData();
            setFaceCurPage(0);

        }else{
            //不是第一次启动app
            boolean isLogin =  SharedPrefs.getInstance().getBoolean("com.selberix.jxb.loginstatus", false);
            if (isLogin){
                UserModel user = (UserModel) SharedPrefs.getInstance().getObject("com.selberix.jxb.loginuser");
                // A stored login flag is not enough on its own; without a stored user object, the
                // login screen opens.
                if (user!=null){
                    Intent intent =  new Intent(this, MainActivity.class);
                    intent.putExtra("isLogin", true);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent =  new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }else{
                Intent intent =  new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

        }
    }


    public void setFaceCurPage(int curPos){
            // Rebuilds all dots on each call, one per page, with the dot whose id equals curPos
            // drawn red; for example, curPos 2 of four pages gives gray, gray, red, gray.
            bottomLayout.removeAllViews();
        for (int j = 0;j <views.size();j++){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 5 * 6;
            indicator = new ImageView(this);
            indicator.setBackgroundResource(R.drawable.guide_gray_oval);
            indicator.setId(j);
            if (indicator.getId() == curPos){
                indicator.setBackgroundResource(R.drawable.guide_red_oval);
            }
            bottomLayout.addView(indicator,params);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the push and analytics SDKs.
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending leave task so that it cannot start the login screen after this
        // activity is gone.
        AppResourceUtils.getHandler().removeCallbacks(mLeaveGuideRunnable);
        super.onDestroy();
    }

    private void GoToMainActivity() {
        // Clearing the flag first makes later launches skip the guide.
        SharedPrefs.getInstance().putBoolean("show_guide130", false);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
