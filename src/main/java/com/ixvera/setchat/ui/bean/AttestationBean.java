/*
 * Holds verification data: an int status, a name, an ID card number, strings for the card's front
 * and reverse, and a video string. The setters store values as given, with no checks or
 * conversion, and status defaults to 0.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the serialized form depends on the field set, so adding or
 * removing a field stops older saved data from being read.
 */
public class AttestationBean implements Serializable {

    private int status;
    private String name;
    private String idcard_no;
    private String idcard_front;
    private String idcard_reverse;
    private String video;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard_no() {
        return idcard_no;
    }

    public void setIdcard_no(String idcard_no) {
        this.idcard_no = idcard_no;
    }

    public String getIdcard_front() {
        return idcard_front;
    }

    public void setIdcard_front(String idcard_front) {
        this.idcard_front = idcard_front;
    }

    public String getIdcard_reverse() {
        return idcard_reverse;
    }

    public void setIdcard_reverse(String idcard_reverse) {
        this.idcard_reverse = idcard_reverse;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
