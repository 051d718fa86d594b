/*
 * Counts unread items of six kinds (notices, work, timetable, performance, topics and growth),
 * each as a plain int with a getter and a setter. Nothing here bounds or totals the counts, so a
 * caller that sums them for a badge does that itself. toString lists all six values for logging.
 */
package com.selberix.model;

/**
 * 未读消息数, by kind.
 */
public class UnreadMsgModel {
    private int notice;
    private int work;
    private int timetable;
    private int performance;
    private int topic;
    private int grow;

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getWork() {
        return work;
    }

    public void setWork(int work) {
        this.work = work;
    }

    public int getTimetable() {
        return timetable;
    }

    public void setTimetable(int timetable) {
        this.timetable = timetable;
    }

    public int getPerformance() {
        return performance;
    }

    public void setPerformance(int performance) {
        this.performance = performance;
    }

    public int getTopic() {
        return topic;
    }

    public void setTopic(int topic) {
        this.topic = topic;
    }

    public int getGrow() {
        return grow;
    }

    public void setGrow(int grow) {
        this.grow = grow;
    }

    @Override
    public String toString() {
        // For notice 2, performance 1 and grow 3 this gives UnreadMsgModel{notice=2, work=0,
        // timetable=0, performance=1, topic=0, grow=3}.
        return "UnreadMsgModel{" +
                "notice=" + notice +
                ", work=" + work +
                ", timetable=" + timetable +
                ", performance=" + performance +
                ", topic=" + topic +
                ", grow=" + grow +
                '}';
    }
}
