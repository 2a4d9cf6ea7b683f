/*
 * Holds display values for one entry: a head image URL, a name, content, a money amount and a
 * time, all Strings, plus an int isReceive. Each value is stored and returned unchanged through
 * its getter and setter.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class RedEnvelopeBean implements Serializable {
    private String headImgUrl;
    private String showName;
    private String showContent;
    private String showMoney;
    private String showTime ;
    /**
     * An int rather than a boolean, so it defaults to 0 and any value a caller sets is kept
     * exactly as given.
     */
    private int isReceive ;

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public String getShowMoney() {
        return showMoney;
    }

    public void setShowMoney(String showMoney) {
        this.showMoney = showMoney;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }
}
