/*
 * A three-column province, city and area picker. Each column is a ListView with its own adapter,
 * and the city and area adapters are fed from the RegionSchoolLoader's getCities() and getAreas()
 * lists. Tapping a province empties both lower lists, reports the province and asks the loader for
 * its cities; tapping a city empties the areas, reports it and loads its areas; tapping an area
 * only reports it. Loads run through RxJava and refresh the matching adapter on the main thread.
 * The four-argument constructor inflates the layout and finds the three list views before
 * initAdapters attaches the adapters to them.
 */
package com.selberix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selberix.adapter.AreaAdapter;
import com.selberix.adapter.CityAdapter;
import com.selberix.adapter.ProvinceAdapter;
import com.selberix.callback.AreaSelectListener;
import com.selberix.callback.CitySelectListener;
import com.selberix.callback.ProvinceSelectListener;
import com.selberix.fspackage.R;
import com.selberix.helper.ProgressHelper;
import com.selberix.model.AreaModel;
import com.selberix.model.ProvinceModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.ToastUtil;
import com.selberix.viewmodel.RegionSchoolLoader;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自定义的三级联动菜单（注意事项：选中省份、城市以后所有的市、县（包括自己）重新加载）
 */
public class CascadingMenuView extends LinearLayout {

    private static final String TAG = "CascadingMenuView";

    private ListView provinceListView;
    private ListView cityListView;
    private ListView areaListView;

    private Context context;

    private AreaAdapter areaAdapter;
    private CityAdapter cityAdapter;
    private ProvinceAdapter provinceAdapter;

    /**
     * Starting selection for each adapter and the position restoreSelections scrolls to; nothing
     * shown here changes these from 0.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int areaIndex = 0;

    private AreaSelectListener areaListener;
    private CitySelectListener cityListener;
    private ProvinceSelectListener provinceListener;
    /**
     * Holds the city and area lists that the adapters show and the click handlers index into,
     * reached both through its fields and through getCities() and getAreas().
     */
    private RegionSchoolLoader regionRepository;

    private List<ProvinceModel> provinces;
    /**
     * Only "province" or "city" make clearLowerLevels empty anything; any other value clears
     * nothing.
     */
    private String selectLevel;

    public CascadingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAdapters(context);
    }

    /**
     * The level is only stored here; unlike setSelectLevel, no lists are cleared.
     */
    public CascadingMenuView(Context context, List<ProvinceModel> provinces, RegionSchoolLoader regionRepository, String selectLevel) {
        super(context);
        this.provinces = provinces;
        this.context = context;
        this.regionRepository = regionRepository;
        this.selectLevel = selectLevel;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.popup_select_area, this, true);
        provinceListView = (ListView) findViewById(R.id.lv_province);
        cityListView = (ListView) findViewById(R.id.lv_city);
        areaListView = (ListView) findViewById(R.id.lv_area);
        initAdapters(context);
    }

    /**
     * 当请求的数据事最高层级的时候需要清空当前来源
     *
     * @param selectLevel
     */
    public void setSelectLevel(String selectLevel) {
        this.selectLevel = selectLevel;
        // Clearing follows the newly set level, and each list that is emptied has its adapter
        // notified so the column also empties on screen.
        clearLowerLevels();
    }

    /**
     * 如果选的事省需要清空城市和县区，
     * 如果选的是城市需要清空县区
     */
    private void clearLowerLevels() {
        // Matched by exact string equality; the size checks skip notifying an adapter whose list
        // is already empty.
        if (selectLevel.equals("province")) {
            if (regionRepository.cities.size() != 0) {
                regionRepository.cities.clear();
                cityAdapter.notifyDataSetChanged();
            }
            if (regionRepository.areas.size() != 0) {
                regionRepository.areas.clear();
                areaAdapter.notifyDataSetChanged();
            }
        } else if (selectLevel.equals("city")) {
            if (regionRepository.areas.size() != 0) {
                regionRepository.areas.clear();
                areaAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Gives all three adapters the same selected and normal backgrounds and a text size of 15, and
     * starts each with its stored index and current list. It then wires the
     * province-to-city-to-area click chain and finally scrolls each column to its stored index.
     */
    private void initAdapters(Context context) {

        //adapter的初始化
        provinceAdapter = new ProvinceAdapter(context, provinces, R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
        provinceAdapter.setTextSize(15f);
        provinceAdapter.setProvincesAndSelection(provinceIndex, provinces);
        provinceListView.setAdapter(provinceAdapter);

        cityAdapter = new CityAdapter(context, regionRepository.getCities(), R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
        cityAdapter.setTextSize(15f);
        cityAdapter.setData(cityIndex, regionRepository.getCities());
        cityListView.setAdapter(cityAdapter);

        areaAdapter = new AreaAdapter(context, regionRepository.getAreas(), R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
        areaAdapter.setTextSize(15f);
        areaAdapter.setAreas(areaIndex, regionRepository.getAreas());
        areaListView.setAdapter(areaAdapter);

        //省
        provinceAdapter.setOnItemClickListener(new ProvinceAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Cities and areas are cleared before the new load so the lists never mix entries
                // of two provinces.
                if (regionRepository.getCities().size() != 0) {
                    regionRepository.getCities().clear();
                }
                if (regionRepository.getAreas().size() != 0) {
                    regionRepository.getAreas().clear();
                    areaAdapter.notifyDataSetChanged();
                }

                //拿到选中的省份
                if (provinceListener != null) {
                    // The listener hears of the province before the load starts, so it learns of
                    // the selection even if the load fails.
                    provinceListener.onProvinceSelected(provinces.get(position));
                }

                DebugLog.logWithTag("provinceid-->", provinces.get(position).getProviceid());

                // 加载3级联动数据市
                loadCities(provinces.get(position).getProviceid());
                // The load runs on the io scheduler and reports back on the main thread, so the
                // size logged here may be taken before the new cities arrive.
                if (regionRepository.getCities() != null) {
                    Log.i("wer", "" + regionRepository.getCities().size());
                }
            }
        });
        //市
        cityAdapter.setOnItemClickListener(new CityAdapter.OnCityItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Areas of the previous city are dropped first; the area column is refreshed when
                // loadAreas finishes.
                if (regionRepository.areas.size() != 0) {
                    regionRepository.areas.clear();
                }

                //拿到选中的城市
                if (cityListener != null) {
                    // The position indexes the loader's city list directly, so the city adapter
                    // must show that list in the same order.
                    cityListener.onCitySelected(regionRepository.cities.get(position));
                }
                loadAreas(regionRepository.cities.get(position).getCityid());
            }
        });
        //区
        areaAdapter.setOnItemClickListener(new AreaAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the loader's area list, so the area adapter must show that
                // list in the same order.
                AreaModel area = regionRepository.getAreas().get(position);
                //拿到选中的区
                if (areaListener != null) {
                    areaListener.onAreaSelected(area);
                }

                Log.e(TAG, area.toString());
            }
        });

        restoreSelections();
    }


    /**
     * 加载市
     *
     * @param provinceId 省份id
     */
    public void loadCities(String provinceId) {
        // The load runs on the io scheduler and the result arrives on the main thread, where the
        // adapter may be notified. On failure the progress indicator is dismissed, the adapter is
        // refreshed with the current list and the error is shown.
        regionRepository.loadCities(provinceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe((object) -> {
            ProgressHelper.dismiss();
            cityAdapter.notifyDataSetChanged();
            // Along with the new list, the city column's starting selection is reset to the first
            // row.
            cityAdapter.setData(0, regionRepository.getCities());
        }, (error) -> {
            ProgressHelper.dismiss();
            cityAdapter.notifyDataSetChanged();
            ToastUtil.showToast(error.getMessage());
        }, () -> {
        });
    }

    /**
     * 加载区
     *
     * @param cityId
     */
    public void loadAreas(String cityId) {
        // Same threading and failure handling as loadCities.
        regionRepository.loadAreas(cityId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe((object) -> {
            ProgressHelper.dismiss();
            areaAdapter.notifyDataSetChanged();
            // Along with the new list, the area column's starting selection is reset to the first
            // row.
            areaAdapter.setAreas(0, regionRepository.getAreas());
        }, (error) -> {
            ProgressHelper.dismiss();
            areaAdapter.notifyDataSetChanged();
            ToastUtil.showToast(error.getMessage());
        }, () -> {
        });
    }


    /**
     * Moves each list to its stored index; with the indexes at 0, each column shows the start of
     * its list.
     */
    private void restoreSelections() {
        provinceListView.setSelection(provinceIndex);
        cityListView.setSelection(cityIndex);
        areaListView.setSelection(areaIndex);
    }

    /**
     * Listeners are optional; every click handler checks for null, so loading still happens when
     * none is set.
     */
    public void setCascadingAreaOnSelectListener(AreaSelectListener l) {
        this.areaListener = l;
    }

    public void setCascadingCityOnSelectListener(CitySelectListener l) {
        this.cityListener = l;
    }

    public void setCascadingProvinceOnSelectListener(ProvinceSelectListener l) {
        this.provinceListener = l;
    }
}
