/*
 * Holds one post entry together with its author's profile. This covers ids, image and nickname,
 * age, sex, level and online state, follow, give and send flags, text content, comment and give
 * counts, a create time, a type, an image array, a duration and a status. Every accessor reads or
 * writes its field directly. Nothing keeps the counts, flags or type in step with each other or
 * with the image array.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class SquareBean implements Serializable {

    /**
     * The entry's own id and its user_id are separate ints, and both default to 0.
     */
    private int id;
    private int user_id;
    private String head_img;
    private String user_nickname;
    private int age;
    private int sex;
    private int user_level;
    private int is_online;
    /**
     * These flags are ints rather than booleans, so any value passed to a setter is kept. An unset
     * flag reads as 0.
     */
    private int is_follow;
    private int is_give;
    private int is_send;
    private String content;
    /**
     * Counts are never incremented here. A caller that changes one must call its setter with the
     * new total, and negative values are accepted.
     */
    private int comment_number;
    private int give_number;
    private String create_time;
    private int type;
    /**
     * getImage returns this array reference, so writing into it alters the bean. It is null, not
     * empty, until setImage is called.
     */
    private String[] image;
    private int duration;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_give() {
        return is_give;
    }

    public void setIs_give(int is_give) {
        this.is_give = is_give;
    }

    public int getIs_send() {
        return is_send;
    }

    public void setIs_send(int is_send) {
        this.is_send = is_send;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getComment_number() {
        return comment_number;
    }

    public void setComment_number(int comment_number) {
        this.comment_number = comment_number;
    }

    public int getGive_number() {
        return give_number;
    }

    public void setGive_number(int give_number) {
        this.give_number = give_number;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String[] getImage() {
        return image;
    }

    public void setImage(String[] image) {
        this.image = image;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
