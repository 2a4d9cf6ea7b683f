/* Stand-in for the Meihu watermark filter (renderer, see MHBeautyManager): only its rectangle type is used. */
package com.meihu.beautylibrary.render.filter.water;

public class GLImageWatermarkFilter {
    public static class CGRect {
        public CGRect(float x, float y, float width, float height, float rotation) {
        }
    }
}
