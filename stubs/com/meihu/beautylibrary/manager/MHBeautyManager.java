/* Stand-in for the Meihu beauty engine (renderer, not available here): keeps the skin settings in its data model,
 * does nothing to pixels. */
package com.meihu.beautylibrary.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.meihu.beautylibrary.render.filter.water.GLImageWatermarkFilter;
import com.meihu.phonebeautyui.ui.views.BeautyDataModel;

public class MHBeautyManager {
    private BeautyDataModel model = new BeautyDataModel();

    /**
     * Ignores both arguments and renders nothing, unlike Meihu's engine; the filter and watermark
     * setters are empty.
     */
    public MHBeautyManager(Context context, boolean useFaceDetection) {
    }

    public void setWatermarkRect(GLImageWatermarkFilter.CGRect rect) {
    }

    public void setBeautyDataModel(BeautyDataModel model) {
        this.model = model;
    }

    public void changeDynamicFilter(String bundlePath) {
    }

    public void setFilter(Bitmap filter) {
    }

    public void setSkinWhiting(int value) {
        model.skinWhiting = value;
    }

    public void setSkinSmooth(int value) {
        model.skinSmooth = value;
    }

    public void setSkinTenderness(int value) {
        model.skinTenderness = value;
    }
}
