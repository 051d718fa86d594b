/*
 * Loads pages of votes from the common data service into one growing list with no duplicates.
 * loadFirstPage and loadNextPage choose the page and requestMessages fetches it, appending each
 * vote not already held in arrival order. pageIndex tracks the last page loaded. The two loaders
 * emit differently: loadFirstPage passes on the raw page, while loadNextPage emits whether the
 * page was the last. getVotes hands out the live list and seeds it with fixed entries while it is
 * empty.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.VoteModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;

public class VoteListViewModel extends UserViewModel {

    /**
     * Last page loaded by loadNextPage. It starts at 1, so the first next-page call asks for
     * page 2. loadFirstPage sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Shared by both loaders and getVotes. Nothing here removes entries, so a reload of the first
     * page adds only votes not yet held.
     */
    private List<VoteModel> votes;

    public VoteListViewModel(){
        super();
        votes = new ArrayList<>();
    }

    public Observable<Object> loadFirstPage(String classId){
        // The reset happens at the call, before any reply, so a failed first-page load still
        // leaves the next page at 2.
        this.pageIndex = 1;
        return this.requestMessages(classId, 1);
    }

    public Observable<Object> loadNextPage(String classId){
        // The counter moves once the page arrives, so a failed page is asked for again, e.g. 1
        // becomes 2 on the first call that succeeds.
        final int nextPage = this.pageIndex + 1;
        // True means the last page: 4 votes gives true, 10 gives false. doOnNext runs before map,
        // so the index moves only for a page that arrived.
        return this.requestMessages(classId, nextPage).doOnNext(obj -> this.pageIndex = nextPage)
                .map(obj -> ((List)obj).size() < 10);
    }

    /**
     * Both loaders go through here. The merge runs in doOnNext, so votes is updated before the
     * page reaches the map in loadNextPage or the caller.
     */
    private Observable<Object> requestMessages(String classId, int page){
        // classId 目前未传给接口
        return this.userDataService.getCommonDataInterface()
                .getMessageList(page)
                .doOnNext(results -> {
                    // contains uses the model's equals, so a vote that also appears on a later
                    // page is kept only once, at its first position.
                    Observable.from((List<VoteModel>)results)
                        .filter(model ->
                            !this.votes.contains(model)
                        )
                        .subscribe((Action1<VoteModel>) model ->
                            this.votes.add(model)
                        );

                });
    }

    /**
     * Adds the six sample votes only while the list is empty, then returns the live list itself
     * rather than a copy.
     */
    public List<VoteModel> getVotes(){
        /***测试数据*******************/
        if (votes.isEmpty()) {
            // Seeding depends only on emptiness. If the list already holds loaded votes nothing is
            // added, and once seeded the entries stay ahead of any votes loaded later.
            fillSampleVotes();
        }

        return this.votes;
    }
    // 模拟数据
    private void fillSampleVotes(){
        // Six fixed entries, appended in this order, that differ in user name, content, votetype
        // and status.
        VoteModel voteModel = new VoteModel();
        voteModel.setAvatarurl("http://img1.2345.com/duoteimg/qqTxImg/2013/04/22/13667110938.jpg");
        voteModel.setUsername("测试用户甲");
        voteModel.setVotetype(1);
        voteModel.setStatus(0);
        voteModel.setMaxcount(2);
        voteModel.setTaked(1);
        voteModel.setEnddate("2016-03-25  20:00");
        voteModel.setStartdate("2016-03-22  8:00");
        voteModel.setContent("这个礼拜天春游去哪儿好？");
        this.votes.add(voteModel);

        VoteModel voteModel1 = new VoteModel();
        voteModel1.setAvatarurl("http://img1.2345.com/duoteimg/qqTxImg/2013/04/22/13667110938.jpg");
        voteModel1.setUsername("测试用户乙");
        voteModel1.setVotetype(1);
        voteModel1.setStatus(1);
        voteModel1.setMaxcount(2);
        voteModel1.setTaked(1);
        voteModel1.setEnddate("2016-03-25  20:00");
        voteModel1.setStartdate("2016-03-22  8:00");
        voteModel1.setContent("这个礼拜天春游去丽江好不好？");
        this.votes.add(voteModel1);


        VoteModel voteModel2 = new VoteModel();
        voteModel2.setAvatarurl("http://img1.2345.com/duoteimg/qqTxImg/2013/04/22/13667110938.jpg");
        voteModel2.setUsername("测试用户甲");
        voteModel2.setVotetype(0);
        voteModel2.setStatus(2);
        voteModel2.setMaxcount(2);
        voteModel2.setTaked(1);
        voteModel2.setEnddate("2016-03-25  20:00");
        voteModel2.setStartdate("2016-03-22  8:00");
        voteModel2.setContent("这个礼拜天春游去哪儿好？");
        this.votes.add(voteModel2);


        VoteModel voteModel3 = new VoteModel();
        voteModel3.setAvatarurl("http://img1.2345.com/duoteimg/qqTxImg/2013/04/22/13667110938.jpg");
        voteModel3.setUsername("测试用户甲");
        voteModel3.setVotetype(0);
        voteModel3.setStatus(1);
        voteModel3.setMaxcount(2);
        voteModel3.setTaked(1);
        voteModel3.setEnddate("2016-03-25  20:00");
        voteModel3.setStartdate("2016-03-22  8:00");
        voteModel3.setContent("这个礼拜天春游去哪儿好？");
        this.votes.add(voteModel3);

        VoteModel voteModel4 = new VoteModel();
        voteModel4.setAvatarurl("http://img1.2345.com/duoteimg/qqTxImg/2013/04/22/13667110938.jpg");
        voteModel4.setUsername("测试用户甲");
        voteModel4.setVotetype(1);
        voteModel4.setStatus(2);
        voteModel4.setMaxcount(2);
        voteModel4.setTaked(1);
        voteModel4.setEnddate("2016-03-25  20:00");
        voteModel4.setStartdate("2016-03-22  8:00");
        voteModel4.setContent("这个礼拜天春游去哪儿好？");
        this.votes.add(voteModel4);

        VoteModel voteModel5 = new VoteModel();
        voteModel5.setAvatarurl("http://img1.2345.com/duoteimg/qqTxImg/2013/04/22/13667110938.jpg");
        voteModel5.setUsername("测试用户甲");
        voteModel5.setVotetype(0);
        voteModel5.setStatus(1);
        voteModel5.setMaxcount(2);
        voteModel5.setTaked(1);
        voteModel5.setEnddate("2016-03-25  20:00");
        voteModel5.setStartdate("2016-03-22  8:00");
        voteModel5.setContent("这个礼拜天春游去哪儿好？");
        this.votes.add(voteModel5);
    }

}
