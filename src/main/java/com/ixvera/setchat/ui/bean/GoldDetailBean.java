/*
 * One coin ledger entry as shown by GoldDetailAdapter: a remark, a creation time and the change
 * amount.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class GoldDetailBean implements Serializable {

    private String remark;
    private String create_time;
    /**
     * A string, so any sign or formatting comes with the value and is displayed unchanged.
     */
    private String change_coin;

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

    public String getChange_coin() {
        return change_coin;
    }

    public void setChange_coin(String change_coin) {
        this.change_coin = change_coin;
    }
}
