/* Stand-in for AMap's location result (see AMapLocationClient): a fix, or an error code other than 0. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;

    int errorCode;
    String errorInfo = "success";
    String city = "";
    String district = "";

    AMapLocation() {
        super("amap");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
