/*
 * Shows a fixed empty-state page telling the parent that the child has been removed from the class
 * circle. The layout is inflated and its views bound in onCreateView; onActivityCreated then sets
 * a crying icon and the message text, so it relies on the binding having run first.
 */
package com.selberix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseFragment;
import com.selberix.fspackage.R;
import com.selberix.viewmodel.ChildSelectPresenter;

public class RemoveFromClassFragment extends BaseFragment {
    private ChildSelectPresenter helper;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.btn_empty_sure)
    TextView btnEmptySure;
    @BindView(R.id.empty_root)
    RelativeLayout rootLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_empty1, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        helper = new ChildSelectPresenter();
        // The icon is set as a background resource rather than as an image drawable, and the title
        // is a literal string, not a string resource.
        ivEmptyIcon.setBackgroundResource(R.mipmap.ic_prompt_cry);
        tvEmptyTitle.setText("亲爱的家长,该孩子已被移出班级圈了...");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
