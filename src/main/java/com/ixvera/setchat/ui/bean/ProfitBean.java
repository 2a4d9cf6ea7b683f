/*
 * Holds a nickname and a change_diamond amount, both as strings, so any arithmetic on the amount
 * needs the caller to parse it first.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class ProfitBean implements Serializable {

    private String user_nickname;
    private String change_diamond;

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getChange_diamond() {
        return change_diamond;
    }

    public void setChange_diamond(String change_diamond) {
        this.change_diamond = change_diamond;
    }
}
