package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.cytaza.binding.core.j;

import rx.Observable;

public class QuestionCommitPresenter extends UserViewModel{
       public j<String> question = j.a();

    public QuestionCommitPresenter() {
        question.a("");
    }

    public String getSchoolId() {

        return userDataService.getLoginUser().getSchoolid();
    }

    /**
     * The question text is trimmed. School and user ids are taken from the login user at call
     * time.
     */
    public Observable<Object> commitQuestion(){
        String schoolId=getSchoolId();
        String userid=getUserid();

        return userDataService.getCommonDataInterface().commitquesion(question.c().trim(),schoolId,userid);
    }


}
