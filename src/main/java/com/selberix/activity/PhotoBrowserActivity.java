/*
 * Pages through image URLs passed in the "urls" extra, starting at the "index" extra, with a
 * 1-based "n/total" indicator driven by currentIndex. Scroll callbacks keep imageUrl and imagePath
 * in step with the page being shown, and both the download button and a long press save that image
 * under AppConstants.imageDir, then broadcast a media scan. The activity keeps its own progress
 * dialog and toast helpers and reports resume and pause to JPush and MobclickAgent.
 */
package com.selberix.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.FileDownloader;
import com.selberix.helper.ImageLoader;
import com.selberix.utils.ToastUtil;
import com.selberix.view.ViewPagerFixed;
import com.cytaza.binding.core.ObservableProperty;
import com.cytaza.binding.core.ViewBinder;
import com.cytaza.binding.core.ViewSetters;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoBrowserActivity extends AppCompatActivity{
    private List<String> imageList;
    private ObservableProperty<Integer> currentIndex;
    PhotoPagerAdapter adapter;
    @BindView(R.id.photo_browser_vp_container)
    ViewPagerFixed photoBrowserVpContainer;
    @BindView(R.id.photo_browser_iv_backarrow)
    ImageView photoBrowserIvBackarrow;
    @BindView(R.id.photo_browser_tv_indicator)
    TextView photoBrowserTvIndicator;
    @BindView(R.id.btn_down)
    ImageView btnDown;
    ProgressDialog dialog;
    private String imageUrl,imagePath;

    /**
     * The dialog is created once; its message is set only then, so later calls with other text
     * still show the first message. runOnUiThread lets this run from any thread.
     */
    protected void showLoading(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    dialog = new ProgressDialog(getMyselfActivity());
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setMessage(message);
                    dialog.setIndeterminate(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });

    }

    protected void showSuccessAlert(String message) {
        dismissAlert();
        ToastUtil.showToast(message);
    }



    public void showErrorAlert(String message) {
        dismissAlert();
        ToastUtil.showToast(message);
    }

    protected void dismissAlert() {
        runOnUiThread(() -> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);
        ButterKnife.bind(this);
        imageList = getIntent().getStringArrayListExtra("urls");

        currentIndex = ObservableProperty.create();
        int index = getIntent().getIntExtra("index",0);
        // The indicator is 1-based, so index 0 shows as "1".
        currentIndex.emit(index+1);

        // With no images only the message is shown; no adapter is set and the download button
        // keeps its layout visibility.
        if(imageList==null || imageList.size()==0){
            photoBrowserTvIndicator.setText("无可预览图片");
        }else {
            btnDown.setVisibility(View.VISIBLE);
            // Each emit rewrites the text, for example the third of five images reads "3/5".
            ViewBinder.create(photoBrowserTvIndicator).bind(currentIndex.getSource().map(value -> String.valueOf(value) + "/" + imageList.size()), ViewSetters.textSetter());
            adapter = new PhotoPagerAdapter();
            photoBrowserVpContainer.setAdapter(adapter);
            photoBrowserVpContainer.setCurrentItem(index);
            photoBrowserVpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Set from onPageScrolled, so the values follow the page during a swipe; a URL
                    // ending in "/b.jpg" saves as imageDir + "b.jpg".
                    imageUrl=imageList.get(position);
                    imagePath= AppConstants.imageDir+imageUrl.substring(imageUrl.lastIndexOf("/")+1);

                }

                @Override
                public void onPageSelected(int position) {
                    // Adds one to keep the indicator 1-based.
                    currentIndex.emit(position+1);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        com.jakewharton.rxbinding.view.RxView.clicks(photoBrowserIvBackarrow).subscribe(aVoid -> finish());
        com.jakewharton.rxbinding.view.RxView.clicks(btnDown).subscribe(aVoid -> downLoadImageView());

    }

    private void downLoadImageView() {
        FileDownloader.INSTANCE.downloadFile(imageUrl,imagePath)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(()->{
                    showLoading("下载中...");
                })
                .subscribe(result->{
                    showSuccessAlert("下载成功");

                },error->{
                    showErrorAlert("下载失败");
                },()->{
                    // Runs only when the download stream completes without error, asking the media
                    // scanner to index the saved file.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(imagePath);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);

                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this); //统计ui界面
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this); //统计ui界面
    }

    class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        @Override
        public int getCount() {
            // The adapter is created only for a non-empty list, so this count is at least one.
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity is enough.
            return view == object;
        }

        public View createPhotoView(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Adding the view here pairs with removeView in destroyItem.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.displayImage(imageList.get(position),photoView);
            photoView.setOnPhotoTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A single tap on the photo closes the browser.
                    finish();
                }

                // PhotoView 1.2.4 has no outside-tap callback, so this is never called.
                public void onOutsidePhotoTap() {
                }
            });
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    downLoadImageView();
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Gives code inside an anonymous Runnable the activity for use as a Context.
     */
    protected PhotoBrowserActivity getMyselfActivity() {
        return this;
    }
}
