/*
 * Carries four values as a mutable Serializable record: an int type, an int other_uid, a content
 * string and a head_img string, each with direct get and set access.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class HomeTopBean implements Serializable {

    /**
     * Defaults to 0 until set, and the class gives no meaning to any particular value.
     */
    private int type;
    private int other_uid;
    private String content;
    private String head_img;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOther_uid() {
        return other_uid;
    }

    public void setOther_uid(int other_uid) {
        this.other_uid = other_uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
