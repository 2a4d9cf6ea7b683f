/*
 * Holds one selectable profile entry: an id, head image, nickname, age, sex, level, online state,
 * a time string and a selection flag. Values are stored and returned as given, with no checks on
 * range or format.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class SignContractBean implements Serializable {

    private int id;
    private String head_img;
    private String user_nickname;
    private int age;
    private int sex;
    private int user_level;
    private int is_online;
    /**
     * Kept as text and never parsed, so any formatting or comparison happens in the caller.
     */
    private String time;
    /**
     * Defaults to false, and its bean property name is select, from the isSelect and setSelect
     * accessors. It changes independently of every other field.
     */
    private boolean isSelect;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
