/*
 * Loads the teacher's subject list once into a field and signals callers through an Observable
 * that emits a single marker string and then completes.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.SubjectModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SubjectListModel extends UserViewModel {
    private List<SubjectModel> subjectList = new ArrayList<>();

    public SubjectListModel() {
    }

    // Subjects are fetched only once; later calls complete at once.
    public Observable<Object> loadSubjects() {
        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            // This check runs at subscribe time, not when loadSubjects is called.
            if (subjectList.size() > 0) {
                subscriber.onNext("done");
                subscriber.onCompleted();
                return;
            }

            // The request runs on an io thread and its result reaches this subscriber on the main
            // thread. The list is filled in doOnNext first, so getSubjectList already holds the
            // subjects when "done" arrives. Errors are passed on to the outer subscriber.
            this.userDataService.getTeacherDataInterface()
                    .getSubjectList()
                    .doOnNext((Action1<Object>) o -> {
                        subjectList.addAll((List<SubjectModel>) o);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe((Action1<Object>) o -> {
                        subscriber.onNext("done");
                        subscriber.onCompleted();
                    }, (error) -> {
                        subscriber.onError((Throwable) error);
                    });
        });
    }

    public List<SubjectModel> getSubjectList() {
        return subjectList;
    }


}
