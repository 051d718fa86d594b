/*
 * Shows a list of ArticleModel in an UltimateRecyclerView. Rows whose show type is Normal show
 * title, column name, summary, date and an optional icon, and a list with no articles still
 * reports one item, typed as ViewState.Empty. getItemViewType stores an article's show type value
 * plus 10, and onCreateViewHolder takes the 10 off to choose a layout in createViewHolderForType.
 * While customHeaderView is set, binding, view types and header ids shift positions down by one.
 * Row taps go through the adapter's onClick to the ItemClickListener with the article index. Taps
 * on the column name log an analytics event and open ArticleCategoriesActivity.
 */
package com.selberix.adapter;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selberix.activity.ArticleCategoriesActivity;
import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ArticleModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;

import java.util.HashMap;
import java.util.List;

public class DiscoveryArticleAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    /**
     * Length in milliseconds of each ScaleIn animation started in onBindViewHolder.
     */
    private int animationDuration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Highest adapter position already shown. Starting at 5 means that, while animateEnabled is
     * true, positions 0 to 5 are cleared instead of animated on first display.
     */
    private int lastAnimatedPosition = 5;
    private boolean animateEnabled = true;

    private ItemClickListener clickListener;
    /**
     * Held by reference, not copied. Indices into it are what row tags and click callbacks carry.
     */
    private List<ArticleModel> articles;
    private Context context;

    /**
     * context serves the column-name taps, both for the analytics call and for starting
     * ArticleCategoriesActivity.
     */
    public DiscoveryArticleAdapter(Context context, List<ArticleModel> article) {
        this.articles = article;
        this.context = context;
    }

    /**
     * Until a listener is set, onClick ignores row taps.
     */
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // When customHeaderView is set, each adapter position is one ahead of its index in articles, e.g.
        // position 3 reads articles[2].
        int realPosition = position;
        if (customHeaderView != null) {
            realPosition = position - 1;
        }

        // Skips binding when the index falls outside the list. A header at position 0 gives -1,
        // and the placeholder row of an empty list gives 0 against size 0.
        if (realPosition >= 0 && realPosition < articles.size()) {
            final ArticleModel article = articles.get(realPosition);
            // Rows of any other show type are not bound here, though they still pass through the
            // animation step below.
            if (article.getShowType() == AppConstants.SwipeState.Normal) {

                if (holder instanceof ArticleViewHolder) {

                    final ArticleViewHolder temp = (ArticleViewHolder) holder;

                    temp.titleView.setText(article.getTitle());
                    temp.columnView.setText(article.getColumnname());
                    temp.summaryView.setText(article.getSummary());
                    temp.dateView.setText(article.getSenddate());


                    // Visibility is set in both branches because rows are recycled; without the
                    // GONE, a row could keep showing an earlier article's icon.
                    if (StringUtils2.isEmpty(article.getIconurl())) {
                        temp.iconView.setVisibility(View.GONE);
                    } else {
                        //显示
                        temp.iconView.setVisibility(View.VISIBLE);
                        // Asks for the image at the icon's size from the layout, known before the
                        // first layout pass, e.g. 120 by 90 appends "?imageView2/1/w/120/h/90".
                        String url = article.getIconurl() + "?imageView2/1/w/" + temp.iconView.getLayoutParams().width + "/h/" + temp.iconView.getLayoutParams().height;
                        ImageLoader.displayImage(url, temp.iconView);
                    }

                    // A new listener is made at each bind so that it captures this row's article;
                    // otherwise a recycled row would open the column of the article it showed
                    // before.
                    temp.columnView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> umeng_channel = new HashMap<>();
                            umeng_channel.put("channel", "发现");
                            AnalyticsHelper.onEventWithMap(context, "article_list_visit_channel", umeng_channel);

                            Intent intent = new Intent(context, ArticleCategoriesActivity.class);
                            intent.putExtra("columnid", article.getColumnid());
                            intent.putExtra("columnname", article.getColumnname());
                            DebugLog.logError(article.getColumnid());
                            DebugLog.logError(article.getColumnname());
                            context.startActivity(intent);
                        }
                    });

                    // Stores the index into articles, not the adapter position, and onClick reads
                    // it back for clickListener. For example, with a header, position 3 is tagged
                    // 2.
                    temp.itemView.setTag(realPosition);

                }
            }
        }


        // Positions up to lastAnimatedPosition get ViewHelper.clear. A row further down gets ScaleIn once and
        // becomes the new mark, so scrolling back does not replay it.
        if (animateEnabled && position <= lastAnimatedPosition) {
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
        } else {
            final Animator[] animators = getAdapterAnimations(holder.itemView, com.marshalchen.ultimaterecyclerview.UltimateViewAdapter.AdapterAnimationType.ScaleIn);
            for (Animator anim : animators) {
                anim.setDuration(animationDuration).start();
                anim.setInterpolator(interpolator);
            }

            lastAnimatedPosition = position;
        }
    }

    /**
     * super returns 0 for ordinary rows, and any other value it returns passes through unchanged.
     * For an article row the result is its show type value plus 10, so a value of 2 becomes 12.
     */
    @Override
    public int getItemViewType(int position) {

        int type = super.getItemViewType(position);

        if (type == 0) {
            if (articles.size() == 0) {
                return  AppConstants.ViewState.Empty.getValue();
            } else {
                int realPosition = position;
                if (customHeaderView != null) {
                    // 如果打开了“添加header”开关，那么更新显示位置
                    realPosition = position - 1;
                }
                return  articles.get(realPosition).getShowType().getValue() + 10;
            }
        }

        return type;

    }


    /**
     * Reports one item for an empty list so that the placeholder row is laid out.
     */
    @Override
    public int getAdapterItemCount() {
        if (articles.size() == 0) {
            return 1;
        }
        return articles.size();
    }

    /**
     * Only Normal rows register this listener, in createViewHolderForType. The tag cast relies on
     * onBindViewHolder having set an Integer tag on the row.
     */
    @Override
    public void onClick(View v) {

        if (articles.size() == 0) {
            return;
        }
        // 处理点击事件
        if (clickListener != null) {
            clickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Wraps a view in a plain library holder with no bound fields.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Normal inflates the article row and makes this adapter its click listener, and Empty
     * inflates the placeholder. Any other type returns null.
     */
    public RecyclerView.ViewHolder createViewHolderForType(ViewGroup parent, AppConstants.SwipeState type) {

        if (type == AppConstants.SwipeState.Normal) {
            //根据不同的item view布局，生成不同的 RecyclerView.ViewHolder实例
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_discoveryfragment, parent, false);
            ArticleViewHolder holder = new ArticleViewHolder(v);
            //将创建的View注册点击事件
            v.setOnClickListener(this);
            return holder;
        } else if (type == AppConstants.SwipeState.Empty) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery_empty, parent, false);
            return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(v);
        }
        return null;
    }


    /**
     * Reverses getItemViewType's encoding: viewType 12 passes SwipeState.value(2). Lower values
     * equal to ViewState.Empty get the placeholder, and the rest go to the library's
     * onCreateViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder vh;
        // 自定义view type
        if (viewType >= AppConstants.SwipeState.Normal.getValue() + 10) {
            vh = createViewHolderForType(viewGroup, AppConstants.SwipeState.value(viewType - 10));
        } else if (viewType == AppConstants.ViewState.Empty.getValue()) {
            vh = createViewHolderForType(viewGroup, AppConstants.SwipeState.Empty);
        } else {
            vh = super.onCreateViewHolder(viewGroup, viewType);
        }

        return vh;
    }

    @Override
    public long generateHeaderId(int position) {

        // Returns -1 for the placeholder; otherwise the position, less one when customHeaderView is set.
        if (articles.size() == 0) {
            return -1;
        }

        // 打开了“添加header”开关时位置减一
        return customHeaderView != null ? position - 1 : position;
    }

    /**
     * Inflates a separator line layout for section headers, or returns null while the list is
     * empty. The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        if (articles.size() == 0) {
            return null;
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_sperate_line, parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder h, int position) {

    }

    /**
     * Looks up the five row views once in the constructor, so each bind only sets text, visibility
     * and images.
     */
    class ArticleViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView dateView;
        TextView columnView;
        ImageView iconView;
        TextView summaryView;

        public ArticleViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.senddate);
            columnView = (TextView) itemView.findViewById(R.id.columnname);
            iconView = (ImageView) itemView.findViewById(R.id.icon_article);
            summaryView = (TextView) itemView.findViewById(R.id.summary);

        }

        @Override
        public void onClick(View v) {
            Toast.makeText(context, "hah", Toast.LENGTH_SHORT).show();
        }
    }


}
