/*
 * Describes a gift: image and name strings, a coin value kept as a string, and an int count that
 * defaults to 0. No parsing or arithmetic happens here.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class GiftBean implements Serializable {

    private String image;
    private String name;
    private String coin;
    private int num;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
