package com.selberix.model;

/**
 * 钱包信息. issetedpwd and isshowstore are flags compared with int codes.
 */
public class WalletInfoModel {
    private double rmb;
    private int issetedpwd;
    private int isshowstore;

    public double getRmb() {
        return rmb;
    }

    public int getIssetedpwd() {
        return issetedpwd;
    }

    public void setIssetedpwd(int issetedpwd) {
        this.issetedpwd = issetedpwd;
    }

    public int getIsshowstore() {
        return isshowstore;
    }
}
