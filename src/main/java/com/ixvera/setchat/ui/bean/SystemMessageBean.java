/*
 * Holds an int id, a title and a create_time string for one message. The time is never parsed, so
 * it stays in whatever form it was set.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class SystemMessageBean implements Serializable {

    private int id;
    private String title;
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
