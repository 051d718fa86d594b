/*
 * Shows achievement items in an UltimateRecyclerView, each row with a name and an image. The list
 * and Context are kept by reference from the constructor. getAdapterItemCount reports the list
 * size, and bindItemViewHolder maps each adapter position to a list index, shifting it by one when
 * customHeaderView is set. An item's status decides both the text color and which of its two image
 * URLs is loaded. Clicks go to the listener given to setListener, together with the list index.
 */
package com.selberix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.callback.DebounceViewClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.AchieveModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.StringUtils2;

import java.util.List;

/**
 * 我的荣誉Adapter
 */
public class AchieveAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter {


    public AchieveAdapter(Context context, List<AchieveModel> list) {
        this.context = context;
        this.achieves = list;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Views supplied by the library are wrapped in the same AchieveViewHolder type, so the
        // cast in onBindViewHolder also holds for them.
        return createViewHolderFromView(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    public AchieveViewHolder createViewHolderFromView(View parent) {
        AchieveViewHolder holder = new AchieveViewHolder(parent);
        return holder;
    }

    public AchieveViewHolder createViewHolderFromGroup(ViewGroup parent) {
        // The view is inflated without a parent, so no parent layout params are applied to the
        // row's root. The item_myachievement layout must contain the icon and name views that the
        // holder looks up.
        View view = View.inflate(context, R.layout.item_myachievement, null);
        AchieveViewHolder holder = new AchieveViewHolder(view);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolderFromGroup(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on getViewHolder and onCreateViewHolder both building AchieveViewHolder.
        bindItemViewHolder((AchieveViewHolder) holder, position);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Package-visible and null until setListener runs; while it is null, clicks on rows do
     * nothing.
     */
    DebounceViewClickListener listener;

    public void setListener(DebounceViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    public void bindItemViewHolder(final AchieveViewHolder holder, int position) {

        // Nothing is bound for a null or empty list. A list index at or past the list size returns
        // early.
        if (achieves != null && achieves.size() != 0) {

            // Declared final so the click listener created below can capture the list index.
            final int currentPosition;
            if ((customHeaderView != null ? position - 1 : position) >= achieves.size()) return;
            // When customHeaderView is set, the list index is one below the adapter position. For example,
            // position 3 binds achieves.get(2).
            if (customHeaderView != null) {
                currentPosition = position - 1;
            } else {
                currentPosition = position;
            }

            TextView nameView = holder.nameView;
            ImageView achieveImg = holder.icon;
            AchieveModel achieve = achieves.get(currentPosition);

            nameView.setText(achieve.getAchievename());

            String achieveurl = achieve.getAchieveurl();
            String noachieveurl = achieve.getNoachieveurl();


            // A status equal to 0, as checked by StringUtils2.isStatusEqual, gives gray text and
            // the noachieveurl image. Any other status gives black text and the achieveurl image.
            if (StringUtils2.isStatusEqual(achieve.getAchievestatus(), 0)) {
                nameView.setTextColor(AppResourceUtils.getColor2(R.color.gray1));
                loadImage(achieveImg, noachieveurl);
            } else {
                loadImage(achieveImg, achieveurl);
                nameView.setTextColor(AppResourceUtils.getColor2(R.color.black));

            }

            // Each bind replaces the row's listener, so a recycled row reports the index it was
            // last bound to. The listener field is read only at click time, so calling setListener
            // after binding still takes effect.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(holder.itemView, currentPosition);
                    }
                }
            });
        }
    }

    private void loadImage(ImageView view, String url) {
        // Only URLs that begin with "http" are loaded remotely. A null, empty or other string
        // shows the ic_header resource instead, so a recycled ImageView always gets a new image.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            ImageLoader.displayImage(url, view);
        } else {
            ImageLoader.displayResourceImage(R.mipmap.ic_header, view);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero items.
        return achieves != null ? achieves.size() : 0;
    }

    @Override
    public long generateHeaderId(int position) {
        // Every row gets header id 0.
        return 0;
    }

    public class AchieveViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView nameView;

        public AchieveViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_myachievement);
            nameView = (TextView) itemView.findViewById(R.id.tv_mtachievement);

        }
    }

    /**
     * Both fields are set in the constructor. The list is held by reference, so changes the caller
     * makes appear after a notify call.
     */
    Context context;
    List<AchieveModel> achieves;
}
