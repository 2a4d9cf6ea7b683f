/* Stand-in for the Meihu beauty UI's shared settings model (renderer, see MHBeautyManager): holds nothing. */
package com.meihu.phonebeautyui.ui.views;

public class BeautyDataModel {
    private static final BeautyDataModel INSTANCE = new BeautyDataModel();

    public static BeautyDataModel getInstance() {
        return INSTANCE;
    }
}
