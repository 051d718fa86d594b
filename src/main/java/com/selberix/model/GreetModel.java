/*
 * Holds greeting texts plus integral and rmb amounts as plain fields, each setter storing its
 * argument unchecked. ispopup starts at 1, while the other ints start at 0 and the strings at
 * null.
 */
package com.selberix.model;

public class GreetModel {
    private String greeting;
    private int integral;
    private String juniorgreeting;
    private int rmb;
    private int ispopup =1;

    public int getIspopup() {
        return ispopup;
    }

    public void setIspopup(int ispopup) {
        this.ispopup = ispopup;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getJuniorgreeting() {
        return juniorgreeting;
    }

    public void setJuniorgreeting(String juniorgreeting) {
        this.juniorgreeting = juniorgreeting;
    }

    public int getRmb() {
        return rmb;
    }

    public void setRmb(int rmb) {
        this.rmb = rmb;
    }
}
