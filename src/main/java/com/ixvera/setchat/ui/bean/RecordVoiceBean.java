/*
 * Holds an is_video int and a list of recording entries. Each entry keeps content and second
 * strings, an id, an is_default int and two playback flags. isPlayed and isPlaying are plain
 * booleans that start false and change only through their setters, so playback state lives on the
 * entry objects themselves.
 */
package com.ixvera.setchat.ui.bean;

import java.io.Serializable;
import java.util.List;

public class RecordVoiceBean implements Serializable {

    private int is_video;
    /**
     * Null until setVideo is called, so callers that iterate over it must check for null first.
     */
    private List<videoBean> video;

    public int getIs_video() {
        return is_video;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    public List<videoBean> getVideo() {
        return video;
    }

    public void setVideo(List<videoBean> video) {
        this.video = video;
    }

    public static class videoBean implements Serializable {

        private String content;
        /**
         * Kept as a String, so it must be parsed before any arithmetic on its value.
         */
        private String second;
        private boolean isPlayed;
        private boolean isPlaying;
        private int id;
        private int is_default;

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        public boolean isPlayed() {
            return isPlayed;
        }

        public void setPlayed(boolean played) {
            isPlayed = played;
        }
    }
}
