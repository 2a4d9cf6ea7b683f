/*
 * Holds a chat list summary: a total unread count plus a list of per-conversation rows, each with
 * display strings, its own unread count and a time string. The rows implement Comparable, so
 * Collections.sort or List.sort orders them by the numeric value of their time strings, largest
 * first. Both classes are Serializable, but the whole object serializes only if the list put in
 * msgList is itself serializable.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;
import java.util.List;

public class LastMsg implements Serializable {

    /**
     * Stored as given; nothing here sums the rows' unreadNum values to keep this total in step
     * with them.
     */
    private int unreadTotalNum;
    private List<MsgListBean> msgList;

    public int getUnreadTotalNum() {
        return unreadTotalNum;
    }

    public void setUnreadTotalNum(int unreadTotalNum) {
        this.unreadTotalNum = unreadTotalNum;
    }

    public List<MsgListBean> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MsgListBean> msgList) {
        this.msgList = msgList;
    }

    public static class MsgListBean implements Serializable, Comparable<MsgListBean> {
        private String arg;
        private String headUrl;
        private String companyName;
        private int unreadNum;
        private String msg;
        private String time;
        private String sendState;
        private String workerName;

        /**
         * Stores each argument as passed. No no-argument constructor is declared, so every caller
         * must supply all eight values.
         */
        public MsgListBean(String arg , String headUrl, String companyName, int unreadNum, String msg, String time, String sendState, String workerName) {
            this.arg = arg ;
            this.headUrl = headUrl;
            this.companyName = companyName;
            this.unreadNum = unreadNum;
            this.msg = msg;
            this.time = time;
            this.sendState = sendState;
            this.workerName = workerName;
        }

        public String getArg() {
            return arg;
        }

        public void setArg(String arg) {
            this.arg = arg;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public int getUnreadNum() {
            return unreadNum;
        }

        public void setUnreadNum(int unreadNum) {
            this.unreadNum = unreadNum;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getSendState() {
            return sendState;
        }

        public void setSendState(String sendState) {
            this.sendState = sendState;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        // Newest first
        @Override
        public int compareTo(MsgListBean o) {
            // Each time string is parsed with Long.valueOf, so a null or non-numeric time throws
            // NumberFormatException during sorting. The arguments are swapped to reverse the
            // order: with this.time "200" and o.time "100", Long.compare(100, 200) is negative, so
            // this row sorts first.
            return Long.compare(Long.valueOf(o.getTime()), Long.valueOf(this.time));
        }
    }
}
