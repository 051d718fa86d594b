/*
 * A view holder that keeps one data object, set at construction, next to the view it wraps.
 */
package com.selberix.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class BindingViewHolder<T>  extends BaseViewHolder
{
	private T data;

	public BindingViewHolder(View view, T data)
	{
		super(view);
		this.data = data;
	}

	public T getData()
	{
		return data;
	}
}
