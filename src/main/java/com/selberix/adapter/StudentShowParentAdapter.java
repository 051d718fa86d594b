/*
 * Lists PerformanceModel entries, each shown as who gave which medal, their message, a publish
 * time and a medal image, grouped under date headers. generateHeaderId gives rows with the same
 * dateTimeLong the same header id. onBindHeaderViewHolder labels each header as today, yesterday
 * or a reformatted publish date. Item binding, header ids and header binding all subtract one from
 * the position when customHeaderView is set. Item binds also play the library's ScaleIn animation
 * for rows past the first few, tracked in lastAnimatedPosition.
 */
package com.selberix.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.PerformanceModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DateUtils;
import com.selberix.utils.StringUtils2;

import java.util.List;

public class StudentShowParentAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<PerformanceModel> performanceList;

    private int animationDuration = 300;                      //设置动画的时间为300ms
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * With animateFirstOnly true and this starting value, positions 0 to 5 bind without animation,
     * and position 6 is the first to animate.
     */
    private int lastAnimatedPosition = 5;
    private boolean animateFirstOnly = true;

    public StudentShowParentAdapter(Context context, List<PerformanceModel> performanceList) {
        this.context = context;
        this.performanceList = performanceList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Header rows use item_classcircle_message_header; the date text is filled later by
        // onBindHeaderViewHolder.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircle_message_header, parent, false);
        HeaderViewHolder holder = new HeaderViewHolder(itemView);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_student_show, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        // Calls size on the list passed to the constructor, so that list must not be null.
        return performanceList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders of any other type, such as those from getViewHolder, are not filled but still go
        // through the animation step below.
        if (holder instanceof ViewHolder) {
            int index = position;
            if (customHeaderView != null)
                index--;
            // When customHeaderView is set, the position is shifted down by one. Positions outside the list
            // after the shift leave the row unfilled.
            if (index >= 0 && index < performanceList.size()) {

                PerformanceModel model = performanceList.get(index);
                // The username and the medal title are each wrapped in a font tag whose color is
                // AppResourceUtils.getColor2 of R.color.green. Html.fromHtml then turns the string
                // into styled title text.
                String title = "<font color=" + AppResourceUtils.getColor2(R.color.green) + ">" + model.getUsername() + " </font > 给了一个“<font color=" + AppResourceUtils.getColor2(R.color.green) + ">" + model.getMedaltitle() + " </font >” ";
                ((ViewHolder) holder).tvTitle.setText(Html.fromHtml(title));
                ((ViewHolder) holder).tvContent.setText("并对你说：“" + model.getContent() + "”");

                ((ViewHolder) holder).classcircleItemMessageIvDot.setText(model.getPublicTime());
                // Only a non-empty medal URL that starts with http is loaded through displayImage;
                // any other value shows the ic_header resource.
                if (!TextUtils.isEmpty(model.getMedalurl()) && model.getMedalurl().startsWith("http"))
                    ImageLoader.displayImage(model.getMedalurl(), ((ViewHolder) holder).ivMedal);
                else ImageLoader.displayResourceImage(R.mipmap.ic_header, ((ViewHolder) holder).ivMedal);
            }

        }
        // Skips the animation for positions up to the stored value. For example, once position 9
        // has animated, binding 8 or 9 again only clears the view's animation state.
        if (animateFirstOnly && position <= lastAnimatedPosition) {
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
        } else {
            //default animation: you can choose the one you want
            for (Animator anim : getAdapterAnimations(holder.itemView, com.marshalchen.ultimaterecyclerview.UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(animationDuration).start();
                anim.setInterpolator(interpolator);
            }
            // Only positions above the stored value reach this line, so the value only grows as
            // the list scrolls forward.
            lastAnimatedPosition = position;
        }
    }

    @Override
    public long generateHeaderId(int position) {
        if (customHeaderView != null)
            position--;
        // The header id is the row's dateTimeLong, so rows with equal values share a header. With
        // a custom header view, position 1 maps to list index 0.
        return performanceList.get(position).dateTimeLong();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (customHeaderView != null)
            position--;
        PerformanceModel model = performanceList.get(position);
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // getSenddate is tested against the pattern yyyy-MM-dd hh:mm. A match for today shows 今天
        // on a green circle and one for yesterday shows 昨天 on a blue circle, both at 13sp in bold.
        if (DateUtils.isToday(model.getSenddate(), "yyyy-MM-dd hh:mm")) {

            headerViewHolder.classcircleItemMessageHeaderTvDate.setBackgroundResource(R.drawable.drawable_green_circle);
            headerViewHolder.classcircleItemMessageHeaderTvDate.setText("今天");
            headerViewHolder.classcircleItemMessageHeaderTvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            headerViewHolder.classcircleItemMessageHeaderTvDate.setTypeface(null, Typeface.BOLD);
        } else if (DateUtils.isYesterday(model.getSenddate(), "yyyy-MM-dd hh:mm")) {
            headerViewHolder.classcircleItemMessageHeaderTvDate.setBackgroundResource(R.drawable.drawable_blue_circle);
            headerViewHolder.classcircleItemMessageHeaderTvDate.setText("昨天");
            headerViewHolder.classcircleItemMessageHeaderTvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            headerViewHolder.classcircleItemMessageHeaderTvDate.setTypeface(null, Typeface.BOLD);

        } else {
            String publicDate = model.getPublicDate();
            // An empty publicDate returns without changing the header.
            if (StringUtils2.isEmpty(publicDate)) return;

            // Drops the character at index 3 and puts a line break in its place: abcdefg becomes
            // abc, a line break, then efg. At least four characters are needed, or substring
            // throws.
            String date = publicDate.substring(0, 3) + "\n" + publicDate.substring(4);

            SpannableString schedualTime = new SpannableString(date);
            // The three characters before the line break are drawn 1.5 times larger and in bold.
            schedualTime.setSpan(new RelativeSizeSpan(1.5f), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            schedualTime.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            headerViewHolder.classcircleItemMessageHeaderTvDate.setText(schedualTime);

            headerViewHolder.classcircleItemMessageHeaderTvDate.setBackgroundResource(R.drawable.drawable_purple_circle);
        }

    }

    static class ViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @BindView(R.id.classcircle_item_message_iv_dot)
        TextView classcircleItemMessageIvDot;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.iv_medal)
        ImageView ivMedal;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the single date view of a header. It extends the plain RecyclerView.ViewHolder instead
     * of the library's holder, and ButterKnife fills its field.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.classcircle_item_message_header_tv_date)
        TextView classcircleItemMessageHeaderTvDate;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
