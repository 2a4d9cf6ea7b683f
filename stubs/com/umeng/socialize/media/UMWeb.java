/* Stand-in for Umeng Share's web-link media (see ShareAction): nothing is shared here, so it keeps nothing. */
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
