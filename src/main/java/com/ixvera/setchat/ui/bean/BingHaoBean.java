/*
 * Carries three strings, account, true_name and qrcode, with plain getters and setters and no
 * checks; each stays null until set.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class BingHaoBean implements Serializable {

    private String account;
    private String true_name;
    private String qrcode;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
