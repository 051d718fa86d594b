/*
 * Shows one random question and a paged list of questions being asked at the login user's school.
 * loadRandomQuestion stores the emitted QuesRandomModel, which askSameQuestion then uses.
 * loadQuestionPage pages through the asking-question list. fetchQuestions appends unseen items and
 * re-sorts the whole list in descending getDate order after each page, and updateQuestion replaces
 * an entry equal to its argument.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.QuesRandomModel;
import com.selberix.model.QuestioningModel;
import com.selberix.model.UserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class RandomQuestionPresenter extends UserViewModel {
   /**
    * This is null until a random question has emitted, and askSameQuestion returns null while it
    * is.
    */
   QuesRandomModel currentRandomQuestion;
    List<QuestioningModel> questionList=new ArrayList<>();
    int questionPage=1;

    public void updateQuestion(QuestioningModel newItem) {
        // A null item is ignored, and so is an item not found in the list.
        if (newItem == null) {
            return;
        }
        int index =  questionList.indexOf(newItem);
        if (index != -1) {
            questionList.set(index, newItem);
        }
    }

    public List<QuestioningModel> getQuestionList() {
        return questionList;
    }

    public QuesRandomModel getCurrentRandomQuestion() {
        return currentRandomQuestion;
    }

    @Override
    public boolean isTeacher() {
        return userDataService.getLoginUser().isTeacher();
    }

    @Override
    public UserModel getLoginUser() {
        return userDataService.getLoginUser();
    }

    public String getSchoolId() {
        return getLoginUser().getSchoolid();
    }

    /**
     * The random question from the server is stored so askSameQuestion can reuse it.
     */
    public Observable<Object> loadRandomQuestion(String questionId) {
        String schoolId = getSchoolId();
        String userid=getUserid();
        return userDataService.getCommonDataInterface().getRandomQuestion(questionId,schoolId,userid)
                .doOnNext((Action1<Object>) o -> currentRandomQuestion=(QuesRandomModel) o);
    }

    public Observable<Object> askSameQuestion(){
        // Returns null instead of an Observable before any random question has loaded, so callers
        // must check.
        if (currentRandomQuestion==null){
            return null;
        }
        String questionId=currentRandomQuestion.getQuestioninfo().getQuestionid();
        String userId= getUserid();
        return userDataService.getCommonDataInterface().askSameQuestion(questionId,userId);
    }

    /**
     * questionPage starts at 1 and rises once a later page arrives, so the first later-page call
     * requests page 2. The first-page path sets the counter back to 1.
     */
    public Observable<Object> loadQuestionPage(AppConstants.LoadType loadType) {
        if(loadType==AppConstants.LoadType.FirstPage){
            questionPage = 1;
            return fetchQuestions(1);
        }else{
            final int nextPage = questionPage + 1;
            // A failed request leaves questionPage unchanged, so the next call asks for the same
            // page again.
            return fetchQuestions(nextPage).doOnNext(o -> questionPage = nextPage);
        }
    }

    private Observable<Object> fetchQuestions(int page) {
        String schoolId=getSchoolId();
        String userId=getUserid();
        return userDataService.getCommonDataInterface().getaskingquestionlist(page,schoolId,userId)
                .doOnNext(questions -> {
                    // Items equal to one already held are skipped.
                    Observable.from((List<QuestioningModel>) questions).filter(
                            question -> !questionList.contains(question)
                    ).subscribe((Action1<QuestioningModel>) question -> questionList.add(question));
                    // Because the full list is sorted after each page, items from a later page can
                    // land anywhere in it, not only at the end.
                    sortByDate(questionList);
                })
                .map(questions ->(List<QuestioningModel>) questions);
    }

    private void sortByDate(List<QuestioningModel> data){
        Collections.sort(data, new Comparator() {
            @Override
            public int compare(Object lhs,Object rhs) {
                return compareByDateDesc((QuestioningModel)lhs,(QuestioningModel)rhs);
            }
               //按照时间降序方式
            public int compareByDateDesc(QuestioningModel lhs, QuestioningModel rhs) {
                // Negating compareTo reverses the natural date order: if d1 compares less than d2,
                // the result is d2 first, then d1.
                return -lhs.getDate().compareTo(rhs.getDate());
            };
                 });
    }

}
