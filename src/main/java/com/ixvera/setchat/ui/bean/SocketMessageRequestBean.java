/*
 * Holds three strings, type, room_id and user_id, for one request, and each is null until set. The
 * user id is text here, unlike the int user_id in LookUpVoice.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;

public class SocketMessageRequestBean implements Serializable {

    private String type;
    private String room_id;
    private String user_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
