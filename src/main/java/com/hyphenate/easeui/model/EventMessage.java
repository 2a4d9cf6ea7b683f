/*
 * Carries a single int type, set once at construction and never changed, for posting through
 * EventBus.
 */
package com.hyphenate.easeui.model;

/**
 * 聊天模块的EventBus消息：0 = 语音通话，1 = 视频通话
 */
public class EventMessage {

    private int type;

    public EventMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
