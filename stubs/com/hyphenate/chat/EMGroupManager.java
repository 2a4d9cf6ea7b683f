/* Stand-in for the Hyphenate IM SDK (not served): groups; the app has none. */
package com.hyphenate.chat;

public class EMGroupManager {
    /** The app uses no groups, so there is nothing to load. */
    public void loadAllGroups() {
    }
}
