/*
 * Receives the chosen ProvinceModel through its one method, onProvinceSelected.
 */
package com.selberix.callback;

import com.selberix.model.ProvinceModel;

/**
 * 省份选中回调
 */
public interface ProvinceSelectListener {
    void onProvinceSelected(ProvinceModel province);
}
