/*
 * Holds a result made of one ConBean, with name, content and image strings, and a list of
 * UsersBean entries, each an id and a head_img. Both con and users are null until set, so readers
 * must check them before dereferencing.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;
import java.util.List;

public class TopicResultBean implements Serializable {

    private ConBean con;
    private List<UsersBean> users;

    public ConBean getCon() {
        return con;
    }

    public void setCon(ConBean con) {
        this.con = con;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * All three fields are strings stored exactly as given, with no format or presence checks.
     */
    public static class ConBean implements Serializable {

        private String name;
        private String content;
        private String image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Has the same fields as MatchNanBean but is a distinct nested type, so instances cannot be
     * swapped without copying the two values.
     */
    public static class UsersBean implements Serializable {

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
}
