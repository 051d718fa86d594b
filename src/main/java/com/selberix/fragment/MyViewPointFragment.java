/*
 * Shows the signed-in user's own viewpoints as a paged list with pull-to-refresh and load-more.
 * onActivityCreated builds a ViewPointViewModel, wires up the list, the empty view and the
 * listeners, and then starts the first page load. loadData runs the view model's page request on
 * an IO thread and passes the boolean result to updateList on the main thread. Every row shows the
 * login user's name and avatar rather than values from the item. busEventHandler keeps the view
 * model's list in step with deletions and reply-count changes sent over the bus, using the
 * selectedPosition recorded on the last item click.
 */
package com.selberix.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.ViewPointDetailActivity;
import com.selberix.viewmodel.ViewPointViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ViewPointModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DateUtils;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.StringUtils2;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;


import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyViewPointFragment extends ViewPointFragment{


    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    /**
     * Kept in a field so updateList can reattach this same listener after removeMoreListener has
     * detached it.
     */
    private OnMoreListener moreListener;

    LinearLayoutManager layoutManager;
    private CommonAdapter<ViewPointModel> adapter;

    private PageTipsUtil loadingHelper;

    private View emptyView;
    private ImageView emptyIcon;
    private TextView  emptyTitle;
    /**
     * Index of the row last opened; busEventHandler updates the reply count only for the item at
     * this index.
     */
    private int selectedPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myfocus, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private ViewPointViewModel viewPointHelper;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created first because the bus handler, the adapter and loadData all read from this view
        // model.
        viewPointHelper = new ViewPointViewModel();

        subscribeRxBus();

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL));

        // The adapter reads the list that getViewPoints() returns here, and later loads reach the
        // screen only through notifyDataSetChanged, so new pages appear only if the view model
        // fills this same list.
        adapter = new CommonAdapter<ViewPointModel>(getActivity(),R.layout.item_my_viewpoint,viewPointHelper.getViewPoints()) {
            @Override
            public void convert(ViewHolder holder, ViewPointModel point) {

                // Header and name come from the login user, since every row is the user's own
                // viewpoint; an empty avatar URL falls back to the bundled header image.
                if(StringUtils2.isEmpty(viewPointHelper.getLoginUser().getAvatarurl())){
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, ((CircleImageView)holder.getView(R.id.civ_header)));
                }else{
                    ImageLoader.displayHeaderImage(viewPointHelper.getLoginUser().getAvatarurl(), ((CircleImageView)holder.getView(R.id.civ_header)));
                }

                holder.setText(R.id.tv_name,viewPointHelper.getLoginUser().getUsername());

                // Drops the year and the seconds: a send date in yyyy-MM-dd HH:mm:ss form is shown
                // as MM-dd HH:mm.
                String outputTime = DateUtils.reformatDate(point.getSenddate(),"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm");
                holder.setText(R.id.tv_time,outputTime);

                String con =  "";
                // When a topic title exists, it is wrapped in an orange font tag between # marks
                // and placed before the content. For example, title Math and content hi give <font
                // color=...> #Math# </font>hi, and Html.fromHtml renders the tag as colour.
                con += (!TextUtils.isEmpty(point.getTopictitle())?("<font color=" + AppResourceUtils.getColor2(R.color.orange) +"> #"+point.getTopictitle() +"# </font>"):"")+ point.getContent();

                ((TextView)holder.getView(R.id.tv_content)).setText(Html.fromHtml(con));


                // The orange span covers only the digits: for 12 replies c is "12", so the span
                // runs from 0 to 2 and the text after it stays uncoloured.
                SpannableString  s = new SpannableString(point.getReplycount() + "个评论");
                String c = ""+ point.getReplycount();
                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0,c.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_viewpoint_count,s.toString());

                TextView  TvConCount = (TextView)holder.getView(R.id.tv_con_count);
                TextView  TvProCount =(TextView)holder.getView(R.id.tv_pro_count);
                // Favourstatus picks the vote look. 0 shows plain icons, the two fixed labels and
                // clickable buttons; 1 highlights the pro side and -1 the con side, and in both of
                // those the buttons show counts and stop being clickable. Any other value sets
                // nothing, so a recycled row keeps what it showed before.
                if(point.getFavourstatus() == 0){
                    Drawable upNav2 = getResources().getDrawable(R.mipmap.ic_pro_normal);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its minimum size first; without them the icon has empty bounds and
                    // does not show.
                    upNav2.setBounds(0, 0, upNav2.getMinimumWidth(), upNav2.getMinimumHeight());

                    Drawable downNav2 = getResources().getDrawable(R.mipmap.ic_con_normal);
                    downNav2.setBounds(0, 0, downNav2.getMinimumWidth(), downNav2.getMinimumHeight());

                    TvProCount.setCompoundDrawables(upNav2, null, null, null);
                    TvConCount.setCompoundDrawables(downNav2, null, null, null);

                    TvProCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_con));
                    TvConCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_con));

                    TvProCount.setText("赞成");
                    TvConCount.setText("反对");
                    TvProCount.setClickable(true);
                    TvConCount.setClickable(true);
                }else if(point.getFavourstatus() == 1){
                    Drawable upNav2 = getResources().getDrawable(R.mipmap.ic_pro_click);
                    upNav2.setBounds(0, 0, upNav2.getMinimumWidth(), upNav2.getMinimumHeight());

                    Drawable downNav2 = getResources().getDrawable(R.mipmap.ic_con_normal);
                    downNav2.setBounds(0, 0, downNav2.getMinimumWidth(), downNav2.getMinimumHeight());

                    TvProCount.setCompoundDrawables(upNav2, null, null, null);
                    TvConCount.setCompoundDrawables(downNav2, null, null, null);

                    TvProCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_pro));
                    TvConCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_con));

                    TvProCount.setText(""+point.getFavourcount());
                    TvConCount.setText(""+point.getDisfavourcount());
                    TvProCount.setClickable(false);
                    TvConCount.setClickable(false);
                }else if(point.getFavourstatus() == -1){
                    Drawable upNav2 = getResources().getDrawable(R.mipmap.ic_pro_normal);
                    upNav2.setBounds(0, 0, upNav2.getMinimumWidth(), upNav2.getMinimumHeight());

                    Drawable downNav2 = getResources().getDrawable(R.mipmap.ic_con_click);
                    downNav2.setBounds(0, 0, downNav2.getMinimumWidth(), downNav2.getMinimumHeight());

                    TvProCount.setCompoundDrawables(upNav2, null, null, null);
                    TvConCount.setCompoundDrawables(downNav2, null, null, null);

                    TvProCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_con));
                    TvConCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_pro));

                    TvProCount.setText(""+point.getFavourcount());
                    TvConCount.setText(""+point.getDisfavourcount());
                    TvProCount.setClickable(false);
                    TvConCount.setClickable(false);
                }
            }
        };
        recyclerView.setAdapter(adapter);

        // Reaching the bottom of the list requests the next page.
        recyclerView.setOnMoreListener(moreListener = new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                loadData(AppConstants.LoadType.LoadMore);
            }
        });

        // Pull-to-refresh reloads starting from the first page.
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(AppConstants.LoadType.FirstPage);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object object, int position) {
                // Remembered so that a later reply-count event can be matched to this row.
                selectedPosition = position;
                Intent intent = new Intent(getActivity(), ViewPointDetailActivity.class);
                // The item is stamped with the login user's name, id and avatar before it goes to
                // the detail screen as an extra. This also changes the model held in the view
                // model's list.
                viewPointHelper.getViewPoints().get(position).setUsername(viewPointHelper.getLoginUser().getUsername());
                viewPointHelper.getViewPoints().get(position).setUserid(viewPointHelper.getLoginUser().getUserid());
                viewPointHelper.getViewPoints().get(position).setAvatarurl(viewPointHelper.getLoginUser().getAvatarurl());
                intent.putExtra("topicid",viewPointHelper.getViewPoints().get(position).getTopicid());
                intent.putExtra("viewPointModel", viewPointHelper.getViewPoints().get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object object, int position) {
                return false;
            }
        });

        // The loading state lives in the SuperRecyclerView's empty view: its icon plays the
        // loading animation and its title shows the loading prompt until the first result arrives.
        emptyView = recyclerView.getEmptyView();
        emptyIcon = (ImageView) ButterKnife.findById(emptyView,R.id.iv_empty_icon);
        emptyTitle = (TextView) ButterKnife.findById(emptyView,R.id.tv_empty_title);

        loadingHelper = new PageTipsUtil(emptyIcon);

        emptyTitle.setText(R.string.prompt_loading);
        loadingHelper.setResource(R.anim.loading);
        loadingHelper.startAnimation();

        // The first load starts only after the adapter, listeners and empty view exist, because
        // its callbacks touch all of them.
        loadData(AppConstants.LoadType.FirstPage);
    }

    private void loadData(AppConstants.LoadType loadType){
        // The request runs on an IO thread and its callbacks run on the main thread, where views
        // can be changed. On success, the boolean result drives updateList, and an empty list
        // swaps the loading look for the no-viewpoint prompt. On failure, both progress indicators
        // stop and the empty view shows an error icon with the exception message.
        viewPointHelper.loadViewPointsPage(loadType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    loadingHelper.stopAnimation();

                    updateList((boolean)result);
                    if(viewPointHelper.getViewPoints().size() == 0){
                        loadingHelper.setResource(R.mipmap.ic_prompt_smile);
                        emptyTitle.setText(R.string.prompt_no_viewpoint);
                    }
                },throwable -> {
                    recyclerView.setRefreshing(false);
                    recyclerView.hideMoreProgress();
                    loadingHelper.stopAnimation();
                    loadingHelper.setResource(R.mipmap.ic_prompt_crazy);
                    emptyTitle.setText(throwable.getMessage());
                });
    }

    /**
     * A true result detaches the load-more listener, so reaching the bottom requests nothing more;
     * false puts it back. Either way, the more-progress and refresh spinners stop and the list
     * redraws.
     */
    private void updateList(boolean refresh){
        if(refresh) recyclerView.removeMoreListener();
        else recyclerView.setOnMoreListener(moreListener);
        recyclerView.hideMoreProgress();
        adapter.notifyDataSetChanged();
        recyclerView.setRefreshing(false);
    }

    @Override
    protected void busEventHandler(BusEvent busEvent){
        // A deleted viewpoint is removed from the list by equality, and an emptied list shows the
        // no-viewpoint prompt. An item not in the list is ignored.
        if(busEvent.getType() == BusEvent.EventType.DELETE_MY_VIEWPOINT){
            ViewPointModel collectItem = (ViewPointModel)busEvent.getData();

            if(viewPointHelper.getViewPoints().contains(collectItem)){
                viewPointHelper.getViewPoints().remove(collectItem);

                adapter.notifyDataSetChanged();

                if(viewPointHelper.getViewPoints().size() == 0){
                    loadingHelper.setResource(R.mipmap.ic_prompt_smile);
                    emptyTitle.setText(R.string.prompt_no_viewpoint);
                }
            }

        }
        // A new reply count is applied only when the event item is in the list and has the same id
        // as the row at selectedPosition, the row last opened.
        if(busEvent.getType() == BusEvent.EventType.ADD_VIEWPOINT_REPLYCOUNT){

            ViewPointModel viewPointModel = (ViewPointModel) busEvent.getData();
            if(viewPointHelper.getViewPoints().contains(viewPointModel)) {
                if (viewPointHelper.getViewPoints().get(selectedPosition).getId().equals(viewPointModel.getId())) {

                    viewPointHelper.getViewPoints().get(selectedPosition).setReplycount(viewPointModel.getReplycount());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // loadingHelper is still null if the view is destroyed before onActivityCreated ran.
        // Otherwise the animation is stopped here along with the view.
        if(loadingHelper != null){
            loadingHelper.stopAnimation();
        }
    }


}
