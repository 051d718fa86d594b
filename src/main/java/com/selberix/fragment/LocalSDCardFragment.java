/*
 * Lists the files of one storage folder, named by the sdcardpath argument, for the host
 * FileSeletorTeacherActivity. onActivityCreated calls initRecyclerView before setupItemClick
 * because the click handler attaches to the adapter that initRecyclerView creates. It calls
 * initEmptyView before loadFiles because the load callbacks write to the empty-view widgets.
 * Tapping an entry toggles its selection in the host activity; an entry of file type 8 instead
 * posts its URL as a CLICKFILE bus event.
 */
package com.selberix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.FileSeletorTeacherActivity;
import com.selberix.adapter.FileSelectTeacherAltAdapter;
import com.selberix.callback.ItemClickListener;
import com.selberix.base.BaseFragment;
import com.selberix.viewmodel.FileListViewModel;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.RxBus;
import com.selberix.model.FileModel;
import com.selberix.utils.PageTipsUtil;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocalSDCardFragment extends BaseFragment {

  @BindView(R.id.super_recycle_view)
  SuperRecyclerView superRecycleView;

  FileSelectTeacherAltAdapter adapter;

  /**
   * Created with the fragment, so its file list already exists when the adapter is built; the
   * adapter and the click handler both read this one list.
   */
  FileListViewModel fileRepository = new FileListViewModel();

  LinearLayoutManager layoutManager;

  String sdcardPath;

  FileSeletorTeacherActivity activity;

  private View emptyView;
  private TextView emptyTitleView;
  private ImageView emptyIconView;
  private TextView emptyButton;

  private PageTipsUtil emptyViewHelper;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The arguments bundle must be set; without it getArguments returns null and this call fails.
    sdcardPath = getArguments().getString("sdcardpath");
    // The cast requires a FileSeletorTeacherActivity host, and any other host throws
    // ClassCastException here.
    activity = (FileSeletorTeacherActivity) getActivity();

    View view = inflater.inflate(R.layout.fragment_notice_01, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initRecyclerView();
    initEmptyView();
    setupItemClick();
    loadFiles(sdcardPath);
  }

  private void initEmptyView() {
    // Reuses the empty view supplied by the SuperRecyclerView and hides it until the first load
    // finishes.
    emptyView = superRecycleView.getEmptyView();
    emptyView.setVisibility(View.GONE);
    emptyButton = (TextView) ButterKnife.findById(emptyView, R.id.btn_empty_sure);
    emptyTitleView = (TextView) ButterKnife.findById(emptyView, R.id.tv_empty_title);
    emptyIconView = (ImageView) ButterKnife.findById(emptyView, R.id.iv_empty_icon);
    emptyViewHelper = new PageTipsUtil(emptyIconView);
  }

  private void setupItemClick() {
    adapter.setOnItemClickListener(new ItemClickListener() {

      @Override
      public void onItemClick(View v, int pos) {
        FileModel file = fileRepository.getFileList()
            .get(pos);
        // Type 8 entries are never added to the selection; their URL is broadcast on the bus
        // instead.
        if (file.getFiletype() != 8) {
          activity.addOrRemoveSelectedFileList(file);
          adapter.notifyDataSetChanged();
        } else {
          String fileUrl = file.getFileurl();
          RxBus.getInstance()
              .post(new BusEvent(BusEvent.EventType.CLICKFILE, fileUrl));
        }
      }
    });
  }

  public void initRecyclerView() {
    layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    superRecycleView.setLayoutManager(layoutManager);
    superRecycleView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
    // Passes both the view model and its file list, so the adapter draws the same list that clicks
    // index into.
    adapter = new FileSelectTeacherAltAdapter(fileRepository, fileRepository.getFileList(), activity);
    superRecycleView.setAdapter(adapter);
  }

  private void loadFiles(String path) {

    // Loads the folder on the io scheduler and updates the views on the main thread.
    fileRepository.loadFolder(path)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .unsubscribeOn(Schedulers.io())
        .subscribe(res -> {
               // The empty view is shown after every successful load.
               emptyView.setVisibility(View.VISIBLE);
               // The title and icon are changed only when the load returned no files.
               if (fileRepository.getFileList().size() == 0) {
                 emptyTitleView.setText(R.string.prompt_no_office_file);
                 emptyViewHelper.setIcon(R.mipmap.ic_prompt_smile);
               }
               adapter.notifyDataSetChanged();
             }
            , t -> {
          emptyView.setVisibility(View.VISIBLE);
          // On failure the empty view shows the error's own message with a different icon, and the
          // refresh indicator is stopped.
          emptyTitleView.setText(t.getMessage());
          emptyViewHelper.setIcon(R.mipmap.ic_prompt_crazy);
          superRecycleView.setRefreshing(false);
        });

  }

  @Override
  public void onResume() {
    super.onResume();
    // Makes the list visible again each time the fragment resumes.
    superRecycleView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
