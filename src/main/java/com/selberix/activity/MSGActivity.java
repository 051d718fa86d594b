/*
 * Shows an explanatory text about SMS. The type extra, default 0, selects which text to request.
 * The response is rendered as HTML into the single text view. The request is cancelled in
 * onDestroy if it is still running.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.SmsExplainViewModel;
import com.selberix.fspackage.R;
import com.jakewharton.rxbinding.view.RxView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MSGActivity extends BaseActivity {
	SmsExplainViewModel mViewModel=new SmsExplainViewModel();
	int type=0;
	private Subscription mExplainSubscription;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type=getIntent().getIntExtra("type",0);
		setContentView(R.layout.tv_msg);
		TextView view= (TextView) findViewById(R.id.tv);
		initToolBar();

		mExplainSubscription = mViewModel.requestSmsExplain(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
				.doOnSubscribe(()->{

				})
				.subscribe(o->{
					// The emitted value is cast to String and parsed by Html.fromHtml, so markup
					// in it is shown as styled text.
					view.setText(Html.fromHtml((String) o));
				},e->{
					// An error shows an alert, and the completion callback is not called.
					showErrorAlert(e.getMessage());
				},()->{
					dismissAlert();
				});

	}




	@Override
	protected void onDestroy() {
		// Unsubscribing stops a late response from reaching the text view after the activity is
		// gone.
		if (mExplainSubscription != null && !mExplainSubscription.isUnsubscribed()) {
			mExplainSubscription.unsubscribe();
		}
		super.onDestroy();
	}

	private void initToolBar() {
		toolbarTitle.setVisibility(View.VISIBLE);
		toolbarTitle.setText("短信说明");
		toorbar_back.setVisibility(View.VISIBLE);
		RxView.clicks(toorbar_back).subscribe((v)->{
			finish();
		});
	}
}
