/*
 * Describes one appointment together with the user who posted it. AppointmentAdapter reads the
 * avatar, nickname, age, sex, title, time and address. No shown adapter reads the other fields,
 * which default to 0 or null when not set.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class ContractBean implements Serializable {

    private int id;
    private int user_id;
    private String head_img;
    private String user_nickname;
    /**
     * Shown as text in the age badge, so an unset age appears as 0.
     */
    private int age;
    /**
     * AppointmentAdapter treats 0 as woman and every other value as man.
     */
    private int sex;
    /**
     * These ints are stored as received; this class gives them no meaning and checks no range.
     */
    private int user_level;
    private int is_online;
    private int is_follow;
    private int is_sign;
    /**
     * The address, time and title strings are shown as received, with no parsing or formatting.
     */
    private String address;
    private String time;
    private String title;
    private String content;
    private int number;
    /**
     * May be null, and no shown code reads it, so check it before indexing.
     */
    private String[] image;
    /**
     * Kept as a string, so no rounding or currency handling happens here.
     */
    private String price;
    /**
     * umstatus and states are two separate ints, and nothing here links one to the other.
     */
    private int umstatus;
    private int states;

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

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String[] getImage() {
        return image;
    }

    public void setImage(String[] image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getUmstatus() {
        return umstatus;
    }

    public void setUmstatus(int umstatus) {
        this.umstatus = umstatus;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }
}
