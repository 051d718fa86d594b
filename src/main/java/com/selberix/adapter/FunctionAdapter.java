/*
 * Renders FunctionModel entries in an UltimateViewAdapter that may put a custom header row first,
 * so every method shifts the adapter position down by one before indexing functions when
 * customHeaderView is set. getItemViewType turns a data row's show type into its value plus 10,
 * and onCreateViewHolder reverses that to inflate either a function row, with this adapter as its
 * click listener, or an empty-state row. onBindViewHolder fills Normal rows, reading topic and
 * unread flags from the shared HomeRepository for codes "c1001" and "c1004". It stores the list
 * index as the row tag, and onClick passes that index to the ItemClickListener. Rows past
 * lastAnimatedPosition slide in from the bottom.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.FunctionModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.StringUtils2;
import com.selberix.viewmodel.HomeRepository;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class FunctionAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder>   implements View.OnClickListener {

    private Context context;
    private List<FunctionModel> functions;
    private ItemClickListener itemListener;
    /**
     * Duration in milliseconds applied to each slide-in animator.
     */
    private int animDuration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Starts at 5, so with animateOnlyOnce set, adapter positions 0 to 5 appear without animation;
     * it is raised to each newly animated position.
     */
    private int lastAnimatedPosition = 5;
    private boolean animateOnlyOnce = true;
    /**
     * Display density cached once, used to turn the dp icon sizes into pixels on every bind.
     */
    private float density;
    /**
     * Source of the topic title and of the topic and grow unread flags shown on special rows.
     */
    private HomeRepository state;
    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public FunctionAdapter(Context context, List<FunctionModel> functions, HomeRepository state) {
        this.functions = functions;
        this.context = context;
        this.state = state;
        // The list must be non-null here, since size() is called on it.
        DebugLog.logWithTag("meModelList-->",""+functions.size());
        density = context.getResources().getDisplayMetrics().density;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Adapter positions count the header row; with a header, position 3 maps to functions
        // index 2.
        int newPosition;
        if (customHeaderView != null) {
            newPosition = position - 1;
        } else {
            newPosition = position;
        }
        // Positions outside the list, such as -1 for the header itself, skip binding, but the
        // animation step below still runs for them.
        if (newPosition >= 0 && newPosition < functions.size()) {
            FunctionModel model = functions.get(newPosition);
            if (model.getShowType()  == AppConstants.SwipeState.Normal) {
                if (viewHolder instanceof FunctionViewHolder) {
                    FunctionViewHolder holder = ((FunctionViewHolder) viewHolder);
                    holder.textView.setText(model.getName());
                    ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
                    // The "c1001" row hides the arrow, uses a larger 50 dp icon, shows the topic
                    // prompt when a title exists, and takes its red dot from hasTopicUnread.
                    if (model.getCode().equalsIgnoreCase("c1001")) {
                        holder.arrow.setVisibility(View.INVISIBLE);
                        if (state.getTopic().getTitle() != null) {
                            holder.promptView.setVisibility(View.VISIBLE);
                            holder.promptView.setText("本期话题:"+state.getTopic().getTitle());
                        } else {
                            holder.promptView.setVisibility(View.GONE);
                        }
                        // dp to px with rounding: 50 dp at density 3.0 gives 150.5, truncated to
                        // 150 px.
                        layoutParams.height = (int) (50 * density + 0.5f);
                        layoutParams.width = (int) (50 * density + 0.5f);
                        if (state.hasTopicUnread()) {
                            holder.redDot.setVisibility(View.VISIBLE);
                        }else {
                            holder.redDot.setVisibility(View.GONE);
                        }
                    }
                    else if (model.getCode().equalsIgnoreCase("c1004")) {
                        // The "c1004" row uses a 35 dp icon and takes its red dot from
                        // hasGrowUnread.
                        holder.arrow.setVisibility(View.VISIBLE);
                        holder.promptView.setVisibility(View.GONE);
                        layoutParams.height = (int) (35 * density + 0.5f);
                        layoutParams.width = (int) (35 * density + 0.5f);
                        if (state.hasGrowUnread()) {
                            holder.redDot.setVisibility(View.VISIBLE);
                        }else {
                            holder.redDot.setVisibility(View.GONE);
                        }
                    }else {
                        // Every branch sets arrow, prompt, size and red dot explicitly, because
                        // recycled holders keep the state of whichever row used them before.
                        holder.arrow.setVisibility(View.VISIBLE);
                        holder.promptView.setVisibility(View.GONE);
                        layoutParams.height = (int) (35 * density + 0.5f);
                        layoutParams.width = (int) (35 * density + 0.5f);
                        holder.redDot.setVisibility(View.GONE);

                    }
                    // The changed size only takes effect once the params are set back on the view.
                    holder.icon.setLayoutParams(layoutParams);
                    ImageLoader.displayImage(model.getImageurl(), holder.icon);
                    // The new badge shows unless the "isNew" pref for this fid is true or the code
                    // is "c1005"; when it shows, it hides any red dot set above, so the badge
                    // takes precedence.
                    if (SharedPrefs.getInstance().getBoolean(model.getFid() + "isNew", false)) {
                        holder.newBadge.setVisibility(View.GONE);
                    } else {
                        if (StringUtils2.isEqual(model.getCode(),"c1005")) {
                            holder.newBadge.setVisibility(View.GONE);
                        }else {
                            holder.newBadge.setVisibility(View.VISIBLE);
                            holder.redDot.setVisibility(View.GONE);
                        }
                    }
                    // The tag holds the list index, not the adapter position; onClick casts it
                    // back to int.
                    holder.itemView.setTag(newPosition);
                }
            }
        }
        // Rows at or below lastAnimatedPosition only have their animation state cleared; later
        // rows animate and raise lastAnimatedPosition, so scrolling back up does not replay the
        // slide-in.
        if (animateOnlyOnce && position <= lastAnimatedPosition) {
            com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper.clear(viewHolder.itemView);
        }else {
            for (Animator anim : getAdapterAnimations(viewHolder.itemView, UltimateViewAdapter.AdapterAnimationType.SlideInBottom)) {
                anim.setDuration(animDuration).start();
                anim.setInterpolator(interpolator);
            }
            lastAnimatedPosition = position;
        }

    }

    // Item types are the model's show type value offset by 10
    @Override
    public int getItemViewType(int position) {
        // Only a base type of 0 is treated as a data row; any other type from the base adapter is
        // returned unchanged.
        int type = super.getItemViewType(position);
        if (type == 0) {
            if (functions.size() == 0) {
                // An empty list reports ViewState.Empty, which onCreateViewHolder maps to the
                // empty-state layout.
                return AppConstants.ViewState.Empty.getValue();
            }
            int newPosition = position;
            if (customHeaderView != null) {
                newPosition = position - 1;
            }
            FunctionModel model = functions.get(newPosition);
            return model.getShowType().getValue() + 10;
        }
        return type;

    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return functions == null?0:functions.size();
    }

    @Override
    public void onClick(View view) {
        // With no functions there is no data row behind the click, so it is ignored.
        if (functions.size()==0) {
            return;
        }
        if (itemListener != null) {
            // The listener is optional; the tag read here is the Integer index stored in
            // onBindViewHolder.
            itemListener.onItemClick(view, (int)view.getTag());
        }
    }


    /**
     * Looks up the child views once per inflated row, so binding only sets their contents.
     */
    class FunctionViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        ImageView icon;
        ImageView arrow;
        ImageView newBadge;
        ImageView redDot;
        TextView textView;
        TextView promptView;
        public FunctionViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_icon);
            arrow = (ImageView) itemView.findViewById(R.id.ic_arrow);
            newBadge = (ImageView) itemView.findViewById(R.id.iv_new);
            redDot = (ImageView) itemView.findViewById(R.id.tv_red_point);
            textView = (TextView) itemView.findViewById(R.id.item_text);
            // The prompt view id comes from com.chad.library's R class rather than the app's.
            promptView = (TextView) itemView.findViewById(com.chad.library.R.id.tv_prompt);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Plain holder with no child lookups.
        return new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Normal inflates item_function and registers this adapter for clicks, Empty inflates the
     * empty layout, and any other state yields null.
     */
    public RecyclerView.ViewHolder createFunctionHolder(ViewGroup parent, AppConstants.SwipeState type){
        RecyclerView.ViewHolder holder = null;
        if (type ==AppConstants.SwipeState.Normal) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_function, parent, false);
            holder = new FunctionViewHolder(view);
            view.setOnClickListener(this);
            return holder;
        }
        if (type == AppConstants.SwipeState.Empty) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery_empty, parent, false);
            holder = new com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder(view);
            return holder;
        }

        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type at or above Normal plus 10 is a data row; subtracting 10 recovers the show type
        // value.
        if (viewType >= AppConstants.SwipeState.Normal.getValue() + 10) {
            return createFunctionHolder(parent,AppConstants.SwipeState.value(viewType - 10));
        } else if (viewType == AppConstants.ViewState.Empty.getValue()) {
            return createFunctionHolder(parent,AppConstants.SwipeState.Empty);
        } else {
            // Header, footer and other base types are built by UltimateViewAdapter.
            return super.onCreateViewHolder(parent,viewType);
        }
    }

    @Override
    public long generateHeaderId(int position) {
        // Header ids group rows by the model's group value; -1 is returned for an empty list,
        // where no row has a model.
        if (functions.size()  == 0) {
            return -1;
        }
        // Uses the same header offset as onBindViewHolder.
        int newPosition = position;
        if (customHeaderView != null) {
            newPosition = position - 1;
        }
        FunctionModel model = functions.get(newPosition);
        return model.getGroup();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // With an empty list no header holder is created.
        if (functions.size()  == 0) {
            return null;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_line1, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(v) {};
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView headerView = (TextView) holder.itemView.findViewById(R.id.iv_line);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }
}
