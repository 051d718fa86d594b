/*
 * Feeds a ClassHeaderModel into a slider view and a listener: carousel entries become clickable
 * image slides, and icon entries are handed to the listener to render. Call setListener before
 * loadBanners, because icon data is delivered only if a listener is already set; slide clicks read
 * the listener at click time.
 */
package com.selberix.helper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.selberix.model.ClassHeaderModel;

import java.util.List;

public class ClassHeaderBanner {
    ClassHeaderModel classHeader;
    SliderLayout slider;
    Context context;
    public ClassHeaderBanner(ClassHeaderModel classHeader, SliderLayout slider, Context context) {
        this.classHeader = classHeader;
        this.slider = slider;
        this.context = context;
    }

    public void loadBanners(){
        // Does nothing when the model is null. Each list is handled only when it is non-null, so a
        // missing carousel list leaves the slider's visibility unchanged, while an empty one hides
        // it.
        if(classHeader != null) {
            List<ClassHeaderModel.CarouseldatasBean> banner = classHeader.getCarouseldatas();
            List<ClassHeaderModel.IcondatasBean> icon = classHeader.getIcondatas();
            if(banner != null)addCarouselBanners(banner);
            if(icon != null)notifyIconData(icon);
        }
    }

    /**
     * 添加网络图片轮播图
     * @param banners
     */
    private void addCarouselBanners(List<ClassHeaderModel.CarouseldatasBean> banners){
        if(banners.size()==0){
            slider.setVisibility(View.GONE);
        }else{
            slider.setVisibility(View.VISIBLE);
            // Slides are appended, not replaced, so calling loadBanners twice on one slider shows
            // each carousel entry twice.
            for(ClassHeaderModel.CarouseldatasBean bean:banners){
                // A final copy so that the click listener captures this iteration's entry.
                final ClassHeaderModel.CarouseldatasBean carousel = bean;
                TextSliderView textSliderView = new TextSliderView(context);
                textSliderView.description(carousel.getTitle())
                        .image(carousel.getImageurl())
                        .errorDisappear(false)
                        .setScaleType(BaseSliderView.ScaleType.FitCenterCrop)
                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                String url = carousel.getUrl();
                                String title = carousel.getTitle();
                                // The listener field is read at click time, so a listener set
                                // after loadBanners still receives clicks.
                                listener.onCarouselClick(url,title);
                            }
                        });

                // The bundle carries the slide's URL so code holding only the slider view can
                // recover it.
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle().putString("url", carousel.getUrl());
                slider.addSlider(textSliderView);
            }
        }
    }

    private ClassHeaderListener listener;

    public void setListener(ClassHeaderListener listener) {
        this.listener = listener;
    }

    private void notifyIconData(List<ClassHeaderModel.IcondatasBean> icondatas) {
        // Without a listener, the icon list is dropped silently.
        if (listener != null){
            listener.onIconsLoaded(icondatas);
        }
    }


    public interface ClassHeaderListener {
        void onCarouselClick(String url, String title);
        void onIconsLoaded(List<ClassHeaderModel.IcondatasBean> icondatas);
    }
}
