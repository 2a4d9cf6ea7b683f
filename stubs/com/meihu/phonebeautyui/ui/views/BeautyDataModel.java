/* Stand-in for the Meihu beauty UI's shared settings model (renderer, see MHBeautyManager): the skin values
 * (0-100) the manager was last given, which the panel shows again when it opens. */
package com.meihu.phonebeautyui.ui.views;

public class BeautyDataModel {
    private static final BeautyDataModel INSTANCE = new BeautyDataModel();
    public int skinWhiting, skinSmooth, skinTenderness;

    public static BeautyDataModel getInstance() {
        return INSTANCE;
    }
}
