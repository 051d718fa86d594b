/*
 * Shows downloadable games, each row with icon, title, an expandable description and a download
 * control whose icon and label follow the game's numeric state. Binding passes the GamesModel to
 * GameViewHolder.bindGame, which adds the holder as a listener on the GameDownloadManager
 * instance. State callbacks come back through onGameStateChanged and redraw the control with
 * updateDownloadState. Taps on the control go through handleClick, which opens, downloads or hands
 * over the saved file depending on that state. updateDownloadState also writes the model back into
 * the games list, so later binds read the newest instance.
 */
package com.selberix.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selberix.fspackage.R;
import com.selberix.helper.GameDownloadManager;
import com.selberix.helper.ImageLoader;
import com.selberix.model.GamesModel;
import com.selberix.utils.AppLauncher;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;
import com.selberix.view.CircleProgressView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description ：游戏适配器
 */

public class GameAdapter extends UltimateViewAdapter {

    Activity activity;
    List<GamesModel> games;
    /**
     * Filled from GameDownloadManager.getInstance on each bind and read by handleClick to start
     * downloads.
     */
    private GameDownloadManager downloadManager;
    /**
     * Tag passed to DebugLog for the state traces in updateDownloadState.
     */
    private final String tag = "GameAdapter";

    public GameAdapter(Activity activity, List<GamesModel> games) {
        this.activity = activity;
        this.games = games;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View headView) {
        return new UltimateRecyclerviewViewHolder(headView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = View.inflate(activity, R.layout.list_game_item, null);
        return new GameViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        return games.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When customHeaderView is set, positions are one past list indices. Positions outside the list return
        // without binding.
        int index = position;
        if (customHeaderView != null) {
            index--;
        }
        if (index >= games.size() || index < 0) {
            return;
        }

        final GamesModel game = games.get(index);
        // Holders of other types are skipped without binding.
        if (holder instanceof GameViewHolder) {
            GameViewHolder gameViewHolder = (GameViewHolder) holder;
            gameViewHolder.bindGame(game, position);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header row inflates a fixed layout and needs no binding.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_line, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public long generateHeaderId(int position) {
        return position;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    class GameViewHolder extends UltimateRecyclerviewViewHolder implements GameDownloadManager.GameListener {
        ImageView iconView;
        FrameLayout progressContainer;
        TextView titleText;
        TextView descText;
        LinearLayout downloadContainer;
        TextView downloadText;

        @Override
        public void onGameStateChanged(GamesModel model) {
            // The game id check limits the redraw to the holder whose current game matches the
            // model in the callback. The matching holder then adopts the new model instance.
            if (game != null && model != null && StringUtils2.isEqual(game.getGameid(), model.getGameid())) {
                game = model;
                updateDownloadState(this, game);
            }
        }

        /**
         * Set by bindGame; because holders are recycled, this is whichever game was bound last.
         */
        private GamesModel game;

        public GameViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_game_icon);
            this.progressContainer = (FrameLayout) itemView.findViewById(R.id.game_fl_container);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_game_title);
            this.descText = (TextView) itemView.findViewById(R.id.tv_game_desc);
            this.downloadContainer = (LinearLayout) itemView.findViewById(R.id.game_loaddown_container);
            this.downloadText = (TextView) itemView.findViewById(R.id.tv_game_download);
        }

        public void bindGame(GamesModel gamesModel, final int position) {
            String url;
            this.game = gamesModel;

            url = game.getIconurl();
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                ImageLoader.displayRoundedImage(url, iconView);
            } else {
                ImageLoader.displayResourceImage(R.mipmap.ic_header, iconView);
            }

            String desc = game.getGamedesc();
            descText.setText(desc);
            // The line limit comes from the model, so the expanded or collapsed state survives
            // rebinding.
            descText.setMaxLines(game.getTextline());

            // The holder adds itself as a listener on every bind, which is how onGameStateChanged
            // gets called.
            downloadManager = GameDownloadManager.getInstance(activity);
            downloadManager.addListener(this);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the line limit: 2 becomes 100, and any other value becomes 2.
                    // notifyItemChanged then rebinds the row, so setMaxLines picks up the new
                    // value. The position is the one captured at bind time.
                    if (game.getTextline() == 2) {
                        game.setTextline(100);
                    } else {
                        game.setTextline(2);
                    }
                    notifyItemChanged(position);
                }
            });

            String title = game.getGamename();
            titleText.setText(title);

            // The container is emptied before a fresh progress view is added, so child 0 is the
            // view that updateDownloadState casts and reads.
            progressContainer.removeAllViews();
            CircleProgressView progressView = new CircleProgressView(AppResourceUtils.getContext());
            // A 17 dp arc inside a 23 dp square container.
            progressView.setArcDiameter(AppResourceUtils.dpToPx(17f));
            progressView.setProgressColor(AppResourceUtils.getColor2(R.color.progress));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    AppResourceUtils.dpToPx(23f), AppResourceUtils.dpToPx(23f));
            progressContainer.addView(progressView, layoutParams);

            /**check if app is installed or game's file exist but not installed*/
            if (AppLauncher.canLaunch(activity, game.getPackagename())) {
                // An installed package takes priority: state 4 if the package can be launched,
                // otherwise state 3 if the file path holds a valid APK. If neither applies, the
                // model keeps the state it already had.
                game.setCurrentState(4);
            } else if (AppLauncher.isValidApk(game.getFilePath())) {
                game.setCurrentState(3);
            }
            updateDownloadState(this, game);
            // throttleFirst passes the first tap and drops any others within the next 500 ms, so a
            // quick double tap acts once. The lambda reads the game field at tap time, which may
            // be a model swapped in by onGameStateChanged.
            com.jakewharton.rxbinding.view.RxView.clicks(downloadContainer).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe((rx.functions.Action1<Void>) v -> handleClick(game));
        }

        private void handleClick(GamesModel game) {
            // State 1 does nothing. State 4 opens the installed package. State 0 falls through
            // into 2, so both start a download. State 3 hands the saved file path to
            // AppLauncher.launchFromPath. Any other state is ignored.
            int currentState = game.getCurrentState();
            switch (currentState) {
                case 1:
                    return;
                case 4:
                    if (!StringUtils2.isEmpty(game.getPackagename())) {
                        //打开
                        AppLauncher.launch(activity, game.getPackagename());
                    }
                    break;
                case 0:
                    //开始下载

                case 2:
                    //重新下载
                    downloadManager.startDownload(game);
                    break;
                case 3:
                    if (!StringUtils2.isEmpty(game.getFilePath())) {
                        AppLauncher.launchFromPath(activity, game.getFilePath());
                    }
                    break;
            }
        }

        /**
         * 更新下载状态
         */
        private void updateDownloadState(GameViewHolder holder, GamesModel model) {

            TextView downloadText = holder.downloadText;
            // Reads the progress view that bindGame placed at child index 0.
            CircleProgressView progressView = (CircleProgressView) holder.progressContainer.getChildAt(0);
            if (holder == null || downloadText == null || progressView == null || model == null) {
                return;
            }

            switch (model.currentState) {
                // State 1 is the only one with progress style 0 and the pause background. Its
                // label is Current100 followed by a percent sign, and the arc is set from
                // Current1.
                case 1:

                    progressView.setBackgroundResource(R.mipmap.ic_pause);
                    progressView.setStyle(0);
                    DebugLog.logWithTag(tag, " 下载中  :" + model.getCurrentPos() + "   " + model.getApksize() + "  " + model.Current100() + " " + model.Current1());
                    downloadText.setText(model.Current100() + "%");
                    progressView.setProgress(model.Current1(), true);
                    break;
                case 4:

                    progressView.setBackgroundResource(R.mipmap.ic_install);
                    progressView.setStyle(-1);
                    downloadText.setText("打开");
                    // indexOf finds the first entry equal to the model, and set stores this
                    // instance there, so the list and the holder share the same object.
                    int i = games.indexOf(model);
                    games.set(i, model);
                    DebugLog.logWithTag(tag, " 打开:" + model.Current100() + " " + model.Current1());
                    break;
                case 0:

                    DebugLog.logWithTag(tag, "啥也没做");
                    progressView.setBackgroundResource(R.mipmap.ic_download);
                    progressView.setStyle(-1);
                    i = games.indexOf(model);
                    games.set(i, model);
                    downloadText.setText("下载");
                    break;
                case 2:

                    progressView.setBackgroundResource(R.mipmap.ic_redownload);
                    progressView.setStyle(-1);
                    downloadText.setText("下载失败");
                    i = games.indexOf(model);
                    games.set(i, model);
                    break;
                case 3:

                    progressView.setBackgroundResource(R.mipmap.ic_game_sussed);
                    progressView.setStyle(-1);
                    downloadText.setText("安装");
                    i = games.indexOf(model);
                    games.set(i, model);
                    DebugLog.logWithTag(tag, " 安装:" + model.Current100() + " " + model.Current1());
                    break;
                default:
                    // Unknown states look the same as state 0 but leave the games list untouched.
                    progressView.setBackgroundResource(R.mipmap.ic_download);
                    progressView.setStyle(-1);
                    downloadText.setText("下载");
                    break;
            }

        }
    }
}
