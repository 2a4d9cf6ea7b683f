/* Stand-in for the Meihu beauty UI's effect callback (renderer, see BaseBeautyViewHolder). */
package com.meihu.phonebeautyui.ui.interfaces;

import com.meihu.phonebeautyui.ui.bean.FilterBean;

public interface DefaultBeautyEffectListener {
    void onFilterChanged(FilterBean filterBean);

    void onMeiBaiChanged(int value);

    void onMoPiChanged(int value);

    void onFengNenChanged(int value);

    void onBeautyOrigin();
}
