/* Stand-in for Umeng Share's ShareAction (share service, no platform apps here): share() keeps what was handed
 * to it (lastPlatform, lastMedia) and reports to the listener that the chosen platform's app is not installed. */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    public static SHARE_MEDIA lastPlatform;
    public static UMWeb lastMedia;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        lastPlatform = platform;
        lastMedia = media;
        listener.onError(platform, new Throwable("没有安装" + (platform == SHARE_MEDIA.QQ ? "QQ" : "微信")));
    }
}
