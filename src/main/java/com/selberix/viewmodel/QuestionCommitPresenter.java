/*
 * Holds the question text as a bound property that starts empty. commitQuestion sends that text
 * trimmed, together with the login user's school id and user id.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.cytaza.binding.core.ObservableProperty;

import rx.Observable;

public class QuestionCommitPresenter extends UserViewModel{
       public ObservableProperty<String> question = ObservableProperty.create();

    public QuestionCommitPresenter() {
        question.emit("");
    }

    public String getSchoolId() {

        return userDataService.getLoginUser().getSchoolid();
    }

    public Observable<Object> commitQuestion(){
        String schoolId=getSchoolId();
        String userid=getUserid();

        // The value is read when the method is called, and trim strips surrounding whitespace
        // before it is sent.
        return userDataService.getCommonDataInterface().commitquesion(question.getValue().trim(),schoolId,userid);
    }


}
