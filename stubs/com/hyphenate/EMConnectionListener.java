/* Stand-in for the Hyphenate IM SDK (not served): connection state of the logged-in client. */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
