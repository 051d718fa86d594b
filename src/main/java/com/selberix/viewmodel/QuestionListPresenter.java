/*
 * Pages through two lists for the login user's school: questions of a given kind, and the user's
 * own answers. loadQuestionPage and loadMyAnswerPage track the page numbers. fetchQuestions and
 * loadMyAnswers append each response's new entries, while updateQuestion and removeQuestion edit
 * questionList in place by equals. Loads only ever add to the lists, so a first-page reload keeps
 * earlier entries and skips only those that are equal.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.QuestionModel;
import com.selberix.model.QuestionMyAnsersModel;
import com.selberix.utils.DebugLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class QuestionListPresenter extends UserViewModel {
    /**
     * The getter returns this live list, so edits here show in the caller's copy.
     */
    List<QuestionModel> questionList=new ArrayList<>();
    private List<QuestionMyAnsersModel> myAnswerList = new ArrayList<>();
    /**
     * Both counters start at 0, are set to 1 by a first-page load and are incremented once a
     * later page arrives.
     */
    private int questionPage = 0;
    private int myAnswerPage = 0;

    public List<QuestionMyAnsersModel> getMyAnswerList() {
        return myAnswerList;
    }

    public List<QuestionModel> getQuestionList() {
        return questionList;
    }

    /**
     * The first element equal to newItem is replaced. If none matches, the list is left unchanged.
     */
    public void updateQuestion(QuestionModel newItem) {
        DebugLog.logError("进入的数据"+new Gson().toJson(newItem));
        DebugLog.logError("数据源: "+new Gson().toJson(questionList));
        int index = questionList.indexOf(newItem);


        if (index != -1) {
            questionList.set(index, newItem);
        }
    }

    public void removeQuestion(QuestionModel newItem) {
        // The first equal element is removed, and nothing happens if none is present.
        questionList.remove(newItem);
    }

    public Observable<Object> loadQuestions(int page,int type){
        return fetchQuestions(page, userDataService.getLoginUser().getSchoolid(),type);
    }

    public Observable<Object> loadQuestionPage(AppConstants.LoadType loadType,int kind) {
        if(loadType==AppConstants.LoadType.FirstPage){
            // The counter is set when the method is called rather than when data arrives, so a
            // later page after this asks for page 2.
            questionPage = 1;
            return fetchQuestionPage(1,kind);
        }else{
            // The counter advances only in doOnNext, so a failed request leaves it as it was and
            // the next call retries the same page. At page 3, for example, this requests 4 and
            // stores 4 only when data arrives.
            final int nextPage = questionPage + 1;
            return fetchQuestionPage(nextPage,kind).doOnNext(o -> questionPage = nextPage);
        }
    }

    public Observable<Object> loadMyAnswerPage(AppConstants.LoadType loadType) {
        if(loadType==AppConstants.LoadType.FirstPage){
            myAnswerPage = 1;
            return loadMyAnswers(1);
        }else {
            // This follows the same scheme: from 1 it requests page 2 and stores 2 only once a
            // response is emitted.
            final int nextPage = myAnswerPage + 1;
            return loadMyAnswers(nextPage).doOnNext(o -> myAnswerPage = nextPage);
        }
    }

    public String getSchoolId(){
        return userDataService.getLoginUser().getSchoolid();
    }

    private Observable<Object> loadMyAnswers(int page) {
        String userId=getUserid();
        String schoolId=getSchoolId();
        return userDataService.getCommonDataInterface().getmyanswerlist(page,schoolId,userId).doOnNext(data -> {
            // New entries are appended in response order after those already held, skipping any
            // equal to an existing entry.
            Observable.from((List<QuestionMyAnsersModel>) data).filter(
                    questionMyAnsersModel -> !myAnswerList.contains(questionMyAnsersModel)
            ).subscribe((Action1<QuestionMyAnsersModel>) questionMyAnsersModel -> myAnswerList.add(questionMyAnsersModel));
        });
    }

    private Observable<Object> fetchQuestionPage(int page,int kind) {
        // Both paging paths reach fetchQuestions with the login user's school id.
        return loadQuestions(page,kind);
    }

    public Observable<Object> fetchQuestions(int page,String schoolid,int kind ){
        String userId=getUserid();
        // The kind value is passed to the server unchanged, along with the current user id.
        return userDataService.getCommonDataInterface().getQuestionList(page,schoolid,kind,userId).doOnNext(replyList1 -> {
            Observable.from((List<QuestionModel>) replyList1).filter(
                    reply -> !questionList.contains(reply)
            ).subscribe((Action1<QuestionModel>) questionReplyModel -> questionList.add(questionReplyModel));
            DebugLog.logError("获得的数据:"+new Gson().toJson(questionList));
        });
    }
}
