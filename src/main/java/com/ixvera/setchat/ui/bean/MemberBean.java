/*
 * Holds an id, a money string, a list of name strings and a selection flag for one entry.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;
import java.util.List;

public class MemberBean implements Serializable {

    private int id;
    private String money;
    private List<String> name;
    /**
     * Under JavaBeans naming this flag's property is select, read by isSelect and written by
     * setSelect. It starts false.
     */
    private boolean isSelect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<String> getName() {
        return name;
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
