/*
 * Holds a title, an int state and a check flag, all set and read directly.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class MoreListPopBean implements Serializable {

    private String title;
    private int state;
    /**
     * Starts false, and under the accessor names it is exposed as a property called check.
     */
    private boolean isCheck;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
