/*
 * Holds the current and total points as strings, so callers must parse them before doing
 * arithmetic.
 */
package com.selberix.model;

/**
 * 积分统计.
 */
public class IntegralCountModel {
    private String score;
    private String totalscore;

    public String getScore() {
        return score;
    }

    public String getTotalscore() {
        return totalscore;
    }
}
