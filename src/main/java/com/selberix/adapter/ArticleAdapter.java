/*
 * Feeds article cards to an UltimateRecyclerView, with an optional custom header that shifts
 * adapter positions by one, a single empty-state row when there are no articles, a separator
 * header per item, and scale-in animations. getItemViewType encodes each article's show type as
 * its value plus 10, and onCreateViewHolder subtracts the 10 again to choose a layout.
 * onBindViewHolder fills the title, column and read count, then lays out the photos. Normal rows
 * register the adapter itself as click listener; onClick reads the article index stored in the row
 * tag during binding and passes it to the ItemClickListener.
 */
package com.selberix.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ArticleModel;
import com.selberix.model.FileModel;
import com.selberix.utils.ScreenUtils;
import com.selberix.utils.StringUtils2;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<ArticleModel> articles;
    private Context context;
    private ItemClickListener listener;
    /**
     * Screen width in pixels, read once; bindPhotos derives the photo grid widths from it.
     */
    int screenWidth;
    private final static int ANIMATED_ITEMS_COUNT = 5;
    private int animDuration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Starts at ANIMATED_ITEMS_COUNT; onBindViewHolder compares positions against it and raises it
     * to the last animated position.
     */
    private int animatedUpTo = ANIMATED_ITEMS_COUNT;
    private boolean animationEnabled = true;

    public ArticleAdapter(Context context, List<ArticleModel> datas) {

        this.articles = datas;
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: with a header, adapter position 3 maps to article 2, and position 0, the header
        // itself, maps to -1, which the range check below skips.
        int itemPosition = -1;

        if (customHeaderView != null) {
            // account for header view;
            itemPosition = position - 1;
        } else {
            itemPosition = position;
        }

        if (itemPosition >= 0 && itemPosition < articles.size()) {
            ArticleModel model = articles.get(itemPosition);

            // Only articles of the Normal show type are bound; rows of other types keep whatever
            // their holder shows.
            if (model.getShowType() == AppConstants.SwipeState.Normal) {
                if (holder instanceof ArticleViewHolder) {
                    ArticleViewHolder articleViewholder = (ArticleViewHolder) holder;
                    articleViewholder.titleView.setText(model.getTitle());
                    articleViewholder.columnNameView.setText(model.getColumnname());
                    articleViewholder.readCountView.setText("阅读: "+model.getReadcount());
                    bindPhotos(model, articleViewholder, articleViewholder.photoGrid);
                    // The tag carries the article index, not the adapter position, and onClick
                    // reads it back.
                    articleViewholder.itemView.setTag(itemPosition);
                }

                // With animation enabled, a position at or below animatedUpTo is only reset.
                // Otherwise the ScaleIn animators run and the mark moves to this position.
                // Example: binding position 6 first animates and sets the mark to 6, so a later
                // rebind of positions 6 or lower only clears.
                if (animationEnabled && position <= animatedUpTo) {
                    com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(holder.itemView);
                } else {
                    for (Animator anim : getAdapterAnimations(holder.itemView, UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                        anim.setDuration(animDuration).start();
                        anim.setInterpolator(interpolator);
                    }
                    animatedUpTo = position;
                }
            }

        }
    }


    /**
     * Chooses how to show an article's photos from their count: more than one fills the grid and
     * hides the cover, exactly one shows the cover unless its URL is empty, and none hides both
     * views.
     */
    private void bindPhotos(ArticleModel model, ArticleViewHolder holder, GridView photoGrid) {
        if (model.getPhotos().size() > 1) {
            photoGrid.setVisibility(View.VISIBLE);

            if (model.getPhotos().size() == 1) {
                ViewGroup.LayoutParams gridLP;
                gridLP = photoGrid.getLayoutParams();
                gridLP.width = screenWidth / 2;
                photoGrid.setLayoutParams(gridLP);
                photoGrid.setNumColumns(1);
            } else if ( model.getPhotos().size() == 2||model.getPhotos().size() == 4) {
                ViewGroup.LayoutParams gridLP;
                gridLP = photoGrid.getLayoutParams();
                // Counts of 2 and 4 use two columns at four fifths of the screen; other counts use
                // three columns at eight tenths. The two widths differ only through integer
                // rounding: 1079 pixels gives 860 and 856.
                gridLP.width = (screenWidth / 5) * 4;
                photoGrid.setLayoutParams(gridLP);
                photoGrid.setNumColumns(2);
            } else {
                ViewGroup.LayoutParams gridLP;
                gridLP = photoGrid.getLayoutParams();
                gridLP.width = (screenWidth / 10) * 8;
                photoGrid.setLayoutParams(gridLP);
                photoGrid.setNumColumns(3);
            }
            // Each URL is wrapped in a FileModel for ImageGridAdapter, and a new grid adapter is
            // set on every bind.
            List<FileModel> models = new ArrayList<>();
            for (String imgUrl : model.getPhotos()) {
                FileModel fileModel = new FileModel();
                fileModel.setFileurl(imgUrl);
                models.add(fileModel);
            }
            photoGrid.setAdapter(new ImageGridAdapter(context, models));
            holder.coverView.setVisibility(View.GONE);
        } else if (model.getPhotos().size() == 1) {
            // An empty first URL hides the cover instead of loading it.
            if (StringUtils2.isEmpty(model.getPhotos().get(0))) {
                holder.coverView.setVisibility(View.GONE);
            } else {
                holder.coverView.setVisibility(View.VISIBLE);
                try {
                    // The cover's width and height from the layout, known before the first layout
                    // pass, are appended to the image URL as query parameters.
                    ImageLoader.displayCircleImage(model.getPhotos().get(0) + "?imageView2/1/w/" + holder.coverView.getLayoutParams().width + "/h/" + holder.coverView.getLayoutParams().height, holder.coverView);
                } catch (Exception e) {

                }
            }
            photoGrid.setVisibility(View.GONE);
        } else {
            holder.coverView.setVisibility(View.GONE);
            photoGrid.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemViewType(int position) {
        // This adapter chooses its own type only where the base class returns 0; any other base
        // type is returned unchanged.
        int superType = super.getItemViewType(position);
        // check what type our position is, based on the assumption that the order is the same as arrays
        if (superType == 0) {
            // An empty list reports the empty type for every position, matching the single row
            // counted by getAdapterItemCount().
            if(articles.size() == 0){
                return AppConstants.ViewState.Empty.getValue();
            }
            int viewType = 0;
            if (customHeaderView != null) {
                // account for header view
                viewType = position - 1;
            } else {
                viewType = position;
            }
            // Example: an article whose show type has value 2 yields view type 12, and
            // onCreateViewHolder maps 12 back through SwipeState.value(2).
            return articles.get(viewType).getShowType().getValue() + 10;
        }
        return superType;
    }


    @Override
    public int getAdapterItemCount() {
        // An empty list still reports one row so that the empty-state layout is shown.
        return articles.size() == 0 ? 1 : articles.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the list is empty; otherwise the Integer tag set during binding
        // supplies the article index.
        if(articles.size() == 0) {
            return;
        }
        if(listener != null){
            listener.onItemClick(v, (Integer)v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View v) {
        return new UltimateRecyclerviewViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Normal inflates the article card and makes the adapter its click listener. Empty inflates
     * the placeholder layout. Any other show type returns null.
     */
    public RecyclerView.ViewHolder createViewHolderByType(final ViewGroup parent, AppConstants.SwipeState type) {
        if (type == AppConstants.SwipeState.Normal) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_discoveryfragment, parent, false);
            ArticleViewHolder articleViewHolder = new ArticleViewHolder(view);
            view.setOnClickListener(this);
            return articleViewHolder;
        }  else if (type == AppConstants.SwipeState.Empty) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery_empty, parent, false);
            return new UltimateRecyclerviewViewHolder(view);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Any view type at or above the Normal value plus 10 is decoded back to a show type. The
        // Empty view state maps to the placeholder. Everything else goes to the base class.
        if (viewType >= AppConstants.SwipeState.Normal.getValue() + 10) {
            return createViewHolderByType(parent, AppConstants.SwipeState.value(viewType - 10));
        } else if (viewType == AppConstants.ViewState.Empty.getValue()) {
            return createViewHolderByType(parent, AppConstants.SwipeState.Empty);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public long generateHeaderId(int position) {
        // Returns -1 with no articles. Otherwise it returns the position shifted by one when customHeaderView is set,
        // the same mapping used for binding.
        if(articles.size() == 0){
            return -1;
        }

        return customHeaderView != null ? position - 1 : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No separator is created while the list is empty; otherwise each header is an anonymous
        // holder around the separator-line layout.
        if(articles.size() == 0){
            return null;
        }

        View sperateView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.discovery_sperate_line, parent, false);
        return new RecyclerView.ViewHolder(sperateView){};
    }

    /**
     * Looks up the card's views once per inflated card so that rebinding does no findViewById
     * calls.
     */
    class ArticleViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener {


        TextView titleView;
        TextView columnNameView;
        ImageView coverView;
        GridView photoGrid;
        TextView readCountView;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            columnNameView = (TextView) itemView.findViewById(R.id.columnname);
            coverView = (ImageView) itemView.findViewById(R.id.icon_article);
            photoGrid = (GridView) itemView.findViewById(R.id.item_gv_dynamic_image);
            readCountView = (TextView)itemView.findViewById(R.id.columnname_readcount);
        }

        @Override
        public void onClick(View v) {
            Toast.makeText(context, "hah", Toast.LENGTH_SHORT).show();
        }
    }
}
