/*
 * Holds the parameter, result and listener types shared by TXUGCPublish, plus the return and
 * result codes it uses.
 */
package com.ixvera.setchat.videoupload;

/**
 * 视频发布的参数、结果和回调
 */
public class TXUGCPublishTypeDef {

    /**
     * publishVideo returns OK or INVALID_PARAM, and a result's retCode is OK or UPLOAD_FAILED.
     */
    public static final int PUBLISH_RESULT_OK = 0;
    public static final int PUBLISH_RESULT_INVALID_PARAM = 1012;
    public static final int PUBLISH_RESULT_UPLOAD_FAILED = 1001;

    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String fileName;
    }

    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
