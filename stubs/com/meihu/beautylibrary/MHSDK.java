/* Stand-in for the Meihu beauty SDK entry (renderer, not available here): the stand-in renders nothing and has
 * nothing licensed to unlock, so its verification is over at once. */
package com.meihu.beautylibrary;

public class MHSDK {
    private static final MHSDK INSTANCE = new MHSDK();

    public static MHSDK getInstance() {
        return INSTANCE;
    }

    public boolean isVerEnd() {
        return true;
    }
}
