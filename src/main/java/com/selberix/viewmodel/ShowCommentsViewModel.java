/*
 * Backs the comment view of one show. It pages the show's replies into a list kept oldest first,
 * posts replies, and deletes shows, with helpers that compare the login user with a given user id.
 * loadReplies tracks pageIndex and calls fetchReplies, which merges each page and re-sorts.
 * postReply and deleteShow pass straight to the common data interface.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.ActivityModel;
import com.selberix.model.ArticleReplyModel;
import com.selberix.model.MeModel;
import com.selberix.model.MoreTopicModel;
import com.selberix.model.TopicModel;
import com.selberix.model.UserModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ShowCommentsViewModel extends UserViewModel {

    /**
     * Starts as an empty string, emitted in the constructor.
     */
    public ObservableProperty<String> latestReply = ObservableProperty.create();
    private List<ActivityModel> activities;
    private List<MeModel> mes ;
    /**
     * Accumulates replies across pages and is never cleared here, so a FirstPage reload only adds
     * replies not already present by equals.
     */
    private List<ArticleReplyModel> replies;
    private TopicModel topic ;
    List<MoreTopicModel> topics;
    /**
     * Set to 1 in the constructor, so a non-FirstPage load made before any FirstPage load asks for
     * page 2.
     */
    private int pageIndex;

    public ShowCommentsViewModel() {
        latestReply.emit("");
        pageIndex = 1;
        topics = new ArrayList<>();
        activities = new ArrayList<>();
        mes = new ArrayList<>();
        replies = new ArrayList<>();
        topic = new TopicModel();
    }

    /**
     * FirstPage always asks for page 1 and sets pageIndex to 1. Any other load asks for
     * pageIndex + 1 and increments pageIndex once that page arrives, so the load after the first
     * page asks for page 2. Replies that repeat across pages are dropped by the contains check.
     */
    public Observable<Object> loadReplies(AppConstants.LoadType loadType, String showId) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            pageIndex = 1;
            return fetchReplies(1, showId);
        } else {
            final int nextPage = pageIndex + 1;
            return fetchReplies(nextPage, showId).doOnNext(o -> pageIndex = nextPage);
        }
    }


    @Override
    public UserModel getLoginUser() {
        return userDataService.getLoginUser();
    }

    public List<ArticleReplyModel> getReplies() {
        return replies;
    }

    /**
     * The pageIndex parameter shadows the field, so calling this directly loads any page without
     * moving the field. The raw response is emitted after replies has been merged and sorted,
     * because both happen synchronously in doOnNext.
     */
    public Observable<Object> fetchReplies(final int pageIndex, String showId) {
        return userDataService.getCommonDataInterface().getShowComments(showId,pageIndex)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Observable.from((List) o).filter(new Func1<ArticleReplyModel, Boolean>() {
                            @Override
                            public Boolean call(ArticleReplyModel articleReplyModel) {
                                return !replies.contains(articleReplyModel);
                            }
                        }).subscribe(new Action1<ArticleReplyModel>() {
                            @Override
                            public void call(ArticleReplyModel articleReplyModel) {
                                replies.add(articleReplyModel);
                            }
                        }, new Action1<Throwable>() {
                            // An exception in the merge is logged and ends only this merge; the
                            // sort below still runs and the outer stream still emits.
                            @Override
                            public void call(Throwable throwable) {
                                DebugLog.logWithTag("getArticleList error --> ", throwable.getLocalizedMessage());
                            }
                        });
                        sortRepliesByDate();
                    }
                });
    }

    /**
     * Sorts in ascending order by getCommentdate, so the oldest reply comes first. This is the
     * reverse of the newest-first order used for attendance and performances.
     */
    private void sortRepliesByDate() {
        // The raw Comparator casts each element to ArticleReplyModel and delegates to
        // compareReplies.
        Collections.sort(replies, new Comparator() {
            @Override
            public int compare(Object first, Object second) {
                return compareReplies((ArticleReplyModel) first, (ArticleReplyModel) second);
            }

            public int compareReplies(ArticleReplyModel first, ArticleReplyModel second) {
                return first.getCommentdate().compareTo(second.getCommentdate());
            }
        });
    }

    public Observable<Object> postReply(String showId, int type, String content) {
        // Arguments go to putShowsReply in a different order: content before type.
        return userDataService.getCommonDataInterface().putShowsReply(showId,content,type);
    }

    public String getUserId() {
        return userDataService.getLoginUser().getUserid();
    }

    /**
     * Returns true when userId matches the login user's id, as StringUtils2.isEqual judges it.
     */
    public boolean isSameUser(String userId) {
        return StringUtils2.isEqual(getUserId(), userId);
    }

    /**
     * Reads the login user through the common data interface, unlike getLoginUser above, which
     * asks userDataService directly.
     */
    public String getSchoolId() {
        return userDataService.getCommonDataInterface().getLoginUser().getSchoolid();
    }

    public Observable<Object> deleteShow(String userId, String showId, String schoolId) {
        return userDataService.getCommonDataInterface().deleteShow(userId, showId, schoolId);
    }
}
