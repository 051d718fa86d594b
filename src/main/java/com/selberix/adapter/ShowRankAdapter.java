/*
 * Binds a ranked list of shows: the header row at position 0 shows a wide photo and no rank
 * number, and item rows show content, like count, first photo and a styled rank badge.
 * onCreateViewHolder asks createRankViewHolder for a holder by type and falls back to the base
 * adapter when it returns null. onBindViewHolder casts to RankBaseViewHolder and hands off to
 * bindViewHolder, which maps the position to a model index p and fills the holder by its class.
 * Photo taps report p, not the position, to the DebounceViewClickListener.
 */
package com.selberix.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.callback.DebounceViewClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.FileModel;
import com.selberix.model.ShowsModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.StringUtils2;

import java.util.List;

/**
 * Ranked shows. Position 0 uses the large header layout and every other show a numbered item row;
 * the positions past the shows (the load-more footer) are the base adapter's.
 */
public class ShowRankAdapter extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter {

    private List<ShowsModel> shows;

    /**
     * Loaded once per adapter and shared by every row.
     */
    private Drawable likedDrawable = AppResourceUtils.getScaledDrawable(R.mipmap.icon_likeed);
    private Drawable unlikedDrawable = AppResourceUtils.getScaledDrawable(R.mipmap.icon_like);

    public ShowRankAdapter(List<ShowsModel> shows) {
        this.shows = shows;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps a view in a plain RankBaseViewHolder, which bindViewHolder leaves untouched
        // because it only fills the two subclasses.
        return createRankBaseViewHolder(view);
    }

    /**
     * Set by the caller; receives the tapped photo view and the model index p.
     */
    DebounceViewClickListener listener;

    public void setListener(DebounceViewClickListener listener) {
        this.listener = listener;
    }

    public RankBaseViewHolder createRankBaseViewHolder(View view) {
        return new RankBaseViewHolder(view);
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createRiskHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public RankBaseViewHolder createRiskHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder passed here must be a RankBaseViewHolder, or the cast throws
        // ClassCastException.
        bindViewHolder((RankBaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = createRankViewHolder(parent, viewType);
        // A null result means the type is not one of this adapter's, so the base adapter builds
        // it.
        return holder != null ? holder : super.onCreateViewHolder(parent, viewType);
    }

    public RankBaseViewHolder createRankViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is an item and 0 the header, matching getItemViewType. Any other type yields
        // null, which onCreateViewHolder leaves to the base adapter.
        if (viewType == 1) {
            View view = View.inflate(AppResourceUtils.getContext(), R.layout.item_showhost_list_fragment_risking, null);
            RankItemViewHolder holder = new RankItemViewHolder(view);
            return holder;
        } else if (viewType == 0) {
            View view = View.inflate(AppResourceUtils.getContext(), R.layout.item_showhost_list_fragment_header, null);
            // getDimension returns pixels as a float; the cast truncates, and the same dimension
            // resource sets the height requested in the header photo URL.
            view.setMinimumHeight((int) parent.getContext().getResources().getDimension(R.dimen.filename_lenghth));
            RankHeaderViewHolder holder = new RankHeaderViewHolder(view);
            return holder;
        }
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero shows.
        return shows == null ? 0 : shows.size();
    }

    public void bindViewHolder(final RankBaseViewHolder holder, final int position) {
        // An empty list, or a position at or past its size (the footer), binds nothing.
        if (shows == null || shows.size() == 0)
            return;
        if (position >= shows.size())
            return;
        int p = position;
        // When customHeaderView is set, the model index p is one less than the position, so position 4
        // reads shows.get(3). Otherwise p equals the position.
        if (customHeaderView != null)
            p -= 1;
        if (holder instanceof RankItemViewHolder) {
            ShowsModel model = shows.get(p);
            final RankItemViewHolder item = (RankItemViewHolder) holder;
            item.content.setText(model.getContent());
            item.likes.setText(model.getLikecounts());

            // Made visible on every bind; the header layout's tv_no is hidden instead.
            item.rankNumber.setVisibility(View.VISIBLE);
            // The badge shows p plus one: without customHeaderView, position 1 gives p 1, text 2
            // and icon_no23 at 16sp, and position 12 gives text 13 with the gray icon, padding 7,
            // at 10sp.
            item.rankNumber.setText((p + 1) + "");

            // Status 0 and 1 pick the unliked and liked icons; any other value leaves the drawable
            // as it was.
            if (model.getLikestatus() == 0) {
                item.likes.setCompoundDrawables(unlikedDrawable, null, null, null);
            } else if (model.getLikestatus() == 1) {
                item.likes.setCompoundDrawables(likedDrawable, null, null, null);
            }

            List<FileModel> fileModels = model.getFilelists();
            // The badge is styled by p. p 1 and 2 get icon_no23 at 16sp. p 3 to 9 and 10 to 99
            // both use the gray icon at 10sp, with left padding 9 and 7 pixels. Any other p uses
            // the gray icon with left padding 7 at 8sp.
            if (p == 1 || p == 2) {
                item.rankIcon.setImageResource(R.mipmap.icon_no23);
                item.rankNumber.setPadding(8, 2, 0, 0);
                item.rankNumber.setTextSize(16);
            } else if (p >= 3 && p <= 9) {
                item.rankIcon.setImageResource(R.mipmap.icon_normal_bggray);
                item.rankNumber.setPadding(9, 2, 0, 0);
                item.rankNumber.setTextSize(10);
            } else if (p >= 10 && p <= 99) {
                item.rankIcon.setImageResource(R.mipmap.icon_normal_bggray);
                item.rankNumber.setPadding(7, 2, 0, 0);
                item.rankNumber.setTextSize(10);
            } else {
                item.rankIcon.setImageResource(R.mipmap.icon_normal_bggray);
                item.rankNumber.setPadding(7, 2, 0, 0);
                item.rankNumber.setTextSize(8);
            }

            try {

                // A null file list, a missing first file or any other exception here shows
                // ic_header, as does an empty first URL.
                if (StringUtils2.isEmpty(model.getFilelists().get(0).getFileurl())){
                    ImageLoader.displayResourceImage(R.mipmap.ic_header,item.photo);
                }else {
                    // Item photos request the imageView2/1/w/400/h/400 form of the first file's
                    // URL.
                    ImageLoader.displayImage(model.getFilelists().get(0).getFileurl()+"?imageView2/1/w/400/h/400",item.photo);
                }
            } catch (Exception e) {
                ImageLoader.displayResourceImage(R.mipmap.ic_header,item.photo);
            }
            // The listener gets p, the model index, rather than the adapter position.
            final int finalP = p;
            item.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, finalP);
                    }
                }
            });


        } else if (holder instanceof RankHeaderViewHolder) {
            // The header also reads shows.get(p); without customHeaderView this is position 0, so
            // shows.get(0).
            ShowsModel model = shows.get(p);
            final RankHeaderViewHolder header = (RankHeaderViewHolder) holder;
            header.content.setText(model.getContent());
            header.likes.setText(model.getLikecounts());
            // The header hides the rank number; it is the only row without one.
            header.no.setVisibility(View.GONE);

            // Same like-status rule as the item rows.
            if (model.getLikestatus() == 0) {
                header.likes.setCompoundDrawables(unlikedDrawable, null, null, null);
            } else if (model.getLikestatus() == 1) {
                header.likes.setCompoundDrawables(likedDrawable, null, null, null);
            }

            List<FileModel> fileModels = model.getFilelists();
            try {
                if (StringUtils2.isEmpty(model.getFilelists().get(0).getFileurl())){
                    ImageLoader.displayResourceImage(R.mipmap.ic_header,header.photo);
                }else {
                    // The header photo asks for width 1200 and a height from
                    // R.dimen.filename_lenghth truncated to int, the same dimension used as the
                    // header's minimum height.
                    ImageLoader.displayImage(model.getFilelists().get(0).getFileurl()+"?imageView2/1/w/1200/h/"+(int)AppResourceUtils.getDimension2(R.dimen.filename_lenghth),header.photo);
                }
            } catch (Exception e) {
                ImageLoader.displayResourceImage(R.mipmap.ic_header,header.photo);
            }

            // Captures p for the header's click, as for item rows.
            final int finalP1 = p;
            header.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, finalP1);
                    }
                }
            });
        }
    }

    @Override
    public long generateHeaderId(int i) {
        // All rows share header id 0.
        return 0;
    }

    /**
     * Common parent of both row holders, so createRankViewHolder and bindViewHolder can take
     * either.
     */
    public class RankBaseViewHolder extends RecyclerView.ViewHolder {
        public RankBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header holder; its tv_no view is looked up so binding can hide it.
     */
    public class RankHeaderViewHolder extends RankBaseViewHolder {
        ImageView photo;
        TextView content;
        TextView likes;
        TextView no;

        public RankHeaderViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.civ_showphoto);
            content = (TextView) itemView.findViewById(R.id.tv_des);
            likes = (TextView) itemView.findViewById(R.id.tv_yes);
            no = (TextView) itemView.findViewById(R.id.tv_no);
        }
    }

    /**
     * Item holder; rankIcon and rankNumber together form the rank badge.
     */
    public class RankItemViewHolder extends RankBaseViewHolder {
        ImageView photo;
        ImageView rankIcon;
        TextView content;
        TextView likes;
        TextView rankNumber;

        public RankItemViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.civ_showphoto);
            rankIcon = (ImageView) itemView.findViewById(R.id.lifi_iv);
            content = (TextView) itemView.findViewById(R.id.tv_des);
            likes = (TextView) itemView.findViewById(R.id.tv_yes);
            rankNumber = (TextView) itemView.findViewById(R.id.tv_no);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the shows take the base adapter's type (its footer). Of the shows, only
        // position 0 is the header type and every later one an item row.
        if (position >= getAdapterItemCount())
            return super.getItemViewType(position);
        // For example, with 5 shows position 0 is type 0, positions 1 to 4 are type 1, and
        // position 5 goes to the base adapter.
        if (position == 0)
            return 0;
        else
            return 1;
    }
}
