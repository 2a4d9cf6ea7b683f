/* Stand-in for Umeng Share's image media (see ShareAction): nothing is shared here, so it keeps nothing. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
