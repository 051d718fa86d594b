/*
 * Holds one consume record (id, name, score, type and date), with identity taken from consumeid
 * alone.
 */
package com.selberix.model;

public class IntegralModel {
    private String consumeid;
    private String consumename;
    private int consumescore;
    private int consumetype;
    private String consumedate;

    public String getConsumeid() {
        return consumeid;
    }

    public void setConsumeid(String consumeid) {
        this.consumeid = consumeid;
    }

    public String getConsumename() {
        return consumename;
    }

    public void setConsumename(String consumename) {
        this.consumename = consumename;
    }

    public int getConsumescore() {
        return consumescore;
    }

    public void setConsumescore(int consumescore) {
        this.consumescore = consumescore;
    }

    public int getConsumetype() {
        return consumetype;
    }

    public void setConsumetype(int consumetype) {
        this.consumetype = consumetype;
    }

    public String getConsumedate() {
        return consumedate;
    }

    public void setConsumedate(String consumedate) {
        this.consumedate = consumedate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IntegralModel that = (IntegralModel) o;

        // Calls equals on this record's consumeid without a null check, so consumeid must be set
        // before comparing. A null here throws NullPointerException, while a null on the other
        // record just gives false.
        return consumeid.equals(that.consumeid);

    }

    @Override
    public int hashCode() {
        // Likewise throws NullPointerException when consumeid is null, so the id must be set
        // before the record goes into a hash-based collection.
        return consumeid.hashCode();
    }
}
