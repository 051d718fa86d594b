package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.cytaza.binding.core.ObservableProperty;

import rx.Observable;

/**
 * 发表观点 on one topic.
 */
public class ViewpointPresenter extends UserViewModel {

    public ObservableProperty<String> content = ObservableProperty.create();

    private String topicId;

    public ViewpointPresenter(String topicId) {
        this.topicId = topicId;
        content.emit("");
    }

    /**
     * Posts the text passed in, which the screen has already checked and trimmed.
     */
    public Observable<Object> submitViewpoint(String text) {
        return userDataService.getCommonDataInterface().putViewpoint(topicId, text);
    }
}
