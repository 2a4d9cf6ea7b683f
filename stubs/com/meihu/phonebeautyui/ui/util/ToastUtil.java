/* Stand-in for the Meihu beauty UI's toast helper (not available here), which the app also uses elsewhere. */
package com.meihu.phonebeautyui.ui.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
