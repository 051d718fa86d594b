package com.selberix.jxb.course.factory;

import android.content.Context;

import com.selberix.jxb.course.model.Resource;
import com.selberix.jxb.course.view.EmptyView;
import com.selberix.jxb.course.view.ListEmptyView;

/**
 * EmptyView 工厂类
 */
public class EmptyViewFactory {


    public static EmptyView create(Context context) {
        return new ListEmptyView(context);
    }

    /**
     * 状态转换
     */
    public static EmptyView.Status convertStatus(Resource resource) {
        // Returns null for a null resource and for any unmapped status, so callers must handle
        // null.
        if (resource == null) {
            return null;
        }
        Resource.Status status = resource.getStatus();
        // A null status throws NullPointerException here, because Java switches on enums do not
        // accept null.
        switch (status) {
            case LOADING:
                return EmptyView.Status.LOADING;
            case ERROR:
                return EmptyView.Status.ERROR;
            case SUCCESS:
                return EmptyView.Status.SUCCESS;
            default:
                return null;
        }
    }


}
