package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.TopicDetailModel;
import com.selberix.model.ViewPointModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 话题: one topic's detail and its viewpoints.
 */
public class TopicPresenter extends UserViewModel {

    private String topicId;
    private int pageIndex = 0;
    // Empty until loadTopicDetail completes, so the screen can read it before the load.
    private TopicDetailModel topicDetail = new TopicDetailModel();
    private List<ViewPointModel> viewPoints = new ArrayList<>();

    public TopicPresenter(String topicId) {
        this.topicId = topicId;
    }

    public TopicDetailModel getTopicDetail() {
        return topicDetail;
    }

    public List<ViewPointModel> getViewPoints() {
        return viewPoints;
    }

    public Observable<Object> loadTopicDetail() {
        return userDataService.getCommonDataInterface().getDetailTopic(topicId)
                .doOnNext((Action1<Object>) object -> topicDetail = (TopicDetailModel) object);
    }

    /**
     * FirstPage replaces the list with page 1; other types append the next page, skipping
     * viewpoints already held. Emits true when the page had fewer than 10 viewpoints.
     */
    public Observable<Object> loadViewPoints(AppConstants.LoadType loadType) {
        final int page = loadType == AppConstants.LoadType.FirstPage ? 1 : pageIndex + 1;
        final boolean firstPage = page == 1;
        return userDataService.getCommonDataInterface().getViewpointList(topicId, page).doOnNext(o -> pageIndex = page)
                .doOnNext((Action1<Object>) object -> {
                    if (firstPage) {
                        viewPoints.clear();
                    }
                    for (ViewPointModel model : (List<ViewPointModel>) object) {
                        if (!viewPoints.contains(model)) {
                            viewPoints.add(model);
                        }
                    }
                })
                .map(object -> ((List<?>) object).size() < 10);
    }

    /**
     * status 1 follows the topic, 0 unfollows it.
     */
    public Observable<Object> followTopic(int status) {
        return userDataService.getCommonDataInterface().followTopic(topicId, status);
    }

    /**
     * Votes on a viewpoint of this topic: favour 1 agrees, -1 disagrees. A vote has no text.
     */
    public Observable<Object> putReply(String viewpointId, int favour) {
        return userDataService.getCommonDataInterface().putReplyorViewpoint(topicId, viewpointId, "", favour);
    }
}
