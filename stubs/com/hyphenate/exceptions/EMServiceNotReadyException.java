/* Stand-in for the Hyphenate IM SDK (not served): a call cannot start (not logged in, or already in a call). */
package com.hyphenate.exceptions;

public class EMServiceNotReadyException extends HyphenateException {
    public EMServiceNotReadyException(String message) {
        super(message);
    }
}
