/*
 * Carries a single order_sn string, which is null until setOrder_sn stores a value.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class RechargeBean implements Serializable {

    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
