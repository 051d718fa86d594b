/*
 * Prompt screen that runs two checks, in order, on each resume through a ChildSelectPresenter:
 * whether the profile is complete, then whether children are bound. An incomplete profile shows
 * the empty layout with a button to the personal information screen. A complete profile without
 * children shows the binding layout, which offers direct binding or a lookup of a binding code. A
 * code returned from that lookup is passed on to the binding screen.
 */
package com.selberix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.BindingChildrenActivity;
import com.selberix.activity.PersonalInformationActivity;
import com.selberix.activity.SelectChildrenBindingCodeActivity;
import com.selberix.base.BaseFragment;
import com.selberix.viewmodel.ChildSelectPresenter;
import com.selberix.fspackage.R;
import com.jakewharton.rxbinding.view.RxView;

public class NoUserInfoCompleteFragment extends BaseFragment {


    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.btn_empty_sure)
    TextView btnEmptySure;
    @BindView(R.id.emptyLayout)
    RelativeLayout emptyLayout;
    @BindView(R.id.iv_alert)
    ImageView ivAlert;
    @BindView(R.id.tv_alert)
    TextView tvAlert;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.arhorView)
    View arhorView;
    @BindView(R.id.btn_binding_children)
    Button btnBindingChildren;
    @BindView(R.id.btn_search_code)
    Button btnSearchCode;
    @BindView(R.id.bindingLayout)
    RelativeLayout bindingLayout;

    /**
     * Shared by all the click handlers and onActivityResult; each one assigns a new intent before
     * using it.
     */
    private Intent intent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_complete_userinfo, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private ChildSelectPresenter userInfoHelper;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here, before onResume, which reads it through updateViewState.
        userInfoHelper = new ChildSelectPresenter();
    }

    private void updateViewState(){
        // The profile check wins, so binding options appear only once the profile is complete.
        // When both checks pass, neither branch runs and both layouts keep their current
        // visibility.
        if(!userInfoHelper.hasCompleteUserInfo()){
            bindingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            ivEmptyIcon.setBackgroundResource(R.mipmap.ic_prompt1);
            tvEmptyTitle.setText(R.string.prompt_no_user_info_complete);
            btnEmptySure.setVisibility(View.VISIBLE);
            btnEmptySure.setText("完善资料");

            RxView.clicks(btnEmptySure).subscribe(v -> {
                intent = new Intent(getActivity(),PersonalInformationActivity.class);
                startActivity(intent);
            });

        }else if(!userInfoHelper.hasBoundChildren()){

            bindingLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            RxView.clicks(btnBindingChildren).subscribe(v -> {
                intent = new Intent(getActivity(),BindingChildrenActivity.class);
                startActivity(intent);
            });

            RxView.clicks(btnSearchCode).subscribe(v -> {
                // 12019 is the request code that onActivityResult checks to pick up the chosen
                // code.
                startActivityForResult(new Intent(getActivity(),SelectChildrenBindingCodeActivity.class),12019);
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for that request is handled. Its bindCode extra is passed on under the
        // key bindingCode.
        if(requestCode == 12019 && resultCode == Activity.RESULT_OK){
            String bindCode = data.getStringExtra("bindCode");
            intent = new Intent(getActivity(),BindingChildrenActivity.class);
            intent.putExtra("bindingCode",bindCode);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on each resume, so returning from the profile or binding screens shows the
        // current state.
        updateViewState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
