/*
 * Pairs an int user_id with a message string; user_id reads 0 and message reads null until their
 * setters are called.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class LookUpVoice implements Serializable {

    private int user_id;
    private String message;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
