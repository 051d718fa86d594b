/*
 * Builds the rows of an Android list of downloadable files. Each row shows the file name, a
 * formatted size, an icon chosen from the file's name and type, and a status button. The button's
 * text and colour depend on whether the file already exists under `downloadDir`. A click on that
 * button is passed to the registered listener together with the row position. The constructor
 * keeps the caller's list as given, and every row reads it at bind time.
 */
package com.selberix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberix.callback.DebounceViewClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.FileIcon;
import com.selberix.model.FileModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.FileUtils;
import com.selberix.utils.AppResourceUtils;

import java.util.List;

public class FileAdapter extends BaseAdapter {

    List<FileModel> files;
    Context context;
    String downloadDir;
    DebounceViewClickListener listener;
    public FileAdapter(Context context,List<FileModel> files,String downloadDir){
        this.context=context;
        this.downloadDir=downloadDir;
        this.files=files;
    }

    /**
     * Set this before any status button can be clicked. The click handler built in `getView` calls
     * `listener` without checking it for null.
     */
    public void setOnItemClickListener(DebounceViewClickListener listener){
        this.listener=listener;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so `files` must be non-null whenever the list view asks
        // for it.
        return files.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    /**
     * Caches the four child views on the row's tag. A recycled row can then skip the
     * `findViewById` lookups.
     */
    private class FileViewHolder{
        ImageView icon;
        TextView fileName;
        TextView downloadStatus;
        TextView fileSize;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        FileViewHolder holder = null;
        // `view` is null only when there is no recycled row. A fresh row is inflated and its
        // holder is attached. Otherwise the holder stored by an earlier call is reused.
        if (view==null){
            holder=new FileViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.item_file_read, viewGroup, false);
            holder.icon=(ImageView)view.findViewById(R.id.select_file_iv);
            holder.fileName=(TextView)view.findViewById(R.id.select_file_filename);
            holder.downloadStatus=(TextView)view.findViewById(R.id.tv_isdownload);
            holder.fileSize=(TextView)view.findViewById(R.id.tv_filesize);
            view.setTag(holder);
        }else{
            holder=(FileViewHolder)view.getTag();
        }

        FileModel file = files.get(position);
        holder.fileName.setText(file.getFilename());

        String fileSize = file.getFilesize();
        // An empty or null size hides the size view. Because the visibility is set in both
        // branches, a recycled row that last showed a size is reset.
        if(!TextUtils.isEmpty(fileSize))
        {
            // The raw size string goes through `FileUtils.parseFileSize` and then
            // `formatFileSize`, so the text shown is the reformatted value, not the stored string.
            fileSize = FileUtils.formatFileSize( FileUtils.parseFileSize(fileSize));
            holder.fileSize.setText(fileSize);
            holder.fileSize.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.fileSize.setVisibility(View.GONE);
        }

        // The download state is checked again on every bind against `downloadDir`. A row therefore
        // switches between its two labels and colours as soon as the file appears and the list is
        // redrawn.
        if ( file.isDownLoaded(downloadDir) ){
            holder.downloadStatus.setText("打开");
            holder.downloadStatus.setBackgroundColor(AppResourceUtils.getColor2(R.color.opentext));
        }else {
            holder.downloadStatus.setText("下载");
            holder.downloadStatus.setBackgroundColor(AppResourceUtils.getColor2(R.color.updowntext));
        }
        // A new listener is set on each bind, capturing the current `position`. A recycled button
        // therefore reports the row it now shows, not the row it was created for.
        holder.downloadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });
        // If the icon lookup throws, the error is logged and the image is not set. A recycled row
        // then keeps the icon of the file it showed before.
        try{
            holder.icon.setImageResource(FileIcon.INSTANCE.getIconByFilename(file.getFilename(), file.getFiletype()));
        }catch (Exception e){
            DebugLog.logError("没有对应的office资源:   "+file.getFilename());
        }
        return view;
    }
}
