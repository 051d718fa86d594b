/*
 * Supports choosing a school step by step: provinces, then the cities of a province, the areas of
 * a city, and the schools of a region. Each list is loaded from the common data interface and
 * merged into its own public list. A teacher request can then join the chosen school. No list is
 * cleared on reload, so results for a new province or city are appended after earlier ones unless
 * the caller clears the lists.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.AreaModel;
import com.selberix.model.CityModel;
import com.selberix.model.ProvinceModel;
import com.selberix.model.SchoolModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class RegionSchoolLoader extends UserViewModel {

    private int pageIndex = 1;

    public List<ProvinceModel> provinces = new ArrayList<>();
    public List<CityModel> cities = new ArrayList<>();
    public List<AreaModel> areas = new ArrayList<>();
    /**
     * schools has no getter, so callers read this public field.
     */
    public List<SchoolModel> schools = new ArrayList<>();
//加载省份列表
    public Observable<Object> loadProvinces() {
        return userDataService.getCommonDataInterface().getProvinceList()
                .doOnNext((Action1<Object>) userRes -> {
                    Observable.from((List) userRes)
                            .filter(province -> !provinces.contains(province))
                            .subscribe((Action1<ProvinceModel>) province -> provinces.add(province));
                });
    }
//加载当前省的市
    public Observable<Object> loadCities(String provinceid) {
        return userDataService.getCommonDataInterface().getCityLists(provinceid)
                .doOnNext((Action1<Object>) userRes -> {
                    Observable.from((List) userRes)
                            .filter(city -> !cities.contains(city))
                            .subscribe((Action1<CityModel>) city -> cities.add(city));
                });
    }
//加载当前市的区
    public Observable<Object> loadAreas(String cityid) {
        return userDataService.getCommonDataInterface().getAreaLists(cityid)
                .doOnNext((Action1<Object>) userRes -> {
                    Observable.from((List) userRes)
                            .filter(area -> !areas.contains(area))
                            .subscribe((Action1<AreaModel>) area -> areas.add(area));
                });
    }
//加载当前区的所有学校
    public Observable<Object> loadSchools(String regionId, int page, int status) {
        // The result is mapped to a last-page flag. A page of 7 schools gives true and a page of
        // exactly 10 gives false, so a full final page is only seen as the end when the next
        // request returns fewer.
        return userDataService.getCommonDataInterface().getAllSchoolList(regionId, page, status)
                .doOnNext((Action1<Object>) userRes -> {
                    Observable.from((List) userRes)
                            .filter(school -> !schools.contains(school))
                            .subscribe((Action1<SchoolModel>) school -> schools.add(school));
                })
                .map(regionsResp -> ((List) regionsResp).size() < 10);
    }


    public Observable<Object> joinSchool(String schoolId) {
        // Returns the join request as is; nothing held by this object changes on success.
        return userDataService.getTeacherDataInterface().submitSchoolInfo(schoolId);
    }

    public List<CityModel> getCities() {
        return cities;
    }
    public List<AreaModel> getAreas() {
        return areas;
    }

}
