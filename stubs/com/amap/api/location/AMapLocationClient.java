/* Stand-in for the AMap location client (device service, not available here): the fix comes from the JVM
 * system property amap.location = "lat,lng[,city,district]"; unset, startLocation reports a failed fix. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) throws Exception {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored, unlike AMap's client, which applies its interval, once-only and mode
     * settings; each startLocation here posts a single result.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        String setting = System.getProperty("amap.location");
        AMapLocation location = new AMapLocation();
        if (setting == null) {
            location.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION;
            location.errorInfo = "no location fix: amap.location is not set";
        } else {
            String[] parts = setting.split(",");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.city = parts.length > 2 ? parts[2].trim() : "";
            location.district = parts.length > 3 ? parts[3].trim() : "";
        }
        AMapLocationListener target = listener;
        main.post(() -> target.onLocationChanged(location));
    }

    /** A fix not yet handed to the listener is dropped. */
    public void stopLocation() {
        main.removeCallbacksAndMessages(null);
    }

    /** Stops and lets go of the listener; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
