/* Stand-in for the Meihu beauty UI's filter kinds (renderer, see BaseBeautyViewHolder). */
package com.meihu.phonebeautyui.ui.enums;

public enum FilterEnum {
    PRO_FILTER
}
