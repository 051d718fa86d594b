/*
 * Lists files for the teacher file picker, one row per FileModel with icon and name. Rows of file
 * type 8 show an arrow and have no size or check box. Other rows show their size and a check box
 * that mirrors the activity's selected-file list. Creation and binding go through createItemView
 * and bindItemView, and taps reach the listener with the position captured at bind time.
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

public class FileSelectTeacherAltAdapter extends RecyclerView.Adapter {

    private ItemClickListener listener;

    /**
     * Kept by reference; a null list counts as empty in getItemCount.
     */
    List<FileModel> fileList;
    FileSeletorTeacherActivity activity;
    FileListViewModel presenter;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns FileSelectTeacherAltViewHolder
        // through createItemView.
        bindItemView((FileSelectTeacherAltViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public FileSelectTeacherAltAdapter(FileListViewModel presenter, List<FileModel> fileList, FileSeletorTeacherActivity activity) {
        this.fileList = fileList;
        this.presenter = presenter;
        this.activity = activity;
    }

    public FileSelectTeacherAltViewHolder createItemView(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // RecyclerView.
        View view = View.inflate(activity, R.layout.item_file_selete_teacher, null);
        return new FileSelectTeacherAltViewHolder(view);
    }

    public void bindItemView(FileSelectTeacherAltViewHolder holder, final int position) {
        FileModel model = fileList.get(position);
        holder.fileName.setText(model.getFilename());
        // The icon resource is picked from both the file name and the numeric file type.
        int res = FileIcon.INSTANCE.getIconByFilename(model.getFilename(), model.getFiletype());

        // Type 8 shows the arrow and any other type hides it, so a recycled row is reset either
        // way.
        if (model.getFiletype() == 8) {
            holder.arrowIcon.setVisibility(View.VISIBLE);
        } else {
            holder.arrowIcon.setVisibility(View.GONE);
        }
        holder.fileIcon.setImageResource(res);
        // Both branches set the check box visibility and the size text, because a recycled row
        // from the other kind would otherwise keep its check box or size. Only non-type-8 rows
        // query the activity's selection, through FileModel equality in contains.
        if (model.getFiletype() != 8) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.fileSize.setText(FileUtils.getFileSize(model.getFileurl()));
            boolean c = activity.getSelectedFileList().contains(model);
            holder.checkBox.setChecked(c);
        } else {
            holder.fileSize.setText("");
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets the position captured when the row was last bound.
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileList == null ? 0 : fileList.size();
    }

    public class FileSelectTeacherAltViewHolder extends RecyclerView.ViewHolder {
        ImageView fileIcon;
        ImageView arrowIcon;
        TextView fileName;
        TextView fileSize;
        View rootView;
        CheckBox checkBox;

        /**
         * Looks up each child view once so binding does not repeat findViewById.
         */
        public FileSelectTeacherAltViewHolder(View itemView) {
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
