/* Stand-in for Meihu's device check (renderer, see MHBeautyManager): no GPU profiling here, every device is level 0. */
package com.meihu.beautylibrary.utils;

import android.content.Context;

public class ThemisUtil {
    public static int judgeDeviceLevel(Context context) {
        return 0;
    }
}
