/*
 * Holds two lists for a class header, carousel entries and icon entries, and merges newly fetched
 * entries into them without duplicates. The filter methods append only entries not already
 * present, where presence is decided by each bean's equals: classheaderid for carousel entries,
 * iconid for icons. The icon merge also caps the list size. isContainSMSService scans the icon
 * list for a specific code. Both lists start empty rather than null, and the setters replace them
 * outright.
 */
package com.selberix.model;

import com.selberix.utils.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ClassHeaderModel implements Serializable {

    private List<CarouseldatasBean> carouseldatas = new ArrayList<>();
    private List<IcondatasBean> icondatas = new ArrayList<>();

    public List<CarouseldatasBean> getCarouseldatas() {
        return carouseldatas;
    }

    public void setCarouseldatas(List<CarouseldatasBean> carouseldatas) {
        this.carouseldatas = carouseldatas;
    }

    public List<IcondatasBean> getIcondatas() {
        return icondatas;
    }

    public void setIcondatas(List<IcondatasBean> icondatas) {
        this.icondatas = icondatas;
    }

    /**
     * Runs synchronously because no scheduler is applied, so the list has been updated when this
     * returns. Each incoming entry is checked against the list as it grows, so duplicates inside
     * the argument are dropped too: from [A, B, A] with an empty list, only A and B are added.
     */
    public void filterCarouseldatas(List<CarouseldatasBean> carouseldatasBeen) {
        Observable.from(carouseldatasBeen).filter(carouseldatasBean -> {
            return !carouseldatas.contains(carouseldatasBean);
        }).subscribe((Action1<CarouseldatasBean>) carouseldatasBean -> carouseldatas.add(carouseldatasBean));
    }

    public void filterIcondatas(List<IcondatasBean> icondatasBeens) {
        Observable.from(icondatasBeens).filter(icondatasBean -> {
            return !icondatas.contains(icondatasBean);
        }).subscribe(icondatasBean -> {
            // Adds only while the list has at most 8 entries, so it can grow to 9. Starting from 7
            // entries with 4 new ones, two are added (at sizes 7 and 8) and two are dropped.
            // Nothing is added once the list holds 9 or more, including a list set through
            // setIcondatas.
            if (icondatas.size() <= 8) {
                icondatas.add(icondatasBean);
            }
        });
        DebugLog.logWithTag("那个班级圈菜单", icondatas.toString());
    }

    public boolean isContainSMSService(){

        boolean b = false;

        // Stops at the first icon whose code equals "tp05"; an empty list gives false.
        for (IcondatasBean bean :icondatas){
            if (bean.getCode().equals("tp05")){
                b = true;
                break;
            }
        }

        return b;
    }

    public static class IcondatasBean implements Serializable {

        private String iconurl;
        private String code;
        /**
         * Starts at 0 and plays no part in equals or hashCode.
         */
        private int number = 0;
        private String icontitle;
        private String iconid;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIconurl() {
            return iconurl;
        }

        public void setIconurl(String iconurl) {
            this.iconurl = iconurl;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getIcontitle() {
            return icontitle;
        }

        public void setIcontitle(String icontitle) {
            this.icontitle = icontitle;
        }

        public String getIconid() {
            return iconid;
        }

        public void setIconid(String iconid) {
            this.iconid = iconid;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            IcondatasBean that = (IcondatasBean) o;

            // Null-safe: two icons with a null iconid are equal, and number, title, URL and code
            // take no part.
            return iconid != null ? iconid.equals(that.iconid) : that.iconid == null;

        }

        @Override
        public int hashCode() {
            return iconid != null ? iconid.hashCode() : 0;
        }
    }

    public static class CarouseldatasBean implements Serializable {

        private String title;
        private String classheaderid;
        private String imageurl;
        private String url;
        private String senddate;


        public String getClassHeaderid() {
            return classheaderid;
        }

        public void setClassHeaderid(String classheaderid) {
            this.classheaderid = classheaderid;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getSenddate() {
            return senddate;
        }

        public void setSenddate(String senddate) {
            this.senddate = senddate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "CarouseldatasBean{" +
                    "classheaderid='" + classheaderid + '\'' +
                    ", imageurl='" + imageurl + '\'' +
                    ", senddate='" + senddate + '\'' +
                    ", title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CarouseldatasBean that = (CarouseldatasBean) o;

            // Compares classheaderid only and is null-safe, so a re-fetched entry with a changed
            // title or image still counts as already present in filterCarouseldatas.
            return classheaderid != null ? classheaderid.equals(that.classheaderid) : that.classheaderid == null;

        }

        @Override
        public int hashCode() {
            return classheaderid != null ? classheaderid.hashCode() : 0;
        }
    }
}
