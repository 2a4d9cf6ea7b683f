/*
 * One comment on a post as drawn by CommentDetailAdapter: the author's id, nickname and avatar,
 * the content, the creation time and the nickname of the user being replied to.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {

    /**
     * Not read by the adapter, but the whole bean is passed to the delete listener, so it is
     * available there.
     */
    private int id;
    private String user_nickname;
    /**
     * Compared with the logged-in user's id to decide whether the delete button shows.
     */
    private int user_id;
    private String head_img;
    private String content;
    private String create_time;
    /**
     * Null or empty for a top-level comment; otherwise the row is shown as a reply to this
     * nickname.
     */
    private String to_user_nickname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTo_user_nickname() {
        return to_user_nickname;
    }

    public void setTo_user_nickname(String to_user_nickname) {
        this.to_user_nickname = to_user_nickname;
    }
}
