/*
 * Wraps a single call_no string with a getter and setter; it stays null until set.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class CallStartBean implements Serializable {

    private String call_no;

    public String getCall_no() {
        return call_no;
    }

    public void setCall_no(String call_no) {
        this.call_no = call_no;
    }
}
