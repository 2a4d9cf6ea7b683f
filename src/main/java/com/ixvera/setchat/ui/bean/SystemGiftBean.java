/*
 * Holds one gift entry with an id, a name, three image strings, a coin amount as text and a
 * selection flag.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class SystemGiftBean implements Serializable {

    private int id;
    private String name;
    private String image;
    private String thumb;
    private String images;
    /**
     * Coin is a string, so comparing or summing amounts needs parsing first, and null stays null.
     */
    private String coin;
    /**
     * Starts false. Because it is not transient, serializing the bean also keeps the selection
     * state in the copy.
     */
    private boolean isSelect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
