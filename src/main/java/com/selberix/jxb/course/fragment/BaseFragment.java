/*
 * Base for the course fragments: it keeps the root view passed to onViewCreated so subclasses can
 * set the toolbar title, and it wraps ViewModel lookup and plain activity launches. A ViewModel
 * comes scoped either to this fragment or to a given activity; with the activity scope, every
 * fragment asking for the same class gets one shared instance.
 */
package com.selberix.jxb.course.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.selberix.jxb.course.R;

public abstract class BaseFragment extends Fragment {

    private View mView;

    protected <T extends ViewModel> T initViewModel(Class<T> tClass) {
        return ViewModelProviders.of(this).get(tClass);
    }

    protected <T extends ViewModel> T initViewModel(FragmentActivity activity, Class<T> tClass) {
        return ViewModelProviders.of(activity).get(tClass);
    }

    /**
     * Uses mView, so call it only after onViewCreated has stored the view; the layout must contain
     * tv_toolbar_title.
     */
    protected void setupTitle(String title) {
        TextView tvTitle = (TextView) mView.findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(title);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
    }

    public void toActivity(Class<? extends Activity> activity) {
        startActivity(new Intent(getActivity(), activity));
    }
}
