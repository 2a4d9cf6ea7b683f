/*
 * Carries one chat list entry: identifiers, a display name, a head image, the message text, an
 * unread count, a system message flag, a vip value and the EMConversation it belongs to. Values
 * are only stored and read back through getters and setters. toString prints every field except
 * vip, so that value will not appear in output built from it.
 */
package com.ixvera.setchat.ui.bean;

import com.hyphenate.chat.EMConversation;

import java.io.Serializable;

public class MessageBean implements Serializable {
    private String imId ;
    /**
     * An int, unlike imId, which is a String; the two are set independently and nothing here links
     * them.
     */
    private int conversationId;
    private String nickName;
    private String messageContent;
    private int unreadCount;
    /**
     * The getter is isSystemMessage and the setter is setSystemMessage, so the setter name drops
     * the field's "is" prefix.
     */
    private boolean isSystemMessage;
    /**
     * Holds a reference to the library's conversation object; the enclosing class being
     * Serializable does not by itself make this field serializable.
     */
    private EMConversation conversation;
    private String headImage;
    private int vip;

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isSystemMessage() {
        return isSystemMessage;
    }

    public void setSystemMessage(boolean systemMessage) {
        isSystemMessage = systemMessage;
    }

    public EMConversation getConversation() {
        return conversation;
    }


    public void setConversation(EMConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "imId='" + imId + '\'' +
                ", conversationId=" + conversationId +
                ", nickName='" + nickName + '\'' +
                ", messageContent='" + messageContent + '\'' +
                ", unreadCount=" + unreadCount +
                ", isSystemMessage=" + isSystemMessage +
                ", conversation=" + conversation +
                ", headImage='" + headImage + '\'' +
                '}';
    }
}
