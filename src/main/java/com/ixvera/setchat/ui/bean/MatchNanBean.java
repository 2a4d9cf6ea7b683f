/*
 * Holds an int id and a head_img string. This is the same pair as TopicResultBean's UsersBean, but
 * it is a separate type that cannot stand in for it.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class MatchNanBean implements Serializable {

    private int id;
    private String head_img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
