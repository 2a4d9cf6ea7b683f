/* Stand-in for the Meihu beauty UI's filter images (renderer, not available here): there are none, so no bitmap. */
package com.meihu.phonebeautyui.ui.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.meihu.phonebeautyui.ui.enums.FilterEnum;

public class BitmapUtil {
    /**
     * Always null, where Meihu returns a bitmap.
     */
    public static Bitmap getFilterBitmap(Context context, FilterEnum filter) {
        return null;
    }
}
