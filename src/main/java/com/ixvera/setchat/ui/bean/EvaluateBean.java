/*
 * Holds one evaluation left by a user: their id, avatar and nickname, the comment text and its
 * creation time. Values are stored as given, so the text fields are null and user_id is 0 until
 * set.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class EvaluateBean implements Serializable {

    private int user_id;
    private String head_img;
    private String user_nickname;
    /**
     * Named comment here, unlike the content field that CommentBean uses for its text.
     */
    private String comment;
    private String create_time;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
