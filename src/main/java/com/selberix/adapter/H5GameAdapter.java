/*
 * Shows H5 games as rows with an icon and a name. Each bind loads the icon, rounded when it has an
 * http URL and the default image otherwise. It then subscribes a click stream on the row,
 * throttled to 500 ms, that reports the row view and its bound position to the ItemClickListener.
 */
package com.selberix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.GameOfH5Model;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class H5GameAdapter extends RecyclerView.Adapter {
    private List<GameOfH5Model> games;
    private Context context;
    private ItemClickListener itemListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from createGameHolder, so the cast holds.
        bindGame((H5GameViewHolder) viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGameHolder(parent,viewType);
    }

    public H5GameAdapter(Context context,List<GameOfH5Model> games) {
        this.context = context;
        this.games = games;
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public class H5GameViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameView;
        public H5GameViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_game_h5);
            nameView = (TextView) itemView.findViewById(R.id.tv_game_name);
        }
    }
    public H5GameViewHolder createGameHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's context and no parent view.
        View view = View.inflate(context, R.layout.item_h5_game, null);
        H5GameViewHolder viewHolder = new H5GameViewHolder(view);
        return viewHolder;
    }

    public void bindGame(H5GameViewHolder viewHolder, int position) {
        if (position > games.size()) {
            return;
        }
        GameOfH5Model model = games.get(position);
        String imageUrl = model.getIconurl();
        // Only a non-empty URL starting with "http" is loaded; anything else shows the default
        // ic_header image.
        if (!TextUtils.isEmpty(imageUrl)&&imageUrl.startsWith("http")) {
            ImageLoader.displayRoundedImage(imageUrl,viewHolder.icon);
        }else {
            ImageLoader.displayResourceImage(R.mipmap.ic_header,viewHolder.icon);
        }
        String name = model.getGamename();
        viewHolder.nameView.setText(name);
        // Item clicks, throttled to 500 ms
        com.jakewharton.rxbinding.view.RxView.clicks(viewHolder.itemView)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe((rx.functions.Action1<Void>) v -> {
                    // The listener is read when the click arrives, so one set after binding still
                    // receives it; the position is the one captured at bind time.
                    if (itemListener !=null) {
                        itemListener.onItemClick(viewHolder.itemView,position);
                    }
                });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return games.size();
    }
}
