package com.selberix.jxb.course.factory;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.Data;
import rx.Emitter;
import rx.Observable;

/**
 * 自定义点击事件
 * 默认防抖动时间 {@code CLICK_INTERVAL}
 */
public class ClickFactory {

    /**
     * 点击防抖动间隔
     */
    public static final int CLICK_INTERVAL = 500;

    /**
     * 生成View 点击事件
     */
    public static Observable<Void> create(View view) {
        // Every factory method here applies the same CLICK_INTERVAL in milliseconds, so changing
        // the constant changes all of them at once.
        return RxView
                .clicks(view)
                .throttleFirst(CLICK_INTERVAL, TimeUnit.MILLISECONDS);
    }

    /**
     * 生成List列表项目点击事件
     */
    public static Observable<Integer> create(BaseQuickAdapter adapter) {
        return Observable.<Integer>create(emitter -> {
            // Each call replaces the adapter's single item click listener, so only the most
            // recently created stream receives positions. The listener is not removed when the
            // subscriber goes away.
            adapter.setOnItemClickListener((adapter1, view, position) -> emitter.onNext(position));
        }, Emitter.BackpressureMode.LATEST)
                .throttleFirst(CLICK_INTERVAL, TimeUnit.MILLISECONDS);
    }

    /**
     * 生成List列表项目长按点击事件
     */
    public static Observable<Integer> createLong(BaseQuickAdapter adapter) {
        return Observable.<Integer>create(emitter -> {
            adapter.setOnItemLongClickListener((adapter1, view, position) -> {
                emitter.onNext(position);
                // Returning true marks the long press as consumed.
                return true;
            });
        }, Emitter.BackpressureMode.LATEST)
                .throttleFirst(CLICK_INTERVAL, TimeUnit.MILLISECONDS);
    }

    /**
     * 生成列表内部子项目点击事件
     */
    public static Observable<ClickEvent> createChild(BaseQuickAdapter adapter) {
        return Observable
                .<ClickEvent>create(emitter -> adapter.setOnItemChildClickListener((adapter1, child, position) -> emitter.onNext(new ClickEvent(adapter1, child, position))), Emitter.BackpressureMode.LATEST)
                .throttleFirst(CLICK_INTERVAL, TimeUnit.MILLISECONDS);
    }

    /**
     * 对指定事件进行处理。添加防抖动控制
     */
    public static <T> Observable<T> create(Observable<T> observable) {
        // Gives any other event stream the same 500 ms interval as the click streams.
        return observable.throttleFirst(CLICK_INTERVAL, TimeUnit.MILLISECONDS);
    }

    /**
     * 事件数据体
     */
    @Data
    @AllArgsConstructor
    public static class ClickEvent {
        public BaseQuickAdapter adapter;
        public View view;
        public Integer position;
    }
}
