/*
 * Read-only report category pairing an id with its display name. equals and hashCode both use
 * reportid only, so contains or indexOf on a list finds a category by id whatever its name.
 */
package com.selberix.model;

/**
 * 举报类型.
 */
public class ReportModel {
    private String reportid;
    private String reportname;

    public String getReportid() {
        return reportid;
    }

    public String getReportname() {
        return reportname;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReportModel that = (ReportModel) o;

        return reportid != null ? reportid.equals(that.reportid) : that.reportid == null;
    }

    @Override
    public int hashCode() {
        return reportid != null ? reportid.hashCode() : 0;
    }
}
