package com.braratra.Unity.model.entity;

import java.util.Date;

/**
 * One cell of the sign calendar. day is the date as "yyyy-MM-dd"; show is false for the padding
 * days of the neighbouring months; now marks today; sign marks a signed day.
 */
public class CalendarEntity {
    private Date date;
    private String day;
    private boolean now;
    private boolean show;
    private boolean sign;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isNow() {
        return now;
    }

    public void setNow(boolean now) {
        this.now = now;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
