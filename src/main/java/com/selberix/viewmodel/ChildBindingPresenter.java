/*
 * View model that sends the current children selection, held in an observable property, to the
 * common data interface's bindChildren request.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.cytaza.binding.core.ObservableProperty;

import rx.functions.Action1;
import rx.Observable;

public class ChildBindingPresenter extends UserViewModel {

    public ObservableProperty<String> selectedChildren = ObservableProperty.create();

    public ChildBindingPresenter() {
        selectedChildren.emit("");
    }

    /**
     * Binds the children held in selectedChildren under the relation identified by relationId.
     */
    public Observable<Object> bindChildren(String relationId) {
        // The selection is read when bindChildren is called, not when the returned Observable is
        // subscribed.
        return userDataService.getCommonDataInterface()
                .bindChildren(relationId, selectedChildren.getValue())
                .doOnNext((Action1<Object>) data -> {

                });
    }
}
