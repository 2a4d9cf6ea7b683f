/*
 * Holds a sign-in summary of int days and today values plus a list of Sign items, each with its
 * own days, is_sign and score ints. Nothing here links today to a position in items or checks days
 * against the list. Callers must keep them consistent.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;
import java.util.List;

public class SignBean implements Serializable {

    private int days;
    private int today;
    private List<Sign> items;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public List<Sign> getItems() {
        return items;
    }

    public void setItems(List<Sign> items) {
        this.items = items;
    }

    /**
     * All three ints start at 0, so an is_sign that was never set reads the same as an explicit 0.
     */
    public static class Sign implements Serializable {

        private int days;
        private int is_sign;
        private int score;

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
