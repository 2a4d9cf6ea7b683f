/*
 * Holds one withdrawal record: an account, a cash fee and a pay fee as Strings, a creation time
 * String, and the ints check_status and id, each stored and returned unchanged.
 */
package com.ixvera.setchat.ui.bean;

/**
 * Does not implement Serializable, unlike the beans that declare it.
 */
public class WithdrawalRecordBean {
    private String account ;
    private String cash_fee ;
    private String create_time ;
    /**
     * Defaults to 0 before setCheck_status is called, which looks the same as an explicitly set 0.
     */
    private int check_status ;
    private int id ;
    private String pay_fee ;

    public String getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(String pay_fee) {
        this.pay_fee = pay_fee;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCash_fee() {
        return cash_fee;
    }

    public void setCash_fee(String cash_fee) {
        this.cash_fee = cash_fee;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
