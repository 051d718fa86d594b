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
import com.selberix.fspackage.R;
import com.selberix.model.MeModel;
import com.selberix.utils.DebugLog;

import java.util.List;

/**
 * 我Adapter
 */
public class MeAdapter extends com.marshalchen.ultimaterecyclerview.f<RecyclerView.s> implements View.OnClickListener {

    private int duration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Rows at or below this position are not animated. Each animated row raises the mark to its
     * own position, so rows 0 to 5 and rows revisited while scrolling up never slide in.
     */
    private int lastAnimatedPosition = 5;
    private boolean animateFirstOnly = true;
    private List<MeModel> items;
    private Context context;
    private ItemClickListener listener;

    public MeAdapter(Context context, List<MeModel> items) {
        this.items = items;
        this.context = context;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.s a(View view) {
        return new com.marshalchen.ultimaterecyclerview.e(view);
    }

    @Override
    public RecyclerView.s b(ViewGroup parent) {
        // Rows built here use the list_line layout in an anonymous holder with no fields.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_line, parent, false);
        return new RecyclerView.s(v) {
        };
    }

    @Override
    public RecyclerView.s a(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_my_fragment, parent, false);
        MeViewHolder vh = new MeViewHolder(v);
        // The adapter itself handles clicks on every row created here. onClick depends on the
        // Integer tag set later in onBindViewHolder.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void a(RecyclerView.s holder, int position) {

        TextView line = (TextView) holder.itemView.findViewById(R.id.iv_line);
    }

    @Override
    public int a() {
        // The count is the item list size alone.
        return items.size();
    }

    @Override
    public long a(int position) {
        // When c() is true, the position is shifted down by one before lookup. The id is the
        // item's group value, so items in one group share an id.
        if (c()) {
            position -= 1;
        }
        MeModel meModel = items.get(position);
        return meModel.getGroup();
    }

    @Override
    public void onBindViewHolder(RecyclerView.s holder, int position) {
        if (holder instanceof MeViewHolder) {
            int currentPostion;
            // Adapter position 1 binds items.get(0) when c() is true.
            if (c()) {
                currentPostion = position - 1;
            } else {
                currentPostion = position;
            }

            MeViewHolder vh = (MeViewHolder) holder;

            MeModel meModel = items.get(currentPostion);

            vh.textView.setText(meModel.getItem());
            vh.promptView.setText(meModel.getPrompt());

            DebugLog.logWithTag("ItemIcon-->", meModel.getItemIcon() + "");
            vh.iconView.setImageResource(meModel.getItemIcon());

            // The tag holds the shifted list index, which onClick passes to the listener.
            vh.itemView.setTag(currentPostion);
        }

        if (animateFirstOnly && position <= lastAnimatedPosition) {
            //hide the item otherwise we cant see the animation if it is out of bounds
            com.marshalchen.ultimaterecyclerview.a.a.a_2.a(holder.itemView);
        } else {
            for (Animator anim : a(holder.itemView, com.marshalchen.ultimaterecyclerview.f.a_2.SlideInBottom)) {
                anim.setDuration(duration).start();
                anim.setInterpolator(interpolator);
            }
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // v must carry an Integer tag from binding, or the cast fails.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    class MeViewHolder extends com.marshalchen.ultimaterecyclerview.e {

        ImageView iconView;
        TextView promptView;
        TextView textView;

        public MeViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.item_icon);
            textView = (TextView) itemView.findViewById(R.id.item_text);
            // This id comes from com.chad.library's R class, not the app's own R.
            promptView = (TextView) itemView.findViewById(com.chad.library.R.id.tv_prompt);
        }
    }
}
