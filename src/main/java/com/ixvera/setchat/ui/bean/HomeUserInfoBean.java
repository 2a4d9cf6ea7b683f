/*
 * Holds one user's profile values. id, vip, certified_status and is_audio are ints, and the rest
 * are text, including age, sex, level, online state and follow state. Every accessor reads or
 * writes its field directly, with no parsing, validation or derived values. Callers that need
 * numbers from the text fields must convert them themselves.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class HomeUserInfoBean implements Serializable {

    private int id;
    private String head_img;
    private String user_nickname;
    /**
     * Age, sex, level, online and follow states are strings here, unlike the int versions in
     * several other beans in this package. A null or non-numeric value passes through untouched,
     * so comparisons must be done as text or after parsing.
     */
    private String age;
    private String sex;
    private String user_level;
    private String is_online;
    private String is_follow;
    private String autograph;
    private String juli;
    private String charge;
    /**
     * These ints default to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int vip;
    private int certified_status;
    private int is_audio;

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

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getCertified_status() {
        return certified_status;
    }

    public void setCertified_status(int certified_status) {
        this.certified_status = certified_status;
    }

    public int getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(int is_audio) {
        this.is_audio = is_audio;
    }
}
