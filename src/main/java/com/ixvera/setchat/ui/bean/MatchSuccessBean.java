/*
 * Carries a single int id, which reads 0 until setId is called.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class MatchSuccessBean implements Serializable {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
