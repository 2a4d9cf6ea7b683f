/*
 * Holds a single image string, read and written directly, which is null until set.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class TestBean implements Serializable {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
