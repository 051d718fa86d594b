/*
 * Loads and pages the replies to one question and forwards question actions to the common data
 * service. loadReplyList keeps pageIndex, fetchReplyPage appends unseen replies to replyList, and
 * updateReply swaps an equal reply in place. handleQuestion and setBestAnswer pass their arguments
 * to the server, and handleQuestion also adds the login user's school and user ids.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.QuestionReplyModel;
import com.selberix.utils.DebugLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class QuestionReplyPresenter extends UserViewModel {
     /**
      * Only fetchReplyPage appends to this list, and replies already held stay in it across loads.
      */
     List<QuestionReplyModel> replyList=new ArrayList<>();
    int pageIndex=1;

    public void updateReply(QuestionReplyModel reply){
        // The position of the first reply equal to the argument is overwritten with the argument.
        int index=replyList.indexOf(reply);
        replyList.set(index,reply);
    }

    public List<QuestionReplyModel> getReplyList() {
        return replyList;
    }
    public Observable<Object> loadReplyList(String authorId, AppConstants.LoadType loadType, String questionId){
        // The first page always requests page 1 and sets pageIndex back to 1, so the first
        // later-page call asks for page 2.
        if(loadType==AppConstants.LoadType.FirstPage){
           pageIndex = 1;
           return fetchReplyPage(authorId,1,questionId);

        }else{
            final int nextPage = pageIndex + 1;
            // pageIndex moves only when a page arrives: from 1 this requests page 2 and stores 2
            // in doOnNext, and a failed request leaves the counter unchanged.
            return fetchReplyPage(authorId,nextPage,questionId).doOnNext(o -> pageIndex = nextPage);
        }

    }

    /**
     * The pageIndex parameter shadows the field, so this method never changes the counter.
     */
    private Observable<Object> fetchReplyPage(String authorId,int pageIndex,String questionId) {
        return userDataService.getCommonDataInterface().getquestionreplylist(authorId,pageIndex,questionId).doOnNext(replies -> {
            // Unseen replies are appended in server order, skipping any that are equal to an
            // existing entry.
            Observable.from((List<QuestionReplyModel>) replies).filter(
                    reply -> !replyList.contains(reply)
            ).subscribe((Action1<QuestionReplyModel>) questionReplyModel -> replyList.add(questionReplyModel));
            DebugLog.logError("评论数据: "+new Gson().toJson(replyList));
        });
    }

    private String getSchoolId(){
        return userDataService.getLoginUser().getSchoolid();
    }

    public Observable<Object> handleQuestion(int isOpen,String questionId,int type){
        String schoolId = getSchoolId();
        String userId = getUserid();
        return userDataService.getCommonDataInterface().handlerquestion(isOpen,questionId,schoolId,type,userId);
    }

    public Observable<Object> setBestAnswer(int integral,int isShared,String questionAuthorId,String replyId,int type){
        return userDataService.getCommonDataInterface().bestanswer(integral,isShared,questionAuthorId,replyId,type);
    }


}
