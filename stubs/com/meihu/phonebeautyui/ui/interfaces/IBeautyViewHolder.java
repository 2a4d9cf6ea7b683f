/* Stand-in for the Meihu beauty UI's panel type (renderer, see BaseBeautyViewHolder). */
package com.meihu.phonebeautyui.ui.interfaces;

public interface IBeautyViewHolder {
    interface VisibleListener {
        void onVisibleChanged(boolean isVisible);
    }
}
