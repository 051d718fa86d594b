/*
 * Shows a photo grid for picking and counts the chosen photos against the host activity's limit.
 * The arguments supply the photos and the count already chosen. Each tap toggles a photo's choose
 * flag, updates the count, redraws that cell and passes the whole list to the host through
 * PhotoSelectListener. The host must implement PhotoSelectListener and be a SelectPhotoActivity,
 * or the casts throw.
 */
package com.selberix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selberix.activity.SelectPhotoActivity;
import com.selberix.adapter.PhotoSelectAdapter;
import com.selberix.base.BaseFragment;
import com.selberix.fspackage.R;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.utils.DebugLog;
import com.selberix.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends BaseFragment {

    private GridView gridView;

    private PhotoSelectAdapter adapter;
    private List<PhotoInfo> photos;
    private PhotoSelectListener listener;

    /**
     * Starts from the "selectcount" argument, which is 0 when absent, and changes only in the
     * click handler.
     */
    private int selectCount;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_photoselect, container, false);
    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        listener = (PhotoSelectListener) getActivity();
        DebugLog.logWithTag("PhotoFragment", "onActivityCreated");
        gridView = (GridView)getView().findViewById(R.id.gridview);
        Bundle arguments = getArguments();
        PhotoSerializable serializable = (PhotoSerializable) arguments.getSerializable("list");
        selectCount = arguments.getInt("selectcount");
        // A new list is filled here, so the wrapper's list object is not the one given to the
        // adapter; the PhotoInfo objects themselves are shared.
        photos = new ArrayList<>();
        photos.addAll(serializable.getList());
        adapter = new PhotoSelectAdapter(getActivity(), photos, gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final PhotoInfo info = photos.get(position);
                if (info.isChoose()) {
                    info.setChoose(false);
                    selectCount --;
                } else {
                    // For example, with a maximum of 9 and selectCount at 9, tapping an unchosen
                    // photo leaves it unchosen and shows the toast. At 8, the photo is chosen and
                    // the count becomes 9.
                    if(selectCount < ((SelectPhotoActivity)getActivity()).getMaxSelectImageCount()){
                        info.setChoose(true);
                        selectCount ++;
                    }else{
                        DialogHelper.getInstance().showToast("您最多只能选择" + ((SelectPhotoActivity)getActivity()).getMaxSelectImageCount() + "张图片！");
                    }
                }
                adapter.refreshCheckBox(position);
                // The listener gets the full list, chosen and unchosen, after every tap, including
                // taps refused at the limit.
                listener.onPhotoSelectClickListener(photos);
            }


        });
    }

    public interface PhotoSelectListener{
        void onPhotoSelectClickListener(List<PhotoInfo> photos);
    }
}
