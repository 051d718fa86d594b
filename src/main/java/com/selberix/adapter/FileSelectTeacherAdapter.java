/*
 * Lists files for the teacher file picker, one row per FileModel with icon, name, size, an arrow
 * for file type 8, and a check box. Row creation and binding go through createItemView and
 * bindItemView. Each bind reads the check state from the activity's selected-file list, so the
 * activity holds the selection and this adapter only reflects it. Taps are forwarded to the
 * listener with the row position captured at bind time.
 */
package com.selberix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.activity.FileSeletorTeacherActivity;
import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.FileIcon;
import com.selberix.model.FileModel;
import com.selberix.utils.FileUtils;
import com.selberix.viewmodel.FileListViewModel;

import java.util.List;

public class FileSelectTeacherAdapter extends RecyclerView.Adapter {

    private ItemClickListener listener;

    /**
     * Kept by reference; a null list counts as empty in getItemCount.
     */
    List<FileModel> fileList;
    FileSeletorTeacherActivity activity;
    FileListViewModel presenter;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns FileSelectTeacherViewHolder
        // through createItemView.
        bindItemView((FileSelectTeacherViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public FileSelectTeacherAdapter(FileListViewModel presenter, List<FileModel> fileList, FileSeletorTeacherActivity activity) {
        this.fileList = fileList;
        this.presenter = presenter;
        this.activity = activity;
    }

    public FileSelectTeacherViewHolder createItemView(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // RecyclerView.
        View view = View.inflate(activity, R.layout.item_file_selete_teacher, null);
        return new FileSelectTeacherViewHolder(view);
    }

    public void bindItemView(FileSelectTeacherViewHolder holder, final int position) {
        FileModel model = fileList.get(position);
        holder.fileName.setText(model.getFilename());
        // The icon resource is picked from both the file name and the numeric file type.
        int res = FileIcon.INSTANCE.getIconByFilename(model.getFilename(), model.getFiletype());
        holder.fileIcon.setImageResource(res);
        // Type 8 shows the arrow and any other type hides it. Both branches run, so a recycled row
        // is reset.
        if (model.getFiletype() == 8) {
            holder.arrowIcon.setVisibility(View.VISIBLE);
        } else {
            holder.arrowIcon.setVisibility(View.GONE);
        }

        // contains relies on FileModel equality, so a row is checked only if the activity's list
        // holds a model equal to this one.
        boolean c = activity.getSelectedFileList().contains(model);
        holder.checkBox.setChecked(c);
        holder.fileSize.setText(FileUtils.getFileSize(model.getFileurl()));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileList == null ? 0 : fileList.size();
    }

    public class FileSelectTeacherViewHolder extends RecyclerView.ViewHolder {
        ImageView fileIcon;
        ImageView arrowIcon;
        TextView fileName;
        TextView fileSize;
        View rootView;
        CheckBox checkBox;

        /**
         * Looks up each child view once so binding does not repeat findViewById.
         */
        public FileSelectTeacherViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            fileIcon = (ImageView) itemView.findViewById(R.id.select_file_iv);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_into);
            fileName = (TextView) itemView.findViewById(R.id.select_file_filename);
            fileSize = (TextView) itemView.findViewById(R.id.select_file_filesize);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }

}
