/*
 * Holds a page of visitors as an int total plus a list of DataBean items. Each item describes one
 * visitor with a uid, image, nickname, age, sex, level, online and follow values, and a
 * visitor_time. The total is stored independently of the list, so it need not match data's size.
 * data is null until setData is called.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;
import java.util.List;

public class MyVisitBean implements Serializable {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list reference, so adding or removing items through it changes this bean
     * directly.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Unlike HomeUserInfoBean, age, user_level, is_online and follow are ints here, so values
     * never set read as 0 rather than null.
     */
    public static class DataBean implements Serializable {

        private int visitor_uid;
        private String head_img;
        private String user_nickname;
        private int age;
        private String sex;
        private int user_level;
        private int is_online;
        private int follow;
        /**
         * Kept as the string it was set to; this class never parses it into a date.
         */
        private String visitor_time;

        public int getVisitor_uid() {
            return visitor_uid;
        }

        public void setVisitor_uid(int visitor_uid) {
            this.visitor_uid = visitor_uid;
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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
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

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public String getVisitor_time() {
            return visitor_time;
        }

        public void setVisitor_time(String visitor_time) {
            this.visitor_time = visitor_time;
        }
    }
}
