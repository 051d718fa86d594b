// Stand-in for the zhy base-adapter library (not served): a RecyclerView adapter of one row layout.
package com.zhy.base.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.base.adapter.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected OnItemClickListener mOnItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, T t);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /** The layout of a row of this view type. */
    protected int getLayoutId(int viewType) {
        return mLayoutId;
    }

    /** The index in the data list of an adapter position. */
    protected int getDataPosition(int adapterPosition) {
        return adapterPosition;
    }

    protected boolean isEnabled(int viewType) {
        return true;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, getLayoutId(viewType));
        if (isEnabled(viewType)) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getDataPosition(holder.getAdapterPosition());
                    if (mOnItemClickListener != null && position >= 0 && position < mDatas.size()) {
                        mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                    }
                }
            });
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getDataPosition(holder.getAdapterPosition());
                    if (mOnItemClickListener != null && position >= 0 && position < mDatas.size()) {
                        return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                    }
                    return false;
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(getDataPosition(position)));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty in this stub, whereas the library's adapter reads the list's
        // size directly and throws.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }
}
