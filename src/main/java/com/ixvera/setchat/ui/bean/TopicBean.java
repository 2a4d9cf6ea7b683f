/*
 * Holds a topic id and name with a list of OptionBean entries, each an id and name pair. getOption
 * returns the stored list reference, so adding or removing options through it changes this bean.
 * The list is null until setOption is called.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;
import java.util.List;

public class TopicBean implements Serializable {

    private int id;
    private String name;
    private List<OptionBean> option;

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

    public List<OptionBean> getOption() {
        return option;
    }

    public void setOption(List<OptionBean> option) {
        this.option = option;
    }

    public static class OptionBean implements Serializable {

        /**
         * Option ids are separate from the outer topic id, and both default to 0.
         */
        private int id;
        private String name;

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
    }
}
