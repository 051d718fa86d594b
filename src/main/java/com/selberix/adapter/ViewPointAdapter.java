/*
 * Shows a topic's viewpoints as full rows (author, time, content, agree and reject buttons, reply
 * count), or as a single placeholder that opens SendViewPointActivity. View types encode each
 * row's show type. Data rows use getShowType().getValue() + 10, and an empty list uses Empty's raw
 * value. onCreateViewHolder decodes these types for createViewHolderForType. A vote goes through
 * submitViewpoint, which updates the models held by the presenter at the same index as this
 * adapter's list and then redraws. Rows bound at a position above lastAnimatedPosition get a
 * scale-in animation.
 */
package com.selberix.adapter;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.activity.SendViewPointActivity;
import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ViewPointModel;
import com.selberix.utils.DateUtils;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.viewmodel.TopicPresenter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Adapter for the viewpoints of one topic. An empty list still yields one placeholder row, so
 * every position lookup handles both the empty case and the one-row shift used when customHeaderView is set.
 */
public class ViewPointAdapter
        extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * Duration in milliseconds given to each scale-in animator.
     */
    private int animDuration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Highest adapter position animated so far. While animateItems is true, a bind animates only
     * when its position is above this mark, and the position then becomes the new mark. Example:
     * starting at 5, binding position 6 animates and moves the mark to 6, and a later bind of
     * position 4 is not animated.
     */
    private int lastAnimatedPosition = 5;
    /**
     * When false, every bind animates and moves the mark.
     */
    private boolean animateItems = true;
    private List<ViewPointModel> viewPoints;
    private Context context;
    private ItemClickListener listener;
    /**
     * Passed to SendViewPointActivity as the "topicid" extra.
     */
    private  String topicId;
    /**
     * Supplies the topic detail, the vote request and the model list that submitViewpoint updates.
     */
    private TopicPresenter presenter;

    public ViewPointAdapter(Context context, List<ViewPointModel> viewPoints,String topicId, TopicPresenter presenter) {
        this.viewPoints = viewPoints;
        this.context = context;
        this.topicId = topicId;
        this.presenter = presenter;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // When customHeaderView is set, adapter position 1 maps to list index 0. Anything outside the list
        // skips the data binding.
        int realPosition = customHeaderView != null ? position - 1 : position;
        if (realPosition >= 0 && realPosition < viewPoints.size()) {
            // getViewPoint applies the header shift itself, so it is given the raw position, not
            // realPosition.
            ViewPointModel vp = getViewPoint(position);
            // A model whose show type is neither Normal nor Empty gets no data binding, only the
            // animation step below.
            if (vp.getShowType() == AppConstants.RefreshState.Normal) {
                if (viewHolder instanceof NormalViewHolder) {
                    NormalViewHolder nh = (NormalViewHolder) viewHolder;
                    nh.nameView.setText(vp.getUsername());
                    nh.timeView.setText(DateUtils.reformatDate(vp.getSenddate(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
                    nh.contentView.setText(vp.getContent());

                    // An empty avatar URL falls back to the bundled header image.
                    if (StringUtils2.isEmpty(vp.getAvatarurl())) {
                        ImageLoader.displayResourceImage(R.mipmap.ic_header, nh.avatar);
                    } else {
                        ImageLoader.displayHeaderImage(vp.getAvatarurl(), nh.avatar);
                    }
                    // The rank icon is loaded only for an http URL. Otherwise rankIcon is not
                    // touched on this bind.
                    if(!StringUtils2.isEmpty(vp.getUserrankurl()) && vp.getUserrankurl().startsWith("http")){
                        ImageLoader.displayImage(vp.getUserrankurl(),nh.rankIcon);
                    }

                    // favourstatus 0 means no vote yet: neutral icons, the labels 赞成 and 反对, and
                    // both buttons clickable. 1 highlights agree, -1 highlights reject, and both
                    // of those show the two counts and disable the buttons. Any other value leaves
                    // the buttons as last bound.
                    if (vp.getFavourstatus() == 0) {
                        Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.ic_pro_normal);
                        // setCompoundDrawables draws a drawable only within bounds set by the
                        // caller, unlike the WithIntrinsicBounds variant, so the bounds are set to
                        // the drawable's minimum size first.
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        Drawable drawableRight = context.getResources().getDrawable(R.mipmap.ic_con_normal);
                        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());

                        nh.proCount.setCompoundDrawables(drawableLeft, null, null, null);
                        nh.conCount.setCompoundDrawables(drawableRight, null, null, null);
                        nh.proCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.frame_con));
                        nh.conCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.frame_con));
                        nh.proCount.setText("赞成");
                        nh.conCount.setText("反对");
                        nh.proCount.setClickable(true);
                        nh.conCount.setClickable(true);
                    } else if (vp.getFavourstatus() == 1) {
                        Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.ic_pro_click);
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        Drawable drawableRight = context.getResources().getDrawable(R.mipmap.ic_con_normal);
                        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                        nh.proCount.setCompoundDrawables(drawableLeft, null, null, null);
                        nh.conCount.setCompoundDrawables(drawableRight, null, null, null);
                        nh.proCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.frame_pro));
                        nh.conCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.frame_con));
                        nh.proCount.setText(vp.getFavourcount() + "");
                        nh.conCount.setText(vp.getDisfavourcount() + "");
                        nh.proCount.setClickable(false);
                        nh.conCount.setClickable(false);
                    } else if (vp.getFavourstatus() == -1) {
                        Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.ic_pro_normal);
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        Drawable drawableRight = context.getResources().getDrawable(R.mipmap.ic_con_click);
                        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());

                        nh.proCount.setCompoundDrawables(drawableLeft, null, null, null);
                        nh.conCount.setCompoundDrawables(drawableRight, null, null, null);
                        nh.proCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.frame_con));
                        nh.conCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.frame_pro));
                        nh.proCount.setText(vp.getFavourcount() + "");
                        nh.conCount.setText(vp.getDisfavourcount() + "");
                        nh.proCount.setClickable(false);
                        nh.conCount.setClickable(false);
                    }

                    // Example: replycount 12 gives "12个评论". num is "12", so the span colours only
                    // its first 2 characters orange.
                    SpannableString countStr = new SpannableString(vp.getReplycount() + "个评论");
                    String num = vp.getReplycount() + "";
                    countStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), 0, num.length()
                            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nh.viewpointCount.setText(countStr);
                    // The lambdas need a final copy. It holds the list index, not the adapter
                    // position.
                    final int index = realPosition;
                    // The status check reads the captured model at tap time, so taps after a
                    // recorded vote do nothing.
                    com.jakewharton.rxbinding.view.RxView.clicks(nh.proCount).subscribe((rx.functions.Action1<Void>) v -> {
                        if(vp.getFavourstatus() == 0) {
                            // Both buttons are disabled before the request starts, so a second tap
                            // cannot submit again while it runs.
                            nh.proCount.setClickable(false);
                            nh.conCount.setClickable(false);
                            AnalyticsHelper.onEvent(context, "viewpoint_agree_btn");
                            // The viewpoint id comes from the presenter's list at the same index
                            // as this adapter's list.
                            submitViewpoint(index, presenter.getViewPoints().get(index).getId(), 1);
                        }
                    });
                    com.jakewharton.rxbinding.view.RxView.clicks(nh.conCount).subscribe((rx.functions.Action1<Void>) v -> {
                        if(vp.getFavourstatus() == 0) {
                            nh.proCount.setClickable(false);
                            nh.conCount.setClickable(false);
                            AnalyticsHelper.onEvent(context, "viewpoint_reject_btn");
                            submitViewpoint(index, presenter.getViewPoints().get(index).getId(), -1);
                        }
                    });
                    // onClick reads this tag to report the list index to the ItemClickListener.
                    nh.itemView.setTag(realPosition);
                }
            } else if (vp.getShowType() == AppConstants.RefreshState.Empty) {
                if (viewHolder instanceof UltimateRecyclerviewViewHolder) {
                    View emptyView = viewHolder.itemView;
                    com.jakewharton.rxbinding.view.RxView.clicks(emptyView).subscribe((rx.functions.Action1<Void>) v -> {
                        // An isviewpoint value of 1 means the user has already posted on this
                        // topic, so a toast is shown instead of opening the editor.
                        if(presenter.getTopicDetail().getIsviewpoint() == 1){
                            ToastUtil.showToast("您已对该话题发表观点!");
                            return;
                        }
                        Intent intent = new Intent(context, SendViewPointActivity.class);
                        intent.putExtra("topicid", topicId);
                        context.startActivity(intent);
                    });
                }
            }
        }

        // This animates when animation is turned off or the position is past the mark (see
        // lastAnimatedPosition).
        if (!animateItems || position > lastAnimatedPosition) {
            for (Animator anim : getAdapterAnimations(viewHolder.itemView, com.marshalchen.ultimaterecyclerview.UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(animDuration).start();
                anim.setInterpolator(interpolator);
            }
            lastAnimatedPosition = position;
        } else {
            // Resets the view's animation state so a recycled view does not keep a partly applied
            // scale.
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(viewHolder.itemView);
        }

    }

    @Override
    public int getItemViewType(int position) {

        // A non-zero type from the base class is returned unchanged. Only 0 is resolved here.
        int customViewType = super.getItemViewType(position);
        if (customViewType == 0) {
            // An empty list returns the placeholder type for the single row that getAdapterItemCount() reports.
            if (viewPoints.size() == 0) {
                return AppConstants.ViewState.Empty.getValue();
            }
            int realPosition = customHeaderView != null ? position - 1 : position;
            // The type is the show type's value plus 10, which onCreateViewHolder subtracts again.
            return viewPoints.get(realPosition).getShowType().getValue() + 10;
        } else {
            return customViewType;
        }
    }

    @Override
    public void onClick(View v) {
        // An empty list has no data rows, so there is no index to report.
        if (viewPoints.size() == 0) {
            return;
        }
        if (listener != null) {
            // The tag set in onBindViewHolder holds the list index.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // This variant returns null. Holders are created by onCreateViewHolder(parent, viewType).
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        // An empty list still counts 1 for the placeholder row.
        return viewPoints.size() == 0 ? 1 : viewPoints.size();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View v) {
        return new UltimateRecyclerviewViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    public RecyclerView.ViewHolder createViewHolderForType(ViewGroup parent, AppConstants.RefreshState type) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        if (type == AppConstants.RefreshState.Normal) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_said_something, parent, false);
            viewHolder = new NormalViewHolder(itemView);
            // A tap on the whole row is routed to this adapter's onClick.
            itemView.setOnClickListener(this);
        } else if (type == AppConstants.RefreshState.Empty) {//空布局
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saidsomething_empty, parent, false);
            viewHolder = new UltimateRecyclerviewViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // A type at or above Normal's value plus 10 is decoded by subtracting 10. Empty's raw
        // value is the placeholder. Any other type is left to the base class.
        if (viewType >= AppConstants.RefreshState.Normal.getValue() + 10) {
            viewHolder = createViewHolderForType(parent, AppConstants.RefreshState.value(viewType - 10));
        } else if (viewType == AppConstants.RefreshState.Empty.getValue()) {
            viewHolder = createViewHolderForType(parent, AppConstants.RefreshState.Empty);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public long generateHeaderId(int position) {

        // The placeholder row gets header id -1.
        if (viewPoints.size() == 0) {
            return -1;
        }
        int id = customHeaderView != null?position - 1:position;
        return id;
    }

    /**
     * Shifts by one when customHeaderView is non-null and returns null past the end of the list. No lower bound
     * is checked.
     */
    public ViewPointModel getViewPoint(int position) {
        if (customHeaderView != null) {
            position -= 1;
        }
        // Example: with a header set, position 3 becomes index 2, and the model is returned when 2
        // is less than the list size.
        if (position < viewPoints.size()) {
            return viewPoints.get(position);
        }
        return null;
    }

    class EmptyViewHolder extends UltimateRecyclerviewViewHolder {
        protected EmptyViewHolder() {
            super(null);
        }
    }

    class NormalViewHolder extends UltimateRecyclerviewViewHolder {
        CircleImageView avatar;
        TextView nameView;
        TextView proCount;
        TextView conCount;
        TextView timeView;
        TextView contentView;
        TextView viewpointCount;
        ImageView rankIcon;

        public NormalViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView)itemView.findViewById(R.id.civ_header);
            rankIcon = (ImageView)itemView.findViewById(R.id.iv_userrankurl);
            nameView = (TextView)itemView.findViewById(R.id.tv_name);
            proCount = (TextView)itemView.findViewById(R.id.tv_pro_count);
            conCount = (TextView)itemView.findViewById(R.id.tv_con_count);
            timeView = (TextView)itemView.findViewById(R.id.tv_time);
            contentView = (TextView)itemView.findViewById(R.id.tv_content);
            viewpointCount = (TextView)itemView.findViewById(R.id.tv_viewpoint_count);
        }
    }

    /**
     * favour is 1 for agree and -1 for reject. The matching count and favourstatus are updated
     * only in the last callback passed to subscribe(...). The full redraw after that switches the row to
     * its voted, non-clickable state.
     */
    private void submitViewpoint(int index, String viewpointid, int favour){
        // The request runs on the io scheduler, and its callbacks are delivered on the main
        // thread.
        presenter.putReply(viewpointid, favour)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(()-> ToastUtil.showToast("正在提交数据..."))
                .subscribe(o->{
                    ToastUtil.showToast("提交成功.");
                } ,e->{
                    // On error the method only shows the message and redraws. favourstatus is
                    // still 0, so the rebind makes both buttons clickable again.
                    ToastUtil.showToast(e.getMessage());
                    this.notifyDataSetChanged();
                },()->{
                    // Example: for favour 1 with favourcount 4, the count becomes 5 and
                    // favourstatus becomes 1.
                    if(favour == 1){
                        presenter.getViewPoints().get(index).setFavourcount(presenter.getViewPoints().get(index).getFavourcount()+1);
                    }else if(favour == -1){
                        presenter.getViewPoints().get(index).setDisfavourcount(presenter.getViewPoints().get(index).getDisfavourcount()+1);
                    }
                    presenter.getViewPoints().get(index).setFavourstatus(favour);
                    this.notifyDataSetChanged();
                });

    }
}
