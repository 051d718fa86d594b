/*
 * Shows and adds replies under one viewpoint of a topic; both ids are fixed at construction.
 * loadReplies moves the page counter. loadReplyPage fetches a page, merges new replies into a list
 * kept oldest first, and reports whether the page was short. publishReply sends the text from the
 * bound reply input, and deleteViewpoint removes the viewpoint.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.UserModel;
import com.selberix.model.ViewpointReplyModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

public class ViewpointReplyViewModel extends UserViewModel {

    private String topicId;
    private String viewpointId;
    /**
     * Last page loaded. It starts at 0, so a NextPage call before any load asks for page 1.
     */
    private int pageNumber;
    private List<ViewpointReplyModel> replies;
    public ObservableProperty<String> replyInput;

    public ViewpointReplyViewModel(String topicId, String viewpointId) {
        this.pageNumber = 0;
        this.topicId = topicId;
        this.viewpointId = viewpointId;
        this.replies = new ArrayList<>();
        this.replyInput = ObservableProperty.create();
        this.replyInput.emit("");

    }

    /**
     * FirstPage always asks for page 1 and sets the counter to 1. Other calls raise the counter
     * once their page arrives, so the first such call after the first page asks for page 2.
     */
    public Observable<Object> loadReplies(AppConstants.LoadType loadType) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            this.pageNumber = 1;
            return this.loadReplyPage(this.pageNumber);
        } else {
            // A failed page leaves the counter unchanged, so a retry asks for the same page.
            // Example: counter 2 asks for page 3 and becomes 3 only when that page arrives.
            final int nextPage = this.pageNumber + 1;
            return this.loadReplyPage(nextPage).doOnNext(o -> this.pageNumber = nextPage);
        }
    }


    private Observable<Object> loadReplyPage(int page) {
        // Typed as Object, but after the final map it emits a Boolean: true when the server page
        // held fewer than 10 replies. That count is taken before duplicates are removed. Example:
        // 4 replies gives true, 10 gives false.
        return this.userDataService.getCommonDataInterface().getViewpointReplyList(topicId, this.viewpointId, page).doOnNext(o -> {
            // Replies already present by equals are skipped and nothing is removed, so a FirstPage
            // refresh adds to the existing list.
            Observable.from((List<ViewpointReplyModel>) o)
                    .filter(it -> !this.replies.contains(it))
                    .subscribe(it -> this.replies.add(it),
                            e -> {
                                DebugLog.logWithTag("getArticleList error --> ", e.getLocalizedMessage());
                            });
            this.sortReplies();
        }).map(o -> ((List<ViewpointReplyModel>) o).size() < 10);
    }


    private void sortReplies() {
        // Oldest send date first. Collections.sort is stable, so equal dates keep their insertion
        // order.
        Collections.sort(this.replies, new Comparator<ViewpointReplyModel>() {
            public int compare(ViewpointReplyModel lhs, ViewpointReplyModel rhs) {
                return lhs.getSenddate().compareTo(rhs.getSenddate());
            }
        });
    }

    public List<ViewpointReplyModel> getReplies() {
        return this.replies;
    }


    /**
     * The reply goes under the viewpoint and topic given at construction. type is passed
     * through unchanged.
     */
    public Observable<Object> publishReply(int type) {
        // The input is read when this method is called, so later edits do not change the text that
        // is sent.
        String replyContent = StringUtils2.getText(this.replyInput);
        return this.userDataService.getCommonDataInterface().putReplyorViewpoint(topicId, this.viewpointId, replyContent,
                type);
    }

    @Override
    public UserModel getLoginUser() {
        return this.userDataService.getLoginUser();
    }

    /**
     * Deletion is keyed by viewpointId, not topicId.
     */
    public Observable<Object> deleteViewpoint() {
        return this.userDataService.getCommonDataInterface().deleteTopic(this.viewpointId);
    }

}
