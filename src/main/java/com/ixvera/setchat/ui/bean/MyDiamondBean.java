/*
 * Holds balance and withdrawal data read through getters and setters: an account, diamond and
 * money amounts, a total consumption amount, a user money amount, two withdrawal minimum fields, a
 * QR code string and the two fields commented below. Every amount is kept as a String except
 * low_withdraw, so callers must parse the values before comparing or adding them. The class does
 * not implement Serializable.
 */
package com.ixvera.setchat.ui.bean;

public class MyDiamondBean {
    private String account ;
    private String diamond ;
    private String money ;
    private String total_consumption_money ;
    private String user_money ;
    /**
     * An int, while low_withdraw_money beside it is a String; the two are set separately and
     * nothing here keeps them consistent.
     */
    private int low_withdraw ;
    private String low_withdraw_money ;
    /**
     * Stored as a plain string in whatever format the caller sets.
     */
    private String qrcode ;
    //真实姓名
    private String true_name ;
    //微信号
    private String wx_account ;

    public String getWx_account() {
        return wx_account;
    }

    public void setWx_account(String wx_account) {
        this.wx_account = wx_account;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getLow_withdraw_money() {
        return low_withdraw_money;
    }

    public void setLow_withdraw_money(String low_withdraw_money) {
        this.low_withdraw_money = low_withdraw_money;
    }

    public int getLow_withdraw() {
        return low_withdraw;
    }

    public void setLow_withdraw(int low_withdraw) {
        this.low_withdraw = low_withdraw;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getTotal_consumption_money() {
        return total_consumption_money;
    }

    public void setTotal_consumption_money(String total_consumption_money) {
        this.total_consumption_money = total_consumption_money;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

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
}
