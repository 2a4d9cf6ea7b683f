/* Stand-in for the EaseUI kit (not served): chat text as a Spannable (emoji are plain Unicode here, no images). */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    /**
     * No emoji image spans, unlike EaseUI.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
