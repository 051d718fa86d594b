/*
 * Receives the chosen CityModel through its one method, onCitySelected.
 */
package com.selberix.callback;

import com.selberix.model.CityModel;

/**
 * 城市选中回调
 */
public interface CitySelectListener {
    void onCitySelected(CityModel city);
}
