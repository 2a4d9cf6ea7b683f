/*
 * Holds user-facing settings: a tip, two message prices, wechat, qq and online_phone strings, an
 * online time, an is_online value, a ment_rule text and two lists of strings named price and
 * purpose. Every value is stored and returned unchanged. Prices are Strings, so callers must parse
 * them before any arithmetic.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;
import java.util.List;

public class UserConfigurationBean implements Serializable {
    private String tip;
    /**
     * Separate from vip_msg_price; the caller decides which of the two applies.
     */
    private String msg_price;
    private String vip_msg_price;
    private String wechat;
    private String qq;
    private String online_phone;
    private String online_time;
    private String ment_rule;
    /**
     * A String, not a boolean, so a caller checking online status must compare its text.
     */
    private String is_online ;
    /**
     * Both lists are null until set. The getters return the stored list itself, so changes a
     * caller makes to it show up in this object.
     */
    private List<String> price;
    private List<String> purpose;

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getMent_rule() {
        return ment_rule;
    }

    public void setMent_rule(String ment_rule) {
        this.ment_rule = ment_rule;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getOnline_phone() {
        return online_phone;
    }

    public void setOnline_phone(String online_phone) {
        this.online_phone = online_phone;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getMsg_price() {
        return msg_price;
    }

    public void setMsg_price(String msg_price) {
        this.msg_price = msg_price;
    }

    public String getOnline_time() {
        return online_time;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public String getVip_msg_price() {
        return vip_msg_price;
    }

    public void setVip_msg_price(String vip_msg_price) {
        this.vip_msg_price = vip_msg_price;
    }

    public List<String> getPrice() {
        return price;
    }

    public void setPrice(List<String> price) {
        this.price = price;
    }

    public List<String> getPurpose() {
        return purpose;
    }

    public void setPurpose(List<String> purpose) {
        this.purpose = purpose;
    }
}
