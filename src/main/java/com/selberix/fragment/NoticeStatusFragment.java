/*
 * Shows read-status notice entries as an expandable list that always stays fully expanded. The
 * entries arrive as a serializable wrapper in the fragment arguments. onCreate unpacks the list,
 * and onCreateView inflates the layout and binds the list view. onActivityCreated then builds the
 * adapter over that same list, opens every group and stops groups from being collapsed.
 */
package com.selberix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.ReadStatusAdapter;
import com.selberix.base.BaseFragment;
import com.selberix.fspackage.R;
import com.selberix.model.ReadNoticeModel;
import com.selberix.model.ReadNoticeSerializable;

import java.util.List;

public class NoticeStatusFragment extends BaseFragment {
    /**
     * Taken from the argument wrapper in onCreate and shared with the adapter. Its size also sets
     * how many group indices get expanded.
     */
    private List<ReadNoticeModel> readNoticeList;
    private ReadStatusAdapter adapter;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    private ReadNoticeSerializable readNoticeSerializable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs arguments holding a ReadNoticeSerializable under this key. Without any arguments,
        // getArguments() returns null and this line throws.
        readNoticeSerializable = (ReadNoticeSerializable) getArguments().getSerializable("readNoticeSerializable");
        readNoticeList = readNoticeSerializable.getReadNoticeList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_status, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new ReadStatusAdapter(getActivity(),readNoticeList);
        expandableListView.setAdapter(adapter);
        // Passing null removes the default expand/collapse arrow, which would be misleading
        // because groups can never be collapsed here.
        expandableListView.setGroupIndicator(null);

        //自动展开全部分组
        for (int i = 0; i < readNoticeList.size(); i++) {
            // The indices follow list positions, so a list of 3 entries expands groups 0, 1 and 2.
            expandableListView.expandGroup(i);
        }
        //点击不关闭Group
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the click, so the list's default toggle never runs.
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
