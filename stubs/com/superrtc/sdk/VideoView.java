/* Stand-in for the SuperRTC renderer bundled with the Hyphenate call SDK (not served): a plain SurfaceView; no media is rendered. */
package com.superrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {
    public enum EMCallViewScaleMode { EMCallViewScaleModeAspectFit, EMCallViewScaleModeAspectFill }

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is drawn, so the scale mode has nothing to scale. */
    public void setScaleMode(EMCallViewScaleMode mode) {
    }

    /** The view is its own renderer. */
    public VideoView getRenderer() {
        return this;
    }

    /** No frames or native resources are held. */
    public void dispose() {
    }
}
