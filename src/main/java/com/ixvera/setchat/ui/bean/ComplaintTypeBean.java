/*
 * A complaint type with an id, a title and a selection flag that ComplaintTypeAdapter turns into
 * highlighted or plain styling.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class ComplaintTypeBean implements Serializable {

    private int id;
    private String title;
    /**
     * Starts false; the getter is isSelect and the setter is setSelect.
     */
    private boolean isSelect;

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

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
