/*
 * View model for searching bind codes: searchbindcode queries the teacher data interface and
 * collects the results into a list that the screen reads through getBindCodeModelList.
 */
package com.selberix.model;

import com.selberix.base.UserViewModel;
import com.cytaza.binding.core.ObservableProperty;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 描 述：绑定激活码列表-view model
 */
public class SelectChildrenCodeModel extends UserViewModel {
    public ObservableProperty<String> stuName = ObservableProperty.create();
    private List<BindCodeModel> bindCodeModelList;


    public SelectChildrenCodeModel() {
        super();
        stuName.emit("");
        bindCodeModelList = new ArrayList<>();


    }

    public Observable<Object> searchbindcode(String childName,String classId, String gradeId, String schoolId) {
        // Cleared at call time, before any result arrives, so the list stays empty until the
        // returned Observable emits.
        bindCodeModelList.clear();

        return userDataService
                .getTeacherDataInterface()
                .searchbindcode(childName, classId, gradeId, schoolId)
                .doOnNext((Action1<Object>) (o) -> {
                    // Each emitted item is cast to a list of BindCodeModel and appended; nothing
                    // is added unless the caller subscribes.
                    bindCodeModelList.addAll((List<BindCodeModel>) o);
                });
    }

    /**
     * Returns the same list instance each time, so holders see later searches clear and refill it.
     */
    public List<BindCodeModel> getBindCodeModelList() {
        return bindCodeModelList;
    }
}
