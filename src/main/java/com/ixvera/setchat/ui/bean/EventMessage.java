/*
 * Tags an optional payload with an int type. The one-argument constructor leaves data null, and
 * with no setters both values stay as constructed.
 */
package com.ixvera.setchat.ui.bean;

public class EventMessage {

    private int type;
    private Object data;

    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
