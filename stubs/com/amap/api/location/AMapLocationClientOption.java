/* Stand-in for AMap's location options (see AMapLocationClient): the mode matters only on a real device. */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    /**
     * The mode is dropped in this stub; AMap's option keeps it and uses it to choose how the
     * client locates.
     */
    public void setLocationMode(AMapLocationMode mode) {
    }
}
