/*
 * Holds one income record as three strings, remark, create_time and change_diamond, with plain
 * accessors.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class IncomeBean implements Serializable {

    private String remark;
    private String create_time;
    /**
     * The amount is kept as text, so summing or sorting records needs parsing first. A null value
     * is returned as null.
     */
    private String change_diamond;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getChange_diamond() {
        return change_diamond;
    }

    public void setChange_diamond(String change_diamond) {
        this.change_diamond = change_diamond;
    }
}
