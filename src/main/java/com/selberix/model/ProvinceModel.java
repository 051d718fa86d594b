/*
 * A province with id, name and order number; equality and hashing use provinceid only, so changes
 * to orderno or the name leave identity unchanged.
 */
package com.selberix.model;

/**
 * 建学校/找学校
 *
 */

public class ProvinceModel {
    private String provinceid;
    private String provincename;
    private int orderno;

    public int getOrderno() {
        return orderno;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    /**
     * The accessor names spell the property Provice while the fields are provinceid and
     * provincename; these two pairs read and write those fields.
     */
    public String getProviceid() {
        return provinceid;
    }

    public void setProviceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvicename() {
        return provincename;
    }

    public void setProvicename(String provincename) {
        this.provincename = provincename;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProvinceModel that = (ProvinceModel) o;

        return provinceid.equals(that.provinceid);

    }

    @Override
    public int hashCode() {
        return provinceid.hashCode();
    }
}
