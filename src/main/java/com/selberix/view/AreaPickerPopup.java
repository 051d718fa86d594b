/*
 * Shows a full-screen cascading province, city and area picker in a popup, and relays each level's
 * selection to listeners supplied by the caller. The constructor builds a CascadingMenuView from
 * the given provinces, loader and default location, then installs three inner adapters on it. The
 * adapters read the outer listener fields when an event arrives, so listeners may be set after
 * construction. A level with no listener is simply ignored. Only an area pick dismisses the popup,
 * and only when an area listener is present.
 */
package com.selberix.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selberix.callback.AreaSelectListener;
import com.selberix.callback.CitySelectListener;
import com.selberix.callback.ProvinceSelectListener;
import com.selberix.model.AreaModel;
import com.selberix.model.CityModel;
import com.selberix.model.ProvinceModel;
import com.selberix.viewmodel.RegionSchoolLoader;

import java.util.List;

public class AreaPickerPopup extends PopupWindow {
    private Context context;
    private CascadingMenuView menuView;

    private List<ProvinceModel> provinces = null;
    private RegionSchoolLoader dataSource;
    private String defaultLocation;


    public AreaPickerPopup(Context context, List<ProvinceModel> provinces, RegionSchoolLoader dataSource, String location) {
        super(context);
        this.context = context;
        this.provinces = provinces;
        this.dataSource = dataSource;
        defaultLocation = location;
        initMenu();
    }

    private AreaSelectListener areaListener;
    private CitySelectListener cityListener;
    private ProvinceSelectListener provinceListener;

    public void setAreaListener(AreaSelectListener listener) {
        areaListener = listener;
    }

    public void setCityListener(CitySelectListener listener) {
        cityListener = listener;
    }

    public void setProvinceListener(ProvinceSelectListener listener) {
        provinceListener = listener;
    }

    /**
     * The first call creates the view and sizes the popup to match its parent in both directions.
     * Later calls keep the same view and move its selection back to defaultLocation. The selection
     * adapters are reinstalled on every call.
     */
    public void initMenu() {
        if (menuView == null) {
            menuView = new CascadingMenuView(context, provinces, dataSource, defaultLocation);
            setContentView(menuView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(null);

        } else {
            menuView.setSelectLevel(defaultLocation);
        }
        menuView.setCascadingAreaOnSelectListener(new AreaSelectAdapter());
        menuView.setCascadingCityOnSelectListener(new CitySelectAdapter());
        menuView.setCascadingProvinceOnSelectListener(new ProvinceSelectAdapter());
    }

    class ProvinceSelectAdapter implements ProvinceSelectListener {

        @Override
        public void onProvinceSelected(ProvinceModel m) {
            if (provinceListener != null) {
                provinceListener.onProvinceSelected(m);
            }
        }
    }

    class AreaSelectAdapter implements AreaSelectListener {

        /**
         * Choosing an area ends the picking: the listener gets the model, then the popup closes.
         * Without an area listener the popup stays open.
         */
        @Override
        public void onAreaSelected(AreaModel m) {
            if (areaListener != null) {
                areaListener.onAreaSelected(m);
                dismiss();
            }
        }
    }

    class CitySelectAdapter implements CitySelectListener {
        @Override
        public void onCitySelected(CityModel m) {
            if (cityListener != null) {
                cityListener.onCitySelected(m);
            }
        }
    }
}
