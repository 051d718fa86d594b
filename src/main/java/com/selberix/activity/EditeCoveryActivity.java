/*
 * Shows one image file in three views for choosing a cover. The path arrives as the "covery"
 * intent extra. One scrollable view displays the image, and two fixed views follow its horizontal
 * scroll offset. onCreate reads the extra before the views are looked up, and a task posted 200 ms
 * later loads the images, so the path is set by then.
 */
package com.selberix.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.view.MyMoveImageView;

import java.util.concurrent.TimeUnit;

/**
 * 编辑封面
 */
public class EditeCoveryActivity extends BaseActivity {


  private String imagepath;
  MyMoveImageView mImageView;
  MyMoveImageView mFirstCoverView;
  MyMoveImageView mSecondCoverView;

  Bitmap copyBitmap ;
  Canvas canvas ;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_editecovery);
    initData();
    initToolBar();
    initView();
    initEvnet();
  }

  private void initEvnet() {
    com.jakewharton.rxbinding.view.RxView.clicks(oprateText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {

    });
  }

  private void initToolBar() {
    toolbarTitle.setVisibility(View.VISIBLE);
    toolbarTitle.setText("编辑图片");
    toorbar_back.setVisibility(View.VISIBLE);
    oprateText.setVisibility(View.VISIBLE);
    oprateText.setText("完成");
    com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> EditeCoveryActivity.this.finish());
  }

  private void initData() {
    imagepath = getIntent().getStringExtra("covery");

  }

  private void initView() {
    mImageView = (MyMoveImageView) findViewById(R.id.my_iv_header_backgroud);
    mFirstCoverView = (MyMoveImageView) findViewById(R.id.iv_first_covery);
    mSecondCoverView = (MyMoveImageView) findViewById(R.id.iv_second_covey);
    initImage();
  }

  private void initImage() {
    // The Handler is created on the main thread during onCreate, so the task runs on that thread's
    // queue after onCreate returns; 200 is the delay in milliseconds.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        // 解析文件路径
        mImageView.setDecodeFilePath(imagepath);
        mImageView.setScrollable(true);
        mFirstCoverView.setDecodeFilePath(imagepath);
        mSecondCoverView.setDecodeFilePath(imagepath);
        mFirstCoverView.setScrollable(false);
        mSecondCoverView.setScrollable(false);

        // 为ImageView增加滚动监听器
        mImageView.setScrollListener(new MyMoveImageView.OnScrollListener() {

          // Each scroll of the main view passes the same pixel offset and fraction to both smaller
          // views, keeping all three on the same part of the image.
          @Override public void onScroll(float offsetX, double percentX) {
            Log.e("slide", offsetX + "  " + percentX);
            mFirstCoverView.updateScrollOffset(offsetX, percentX);
            mSecondCoverView.updateScrollOffset(offsetX, percentX);
          }
        });
      }
    }, 200);
  }

  @Override protected void onResume() {
    super.onResume();
  }



  /**
   * Reloads the file into the main view; any exception is printed and otherwise ignored.
   */
  public void btn(View view){
    try {
      mImageView.setDecodeFilePath(imagepath);
    }catch (Exception e){
      e.printStackTrace();
    }
  }
}
