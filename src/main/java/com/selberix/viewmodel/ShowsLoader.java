/*
 * Keeps a paged list of shows in memory and edits entries by show id. loadShows merges each page
 * into the list. Page 1 puts the fresh items first and keeps older ones after them, while later
 * pages update changed like state and append new items. The remove, like, review and report
 * methods stop at the first show that qualifies.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ShowsModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ShowsLoader extends UserViewModel {
    private List<ShowsModel> shows = new ArrayList<>();

    /**
     * type为1时按发送时间排序
     */
    public Observable<Object> loadShows(int loadpage, int type) {
        // The returned observable emits true when the page held fewer than 10 shows, for example
        // 4, marking the last page.
        return userDataService.getCommonDataInterface().getShowsList(loadpage, type)
                .doOnNext((Action1<Object>) userRes -> {
                    List<ShowsModel> res = (List<ShowsModel>) userRes;
                    if (loadpage == 1) {
                        //loadpage=1则从头开始加载
                        List<ShowsModel> merged = new ArrayList<>(res);
                        Observable.from(shows)
                                .filter(show -> !res.contains(show))
                                .subscribe((Action1<ShowsModel>) show -> merged.add(show));
                        shows.clear();
                        shows.addAll(merged);
                    }
                    else{
                        Observable.from(res)
                                //如果点赞状态或点赞数改变  进行更新
                                .filter(show -> {
                                    //list中包含当前数据
                                    if(shows.contains(show)){
                                        ShowsModel showlis = shows.get(shows.indexOf(show));
                                        // A show already listed is replaced by the new copy only
                                        // when its like status or like count differs. Changes to
                                        // other fields are ignored and the old entry stays.
                                        if(showlis.getLikestatus()!=show.getLikestatus()
                                                || !StringUtils2.isEqual(showlis.getLikecounts(), show.getLikecounts())
                                                ){
                                            shows.set(shows.indexOf(show), show);
                                        }
                                    }
                                    // After any replacement the show is still contained, so only
                                    // shows new to the list pass the filter and are appended.
                                    return !shows.contains(show);
                                })
                                .subscribe((Action1<ShowsModel>) show -> shows.add(show));
                    }
                    if (type == 1) {
                        sortShows();
                    }
                })
                .map(userListResp -> ((List) userListResp).size() < 10);
    }

    private void sortShows() {
        Collections.sort(shows, new Comparator<ShowsModel>() {
            @Override
            public int compare(ShowsModel o1, ShowsModel o2) {
                return compareDates(o1, o2);
            }

            public int compareDates(ShowsModel show1, ShowsModel show2) {
                // Negating the comparison sorts newest send date first. The sort is stable, so
                // shows with equal dates keep their relative order.
                return -show1.getSenddate().compareTo(show2.getSenddate());
            }
        });
    }

    public List<ShowsModel> getShows() {
        return shows;
    }

//删除智慧秀
    public void removeShow(String showid) {
        Iterator itr = shows.iterator();
        while (itr.hasNext()) {
            ShowsModel show = (ShowsModel) itr.next();
            if (StringUtils2.isEqual(show.getShowid(),showid)) {
                // Removing through the iterator avoids a ConcurrentModificationException; only the
                // first show with a matching id is removed.
                itr.remove();
                return;
            }
        }
    }
//喜欢智慧秀
    public void likeShow(String showid) {
        Iterator itr = shows.iterator();
        //遍历迭代器是否改变Like状态
        while (itr.hasNext()) {
            ShowsModel show = (ShowsModel) itr.next();
            // Only an unliked show (status 0) changes, so a repeated like does not count twice. A
            // liked show with the same id is passed over.
            if (StringUtils2.isEqual(show.getShowid(),showid) && show.getLikestatus() == 0) {
               //点赞数+1
                show.setLikecounts((Integer.parseInt(show.getLikecounts())+1) + "");
                show.setLikestatus(1);
                return;
            }
        }
    }

//评论智慧秀，评论数目+1
    public void increaseReviewCount(String showid) {
        DebugLog.logError("fragment接受评论:  " + showid);
        Iterator itr = shows.iterator();
        while (itr.hasNext()) {
            ShowsModel show = (ShowsModel) itr.next();
            if (StringUtils2.isEqual(show.getShowid(),showid)) {
                show.setReviewcount(show.getReviewcount() + 1);
                return;
            }
        }
    }

//举报智慧秀，更新举报状态
    public void reportShow(String showid, int reportStatus) {
        Iterator itr = shows.iterator();
        while (itr.hasNext()) {
            ShowsModel show = (ShowsModel) itr.next();
            if (StringUtils2.isEqual(show.getShowid(),showid)) {
                show.setReportstatus(reportStatus);
                return;
            }
        }
    }
}
