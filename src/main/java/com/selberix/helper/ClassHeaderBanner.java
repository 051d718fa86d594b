package com.selberix.helper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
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
            for(ClassHeaderModel.CarouseldatasBean bean:banners){
                final ClassHeaderModel.CarouseldatasBean carousel = bean;
                com.daimajia.slider.library.b.b_2 textSliderView = new com.daimajia.slider.library.b.b_2(context);
                textSliderView.a(carousel.getTitle())
                        .b(carousel.getImageurl())
                        .a(false)
                        .a(com.daimajia.slider.library.b.a_2.c_2.FitCenterCrop)
                        .a(new com.daimajia.slider.library.b.a_2.b_2() {
                            @Override
                            public void a(com.daimajia.slider.library.b.a_2 slider) {
                                String url = carousel.getUrl();
                                String title = carousel.getTitle();
                                listener.onCarouselClick(url,title);
                            }
                        });

                textSliderView.a(new Bundle());
                textSliderView.g().putString("url", carousel.getUrl());
                slider.a(textSliderView);
            }
        }
    }

    private ClassHeaderListener listener;

    public void setListener(ClassHeaderListener listener) {
        this.listener = listener;
    }

    private void notifyIconData(List<ClassHeaderModel.IcondatasBean> icondatas) {
        if (listener != null){
            listener.onIconsLoaded(icondatas);
        }
    }


    public interface ClassHeaderListener {
        void onCarouselClick(String url, String title);
        void onIconsLoaded(List<ClassHeaderModel.IcondatasBean> icondatas);
    }
}
