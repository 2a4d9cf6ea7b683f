/*
 * Holds a titled group with a count string and a list of ThreeListItemBean items. The count is
 * text and is not computed from the list, so it can differ from the list's size.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;
import java.util.List;

public class ThreeListBean implements Serializable {

    private String title;
    private String count;
    private List<ThreeListItemBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ThreeListItemBean> getList() {
        return list;
    }

    public void setList(List<ThreeListItemBean> list) {
        this.list = list;
    }

    /**
     * Each item holds a title and a selection flag that starts false. Nothing here limits how many
     * items in a list may be selected at once.
     */
    public static class ThreeListItemBean implements Serializable {

        private String title;
        private boolean isSelect;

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
}
