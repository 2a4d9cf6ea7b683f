/* Stand-in for the Meihu beauty UI's filter item (renderer, see BaseBeautyViewHolder). */
package com.meihu.phonebeautyui.ui.bean;

import com.meihu.phonebeautyui.ui.enums.FilterEnum;

public class FilterBean {
    private final FilterEnum filterEnum;
    private final String mFilterName;

    public FilterBean(FilterEnum filterEnum, String filterName) {
        this.filterEnum = filterEnum;
        this.mFilterName = filterName;
    }

    public FilterEnum getFilterEnum() {
        return filterEnum;
    }

    public String getmFilterName() {
        return mFilterName;
    }
}
