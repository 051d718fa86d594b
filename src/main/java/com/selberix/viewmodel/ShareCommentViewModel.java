/*
 * Loads a share's comments page by page into one list kept in comment-date order. It holds the
 * text of a new comment in a bound property and sends likes for shares. loadComments keeps the
 * page counter, and loadCommentPage does the fetching, merging and sorting.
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
import com.cytaza.binding.core.ObservableProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

public class ShareCommentViewModel extends UserViewModel {

    public ObservableProperty<String> commentInput;
    private TopicModel topic;
    /**
     * Last page counted as loaded. It starts at 1 before any fetch, so a NextPage call made first
     * asks for page 2.
     */
    private int pageNumber;
    /**
     * Grows across loads, and FirstPage does not clear it. A refresh keeps earlier replies and
     * only adds ones not already present by equals.
     */
    private List<ArticleReplyModel> replies;
    List<MoreTopicModel> moreTopics;
    private List<ActivityModel> activities;
    private List<MeModel> meItems;

    public List<ArticleReplyModel> getReplies() {
        return replies;
    }

    public ShareCommentViewModel() {
        this.commentInput = ObservableProperty.create();
        this.commentInput.emit("");
        this.pageNumber = 1;

        this.moreTopics = new ArrayList<>();
        this.activities = new ArrayList<>();
        this.meItems = new ArrayList<>();
        this.replies = new ArrayList<>();
        this.topic = new TopicModel();

    }

    /**
     * FirstPage always asks for page 1 and sets the counter to 1. Other calls raise the counter
     * once their page arrives, so the first such call after it asks for page 2.
     */
    public Observable<Object> loadComments(AppConstants.LoadType loadType, String shareid) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            this.pageNumber = 1;
            return this.loadCommentPage(1, shareid);
        } else {
            // If this page fails, the counter stays as it was, so a retry asks for the same page.
            // Example: counter 3 asks for page 4 and becomes 4 only when that page arrives.
            final int nextPage = this.pageNumber + 1;
            return this.loadCommentPage(nextPage, shareid).doOnNext(o -> this.pageNumber = nextPage);
        }
    }

    @Override
    public UserModel getLoginUser() {
        return this.userDataService.getLoginUser();
    }

    /**
     * Public, and it never touches pageNumber, so a direct call loads any page without moving the
     * counter. The share id is passed on each call, not stored.
     */
    public Observable<Object> loadCommentPage(int page, String shareid) {
        return this.userDataService.getCommonDataInterface().getsharecommentlist(page, shareid).doOnNext(o -> {
            // Appends only replies not already in the list by equals, then re-sorts the whole
            // list. The emitted item still goes downstream unchanged.
            Observable.from((List<ArticleReplyModel>) o)
                    .filter(it -> !this.replies.contains(it))
                    .subscribe(it -> this.replies.add(it),
                            e -> {
                                DebugLog.logWithTag("getArticleList error --> ", e.getLocalizedMessage());
                            });
            this.sortReplies();
        });
    }

    private void sortReplies() {
        // Oldest comment first, by the natural order of the comment dates. Collections.sort is
        // stable, so equal dates keep their insertion order.
        Collections.sort(this.replies, new Comparator<ArticleReplyModel>() {
            public int compare(ArticleReplyModel lhs, ArticleReplyModel rhs) {
                return lhs.getCommentdate().compareTo(rhs.getCommentdate());
            }
        });
    }

    //点赞分享
    public Observable<Object> likePublicShare(String shareId, int isthemeshareLike/*是否是点赞主题分享 */, String comment) {
        // School and user ids come from the login user. publicLike takes comment first, a
        // different order from this method's parameters.
        UserModel model = userDataService.getLoginUser();
        String schoolId = model.getSchoolid();
        String userId = model.getUserid();
        return userDataService.getCommonDataInterface().publicLike(comment, schoolId, shareId, isthemeshareLike, userId);
    }

}
