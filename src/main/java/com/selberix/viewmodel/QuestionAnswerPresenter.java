/*
 * Sends an answer to a question and keeps the server's response as greetModel.
 * answerRandomQuestion takes the author ids from a random question's nested author and question
 * info. answerQuestion takes the asker id from a listed question and sends "999" as the author
 * school id. Both store the cast response in doOnNext, and askSameQuestion needs
 * setCurrentQuestion to have been called first.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.GreetModel;
import com.selberix.model.QuesRandomModel;
import com.selberix.model.QuestioningModel;
import com.selberix.utils.DebugLog;
import com.google.gson.Gson;

import rx.Observable;

public class QuestionAnswerPresenter extends UserViewModel{
    /**
     * Set only through setCurrentQuestion and read by askSameQuestion.
     */
    QuestioningModel currentQuestion;
    /**
     * Holds the last answer response. It stays null until an answer Observable has been subscribed
     * and has emitted.
     */
    private GreetModel greetModel;

    public GreetModel getGreetModel() {
        return greetModel;
    }

    private String getSchoolId(){
        return userDataService.getLoginUser().getSchoolid();
    }

    public Observable<Object> answerRandomQuestion(QuesRandomModel currentShowQuestion, String content){
        String authorid = currentShowQuestion.getAuthorinfo().getAuthorid();
        String authorschoolid = currentShowQuestion.getAuthorinfo().getAuthorschoolid();
        String questionid = currentShowQuestion.getQuestioninfo().getQuestionid();
        String schoolId = getSchoolId();
        String userId = getUserid();
        return userDataService.getTeacherDataInterface().answerQuestion(content, authorid, authorschoolid, questionid, schoolId, userId).doOnNext(answerResult -> {
            // The cast expects a GreetModel. Any other type throws ClassCastException inside
            // doOnNext, which reaches the subscriber as an error.
            greetModel= (GreetModel) answerResult;
            DebugLog.logError("回答问题2: "+new Gson().toJson(greetModel));
        });
    }

    public Observable<Object> answerQuestion(QuestioningModel currentQuestion,String answer){
        String authorid = currentQuestion.getAskerid();
        String authorschoolid="999";
        String questionid = currentQuestion.getQuestionid();
        String schoolId = getSchoolId();
        String userId = getUserid();
        return userDataService.getTeacherDataInterface().answerQuestion(answer, authorid, authorschoolid, questionid, schoolId, userId).doOnNext(answerResult -> {
            greetModel= (GreetModel) answerResult;
            DebugLog.logError("回答问题2: "+new Gson().toJson(greetModel));
        });
    }

    public Observable<Object> askSameQuestion(){
        if(currentQuestion==null){
            // Returns null instead of an Observable when no question is set, so callers must check
            // before subscribing.
            return null;
        }
        String questionid = currentQuestion.getQuestionid();
        String userId = getUserid();
        return userDataService.getCommonDataInterface().askSameQuestion(questionid, userId);
    }

    public void setCurrentQuestion(QuestioningModel currentQuestion) {
        this.currentQuestion = currentQuestion;
    }
}
