/*
 * Holds an id, an array of image strings, an int type and an int is_show value, all with plain
 * accessors.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class PictureBean implements Serializable {

    private int id;
    private String[] image;
    private int type;
    private int is_show;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored array itself, so writing into its slots changes this bean. It is null,
     * not empty, until setImage is called.
     */
    public String[] getImage() {
        return image;
    }

    public void setImage(String[] image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }
}
