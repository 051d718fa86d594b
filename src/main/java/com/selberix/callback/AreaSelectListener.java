/*
 * Receives the chosen AreaModel through its one method, onAreaSelected.
 */
package com.selberix.callback;

import com.selberix.model.AreaModel;

/**
 * 地区选中回调
 */
public interface AreaSelectListener {
    void onAreaSelected(AreaModel area);
}
