/*
 * Holds three strings, head_img, user_nickname and bind_time, with direct accessors; each is null
 * until set.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class PromotionRecordBean implements Serializable {

    private String head_img;
    private String user_nickname;
    /**
     * The time is stored as the text supplied, so ordering records by it depends on the string
     * format that was passed in.
     */
    private String bind_time;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getBind_time() {
        return bind_time;
    }

    public void setBind_time(String bind_time) {
        this.bind_time = bind_time;
    }
}
