/*
 * Shows the reply list for one zone and lets the user post a new reply there. onCreate reads the
 * zone id and teacher flag from the intent, builds the list and its view model, wires the input
 * and button streams, then loads the first page. Pull-to-refresh and each successful send reload
 * page one, and load-more asks for the next page; all three go through loadRecommentData. Sending
 * closes the comment panel and checks the text. It then calls putReply off the main thread and, on
 * completion, posts a bus event carrying the zone id.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.adapter.ReplyAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.ReplyListModel;
import com.selberix.fspackage.AppConstants.LoadType;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.model.CommentModel;
import com.selberix.utils.EmojiUtils;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.utils.PageTipsUtil;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class FreshReplyDetailActivity extends BaseActivity {

	ReplyListModel viewModel;

	ReplyAdapter mAdapter;

	List<CommentModel.ReplyRows> replyrows;

	/**
	 * Read once from the intent in initData, defaulting to false, and passed to both loading and
	 * posting.
	 */
	private boolean isTeacher;

	@BindView(R.id.recyclerView)
	UltimateRecyclerView mRecyclerView;
	@BindView(R.id.ll_oprate)
	LinearLayout llOprate;
	@BindView(R.id.bottom_line)
	TextView bottomLine;
	@BindView(R.id.tv_quit)
	TextView tvQuit;
	@BindView(R.id.tv_send)
	TextView tvSend;
	@BindView(R.id.et_comment)
	EditText etComment;
	@BindView(R.id.ll_comment)
	LinearLayout llComment;
	@BindView(R.id.tv_coment_count)
	TextView tvComentCount;

	/**
	 * Zone whose replies are shown; read from the intent and sent with every load, every post and
	 * the success bus event, so it is null if the extra is absent.
	 */
	private String zoneid;

	CommentModel.ArticleParam articleParams;

	PageTipsUtil pageTisUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replydaital);
		ButterKnife.bind(this);
		// Order matters: initData must set zoneid and isTeacher before the first load. initList
		// must create viewModel and mAdapter before initEvent subscribes to viewModel.replyInput
		// and before loadRecommentData notifies the adapter.
		initData();
		initToolBar();
		initList();
		initEvent();
		loadRecommentData(LoadType.FirstPage);
	}

	private void initEvent() {
		Observable<CharSequence> commentInput = RxTextView.textChanges(etComment);

		// limit the comment to 100 characters and show the current count
		RxTextView.textChangeEvents(etComment).subscribe(textViewEvent -> {
			int num = textViewEvent.text().toString().length();
			if (num > 100){
				// Cutting back to 100 characters fires another change event, which then reports
				// 100. The caret is moved to the end because setText resets it. Example: pasting
				// 130 characters keeps the first 100 and the counter shows 100.
				etComment.setText(etComment.getText().toString().substring(0,100));
				etComment.setSelection(100);
				num = 100;
			}
			tvComentCount.setText("" + num);
		});
		// Feeds every edit of the box, as a String, into the view model's reply input.
		viewModel.replyInput.subscribeTo(commentInput.map(sequence -> sequence.toString()));
		// Shared by the cancel and send handlers; the operator key is overwritten on each click.
		final HashMap<String,String> event_quit_comment = new HashMap<>();
		// throttleFirst keeps the first click and drops any others in the next 500 ms, so a double
		// tap is handled once.
		com.jakewharton.rxbinding.view.RxView.clicks(tvQuit).throttleFirst(500L,TimeUnit.MILLISECONDS).subscribe(aVoid -> {
			event_quit_comment.put("operator","点击取消按钮");
			AnalyticsHelper.onEventWithMap(this,"article_comment_operator",event_quit_comment);
			KeyboardUtils2.hideSoftInput(this);
			llOprate.setVisibility(View.VISIBLE);
			llComment.setVisibility(View.GONE);
		});

		com.jakewharton.rxbinding.view.RxView.clicks(tvSend).throttleFirst(500L,TimeUnit.MILLISECONDS).subscribe(aVoid -> {
			event_quit_comment.put("operator","点击发送按钮");
			AnalyticsHelper.onEventWithMap(this,"article_comment_operator",event_quit_comment);
			KeyboardUtils2.hideSoftInput(this);
			// The panel is closed before validation, so an empty or emoji reply still closes it.
			llOprate.setVisibility(View.VISIBLE);
			llComment.setVisibility(View.GONE);
			String comment = etComment.getText().toString().trim();
			// Because of trim(), input of only spaces counts as empty and nothing is sent.
			if (TextUtils.isEmpty(comment)) {
				ToastUtil.showToast("评论内容不能为空~");
				return;
			}
			if (EmojiUtils.containsEmoji(comment)) {
				ToastUtil.showToast("暂时不支持发表情~");
				// The text is cleared, so the user has to type the reply again without emoji.
				etComment.setText("");
				return;
			}
			event_quit_comment.put("channel","点击发送按钮");
			AnalyticsHelper.onEventWithMap(this,"fresh_comment_operator",event_quit_comment);
			// The channel key is removed again so later cancel events, which reuse this map, are
			// logged without it.
			event_quit_comment.remove("channel");
			sendComment(comment);
		});
	}

	private void sendComment(String comment) {

		// The child id comes from the view model and is sent together with the text, zone id and
		// teacher flag.
		String childId = viewModel.getChildId();
		viewModel
				.putReply(childId, comment,zoneid,isTeacher)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.unsubscribeOn(rx.schedulers.Schedulers.io())
				.doOnSubscribe(() -> {
					KeyboardUtils2.hideSoftInput(FreshReplyDetailActivity.this);
					// Runs on subscription, before the request starts, so the loading prompt
					// covers the whole request.
					this.showLoading("正在提交...");
				}).subscribe(o -> {
		}, e -> showErrorAlert(e.getMessage()), ()
				-> {
			// Only completion clears the box, posts the success event and reloads page one so the
			// new reply appears; an error leaves the typed text in place.
			etComment.setText("");
			showSuccessAlert("评论成功了!");
			rxBus.post(new BusEvent(BusEvent.EventType.APP_SEND_FRESH_COMMENT_SUCCESS,zoneid));
			loadRecommentData(LoadType.FirstPage);
		});
	}

	private void initList() {
		viewModel = new ReplyListModel();
		mRecyclerView.setHasFixedSize(false);
		mRecyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
		mAdapter = new ReplyAdapter(viewModel.getReplyList());

		LinearLayoutManager manager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setCustomLoadMoreView(LayoutInflater.from(this).inflate(R.layout.custom_bottom_progressbar, null));
		mRecyclerView.enableLoadmore();
		mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
			@Override
			public void loadMore(int itemsCount, int maxLastVisiblePosition) {
				loadRecommentData(LoadType.LoadMore);
			}
		});
		// Pull-to-refresh reloads from the first page, while the load-more listener above asks for
		// the next one.
		mRecyclerView.setDefaultOnRefreshListener(() -> loadRecommentData(LoadType.FirstPage));

	}

	private void initData() {
		isTeacher = getIntent().getBooleanExtra("isTeacher", false);
		zoneid = getIntent().getStringExtra("zoneid");
	}

	private void loadRecommentData(LoadType loadType) {

		// The view model does the paging for loadType; each emission here only redraws the adapter
		// and stops the refresh spinner. On error the spinner is stopped as well so it does not
		// stay on screen.
		viewModel.loadReplyPage(loadType,zoneid, isTeacher)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.unsubscribeOn(rx.schedulers.Schedulers.io())
				.subscribe(o -> {
					mAdapter.notifyDataSetChanged();
					mRecyclerView.setRefreshing(false);
				}, e -> {
					mRecyclerView.setRefreshing(false);
					showErrorAlert(e.getMessage());
				}, () -> {

				});
	}

	private void initToolBar() {
		toolbarTitle.setVisibility(View.VISIBLE);
		toolbarTitle.setText("用户评论");
		toorbar_back.setVisibility(View.VISIBLE);
		// The back arrow only closes the screen.
		com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> finish());
	}
}
