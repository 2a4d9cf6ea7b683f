/*
 * Wraps a list of money records with two int totals. total_amount and total are stored as given
 * and never computed from the list, so they can disagree with data's size or contents. getData
 * returns the stored list itself, so changes made to it show through this bean.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;
import java.util.List;

public class MatchNvMoneyBean implements Serializable {

    private int total_amount;
    private int total;
    private List<DataBean> data;

    public int getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(int total_amount) {
        this.total_amount = total_amount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Has the same three string fields as IncomeBean but is a distinct nested type, so one cannot
     * be passed where the other is expected without copying the values.
     */
    public static class DataBean implements Serializable {

        private String remark;
        private String create_time;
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
}
