/* Stand-in for the Meihu beauty UI's panel factory (renderer, see BaseBeautyViewHolder). */
package com.meihu.phonebeautyui.ui.views;

import android.content.Context;
import android.view.ViewGroup;

public class BeautyViewHolderFactory {
    public static BaseBeautyViewHolder getBeautyViewHolder(Context context, ViewGroup container) {
        return new BaseBeautyViewHolder(context, container);
    }
}
