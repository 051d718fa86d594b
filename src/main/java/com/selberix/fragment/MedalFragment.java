/*
 * Shows the medals passed in the medallist argument as a grid, and marks the tapped medal as
 * checked. A tap goes through selectMedal, which checks the medals whose id matches, unchecks the
 * rest and redraws the grid. The tap then reports the medal's id and content to the registered
 * listener. The list is read in onCreate, so the adapter built later in onActivityCreated holds
 * the same objects that selectMedal changes.
 */
package com.selberix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.MedalAdapter;
import com.selberix.base.BaseFragment;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.model.MedalModel;
import com.selberix.utils.DebugLog;
import com.google.gson.Gson;

import java.util.List;

public class MedalFragment extends BaseFragment {

    @BindView(R.id.nsg_medal)
    GridView nsg_medal;
    MedalAdapter adapter;
    List<MedalModel> medals;

    /**
     * Optional; taps still update the checked state when no listener is set.
     */
    OnMedalSelectedListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument must be a serialized List of MedalModel; the cast is unchecked, so a wrong
        // element type surfaces only when an element is used.
        medals = (List<MedalModel>) getArguments().getSerializable("medallist");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.medal_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter();
        setupItemClick();
        loadData(AppConstants.LoadType.FirstPage);

    }

    private void setupItemClick() {
        nsg_medal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String medalid = medals.get(position).getMedalid();
                String medalContent = medals.get(position).getMedalcontent();
                // Logs the whole list as JSON before and after selection, so the change in checked
                // flags can be compared.
                DebugLog.logError("前"+new Gson().toJson(medals));
                selectMedal(medalid);
                DebugLog.logError("后"+new Gson().toJson(medals));
                if(listener != null) {
                    listener.onMedalSelected(view,position,medalid,medalContent);
                }
            }
        });
    }

    /**
     * 根据ID选中奖章
     */
    public void selectMedal(String medalId) {
        // Every medal whose id equals medalId is checked and all others are unchecked, so
        // duplicate ids leave several checked; a medal with a null id throws here.
        for(MedalModel medal : medals) {
            if (medal.getMedalid().equals(medalId)) {
                medal.setCheck(true);
            } else {
                medal.setCheck(false);
            }
        }
        // Needs the adapter from initAdapter, so calling selectMedal before onActivityCreated
        // fails.
        adapter.notifyDataSetChanged();
    }

    private void loadData(AppConstants.LoadType firstPage) {

    }

    private void initAdapter() {
        adapter = new MedalAdapter(getActivity(),medals);
        nsg_medal.setAdapter(adapter);
    }



    public void setOnMedalSelectedListener(OnMedalSelectedListener listener) {
        this.listener = listener;
    }



    /**
     * Receives the tapped grid cell, its position and the medal's id and content after the checked
     * state has been updated.
     */
    public interface OnMedalSelectedListener  {
        void onMedalSelected(View itemView, int positon,String medalId,String content);

    }
}
