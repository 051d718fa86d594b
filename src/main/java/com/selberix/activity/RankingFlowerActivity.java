/*
 * Shows users ranked by flower count, with a current-user header row pinned above the list and a
 * top banner for the first-placed entry. onCreate runs a fixed order. initData builds the
 * presenter and reads the MyShareModel extra. initView builds the list adapter over the
 * presenter's ranking list and fills the header row. initEvent wires item clicks, then loadData
 * requests 20 entries off the main thread. When that request completes, the first entry fills the
 * banner and the list is redrawn, and onDestroy cancels a request still pending.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.MyShareModel;
import com.selberix.model.RankingFlowerModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.IntentLauncher;
import com.selberix.utils.StringUtils2;
import com.selberix.viewmodel.FlowerRankingPresenter;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class RankingFlowerActivity extends BaseActivity {


    /**
     * Presenter whose getFlowerRankingList is read by the adapter, the item click handler and the
     * banner code.
     */
    FlowerRankingPresenter mViewModel;
    com.zhy.base.adapter.recyclerview.CommonAdapter mAdapter;
    @BindView(R.id.recyclerView_ringking)
    SuperRecyclerView mRecyclerView;


    @BindView(R.id.iv_mythemecivheader)
    CircleImageView mIvMythemecivheader;

    @BindView(R.id.tv_myheaderusername)
    TextView mTvMyHeaderusername;

    @BindView(R.id.myringkingheader)
    RecyclerViewHeader mMyringkingheader;
    @BindView(R.id.item_imageViewheader)
    ImageView mItemImageViewheader;

    @BindView(R.id.item_textViewranking)
    TextView mItemTextViewranking;
    @BindView(R.id.item_rankingnumber)
    TextView mItemRankingnumber;
    @BindView(R.id.tv_rankingusername)
    TextView mItemRankingUserName;

    /**
     * Current user's ranking data from the intent extra "shareModel"; initNormal dereferences it,
     * so the launching intent must carry it.
     */
    MyShareModel shareModel;

    LinearLayoutManager linearLayoutManager ;

    /**
     * Kept so onDestroy can cancel the load before its callbacks touch views of a destroyed
     * screen.
     */
    rx.Subscription mLoadSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankingflower_activity);
        ButterKnife.bind(this);

        // initData must run first because initList reads mViewModel and initNormal reads
        // shareModel. initEvent needs mAdapter from initList, and loadData runs last so its
        // completion callback finds the adapter in place.
        initData();
        initToolBar();
        initView();
        initEvent();

        loadData();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the pending request's main-thread callbacks, which update views,
        // from running after destruction.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initEvent() {

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // position indexes the presenter's list directly, so row N opens the share screen
                // for entry N's user id, school id and name; a null entry is skipped.
                RankingFlowerModel rankingFlowerModel = mViewModel.getFlowerRankingList().get(position);

                if(rankingFlowerModel==null){
                    return;
                }

                IntentLauncher.startShareActivity(RankingFlowerActivity.this,rankingFlowerModel.getUserid(),rankingFlowerModel.getSchoolid(),rankingFlowerModel.getUsername());

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }


    private void loadData() {
        // Requests 20 entries. The work runs on the io scheduler and the callbacks on the main
        // thread, where views may be changed. The loading dialog appears on subscribe, and each
        // emitted item only dismisses it. An error logs its message and shows it. Only completion
        // fills the banner and redraws the list.
        mLoadSubscription = mViewModel.loadFlowerRanking(20)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> showLoading("正在提交数据..."))
                .subscribe(o -> {
                   dismissAlert();
                }, error -> {
                    DebugLog.logError(error.getMessage());
                    showErrorAlert(error.getMessage()); // 弹出错误提示
                }, () -> {
                    initFirstRanking();
                    mAdapter.notifyDataSetChanged();
                });
    }

    private void initView() {

        initList();
        initNormal();

    }
    private void initList() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new com.zhy.base.adapter.recyclerview.DividerItemDecoration(this,1));
        // Rows are read from the list getFlowerRankingList returns here, so notifyDataSetChanged
        // later redraws from that same list. Each row shows the name, the rank as "第N名" (rank 3
        // gives "第3名") and a type-0 gift count.
        mAdapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<RankingFlowerModel>(AppResourceUtils.getContext(), R.layout.itemgrowrinking, mViewModel.getFlowerRankingList()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, RankingFlowerModel model) {


                holder.setText(R.id.tv_rankingusername,model.getUsername());
                holder.setText(R.id.item_textViewranking,"第"+model.getRanknumber()+"名");
                List<RankingFlowerModel.GitfinfosBean> gitfinfosBeanList = model.getGitfinfos();
                // Only type-0 gifts set the count, so giftcounts 12 shows "12朵". With several
                // type-0 entries the last one wins; with none, the count view is left empty.
                holder.setText(R.id.item_rankingnumber,"");
                for (RankingFlowerModel.GitfinfosBean gitfinfosBean : gitfinfosBeanList) {
                     //红花
                    if(gitfinfosBean.getGifttype()==0) {
                        holder.setText(R.id.item_rankingnumber,gitfinfosBean.getGiftcounts()+"朵");
                    }
                }


                CircleImageView header =  holder.getView(R.id.item_imageViewheader);
                ImageLoader.displayHeaderImage(model.getAvatarurl(),header);
                final String avatarurl = model.getAvatarurl();
                // An avatar that is empty or does not start with "http", such as "/img/a.png",
                // shows the bundled ic_header image instead.
                if (StringUtils2.isEmpty(avatarurl) || !avatarurl.startsWith("http")) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, header);
                } else {
                    ImageLoader.displayHeaderImage(model.getAvatarurl(),header);
                }

            }
        };

        mRecyclerView.setAdapter(mAdapter);
    }
    private void initNormal() {

        // Attaches the current-user header to the RecyclerView inside the SuperRecyclerView, since
        // the header works on a plain RecyclerView.
        mMyringkingheader.attachTo(mRecyclerView.getRecyclerView());
        mItemRankingUserName.setText(mViewModel.getUserName());
        final String avatarurl = shareModel.getAvatarurl();
        if (TextUtils.isEmpty(avatarurl) || !avatarurl.startsWith("http")) {
           ImageLoader.displayResourceImage(R.mipmap.ic_header,mItemImageViewheader);
        }else {

            ImageLoader.displayHeaderImage(avatarurl,mItemImageViewheader);
        }

        // For example, ranking 5 shows "第5名".
        mItemTextViewranking.setText("第"+shareModel.getRanking()+"名");
        List<MyShareModel.GiftinfosBean> data = shareModel.getGiftinfos();
        // Among type-0 gifts the last one sets the count. With none, or with a null or empty list,
        // the count view keeps its layout text.
        if(data!=null&&data.size()>0){
            for (MyShareModel.GiftinfosBean giftinfosBean : data) {
                //礼物(小红花)
                if(giftinfosBean.getGifttype()==0){
                    mItemRankingnumber.setText(giftinfosBean.getGiftcounts()+"朵");
                }
            }
        }



    }

    /**
     * Fills the top banner from the first ranking entry after a load completes. A null or empty
     * list returns and leaves the banner untouched, and an empty name keeps the previous text.
     */
    private void initFirstRanking() {
        List<RankingFlowerModel> data = mViewModel.getFlowerRankingList();
         if(data==null ||data.size()<1){
             return;
         }

        final RankingFlowerModel flowerModel = data.get(0);

        final String name = flowerModel.getUsername();
        final String avatarurl = flowerModel.getAvatarurl();

        if (TextUtils.isEmpty(avatarurl) || !avatarurl.startsWith("http")) {
            ImageLoader.displayResourceImage(R.mipmap.ic_header,mIvMythemecivheader);
        }else {
            ImageLoader.displaySmallImage(avatarurl,mIvMythemecivheader);
        }

        if (!TextUtils.isEmpty(name)){
            mTvMyHeaderusername.setText(name);
        }

    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("小花的排行榜");


        toorbar_back.setVisibility(View.VISIBLE);
        // throttleFirst passes only the first click in each 500 ms window, so rapid taps call
        // finish once.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            finish();
        });
    }
    private void initData() {
        mViewModel = new FlowerRankingPresenter();
        // A missing extra yields null here, and initNormal then throws when it reads the avatar.
        shareModel = (MyShareModel) getIntent().getSerializableExtra("shareModel");
    }
}
