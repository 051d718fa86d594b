/*
 * Holds one wallet bill line: date, title, amount as text and an int type, all read-only. Equality
 * compares all four fields and the hash mixes them with 31, so two identical lines collapse to one
 * in a hash set.
 */
package com.selberix.model;

/**
 * 钱包账单. A bill has no id of its own, so equality compares all four fields.
 */
public class WalletBillModel {
    private String date;
    private String title;
    /**
     * The amount is kept as received text and compared as text, so "1.0" and "1.00" make two
     * different bills.
     */
    private String money;
    private int type;

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WalletBillModel that = (WalletBillModel) o;

        if (date != null ? !date.equals(that.date) : that.date != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (money != null ? !money.equals(that.money) : that.money != null) return false;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (money != null ? money.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }
}
